/*
 * Shows a map of freight matching stations around a center point, fetching them from a server and
 * drawing each one as a clickable marker. The location client feeds the device position into the
 * map's location layer and recenters the view once, on the first fix. After each pan that ends
 * more than 1000 meters from the last search center, that center is stored in lat/lng and the
 * station list is requested again. A popup sets a keyword and an area filter, which every later
 * request sends until the popup is opened again and resets them. Tapping a marker shows an info
 * window, and tapping the window opens the station details when logged in or the login screen
 * otherwise.
 */
package com.pelmetro;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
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
import com.pelmetro.base.BaseActivity;
import com.pelmetro.base.BaseApplication;
import com.pelmetro.beans.DiquType;
import com.pelmetro.beans.DiquType2;
import com.pelmetro.beans.FindMatchingStationListMap;
import com.pelmetro.widget.WlSpring;

import java.util.ArrayList;
import java.util.List;

public class Map_zhaopeihuozhan_Activity extends BaseActivity {
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private ImageView search;//输入框弹窗
    private ImageView huatong;//按住说话话筒
    private ImageView returnMyself;//定位自身位置
    private ImageView img_center;//中心图标
    //定位相关
    private LocationClient mLocClient;
    /**
     * Created with the activity so that onDestroy unregisters the same listener object that
     * initView registered.
     */
    private MyLocationListenner myListener = new MyLocationListenner();
    /**
     * Cleared by the first location fix, so the map recenters only once; later fixes only move the
     * location dot.
     */
    boolean isFirstLoc = true;//只在第一次定位
    private String type;
    /**
     * lat and lng hold the center of the last pan-triggered search and stay 0 until the first such
     * pan; callers test lat>0 to choose between them and BaseApplication's coordinates.
     */
    private double lat;
    private double lng;
    /**
     * Meters between the center where the latest pan ended and the last search center, recomputed
     * in onMapStatusChangeFinish.
     */
    private double distance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_zhaoqiye);
        initView();
        // The first search uses the application-wide coordinates, because lat and lng are still 0
        // here.
        MapFindPickingStationList(BaseApplication.lat,BaseApplication.lng);
    }

    /**
     * Both filters are null when unset; MapFindPickingStationList sends them as they stand. They
     * are reset each time the popup opens and set by its search button.
     */
    private String MatchingStation_keywords;
    private String MatchingStation_areaId;
    private PopupWindow MatchingStation_popupWindow;
    private WlSpring MatchingStation_wls_ssdq;
    private EditText MatchingStation_edit_keyword;

    @Override
    protected void initView() {
        super.initView();
        txt_title.setText("找配货站");
        type = getIntent().getStringExtra("type");
        search = (ImageView) findViewById(R.id.search);
        img_center = (ImageView) findViewById(R.id.img_center);
        returnMyself = (ImageView) findViewById(R.id.returnMyself);
        huatong = (ImageView) findViewById(R.id.huatong);
        mMapView = (MapView) findViewById(R.id.bmapView);
        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();
        // Zoom level 15 is applied before any location arrives, so the first recenter keeps this
        // zoom.
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(15.0f);
        mBaiduMap.setMapStatus(msu);
        mBaiduMap.setMyLocationEnabled(true);
        // 开启定位图层
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        //定位的参数
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // A scan span of 1000 ms asks for a fix about every second while the client runs; each fix
        // updates the location dot.
        option.setScanSpan(1000);
        option.setAddrType("all");//返回的定位结果包含地址信息
        mLocClient.setLocOption(option);
        mLocClient.start();

        // 地图点击事件处理
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            /**
             * 地图内 Poi 单击事件回调函数
             *
             * @param poi 点击的 poi 信息
             */
            public boolean onMapPoiClick(MapPoi poi) {
                return false;
            }

            public void onMapClick(LatLng point) {
                // Tapping an empty part of the map closes any open station info window.
                mBaiduMap.hideInfoWindow();
            }
        });

        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // The distance is measured from the last pan search center if there is one, else
                // from the app-wide position. Example: a pan ending 800 m away does nothing; one
                // ending 1200 m away stores the new center, bounces the pin and searches again.
                if(lat>0){
                    distance = DistanceUtil.getDistance(mapStatus.target, new LatLng(lat,lng));
                }else{
                    distance = DistanceUtil.getDistance(mapStatus.target, new LatLng(BaseApplication.lat,BaseApplication.lng));
                }
                if(distance>1000) {
                    // The stored center is updated before the request, so the next pan's distance
                    // is measured from this point.
                    lat = mapStatus.target.latitude;
                    lng = mapStatus.target.longitude;
                    // oa lifts the center pin 70 pixels over 400 ms and oa2, played after it,
                    // drops it back to 0, giving an 800 ms bounce.
                    ObjectAnimator oa = ObjectAnimator.ofFloat(img_center, "translationY", new float[]{-70}).setDuration(400);
                    ObjectAnimator oa2 = ObjectAnimator.ofFloat(img_center, "translationY", new float[]{0f}).setDuration(400);
                    AnimatorSet set = new AnimatorSet();
                    set.play(oa2).after(oa);
                    set.start();
                    MapFindPickingStationList(lat,lng);
                }
            }
        });

        // 地图Marker覆盖物点击事件监听
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            public boolean onMarkerClick(final Marker marker) {
                // The layout is inflated on each tap and turned into a bitmap by fromView, so its
                // views take no clicks; only the window-wide click listener below reacts.
                View view = LayoutInflater.from(Map_zhaopeihuozhan_Activity.this).inflate(R.layout.moremap_peihuozhan,null);

                TextView name = (TextView) view.findViewById(R.id.name);
                TextView address = (TextView) view.findViewById(R.id.address);
                // The keys "Company", "Address" and "Identifier" must match the ones written into
                // each marker's bundle in MapFindPickingStationList.
                name.setText(marker.getExtraInfo().getString("Company"));
                address.setText(marker.getExtraInfo().getString("Address"));
                // The y offset of -40 places the window above the marker position rather than over
                // it.
                mBaiduMap.showInfoWindow(new InfoWindow(BitmapDescriptorFactory.fromView(view), marker.getPosition(), -40, new InfoWindow.OnInfoWindowClickListener() {
                    @Override
                    public void onInfoWindowClick() {

                        if (BaseApplication.isLogin) {
                            Bundle bundle =new Bundle();
                            // The station id read from the marker is passed on so the details
                            // screen can look up that station.
                            bundle.putInt("Identifier",marker.getExtraInfo().getInt("Identifier"));
                            openActivity(FindMatchingStationDetailsActivity.class,bundle);
                        } else {
                            openActivity(LoginActivity.class);
                        }
                        System.out.println("@@@@@@@@@@@@@@@@+" + BaseApplication.isLogin);
                    }
                }));
                // Returning true marks the marker click as handled.
                return true;
            }
        });

        huatong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Map_zhaopeihuozhan_Activity.this, VoiceActivity.class));
            }
        });

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MatchingStation_getPopupwindow();
            }
        });
        returnMyself.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recenters on BaseApplication.latlng, which the location listener sets on the
                // first fix. The move ends in onMapStatusChangeFinish, so it can start a new
                // search if it lands more than 1000 m from the last center.
                MapStatus mMapStatus = new MapStatus.Builder().target(BaseApplication.latlng).build();
                MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus( mMapStatus );
                mBaiduMap.setMapStatus( mMapStatusUpdate );
            }
        });
    }

    //找配货站请求获取周边信息
    private void MapFindPickingStationList(double lat ,double lng) {

        // All overlays are removed before the request is sent, so old markers disappear even if
        // the request then fails.
        mBaiduMap.clear();
        HttpUtils utils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("longitude", "" + lng);
        params.addBodyParameter("latitude", "" + lat);
        // With no filter set, these parameters are added with null values.
        params.addBodyParameter("areaId", MatchingStation_areaId);
        params.addBodyParameter("keywords", MatchingStation_keywords);

        System.out.println(BaseApplication.lng);
        System.out.println(BaseApplication.lat);

        utils.send(HttpRequest.HttpMethod.POST, "http://ykapp.example/App/MapFindPickingStationList", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.println(responseInfo.result);
                if (responseInfo.result != null) {
                    // The body is read as a JSON object with Status and Data fields; only a Status
                    // of "success" leads to drawing markers.
                    String Status =  JSON.parseObject(responseInfo.result).getString("Status");
                    JSON.parseObject(responseInfo.result).getString("Msg");
                    if(Status.equals("success")){
                        //判断是否要关闭弹出框
                        if(MatchingStation_popupWindow != null && MatchingStation_popupWindow.isShowing()){
                            MatchingStation_popupWindow.dismiss();
                            mBaiduMap.clear();
                        }
                        String Data = JSON.parseObject(responseInfo.result).getString("Data");
                        if(Data != null){
                            JSONArray strJsonArray = JSONArray.parseArray(Data);
                            // Data is parsed to an array, written back to a string and parsed
                            // again into station beans.
                            List<FindMatchingStationListMap> list= JSON.parseArray(strJsonArray.toJSONString(), FindMatchingStationListMap.class);

                            // An empty list shows a "nothing nearby" toast, and a null Data shows
                            // a "no more resources" toast. A non-success status and an HTTP
                            // failure both show the server-unreachable toast.
                            if(list.size()>0){
                                for (int i = 0; i < list.size(); i++) {
                                    // 经纬度
                                    LatLng point = new LatLng(list.get(i).getLatitude(), list.get(i).getLongitude());
                                    // 图标
                                    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.ggzphz);
                                    // Each marker carries its station's id, name and address in
                                    // its extra info for the marker click listener.
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("Identifier", list.get(i).getIdentifier());
                                    bundle.putString("Company",list.get(i).getName());
                                    bundle.putString("Address",list.get(i).getAddress());
                                    // 在地图上添加Marker，并显示
                                    OverlayOptions option = new MarkerOptions().position(point).icon(bitmap).extraInfo(bundle);
                                    mBaiduMap.addOverlay(option);
                                }
                            }else{
                                Toast.makeText(Map_zhaopeihuozhan_Activity.this,"附近没有资源！",Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            Toast.makeText(Map_zhaopeihuozhan_Activity.this,"没有更多资源！",Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(Map_zhaopeihuozhan_Activity.this,"未连接至服务器，请稍后重试...",Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Toast.makeText(Map_zhaopeihuozhan_Activity.this,"未连接至服务器，请稍后重试...",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds a new full-screen popup on every call and clears both filters first, so filters from
     * an earlier search are dropped even if the new popup is closed without searching.
     */
    private void MatchingStation_getPopupwindow() {
        MatchingStation_keywords =null;
        MatchingStation_areaId =null;
        View view = getLayoutInflater().inflate(R.layout.popup_findenterpriselist, null, false);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        // The popup is focusable so that the keyword EditText can take keyboard input.
        MatchingStation_popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        MatchingStation_popupWindow.setFocusable(true);
        MatchingStation_popupWindow.setOutsideTouchable(false);
        MatchingStation_popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Anchored below rela_title, so the title bar stays visible above the popup.
        MatchingStation_popupWindow.showAsDropDown(rela_title);
        ImageButton imgbtn_tanchu_guanbi = (ImageButton) view.findViewById(R.id.imgbtn_tanchu_guanbi);
        ImageButton imabtn_keyword_find =(ImageButton)view.findViewById(R.id.imabtn_keyword_find);
        MatchingStation_wls_ssdq = (WlSpring) view.findViewById(R.id.wls_ssdq);
        MatchingStation_edit_keyword =(EditText) view.findViewById(R.id.edit_keyword);

        //将地区类型装入list中
        List<DiquType2> diquTypes = DiquType.getDiquTypes();
        // The area names go to the chooser screen. The same diquTypes list later maps the chosen
        // name back to its id.
        ArrayList<String> strings = new ArrayList<>();
        for (DiquType2 diquType2 : diquTypes) {
            strings.add(diquType2.getDiquName());
        }

        MatchingStation_wls_ssdq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseApplication.SearchClass="找配货站地图";
                // Request code 0. The chosen name comes back through onActivityResult, which
                // writes it into MatchingStation_wls_ssdq.
                startActivityForResult(new Intent(Map_zhaopeihuozhan_Activity.this,ChooseTypeActivity.class).putStringArrayListExtra("liebiao",strings).putExtra("Title","请选择地区"),0);
            }
        });
        //进行查询
        imabtn_keyword_find.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取关键字
                MatchingStation_keywords = MatchingStation_edit_keyword.getText().toString().trim();
                // An empty or blank keyword becomes null, so the request sends no keyword filter.
                if (MatchingStation_keywords.equals("")){
                    MatchingStation_keywords =null;
                }
                //选择地区类型
                    for (int i = 0; i < diquTypes.size(); i++) {
                        if (MatchingStation_wls_ssdq.getCentText().equals(diquTypes.get(i).getDiquName())) {
                            MatchingStation_areaId = "" + diquTypes.get(i).getDiquYtpe();
                    }
                }
                // The search runs at the last pan center if a pan search has happened, else at the
                // app-wide position.
                if (lat>0){
                    MapFindPickingStationList(lat,lng);
                }else {
                    MapFindPickingStationList(BaseApplication.lat,BaseApplication.lng);
                }
            }
        });
        imgbtn_tanchu_guanbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MatchingStation_popupWindow.dismiss();
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK updates the area text; any other result keeps the previous choice.
        if (resultCode == RESULT_OK) {
            MatchingStation_wls_ssdq.setCentText(data.getStringExtra("Type"));
        }
    }

    @Override
    protected void onDestroy() {
        // 退出时销毁定位
        mLocClient.unRegisterLocationListener(myListener);
        mLocClient.stop();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        // Setting the view to null makes onReceiveLocation ignore any fix that still arrives
        // afterwards.
        mMapView = null;
        super.onDestroy();
    }
    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null)
                return;
            // The direction is fixed at 100 and not taken from the location; accuracy and
            // coordinates come from the fix.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            // Only the first fix moves the camera and stores the position in
            // BaseApplication.latlng, which the returnMyself button centers on.
            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
                mBaiduMap.animateMapStatus(u);
                BaseApplication.latlng=ll;
            }
        }

        /**
         * POI location callbacks are received and ignored.
         */
        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

}
