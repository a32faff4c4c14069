/*
 * Shows a Baidu map centred on the device and marks nearby delivery points fetched from a server,
 * refreshing them as the user moves the map. A location client reports fixes every second: each
 * fix moves the my-location dot, and only the first one recentres the map and is saved for the
 * return button. When a map gesture ends with the centre more than 1000 m from the last query
 * point, the markers are reloaded around the new centre. A popup sets keyword, area and
 * service-type filters, kept in fields and sent with every later query; area and type come back
 * through onActivityResult. Tapping a marker shows its name and address, and tapping that window
 * opens the detail screen with the point's id.
 */
package com.pelmetro;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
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
import com.pelmetro.utils.Logger.Timber;
import com.pelmetro.widget.WlSpring;

import java.util.List;

/**
 * 
 * @Description:地图上显示附近可接快递
 */
public class MapFindDeliverActivity extends BaseActivity{
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private ImageView returnMyself;
	private ImageView huatong;
	private ImageView find;
	private ImageView img_center;
	private PopupWindow popupWindow;
	private ImageButton btn_kuaidi_find;
	private EditText et_guangjianzi_fin;
	private RelativeLayout rl_delivery;
	/**
	 * Centre of the last query triggered by panning; both stay 0 until the first such query, and
	 * the "> 0" checks treat 0 as "none yet" and fall back to BaseApplication.lat/lng.
	 */
	private double mLat;
	private double mLng;
	WlSpring wls_place,wls_type;
	private String deliver;
	private LocationClient mLocClient;
	private MyLocationListenner myListener = new MyLocationListenner();
	/**
	 * Only the first fix recentres the map; later fixes just update the location layer.
	 */
	boolean isFirstLoc = true;// 是否首次定位
	/**
	 * areaId, keywords and serviceType are filters sent with every query; keywords stays null
	 * until the popup's search button is pressed.
	 */
	private int areaId;
	private String keywords;
	private int serviceType;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map_find_deliver);
		mMapView=(MapView) findViewById(R.id.map_find_de);
		find=(ImageView) findViewById(R.id.img_find_de_find);
		returnMyself=(ImageView) findViewById(R.id.img_find_de_returnMyself);
		huatong=(ImageView) findViewById(R.id.img_find_de_talk);
		img_center=(ImageView) findViewById(R.id.imageButton);
		//不显示地图的缩放控件
		mMapView.showZoomControls(false);
		mBaiduMap=mMapView.getMap();
		//定义地图状态
		MapStatusUpdate msu=MapStatusUpdateFactory.zoomTo(15.0f);
		mBaiduMap.setMapStatus(msu);
		//开启地图的定位图层
				mBaiduMap.setMyLocationEnabled(true);
				// 定位初始化
				mLocClient = new LocationClient(this);
				mLocClient.registerLocationListener(myListener);
				LocationClientOption option = new LocationClientOption();
				option.setOpenGps(true);// 打开gps
				option.setCoorType("bd09ll"); // 设置坐标类型
				// A 1000 ms scan span gives repeated fixes, each delivered to myListener.
				option.setScanSpan(1000);
				option.setAddrType("all");
				mLocClient.setLocOption(option);
				mLocClient.start();
		initView();
		//取消地图的popupWindow
		 mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
				
				@Override
				public boolean onMapPoiClick(MapPoi arg0) {
					return false;
				}
				
				@Override
				public void onMapClick(LatLng arg0) {
					mBaiduMap.hideInfoWindow();
				}
			});
		// mLat/mLng are still 0 here, so the first query uses the application-wide position.
		getMapFindExpressList(BaseApplication.lat, BaseApplication.lng);
		// 处理marker点击事件
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			
			@Override
			public boolean onMarkerClick(final Marker marker) {
				//创建infoWindow展示的view
				 final	View view=LayoutInflater.from(MapFindDeliverActivity.this).inflate(R.layout.moremap_peihuozhan, null);
				 TextView name=(TextView) view.findViewById(R.id.name);
				 TextView address=(TextView) view.findViewById(R.id.address);
				 // The extra-info bundle was filled in getMapFindExpressList with the keys id,
				 // name and address.
				 name.setText(marker.getExtraInfo().getString("name"));
				 address.setText(marker.getExtraInfo().getString("address"));
				final	int id=marker.getExtraInfo().getInt("id");
					Timber.d(String.valueOf(id));
				  // The window is placed at the marker position with a y offset of -40, and
				  // clicking it passes the captured id to the detail screen.
				  final InfoWindow infoWindow=new InfoWindow(BitmapDescriptorFactory.fromView(view), marker.getPosition(), -40, new InfoWindow.OnInfoWindowClickListener() {
					
					@Override
					public void onInfoWindowClick() {
							Bundle bundle=new Bundle();
							bundle.putInt("id", id);
							openActivity(FindDeliveryDetialActivity.class, bundle);
							if (BaseApplication.isLogin) {
								
							}
					}
				});
				
				  mBaiduMap.showInfoWindow(infoWindow);
				// Returning true marks the marker click as handled.
				return true;
			}
		});
		mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {

			@Override
			public void onMapStatusChangeStart(MapStatus arg0) {
			
				
			}
			
			@Override
			public void onMapStatusChange(MapStatus arg0) {
				
			}
			
			@Override
			public void onMapStatusChangeFinish(MapStatus arg0) {

				int[] location = new int[2];
				//不同分辨率地图中心点定位
				mMapView.getLocationOnScreen(location);
				// The pixel at the centre of the map view, converted to map coordinates, is the
				// point the user has panned to.
				Point p = new Point(mMapView.getWidth()/2 ,mMapView.getHeight()/2);
				LatLng location2 = mBaiduMap.getProjection().fromScreenLocation(p);
				double s;
				// Distance is measured from the last query point, or from the application position
				// if no pan query has happened yet.
				if (mLat > 0 && mLng > 0) {
					s = DistanceUtil.getDistance(location2, new LatLng(mLat, mLng));
				}else{
					s = DistanceUtil.getDistance(location2, new LatLng(BaseApplication.lat, BaseApplication.lng));
				}
				// Example: a pan ending 800 m away changes nothing; one ending 1200 m away stores
				// the new centre, bounces the icon and reloads markers, so the next threshold is
				// measured from there.
				if (s > 1000) {
					mLat = location2.latitude;
					mLng = location2.longitude;
				// 中心图标上跳再落下
				ObjectAnimator oa =  ObjectAnimator.ofFloat(img_center, "translationY", new float[]{-70}).setDuration(400);  
				ObjectAnimator oa2 = ObjectAnimator.ofFloat(img_center, "translationY", new float[]{0}).setDuration(400);
				AnimatorSet set = new AnimatorSet();
				set.play(oa2).after(oa);
				set.start();
					getMapFindExpressList(mLat, mLng);
					Log.i("location==", location2.toString());
				}
				
				
			}
		});
	}

	@Override
	protected void initView() {
		super.initView();
		txt_title.setText("找快递");
		// 显示popupWindow
		find.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					showPopuoWindow();
				
			}
		});
		// 语音输入
		huatong.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// BaseApplication.column is set before the voice screen starts.
				BaseApplication.column=9;
				startActivity(new Intent(MapFindDeliverActivity.this, VoiceActivity.class)
				.putExtra("560", "MapFindJiaYouJiaQi"));
			}
		});
		// 回到我的位置
		returnMyself.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// BaseApplication.latlng is set by the listener on the first fix.
				mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(BaseApplication.latlng));
			}
		});
	}
	/**
	 * 地图附近资源展示接口
	 */
	
	private void getMapFindExpressList(double mLat, double mLng) {
		// Every query sends the current filter fields alongside the given coordinates, so the
		// results always reflect the latest popup choices.
		RequestParams params=new RequestParams();
		params.addBodyParameter("longitude", ""+mLng);
		params.addBodyParameter("latitude", ""+mLat);
		params.addBodyParameter("areaId", ""+areaId);
		params.addBodyParameter("keywords", keywords);
		params.addBodyParameter("serviceType", ""+serviceType);
		BaseApplication.utils.send(HttpRequest.HttpMethod.POST,"http://api.example/App/MapFindExpressList",params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						if (responseInfo.result != null) {
							// Only Status "success" leads to markers; every other outcome ends in
							// the same "no resources" toast.
							String Status = JSON.parseObject(responseInfo.result).getString("Status");
							JSON.parseObject(responseInfo.result).getString("Msg");
							if (Status.equals("success")) {
								if (popupWindow!=null && popupWindow.isShowing()) {
									popupWindow.dismiss();
								}
								// Clearing the map removes earlier markers and any open info
								// window, so each result set replaces the previous one instead of
								// adding to it.
								mBaiduMap.clear();
								String Data = JSON.parseObject(responseInfo.result).getString("Data");
								if (Data != null) {
                                     JSONArray array=JSONArray.parseArray(Data);
                             		List<MapFindExpressList> datas = JSON.parseArray(array.toJSONString(),MapFindExpressList.class);
                             		if (popupWindow!=null && popupWindow.isShowing()) {
                             			popupWindow.dismiss();
                             			mBaiduMap.clear();
									}
                             		System.out.println("@@@@@@@@@@@执行了"+responseInfo.result);
                             		// An empty list leaves the map cleared and shows the toast.
                             		if(datas.size()>0){
     									for (int i = 0; i < datas.size(); i++) {
     										//定义Maker坐标点
     										LatLng point=new LatLng(datas.get(i).getLatitude(), datas.get(i).getLongitude());
     										//构建Maker图标
     										BitmapDescriptor bitmap=BitmapDescriptorFactory.fromResource(R.mipmap.ggzkdd);
     										// These bundle keys must match those read in
     										// onMarkerClick.
     										Bundle bundle=new Bundle();
     										bundle.putInt("id", datas.get(i).getIdentifier());
     										bundle.putString("name", datas.get(i).getName());
    										bundle.putString("address",datas.get(i).getAddress());
     										//构建MarkerOption,用于在地图上添加Maker
     										OverlayOptions option=new MarkerOptions().position(point).icon(bitmap).extraInfo(bundle);
     										//在地图上添加Maker,并显示
     											mBaiduMap.addOverlay(option);
     									}
									}else{
										// A duration of 1 equals Toast.LENGTH_LONG.
										Toast.makeText(MapFindDeliverActivity.this, "附近没有资源！", 1).show();
									}
                             	
                             	
								} else {
									Toast.makeText(MapFindDeliverActivity.this, "附近没有资源！", 1).show();
								}
							} else {
								Toast.makeText(MapFindDeliverActivity.this, "附近没有资源！", 1).show();
							}
						} else {
							Toast.makeText(MapFindDeliverActivity.this, "附近没有资源！", 1).show();
						}
						
					}
					
					@Override
					public void onFailure(HttpException error, String msg) {
						
						// Network failures leave the existing markers on the map.
						Toast.makeText(MapFindDeliverActivity.this, "无法连接服务器，请重试...", 1).show();
					}
				});
			
		
	}
	
	/**
	 * @Description: 弹出 popuoWindow，选择快递公司和偏好设置
	 */
	private void showPopuoWindow() {
		// Opening the popup resets area and type to 0, so earlier choices no longer apply until
		// made again; keywords keeps its last value.
		areaId = serviceType = 0;
		// 加载弹出视图
		View view = getLayoutInflater().inflate(R.layout.popup_deliver, null, false);
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		// A focusable popup filling the screen, shown under the title bar.
		popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
		// ColorDrawable(0) gives the popup a transparent background.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.showAsDropDown(rela_title);
		ImageButton mImageButton = (ImageButton) view.findViewById(R.id.img_btn_deliver_close);
		// 找快递
		 btn_kuaidi_find=(ImageButton) view.findViewById(R.id.btn_kuaidi_find);
		//找快递背景色
		 rl_delivery=(RelativeLayout) view.findViewById(R.id.rl_delivery);
		 et_guangjianzi_fin=(EditText) view.findViewById(R.id.et_guangjianzi_de);
	        
		// Alpha 150 of 255 makes the panel background partly see-through.
		rl_delivery.getBackground().setAlpha(150);
		// 关闭popupWindow
		mImageButton.setOnClickListener(new View.OnClickListener() {
			@TargetApi(Build.VERSION_CODES.KITKAT)
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		//找快递
		btn_kuaidi_find.setOnClickListener(new View.OnClickListener() {
			@TargetApi(Build.VERSION_CODES.KITKAT)
			@Override
			public void onClick(View v) {
				// Keywords are read only when search is pressed, trimmed of surrounding spaces.
				keywords = et_guangjianzi_fin.getText().toString().trim();
				if (et_guangjianzi_fin.equals("")) {
					et_guangjianzi_fin = null;
				}
				// A panned centre is preferred; otherwise the application position is used.
				if (mLat > 0) {
					getMapFindExpressList(mLat, mLng);
				}else {
					getMapFindExpressList(BaseApplication.lat, BaseApplication.lng);
				}
			}
		});
		wls_place=(WlSpring) view.findViewById(R.id.wls_place);
		wls_type=(WlSpring) view.findViewById(R.id.wls_type);
		wls_place.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The static ACTIVITY value is how onActivityResult recognises the place result,
				// since it checks this field and resultCode rather than the request code 100.
				ChoosePlaceActivity.ACTIVITY="MapFindDeliverActivity";
				startActivityForResult(new Intent(MapFindDeliverActivity.this, ChoosePlaceActivity.class),100);
				
			}
		});
		wls_type.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Likewise FROM identifies the delivery-company result; request code 110 is not
				// checked.
				ChooseDeliveryActivity.FROM="MapFindDeliverActivity";
				startActivityForResult(new Intent(MapFindDeliverActivity.this, ChooseDeliveryActivity.class),110);
				
			}
		});
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A place result comes back with resultCode 1, carrying the area id and a "close" text
		// shown on wls_place.
		if (ChoosePlaceActivity.ACTIVITY=="MapFindDeliverActivity"&&resultCode==1) {
			if (data!=null) {
				areaId = data.getExtras().getInt("id");
				wls_place.setCentText(data.getExtras().getString("close"));
				
			}
			
		}
		// A company result comes back with resultCode 110, carrying a name for display and an id
		// used as serviceType.
		if (ChooseDeliveryActivity.FROM=="MapFindDeliverActivity"&&resultCode==110) {
			if (data!=null) {
				deliver=data.getExtras().getString("name");
				wls_type.setCentText(deliver);
				serviceType = data.getExtras().getInt("id");
			}
			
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
			MyLocationData locData = null;
				locData = new MyLocationData.Builder().accuracy(location.getRadius())
						// 此处设置开发者获取到的方向信息，顺时针0-360
						.direction(100).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
				mBaiduMap.setMyLocationData(locData);
				
			if (isFirstLoc) {
				isFirstLoc = false;
				//定位当前位置，生成坐标
				LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
				//更新地图坐标定位到当前位置
				MapStatusUpdate u=MapStatusUpdateFactory.newLatLng(ll);
				mBaiduMap.animateMapStatus(u);
				// Saved for the "return to my position" button.
				BaseApplication.latlng = ll;
			}
		}

		/**
		 * Empty.
		 */
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}
	}
