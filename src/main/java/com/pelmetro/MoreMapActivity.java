/*
 * Shows a Baidu map centred on the device's location and puts one marker on it for each record a
 * search endpoint returns. Which search runs is chosen by the static BaseApplication.MoreMapType
 * string. initView sets the title and, for modes that have a url and mapmark, starts MapMy at
 * once, while onCreate dispatches the other modes to their own loaders. Every loader POSTs
 * longitude and latitude from BaseApplication plus optional filters, reads Status, Msg and Data
 * from the JSON reply, and adds a marker for each parsed bean. Popups collect filters through
 * child activities, and onActivityResult stores the chosen ids in fields that the next request
 * reads.
 */
package com.pelmetro;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.pelmetro.base.BaseActivity;
import com.pelmetro.base.BaseApplication;
import com.pelmetro.beans.DiquType;
import com.pelmetro.beans.DiquType2;
import com.pelmetro.beans.FindMatchingStationListMap;
import com.pelmetro.beans.MapFindExpressList;
import com.pelmetro.beans.MapFindFinancialList;
import com.pelmetro.beans.MapFindTerminalList;
import com.pelmetro.beans.MapHouYun;
import com.pelmetro.beans.MapInsurance;
import com.pelmetro.utils.Logger.Timber;
import com.pelmetro.widget.WlSpring;
import com.pelmetro.wlinterface.Srechable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The activity implements Srechable so that a search screen can ask it to reload through getShuju.
 * All filter state lives in plain instance fields. They are written by popups and onActivityResult
 * and read later by whichever loader runs next.
 */
public class MoreMapActivity extends BaseActivity implements Srechable {
    private MapView mMapView;
    private ImageView returnMyself;
    private BaiduMap mBaiduMap;
    private ImageView search;
    private ImageView huatong;
    private LocationClient mLocClient;
    /**
     * A single listener instance is created with the activity. initView registers it and onDestroy
     * unregisters it, so both calls must refer to this same object.
     */
    private MyLocationListenner myListener = new MyLocationListenner();
    /**
     * Cleared by the first location fix. After that, periodic fixes only move the my-location dot
     * and no longer recentre the map.
     */
    boolean isFirstLoc = true;// 是否首次定位
    /**
     * Endpoint used by MapMy. It is assigned in initView only for the "clbx", "wxpj", "hwbx",
     * "pszx" and "sb" modes, and MapMy posts to it.
     */
    private String url;
    /**
     * Drawable resource id for the marker icon that MapMy's callback draws. It is set together
     * with url in initView.
     */
    private int mapmark;
    private RelativeLayout rela_title;
    //配送中心
    FindDCActivity dc;
    /**
     * Area filter id. 0 means no area chosen: MapMy omits it when 0, but the gas station and
     * finance loaders send it whenever isShow is true, even if it is 0. It is written by
     * onActivityResult, either from request code 1 or from the "diqu" source.
     */
    private int areaId;
    /**
     * Filter sent by MapMy in "pszx" mode only when nonzero. It is written from map2 in the
     * "peisong" branch of onActivityResult.
     */
    private int distributionType;
    /**
     * Lower-case field used only by MapMy in "wxpj" mode and filled by the "fuwu" branch. It is a
     * different field from serviceType further down, which the gas station search uses.
     */
    private int servicetype;
    private int organizationType;
    private int financialType;
    /**
     * Starts non-null so that MapMy's length checks can run before any keyword is entered. MapMy
     * sends it only when it is longer than two characters.
     */
    private String keyWords = "";
    private WlSpring wls_ssdq;
    WlSpring wls_place;
    WlSpring wls_type;
    private EditText edit_keyword;
    /**
     * Enterprise search parameters. They stay null until the popup's find button fills them, and
     * MapFindEnterpriseList sends them even while they are null.
     */
    private String keys;
    private String countyId;
    private String type;
    //找设备
    FindEquipmentActivity equipment;
    FindYunInsuranceActivity yuninsurance;
    FindInsuranceActivity insurance;
    FindRepairActivity repair;
    /**
     * Equipment ("sb") filters. MapMy sends all four as they are, so they are posted as null
     * unless something assigns them first.
     */
    private String findcar_provinceId = null;
    private String findcar_provinceId2 = null;
    private String findcar_cityId = null;
    private String findcar_cityId2 = null;
    private String findcar_countyId = null;
    private String findcar_countyId2 = null;
    private String findcar_keyWords = null;
    /**
     * Maps a display name returned by a chooser activity to its numeric area id. onActivityResult
     * looks up the "Type" extra here for the "diqu" source.
     */
    private LinkedHashMap<String, Integer> map1 = new LinkedHashMap<>();
    /**
     * Maps a display name to a type id for the "jigou", "fuwu", "peisong" and "huoyun" sources in
     * onActivityResult.
     */
    private LinkedHashMap<String, Integer> map2 = new LinkedHashMap<>();
    /**
     * Holds only the enterprise popup built by getPopupwindow. MapFindEnterpriseList dismisses it
     * after a successful reply. The other popups use local variables with the same name.
     */
    private PopupWindow popupWindow;
    //加油加气站参数
    private int serviceType;
    /**
     * Finance product type id from request code 3. getMapFindFinancialList sends it under the key
     * "FinanciaType" once isShow is true.
     */
    private int FinanciaType;
    private String jiayoujiaqiName;
    private EditText et_guangjianzi_fin;
    /**
     * Set to true by the find buttons of the garden, end-node, gas station and finance popups.
     * Nothing in this class sets it back to false, so later loads keep sending the popup filters.
     */
    private boolean isShow;//点击过查找按钮后才传递弹窗中的查询参数

    /**
     * Sets up the map and location tracking first through initView, then starts the loader that
     * belongs to the current MoreMapType.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // BMapManager.init runs for every mode except "pszx".
        if (!BaseApplication.MoreMapType.equals("pszx")) {
            BMapManager.init();
        }
        setContentView(R.layout.activity_more_map);
        // Must come before the dispatch below, because the loaders add overlays to mBaiduMap,
        // which initView assigns. initView may itself start MapMy for some modes.
        initView();

        // Only the listed mode strings start a loader here. The modes that have a url are loaded
        // from initView instead, and "FindEnterpriseListActivity" gets a title but no loader call
        // in this method.
        if (BaseApplication.MoreMapType.equals("FindMatchingStationListActivity")) {
            MapFindPickingStationList();
        }
        else if (BaseApplication.MoreMapType.equals("FindDeliveryActivity")) {
            getMapFindExpressList();
        }
        else if (BaseApplication.MoreMapType.equals("FindFinanceActivity")) {
            getMapFindFinancialList();
        }
        else if (BaseApplication.MoreMapType.equals("FindJiaYouZhanActivity")) {
            getMapFindGasStationList();
        }
        else if (BaseApplication.MoreMapType.equals("FindEndNodeActivity")) {
            MapFindTerminalList();
        }
        else if (BaseApplication.MoreMapType.equals("FindGardenActivity")) {
            MapFindLogisticsParkList();
        }
    }

    /**
     * Finds the views, sets the title for the current mode, configures the map and location
     * client, and wires the return-to-me and voice buttons.
     */
    @Override
    protected void initView() {
        super.initView();
        rela_title = (RelativeLayout) findViewById(R.id.rela_title);
        // First title chain, covering the modes that onCreate loads. The second chain below
        // repeats some of these titles and is evaluated independently.
        if (BaseApplication.MoreMapType.equals("FindDeliveryActivity")) {
            txt_title.setText("找快递");
        }
        else if (BaseApplication.MoreMapType.equals("FindFinanceActivity")) {
            txt_title.setText("找金融");
        }
        else if (BaseApplication.MoreMapType.equals("FindJiaYouZhanActivity")) {
            txt_title.setText("找加油加气站");
        }
        else if (BaseApplication.MoreMapType.equals("FindEndNodeActivity")) {
            txt_title.setText("找末端网点");
        }
        else if (BaseApplication.MoreMapType.equals("FindGardenActivity")) {
            txt_title.setText("找园区");
        }
        else if (BaseApplication.MoreMapType.equals("FindEnterpriseListActivity")) {
            txt_title.setText("找企业");
        }
        // The modes with a url and mapmark send MapMy right here. This happens before mBaiduMap is
        // looked up further down. mBaiduMap is read only inside the response callback, which runs
        // after initView has returned.
        if (BaseApplication.MoreMapType.equals("clbx")) {
            txt_title.setText("找车辆保险");
            url = "http://app.example/App/MapFindVehicleInsuranceList";
            mapmark = R.mipmap.mapggzhyxz;
            MapMy();
        }
        else if (BaseApplication.MoreMapType.equals("wxpj")) {
            txt_title.setText("找维修配件");
            url = "http://app.example/App/MapFindMaintenanceList";
            mapmark = R.mipmap.mapggzhyxz;
            MapMy();
        }
        else if (BaseApplication.MoreMapType.equals("hwbx")) {
            url = "http://app.example/find/SearchSuranceList";
            mapmark = R.mipmap.mapggzhyxz;
            MapMy();
            txt_title.setText("找货物保险");
        }
        else if (BaseApplication.MoreMapType.equals("FindJiaYouZhanActivity")) {
            txt_title.setText("找加油加气站");
        }
        else if (BaseApplication.MoreMapType.equals("FindEndNodeActivity")) {
            txt_title.setText("找末端网点");
        }
        else if (BaseApplication.MoreMapType.equals("FindGardenActivity")) {
            txt_title.setText("找园区");
        }
        else if (BaseApplication.MoreMapType.equals("FindEnterpriseListActivity")) {
            txt_title.setText("找企业");
        }
        else if (BaseApplication.MoreMapType.equals("pszx")) {
            txt_title.setText("配送中心");
            url = "http://app.example/App/MapFindDistributionCenterList";
            mapmark = R.mipmap.mapggzhyxz;
            MapMy();
        }
        else if (BaseApplication.MoreMapType.equals("sb")) {
            txt_title.setText("找设备");
            // Marks the search class as "Equipment" for the "sb" mode before its request is sent.
            BaseApplication.SearchClass = "Equipment";
            url = "http://app.example/find/MapFindEquipment";
            mapmark = R.mipmap.mapggzhyxz;
            MapMy();
        }
        search = (ImageView) findViewById(R.id.search);
        returnMyself = (ImageView) findViewById(R.id.returnMyself);
        huatong = (ImageView) findViewById(R.id.huatong);

        mMapView = (MapView) findViewById(R.id.bmapView);
        // 不显示默认的缩放控件
        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();
        // 地图改变为指定的缩放等级级别
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(15);
        // Applies zoom level 15 before location starts, so the first-fix animation in the listener
        // keeps this zoom and only changes the centre.
        mBaiduMap.setMapStatus(msu);
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // 定位初始化
        mLocClient = new LocationClient(this);
        // The listener is registered before start so that the first fix is delivered to it.
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        // 设置坐标类型-----获取到的坐标类型
        // gcj02返回国测局经纬度坐标系：国测局加密，bd09ll返回百度经纬度坐标系：百度加密
        // bd09返回百度墨卡托坐标系：百度加密
        option.setCoorType("bd09ll");
        // Asks for a new fix every 1000 ms. Each fix refreshes the my-location dot, but only the
        // first one recentres the map.
        option.setScanSpan(1000);
        // Requests full address information along with coordinates.
        option.setAddrType("all");
        mLocClient.setLocOption(option);
        // Starts tracking. onPause stops the client and onResume starts it again if it is not
        // running.
        mLocClient.start();

        returnMyself.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recentres on BaseApplication.latlng, which the listener stores at the first fix.
                // Only the target is set, so the current zoom is kept.
                MapStatus mMapStatus = new MapStatus.Builder().target(
                        BaseApplication.latlng).build();
                MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
                        .newMapStatus(mMapStatus);
                mBaiduMap.setMapStatus(mMapStatusUpdate);
            }
        });

        huatong.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens VoiceActivity on top of the map. No result is requested.
                startActivity(new Intent(MoreMapActivity.this,
                        VoiceActivity.class));
            }
        });
    }

    // 车辆保险，货物保险，维修配件, 配送中心的图标标注请求数据
    private void MapMy() {
        // Builds one POST for the url chosen in initView. Mode-specific filters come first, then
        // the two location fields. Markers from the reply are added on top of any already on the
        // map; nothing here clears them.
        RequestParams params = new RequestParams();
        // Example for "clbx": areaId 0 and keyWords "ab" give no filters, because 0 is skipped and
        // a two-character keyword fails the length check. Only longitude and latitude are sent.
        // With areaId 12 and keyWords "abc", both filters are added.
        if (BaseApplication.MoreMapType.equals("clbx")) {
            if (areaId != 0) {
                params.addBodyParameter("areaId", String.valueOf(areaId));
            }
            if (keyWords.length() > 2) {
                params.addBodyParameter("keyWords", keyWords);
            }
        }
        else if (BaseApplication.MoreMapType.equals("wxpj")) {
            if (areaId != 0) {
                params.addBodyParameter("areaId", String.valueOf(areaId));
            }
            if (servicetype != 0) {
                params.addBodyParameter("servicetype", String.valueOf(servicetype));
            }
            if (keyWords.length() > 2) {
                params.addBodyParameter("keyWords", keyWords);
            }
        }
        else if (BaseApplication.MoreMapType.equals("hwbx")) {
            txt_title.setText("找货物保险");
            params.addBodyParameter("page", "39.642785");
            if (financialType != 0) {
                params.addBodyParameter("financialType", String.valueOf(financialType));
            }
            if (areaId != 0) {
                params.addBodyParameter("areaId", String.valueOf(areaId));
            }
            if (keyWords.length() > 2) {
                params.addBodyParameter("keyWords", keyWords);
            }
        }
        else if (BaseApplication.MoreMapType.equals("pszx")) {
            if (distributionType != 0) {
                params.addBodyParameter("distributionType",
                        String.valueOf(distributionType));
            }
            if (areaId != 0) {
                params.addBodyParameter("areaId", String.valueOf(areaId));
            }
            if (keyWords.length() > 2) {
                params.addBodyParameter("keyWords", keyWords);
            }
        }
        else if (BaseApplication.MoreMapType.equals("sb")) {//找设备接口
            // The "sb" mode sends its four values without any checks, including nulls, unlike the
            // other modes above.
            params.addBodyParameter("provinceId", findcar_provinceId);
            params.addBodyParameter("cityId", findcar_cityId);
            params.addBodyParameter("countyId", findcar_countyId);
            params.addBodyParameter("keyWords", findcar_keyWords);
        }
        //两个参数一定有
        params.addBodyParameter("longitude", String.valueOf(BaseApplication.lng));
        // Coordinates are read from BaseApplication at send time. If location has not been stored
        // there yet, whatever value it holds is sent.
        params.addBodyParameter("latitude", String.valueOf(BaseApplication.lat));
        // Uses the shared HttpUtils from BaseApplication. The callback runs later, so filter
        // fields changed after this call do not affect this request.
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            //正确回调
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo.result != null) {
                    // The reply is expected to be a JSON object with string fields Status, Msg and
                    // Data. Msg is reused for every toast shown below when the reply is not
                    // usable.
                    String Status = com.alibaba.fastjson.JSON.parseObject(responseInfo.result).getString("Status");
                    String Msg = com.alibaba.fastjson.JSON.parseObject(responseInfo.result).getString("Msg");
                    if (Status.equals("success")) {
                        //获取定位数据
                        Timber.d(responseInfo.result);
                        String Data = com.alibaba.fastjson.JSON.parseObject(responseInfo.result).getString("Data");
                        if (Data != null) {
                            // Each mode parses Data into its own bean type. The "clbx" and "wxpj"
                            // modes share MapInsurance, and the "hwbx" mode uses MapHouYun.
                            if (BaseApplication.MoreMapType == "hwbx") {
                                //Data不为空时才开始加载地图图标
                                List<MapHouYun> lists = JSON.parseArray(Data, MapHouYun.class);
                                if (lists.size() > 0) {
                                    //经纬度不为空时才开始加载地图图标
                                    for (int i = 0; i < lists.size(); i++) {
                                        // Coordinates are converted with Double.valueOf before
                                        // building LatLng (latitude first, then longitude). One
                                        // marker option is built and added for each record.
                                        LatLng point = new LatLng(Double.valueOf(lists.get(i).getLatitude()), Double.valueOf(lists.get(i).getLongitude()));
                                        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(mapmark);
                                        OverlayOptions option = new MarkerOptions().position(point).icon(bitmap);
                                        mBaiduMap.addOverlay(option);
                                    }
                                }
                                else {
                                    // Shown when Data parses to an empty list. Markers from
                                    // earlier loads stay on the map.
                                    Toast.makeText(MoreMapActivity.this, Msg, Toast.LENGTH_LONG).show();
                                }
                            }
                            else if (BaseApplication.MoreMapType == "clbx") {
                                //MapInsurance
                                List<MapInsurance> lists = JSON.parseArray(JSONArray.parseArray(Data)
                                        .toJSONString(), MapInsurance.class);
                                if (lists.size() > 0) {
                                    //经纬度不为空时才开始加载地图图标
                                    for (int i = 0; i < lists.size(); i++) {
                                        LatLng point = new LatLng(Double.valueOf(lists.get(i)
                                                .getLatitude()), Double.valueOf(lists.get(i)
                                                .getLongitude()));
                                        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(mapmark);
                                        OverlayOptions option = new MarkerOptions().position(point)
                                                .icon(bitmap);
                                        mBaiduMap.addOverlay(option);
                                    }
                                }
                                else {
                                    Toast.makeText(MoreMapActivity.this, Msg, Toast.LENGTH_LONG).show();
                                }
                            }
                            else if (BaseApplication.MoreMapType == "wxpj") {
                                List<MapInsurance> lists = JSON.parseArray(JSONArray.parseArray(Data)
                                        .toJSONString(), MapInsurance.class);
                                if (lists.size() > 0) {
                                    for (int i = 0; i < lists.size(); i++) {
                                        LatLng point = new LatLng(Double.valueOf(lists.get(i).getLatitude()),
                                                Double.valueOf(lists.get(i).getLongitude()));
                                        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(mapmark);
                                        OverlayOptions option = new MarkerOptions().position(point).icon(bitmap);
                                        mBaiduMap.addOverlay(option);
                                    }
                                }
                                else {
                                    Toast.makeText(MoreMapActivity.this, Msg, Toast.LENGTH_LONG).show();
                                }
                            }
                            else if (BaseApplication.MoreMapType == "sb") {
                            }
                        }
                        else {
                            Toast.makeText(MoreMapActivity.this, Msg, Toast.LENGTH_LONG).show();
                        }
                    }
                    else {
                        Toast.makeText(MoreMapActivity.this, Msg, Toast.LENGTH_LONG).show();
                    }
                }
                else {
                    // A null result body is treated the same as a transport failure.
                    Toast.makeText(MoreMapActivity.this, "未连接至服务器，请重试...", Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                // Network or HTTP errors only show a toast and leave the map unchanged.
                Toast.makeText(MoreMapActivity.this, "未连接至服务器，请重试...", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void chaDian(List<?> lists, String M) {
    }

    /**
     * 找企业
     */
    private void MapFindEnterpriseList() {
        // Creates its own HttpUtils for each call instead of the shared BaseApplication.utils.
        HttpUtils utils = new HttpUtils();
        RequestParams params = new RequestParams();
        //定位经纬度为必须参数
        params.addBodyParameter("longitude", "" + BaseApplication.lng);
        params.addBodyParameter("latitude", "" + BaseApplication.lat);
        //其他参数为可选参数
        params.addBodyParameter("type", type);
        params.addBodyParameter("countyId", countyId);
        params.addBodyParameter("keys", keys);
        utils.send(HttpRequest.HttpMethod.POST, "http://app.example/App/MapFindCompanyList", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.println(responseInfo.result);
                if (responseInfo.result != null) {
                    String Status = com.alibaba.fastjson.JSON.parseObject(responseInfo.result).getString("Status");
                    String Msg = com.alibaba.fastjson.JSON.parseObject(responseInfo.result).getString("Msg");
                    if (Status.equals("success")) {
                        // A successful reply closes the search popup before drawing. Error replies
                        // leave the popup open so the user can change the filters.
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                        //清除之前的覆盖物
                        mBaiduMap.clear();
                        // The map is cleared before new markers are drawn, so each enterprise
                        // search replaces the previous markers instead of adding to them.
                        String Data = com.alibaba.fastjson.JSON.parseObject(responseInfo.result).getString("Data");
                        if (Data != null) {
                            List<FindMatchingStationListMap> list = JSON.parseArray(JSONArray.parseArray(Data)
                                    .toJSONString(), FindMatchingStationListMap.class);
                            if (list.size() > 0) {
                                for (int i = 0; i < list.size(); i++) {
                                    LatLng point = new LatLng(list.get(i).getLatitude(), list.get(i).getLongitude());
                                    // Every enterprise marker uses the map_che icon.
                                    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.map_che);
                                    OverlayOptions option = new MarkerOptions().position(point).icon(bitmap);
                                    mBaiduMap.addOverlay(option);
                                }
                            }
                            else {
                                Toast.makeText(MoreMapActivity.this, Msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                        else {
                            Toast.makeText(MoreMapActivity.this, Msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                    else {
                        // When Status is not "success", a fixed server message is shown instead of
                        // Msg. A null result body shows nothing at all.
                        Toast.makeText(MoreMapActivity.this, "未连接至服务器，请稍后重试...", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(MoreMapActivity.this, "未连接至服务器，请稍后重试...", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds the enterprise search popup below the title bar. The area picker opens
     * ChooseTypeActivity, and the find button converts the keyword and the chosen area name into
     * keys and countyId before calling MapFindEnterpriseList.
     */
    private void getPopupwindow() {
        View view = getLayoutInflater().inflate(R.layout.popup_findenterpriselist, null, false);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        // A full-screen, focusable popup. Focus is needed so the keyword EditText can take input.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setFocusable(true);
        // Touches outside do not close it. It closes through the close button or after a
        // successful search.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.showAsDropDown(rela_title);
        ImageButton imgbtn_tanchu_guanbi = (ImageButton) view.findViewById(R.id.imgbtn_tanchu_guanbi);
        ImageButton imabtn_keyword_find = (ImageButton) view.findViewById(R.id.imabtn_keyword_find);
        wls_ssdq = (WlSpring) view.findViewById(R.id.wls_ssdq);
        edit_keyword = (EditText) view.findViewById(R.id.edit_keyword);
        // strings is built in the same order as diquTypes, so the chooser shows the area names
        // from DiquType in their original order.
        final List<DiquType2> diquTypes = DiquType.getDiquTypes();
        final List<String> strings = new ArrayList<String>();
        for (DiquType2 diquType2 : diquTypes) {
            strings.add(diquType2.getDiquName());
        }
        wls_ssdq.setOnClickListener(new OnClickListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onClick(View v) {
                // Uses request code 0. onActivityResult's "seleceType" branch is the one that
                // writes a chosen text into wls_ssdq.
                BaseApplication.SearchClass = "找企业地图";
                startActivityForResult(new Intent(MoreMapActivity.this, ChooseTypeActivity.class).putStringArrayListExtra("liebiao", (ArrayList<String>) strings).putExtra("Title", "请选择地区"), 0);
            }
        });
        //弹窗查询按钮监听
        imabtn_keyword_find.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are reset on every click so earlier choices do not carry over. A
                // blank keyword becomes null.
                keys = null;
                countyId = null;
                keys = edit_keyword.getText().toString().trim();
                if (keys.equals("")) {
                    keys = null;
                }
                // Looks up the displayed area name among diquTypes. If several entries match, the
                // last one wins. If none match, countyId stays null. Example: if the text equals
                // the name at index 2, countyId becomes the string form of that entry's
                // getDiquYtpe().
                for (int i = 0; i < diquTypes.size(); i++) {
                    if (wls_ssdq.getCentText().equals(diquTypes.get(i).getDiquName())) {
                        countyId = "" + diquTypes.get(i).getDiquYtpe();
                    }
                }
                MapFindEnterpriseList();
            }
        });
        //关闭弹窗
        imgbtn_tanchu_guanbi.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the popup without searching.
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 找配货站 在地图上标注
     */
    private void MapFindPickingStationList() {
        // Only the location is sent; this search takes no filters.
        HttpUtils utils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("longitude", "" + BaseApplication.lng);
        params.addBodyParameter("latitude", "" + BaseApplication.lat);
        System.out.println(BaseApplication.lng);
        System.out.println(BaseApplication.lat);
        utils.send(HttpRequest.HttpMethod.POST, "http://app.example/App/MapFindPickingStationList", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.println(responseInfo.result);
                if (responseInfo.result != null) {
                    String Status = com.alibaba.fastjson.JSON.parseObject(responseInfo.result).getString("Status");
                    String Msg = com.alibaba.fastjson.JSON.parseObject(responseInfo.result).getString("Msg");
                    if (Status.equals("success")) {
                        String Data = com.alibaba.fastjson.JSON.parseObject(responseInfo.result).getString("Data");
                        if (Data != null) {
                            List<FindMatchingStationListMap> list = JSON.parseArray(JSONArray.parseArray(Data)
                                    .toJSONString(), FindMatchingStationListMap.class);
                            if (list.size() > 0) {
                                for (int i = 0; i < list.size(); i++) {
                                    LatLng point = new LatLng(list.get(i).getLatitude(), list.get(i).getLongitude());
                                    // One ggzsbw marker per station. An empty list shows Msg and
                                    // leaves the map as it is.
                                    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.ggzsbw);
                                    OverlayOptions option = new MarkerOptions().position(point).icon(bitmap);
                                    mBaiduMap.addOverlay(option);
                                }
                            }
                            else {
                                Toast.makeText(MoreMapActivity.this, Msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                        else {
                            Toast.makeText(MoreMapActivity.this, Msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                    else {
                        // When Status is not "success", a fixed message is shown rather than Msg.
                        Toast.makeText(MoreMapActivity.this, "未连接至服务器，请稍后重试...", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(MoreMapActivity.this, "未连接至服务器，请稍后重试...", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 找快递 在地图上标注
     */
    private void getMapFindExpressList() {
        // Loads express points using the location only.
        RequestParams params = new RequestParams();
        params.addBodyParameter("longitude", "" + BaseApplication.lng);
        params.addBodyParameter("latitude", "" + BaseApplication.lat);
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://app.example/App/MapFindExpressList", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo.result != null) {
                    String Status = com.alibaba.fastjson.JSON.parseObject(responseInfo.result).getString("Status");
                    String Msg = com.alibaba.fastjson.JSON.parseObject(responseInfo.result).getString("Msg");
                    if (Status.equals("success")) {
                        String Data = com.alibaba.fastjson.JSON.parseObject(responseInfo.result).getString("Data");
                        if (Data != null) {
                            JSONArray array = JSONArray.parseArray(Data);
                            List<MapFindExpressList> datas = JSON.parseArray(array.toJSONString(), MapFindExpressList.class);
                            // An empty list gives no toast and no change to the map.
                            if (datas.size() > 0) {
                                for (int i = 0; i < datas.size(); i++) {
                                    LatLng point = new LatLng(datas.get(i).getLatitude(), datas.get(i).getLongitude());
                                    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.ggzkdd);
                                    OverlayOptions option = new MarkerOptions().position(point).icon(bitmap);
                                    mBaiduMap.addOverlay(option);
                                }
                            }
                        }
                        else {
                            Toast.makeText(MoreMapActivity.this, Msg, Toast.LENGTH_LONG).show();
                        }
                    }
                    else {
                        Toast.makeText(MoreMapActivity.this, Msg, Toast.LENGTH_LONG).show();
                    }
                }
                else {
                    Toast.makeText(MoreMapActivity.this, "无法连接服务器，请重试...", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(MoreMapActivity.this, "无法连接服务器，请重试...", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 找园区
     */
    private void MapFindLogisticsParkList() {
        // Loads logistics parks using the location only. The reply is parsed with the same bean
        // and drawn with the same icon as the express search.
        RequestParams params = new RequestParams();
        params.addBodyParameter("longitude", "" + BaseApplication.lng);
        params.addBodyParameter("latitude", "" + BaseApplication.lat);
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://app.example/App/MapFindLogisticsParkList", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo.result != null) {
                    String Status = com.alibaba.fastjson.JSON.parseObject(responseInfo.result).getString("Status");
                    String Msg = com.alibaba.fastjson.JSON.parseObject(responseInfo.result).getString("Msg");
                    if (Status.equals("success")) {
                        String Data = com.alibaba.fastjson.JSON.parseObject(responseInfo.result).getString("Data");
                        if (Data != null) {
                            JSONArray array = JSONArray.parseArray(Data);
                            List<MapFindExpressList> datas = JSON.parseArray(array.toJSONString(), MapFindExpressList.class);
                            if (datas.size() > 0) {
                                for (int i = 0; i < datas.size(); i++) {
                                    LatLng point = new LatLng(datas.get(i).getLatitude(), datas.get(i).getLongitude());
                                    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.ggzkdd);
                                    OverlayOptions option = new MarkerOptions().position(point).icon(bitmap);
                                    mBaiduMap.addOverlay(option);
                                }
                            }
                        }
                        else {
                            Toast.makeText(MoreMapActivity.this, Msg, Toast.LENGTH_LONG).show();
                        }
                    }
                    else {
                        Toast.makeText(MoreMapActivity.this, Msg, Toast.LENGTH_LONG).show();
                    }
                }
                else {
                    Toast.makeText(MoreMapActivity.this, "无法连接服务器，请重试...", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(MoreMapActivity.this, "无法连接服务器，请重试...", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 找加油加气站
     */
    private void getMapFindGasStationList() {
        // Always sends the location. The popup's filters are added only after a popup find button
        // has set isShow.
        RequestParams params = new RequestParams();
        params.addBodyParameter("longitude", "" + BaseApplication.lng);
        params.addBodyParameter("latitude", "" + BaseApplication.lat);
        //当查找按钮点击过,弹窗中的查询参赛内容才进行有效传递
        if (isShow) {
            // Once isShow is true, areaId and serviceType are sent even when they are still 0. The
            // keywords value is posted as a literal.
            params.addBodyParameter("areaId", "" + areaId);
            params.addBodyParameter("keywords", "");
            params.addBodyParameter("serviceType", "" + serviceType);
        }
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://app.example/App/MapFindGasStationList", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo.result != null) {
                    String Status = com.alibaba.fastjson.JSON.parseObject(responseInfo.result).getString("Status");
                    String Msg = com.alibaba.fastjson.JSON.parseObject(responseInfo.result).getString("Msg");
                    if (Status.equals("success")) {
                        String Data = com.alibaba.fastjson.JSON.parseObject(responseInfo.result).getString("Data");
                        if (Data != null) {
                            JSONArray array = JSONArray.parseArray(Data);
                            List<MapFindExpressList> datas = JSON.parseArray(array.toJSONString(), MapFindExpressList.class);
                            // Non-empty results add ggzjyz markers to the existing ones. An empty
                            // result clears every overlay, including the markers from earlier
                            // searches.
                            if (datas.size() > 0) {
                                for (int i = 0; i < datas.size(); i++) {
                                    LatLng point = new LatLng(datas.get(i).getLatitude(), datas.get(i).getLongitude());
                                    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.ggzjyz);
                                    OverlayOptions option = new MarkerOptions().position(point).icon(bitmap);
                                    mBaiduMap.addOverlay(option);
                                }
                            }
                            else {
                                //清除之前所有的标注物
                                mBaiduMap.clear();
                            }
                        }
                        else {
                            Toast.makeText(MoreMapActivity.this, Msg, Toast.LENGTH_LONG).show();
                        }
                    }
                    else {
                        Toast.makeText(MoreMapActivity.this, Msg, Toast.LENGTH_LONG).show();
                    }
                }
                else {
                    Toast.makeText(MoreMapActivity.this, "无法连接服务器，请重试...", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(MoreMapActivity.this, "无法连接服务器，请重试...", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 找金融
     */
    private void getMapFindFinancialList() {
        // Loads financial points using the location, plus the popup filters once isShow is set.
        RequestParams params = new RequestParams();
        params.addBodyParameter("longitude", "" + BaseApplication.lng);
        params.addBodyParameter("latitude", "" + BaseApplication.lat);
        if (isShow) {
            params.addBodyParameter("areaId", "" + areaId);
            // Reads whichever EditText was last assigned to et_guangjianzi_fin. Any of the
            // end-node, garden or finance popups may have assigned it.
            params.addBodyParameter("keywords", et_guangjianzi_fin.getText().toString());
            params.addBodyParameter("FinanciaType", "" + FinanciaType);
        }
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://app.example/App/MapFindFinancialList", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo.result != null) {
                    String Status = com.alibaba.fastjson.JSON.parseObject(responseInfo.result).getString("Status");
                    String Msg = com.alibaba.fastjson.JSON.parseObject(responseInfo.result).getString("Msg");
                    if (Status.equals("success")) {
                        String Data = com.alibaba.fastjson.JSON.parseObject(responseInfo.result).getString("Data");
                        // Unlike the other loaders, a missing Data is treated as an empty list.
                        JSONArray array = JSONArray.parseArray(Data);
                        if (array == null) {
                            array = new JSONArray();
                        }
                        List<MapFindFinancialList> datas = JSON.parseArray(array.toJSONString(), MapFindFinancialList.class);
                        // Non-empty results add ggzjr markers. An empty list shows Msg and keeps
                        // the existing markers.
                        if (datas.size() > 0) {
                            for (int i = 0; i < datas.size(); i++) {
                                LatLng point = new LatLng(datas.get(i).getLatitude(), datas.get(i).getLongitude());
                                BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.ggzjr);
                                OverlayOptions option = new MarkerOptions().position(point).icon(bitmap);
                                mBaiduMap.addOverlay(option);
                            }
                        }
                        else {
                            Toast.makeText(MoreMapActivity.this, Msg, Toast.LENGTH_LONG).show();
                        }
                    }
                    else {
                        Toast.makeText(MoreMapActivity.this, Msg, Toast.LENGTH_LONG).show();
                    }
                }
                else {
                    Toast.makeText(MoreMapActivity.this, "无法连接服务器，请重试...", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(MoreMapActivity.this, "无法连接服务器，请重试...", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 找末端网点
     */
    private void MapFindTerminalList() {
        // Loads end-node points using the location only; popup filters are not added here.
        RequestParams params = new RequestParams();
        params.addBodyParameter("longitude", String.valueOf(BaseApplication.lng));
        params.addBodyParameter("latitude", String.valueOf(BaseApplication.lat));
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://app.example/App/MapFindTerminalList", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo.result != null) {
                    String Status = com.alibaba.fastjson.JSON.parseObject(responseInfo.result).getString("Status");
                    String Msg = com.alibaba.fastjson.JSON.parseObject(responseInfo.result).getString("Msg");
                    if (Status.equals("success")) {
                        String Data = com.alibaba.fastjson.JSON.parseObject(responseInfo.result).getString("Data");
                        if (Data != null) {
                            List<MapFindTerminalList> lists = JSON.parseArray(JSONArray.parseArray(Data)
                                    .toJSONString(), MapFindTerminalList.class);
                            if (lists.size() > 0) {
                                //经纬度不为空时才开始加载地图图标
                                for (int i = 0; i < lists.size(); i++) {
                                    LatLng point = new LatLng(lists.get(i).getLatitude(), lists.get(i).getLongitude());
                                    // Drawn with the wangdianaqp icon. An empty list clears the
                                    // map, matching the gas station loader.
                                    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.wangdianaqp);
                                    OverlayOptions option = new MarkerOptions().position(point).icon(bitmap);
                                    mBaiduMap.addOverlay(option);
                                }
                            }
                            else {
                                //没有符合条件的标注的时候清除以前的标注物
                                mBaiduMap.clear();
                            }
                        }
                        else {
                            Toast.makeText(MoreMapActivity.this, Msg, Toast.LENGTH_LONG).show();
                        }
                    }
                    else {
                        Toast.makeText(MoreMapActivity.this, Msg, Toast.LENGTH_LONG).show();
                    }
                }
                else {
                    Toast.makeText(MoreMapActivity.this, "未连接至服务器，请重试...", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(MoreMapActivity.this, "未连接至服务器，请重试...", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 监听接口---获取地图的数据
     */
    @Override
    public void getShuju() {
        // Repeats MapMy with the filter fields as they are now. Because MapMy does not clear the
        // map, old markers stay alongside the new ones.
        MapMy();
    }

    @Override
    protected void onResume() {
        // Resumes the MapView along with the activity and restarts location updates that onPause
        // stopped.
        super.onResume();
        mMapView.onResume();
        if (!mLocClient.isStarted()) {
            mLocClient.start();
        }
    }

    @Override
    protected void onPause() {
        // Location is stopped before the map pauses, so no fix arrives for a paused map.
        mLocClient.stop();
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Teardown order: detach the listener, stop the client, disable the location layer, then
        // destroy the map.
        mLocClient.unRegisterLocationListener(myListener);
        mLocClient.stop();
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        // A null mMapView is what makes the listener ignore any fix that arrives after
        // destruction.
        mMapView = null;
        super.onDestroy();
    }

    /**
     * 自定义方位定位监听器---用来定位到当前定位位置
     */
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            //map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null)
                return;
            // Builds the my-location data from each fix, using the fix radius as accuracy and a
            // fixed direction value.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            // Only the first fix animates the map to the user and is stored in
            // BaseApplication.latlng for the return button. Later fixes only update the dot.
            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
                mBaiduMap.animateMapStatus(u);
                //记录当前位置,供回到当前位置使用
                BaseApplication.latlng = ll;
            }
        }
        public void onReceivePoi(BDLocation poiLocation) {

        }
    }

    /**
     * 找末端网点的查询弹窗
     */
    private void showPopuoWindowEedNode() {
        // End-node search popup. It reuses the garden layout, but reads the keyword from the
        // et_guangjianzi_fin id.
        View view = getLayoutInflater().inflate(R.layout.popup_garden, null, false);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);

        // A local final variable so the listeners below can dismiss this popup. The popupWindow
        // field is left unchanged.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.showAsDropDown(rela_title);
        ImageButton mImageButton = (ImageButton) view.findViewById(R.id.img_btn_garden_close);
        mImageButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Reassigns the shared keyword field that getMapFindFinancialList reads.
        et_guangjianzi_fin = (EditText) view.findViewById(R.id.et_guangjianzi_fin);
        ImageButton find = (ImageButton) view.findViewById(R.id.img_find);
        wls_place = (WlSpring) view.findViewById(R.id.wls_place);
        wls_place.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks this activity as the caller. onActivityResult handles request code 1 only
                // while this marker equals "MoreMapActivity".
                ChoosePlaceActivity.ACTIVITY = "MoreMapActivity";
                startActivityForResult(new Intent(MoreMapActivity.this, ChoosePlaceActivity.class), 1);
            }
        });
        find.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turns on filter sending, starts the load and closes the popup straight away. The
                // markers arrive later in the callback.
                isShow = true;
                MapFindTerminalList();
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 找园区的查询弹窗
     */
    private void showPopuoWindowFindGarden() {
        // Garden search popup, built on the same layout as the end-node popup.
        View view = getLayoutInflater().inflate(R.layout.popup_garden, null, false);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);

        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.showAsDropDown(rela_title);
        ImageButton mImageButton = (ImageButton) view.findViewById(R.id.img_btn_garden_close);
        RelativeLayout rl_garden = (RelativeLayout) view.findViewById(R.id.rl_garden);
        // An alpha of 150 out of 255 makes the popup background partly see-through over the map.
        rl_garden.getBackground().setAlpha(150);
        // Here the shared keyword field points at the et_guangjianzi view instead of
        // et_guangjianzi_fin.
        et_guangjianzi_fin = (EditText) view.findViewById(R.id.et_guangjianzi);
        ImageButton imageButton = (ImageButton) view.findViewById(R.id.img_find);
        mImageButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        wls_place = (WlSpring) view.findViewById(R.id.wls_place);
        wls_place.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ChoosePlaceActivity.ACTIVITY = "MoreMapActivity";
                startActivityForResult(new Intent(MoreMapActivity.this, ChoosePlaceActivity.class), 1);
            }
        });
        imageButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets isShow and reloads parks. The park loader itself sends only the location.
                isShow = true;
                MapFindLogisticsParkList();
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 找加油加气站的查询弹窗
     */
    private void showPopuoWindowFindJiaYouZhan() {
        // Gas station search popup with an area picker (request code 1) and a service type picker
        // (request code 2).
        View view = getLayoutInflater().inflate(R.layout.popup_jiayou, null, false);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.showAsDropDown(rela_title);
        ImageButton mImageButton = (ImageButton) view.findViewById(R.id.img_btn_close);
        ImageButton find = (ImageButton) view.findViewById(R.id.img_jiayou_find);
        RelativeLayout rl_jiayou = (RelativeLayout) view.findViewById(R.id.rl_jiayou);
        rl_jiayou.getBackground().setAlpha(150);
        wls_place = (WlSpring) view.findViewById(R.id.wls_place_jiayou);
        wls_type = (WlSpring) view.findViewById(R.id.wls_type_jiayou);
        mImageButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        wls_place.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The place chooser result updates areaId and the wls_place text in
                // onActivityResult.
                ChoosePlaceActivity.ACTIVITY = "MoreMapActivity";
                Intent intent = new Intent(MoreMapActivity.this, ChoosePlaceActivity.class);
                startActivityForResult(intent, 1);
            }
        });
        wls_type.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The FROM marker must be "MoreMapActivity" for onActivityResult to accept the
                // result of request code 2.
                ChooseServerActivity.FROM = "MoreMapActivity";
                startActivityForResult(new Intent(MoreMapActivity.this, ChooseServerActivity.class), 2);
            }
        });
        find.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turns on filter sending so that areaId and serviceType go into the gas station
                // request.
                isShow = true;
                getMapFindGasStationList();
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 找金融的查询弹窗
     */
    private void showPopuoWindowFinFindFinance() {
        // Finance search popup with an area picker (request code 1), a finance type picker
        // (request code 3) and a keyword field.
        View view = getLayoutInflater().inflate(R.layout.popup_finance, null, false);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);

        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.showAsDropDown(rela_title);
        ImageView mImageButton = (ImageButton) view.findViewById(R.id.img_btn_close);
        RelativeLayout rl_finance = (RelativeLayout) view.findViewById(R.id.rl_finance);
        rl_finance.getBackground().setAlpha(150);
        ImageButton img_finance_find = (ImageButton) view.findViewById(R.id.img_finance_find);
        et_guangjianzi_fin = (EditText) view.findViewById(R.id.et_guangjianzi_fin);
        mImageButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        wls_place = (WlSpring) view.findViewById(R.id.wls_place_fin);
        wls_type = (WlSpring) view.findViewById(R.id.wls_type_fin);
        // Sets the type picker's placeholder text before any type has been chosen.
        wls_type.setCentText("金融产品类型");
        wls_place.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ChoosePlaceActivity.ACTIVITY = "MoreMapActivity";
                startActivityForResult(new Intent(MoreMapActivity.this, ChoosePlaceActivity.class), 1);
            }
        });
        wls_type.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The TYPE marker must be "MoreMapActivity" for onActivityResult to accept the
                // result of request code 3.
                ChooseFinanceTypeActivity.TYPE = "MoreMapActivity";
                startActivityForResult(new Intent(MoreMapActivity.this, ChooseFinanceTypeActivity.class), 3);
            }
        });
        img_finance_find.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends areaId, the keyword text and FinanciaType with the finance request.
                isShow = true;
                getMapFindFinancialList();
                popupWindow.dismiss();
            }
        });
    }

    /**
     * First stores popup choices by request code (1 area, 2 service type, 3 finance type), each
     * checked against its chooser's static marker. Then, for RESULT_OK, the "source" extra decides
     * which spinner and which id field to update.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (ChoosePlaceActivity.ACTIVITY == "MoreMapActivity") {
            // Requires both the marker and non-null data. areaId comes from the "id" extra and the
            // label from "close".
            if (requestCode == 1 && data != null) {
                areaId = data.getExtras().getInt("id");
                wls_place.setCentText(data.getExtras().getString("close"));
            }
        }
        if (ChooseServerActivity.FROM == "MoreMapActivity") {
            if (requestCode == 2 && data != null) {
                // The service name is kept in jiayoujiaqiName and shown in wls_type, and its id
                // goes into serviceType.
                jiayoujiaqiName = data.getExtras().getString("type");
                wls_type.setCentText(jiayoujiaqiName);
                serviceType = data.getExtras().getInt("id");
            }
        }
        if (ChooseFinanceTypeActivity.TYPE == "MoreMapActivity") {
            if (requestCode == 3 && data != null) {
                // The finance type label goes to wls_type and its id to FinanciaType.
                wls_type.setCentText(data.getExtras().getString("fintype"));
                FinanciaType = data.getExtras().getInt("finid");
            }
        }
        // These checks run for any RESULT_OK result, whatever the request code, after the
        // request-code branches above.
        switch (resultCode) {
            case Activity.RESULT_OK: {
                // "seleceType" writes the chosen text into the enterprise popup's area spinner.
                if (data.getStringExtra("source").equals("seleceType")) {
                    wls_ssdq.setCentText(data.getStringExtra("Type"));
                }
                switch (resultCode) {
                    case RESULT_OK: {
                        // "diqu" updates the area spinner of the sub-screen for the current mode,
                        // then maps the chosen name to areaId through map1.
                        if (data.getStringExtra("source").equals("diqu")) {
                            if (BaseApplication.MoreMapType.equals("clbx")) {
                                insurance.wlsSsdq.setCentText(data
                                        .getStringExtra("Type"));
                            }
                            else if (BaseApplication.MoreMapType.equals("wxpj")) {
                                repair.wlsSsdq.setCentText(data
                                        .getStringExtra("Type"));
                            }
                            else if (BaseApplication.MoreMapType.equals("hwbx")) {
                                txt_title.setText("找货物保险");
                                yuninsurance.wlsSsdq.setCentText(data
                                        .getStringExtra("Type"));
                            }
                            else if (BaseApplication.MoreMapType.equals("pszx")) {
                                dc.wlsSsdq.setCentText(data
                                        .getStringExtra("Type"));
                            }
                            else if (BaseApplication.MoreMapType.equals("sb")) {
                                equipment.wlsSsdq.setCentText(data
                                        .getStringExtra("Type"));
                            }
                            // 外面为地区 里面为服务类型
                            areaId = map1.get(data.getStringExtra("Type"));
                            // Logs the chosen name with a suffix appended.
                            Timber.d(data.getStringExtra("Type") + "个");
                        }
                        else if (data.getStringExtra("source").equals("jigou")) {
                            insurance.wlsJglx.setCentText(data
                                    .getStringExtra("Type"));
                            organizationType = map2.get(
                                    data.getStringExtra("Type"));
                        }
                        else if (data.getStringExtra("source").equals("fuwu")) {
                            repair.wlsJglx.setCentText(data
                                    .getStringExtra("Type"));
                            servicetype = map2.get(
                                    data.getStringExtra("Type"));
                        }
                        else if (data.getStringExtra("source").equals("peisong")) {
                            dc.wlsPslb.setCentText(data
                                    .getStringExtra("Type"));
                            distributionType = map2.get(
                                    data.getStringExtra("Type"));
                            Timber.d(data.getStringExtra("Type") + "个");
                        }

                        else if (BaseApplication.MapFindCarType == 1) {
                            equipment.wlsSsdq.setCentText(data
                                    .getStringExtra("address"));
                        }
                        else if (data.getStringExtra("source").equals("huoyun")) {
                            yuninsurance.wlsHyxlx.setCentText(data
                                    .getStringExtra("Type"));
                            financialType = map2.get(data
                                    .getStringExtra("Type"));
                            Timber.d(data.getStringExtra("Type") + "个");
                        }
                    }
                }
            }
            break;
        }
    }

}
