/*
 * Shows a Baidu map around the user's position, posts that centre with optional area and keyword
 * filters to a terminal-list endpoint, and draws one marker per returned terminal. Tapping a
 * marker opens an info window, and tapping that window opens FindEndNodeDetialActivity with the
 * terminal id. The fields mLat/mLng, areaId and keywords are shared between the map-pan handler,
 * the search popup and onActivityResult, and every request sends their current values. The
 * location listener updates the location layer and recentres the map once, on the first fix.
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
import com.pelmetro.beans.MapFindTerminalList;
import com.pelmetro.utils.Logger.Timber;
import com.pelmetro.widget.WlSpring;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图找末端网点
 * 
 */
public class MapFindEndNodeActivity extends BaseActivity {

	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private LocationClient mLocClient;
	private ImageView search;
	private ImageView returnMyself;
	private ImageView huatong;
	private RelativeLayout rela_title;
	private ImageView img_center;
	// 百度地图监听器方法
	private MyLocationListenner myListener = new MyLocationListenner();
	/**
	 * Only the first location fix recentres the map and stores BaseApplication.latlng; later fixes
	 * just move the location marker.
	 */
	boolean isFirstLoc = true;
	private PopupWindow popupWindow;
	private EditText et_guangjianzi_fin; // 关键字
	private ImageButton btn_kuaidi_find;// 搜索

	// 输入参数
	private double mLat;// 纬度
	/**
	 * mLat/mLng hold the centre of the last pan-triggered query; while both stay 0, the pan
	 * handler and search button fall back to BaseApplication.lat/lng.
	 */
	private double mLng;// 经度
	/**
	 * Stays 0 until an area is picked in ChoosePlaceActivity, and showPopuoWindow resets it to 0
	 * each time the popup opens.
	 */
	private int areaId; // 地区ID
	/**
	 * Null until a search runs; an empty trimmed entry is stored as null, not as an empty string.
	 */
	private String keywords;// 关键字

	WlSpring wls_place, wls_type;
	/**
	 * Replaced wholesale by each successful parse; the markers carry their own copies of id, name
	 * and address in Bundles.
	 */
	List<MapFindTerminalList> lists = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map_find_end_node);

		mMapView = (MapView) findViewById(R.id.map_find_end);
		search = (ImageView) findViewById(R.id.img_find_end_find);
		returnMyself = (ImageView) findViewById(R.id.img_find_end_returnMyself);
		huatong = (ImageView) findViewById(R.id.img_find_end_talk);
		rela_title = (RelativeLayout) findViewById(R.id.rela_title);
		img_center = (ImageView) findViewById(R.id.imageButton); // 中心点图标

		// The first query uses the app-wide coordinates, so results can arrive before this
		// activity's own location client reports a fix.
		MapFindTerminalList(BaseApplication.lat, BaseApplication.lng);
		rela_title = (RelativeLayout) findViewById(R.id.rela_title);

		mMapView.showZoomControls(false); // 设置缩放控件不显示在地图上
		mBaiduMap = mMapView.getMap();
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(15.0f);
		mBaiduMap.setMapStatus(msu);
		mBaiduMap.setMyLocationEnabled(true);
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// A scan span of 1000 ms asks the client for repeated fixes, so onReceiveLocation keeps
		// running about once a second.
		option.setScanSpan(1000);
		option.setAddrType("all");
		mLocClient.setLocOption(option);
		mLocClient.start();
		initView();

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

		// 覆盖物的点击事件
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

			@Override
			public boolean onMarkerClick(Marker marker) {
				// The info window content comes from the extras Bundle that MapFindTerminalList
				// attached to this marker, keyed "id", "name" and "address".
				View view = LayoutInflater.from(MapFindEndNodeActivity.this)
						.inflate(R.layout.moremap_peihuozhan, null);

				TextView name = (TextView) view.findViewById(R.id.name);
				TextView address = (TextView) view.findViewById(R.id.address);

				name.setText(marker.getExtraInfo().getString("name"));
				address.setText(marker.getExtraInfo().getString("address"));

				final int id = marker.getExtraInfo().getInt("id");

				// The -40 offset places the window above the marker's anchor point.
				mBaiduMap.showInfoWindow(new InfoWindow(BitmapDescriptorFactory
						.fromView(view), marker.getPosition(), -40,
						new InfoWindow.OnInfoWindowClickListener() {

							@Override
							public void onInfoWindowClick() {
								// 传递id值到findEndNodeDetial中，根据id值查找数据，重新显示
								Bundle bundle = new Bundle();
								bundle.putInt("id", id);
								openActivity(FindEndNodeDetialActivity.class,
										bundle);

								if (BaseApplication.isLogin) {
								}

							}
						}));
				// Returning true consumes the tap, so the map click listener that hides the info
				// window is not triggered by it.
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
				int[] locations = new int[2];
				// 获取地图物理坐标
				mMapView.getLocationOnScreen(locations);
				// 构建Point对象
				Point p = new Point(mMapView.getWidth() / 2,
						mMapView.getHeight() / 2);
				LatLng latLng = mBaiduMap.getProjection().fromScreenLocation(p);
				double s = 0;
				if (mLat > 0 && mLng > 0) {
					s = DistanceUtil.getDistance(latLng, new LatLng(mLat, mLng));
				} else {
					s = DistanceUtil.getDistance(latLng, new LatLng(
							BaseApplication.lat, BaseApplication.lng));
				}
				// Reloads only after a move of more than 1000 m from the last query centre. For
				// example, a pan of 1200 m updates mLat/mLng and queries again, while an 800 m pan
				// does nothing and keeps the old markers.
				if (s > 1000) {

					mLat = latLng.latitude;
					mLng = latLng.longitude;
					// 让图标上下运动
					ObjectAnimator oa = ObjectAnimator.ofFloat(img_center,
							"translationY", -70).setDuration(400);
					ObjectAnimator oa2 = ObjectAnimator.ofFloat(img_center,
							"translationY", 0f).setDuration(400);
					AnimatorSet set = new AnimatorSet();
					// oa2 starts only after oa ends, so the pin rises 70 px over 400 ms and then
					// drops back over another 400 ms.
					set.play(oa2).after(oa);
					set.start();
					MapFindTerminalList(mLat, mLng);
					Log.i("location==", latLng.toString());

				}

			}
		});
	}

	@Override
	protected void initView() {
		super.initView();
		txt_title.setText("找末端网点");
		// 找末端网点事件
		search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showPopuoWindow();
			}
		});
		// 语音识别
		huatong.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The column value is set in the shared application object before the voice screen
				// opens, together with the "560" extra.
				BaseApplication.column = 25;
				startActivity(new Intent(MapFindEndNodeActivity.this,
						VoiceActivity.class).putExtra("560", "MapFindEnd"));
			}
		});
		// 回到我的位置
		returnMyself.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Recentres on the position saved at the first location fix without changing the
				// zoom.
				mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(BaseApplication.latlng));
			}
		});

	}

	// 获取数据
	private void MapFindTerminalList(double lat, double lng) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("longitude", String.valueOf(lng));
		params.addBodyParameter("latitude", String.valueOf(lat));
		params.addBodyParameter("areaId", "" + areaId);
		params.addBodyParameter("keywords", keywords);
		Timber.d(keywords + "关键字");
		// The reply is parsed as JSON with Status, Msg and Data fields; each failure path shows
		// the same no-resources toast, and a transport error shows the connection toast instead.
		BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://app.example/App/MapFindTerminalList", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						if (responseInfo.result != null) {
							System.out.println("@@@@@@@@@@" + responseInfo.result);
							String Status = JSON
									.parseObject(responseInfo.result).getString(
											"Status");
							String Msg = JSON.parseObject(responseInfo.result)
									.getString("Msg");
							// On success the open search popup is dismissed and every overlay is
							// removed before the new markers are added, so old markers never mix
							// with new ones.
							if (Status.equals("success")) {
								// A successful reply dismisses an open popup and wipes all
								// overlays before new markers are added.
								if (popupWindow != null
										&& popupWindow.isShowing()) {
									popupWindow.dismiss();
								}
								mBaiduMap.clear();
								String Data = JSON.parseObject(
										responseInfo.result).getString("Data");
								if (Data != null) {
									
									// Data is re-serialised as a JSON array string and then mapped
									// to MapFindTerminalList beans.
									lists = JSON.parseArray(JSONArray
											.parseArray(Data).toJSONString(),
											MapFindTerminalList.class);
									if (popupWindow != null
											&& popupWindow.isShowing()) {
										lists.clear();
										mBaiduMap.clear();
									}
									if (lists.size() > 0) {
										for (int i = 0; i < lists.size(); i++) {
											LatLng point = new LatLng(
													lists.get(i).getLatitude(),
													lists.get(i).getLongitude());

											BitmapDescriptor bitmap = BitmapDescriptorFactory
													.fromResource(
															R.mipmap.wangdianaqp);

											// Each marker's Bundle carries the fields that
											// onMarkerClick reads back, so the key names here and
											// there must match.
											Bundle bundle = new Bundle();
											bundle.putInt("id", lists.get(i)
													.getIdentifier());
											bundle.putString("name", lists
													.get(i).getNameCHN());
											bundle.putString("address", lists
													.get(i).getAddress());
											OverlayOptions option = new MarkerOptions()
													.position(point)
													.icon(bitmap)
													.extraInfo(bundle);
											mBaiduMap.addOverlay(option);

										}
									} else {
										mBaiduMap.clear();
										Toast.makeText(
												MapFindEndNodeActivity.this,
												"附近没有资源！", 1).show();
									}
								}else{
									Toast.makeText(
											MapFindEndNodeActivity.this,
											"附近没有资源！", 1).show();
								}
							} else {
								Toast.makeText(MapFindEndNodeActivity.this,
										"附近没有资源！", 1).show();
							}

						} else {
							Toast.makeText(MapFindEndNodeActivity.this,
									"附近没有资源！", 1).show();
						}

					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Toast.makeText(MapFindEndNodeActivity.this, "未连接至服务器，请重试...",
								1).show();
					}
				});

	}

	private void showPopuoWindow() {
		// Each opening of the popup drops the earlier area choice; the area must be picked again
		// to filter by it.
		areaId = 0;
		// 显示popuowindow
		View view = getLayoutInflater().inflate(R.layout.popup_garden, null,
				false);
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		// Width and height both fill the parent, and the true focusable flag lets the EditText
		// take keyboard input.
		popupWindow = new PopupWindow(view,
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT, true);
		// A background drawable is set so that the popup window draws a transparent background.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.showAsDropDown(rela_title);
		ImageButton mImageButton = (ImageButton) view
				.findViewById(R.id.img_btn_garden_close);
		mImageButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		// 关键字
		et_guangjianzi_fin = (EditText) view.findViewById(R.id.et_guangjianzi);
		// 搜索
		ImageButton find = (ImageButton) view.findViewById(R.id.img_find);
		find.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				keywords = et_guangjianzi_fin.getText().toString()
						.trim();
				Timber.d(keywords + "关键字");
				if (keywords.equals("")) {
					keywords = null;
				}
				// Only mLat is tested here, unlike the pan handler, which needs both coordinates
				// to be positive before it uses the panned centre.
				if (mLat > 0) {
					MapFindTerminalList(mLat, mLng);
				} else {
					MapFindTerminalList(BaseApplication.lat, BaseApplication.lng);
				}
			}
		});
		// 地区选择
		wls_place = (WlSpring) view.findViewById(R.id.wls_place);
		wls_place.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 跳转到选择活动
				ChoosePlaceActivity.ACTIVITY = "MapFindEndNodeActivity";
				startActivityForResult(new Intent(MapFindEndNodeActivity.this,
						ChoosePlaceActivity.class), 1);
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		System.out.println("@@@@@@@@@@@@@@FindEndNodeActivity");
		// 地区选择结果
		if (ChoosePlaceActivity.ACTIVITY == "MapFindEndNodeActivity") {
			if (requestCode == 1 && data != null) {
				// The picker returns the display label under "close" and the area id under "id";
				// the id goes into the next request but does not trigger one.
				wls_place.setCentText(data.getExtras().getString("close"));
				areaId = data.getExtras().getInt("id");
				System.out.println("@@@@@@@@@@@areaId" + areaId);
			}
		}

	}

	@Override
	protected void onDestroy() {
		// 退出时销毁定位
		mLocClient.stop();
		mLocClient.unRegisterLocationListener(myListener);
		// 关闭定位图层
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		mMapView = null;
		super.onDestroy();
	}

	/**
	 * 百度地图监听器类
	 * 
	 */

	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view销毁后不在处理新接收的位置
			if (location == null || mMapView == null) {
				return;
			}
			// Direction is fixed at 100 degrees rather than taken from the fix; accuracy uses the
			// fix radius.
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(100).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			if (isFirstLoc) {
				isFirstLoc = false;
				LatLng ll = new LatLng(location.getLatitude(),
						location.getLongitude());
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
				mBaiduMap.animateMapStatus(u);
				// Records the first fix for the return-to-my-position button; later fixes do not
				// update it.
				BaseApplication.latlng = ll;
			}

		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

}
