/*
 * Shows a Baidu map around the device, asks a server for parks near a centre point and draws each
 * returned park as a marker. onCreate starts one search at the app-wide coordinates and starts a
 * location client that reports a fix about every second; only the first fix recentres the map and
 * stores BaseApplication.latlng. When a pan ends more than 1000 m from the last search centre,
 * mLat/mLng are moved there and MapFindLogisticsParkList runs again. That request also sends the
 * fields deliver (set from the search popup) and areaId (set from the ChoosePlaceActivity result).
 * Tapping a marker opens an info window built from the marker's extra bundle, and tapping that
 * window opens the detail screen with the park id.
 */
package com.pelmetro;

import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.pelmetro.beans.MapFindExpressList;
import com.pelmetro.widget.WlSpring;

import java.util.List;

/**
 * 找园区
 */
public class MapFindGradenActivity extends BaseActivity{

	/**
	 * onDestroy sets this to null, and the location listener checks for null, so fixes that arrive
	 * after teardown are dropped.
	 */
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private ImageView returnMyself,huatong,search;
	private EditText et_guangjianzi_fin;

	private ImageButton btn_kuaidi_find;

	private PopupWindow popupWindow;

	/**
	 * Keyword from the popup's search field, sent as "keywords". It is null until the search
	 * button is first pressed, and then pan-triggered searches keep sending it.
	 */
	private String deliver;
	private RelativeLayout rl_delivery;
	//定位
	private LocationClient mLocClient;
	//自定义定位Marker
	private ImageView img_center;
	private boolean isShow;
	/**
	 * Centre of the last pan-triggered search. Both stay 0 until the first such search, and the
	 * code treats values not greater than zero as unset and falls back to BaseApplication.lat/lng.
	 */
	private double mLat,mLng;
	/**
	 * areaId is the region id returned by ChoosePlaceActivity. It is reset to 0 each time the
	 * popup opens.
	 */
	private int areaId,serviceType;

	private MyLocationListenner myListener = new MyLocationListenner();
	/**
	 * Ensures only the first location fix moves the camera; later fixes, about one per second,
	 * only update the my-location dot.
	 */
	boolean isFirstLoc = true;
	private RelativeLayout rela_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map_find_graden);




		mMapView=(MapView) findViewById(R.id.map_find_grd);
		search=(ImageView) findViewById(R.id.img_find_grd_find);
		returnMyself=(ImageView) findViewById(R.id.img_find_grd_returnMyself);
		img_center=(ImageView) findViewById(R.id.imageButton);
		huatong=(ImageView)findViewById(R.id.img_find_grd_talk);
		rela_title=(RelativeLayout)findViewById(R.id.rela_title);

		// The first search runs before the location client starts, so it uses the app-wide
		// coordinates with deliver null and areaId 0.
		MapFindLogisticsParkList(BaseApplication.lat, BaseApplication.lng);
		//搜索按钮
		search.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				//弹出搜索框
				showPopuoWindow();
			}
		});	

		rela_title=(RelativeLayout)findViewById(R.id.rela_title);

		//屏蔽百度地图缩放的按钮
		mMapView.showZoomControls(false);  
		mBaiduMap = mMapView.getMap();    
		//更改地图比例尺     
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(15.0f); 
		mBaiduMap.setMapStatus(msu);
		// 开启定位图层     
		mBaiduMap.setMyLocationEnabled(true);
		// 定位初始化   
		mLocClient = new LocationClient(this);  
		mLocClient.registerLocationListener(myListener); 
		LocationClientOption option = new LocationClientOption();  
		option.setOpenGps(true);// 打开gps 
		option.setCoorType("bd09ll"); // 设置坐标类型    
		// A 1000 ms scan span makes the client deliver fixes repeatedly, so onReceiveLocation runs
		// about every second while the screen is alive.
		option.setScanSpan(1000);  
		option.setAddrType("all");// 返回的定位结果包含地址信息
		mLocClient.setLocOption(option); 
		mLocClient.start(); 

		// huatong and returnMyself must already be found above, because initView attaches click
		// listeners to them.
		initView();

		mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
			@Override
			public boolean onMapPoiClick(MapPoi mapPoi) {
				return false;
			}
			@Override
			public void onMapClick(LatLng latLng) {
				// A tap on empty map closes any open marker info window.
				mBaiduMap.hideInfoWindow();
			}
		});

		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				// The window content is inflated fresh on each tap and filled from the extra
				// bundle (id, name, address) that was attached when the markers were drawn.
				final View view = LayoutInflater.from(MapFindGradenActivity.this).inflate(R.layout.moremap_peihuozhan, null);  
				TextView name=(TextView)view.findViewById(R.id.name);
				TextView address=(TextView)view.findViewById(R.id.address);
				name.setText(marker.getExtraInfo().getString("name"));
				address.setText(marker.getExtraInfo().getString("address"));
				final int id=marker.getExtraInfo().getInt("id");

				BitmapDescriptor bd = BitmapDescriptorFactory.fromView(view);
				// The y offset of -40 shifts the window off the marker point. The click listener
				// captures the id read above, so each window opens the detail screen for its own
				// park.
				mBaiduMap.showInfoWindow(new InfoWindow(bd, marker.getPosition(), -40, new InfoWindow.OnInfoWindowClickListener() {
					@Override
					public void onInfoWindowClick() {
						Bundle bundle=new Bundle();
						bundle.putInt("id", id);
						openActivity(FindGardenDetialActivity.class, bundle);
						if(BaseApplication.isLogin){	
						}						
					}
				}));
				// Returning true marks the marker click as handled.
				return true;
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

				// The map center is computed relative to the view: half its width and height,
				// e.g. size 1080x1600 gives (540,800), which is then projected to a LatLng.
				int[] location = new int[2];  
				mMapView.getLocationOnScreen(location);  
				Point p = new Point(mMapView.getWidth()/2,mMapView.getHeight()/2);  
				LatLng point = mBaiduMap.getProjection().fromScreenLocation(p);  

				// s is the distance in metres between the new centre and the last search centre,
				// or the app-wide position before any pan search. For example, a pan of 1200 m
				// triggers a new search, while one of 800 m does not.
				double s;
				// 计算两点间的距离
				if (mLat > 0 && mLng > 0)
					s = DistanceUtil.getDistance(point, new LatLng(mLat, mLng)); 
				else
					s = DistanceUtil.getDistance(point, new LatLng(BaseApplication.lat, BaseApplication.lng));

				// 移动的距离大于1000米，重新搜索
				if (s > 1000) {
					// Storing the new centre makes the next comparison measure from here, so a few
					// small pans trigger a search only once together they end more than 1000 m
					// from this point.
					mLat = point.latitude;
					mLng = point.longitude;
					// 添加自定义中心点动画
					ObjectAnimator oa = ObjectAnimator.ofFloat(img_center, "translationY", -70f).setDuration(400);
					ObjectAnimator oa2 = ObjectAnimator.ofFloat(img_center, "translationY", 0).setDuration(400);
					// The centre pin is raised 70 px over 400 ms and then dropped back to 0 over
					// another 400 ms; after(oa) orders the drop behind the lift.
					AnimatorSet set = new AnimatorSet();
					set.play(oa2).after(oa);
					set.start();
					// 搜索
					MapFindLogisticsParkList(mLat,mLng);	

					Log.i("location==",point.toString());
				}	

			}
		});
	}

	@Override
	protected void initView() {
		super.initView();
		txt_title.setText("找园区");
		huatong.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				BaseApplication.column=7;
				startActivity(new Intent(MapFindGradenActivity.this,VoiceActivity.class).putExtra("560", "Graden"));

			}
		});
		// 回到我的位置
		returnMyself.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Recentres on the position stored by the first location fix in onReceiveLocation.
				mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(BaseApplication.latlng));
			}
		});

	}
	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null || mMapView == null)
				return;
			// The accuracy circle uses the fix's radius, while the direction is always set to 100.
			MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius()).direction(100).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			if (isFirstLoc) {
				isFirstLoc = false;
				LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
				mBaiduMap.animateMapStatus(u);
				// Stored app-wide so the return-to-me button can recentre on this first fix.
				BaseApplication.latlng=ll;
			}
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	/**
	 * Posts the center point, with the popup's keyword and region, to the park list endpoint;
	 * longitude and latitude are sent as decimal strings.
	 */
	private void MapFindLogisticsParkList(double lat,double lng){
		RequestParams params=new RequestParams();                                 
		// lat and lng are the search centre chosen by the caller: the initial app position, a pan
		// centre, or a popup search.
		params.addBodyParameter("longitude",""+lng); 
		params.addBodyParameter("latitude",""+lat); 
		params.addBodyParameter("keywords", deliver);
		params.addBodyParameter("areaId", ""+areaId);

		BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://api.example/App/MapFindLogisticsParkList", params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// A null body, a Status other than "success", a missing Data field or an empty
				// list all end in the same "no resources" toast. Only a network failure shows the
				// connection-error toast.
				if(responseInfo.result!=null){
					String Status=JSON.parseObject(responseInfo.result).getString("Status"); 
					String Msg=JSON.parseObject(responseInfo.result).getString("Msg"); 
					if(Status.equals("success")){
						// An open search popup is closed, and existing markers are removed
						// before new ones are drawn.
						if(popupWindow!=null&&popupWindow.isShowing()){
							popupWindow.dismiss();
						}
						// All overlays are cleared, so markers from the previous search are
						// removed before the new set is drawn.
						mBaiduMap.clear();

						String Data=JSON.parseObject(responseInfo.result).getString("Data");
						if(Data!=null){
							JSONArray array=JSONArray.parseArray(Data);
							// The Data array is re-serialised and mapped to MapFindExpressList
							// objects, one per park.
							List<MapFindExpressList> datas=JSON.parseArray(array.toJSONString(), MapFindExpressList.class);

							if(popupWindow!=null&&popupWindow.isShowing()){
								datas.clear();
								mBaiduMap.clear();
							}
							if(datas.size()>0){
								for (int i = 0; i < datas.size(); i++) {
									// Each park becomes one marker with the same icon. Its bundle
									// carries id, name and address, which onMarkerClick reads
									// back.
									LatLng point=new LatLng(datas.get(i).getLatitude(), datas.get(i).getLongitude());
									BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.ggzsbw);					
									Bundle bundle=new Bundle();
									bundle.putInt("id",datas.get(i).getIdentifier());
									bundle.putString("name",datas.get(i).getName());
									bundle.putString("address", datas.get(i).getAddress());
									OverlayOptions option = new MarkerOptions().position(point).icon(bitmap).extraInfo(bundle);
									mBaiduMap.addOverlay(option);
								}
							}else{
								Toast.makeText(MapFindGradenActivity.this, "附近没有资源！", Toast.LENGTH_LONG).show();
							}

						}else{
							Toast.makeText(MapFindGradenActivity.this, "附近没有资源！", Toast.LENGTH_LONG).show();
						}

					}else{
						Toast.makeText(MapFindGradenActivity.this, "附近没有资源！", Toast.LENGTH_LONG).show();					
					}
				}else{
					Toast.makeText(MapFindGradenActivity.this, "附近没有资源！", Toast.LENGTH_LONG).show();		
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(MapFindGradenActivity.this, "无法连接服务器，请重试...", Toast.LENGTH_LONG).show();			
			}
		
		});
	}


	/**
	 * 弹出搜索框
	 */
	private void showPopuoWindow() {
		// Each new popup starts with no region filter until a place is chosen again.
		areaId = 0;
		View view = getLayoutInflater().inflate(R.layout.popup_garden,null, false);
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		// A focusable popup lets the EditText take input. A background drawable, transparent here,
		// is set because PopupWindow needs one for outside touches and the back key to dismiss it.
		popupWindow=new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT,true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.showAsDropDown(rela_title);
		ImageButton mImageButton=(ImageButton)view.findViewById(R.id.img_btn_garden_close);

		RelativeLayout rl_garden=(RelativeLayout)view.findViewById(R.id.rl_garden);//背景
		// An alpha of 150 out of 255 leaves the popup backdrop partly see-through over the map.
		rl_garden.getBackground().setAlpha(150);
		et_guangjianzi_fin = (EditText)  view.findViewById(R.id.et_guangjianzi);

		btn_kuaidi_find = (ImageButton)view.findViewById(R.id.img_find);

		mImageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});

		//找园区
		btn_kuaidi_find.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The keyword is stored in a field rather than passed in, so later pan searches
				// also send it.
				deliver=et_guangjianzi_fin.getText().toString().trim();					
				if (et_guangjianzi_fin.equals("")) {
					et_guangjianzi_fin=null;	
				}	
				// The search runs around the last pan centre if there is one, otherwise around the
				// app-wide coordinates. A successful response closes this popup.
				if(mLat>0){
					MapFindLogisticsParkList(mLat,mLng);
				}else{
					MapFindLogisticsParkList(BaseApplication.lat, BaseApplication.lng);
				}

			}
		});


		wls_place=(WlSpring)view.findViewById(R.id.wls_place);
		wls_place.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The static ACTIVITY marker names this screen as the caller, and onActivityResult
				// checks it together with request code 1.
				ChoosePlaceActivity.ACTIVITY="MapFindGradenActivity";
				startActivityForResult(new Intent(MapFindGradenActivity.this, ChoosePlaceActivity.class), 1);
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The returned "close" text is shown on wls_place, and "id" becomes areaId for the next
		// search.
		if (ChoosePlaceActivity.ACTIVITY=="MapFindGradenActivity") {
			if (requestCode==1&& data != null) {
				wls_place.setCentText(data.getExtras().getString("close"));
				areaId=data.getExtras().getInt("id");
			}
		}
	}

	
	@Override
	protected void onDestroy() {
		// Location updates are stopped before the map is destroyed. Setting mMapView to null
		// afterwards makes any late callback return early.
		mLocClient.unRegisterLocationListener(myListener);
		mLocClient.stop();
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		mMapView = null;
		super.onDestroy();
	}

	/**
	 * wls_place is reassigned each time the popup is built, and onActivityResult writes the chosen
	 * place into it.
	 */
	WlSpring wls_place,wls_type;
}
