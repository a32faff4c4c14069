/*
 * Shows a Baidu map that plots nearby vehicles, goods or storage sites, chosen by
 * BaseApplication.USER_TYPE (1, 2 or 3), and lets the user switch mode, search and open details.
 * onCreateView wires the map, the location client and every button. Each load method posts the map
 * center plus the current filter fields to a server endpoint, then adds one marker per returned
 * item, with the item's fields in a Bundle. Search popups and picker activities fill the filter
 * fields, and onActivityResult routes picker results by the source extra and
 * BaseApplication.MapFindCarType. VehicleMark turns a marker tap into a clickable info window, and
 * MyLocationListenner stores the first location reading.
 */
package com.pelmetro.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.pelmetro.ChooseTypeActivity;
import com.pelmetro.DetailActivity;
import com.pelmetro.FIndCarDetailsActivity;
import com.pelmetro.FIndCarDetails_yuyinActivity;
import com.pelmetro.FindCarListActivity;
import com.pelmetro.FindGoodsActivity;
import com.pelmetro.FindGoodsDetialActivity;
import com.pelmetro.FindGoodsYuYinDetialActivity;
import com.pelmetro.FindStorageActivity;
import com.pelmetro.MoreActivity;
import com.pelmetro.R;
import com.pelmetro.SelectAddressActivity;
import com.pelmetro.VoiceActivity;
import com.pelmetro.base.BaseApplication;
import com.pelmetro.beans.CarType;
import com.pelmetro.beans.CarType2;
import com.pelmetro.beans.MapFindCarList;
import com.pelmetro.beans.MapFindGoodsList;
import com.pelmetro.beans.MapFindStorageList;
import com.pelmetro.utils.GetCarType;
import com.pelmetro.utils.Logger.Timber;
import com.pelmetro.utils.MapDistance;
import com.pelmetro.widget.WlSpring;
import com.pelmetro.widget.voiceBarTime;
import com.pelmetro.wlinterface.Srechable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * All screen state lives in fields shared by the listeners, the popups and the HTTP callbacks, so
 * a value set in one popup stays in force for later map reloads until something resets it.
 */
public class MainFragment extends Fragment {

    /**
     * Set to null in onDestroyView; MyLocationListenner checks for null so that location readings
     * arriving after the view is gone are ignored.
     */
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    /**
     * Application context captured in onCreateView; the failure toasts of the goods and vehicle
     * requests use it instead of getActivity().
     */
    Context context;
    /**
     * Anchor view: every search popup is shown as a drop-down directly below it.
     */
    private RelativeLayout include;
    private ImageView moreButton, search, go_list, img_center, returnMyself, huatong;
    private Button findcar, findgood, findstorage;
    private ImageButton imgbtnTanchuGuanbi, imabtnKeywordFind;
    private EditText editKeyword, findcar_et_guangjianzi, findgood_et_guangjianzi;
    private WlSpring wlsSsdq, findcar_carlength, findcar_cartype;
    /**
     * Kept as fields rather than locals so that the network success callbacks can dismiss them
     * after a search; the storage popup is a local because it closes itself.
     */
    private PopupWindow findcar_popupWindow, findgood_popupWindow;
    private LocationClient mLocClient;
    private Srechable ser;
    private TextView findcar_startaddressText, findcar_endaddresstext, findgood_startaddressText, findgood_endaddresstext;
    /**
     * Origin ids for the vehicle search, filled from an address picker result when MapFindCarType
     * is 1; they hold integer ids as text, "0" when the picker sent none, and are reset when the
     * popup opens or its scope radio changes.
     */
    private String findcar_provinceId, findcar_cityId, findcar_countyId;
    /**
     * Destination ids for the vehicle search, filled when MapFindCarType is 2, with the same rules
     * as the origin ids.
     */
    private String findcar_provinceId2, findcar_cityId2, findcar_countyId2;
    /**
     * isLTL is null, "1" or "2" from the load-type radios; vehicleType comes from the CarType
     * list, vehicleLength is the numeric part of the picked length, and keyWords is trimmed input
     * or null.
     */
    private String findcar_isLTL, findcar_vehicleType, findcar_vehicleLength, findcar_keyWords;
    /**
     * Goods search origin ids, filled when MapFindCarType is 5; set to null (not empty text)
     * whenever the goods popup opens.
     */
    private String findgood_provinceId,findgood_cityId,findgood_countyId;
    /**
     * Goods search destination ids, filled when MapFindCarType is 6.
     */
    private String findgood_provinceId2,findgood_cityId2,findgood_countyId2;
    /**
     * findgood_isLTL follows the goods load-type radios (null, "1", "2"); findgood_guanJian is the
     * keyword typed in the goods popup, or null when empty.
     */
    private String findgood_isLTL,findgood_guanJian;
    private RadioButton findcar_all, findcar_tongcheng, findcar_chengcheng;
    private RadioButton findcar_radioButton_all, findcar_radioButton_zhengche, findcar_radioButton_lingdan;
    /**
     * Map center at the last reload triggered by panning. It stays 0 until the first pan of more
     * than 1000 metres, and while positive, mode switches and searches query around it instead of
     * the saved location.
     */
    private double mLat;
    private double mLng;
    /**
     * One request code is shared by every picker, so onActivityResult ignores it and tells results
     * apart by the source extra and MapFindCarType.
     */
    private static final int RequestCode = 19;
    /**
     * Lets only the first location reading recenter the map and update the saved location.
     */
    private boolean isFirstLoc = true;
    /**
     * Storage area filter; 0 means no area and is left out of the request.
     */
    private int areaId;
    /**
     * Scope choice shared by the vehicle and goods searches: 0, 1 or -1 from the scope radios. 0
     * is never sent; other values are sent as text. Mode switches and opening a popup reset it to
     * 0.
     */
    private int isLocal;
    /**
     * Goods results; each successful goods load replaces this list with a newly parsed one.
     */
    private List<MapFindGoodsList> mapFindGoodsLists = new ArrayList<>();
    /**
     * Vehicle results, cleared and refilled by each successful vehicle load.
     */
    private List<MapFindCarList> mapFindCarLists = new ArrayList<>();
    /**
     * Storage results, cleared and refilled when a storage response carries data.
     */
    private List<MapFindStorageList> mapFindStorageLists = new ArrayList<>();
    /**
     * Storage keyword, set only when the storage popup's search is pressed; it then stays in force
     * for later storage loads, including reloads after panning.
     */
    private String keyWords = "";
    /**
     * Area name to area id, rebuilt each time the area picker opens; being a LinkedHashMap, its
     * keys come out in put order, so the picker list matches the order below.
     */
    private LinkedHashMap<String, Integer> map;
    /**
     * Set true by the vehicle popup's search button and never set back within this class, so from
     * then on every successful vehicle load also clears the map and dismisses findcar_popupWindow.
     */
    private boolean findcar_IsSearch;


    /**
     * The same instance is registered in onCreateView and unregistered in onDestroyView, which is
     * why it is held in a field.
     */
    private MyLocationListenner myListener = new MyLocationListenner();

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching to the container; the fragment framework attaches the
        // returned view.
        View v = inflater.inflate(R.layout.fragment_main, container, false);
        include = (RelativeLayout) v.findViewById(R.id.include);
        findcar = (Button) v.findViewById(R.id.findcar);
        findgood = (Button) v.findViewById(R.id.findgood);
        findstorage = (Button) v.findViewById(R.id.findstorage);
        moreButton = (ImageView) v.findViewById(R.id.moreButton);
        search = (ImageView) v.findViewById(R.id.search);
        go_list = (ImageView) v.findViewById(R.id.go_list);
        img_center = (ImageView) v.findViewById(R.id.imageButton);
        returnMyself = (ImageView) v.findViewById(R.id.returnMyself);
        huatong = (ImageView) v.findViewById(R.id.huatong);

        // 地图初始化
        mMapView = (MapView) v.findViewById(R.id.bmapView);
        // Every overlay, listener and info window in this class goes through this one BaiduMap
        // instance.
        mBaiduMap = mMapView.getMap();

        //设置缩放级别
        mMapView.showZoomControls(false);
        // Initial zoom level 15; later recentring changes only the target point.
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(15.0f);
        mBaiduMap.setMapStatus(msu);
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);

        // 定位初始化
        mLocClient = new LocationClient(getActivity());
        // Location readings go to myListener; the options below must be set before start() so the
        // client uses them.
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps
        // bd09ll is the Baidu latitude/longitude coordinate type, matching the LatLng values used
        // with the map.
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Requests a reading about every 1000 ms; the listener updates the location dot each time
        // but recenters only on the first.
        option.setScanSpan(1000);
        option.setAddrType("all");
        mLocClient.setLocOption(option);
        mLocClient.start();
        // Captured here because the HTTP failure callbacks may run later and use it for toasts.
        context = getActivity().getApplication().getApplicationContext();

        // 地图状态改变相关监听
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                int[] location = new int[2];
                mMapView.getLocationOnScreen(location);
                // Screen point at the middle of the map view, e.g. (540, 960) for a 1080x1920
                // view, so the query follows what the user sees in the center.
                Point p = new Point(mMapView.getWidth() / 2, mMapView.getHeight() / 2);
                // The projection converts that screen pixel into the map coordinate under it.
                LatLng latLng = mBaiduMap.getProjection().fromScreenLocation(p);
                // Debug log of the distance from the saved location to the new center.
                Timber.d(MapDistance.getInstance().getShortDistance(BaseApplication.lng, BaseApplication.lat, latLng.longitude, latLng.latitude));
                double s = 0;
                // A recorded center needs both values positive; otherwise the distance is measured
                // from the saved location in BaseApplication.
                if (mLat > 0 && mLng > 0)
                    s = DistanceUtil.getDistance(latLng, new LatLng(mLat, mLng));
                else
                    s = DistanceUtil.getDistance(latLng, new LatLng(BaseApplication.lat, BaseApplication.lng));
                // DistanceUtil reports metres, so only a move of more than 1000 m reloads: a 1500
                // m pan reloads, a 600 m pan does nothing and leaves mLat/mLng unchanged, so small
                // pans add up until they pass the threshold.
                if (s > 1000) {
                    // Records the new center so the next comparison is made from here and so
                    // searches and mode switches use this point.
                    mLat = latLng.latitude;
                    mLng = latLng.longitude;
                    // Bounces the center pin: up 70 px over 400 ms, then back to 0 over 400 ms;
                    // play(oa2).after(oa) orders the two, 800 ms in all.
                    ObjectAnimator oa = ObjectAnimator.ofFloat(img_center, "translationY", -70).setDuration(400);
                    ObjectAnimator oa2 = ObjectAnimator.ofFloat(img_center, "translationY", 0).setDuration(400);
                    AnimatorSet set = new AnimatorSet();
                    set.play(oa2).after(oa);
                    set.start();
                    // Loads the markers that belong to the current mode around the new center.
                    if (BaseApplication.USER_TYPE == 1) {
                        MapFindVehicleList(latLng.latitude, latLng.longitude);
                    } else if (BaseApplication.USER_TYPE == 2) {
                        // A pan-triggered goods load drops the scope filter; goods load only once
                        // a saved location exists.
                        isLocal = 0;
                        if (BaseApplication.lat != 0) {
                            MapFindGoodsList(latLng.latitude, latLng.longitude);
                        }
                    } else if (BaseApplication.USER_TYPE == 3) {
                        MapStorageList(latLng.latitude, latLng.longitude);
                    }
                    Log.i("location==", latLng.toString());
                }
            }
        });
        // Highlights the current mode's button and makes the first load with the saved location.
        // Goods are skipped while it is 0; the first location reading then loads data for whatever
        // mode is active (see MyLocationListenner).
        if (BaseApplication.USER_TYPE == 1) {
            findcar.setBackgroundResource(R.mipmap.xuanzhong);
            findgood.setBackgroundResource(R.mipmap.weixuanzhong);
            findstorage.setBackgroundResource(R.mipmap.weixuanzhong);
            MapFindVehicleList(BaseApplication.lat, BaseApplication.lng);
        } else if (BaseApplication.USER_TYPE == 2) {
            isLocal = 0;
            findcar.setBackgroundResource(R.mipmap.weixuanzhong);
            findgood.setBackgroundResource(R.mipmap.xuanzhong);
            findstorage.setBackgroundResource(R.mipmap.weixuanzhong);
            if (BaseApplication.lat != 0) {
                MapFindGoodsList(BaseApplication.lat, BaseApplication.lng);
            }
        } else if (BaseApplication.USER_TYPE == 3) {
            findcar.setBackgroundResource(R.mipmap.weixuanzhong);
            findgood.setBackgroundResource(R.mipmap.weixuanzhong);
            findstorage.setBackgroundResource(R.mipmap.xuanzhong);
            MapStorageList(BaseApplication.lat, BaseApplication.lng);
        }

        // 点击跳转到“更多”界面
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the more screen with a slide-in transition.
                startActivity(new Intent(getActivity(), MoreActivity.class));
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });

        // 点击 关键字 查询
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each mode gets its own search popup: vehicle, goods or storage.
                if (BaseApplication.USER_TYPE == 1) {
                    getPopupwindow();
                } else if (BaseApplication.USER_TYPE == 2) {
                    showPopuoWindow();
                } else if (BaseApplication.USER_TYPE == 3) {
                    getPopupwindowStrorage();
                }
            }
        });

        // 点击 跳转到列表
        go_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the list screen that matches the current mode, using the same slide
                // transition as the more screen.
                if (BaseApplication.USER_TYPE == 1) {
                    startActivity(new Intent(getActivity(), FindCarListActivity.class));
                } else if (BaseApplication.USER_TYPE == 2) {
                    startActivity(new Intent(getActivity(), FindGoodsActivity.class));
                } else if (BaseApplication.USER_TYPE == 3) {
                    startActivity(new Intent(getActivity(), FindStorageActivity.class));
                }
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });

        // 点击地图回到定位位置
        returnMyself.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Recenters on BaseApplication.latlng, which the location listener sets from its
                // first reading.
                MapStatus mMapStatus = new MapStatus.Builder().target(BaseApplication.latlng).build();
                MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
                mBaiduMap.setMapStatus(mMapStatusUpdate);
            }
        });
        huatong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets BaseApplication.column to the same value the mode buttons below set for
                // this mode (3, 43 or 4), then opens VoiceActivity with the "560" extra.
                if (BaseApplication.USER_TYPE==1) {
                    BaseApplication.column=3;
                    startActivity(new Intent(getActivity(), VoiceActivity.class).putExtra("560","Main"));
                }
                if (BaseApplication.USER_TYPE==2) {
                    BaseApplication.column=43;
                    startActivity(new Intent(getActivity(), VoiceActivity.class).putExtra("560","Main"));
                }
                if (BaseApplication.USER_TYPE==3) {
                    BaseApplication.column=4;
                    startActivity(new Intent(getActivity(), VoiceActivity.class).putExtra("560","Main"));
                }
            }
        });

        // 点击找车按钮
        findcar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when the mode changes, so tapping the active button does nothing. It
                // switches the shared mode, clears all markers, drops the scope filter and reloads
                // around the last center or the saved location.
                if (BaseApplication.USER_TYPE!=1) {
                    BaseApplication.USER_TYPE=1;
                    findcar.setBackgroundResource(R.mipmap.xuanzhong);
                    findgood.setBackgroundResource(R.mipmap.weixuanzhong);
                    findstorage.setBackgroundResource(R.mipmap.weixuanzhong);
                    mBaiduMap.clear();
                    isLocal = 0;
                    if (mLat > 0) {
                        MapFindVehicleList(mLat, mLng);
                    } else {
                        MapFindVehicleList(BaseApplication.lat, BaseApplication.lng);
                    }
                    // Same column value that the voice button uses in vehicle mode.
                    BaseApplication.column=3;
                }
            }
        });

        // 点击 找货源按钮
        findgood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goods counterpart of the vehicle button: switch mode, clear markers, reset
                // scope, reload.
                if (BaseApplication.USER_TYPE!=2) {
                    BaseApplication.USER_TYPE=2;
                    findgood.setBackgroundResource(R.mipmap.xuanzhong);
                    findcar.setBackgroundResource(R.mipmap.weixuanzhong);
                    findstorage.setBackgroundResource(R.mipmap.weixuanzhong);
                    mBaiduMap.clear();
                    isLocal = 0;
                    if (mLat > 0) {
                        MapFindGoodsList(mLat, mLng);
                    } else {
                        MapFindGoodsList(BaseApplication.lat, BaseApplication.lng);
                    }
                    // Same column value that the voice button uses in goods mode.
                    BaseApplication.column=43;
                }
            }
        });

        // 点击 找库源 按钮
        findstorage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storage switch; it needs no map clear or scope reset here because MapStorageList
                // clears the map itself and never sends isLocal.
                if (BaseApplication.USER_TYPE!=3) {
                    BaseApplication.USER_TYPE=3;
                    findstorage.setBackgroundResource(R.mipmap.xuanzhong);
                    findgood.setBackgroundResource(R.mipmap.weixuanzhong);
                    findcar.setBackgroundResource(R.mipmap.weixuanzhong);
                    if (mLat > 0) {
                        MapStorageList(mLat, mLng);
                    } else {
                        MapStorageList(BaseApplication.lat, BaseApplication.lng);
                    }
                    // Same column value that the voice button uses in storage mode.
                    BaseApplication.column = 4;
                }

            }
        });

        // 地图 点击 时影藏详情
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Tapping empty map closes any open marker info window; returning false from the
                // POI handler leaves POI taps to the map.
                mBaiduMap.hideInfoWindow();
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });
        // All marker taps, whatever the mode, go through one VehicleMark instance.
        mBaiduMap.setOnMarkerClickListener(new VehicleMark());

        // Returned unattached; the inflate call above passed false for attachToRoot.
        return v;
    }

    /**
     * Forwards resume to the MapView and restarts the location client that onPause stopped.
     */
    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
        // Guard so start() is not called on a client that is already running, as on the first
        // resume right after onCreateView started it.
        if (!mLocClient.isStarted()) {
            mLocClient.start();
        }
    }

    /**
     * Stops location updates before pausing the map so no readings arrive while the screen is
     * hidden.
     */
    @Override
    public void onPause() {
        mLocClient.stop();
        mMapView.onPause();
        super.onPause();
    }

    /**
     * Teardown order: stop the client, unregister the listener, turn off the location layer,
     * destroy the map view, then null it so any late reading is dropped.
     */
    @Override
    public void onDestroyView() {
        mLocClient.stop();
        mLocClient.unRegisterLocationListener(myListener);
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroyView();
    }

    /**
     * 地图找库显示
     * @param lat
     * @param lng
     */
    private void MapStorageList(double lat, double lng) {
        // Clears old markers before sending, so they disappear even when the request fails.
        mBaiduMap.clear();
        HttpUtils utils = new HttpUtils();
        RequestParams params = new RequestParams();
        // Coordinates are sent as decimal text, e.g. 40.66 becomes "40.66".
        params.addBodyParameter("latitude", lat + "");
        params.addBodyParameter("longitude", lng + "");
        // Area filter only when an area other than the first entry (id 0) was picked.
        if (areaId != 0) {
            params.addBodyParameter("areaId", String.valueOf(areaId));
        }
        // The keyword is sent only when longer than two characters: "abc" is sent, "ab" is left
        // out.
        if (keyWords.length() > 2) {
            params.addBodyParameter("keyWords", keyWords);
        }
        utils.send(HttpRequest.HttpMethod.POST, "http://api.freight.example/App/MapFindStorageList", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // A null body is treated like a connection failure.
                if (responseInfo.result != null) {
                    // Each field is read by parsing the body again; Status decides success, and
                    // Msg supplies the toast text otherwise.
                    String Status = JSON.parseObject(responseInfo.result).getString("Status");
                    String Msg = JSON.parseObject(responseInfo.result).getString("Msg");
                    if (Status.equals("success")) {
                        String Data = JSON.parseObject(responseInfo.result).getString("Data");
                        // Data longer than five characters counts as results; an empty array "[]"
                        // (2 characters) shows the no-storage-nearby toast instead.
                        if (Data != null && Data.length() > 5) {
                            List<MapFindStorageList> list = JSON.parseArray(Data, MapFindStorageList.class);
                            // Cleared and refilled rather than replaced, so the field keeps the
                            // same list object.
                            mapFindStorageLists.clear();
                            mapFindStorageLists.addAll(list);
                            if (mapFindStorageLists.size() > 0) {
                                for (int i = 0; i < mapFindStorageLists.size(); i++) {
                                    // Latitude and longitude arrive as text and are parsed into
                                    // doubles for the marker position.
                                    LatLng point = new LatLng(Double.parseDouble(mapFindStorageLists.get(i).getLatitude()), Double.parseDouble(mapFindStorageLists.get(i).getLongitude()));
                                    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.mapku);
                                    // The name, address and Identifier keys here are what
                                    // VehicleMark reads in mode 3 to build the info window and
                                    // open the detail screen.
                                    Bundle bundle = new Bundle();
                                    bundle.putString("name", mapFindStorageLists.get(i).getStorageName());
                                    bundle.putString("Address", mapFindStorageLists.get(i).getStorageAddress());
                                    bundle.putInt("Identifier", mapFindStorageLists.get(i).getIdentifier());
                                    OverlayOptions option = new MarkerOptions().extraInfo(bundle).position(point).icon(bitmap);
                                    mBaiduMap.addOverlay(option);
                                }
                            } else {
                                // Reached only when Data parsed to an empty list despite its
                                // length; the server message is shown.
                                Toast.makeText(getActivity(), Msg, Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(getActivity(), "附近没有仓库！", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), Msg, Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(getActivity(), "未连接至服务器，请稍后重试...", Toast.LENGTH_SHORT).show();
                }
                // Debug log of the raw response.
                Timber.d(responseInfo.result);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Network or HTTP error: generic retry toast.
                Toast.makeText(getActivity(), "未连接至服务器，请稍后重试...", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 地图找车弹出搜索菜单
     */
    private void getPopupwindow() {
        // Marks the search source before an address picker can run; the storage area picker sets
        // it back to null.
        BaseApplication.SearchClass = "首页地图";
        // Every opening starts from empty filters and scope 0, so values from an earlier search
        // are not reused.
        findcar_provinceId = "";
        findcar_cityId = "";
        findcar_countyId = "";
        findcar_provinceId2 = "";
        findcar_cityId2 = "";
        findcar_countyId2 = "";
        findcar_isLTL = "";
        findcar_vehicleType = "";
        findcar_vehicleLength = "";
        findcar_keyWords = "";
        isLocal = 0;
        // Inflated with no parent because the popup window hosts it.
        View view = getActivity().getLayoutInflater().inflate(R.layout.popup_find_car_list, null, false);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        // Covers the full width and height below include; the focusable flag lets the keyword
        // EditText take input.
        findcar_popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        findcar_popupWindow.setFocusable(true);
        findcar_popupWindow.setOutsideTouchable(false);
        // Transparent background behind the popup content.
        findcar_popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Shown right below include.
        findcar_popupWindow.showAsDropDown(include);

        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
        RadioGroup rg = (RadioGroup) view.findViewById(R.id.rg);
        findcar_startaddressText = (TextView) view.findViewById(R.id.startaddressText);
        findcar_endaddresstext = (TextView) view.findViewById(R.id.endaddresstext);
        findcar_et_guangjianzi = (EditText) view.findViewById(R.id.et_guangjianzi);
        findcar_all = (RadioButton) view.findViewById(R.id.all);
        findcar_tongcheng = (RadioButton) view.findViewById(R.id.tongcheng);
        findcar_chengcheng = (RadioButton) view.findViewById(R.id.chengcheng);
        findcar_radioButton_all = (RadioButton) view.findViewById(R.id.radioButton_all);
        findcar_radioButton_zhengche = (RadioButton) view.findViewById(R.id.radioButton_zhengche);
        findcar_radioButton_lingdan = (RadioButton) view.findViewById(R.id.radioButton_lingdan);
        ImageButton imgbtn_tanchu_guanbi = (ImageButton) view.findViewById(R.id.imgbtn_tanchu_guanbi);
        ImageButton img_btn_find = (ImageButton) view.findViewById(R.id.img_btn_find);
        RelativeLayout startaddress = (RelativeLayout) view.findViewById(R.id.startaddress);
        RelativeLayout endaddress = (RelativeLayout) view.findViewById(R.id.endaddress);
        findcar_cartype = (WlSpring) view.findViewById(R.id.cartype);
        findcar_carlength  = (WlSpring) view.findViewById(R.id.carlength);
        // Scope radios: every choice clears all filters and address texts, resets the load-type
        // radios to the first one, and sets isLocal to 0, 1 or -1 for the first, second or third
        // button respectively.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // First scope button: placeholders back, filters null, isLocal 0, so the scope
                // field is left out of the request.
                if (checkedId == findcar_all.getId()) {
                    findcar_all.setTextColor(Color.parseColor("#FF8564"));
                    findcar_tongcheng.setTextColor(Color.parseColor("#666666"));
                    findcar_chengcheng.setTextColor(Color.parseColor("#666666"));
                    findcar_startaddressText.setText("始发地");
                    findcar_endaddresstext.setText("目的地");
                    findcar_cartype.setCentText("车辆类型");
                    findcar_carlength.setCentText("车长");
                    findcar_provinceId = null;
                    findcar_provinceId2 = null;
                    findcar_cityId = null;
                    findcar_cityId2 = null;
                    findcar_countyId = null;
                    findcar_countyId2 = null;
                    findcar_isLTL = null;
                    findcar_vehicleType = null;
                    findcar_vehicleLength = null;
                    findcar_keyWords = null;
                    findcar_radioButton_all.setTextColor(Color.parseColor("#FF8564"));
                    findcar_radioButton_zhengche.setTextColor(Color.parseColor("#666666"));
                    findcar_radioButton_lingdan.setTextColor(Color.parseColor("#666666"));
                    findcar_radioButton_all.setChecked(true);
                    findcar_radioButton_zhengche.setChecked(false);
                    findcar_radioButton_lingdan.setChecked(false);
                    isLocal = 0;
                } else if (checkedId == findcar_tongcheng.getId()) {
                    findcar_all.setTextColor(Color.parseColor("#666666"));
                    findcar_tongcheng.setTextColor(Color.parseColor("#FF8564"));
                    findcar_chengcheng.setTextColor(Color.parseColor("#666666"));
                    findcar_startaddressText.setText("始发地");
                    findcar_endaddresstext.setText("目的地");
                    findcar_cartype.setCentText("车辆类型");
                    findcar_carlength.setCentText("车长");
                    findcar_provinceId = null;
                    findcar_provinceId2 = null;
                    findcar_cityId = null;
                    findcar_cityId2 = null;
                    findcar_countyId = null;
                    findcar_countyId2 = null;
                    findcar_isLTL = null;
                    findcar_vehicleType = null;
                    findcar_vehicleLength = null;
                    findcar_keyWords = null;
                    findcar_radioButton_all.setTextColor(Color.parseColor("#FF8564"));
                    findcar_radioButton_zhengche.setTextColor(Color.parseColor("#666666"));
                    findcar_radioButton_lingdan.setTextColor(Color.parseColor("#666666"));
                    findcar_radioButton_all.setChecked(true);
                    findcar_radioButton_zhengche.setChecked(false);
                    findcar_radioButton_lingdan.setChecked(false);
                    isLocal = 1;
                } else if (checkedId == findcar_chengcheng.getId()) {
                    findcar_all.setTextColor(Color.parseColor("#666666"));
                    findcar_tongcheng.setTextColor(Color.parseColor("#666666"));
                    findcar_chengcheng.setTextColor(Color.parseColor("#FF8564"));
                    findcar_startaddressText.setText("始发地");
                    findcar_endaddresstext.setText("目的地");
                    findcar_cartype.setCentText("车辆类型");
                    findcar_carlength.setCentText("车长");
                    findcar_provinceId = null;
                    findcar_provinceId2 = null;
                    findcar_cityId = null;
                    findcar_cityId2 = null;
                    findcar_countyId = null;
                    findcar_countyId2 = null;
                    findcar_isLTL = null;
                    findcar_vehicleType = null;
                    findcar_vehicleLength = null;
                    findcar_keyWords = null;
                    findcar_radioButton_all.setTextColor(Color.parseColor("#FF8564"));
                    findcar_radioButton_zhengche.setTextColor(Color.parseColor("#666666"));
                    findcar_radioButton_lingdan.setTextColor(Color.parseColor("#666666"));
                    findcar_radioButton_all.setChecked(true);
                    findcar_radioButton_zhengche.setChecked(false);
                    findcar_radioButton_lingdan.setChecked(false);
                    isLocal = -1;
                }
            }
        });
        // Load-type radios set findcar_isLTL: the first button gives null, the second "1", the
        // third "2".
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == findcar_radioButton_all.getId()) {
                    findcar_radioButton_all.setTextColor(Color.parseColor("#FF8564"));
                    findcar_radioButton_zhengche.setTextColor(Color.parseColor("#666666"));
                    findcar_radioButton_lingdan.setTextColor(Color.parseColor("#666666"));
                    findcar_isLTL = null;
                } else if (checkedId == findcar_radioButton_zhengche.getId()) {
                    findcar_radioButton_all.setTextColor(Color.parseColor("#666666"));
                    findcar_radioButton_zhengche.setTextColor(Color.parseColor("#FF8564"));
                    findcar_radioButton_lingdan.setTextColor(Color.parseColor("#666666"));
                    findcar_isLTL = "1";
                } else if (checkedId == findcar_radioButton_lingdan.getId()) {
                    findcar_radioButton_all.setTextColor(Color.parseColor("#666666"));
                    findcar_radioButton_zhengche.setTextColor(Color.parseColor("#666666"));
                    findcar_radioButton_lingdan.setTextColor(Color.parseColor("#FF8564"));
                    findcar_isLTL = "2";
                }
            }
        });
        //点击叉叉
        imgbtn_tanchu_guanbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without searching; the filter fields keep their values until the popup is
                // opened again.
                findcar_popupWindow.dismiss();
            }
        });
        //关键词查询
        img_btn_find.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the type field still shows its placeholder text, no type is sent.
                // Otherwise the shown name is matched against CarType entries, and the last match
                // wins; with no match the previous value remains.
                if (findcar_cartype.getCentText().equals("车辆类型")) {
                    findcar_vehicleType = "";
                } else {
                    for (int i = 0; i < CarType.getCarType().size(); i++) {
                        if (findcar_cartype.getCentText().equals(CarType.getCarType().get(i).getTypeName())) {
                            findcar_vehicleType = "" + CarType.getCarType().get(i).getTypeValue();
                        }
                    }
                }
                // Keyword is trimmed, and a blank entry becomes null.
                findcar_keyWords = findcar_et_guangjianzi.getText().toString().trim();
                if (findcar_keyWords.equals("")) {
                    findcar_keyWords = null;
                }
                // The placeholder or the no-limit entry means no length. Otherwise the text before
                // the first "m" is sent, e.g. "12.5m" gives "12.5" and "5m" gives "5".
                if (findcar_carlength.getCentText().equals("车长")) {
                    findcar_vehicleLength = "";
                } else if (findcar_carlength.getCentText().equals("不限")) {
                    findcar_vehicleLength = "";
                } else {
                    findcar_vehicleLength = findcar_carlength.getCentText().split("m")[0];
                }
                // Debug prints of the filter values about to be sent.
                System.out.println("@@@@@@@@@@@@@@@@+" + findcar_provinceId);
                System.out.println("@@@@@@@@@@@@@@@@+" + findcar_cityId);
                System.out.println("@@@@@@@@@@@@@@@@+" + findcar_countyId);
                System.out.println("@@@@@@@@@@@@@@@@+" + findcar_provinceId2);
                System.out.println("@@@@@@@@@@@@@@@@+" + findcar_cityId2);
                System.out.println("@@@@@@@@@@@@@@@@+" + findcar_countyId2);
                System.out.println("@@@@@@@@@@@@@@@@+" + findcar_isLTL);
                System.out.println("@@@@@@@@@@@@@@@@+" + findcar_vehicleType);
                System.out.println("@@@@@@@@@@@@@@@@+" + findcar_vehicleLength);
                // Set before the request so the success callback clears the map and dismisses this
                // popup.
                findcar_IsSearch=true;
                // Searches around the last panned center when one is recorded, else around the
                // saved location.
                if (mLat > 0) {
                    MapFindVehicleList(mLat, mLng);
                } else {
                    MapFindVehicleList(BaseApplication.lat, BaseApplication.lng);
                }
            }
        });
        startaddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MapFindCarType tells onActivityResult which field the address result belongs to:
                // 1 is the vehicle origin.
                BaseApplication.MapFindCarType = 1;
                startActivityForResult(new Intent(getActivity(), SelectAddressActivity.class), RequestCode);
            }
        });
        endaddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 2 routes the address result to the vehicle destination.
                BaseApplication.MapFindCarType = 2;
                startActivityForResult(new Intent(getActivity(), SelectAddressActivity.class), RequestCode);
            }
        });
        findcar_cartype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 3 marks a vehicle-type pick; the picker gets the type names in CarType order
                // under "liebiao".
                BaseApplication.MapFindCarType = 3;
                ArrayList<String> typeNames = new ArrayList<>();
                List<CarType2> carType2s = CarType.getCarType();
                for (CarType2 carType : carType2s) {
                    typeNames.add(carType.getTypeName());
                }
                startActivityForResult(new Intent(getActivity(), ChooseTypeActivity.class).putStringArrayListExtra("liebiao", typeNames).putExtra("Title", "请选择车辆类型"), RequestCode);
            }
        });
        findcar_carlength.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 4 marks a length pick; the first entry is the no-limit text that the search
                // button turns into an empty length.
                BaseApplication.MapFindCarType = 4;
                ArrayList<String> lengths = new ArrayList<>();
                lengths.add("不限");
                lengths.add("3.6m");
                lengths.add("3.8m");
                lengths.add("4.2m");
                lengths.add("5m");
                lengths.add("6.2m");
                lengths.add("6.3m");
                lengths.add("6.8m");
                lengths.add("7.2m");
                lengths.add("7.5m");
                lengths.add("7.7m");
                lengths.add("7.8m");
                lengths.add("8m");
                lengths.add("8.6m");
                lengths.add("8.7m");
                lengths.add("9.6m");
                lengths.add("12m");
                lengths.add("12.5m");
                lengths.add("13m");
                lengths.add("13.5m");
                lengths.add("16m");
                lengths.add("17.5m");
                startActivityForResult(new Intent(getActivity(), ChooseTypeActivity.class).putStringArrayListExtra("liebiao", lengths).putExtra("Title", "请选择车长"), RequestCode);
            }
        });
    }

    /**
     * 地图找库
     */
    private void getPopupwindowStrorage() {
        // Each opening clears the area filter; keyWords is kept until the search button is
        // pressed.
        areaId = 0;
        View view = getActivity().getLayoutInflater().inflate(R.layout.popup_equipment, null, false);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        // Final local so the inner listeners can dismiss it.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.showAsDropDown(include);

        imgbtnTanchuGuanbi = (ImageButton) view.findViewById(R.id.imgbtn_tanchu_guanbi);
        wlsSsdq = (WlSpring) view.findViewById(R.id.wls_ssdq);
        editKeyword = (EditText) view.findViewById(R.id.edit_keyword);
        imabtnKeywordFind = (ImageButton) view.findViewById(R.id.imabtn_keyword_find);

        imabtnKeywordFind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed keyword becomes the storage keyword for this and later loads;
                // MapStorageList leaves out anything shorter than three characters.
                keyWords = editKeyword.getText().toString().trim();
                if (mLat > 0) {
                    MapStorageList(mLat, mLng);
                } else {
                    MapStorageList(BaseApplication.lat, BaseApplication.lng);
                }
                // Dismissed right after sending, without waiting for the response.
                popupWindow.dismiss();
            }
        });

        wlsSsdq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the search source set by the vehicle and goods popups.
                BaseApplication.SearchClass = null;
                ArrayList<String> al = new ArrayList<>();
                // Rebuilt on every open; the first entry maps to 0, which MapStorageList treats as
                // no area filter.
                map = new LinkedHashMap<String, Integer>();
                map.put("全市", 0);
                map.put("站前区", 485);
                map.put("西市区", 486);
                map.put("鲅鱼圈区", 487);
                map.put("老边区", 488);
                map.put("盖州区", 489);
                map.put("大石桥区", 490);
                // Collects the keys in insertion order as the picker list.
                for (Map.Entry entry : map.entrySet()) {
                    String key = (String) entry.getKey();
                    al.add(key);
                }
                // The result reaches the "diqu" branch of onActivityResult, which looks the chosen
                // name up in map.
                startActivityForResult(new Intent(getActivity(), ChooseTypeActivity.class).putStringArrayListExtra("liebiao", al).putExtra("Title", "请选择所属地区"), RequestCode);
            }
        });

        imgbtnTanchuGuanbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without searching; areaId was already reset when the popup opened.
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 地图看货显示弹框
     */
    private void showPopuoWindow() {
        // Every opening clears the goods filters to null and the scope to 0.
        findgood_provinceId=null;
        findgood_cityId=null;
        findgood_countyId=null;
        findgood_provinceId2=null;
        findgood_cityId2=null;
        findgood_countyId2=null;
        findgood_isLTL=null;
        findgood_guanJian=null;
        isLocal=0;

        // Marks the search source for the address picker, as the vehicle popup does.
        BaseApplication.SearchClass = "首页地图";
        View view = getActivity().getLayoutInflater().inflate(R.layout.popup_find_goods, null, false);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        // Full-screen, focusable popup with a transparent background, shown below include.
        findgood_popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        findgood_popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        findgood_popupWindow.showAsDropDown(include);
        ImageButton mImageButton = (ImageButton) view.findViewById(R.id.imgbtn_tanchu_guanbi);
        ImageButton img_btn_find = (ImageButton) view.findViewById(R.id.img_btn_find);
        RelativeLayout rl_start = (RelativeLayout) view.findViewById(R.id.startaddress);
        RelativeLayout rl_end = (RelativeLayout) view.findViewById(R.id.endaddress);
        RadioGroup rg_local = (RadioGroup) view.findViewById(R.id.rg_local);
        final RadioButton all = (RadioButton) view.findViewById(R.id.all);
        final RadioButton tongcheng = (RadioButton) view.findViewById(R.id.tongcheng);
        final RadioButton chengcheng = (RadioButton) view.findViewById(R.id.chengcheng);
        RadioGroup rg_car_type = (RadioGroup) view.findViewById(R.id.rg_car_type);
        final RadioButton radioButton_all = (RadioButton) view.findViewById(R.id.radioButton_all);
        final RadioButton radioButton_zhengche = (RadioButton) view.findViewById(R.id.radioButton_zhengche);
        final RadioButton radioButton_lingdan = (RadioButton) view.findViewById(R.id.radioButton_lingdan);
        findgood_startaddressText = (TextView) view.findViewById(R.id.tv_start_address);
        findgood_endaddresstext = (TextView) view.findViewById(R.id.tv_end_address);
        findgood_et_guangjianzi=(EditText)view.findViewById(R.id.et_find_good_guangjianzi);

        // Scope radios: any choice resets the load-type radios, keyword, address texts and all
        // goods filters, then sets isLocal to 0, 1 or -1 for the first, second or third button.
        rg_local.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == all.getId()) {
                    all.setTextColor(Color.parseColor("#fe4d1c"));
                    tongcheng.setTextColor(Color.parseColor("#666666"));
                    chengcheng.setTextColor(Color.parseColor("#666666"));
                    radioButton_all.setTextColor(Color.parseColor("#fe4d1c"));
                    radioButton_zhengche.setTextColor(Color.parseColor("#666666"));
                    radioButton_lingdan.setTextColor(Color.parseColor("#666666"));
                    radioButton_all.setChecked(true);
                    radioButton_zhengche.setChecked(false);
                    radioButton_lingdan.setChecked(false);
                    findgood_et_guangjianzi.setText("");
                    findgood_startaddressText.setText("始发地");
                    findgood_endaddresstext.setText("目的地");
                    findgood_provinceId=null;
                    findgood_cityId=null;
                    findgood_countyId=null;
                    findgood_provinceId2=null;
                    findgood_cityId2=null;
                    findgood_countyId2=null;
                    findgood_isLTL=null;

                    findgood_guanJian=null;

                    isLocal=0;

                } else if (checkedId == tongcheng.getId()) {
                    all.setTextColor(Color.parseColor("#666666"));
                    tongcheng.setTextColor(Color.parseColor("#fe4d1c"));
                    chengcheng.setTextColor(Color.parseColor("#666666"));
                    radioButton_all.setTextColor(Color.parseColor("#fe4d1c"));
                    radioButton_zhengche.setTextColor(Color.parseColor("#666666"));
                    radioButton_lingdan.setTextColor(Color.parseColor("#666666"));
                    radioButton_all.setChecked(true);
                    radioButton_zhengche.setChecked(false);
                    radioButton_lingdan.setChecked(false);
                    findgood_et_guangjianzi.setText("");
                    findgood_startaddressText.setText("始发地");
                    findgood_endaddresstext.setText("目的地");
                    findgood_provinceId=null;
                    findgood_cityId=null;
                    findgood_countyId=null;
                    findgood_provinceId2=null;
                    findgood_cityId2=null;
                    findgood_countyId2=null;
                    findgood_isLTL=null;
                    findgood_guanJian=null;

                    isLocal=1;

                } else if (checkedId == chengcheng.getId()) {
                    all.setTextColor(Color.parseColor("#666666"));
                    tongcheng.setTextColor(Color.parseColor("#666666"));
                    chengcheng.setTextColor(Color.parseColor("#fe4d1c"));
                    radioButton_all.setTextColor(Color.parseColor("#fe4d1c"));
                    radioButton_zhengche.setTextColor(Color.parseColor("#666666"));
                    radioButton_lingdan.setTextColor(Color.parseColor("#666666"));
                    radioButton_all.setChecked(true);
                    radioButton_zhengche.setChecked(false);
                    radioButton_lingdan.setChecked(false);
                    findgood_et_guangjianzi.setText("");
                    findgood_startaddressText.setText("始发地");
                    findgood_endaddresstext.setText("目的地");
                    findgood_provinceId=null;
                    findgood_cityId=null;
                    findgood_countyId=null;
                    findgood_provinceId2=null;
                    findgood_cityId2=null;
                    findgood_countyId2=null;
                    findgood_isLTL=null;
                    findgood_guanJian=null;

                    isLocal=-1;
                }
            }
        });
        img_btn_find.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyword is taken as typed, without trimming; only an exactly empty string
                // becomes null, so a lone space is sent as is.
                findgood_guanJian=findgood_et_guangjianzi.getText().toString();
                if (findgood_guanJian.equals("")){
                    findgood_guanJian=null;
                }
                // The popup stays open here; MapFindGoodsList dismisses it when the response
                // reports success.
                if (mLat > 0) {
                    MapFindGoodsList(mLat, mLng);
                } else {
                    MapFindGoodsList(BaseApplication.lat, BaseApplication.lng);
                }

            }
        });
        // Load-type radios set findgood_isLTL: the first button gives null, the second "1", the
        // third "2".
        rg_car_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == radioButton_all.getId()) {
                    radioButton_all.setTextColor(Color.parseColor("#fe4d1c"));
                    radioButton_zhengche.setTextColor(Color.parseColor("#666666"));
                    radioButton_lingdan.setTextColor(Color.parseColor("#666666"));
                    findgood_isLTL=null;
                } else if (checkedId == radioButton_zhengche.getId()) {
                    radioButton_all.setTextColor(Color.parseColor("#666666"));
                    radioButton_zhengche.setTextColor(Color.parseColor("#fe4d1c"));
                    radioButton_lingdan.setTextColor(Color.parseColor("#666666"));
                    findgood_isLTL="1";
                } else if (checkedId == radioButton_lingdan.getId()) {
                    radioButton_all.setTextColor(Color.parseColor("#666666"));
                    radioButton_zhengche.setTextColor(Color.parseColor("#666666"));
                    radioButton_lingdan.setTextColor(Color.parseColor("#fe4d1c"));
                    findgood_isLTL="2";
                }
            }
        });
        rl_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 5 routes the address result to the goods origin.
                BaseApplication.MapFindCarType = 5;
                startActivityForResult(new Intent(getActivity(), SelectAddressActivity.class), RequestCode);
            }
        });
        rl_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 6 routes the address result to the goods destination.
                BaseApplication.MapFindCarType = 6;
                startActivityForResult(new Intent(getActivity(), SelectAddressActivity.class), RequestCode);
            }
        });
        mImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without searching.
                findgood_popupWindow.dismiss();
            }
        });
    }

    /**
     * 地图找货源
     */
    private void MapFindGoodsList(final double lat, final double lng) {
        // Clears old markers before the request.
        mBaiduMap.clear();
        HttpUtils utils = new HttpUtils();
        RequestParams params = new RequestParams();
        // All goods filter fields are added even when null; isLocal is added only when not 0, and
        // the coordinates go last.
        params.addBodyParameter("provinceId2", findgood_provinceId2);
        params.addBodyParameter("cityId2", findgood_cityId2);
        params.addBodyParameter("countyId2", findgood_countyId2);
        params.addBodyParameter("isLTL", findgood_isLTL);
        params.addBodyParameter("provinceId", findgood_provinceId);
        params.addBodyParameter("cityId", findgood_cityId);
        params.addBodyParameter("countyId", findgood_countyId);
        params.addBodyParameter("keyWords", findgood_guanJian);
        if (isLocal != 0)
            params.addBodyParameter("isLocal", isLocal + "");
        params.addBodyParameter("longitude", lng + "");
        params.addBodyParameter("latitude", lat + "");
        utils.send(HttpRequest.HttpMethod.POST, "http://api.freight.example/App/MapFindGoodsList", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo.result != null) {
                    String status = JSON.parseObject(responseInfo.result).getString("Status");
                    String msg = JSON.parseObject(responseInfo.result).getString("Msg");
                    if (status.equals("success")) {
                        // On success an open search popup is closed and the map cleared before the
                        // new markers are added.
                        if (findgood_popupWindow != null && findgood_popupWindow.isShowing()) {
                            // 右上角搜索弹框关闭
                            findgood_popupWindow.dismiss();
                            mBaiduMap.clear();
                        }
                        String Data = JSON.parseObject(responseInfo.result).getString("Data");
                        if (Data != null) {
                            // Data is parsed as an array, turned back into text and mapped to
                            // MapFindGoodsList objects; the field is replaced by this new list.
                            JSONArray array = JSONArray.parseArray(Data);
                            mapFindGoodsLists = JSON.parseArray(array.toJSONString(), MapFindGoodsList.class);
                            // Whenever the search popup still counts as showing at this point, the
                            // results are emptied and no markers are drawn.
                            if (findgood_popupWindow != null && findgood_popupWindow.isShowing()) {
                                mapFindGoodsLists.clear();
                                mBaiduMap.clear();
                            }
                            if (mapFindGoodsLists.size() > 0) {
                                for (int i = 0; i < mapFindGoodsLists.size(); i++) {
                                    // getMapY is the latitude and getMapX the longitude, so the
                                    // getters are swapped into LatLng order.
                                    LatLng point = new LatLng(mapFindGoodsLists.get(i).getMapY(), mapFindGoodsLists.get(i).getMapX());
                                    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.maphuo);
                                    // Marker title joins name, departure and destination with
                                    // commas, e.g. "Coal,A,B".
                                    String s = mapFindGoodsLists.get(i).getGoodsName() + "," + mapFindGoodsLists.get(i).getDepartureAddress() + "," + mapFindGoodsLists.get(i).getDestinationAddress();
                                    Bundle bundle = new Bundle();
                                    // These keys (id, voice, length, GoodsName and the two
                                    // addresses) are what VehicleMark reads in mode 2.
                                    bundle.putInt("id", mapFindGoodsLists.get(i).getIdentifier());
                                    bundle.putInt("voice", mapFindGoodsLists.get(i).getIsVoice());
                                    bundle.putInt("length", mapFindGoodsLists.get(i).getVoiceLength());
                                    bundle.putString("GoodsName", mapFindGoodsLists.get(i).getGoodsName());
                                    bundle.putString("DepartureAddress", mapFindGoodsLists.get(i).getDepartureAddress());
                                    bundle.putString("DestinationAddress", mapFindGoodsLists.get(i).getDestinationAddress());
                                    OverlayOptions option = new MarkerOptions()
                                            .position(point)
                                            .icon(bitmap)
                                            .title(s)
                                            .extraInfo(bundle);
                                    mBaiduMap.addOverlay(option);
                                }
                            } else {
                                // An empty result array clears the map and shows the
                                // no-goods-nearby toast.
                                mBaiduMap.clear();
                                Toast.makeText(getActivity(), "附近没有货源！", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // A missing Data field shows the same no-goods toast.
                            Toast.makeText(getActivity(), "附近没有货源！", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // The server reported something other than success; its message is shown.
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Null body: connection toast using the application context.
                    Toast.makeText(context, "未连接到服务器，请重试...", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(context, "未连接至服务器，请稍后重试...", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 地图找车显示
     */
    private void MapFindVehicleList(final double lat, final double lng) {
        // Clears old markers before the request.
        mBaiduMap.clear();
        HttpUtils utils = new HttpUtils();
        RequestParams params = new RequestParams();
        // Center coordinates first, then every vehicle filter, including null ones; isLocal is
        // added only when not 0.
        params.addBodyParameter("longitude", lng + "");
        params.addBodyParameter("latitude", lat + "");
        params.addBodyParameter("provinceId", findcar_provinceId);
        params.addBodyParameter("cityId", findcar_cityId);

        params.addBodyParameter("countyId", findcar_countyId);
        params.addBodyParameter("provinceId2", findcar_provinceId2);
        params.addBodyParameter("cityId2", findcar_cityId2);
        params.addBodyParameter("countyId2", findcar_countyId2);
        params.addBodyParameter("isLTL", findcar_isLTL);

        params.addBodyParameter("vehicleType", findcar_vehicleType);
        params.addBodyParameter("vehicleLength", findcar_vehicleLength);
        params.addBodyParameter("keyWords", findcar_keyWords);
        if (isLocal != 0)
            params.addBodyParameter("isLocal", isLocal + "");
        utils.send(HttpRequest.HttpMethod.POST, "http://api.freight.example/App/MapFindVehicleList", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Debug print of the raw response.
                System.out.println("@@@@@@@@@@@@@@@@+" + responseInfo.result);
                if (responseInfo.result != null) {
                    String Status = JSON.parseObject(responseInfo.result).getString("Status");
                    String Msg = JSON.parseObject(responseInfo.result).getString("Msg");
                    if (Status.equals("success")) {
                        // Once any search has run, every later success clears the map and
                        // dismisses the vehicle popup.
                        if(findcar_IsSearch) {
                            mBaiduMap.clear();
                            findcar_popupWindow.dismiss();
                        }
                        String Data = JSON.parseObject(responseInfo.result).getString("Data");
                        if (Data != null) {
                            // Parsed by the static helper below, then copied into the field list.
                            List<MapFindCarList> list = GetMapFindVehicleListData(Data);
                            mapFindCarLists.clear();
                            mapFindCarLists.addAll(list);
                            System.out.println("@@@@@@@@@@@@@@@@+" + mapFindCarLists.size());
                            if (mapFindCarLists.size() > 0) {
                                for (int i = 0; i < mapFindCarLists.size(); i++) {
                                    LatLng point = null;
                                    try {
                                        // Coordinates arrive as text; any exception while parsing
                                        // leaves point null, so that item gets no marker and the
                                        // loop goes on with the next.
                                        point = new LatLng(Double.parseDouble(mapFindCarLists.get(i).getMapY()), Double.parseDouble(mapFindCarLists.get(i).getMapX()));
                                    } catch (Exception e) {
                                        point = null;
                                    }
                                    if (point != null) {
                                        BitmapDescriptorFactory.fromResource(R.mipmap.map_che);
                                        Bundle buudle = new Bundle();
                                        // These keys are what VehicleMark reads in mode 1 to pick
                                        // the layout and the detail screen.
                                        buudle.putInt("IsVoice", mapFindCarLists.get(i).getIsVoice());
                                        buudle.putString("VoiceLength", mapFindCarLists.get(i).getVoiceLength());
                                        buudle.putInt("Identifier", mapFindCarLists.get(i).getIdentifier());
                                        buudle.putInt("VehicleType", mapFindCarLists.get(i).getVehicleType());
                                        buudle.putString("DepartureAddress", mapFindCarLists.get(i).getDepartureAddress());
                                        buudle.putString("DestinationAddress", mapFindCarLists.get(i).getDestinationAddress());
                                        System.out.println("@@@@@@@@@@@@@@@@+" + mapFindCarLists.get(i).getDepartureAddress());
                                        System.out.println("@@@@@@@@@@@@@@@@+" + mapFindCarLists.get(i).getDestinationAddress());
                                        String s = mapFindCarLists.get(i).getVoiceLength() + mapFindCarLists.get(i).getVehicleType() + mapFindCarLists.get(i).getDepartureAddress() + mapFindCarLists.get(i).getDestinationAddress();
                                        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.map_che);
                                        OverlayOptions option = new MarkerOptions().position(point).icon(bitmap).extraInfo(buudle);
                                        mBaiduMap.addOverlay(option);
                                    }
                                }
                            } else {
                                // An empty result list shows the no-vehicles-nearby toast.
                                Toast.makeText(getActivity(), "附近没有车源！", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getActivity(), "附近没有车源！", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // The server reported something other than success; its message is shown.
                        Toast.makeText(getActivity(), Msg, Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(getActivity(), "未连接至服务器，请稍后重试...", Toast.LENGTH_SHORT).show();
                }
                System.out.println(responseInfo.result);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Network or HTTP error: connection toast using the application context.
                Toast.makeText(context, "未连接至服务器，请稍后重试...", Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * Handles every picker opened from this fragment by reading the source extra and
     * MapFindCarType, not the request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled; any other result code, such as a cancelled picker, changes
        // nothing.
        switch (resultCode) {
            case Activity.RESULT_OK:
                System.out.println("@@@@@@@@@@@@@@@@+" + data.getStringExtra("source"));
                // A "fuwu" result sets the vehicle type text only when the type picker was the
                // last one opened (MapFindCarType 3).
                if (data.getStringExtra("source").equals("fuwu")) {
                    if (BaseApplication.MapFindCarType == 3) {
                        findcar_cartype.setCentText(data.getStringExtra("Type"));
                    }
                } else if (data.getStringExtra("source").equals("seleceType")) {
                    if (BaseApplication.MapFindCarType == 3) {
                        findcar_cartype.setCentText(data.getStringExtra("Type"));
                    } else if (BaseApplication.MapFindCarType == 4) {
                        findcar_carlength.setCentText(data.getStringExtra("Type"));
                    }
                } else if (data.getStringExtra("source").equals("seleceAddress")) {
                    if (BaseApplication.MapFindCarType == 1) {
                        findcar_provinceId = "" + data.getIntExtra("ProvinceId", 0);
                        findcar_cityId = "" + data.getIntExtra("CityId", 0);
                        findcar_countyId = "" + data.getIntExtra("CountyId", 0);
                        findcar_startaddressText.setText(data.getStringExtra("address"));
                    } else if (BaseApplication.MapFindCarType == 2) {
                        findcar_provinceId2 = "" + data.getIntExtra("ProvinceId", 0);
                        findcar_cityId2 = "" + data.getIntExtra("CityId", 0);
                        findcar_countyId2 = "" + data.getIntExtra("CountyId", 0);
                        findcar_endaddresstext.setText(data.getStringExtra("address"));
                    }else if (BaseApplication.MapFindCarType == 5) {
                        findgood_startaddressText.setText(data.getStringExtra("address"));
                        findgood_provinceId = "" + data.getIntExtra("ProvinceId", 0);
                        findgood_cityId = "" + data.getIntExtra("CityId", 0);
                        findgood_countyId = "" + data.getIntExtra("CountyId", 0);
                    }else if (BaseApplication.MapFindCarType == 6) {
                        findgood_endaddresstext.setText(data.getStringExtra("address"));
                        findgood_provinceId2 = "" + data.getIntExtra("ProvinceId", 0);
                        findgood_cityId2 = "" + data.getIntExtra("CityId", 0);
                        findgood_countyId2 = "" + data.getIntExtra("CountyId", 0);
                    }
                    System.out.println("@@@@@@@@@@@@@@@@+" + data.getStringExtra("address"));
                } else if (data.getStringExtra("source").equals("diqu")) {
                    wlsSsdq.setCentText(data.getStringExtra("Type"));
                    areaId = map.get(data.getStringExtra("Type"));
                    // Debug log of the chosen area id.
                    Timber.d(areaId + "个");
                }
                break;
        }
    }

    /**
     * Static and independent of fragment state: parses the text as a JSON array, writes it back to
     * JSON text and maps each element to MapFindCarList.
     */
    public static List<MapFindCarList> GetMapFindVehicleListData(String jsonString) {
        JSONArray array = JSONArray.parseArray(jsonString);
        List<MapFindCarList> goodList = JSON.parseArray(array.toJSONString(), MapFindCarList.class);
        return goodList;
    }

    /**
     * 地图marker获取数据
     */
    public class VehicleMark implements BaiduMap.OnMarkerClickListener {

        /**
         * The mode is read at tap time. The layout and detail screen come from the marker's
         * Bundle, whose keys depend on which load method created the marker.
         */
        @Override
        public boolean onMarkerClick(final Marker marker) {
            View view = null;
            if (BaseApplication.USER_TYPE == 1) {
                // These keys match the Bundle built in MapFindVehicleList; Bundle.getInt returns 0
                // for a missing key.
                int Identifier = marker.getExtraInfo().getInt("Identifier");
                int IsVoice = marker.getExtraInfo().getInt("IsVoice");
                String VoiceLength = marker.getExtraInfo().getString("VoiceLength");
                int VehicleType = marker.getExtraInfo().getInt("VehicleType");
                String DepartureAddress = marker.getExtraInfo().getString("DepartureAddress");
                String DestinationAddress = marker.getExtraInfo().getString("DestinationAddress");
                // Debug prints of the tapped marker's values.
                System.out.println("@@@@@@@@@@@@@@@@+" + IsVoice);
                System.out.println("@@@@@@@@@@@@@@@@+" + VoiceLength);
                System.out.println("@@@@@@@@@@@@@@@@+" + VehicleType);
                System.out.println("@@@@@@@@@@@@@@@@+" + DepartureAddress);
                System.out.println("@@@@@@@@@@@@@@@@+" + DestinationAddress);
                // IsVoice 2 uses the text layout, with the type name looked up from the numeric
                // VehicleType; any other value uses the voice layout.
                if (IsVoice == 2) {
                    view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_mapmarkerclick, null);
                    TextView cartype = (TextView) view.findViewById(R.id.cartype);
                    TextView StartAddress = (TextView) view.findViewById(R.id.StartAddress);
                    TextView EndAddress = (TextView) view.findViewById(R.id.EndAddress);
                    cartype.setText(GetCarType.getCarType(VehicleType));
                    StartAddress.setText(DepartureAddress);
                    EndAddress.setText(DestinationAddress);
                } else {
                    view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_mapmarkerclick_yuyini, null);
                    voiceBarTime yuyin = (voiceBarTime) view.findViewById(R.id.yuyin);
                    // An empty or missing voice length draws a bar of length 8 with its text
                    // hidden; otherwise the text is parsed, e.g. "15" gives 15, and the text is
                    // shown.
                    if (VoiceLength == null || VoiceLength.equals("")) {
                        yuyin.setChang(8);
                        yuyin.setTextGONE();
                    } else {
                        yuyin.setChang(Integer.parseInt(VoiceLength));
                        yuyin.setTextVISIBLE();
                    }
                }
            }else if (BaseApplication.USER_TYPE == 2){
                // Goods marker with voice 2: the text layout, with the goods name placed in the
                // cartype field.
                if (marker.getExtraInfo().getInt("voice")==2){
                    view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_mapmarkerclick, null);
                    TextView cartype = (TextView) view.findViewById(R.id.cartype);
                    TextView StartAddress = (TextView) view.findViewById(R.id.StartAddress);
                    TextView EndAddress = (TextView) view.findViewById(R.id.EndAddress);
                    cartype.setText(marker.getExtraInfo().getString("GoodsName"));
                    StartAddress.setText(marker.getExtraInfo().getString("DepartureAddress"));
                    EndAddress.setText(marker.getExtraInfo().getString("DestinationAddress"));
                } else {
                    view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_mapgoodrclick,null);
                    voiceBarTime yuyin=(voiceBarTime)view.findViewById(R.id.vb_time);
                    // Length 0 means no voice: a bar of length 8 with its text hidden, as in
                    // vehicle mode.
                    if (marker.getExtraInfo().getInt("length")==0) {
                        yuyin.setChang(8);//无语音时长度
                        yuyin.setTextGONE();
                    }
                    else {
                        yuyin.setChang(marker.getExtraInfo().getInt("length"));//有语音时长度
                        yuyin.setTextVISIBLE();
                    }

                }
            }else if (BaseApplication.USER_TYPE == 3){
                // Storage marker: name and address from the Bundle built in MapStorageList.
                view = LayoutInflater.from(getActivity()).inflate(R.layout.view_storage, null);
                TextView txt_address=(TextView)view.findViewById(R.id.txt_storageAddress);
                TextView txt_storagename=(TextView) view.findViewById(R.id.txt_storagename);
                txt_storagename.setText(marker.getExtraInfo().getString("name"));
                Timber.d(marker.getExtraInfo().getString("name"));
                txt_address.setText(marker.getExtraInfo().getString("Address"));
            }
            // The view is rendered to a bitmap and shown at the marker, offset -50 on the y axis;
            // tapping it opens the matching detail screen.
            mBaiduMap.showInfoWindow(new InfoWindow(BitmapDescriptorFactory.fromView(view), marker.getPosition(), -50, new InfoWindow.OnInfoWindowClickListener() {
                @Override
                public void onInfoWindowClick() {
                    // Vehicle markers open FIndCarDetailsActivity when IsVoice is 2, otherwise
                    // FIndCarDetails_yuyinActivity, passing the Identifier.
                    if (BaseApplication.USER_TYPE == 1) {
                        if (marker.getExtraInfo().getInt("IsVoice")==2){
                            getActivity().startActivity(new Intent(getActivity(), FIndCarDetailsActivity
                                    .class).putExtra("Identifier", marker.getExtraInfo().getInt("Identifier")));
                        } else {
                            getActivity().startActivity(new Intent(getActivity(), FIndCarDetails_yuyinActivity.class).putExtra("Identifier", marker.getExtraInfo().getInt("Identifier")));
                        }

                        System.out.println("@@@@@@@@@@@@@@@@+" + marker.getPeriod());
                    } else if (BaseApplication.USER_TYPE == 2) {
                        // Goods markers pass the goods id and the current user id; voice 2 opens
                        // FindGoodsDetialActivity, other values open FindGoodsYuYinDetialActivity.
                        if (marker.getExtraInfo().getInt("voice")==2){
                            Bundle bundle=new Bundle();
                            bundle.putInt("id_good",marker.getExtraInfo().getInt("id"));
                            bundle.putInt("userId", BaseApplication.UserId);
                            getActivity().startActivity(new Intent(getActivity(), FindGoodsDetialActivity.class).putExtras(bundle));
                            System.out.println("@@@@@@@@@@@@@@@@+" + marker.getPeriod());
                        }else {
                            Bundle bundle = new Bundle();
                            bundle.putInt("id_good", marker.getExtraInfo().getInt("id"));
                            bundle.putInt("userId", BaseApplication.UserId);
                            getActivity().startActivity(new Intent(getActivity(), FindGoodsYuYinDetialActivity.class).putExtras(bundle));
                            System.out.println("@@@@@@@@@@@@@@@@+" + marker.getPeriod());
                        }
                    }else if (BaseApplication.USER_TYPE == 3){
                        // Storage detail gets the fragment name and the Identifier as text.
                        getActivity().startActivity(new Intent(getActivity(), DetailActivity.class).putExtra("fragmentName", "FindStorage")
                                .putExtra("Identifier", String.valueOf(marker.getExtraInfo().getInt("Identifier"))));
                    }
                    // Same slide transition for every detail screen.
                    getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
            }));
            // Returning true marks the tap as handled by this listener.
            return true;
        }
    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        /**
         * Runs for each location reading: it always moves the location dot, and only the first
         * reading recenters the map and stores the position.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null)
                return;
            // Accuracy comes from the reading's radius; the direction is fixed at 100.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                            // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            // Cleared right away so later readings do not recenter the map.
            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
                mBaiduMap.animateMapStatus(u);
                // Loads data here only when no saved location existed yet, the case where
                // onCreateView skipped goods or queried around zero coordinates.
                if (BaseApplication.lat == 0) {
                    if (BaseApplication.USER_TYPE == 1) {
                        MapFindVehicleList(location.getLatitude(), location.getLongitude());
                    } else if (BaseApplication.USER_TYPE == 2) {
                        MapFindGoodsList(location.getLatitude(), location.getLongitude());
                    } else if (BaseApplication.USER_TYPE == 3) {
                        MapStorageList(location.getLatitude(), location.getLongitude());
                    }
                }
                // Saves this first reading as the shared location that the return button, reloads
                // and distance checks use.
                BaseApplication.lat = location.getLatitude();
                BaseApplication.lng = location.getLongitude();
                BaseApplication.latlng = ll;
            }
        }

        /**
         * Receives POI results and does nothing with them.
         */
        public void onReceivePoi(BDLocation poiLocation) {
        }
    }
}
