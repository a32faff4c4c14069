/*
 * Shows nearby financial resources as markers on a Baidu map and lets the user filter them through
 * a search popup. onCreate sets up the map and a location client, then requests resources around
 * the application-wide coordinates. A new request is sent when a drag or zoom leaves the map
 * center more than 1000 m from the last query point, or when the popup's search button is pressed.
 * Every request sends the shared filter fields areaId, FinanciaType and keywork, which the popup
 * and onActivityResult fill in. Each marker carries id, name and address in a Bundle; tapping it
 * shows an info window that opens the detail screen with that id.
 */
package com.pelmetro;

import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.pelmetro.base.BaseActivity;
import com.pelmetro.base.BaseApplication;
import com.pelmetro.beans.MapFindFinancialList;
import com.pelmetro.widget.WlSpring;

import java.util.List;

/**
 * Map screen whose markers come from the server and whose filters are chosen in a popup and two
 * chooser activities.
 */
public class MapFindFinancialActivity extends BaseActivity {

    // 定位相关
    private BaiduMap mBaiduMap;
    private MapView mMapView;
    private LocationClient mLocClient;
    /**
     * Created with the activity, registered with the location client in onCreate and unregistered
     * in onDestroy.
     */
    private MyLocationListenner myListener = new MyLocationListenner();
    /**
     * Only the first fix moves the camera and records BaseApplication.latlng; later fixes only
     * update the my-location overlay.
     */
    boolean isFirstLoc = true;
    private ImageView huatong;
    private ImageView img_center;
    /**
     * Center of the last query started by a drag. mLat and mLng stay 0 until the first drag of
     * more than 1 km, and until then distances are measured from BaseApplication.lat and lng.
     */
    private double mLat;
    private double mLng;
    private ImageView search, returnMyself;
    private PopupWindow popupWindow;
    private RelativeLayout rela_title;
    /**
     * FinanciaType and areaId are 0 until a chooser returns a value, and they are sent as text,
     * such as "0", with every request.
     */
    private int FinanciaType;
    private EditText et_guangjianzi_fin;
    private int areaId;
    /**
     * Null until the popup's search button is pressed; it is passed unchanged as the keywords
     * parameter.
     */
    String keywork;
    WlSpring wls_place, wls_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_find_financial);

        initView();

        // The first query uses the stored application coordinates, because this screen's location
        // client has not delivered a fix yet.
        getMapFindFinancialList(BaseApplication.lat, BaseApplication.lng);


        // 地图初始化
        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();
        // Starts at zoom level 15.
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(15.0f);
        mBaiduMap.setMapStatus(msu);
        mBaiduMap.setMyLocationEnabled(true);
        // 定位初始化
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        // bd09ll is Baidu's latitude/longitude system, so fixes line up with the map's own
        // coordinates.
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Asks for a fix every 1000 ms, so the my-location overlay is refreshed about once a
        // second.
        option.setScanSpan(1000);
        option.setAddrType("all");
        mLocClient.setLocOption(option);
        mLocClient.start();

        // 地图点击事件 关闭InfoWindow
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {

            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }

            // A tap on empty map closes any open info window.
            public void onMapClick(LatLng latLng) {
                mBaiduMap.hideInfoWindow();
            }
        });

        // 设置mark自定义view点击事件
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            // Reads the Bundle keys id, name and address that getMapFindFinancialList attaches to
            // each marker.
            public boolean onMarkerClick(Marker marker) {
                // 获得View
                View view = LayoutInflater.from(MapFindFinancialActivity.this)
                        .inflate(R.layout.moremap_peihuozhan, null);
                // 获得view中的控件
                TextView name = (TextView) view.findViewById(R.id.name);
                TextView address = (TextView) view.findViewById(R.id.address);
                name.setText(marker.getExtraInfo().getString("name"));
                address.setText(marker.getExtraInfo().getString("address"));
                final int id = marker.getExtraInfo().getInt("id");
                // 创建InfoWindow, 点击时打开详情
                InfoWindow infoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(view), marker.getPosition(), -40,
                        new InfoWindow.OnInfoWindowClickListener() {
                            public void onInfoWindowClick() {
                                Bundle bundle = new Bundle();
                                bundle.putInt("id", id);
                                // The detail screen gets the marker's server identifier under the
                                // key "id".
                                openActivity(FindFinanceDetialActivity.class, bundle);
                                if (BaseApplication.isLogin) {
                                }
                            }
                        });
                // 显示InfoWindow
                mBaiduMap.showInfoWindow(infoWindow);
                // Returning true marks the tap as handled by this listener.
                return true;
            }
        });

        // 地图状态改变监听--拖动结束
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            // Runs once a drag or zoom has settled, so a query fires at most once per gesture.
            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // 将地图某点屏幕坐标转换成地理坐标;第一步,获取地图的左上点坐标
                int[] location = new int[2];
                mMapView.getLocationOnScreen(location);
                // 获取位于屏幕中间坐标点坐标
                Point p = new Point(mMapView.getWidth() / 2, mMapView.getHeight() / 2);
                final LatLng latLng = mBaiduMap.getProjection().fromScreenLocation(p);
                // 获取两个坐标点的距离(单位:米)
                final double s;
                // Example: on the first drag mLat is 0, so the center is compared with
                // BaseApplication's position. At 1500 m the check passes, mLat and mLng become the
                // center and a request is sent. A later 600 m drag from that center sends nothing.
                if (mLat > 0 && mLng > 0) {
                    s = DistanceUtil.getDistance(latLng, new LatLng(mLat, mLng));
                } else {
                    s = DistanceUtil.getDistance(latLng, new LatLng(BaseApplication.lat, BaseApplication.lng));
                }

                if (s > 1000) { // 地图移动距离大于1千米时才重新请求网络获取数据
                    mLat = latLng.latitude;
                    mLng = latLng.longitude;
                    // 动画效果
                    ObjectAnimator oa = ObjectAnimator.ofFloat(img_center, "translationY", new float[]{-70}).setDuration(400);
                    ObjectAnimator oa2 = ObjectAnimator.ofFloat(img_center, "translationY", new float[]{0}).setDuration(400);
                    AnimatorSet set = new AnimatorSet();
                    set.play(oa2).after(oa);
                    set.start();
                    getMapFindFinancialList(mLat, mLng);
                    Log.i("location==", latLng.toString());
                }
            }
        });
    }

    /**
     * MapView needs the activity's resume and pause events passed on to it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // 退出时停止定位
        mLocClient.unRegisterLocationListener(myListener);
        mLocClient.stop();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
    }

    @Override
    protected void initView() {
        super.initView();
        // Screen title, meaning "find finance".
        txt_title.setText("找金融");

        // Views looked up here are used by the listeners set in onCreate, so initView must run
        // before them.
        img_center = (ImageView) findViewById(R.id.imageButton);
        mMapView = (MapView) findViewById(R.id.map_find_fina);
        search = (ImageView) findViewById(R.id.img_find_fina_find);
        returnMyself = (ImageView) findViewById(R.id.img_find_fina_returnMyself);
        huatong = (ImageView) findViewById(R.id.img_find_fina_talk);
        rela_title = (RelativeLayout) findViewById(R.id.rela_title);

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopuoWindow();
            }
        });

        huatong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before opening the voice screen, sets the global column to 10 and passes this
                // screen's name under the extra key "560".
                BaseApplication.column = 10;
                startActivity(new Intent(MapFindFinancialActivity.this, VoiceActivity.class).putExtra("560", "MapFindFinancial"));
            }
        });
        // 回到我的位置
        returnMyself.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recenters on the first fix stored by the location listener, without changing the
                // zoom.
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(BaseApplication.latlng));
            }
        });
    }

    /**
     * 请求网络方法
     */
    private void getMapFindFinancialList(double lat, double lng) {
        // Numbers go into the POST body as strings built by concatenation. The current filter
        // fields are included, so a chooser's selection affects every later drag query too.
        RequestParams params = new RequestParams();
        params.addBodyParameter("longitude", "" + lng);
        params.addBodyParameter("latitude", "" + lat);
        params.addBodyParameter("areaId", "" + areaId);
        params.addBodyParameter("keywords", keywork);
        params.addBodyParameter("FinanciaType", "" + FinanciaType);
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "https://app.example/App/MapFindFinancialList", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Only a non-null body whose Status field equals "success" leads to new
                        // markers; the other cases show the same toast.
                        if (responseInfo.result != null) {
                            String Status = JSON.parseObject(responseInfo.result).getString("Status");
                            JSON.parseObject(responseInfo.result).getString("Msg");
                            if (Status.equals("success")) {
                                // The first block dismisses the popup, so the second check below
                                // is false whenever this one was true; the old markers are cleared
                                // before new ones are added.
                                if (popupWindow != null) {
                                    if (popupWindow.isShowing()) {
                                        popupWindow.dismiss();
                                    }
                                }
                                // Removes the earlier markers, so each response replaces the map's
                                // contents instead of adding to them.
                                mBaiduMap.clear();
                                String Data = JSON.parseObject(responseInfo.result).getString("Data");
                                JSONArray array = JSONArray.parseArray(Data);
                                // When Data is missing, parseArray gives null. The empty array
                                // then yields an empty list, which leads to the "no resources
                                // nearby" toast.
                                if (array == null) {
                                    array = new JSONArray();
                                }
                                List<MapFindFinancialList> mapFindFinancialList = JSON.parseArray(array.toJSONString(), MapFindFinancialList.class);
                                if (popupWindow != null) {
                                    if (popupWindow.isShowing()) {
                                        mapFindFinancialList.clear();
                                        mBaiduMap.clear();
                                    }
                                }
                                if (mapFindFinancialList.size() > 0) {
                                    for (int i = 0; i < mapFindFinancialList.size(); i++) {
                                        // Each item's latitude and longitude become one marker
                                        // position.
                                        LatLng point = new LatLng(mapFindFinancialList.get(i).getLatitude(), mapFindFinancialList.get(i).getLongitude());

                                        // Every marker uses the same icon resource.
                                        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.ggzjr);
                                        //构建MarkerOption，用于在地图上添加Marker
                                        Bundle bundle = new Bundle();
                                        // These keys must match what the marker click listener
                                        // reads back.
                                        bundle.putInt("id", mapFindFinancialList.get(i).getIdentifier());
                                        bundle.putString("name", mapFindFinancialList.get(i).getName());
                                        bundle.putString("address", mapFindFinancialList.get(i).getAddress());
                                        OverlayOptions option = new MarkerOptions().position(point).icon(bitmap).extraInfo(bundle);
                                        //在地图上添加Marker，并显示
                                        mBaiduMap.addOverlay(option);

                                    }
                                } else {
                                    // Means "no resources nearby". The same message is shown for
                                    // an empty list, a non-success Status and a null body.
                                    Toast.makeText(MapFindFinancialActivity.this, "附近没有资源！", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(MapFindFinancialActivity.this, "附近没有资源！", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(MapFindFinancialActivity.this, "附近没有资源！", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // Network failure gets a separate "cannot connect to server, please retry"
                        // message.
                        Toast.makeText(MapFindFinancialActivity.this, "无法连接服务器，请重试...", Toast.LENGTH_LONG).show();
                    }
                });

    }

    /**
     * Builds a new popup on each call and stores it in popupWindow, which the request callback
     * checks before dismissing.
     */
    private void showPopuoWindow() {

        View view = getLayoutInflater().inflate(R.layout.popup_finance, null, false);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        // Fills the screen below the title bar. The final true argument makes the popup focusable,
        // so its EditText can take typing.
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        popupWindow.showAsDropDown(rela_title);

        ImageButton mImageButton = (ImageButton) view.findViewById(R.id.img_btn_close);

        RelativeLayout rl_finance = (RelativeLayout) view.findViewById(R.id.rl_finance);
        // Alpha 150 of 255 makes the filter panel partly see-through over the map.
        rl_finance.getBackground().setAlpha(150);
        ImageButton img_finance_find = (ImageButton) view.findViewById(R.id.img_finance_find);
        et_guangjianzi_fin = (EditText) view.findViewById(R.id.et_guangjianzi_fin);

        mImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        wls_place = (WlSpring) view.findViewById(R.id.wls_place_fin);
        wls_type = (WlSpring) view.findViewById(R.id.wls_type_fin);
        // Sets the type selector's label, meaning "financial product type".
        wls_type.setCentText("金融产品类型");

        wls_place.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chooser's static field records which screen opened it, and onActivityResult
                // checks it together with request code 1.
                ChoosePlaceActivity.ACTIVITY = "MapFindFinancialActivity";
                startActivityForResult(new Intent(MapFindFinancialActivity.this, ChoosePlaceActivity.class), 1);

            }
        });
        wls_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseFinanceTypeActivity.TYPE = "MapFindFinancialActivity";

                // Request code 3 marks a result from the finance type chooser.
                startActivityForResult(new Intent(MapFindFinancialActivity.this, ChooseFinanceTypeActivity.class), 3);

            }
        });
//找金融--搜索
        img_finance_find.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed keyword is kept in a field, so later drag queries also filter by it.
                keywork = et_guangjianzi_fin.getText().toString().trim();
                if (et_guangjianzi_fin.equals("")) {
                    et_guangjianzi_fin = null;
                }
                // A search queries around the stored application coordinates, not the dragged
                // center in mLat and mLng. A successful reply dismisses the popup.
                getMapFindFinancialList(BaseApplication.lat, BaseApplication.lng);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        // Results only update the selector labels and the filter fields. No request is sent here,
        // so a choice takes effect on the next search or drag.
        super.onActivityResult(requestCode, resultCode, data);
        if (ChoosePlaceActivity.ACTIVITY == "MapFindFinancialActivity") {
            if (requestCode == 1) {
                if (data != null) {
                    // The place chooser returns the area's name under "close" and its id under
                    // "id".
                    wls_place.setCentText(data.getExtras().getString("close"));
                    areaId = data.getExtras().getInt("id");
                    System.out.println("@@@@@@@@@@areaId" + areaId);
                }
            }
        }
        if (ChooseFinanceTypeActivity.TYPE == "MapFindFinancialActivity") {
            if (requestCode == 3) {
                if (data != null) {
                    // The type chooser returns the type's name under "fintype" and its id under
                    // "finid".
                    wls_type.setCentText(data.getExtras().getString("fintype"));
                    FinanciaType = data.getExtras().getInt("finid");
                    System.out.println("@@@@@@@@@@@@FinanciaType" + FinanciaType);
                }
            }
        }
    }

    /**
     * 定位
     */
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null) {
                return;
            }
            // Accuracy comes from the fix's radius, while direction is fixed at 100.
            MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius()).direction(100).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
                mBaiduMap.animateMapStatus(u);
                // The first fix is stored application-wide and is what the return-to-my-position
                // button recenters on.
                BaseApplication.latlng = ll;
            }
        }

        /**
         * Left empty. POI results from the location client are not used on this screen.
         */
        public void onReceivePoi(BDLocation poiLocation) {
        }
    }
}
