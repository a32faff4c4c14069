/*
 * Shows a Baidu map of nearby gas and gas-fuel stations. It asks a server for stations around a
 * point and drops one marker per result. The device location comes from a LocationClient; the
 * first fix recenters the map once. Panning the map more than 1000 m from the last reference point
 * reloads the stations around the new center. A popup form sets the area, service type and keyword
 * filters, which are kept in fields and sent with each later load. onCreate must bind mMapView
 * before initView, which creates mBaiduMap, and the first load calls mBaiduMap.clear().
 */
package com.pelmetro;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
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
import com.baidu.mapapi.map.BaiduMap.OnMapClickListener;
import com.baidu.mapapi.map.BaiduMap.OnMapStatusChangeListener;
import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.InfoWindow.OnInfoWindowClickListener;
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
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.pelmetro.base.BaseActivity;
import com.pelmetro.base.BaseApplication;
import com.pelmetro.beans.MapFindExpressList;
import com.pelmetro.widget.WlSpring;
import com.pelmetro.wlinterface.Srechable;

import java.util.List;

public class MapFindJiaYouJiaQiActivity extends BaseActivity implements Srechable {

	private ImageView search;
	private ImageView huatong;
	private RelativeLayout rela_title;
	private PopupWindow popupWindow;
	WlSpring wls_place;
	WlSpring wls_type;
	private EditText et_guangjianzi_fin;
	private ImageView returnMyself;
	/**
	 * Area filter sent with every load; the search button resets it to 0 when the area label still
	 * shows its default text.
	 */
	private int areaId;
	/**
	 * Keyword filter; null when the search box is blank, and also overwritten by the service-type
	 * choice in onActivityResult.
	 */
	private String jiayoujiaqiName;
	private String serviceType;
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private ImageView img_center;
	private LocationClient mLocClient;
	private MyLocationListenner myListener = new MyLocationListenner();
	/**
	 * Only the first location fix moves the camera; later fixes, about one per second, just update
	 * the location dot.
	 */
	boolean isFirstLoc = true;

	/**
	 * Center of the last pan-triggered reload. It stays 0 until the first such pan, so the lat > 0
	 * checks fall back to BaseApplication's coordinates until then.
	 */
	private double lat;
	private double lng;
	/**
	 * Distance in meters between the map center after a pan and the current reference point.
	 */
	private double distance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map_find_jia_you_jia_qi);
		search = (ImageView) findViewById(R.id.img_jia_qi_find);
		huatong = (ImageView) findViewById(R.id.img_jia_qi_talk);
		img_center = (ImageView) findViewById(R.id.img_center);
		mMapView = (MapView) findViewById(R.id.map_ja_qi);
		returnMyself = (ImageView) findViewById(R.id.img_jia_qi_returnMyself);
		rela_title = (RelativeLayout) findViewById(R.id.rela_title);
		// Must run before the first load, because it creates mBaiduMap, which
		// getMapFindGasStationList clears.
		initView();

		// The first load uses the app-wide coordinates, not this screen's own fix, which arrives
		// later and asynchronously from mLocClient.
		getMapFindGasStationList(BaseApplication.lat, BaseApplication.lng);

	}

	@Override
	protected void initView() {
		super.initView();
		txt_title.setText("找加油加气站");
		returnMyself.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Recenters on BaseApplication.latlng, which the location listener sets on the
				// first fix, and keeps the current zoom.
				MapStatus mMapStatus = new MapStatus.Builder().target(BaseApplication.latlng).build();
				MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
				mBaiduMap.setMapStatus(mMapStatusUpdate);

			}
		});
		huatong.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				BaseApplication.column = 32;
				startActivity(new Intent(MapFindJiaYouJiaQiActivity.this, VoiceActivity.class).putExtra("560", "MapFindJiaYouJiaQi"));
			}
		});
		search.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showPopuoWindowFindJiaYouZhan();

			}
		});
		mMapView.showZoomControls(false);
		mBaiduMap = mMapView.getMap();
		// Zoom level 15 is applied before location starts, so the first-fix animation moves the
		// camera at this zoom.
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(15);
		mBaiduMap.setMapStatus(msu);
		// 开启定位图层
		mBaiduMap.setMyLocationEnabled(true);
		// 定位初始化
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Requests a fix every 1000 ms, so onReceiveLocation runs about once a second while the
		// activity lives.
		option.setScanSpan(1000);
		option.setAddrType("all");
		mLocClient.setLocOption(option);
		mLocClient.start();
		mBaiduMap.setOnMapStatusChangeListener(new OnMapStatusChangeListener() {

			@Override
			public void onMapStatusChangeStart(MapStatus mapStatus) {

			}

			@Override
			public void onMapStatusChange(MapStatus mapStatus) {

			}

			@Override
			public void onMapStatusChangeFinish(MapStatus mapStatus) {

				// Example: with no reload yet, a pan ending 1200 m from the app coordinates
				// reloads and moves lat/lng to the new center; a later pan 600 m from that center
				// does not reload.
				if (lat > 0) {
					distance = DistanceUtil.getDistance(mapStatus.target, new LatLng(lat, lng));
				} else {
					distance = DistanceUtil.getDistance(mapStatus.target, new LatLng(BaseApplication.lat, BaseApplication.lng));
				}

				// 地图中心移动超过1000米时重新加载
				if (distance > 1000) {
					lat = mapStatus.target.latitude;
					lng = mapStatus.target.longitude;

					// The center pin rises 70 px over 400 ms, then drops back over 400 ms; after()
					// makes the two steps run one after the other.
					ObjectAnimator oa = ObjectAnimator.ofFloat(img_center, "translationY", -70).setDuration(400);
					ObjectAnimator oa2 = ObjectAnimator.ofFloat(img_center, "translationY", 0).setDuration(400);
					AnimatorSet set = new AnimatorSet();
					set.play(oa2).after(oa);
					set.start();

					getMapFindGasStationList(lat, lng);

				}

			}

		});
		mBaiduMap.setOnMapClickListener(new OnMapClickListener() {

			@Override
			public boolean onMapPoiClick(MapPoi arg0) {
				return false;
			}

			@Override
			public void onMapClick(LatLng arg0) {
				mBaiduMap.hideInfoWindow();
			}
		});

		mBaiduMap.setOnMarkerClickListener(new OnMarkerClickListener() {

			@Override
			public boolean onMarkerClick(Marker marker) {
				// Builds a new bubble view on every tap. It reads the id, name and address that
				// the load loop stored in the marker's extra info; the -40 offset lifts the bubble
				// above the marker.
				View view = LayoutInflater.from(MapFindJiaYouJiaQiActivity.this).inflate(R.layout.moremap_peihuozhan, null);
				TextView name = (TextView) view.findViewById(R.id.name);
				TextView address = (TextView) view.findViewById(R.id.address);
				name.setText(marker.getExtraInfo().getString("name"));
				address.setText(marker.getExtraInfo().getString("address"));
				final int id = marker.getExtraInfo().getInt("id");
				mBaiduMap.showInfoWindow(new InfoWindow(BitmapDescriptorFactory.fromView(view), marker.getPosition(), -40, new OnInfoWindowClickListener() {

					@Override
					public void onInfoWindowClick() {
						Bundle bundle = new Bundle();
						bundle.putInt("id", id);
						openActivity(FindJiaYouZhanDetialActivity.class, bundle);
						if (BaseApplication.isLogin) {
						}

					}
				}));

				// Returning true consumes the tap, so the map does not also handle it.
				return true;
			}

		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		}

	}

	private void getMapFindGasStationList(double lat, double lng) {

		// Removes the previous markers before the request, so the map stays empty if the request
		// fails.
		mBaiduMap.clear();
		RequestParams params = new RequestParams();
		// Every filter is sent on each request, whether the load comes from a pan, the search
		// button or onCreate.
		params.addBodyParameter("longitude", "" + lng);
		params.addBodyParameter("latitude", "" + lat);
		params.addBodyParameter("areaId", "" + areaId);
		params.addBodyParameter("keywords", jiayoujiaqiName);
		params.addBodyParameter("serviceType", "" + serviceType);
		BaseApplication.utils.send(HttpMethod.POST, "http://api.example/App/MapFindGasStationList", params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if (responseInfo.result != null) {
					// The response is JSON with Status, Msg and Data fields. Markers are placed
					// only when Status is "success" and Data is a non-null array.
					String Status = JSON.parseObject(responseInfo.result).getString("Status");
					JSON.parseObject(responseInfo.result).getString("Msg");
					if (Status.equals("success")) {
						String Data = JSON.parseObject(responseInfo.result).getString("Data");
						if (Data != null) {
							JSONArray array = JSONArray.parseArray(Data);
							List<MapFindExpressList> datas = JSON.parseArray(array.toJSONString(), MapFindExpressList.class);
							if (popupWindow != null && popupWindow.isShowing()) {
								popupWindow.dismiss();
								datas.clear();
							}
							// Each load starts from a cleared map, so only its results are shown.
							if (datas.size() > 0) {
								for (int i = 0; i < datas.size(); i++) {
									LatLng point = new LatLng(datas.get(i).getLatitude(), datas.get(i).getLongitude());
									// Every station uses the same icon. The bundle carries the
									// fields the marker click listener reads back to fill the
									// bubble and open details.
									BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.ggzjyz);
									Bundle bundle = new Bundle();
									bundle.putInt("id", datas.get(i).getIdentifier());
									bundle.putString("name", datas.get(i).getName());
									bundle.putString("address", datas.get(i).getAddress());
									OverlayOptions option = new MarkerOptions().position(point).icon(bitmap).extraInfo(bundle);
									mBaiduMap.addOverlay(option);

								}
							} else {
								// An empty list, a missing Data field, a non-success status and a
								// null body all show this same "no resources nearby" toast.
								Toast.makeText(MapFindJiaYouJiaQiActivity.this, "附近没有资源！", Toast.LENGTH_LONG).show();
							}

						} else {
							Toast.makeText(MapFindJiaYouJiaQiActivity.this, "附近没有资源！", Toast.LENGTH_LONG).show();
						}
					} else {
						Toast.makeText(MapFindJiaYouJiaQiActivity.this, "附近没有资源！", Toast.LENGTH_LONG).show();
					}

				} else {
					Toast.makeText(MapFindJiaYouJiaQiActivity.this, "附近没有资源！", Toast.LENGTH_LONG).show();
				}

			}

			@Override
			public void onFailure(HttpException e, String s) {
				// A network failure shows a separate "cannot connect" message, and the
				// already-cleared map stays empty.
				Toast.makeText(MapFindJiaYouJiaQiActivity.this, "无法连接服务器，请重试...", Toast.LENGTH_LONG).show();

			}
		});
	}

	/**
	 * 查找加油站弹出框
	 */
	private void showPopuoWindowFindJiaYouZhan() {
		// The popup is rebuilt on each open, so wls_place, wls_type and et_guangjianzi_fin always
		// point at the newest popup's views, which onActivityResult later updates.
		View view = this.getLayoutInflater().inflate(R.layout.popup_jiayou, null, false);
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		// A focusable, full-size window lets the keyword box take keyboard input. It is shown
		// below the title bar.
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x000000));
		popupWindow.showAsDropDown(rela_title);

		ImageButton mImageButton = (ImageButton) view.findViewById(R.id.img_btn_close);
		ImageButton find = (ImageButton) view.findViewById(R.id.img_jiayou_find);
		RelativeLayout rl_jiayou = (RelativeLayout) view.findViewById(R.id.rl_jiayou);
		// An alpha of 150 out of 255 leaves the popup's backing panel partly see-through.
		rl_jiayou.getBackground().setAlpha(150);
		wls_place = (WlSpring) view.findViewById(R.id.wls_place_jiayou);
		wls_type = (WlSpring) view.findViewById(R.id.wls_type_jiayou);
		mImageButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();

			}
		});
		et_guangjianzi_fin = (EditText) view.findViewById(R.id.et_guangjianzi);
		wls_place.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				ChoosePlaceActivity.ACTIVITY = "MapFindJiaYouJiaQiActivity";
				Intent intent = new Intent(MapFindJiaYouJiaQiActivity.this, ChoosePlaceActivity.class);
				// Request code 1 is matched in onActivityResult. The static ACTIVITY value names
				// this screen as the caller of the chooser.
				startActivityForResult(intent, 1);
			}
		});

		wls_type.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				ChooseServerActivity.FROM = "MapFindJiaYouJiaQiActivity";
				// Request code 2 marks the service-type result, and FROM names this screen to the
				// chooser.
				startActivityForResult(new Intent(MapFindJiaYouJiaQiActivity.this, ChooseServerActivity.class), 2);

			}
		});

		find.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// A label still showing its default text means nothing was chosen, so that filter
				// is cleared before the search.
				if (wls_place.getCentText().equals("所属地区")) {
					areaId = 0;
				}
				if (wls_type.getCentText().equals("服务类型")) {
					serviceType = null;
				}
				jiayoujiaqiName = et_guangjianzi_fin.getText().toString().trim();
				// A blank keyword is sent as null instead of an empty string.
				if (jiayoujiaqiName.equals("")) {
					jiayoujiaqiName = null;
				}
				// Searches around the same reference point used by the pan check: the last reload
				// center, or the app coordinates if no reload has happened yet.
				if (lat > 0) {
					getMapFindGasStationList(lat, lng);
				} else {
					getMapFindGasStationList(BaseApplication.lat, BaseApplication.lng);
				}				
				popupWindow.dismiss();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result is applied only when the static caller marker names this screen, the request
		// code matches and data is non-null. The area id and its "close" label come from the
		// extras.
		if (ChoosePlaceActivity.ACTIVITY == "MapFindJiaYouJiaQiActivity" ) {
			if  (requestCode == 1  && data != null) {
				areaId = data.getExtras().getInt("id");
				wls_place.setCentText(data.getExtras().getString("close"));
			}
		}
		if (ChooseServerActivity.FROM == "MapFindJiaYouJiaQiActivity" ) {
			if (requestCode == 2 && data != null) {
				// The chosen type's "type" text fills both the label and the keyword field, and
				// its "id" becomes serviceType.
				jiayoujiaqiName= data.getExtras().getString("type");
				wls_type.setCentText(jiayoujiaqiName);
				serviceType= data.getExtras().getString("id");
			}
		}
	}

	@Override
	public void getShuju() {

	}

	@Override
	protected void onDestroy() {
		// 退出时销毁定位
		mLocClient.unRegisterLocationListener(myListener);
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
			if (location == null || mMapView == null)
				return;
			// The accuracy circle uses the fix radius, and the heading is fixed at 100.
			MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius())
					.direction(100).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			if (isFirstLoc) {
				isFirstLoc = false;
				// 首次定位成功后移动到当前位置
				LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
				mBaiduMap.animateMapStatus(u);
				// Stores the first fix app-wide for the return-to-me button. Until a fix arrives,
				// that button uses whatever BaseApplication.latlng already held.
				BaseApplication.latlng = ll;
			}
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

}
