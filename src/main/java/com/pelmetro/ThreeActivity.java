/*
 * Shows a map of nearby resources of one kind, picked by BaseApplication.MoreMapType ("clbx",
 * "wxpj", "hwbx", "pszx" or "sb"), and can re-run the search around a new map centre or with
 * filters. initView sets up the map and location client, chooses the endpoint URL and marker icon
 * for the kind, and runs the first query at the app-wide coordinates. MapMy posts the current
 * filters plus coordinates and turns each returned entry into a marker. A marker's extras hold its
 * name and address, and its period holds the identifier, which VehicleMark reads back to open
 * DetailActivity. Filter ids come back through onActivityResult, and the popup helpers trigger a
 * new query by calling getShuju through the Srechable interface.
 */
package com.pelmetro;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.pelmetro.base.BaseActivity;
import com.pelmetro.base.BaseApplication;
import com.pelmetro.beans.MapFindDistributionCenterList;
import com.pelmetro.beans.MapHouYun;
import com.pelmetro.beans.MapInsurance;
import com.pelmetro.http.MyHttp;
import com.pelmetro.http.MyListCallback;
import com.pelmetro.http.MyRequest;
import com.pelmetro.utils.Logger.Timber;
import com.pelmetro.utils.MapDistance;
import com.pelmetro.widget.WlSpring;
import com.pelmetro.wlinterface.Srechable;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Implements Srechable so the popup helpers created on the search click can call getShuju to
 * re-run the map query.
 */
public class ThreeActivity  extends BaseActivity implements Srechable{
    private ImageView returnMyself,huatong; //定位我的位置
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    /**
     * Created with the field so that initView registers, and onDestroy unregisters, the same
     * listener instance.
     */
    private MyLocationListenner myListener = new MyLocationListenner();
    private LocationClient mLocClient;
    /**
     * Only the first fix recentres the map, records BaseApplication.latlng and installs the marker
     * click listener; later fixes just move the location dot.
     */
    boolean isFirstLoc = true;// 是否首次定位

    private ImageView img_cent;
    private RelativeLayout rela_title;
    private ImageView search; //搜索按钮
    private EditText et_guangjianzi_fin;
    private String keyWords = "";
    /**
     * Filter ids sent by MapMy; 0 means no choice, and the matching body parameter is then left
     * out.
     */
    private int areaId,financialType,organizationType,serviceType,distributionType,FinanciaType,servicetype;
    /**
     * Helpers are created anew on each search click; onActivityResult writes picked labels into
     * their widgets, so the helper for the active kind must exist before a picker result arrives.
     */
    FindInsuranceActivity insurance;
    FindRepairActivity repair;
    FindYunInsuranceActivity yuninsurance;
    FindDCActivity dc;
    FindEquipmentActivity equipment;
    /**
     * Centre of the last query made after a pan; while it stays 0 the code treats it as unset and
     * falls back to BaseApplication.lat and lng.
     */
    private double mLat;// 中心点的纬度
    private double mLng;// 中心点的经度

    /**
     * Only the province, city and county ids are read, and only for "sb"; they stay null until the
     * region picker returns.
     */
    private String findcar_provinceId = null;
    private String findcar_provinceId2 = null;
    private String findcar_cityId = null;
    private String findcar_cityId2 = null;
    private String findcar_countyId = null;
    private String findcar_countyId2 = null;
    private String findcar_keyWords = null;
    /**
     * url is chosen per kind in initView and must be set before MapMy runs, since MapMy posts to
     * it.
     */
    private String url,type,jiayoujiaqiName;
    /**
     * Drawable resource id used as the icon of every marker added by MapMy.
     */
    private int mapmark;//地图显示的图标
    private boolean isShow;

    /**
     * map1 turns a chosen region label into its area id; map2 turns a type label into its type id.
     * Both are passed to each popup helper and read in onActivityResult.
     */
    private LinkedHashMap<String, Integer> map1 = new LinkedHashMap<String,Integer>();
    private LinkedHashMap<String, Integer> map2 = new LinkedHashMap<String,Integer>();
    WlSpring wls_place,wls_type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_map);
        // Must run before the listeners below are attached, because it assigns mBaiduMap, huatong
        // and search.
        initView();
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            // 移动结束后回调
            @Override
            public void onMapStatusChangeFinish(MapStatus arg0) {
                int[] mapViewLocation = new int[2];
                mMapView.getLocationOnScreen(mapViewLocation);
                // Position of the map's centre relative to the view: half its size. For a
                // 1080x1600 view, this gives (540, 800), which is then projected to a LatLng.
                Point targetPoint = new Point(mMapView.getWidth() / 2, mMapView.getHeight() / 2);
                LatLng centre = (mBaiduMap.getProjection().fromScreenLocation(targetPoint));
                // Logs the distance from the app-wide location to the new centre; it does not
                // affect the decision below.
                Timber.d(MapDistance.getInstance().getShortDistance(BaseApplication.lng,BaseApplication.lat,centre.longitude,centre.latitude));
                // Straight-line distance in metres from the new centre to the last queried centre,
                // or to the app location if none yet. Example: a pan of 1500 m gives 1500 and a
                // new query; a pan of 800 m does nothing.
                double Jue = 0;

                if (mLat > 0 && mLng > 0) {
                    Jue = DistanceUtil.getDistance(centre, new LatLng(mLat, mLng));
                } else {
                    Jue = DistanceUtil.getDistance(centre, new LatLng(BaseApplication.lat,BaseApplication.lng));
                }
                if (Jue > 1000) {
                    // Bounces the centre pin: it rises 70 px over 400 ms, then drops back over
                    // another 400 ms. play(oa2).after(oa) fixes that order.
                    ObjectAnimator oa = ObjectAnimator.ofFloat(img_cent, "translationY", -70).setDuration(400);
                    ObjectAnimator oa2 = ObjectAnimator.ofFloat(img_cent, "translationY", 0).setDuration(400);
                    AnimatorSet set = new AnimatorSet();
                    set.play(oa2).after(oa);
                    set.start();
                    // Saving the centre before MapMy makes the next pan measure from here and lets
                    // getShuju reuse this point.
                    mLat = centre.latitude;
                    mLng = centre.longitude;
                    MapMy(mLat,mLng);
                    Log.i("location==", centre.toString());
                }
            }
            @Override
            public void onMapStatusChangeStart(MapStatus arg0) {
            }
            @Override
            public void onMapStatusChange(MapStatus arg0) {
            }
        });

        //点击话筒图标获取语音
        huatong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each kind sets BaseApplication.column and passes a kind tag under the extra key
                // "560" to VoiceActivity; any other MoreMapType value makes the button do nothing.
                if (BaseApplication.MoreMapType.equals("clbx")){
                    BaseApplication.column = 33;
                    startActivity(new Intent(ThreeActivity.this,VoiceActivity.class).putExtra("560","FindInsurance"));
                }else if (BaseApplication.MoreMapType.equals("wxpj")){
                    BaseApplication.column = 34;
                    startActivity(new Intent(ThreeActivity.this,VoiceActivity.class).putExtra("560","FindRepair"));
                }else if(BaseApplication.MoreMapType.equals("hwbx")){
                    BaseApplication.column = 36;
                    startActivity(new Intent(ThreeActivity.this,VoiceActivity.class).putExtra("560","YunInsurance"));
                }else if (BaseApplication.MoreMapType.equals("pszx")){
                    BaseApplication.column = 5;
                    startActivity(new Intent(ThreeActivity.this,VoiceActivity.class).putExtra("560","DCA"));
                }else if (BaseApplication.MoreMapType.equals("sb")){
                    BaseApplication.column = 37;
                    startActivity(new Intent(ThreeActivity.this,VoiceActivity.class).putExtra("560","Equipment"));
                }

            }
        });

        search.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("InflateParams")
            @Override
            public void onClick(View v) {
                // Each click builds a fresh helper, registers this activity as its search target
                // and opens its popup over the title bar with map1 and map2.
                if (BaseApplication.MoreMapType.equals("clbx")){
                    insurance = new FindInsuranceActivity();
                    insurance.setSerchable(ThreeActivity.this);
                    keyWords = insurance.getPopupwindow1(ThreeActivity.this,rela_title,map1,map2);
                    // The new popup shows its placeholders, so no region or type is chosen, as in
                    // the list popups.
                    areaId = organizationType = 0;
                }else if (BaseApplication.MoreMapType.equals("wxpj")){
                    repair = new FindRepairActivity();
                    repair.setSerchable(ThreeActivity.this);
                    keyWords = repair.getPopupwindow1(ThreeActivity.this,rela_title,map1,map2);
                    areaId = servicetype = 0;
                }else if(BaseApplication.MoreMapType.equals("hwbx")){
                    // The title is replaced here with text that differs from the one initView sets
                    // for this kind.
                    txt_title.setText("找货物保险");
                    yuninsurance = new FindYunInsuranceActivity();
                    yuninsurance.setSerchable(ThreeActivity.this);
                    keyWords = yuninsurance.getPopupwindow1(ThreeActivity.this,rela_title,map1,map2);
                    areaId = financialType = 0;
                }else if (BaseApplication.MoreMapType.equals("pszx")){
                    dc = new FindDCActivity();
                    areaId = distributionType = 0;
                    dc.setSerchable(ThreeActivity.this);
                    keyWords = dc.getPopupwindow1(ThreeActivity.this,rela_title,map1,map2);
                }else if (BaseApplication.MoreMapType.equals("sb")){
                    // For "sb" the popup's return value is not kept and no filter ids are reset.
                    equipment = new FindEquipmentActivity();
                    equipment.setSerchable(ThreeActivity.this);
                    equipment.getPopupwindow1(ThreeActivity.this,rela_title,map1,map2);
                }
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        rela_title = (RelativeLayout) findViewById(R.id.rela_title);
        img_cent = (ImageView)findViewById(R.id.imageButton);
        search = (ImageView) findViewById(R.id.search);
        returnMyself = (ImageView)findViewById(R.id.returnMyself);
        huatong = (ImageView)findViewById(R.id.huatong);
        mMapView = (MapView) findViewById(R.id.bmapView);
        // Hides the built-in zoom buttons and starts at zoom level 15.
        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(15.0f);
        mBaiduMap.setMapStatus(msu);
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // 定位初始化
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        // Requests GPS fixes in bd09ll coordinates, the system the map uses, repeated every 1000
        // ms. start() begins delivering them to myListener.
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setScanSpan(1000);
        option.setAddrType("all");
        mLocClient.setLocOption(option);
        mLocClient.start();
        returnMyself.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Recentres on BaseApplication.latlng without animation; that value is refreshed
                // by the first location fix in MyLocationListenner.
                MapStatus mMapStatus = new MapStatus.Builder()
                        .target(BaseApplication.latlng).build();
                MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
                        .newMapStatus(mMapStatus);
                mBaiduMap.setMapStatus(mMapStatusUpdate);
            }
        });

        // Each kind sets title, endpoint and icon, then queries at the app-wide coordinates. An
        // unknown kind leaves url null and makes no request.
        if (BaseApplication.MoreMapType.equals("clbx")){
            txt_title.setText("找车辆保险");
            url = "http://api.example/App/MapFindVehicleInsuranceList";
            mapmark = R.mipmap.ggclbx;
            MapMy(BaseApplication.lat,BaseApplication.lng);
        }else if (BaseApplication.MoreMapType.equals("wxpj")){
            txt_title.setText("找维修配件");
            url = "http://api.example/App/MapFindMaintenanceList";
            mapmark = R.mipmap.ggzqy;
            MapMy(BaseApplication.lat,BaseApplication.lng);
        }else if (BaseApplication.MoreMapType.equals("hwbx")){
            url = "http://api.example/find/SearchSuranceList";
            mapmark = R.mipmap.mapggzhyxz;
            MapMy(BaseApplication.lat,BaseApplication.lng);
            txt_title.setText("找货运险");
        }else if (BaseApplication.MoreMapType.equals("pszx")){
            txt_title.setText("找配送中心");
            url = "http://api.example/App/MapFindDistributionCenterList";
            mapmark = R.mipmap.ggzkdz;
            MapMy(BaseApplication.lat,BaseApplication.lng);
        }else if (BaseApplication.MoreMapType.equals("sb")){
            txt_title.setText("找设备");
            // SearchClass is set only for the equipment kind.
            BaseApplication.SearchClass = "Equipment";
            url = "http://api.example/find/MapFindEquipment";
            mapmark = R.mipmap.ggzphz;
            MapMy(BaseApplication.lat,BaseApplication.lng);
        }
    }



    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null) {
                return;
            }
            // The heading is fixed at 100 degrees instead of coming from the fix; accuracy radius
            // and position come from the fix.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 方向，顺时针0-360
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            if (isFirstLoc) {
                isFirstLoc = false;
                // First fix only: animates the map to the device and stores it app-wide for the
                // return-to-me button.
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
                mBaiduMap.animateMapStatus(u);
                BaseApplication.latlng = ll;
                // The marker click listener is installed only here, so taps on markers before the
                // first fix open no info window.
                mBaiduMap.setOnMarkerClickListener(new VehicleMark());
            }

        }

        /**
         * Not marked as an override and does nothing.
         */
        public void onReceivePoi(BDLocation poiLocation) {
        }
    }
    /**
     *
     * 地图显示
     */
    private void MapMy(double lat,double lng) {
        mBaiduMap.clear();
        MyRequest myRequest = new MyRequest();
        myRequest.setUrl(url);
        RequestParams params = new RequestParams();
        Timber.d(BaseApplication.MoreMapType + "类型");
        // For each kind, a filter goes in only when non-zero, and keywords only when
        // BaseApplication.Keys is non-empty; Keys must not be null or length() throws.
        if (BaseApplication.MoreMapType.equals("clbx")){
            if (areaId!=0) {
                params.addBodyParameter("areaId", String.valueOf(areaId));
            }
            if (organizationType != 0) {
                params.addBodyParameter("organizationType", String.valueOf(organizationType));
            }
            if (BaseApplication.Keys.length() > 0) {
                params.addBodyParameter("keyWords", BaseApplication.Keys);

            }
        }else if (BaseApplication.MoreMapType.equals("wxpj")){
            if (areaId!=0) {
                params.addBodyParameter("areaId", String.valueOf(areaId));
            }
            if (servicetype != 0) {
                params.addBodyParameter("servicetype", String.valueOf(servicetype));
            }
            if (BaseApplication.Keys.length() > 0) {
                params.addBodyParameter("keyWords", BaseApplication.Keys);
            }
        }else if (BaseApplication.MoreMapType.equals("hwbx")){
            txt_title.setText("找货物保险");
            params.addBodyParameter("page","39.642785");
            if (financialType != 0) {
                params.addBodyParameter("financialType", String.valueOf(financialType));
            }
            if (areaId != 0) {
                params.addBodyParameter("areaId", String.valueOf(areaId));
            }
            if (BaseApplication.Keys.length() > 0) {
                params.addBodyParameter("keyWords", BaseApplication.Keys);
            }
        }else if (BaseApplication.MoreMapType.equals("pszx")){
            if (distributionType != 0) {
                params.addBodyParameter("distributionType", String.valueOf(distributionType));
            }
            if (areaId != 0) {
                params.addBodyParameter("areaId", String.valueOf(areaId));
            }
            if (BaseApplication.Keys.length() > 0) {
                params.addBodyParameter("keyWords", BaseApplication.Keys);
            }
        }else if (BaseApplication.MoreMapType.equals("sb")){
            // Unlike the other kinds, "sb" sends the three region ids whether or not a region was
            // picked.
            params.addBodyParameter("provinceId", findcar_provinceId);
            params.addBodyParameter("cityId", findcar_cityId);
            params.addBodyParameter("countyId", findcar_countyId);
            if (BaseApplication.Keys.length() > 0) {
                params.addBodyParameter("keyWords", BaseApplication.Keys);
            }

        }
        // Coordinates are added for every kind after the filters.
        params.addBodyParameter("longitude", String.valueOf(lng));
        params.addBodyParameter("latitude", String.valueOf(lat));
        myRequest.setRequestParams(params);
        // MapHouYun.class is passed for every kind; onSuccess parses the raw string itself and
        // onListSuccess is empty.
        MyHttp.post(ThreeActivity.this, myRequest, new MyListCallback() {

            @Override
            public void onSuccess(String result) {
                // Replies of five characters or fewer count as no results. Example: "[]" has
                // length 2 and only shows the toast.
                if (result != null && result.length()>5){
                    if (BaseApplication.MoreMapType == "hwbx") {
                        // Each entry becomes a marker at its latitude and longitude, with the name
                        // under "a", the address under "b" and the identifier as period.
                        // VehicleMark reads these back. A non-numeric coordinate makes
                        // Double.valueOf throw here.
                        List<MapHouYun> lists = JSON.parseArray(result, MapHouYun.class);
                        if (lists.size() > 0) {
                            OverlayOptions option;
                            for (int i = 0; i < lists.size(); i++) {
                                LatLng point = new LatLng(Double.valueOf(lists.get(i).getLatitude()), Double.valueOf(lists.get(i).getLongitude()));
                                Bundle bundle = new Bundle();
                                bundle.putString("a", lists.get(i).getName());
                                bundle.putString("b", lists.get(i).getAddress());
                                BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(mapmark);
                                option = new MarkerOptions().position(point).extraInfo(bundle).period(lists.get(i).getIdentifier()).icon(bitmap);
                                mBaiduMap.addOverlay(option);
                            }
                        } else {
                            // Duration 1 is Toast.LENGTH_LONG; the 0 used in the outer else is
                            // LENGTH_SHORT.
                            Toast.makeText(ThreeActivity.this, "附近没有资源！", 1).show();
                        }
                    }else if (BaseApplication.MoreMapType == "clbx"){
                        // The reply is parsed to a JSONArray, printed again and parsed to beans.
                        // The beans match those from the direct parse used for "wxpj".
                        List<MapInsurance> lists = JSON.parseArray(JSONArray.parseArray(result).toJSONString(),MapInsurance.class);
                        Timber.d(lists.size()+"个");
                        if (lists.size() > 0) {
                            OverlayOptions option;
                            for (int i = 0; i < lists.size(); i++) {
                                LatLng point = new LatLng(Double.valueOf(lists.get(i).getLatitude()), Double.valueOf(lists.get(i).getLongitude()));
                                BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(mapmark);
                                Bundle bundle = new Bundle();
                                bundle.putString("a", lists.get(i).getInsuranceName());
                                bundle.putString("b", lists.get(i).getAddress());
                                option = new MarkerOptions().position(point).extraInfo(bundle).period(lists.get(i).getIdentifier()).icon(bitmap);
                                mBaiduMap.addOverlay(option);
                            }
                        }else{
                            Toast.makeText(ThreeActivity.this, "附近没有资源！", 1).show();
                        }
                    }else if (BaseApplication.MoreMapType == "wxpj"){
                        List<MapInsurance> lists = JSON.parseArray(result,MapInsurance.class);
                        if (lists.size() > 0) {
                            OverlayOptions option;
                            for (int i = 0; i < lists.size(); i++) {
                                LatLng point = new LatLng(Double.valueOf(lists.get(i).getLatitude()), Double.valueOf(lists.get(i).getLongitude()));
                                BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(mapmark);
                                Bundle bundle = new Bundle();
                                bundle.putString("a", lists.get(i).getInsuranceName());
                                bundle.putString("b", lists.get(i).getAddress());
                                option = new MarkerOptions().extraInfo(bundle).position(point).period(lists.get(i).getIdentifier()).icon(bitmap);
                                mBaiduMap.addOverlay(option);
                            }
                        }else{
                            Toast.makeText(ThreeActivity.this, "附近没有资源！", 1).show();
                        }
                    }else if (BaseApplication.MoreMapType == "pszx") {
                        List<MapFindDistributionCenterList> lists = JSON.parseArray(JSONArray.parseArray(result).toJSONString(), MapFindDistributionCenterList.class);
                        if (lists.size() > 0) {
                            OverlayOptions option;
                            for (int i = 0; i < lists.size(); i++) {
                                LatLng point = new LatLng(Double.valueOf(lists.get(i).getLatitude()), Double.valueOf(lists.get(i).getLongitude()));
                                BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(mapmark);
                                Bundle bundle = new Bundle();
                                bundle.putString("a", lists.get(i).getName());
                                bundle.putString("b", lists.get(i).getAddress());
                                option = new MarkerOptions().extraInfo(bundle).position(point).period(lists.get(i).getIdentifier()).icon(bitmap);
                                mBaiduMap.addOverlay(option);
                            }
                        } else {
                            Toast.makeText(ThreeActivity.this, "附近没有资源！", 1).show();
                        }
                    }else if (BaseApplication.MoreMapType == "sb") {
                        List<MapFindDistributionCenterList> lists = JSON.parseArray(JSONArray.parseArray(result).toJSONString(), MapFindDistributionCenterList.class);
                        if (lists.size() > 0) {
                            OverlayOptions option;
                            for (int i = 0; i < lists.size(); i++) {
                                // For "sb" alone, an entry whose coordinates do not parse is
                                // skipped and the loop carries on to the remaining entries.
                                LatLng point = null;
                                try {
                                    point = new LatLng(Double.valueOf(lists.get(i).getLatitude()), Double.valueOf(lists.get(i).getLongitude()));
                                }catch (Exception e){

                                }
                                if (point!=null){
                                    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(mapmark);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("a", lists.get(i).getName());
                                    bundle.putString("b", lists.get(i).getAddress());
                                    option = new MarkerOptions().extraInfo(bundle).position(point).period(lists.get(i).getIdentifier()).icon(bitmap);
                                    mBaiduMap.addOverlay(option);
                                }

                            }
                        } else {
                            Toast.makeText(ThreeActivity.this, "附近没有资源！", 1).show();
                        }
                    }
                }else{
                    Toast.makeText(ThreeActivity.this, "附近没有资源！", 0).show();
                }

                // Keywords are cleared after every successful reply, so a keyword search applies
                // to one query only. Later pans query without it. A failed request leaves them
                // set.
                BaseApplication.Keys = "";
            }

            @Override
            public void onFail(HttpException error) {

            }

            @Override
            public void onPress(long onLoading, Boolean isUploading) {

            }

            @Override
            public void onListSuccess(List result) {

            }
        }, MapHouYun.class);
    }


    @SuppressLint("InflateParams")
    public class VehicleMark implements
            BaiduMap.OnMarkerClickListener {
        @Override
        public boolean onMarkerClick(final Marker marker) {
            View view = LayoutInflater.from(ThreeActivity.this).inflate(
                    R.layout.view_storage, null);
            TextView txt_address = (TextView) view.findViewById(R.id.txt_storageAddress);
            TextView txt_storagename = (TextView) view.findViewById(R.id.txt_storagename);
            txt_storagename.setText(marker.getExtraInfo().getString("a"));
            Timber.d(marker.getExtraInfo().getString("a"));
            txt_address.setText(marker.getExtraInfo().getString("b"));

            InfoWindow mInfoWindow = new InfoWindow(BitmapDescriptorFactory
                    .fromView(view), marker.getPosition(), -50,
                    new InfoWindow.OnInfoWindowClickListener() {
                        @Override
                        public void onInfoWindowClick() {
                            // Opens DetailActivity with the fragment name for the active kind and
                            // the marker's period, as a string, as the identifier.
                            if (BaseApplication.MoreMapType.equals("clbx")) {
                                startActivity(new Intent(ThreeActivity.this, DetailActivity.class).putExtra("fragmentName", "FindInsurance").putExtra("Identifier",String.valueOf(marker.getPeriod())));
                            } else if (BaseApplication.MoreMapType.equals("wxpj")) {
                                startActivity(new Intent(ThreeActivity.this, DetailActivity.class).putExtra("fragmentName", "FindRepair").putExtra("Identifier",String.valueOf(marker.getPeriod())));
                            } else if (BaseApplication.MoreMapType.equals("hwbx")) {
                                startActivity(new Intent(ThreeActivity.this, DetailActivity.class).putExtra("fragmentName", "FindYuninsurance").putExtra("Identifier",String.valueOf(marker.getPeriod())));
                            } else if (BaseApplication.MoreMapType.equals("pszx")) {
                                startActivity(new Intent(ThreeActivity.this, DetailActivity.class).putExtra("fragmentName", "FindDC").putExtra("Identifier",String.valueOf(marker.getPeriod())));
                            } else if (BaseApplication.MoreMapType.equals("sb")) {
                                startActivity(new Intent(ThreeActivity.this, DetailActivity.class).putExtra("fragmentName", "FindEquipment").putExtra("Identifier",String.valueOf(marker.getPeriod())));
                            }

                            // Applies the slide-in transition to the activity just started.
                            overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
                        }
                    });

            mBaiduMap.showInfoWindow(mInfoWindow);
            return true;

        }
    }

    /**
     * 调用fragment里的方法 搜索
     */
    @Override
    public void getShuju() {
        // Called by the popup helpers to run a search: it uses the last panned centre if one
        // exists, otherwise the app-wide location. Only mLat is checked.
        if(mLat>0) {
            MapMy(mLat,mLng);
        }else{
            MapMy(BaseApplication.lat,BaseApplication.lng);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id>R.id.txt_position2){
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode -1, Activity.RESULT_OK, is handled; data must then be non-null and carry
        // a "source" extra.
        switch (resultCode){
            case -1:
                // "diqu" returns a region label in "Type". It is shown in the active helper's
                // region widget and turned into areaId through map1.
                if (data.getStringExtra("source").equals("diqu")){
                    if (BaseApplication.MoreMapType.equals("clbx")) {
                        insurance.wlsSsdq.setCentText(data.getStringExtra("Type"));
                    } else if (BaseApplication.MoreMapType.equals("wxpj")) {
                        repair.wlsSsdq.setCentText(data.getStringExtra("Type"));
                    } else if(BaseApplication.MoreMapType.equals("hwbx")){
                        yuninsurance.wlsSsdq.setCentText(data.getStringExtra("Type"));
                    } else if (BaseApplication.MoreMapType.equals("pszx")){
                        dc.wlsSsdq.setCentText(data.getStringExtra("Type"));
                    }else if (BaseApplication.MoreMapType.equals("sb")){
                        equipment.wlsSsdq.setCentText(data.getStringExtra("Type"));
                    }
                    areaId = map1.get(data.getStringExtra("Type"));
                    Timber.d(data.getStringExtra("Type")+"个");
                }else if (data.getStringExtra("source").equals("jigou")){
                    insurance.wlsJglx.setCentText(data.getStringExtra("Type"));
                    organizationType = map2.get(data.getStringExtra("Type"));
                }else if(data.getStringExtra("source").equals("fuwu")){
                    repair.wlsJglx.setCentText(data.getStringExtra("Type"));
                    servicetype = map2.get(data.getStringExtra("Type"));
                }else if(data.getStringExtra("source").equals("peisong")){
                    dc.wlsPslb.setCentText(data.getStringExtra("Type"));
                    distributionType = map2.get(data.getStringExtra("Type"));
                    Timber.d(data.getStringExtra("Type")+"个");
                }else if(BaseApplication.MoreMapType.equals("sb") && BaseApplication.MapFindCarType == 1){
                    equipment.wlsSsdq.setCentText(data.getStringExtra("address"));
                    findcar_provinceId = data.getIntExtra("ProvinceId", 0) + "";
                    findcar_cityId = data.getIntExtra("CityId", 0) + "";
                    findcar_countyId = data.getIntExtra("CountyId", 0) + "";
                }else if (data.getStringExtra("source").equals("huoyun")){
                    yuninsurance.wlsHyxlx.setCentText(data.getStringExtra("Type"));
                    financialType = map2.get(data.getStringExtra("Type"));
                    Timber.d(data.getStringExtra("Type")+"个");
                }
                break;
        }
    }
    @Override
    protected void onDestroy() {
        // Location updates stop and the listener is removed before the map is destroyed. Setting
        // mMapView to null makes any fix still arriving return early in onReceiveLocation.
        mLocClient.stop();
        mLocClient.unRegisterLocationListener(myListener);
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
    }
}
