/*
 * Shows a Baidu map of companies near the user for the category passed in the launching intent,
 * and queries the server again whenever the map centre is dragged more than 1000 metres from the
 * last query point. Location fixes from the LocationClient update the blue-dot layer; only the
 * first fix recentres the map and stores the position in BaseApplication.latlng, which the return
 * button later uses. The search popup gathers an optional keyword and region id into the keys and
 * countyId fields, which MapFindEnterpriseList sends with every later request, including ones
 * triggered by dragging. Each successful response replaces all markers, and tapping a marker shows
 * that company's name and address in an info window.
 */
package com.pelmetro;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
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
import com.pelmetro.beans.MapZhoqiye;
import com.pelmetro.widget.WlSpring;

import java.util.ArrayList;
import java.util.List;

public class Map_zhaoqiye_Activity extends BaseActivity{

	private MapView mMapView;  
	private BaiduMap mBaiduMap;
	private LocationClient mLocClient;
	private MyLocationListenner myListener = new MyLocationListenner();
	boolean isFirstLoc = true;
	private ImageView img_center;//屏幕中心图标
	/**
	 * Metres between the centre where a map move ended and the last query point, recomputed each
	 * time a move finishes.
	 */
	private double distance;
	private ImageView search;
	private PopupWindow popupWindow;
	private ImageView huatong;
	/**
	 * Category from the launching intent, sent unchanged as the type parameter of every query.
	 */
	private String type;
	/**
	 * Centre of the last drag-triggered query; both stay 0 until the first drag over 1000 m, which
	 * is why callers test lat>0 and otherwise fall back to BaseApplication.lat and lng.
	 */
	private double lat,lng;
	private ImageView returnMyself;
	private WlSpring wls_ssdq;//所属地区
	private String countyId;//所属地区编号
	
	private String keys;//关键字
	private EditText edit_keyword;//关键字
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_zhaoqiye);
        initView();
        // The first query uses the app-wide stored coordinates because no location fix has arrived
        // yet; keys and countyId are still null here, so no keyword or region filter is applied.
        MapFindEnterpriseList(BaseApplication.lat, BaseApplication.lng);
    }
    
	private String title;
	
    protected void initView() {
    	super.initView();
    	title=getIntent().getStringExtra("title");
		txt_title.setText(title);
		type=getIntent().getStringExtra("type");
		search=(ImageView)findViewById(R.id.search);
		img_center=(ImageView)findViewById(R.id.img_center);
		returnMyself=(ImageView)findViewById(R.id.returnMyself);
		huatong=(ImageView)findViewById(R.id.huatong);
		mMapView = (MapView) findViewById(R.id.bmapView);
		mMapView.showZoomControls(false);
		mBaiduMap = mMapView.getMap(); 
		// 地图初始化
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(15.0f);
		mBaiduMap.setMapStatus(msu);
		mBaiduMap.setMyLocationEnabled(true);

		// 定位初始化
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// A location fix is requested every 1000 ms; each one refreshes the my-location layer
		// through MyLocationListenner.
		option.setScanSpan(1000);
		option.setAddrType("all");
		mLocClient.setLocOption(option);
		mLocClient.start();

		mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener(){
			@Override
			public void onMapStatusChange(MapStatus arg0) {}

			@Override
			public void onMapStatusChangeFinish(MapStatus mapStatus) {
				// Distance is measured from the last query point, or from the app's stored
				// position before any drag query has run.
				if(lat>0){
					distance=DistanceUtil.getDistance(mapStatus.target,new LatLng(lat, lng));
				}else{
					distance=DistanceUtil.getDistance(mapStatus.target,new LatLng(BaseApplication.lat,BaseApplication.lng));
				}
				
				// For example, a drag ending 1200 m away moves lat and lng to the new centre and
				// reloads the markers, while one ending 800 m away changes nothing, so small pans
				// keep the current markers.
				if(distance>1000){
					lat=mapStatus.target.latitude;
					lng=mapStatus.target.longitude;
					//这边就做的上下震动吧
					ObjectAnimator oa = ObjectAnimator.ofFloat(img_center, "translationY", -70f).setDuration(400);
					ObjectAnimator oa2 = ObjectAnimator.ofFloat(img_center, "translationY", 0f).setDuration(400);
					AnimatorSet set = new AnimatorSet();
					// The centre pin rises 70 px over 400 ms and then drops back over another 400
					// ms as a cue that a new search started.
					set.play(oa2).after(oa);
					set.start();
					MapFindEnterpriseList(lat,lng);
				}
			}

			@Override
			public void onMapStatusChangeStart(MapStatus arg0) {}
			
		});
		
		mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {

			@Override
			public boolean onMapPoiClick(MapPoi arg0) {
				return false;
			}
			
			@Override
			public void onMapClick(LatLng arg0) {
				// Tapping empty map closes any open info window.
				mBaiduMap.hideInfoWindow();
			}
		});
		
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			
			@Override
			public boolean onMarkerClick(Marker marker) {
				// The info window is rebuilt on every tap from the extras bundle that
				// MapFindEnterpriseList attached to the marker; it is drawn 40 pixels off the
				// marker position on the y axis.
				View view=LayoutInflater.from(Map_zhaoqiye_Activity.this).inflate(R.layout.moremap_peihuozhan, null);
				TextView name=(TextView)view.findViewById(R.id.name);
				TextView address=(TextView)view.findViewById(R.id.address);
				marker.getExtraInfo().getInt("Identifier");
				name.setText(marker.getExtraInfo().getString("Company"));
				address.setText(marker.getExtraInfo().getString("Address"));
				
				mBaiduMap.showInfoWindow(new InfoWindow(BitmapDescriptorFactory.fromView(view), marker.getPosition(), -40, new InfoWindow.OnInfoWindowClickListener(){
					@Override
					public void onInfoWindowClick() {
						if(BaseApplication.isLogin){
						}
					}
				}));
				// Returning true marks the marker click as handled.
				return true;
			}
		});
		
		huatong.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(Map_zhaoqiye_Activity.this,VoiceActivity.class);
				startActivity(intent);
			}
		});
		
		/**
		 * 搜索
		 */
		search.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getPopupwindow();
			}
		});
		
		/**
		 * 回到我的位置
		 */
		returnMyself.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Recentres on BaseApplication.latlng, which the first location fix sets in the
				// listener below.
				MapStatus  mMapStatus= new MapStatus.Builder().target(BaseApplication.latlng).build();  
				MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);  
		 		mBaiduMap.setMapStatus(mMapStatusUpdate);
			}
		});
    }
    
    
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不在处理新接收的位置
			if (location == null || mMapView == null)
				return;
			// Direction is fixed at 100 degrees; only the accuracy radius and coordinates come
			// from the fix.
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(100).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			// Only the first fix animates the map and records BaseApplication.latlng; later fixes
			// just move the location dot, so the user can pan freely.
			if (isFirstLoc) {
				isFirstLoc = false;
				LatLng ll = new LatLng(location.getLatitude(),
						location.getLongitude());
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
				mBaiduMap.animateMapStatus(u);
				BaseApplication.latlng=ll;
			} 
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}
    
	private void getPopupwindow(){
		View view=getLayoutInflater().inflate(R.layout.popup_findenterpriselist, null,false);
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		// A full-screen, focusable popup lets the keyword EditText receive keyboard input; the
		// transparent background drawable is set alongside it.
		popupWindow =new PopupWindow(view,LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(false);
		ColorDrawable dw = new ColorDrawable(0x00000000);
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.showAsDropDown(rela_title);
		
		ImageButton imgbtn_tanchu_guanbi=(ImageButton)view.findViewById(R.id.imgbtn_tanchu_guanbi);
		ImageButton imabtn_keyword_find=(ImageButton)view.findViewById(R.id.imabtn_keyword_find);
		wls_ssdq=(WlSpring)  view.findViewById(R.id.wls_ssdq);
		edit_keyword=(EditText)  view.findViewById(R.id.edit_keyword);
		
		// Region names are read from DiquType each time the popup opens; the same list is used to
		// turn the chosen name back into an id at search time.
		final List<DiquType2> diquTypes=DiquType.getDiquTypes();
		final ArrayList<String> strings=new ArrayList<>();
		for(DiquType2 diquType2:diquTypes){
			strings.add(diquType2.getDiquName());
		}
		wls_ssdq.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				BaseApplication.SearchClass="找企业地图";
				startActivityForResult(new Intent(Map_zhaoqiye_Activity.this,ChooseTypeActivity.class)
				.putStringArrayListExtra("liebiao", strings)
				.putExtra("Title", "请选择地区"),0);
			}
		});
		
		/**
		 * 根据关键字查询查询
		 */
		imabtn_keyword_find.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// An empty keyword becomes null, and the placeholder label means no region filter;
				// otherwise the region whose name matches the label supplies countyId, the last
				// match winning, and no match leaves countyId null.
				keys=null;
				countyId=null;
				keys=edit_keyword.getText().toString().trim();
				if(keys.equals("")){
					keys=null;
				}
				if(wls_ssdq.getCentText().equals("所属地区")){
					countyId=null;
				}else{
					for(int i=0;i<diquTypes.size();i++){
						if(wls_ssdq.getCentText().equals(diquTypes.get(i).getDiquName())){
							countyId=diquTypes.get(i).getDiquYtpe()+"";
						}
					}
				}
				// Searches run around the last drag query point if one exists, otherwise around
				// the app's stored position.
				if(lat>0){
					MapFindEnterpriseList(lat, lng);
				}else{
					MapFindEnterpriseList(BaseApplication.lat, BaseApplication.lng);
				}
			}
		});
		
		/**
		 * 关闭提示框
		 */
		imgbtn_tanchu_guanbi.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
	}
	 
	/**
	 * 地图查询附近企业列表
	 */
	private void MapFindEnterpriseList(double lat, double lng) {
		// Markers are cleared before the request, so a failed or empty search leaves the map
		// blank.
		mBaiduMap.clear();
		
		HttpUtils utils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("longitude", lng+"");
		params.addBodyParameter("latitude", lat+"");
		params.addBodyParameter("type", type);
		params.addBodyParameter("countyId", countyId);
		params.addBodyParameter("keys", keys);
		utils.send(HttpRequest.HttpMethod.POST, "http://api.example/App/MapFindCompanyList", params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						System.out.println(responseInfo.result);
						if (responseInfo.result != null) {
							String Status = JSON.parseObject(responseInfo.result).getString("Status");
							JSON.parseObject(responseInfo.result).getString("Msg");
							// Any Status other than success shows the connection-error toast and
							// adds no markers.
							if (Status.equals("success")) {
								// The popup closes only on a successful response, so the search
								// form stays open after a failed search.
								if (popupWindow!=null) {
									if (popupWindow.isShowing()) {
										popupWindow.dismiss();
									}
								}
								mBaiduMap.clear();
								String Data=JSON.parseObject(responseInfo.result).getString("Data");
								if (Data!=null) {
									// Data is parsed as a JSON array of MapZhoqiye; each entry
									// becomes a marker with the same icon, carrying its
									// identifier, company and address in the bundle read back in
									// onMarkerClick.
									List<MapZhoqiye> list = JSON.parseArray(
											JSONArray.parseArray(Data).toJSONString(), MapZhoqiye.class);
									if(list.size()>0){
										LatLng point=null;
										BitmapDescriptor bitmap=null;
										for(int i=0;i<list.size();i++){
											point=new LatLng(list.get(i).getLatitude(), list.get(i).getLongitude());
											bitmap=BitmapDescriptorFactory.fromResource(R.mipmap.ggzqy);
											Bundle bundle=new Bundle();
											bundle.putInt("Identifier", list.get(i).getIdentifier());
											bundle.putString("Company", list.get(i).getCompany());
											bundle.putString("Address", list.get(i).getAddress());
											OverlayOptions option = new MarkerOptions().position(point).icon(bitmap).extraInfo(bundle);
											mBaiduMap.addOverlay(option);
										}
									}else{
										// Both an empty list and a missing Data field give the "no
										// resources nearby" toast.
										Toast.makeText(Map_zhaoqiye_Activity.this, "附近没有资源！", Toast.LENGTH_SHORT).show();
									}
								}else{
									Toast.makeText(Map_zhaoqiye_Activity.this, "附近没有资源！", Toast.LENGTH_SHORT).show();
								}
							} else {
								Toast.makeText(Map_zhaoqiye_Activity.this, "未连接至服务器，请稍后重试...", Toast.LENGTH_SHORT).show();
							}
						}
					}
					@Override
					public void onFailure(HttpException e, String s) {
						Toast.makeText(Map_zhaoqiye_Activity.this, "未连接至服务器，请稍后重试...", Toast.LENGTH_SHORT).show();
					}
				});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The chooser returns the picked region name in the Type extra; it is shown only on
		// RESULT_OK, and the request code is not checked.
		if(resultCode==RESULT_OK){
			wls_ssdq.setCentText(data.getStringExtra("Type"));
		}
	}

	@Override
	protected void onDestroy() {
		// 退出时销毁定位
		mLocClient.stop();
		// 关闭定位图层
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		mMapView = null;
		super.onDestroy();
	}
    
}
