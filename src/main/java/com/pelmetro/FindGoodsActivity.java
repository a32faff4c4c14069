/*
 * Shows a paged list of goods listings in a pull-to-refresh list, with a popup that filters by
 * scope, route, car type and keyword. Pulling down and pulling up set page and IsRefresh, and a
 * popup search resets page to 1; each then calls getFindGoodsList. That method posts the filter
 * fields as body parameters and merges the parsed Data array into datas. The popup's listeners and
 * onActivityResult write those filter fields, which stay in the activity between requests until
 * the popup is opened again. FindGoodAdapter draws datas as text or voice rows and plays clips
 * through the shared MMediaPlayer, tracking the active row in currentPlayingPosition.
 */
package com.pelmetro;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.pelmetro.base.BaseActivity;
import com.pelmetro.base.BaseApplication;
import com.pelmetro.beans.FindGoodsList;
import com.pelmetro.biaoqing.DisplayUtils;
import com.pelmetro.utils.DataUtil;
import com.pelmetro.utils.GetCarType;
import com.pelmetro.utils.Logger.Timber;
import com.pelmetro.utils.MMediaPlayer;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class FindGoodsActivity extends BaseActivity {
	private PullToRefreshListView lv_find_goods;
	private ImageView img_goods_find;
	/**
	 * Static so the row click listener in the adapter can hand it to MMediaPlayer.PlayListAudio;
	 * it is reassigned on each onCreate.
	 */
	private static FindGoodAdapter myAdapter;
	/**
	 * The same list instance is given to FindGoodAdapter, so clearing or adding here and then
	 * calling notifyDataSetChanged is how the screen updates.
	 */
	private List<FindGoodsList> datas = new ArrayList<FindGoodsList>();
	private PopupWindow findgood_popupWindow;
	private RelativeLayout include;
	/**
	 * Start-point region ids as decimal strings from the address picker; null means no start
	 * filter is sent.
	 */
	private String findgood_provinceId;
	private String findgood_cityId;
	private String findgood_countyId;
	/**
	 * The fields ending in 2 hold the destination ids, filled when the picker was opened from the
	 * end address row.
	 */
	private String findgood_provinceId2;
	private String findgood_cityId2;
	private String findgood_countyId2;
	/**
	 * Car type filter: null for all, "1" or "2" for the other two radio buttons.
	 */
	private String findgood_isLTL;
	private String findgood_guanJian;
	private TextView findgood_startaddressText;
	private TextView findgood_endaddresstext;
	private EditText findgood_et_guangjianzi;
	/**
	 * One-based page number sent with every request; pull-up increments it and the other paths set
	 * it back to 1.
	 */
	private int page = 1;
	/**
	 * True makes the next successful response replace datas, and false makes it append.
	 */
	private boolean IsRefresh = true;
	/**
	 * Scope filter: 0 sends nothing, 1 and 2 are sent as the isLocal parameter.
	 */
	private int isLocal;
	/**
	 * Static and starting at 0, so the first row counts as the current one until a clip is
	 * clicked.
	 */
	private static int currentPlayingPosition;
	private MMediaPlayer player;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflating the layout must come before initView, which looks up views in it.
		setContentView(R.layout.activity_find_goods);
		// Player reference is kept so onPause can stop playback.
		player = MMediaPlayer.getInstace();
		initView();
		initData();
		// The first fetch runs with page 1, IsRefresh true and every filter null, so it loads the
		// unfiltered first page.
		getFindGoodsList();
		img_goods_find.setOnClickListener(this);
		lv_find_goods.setOnItemClickListener(this);
		// getLoadingLayoutProxy(false, true) targets only the end-of-list layout, so these labels
		// apply to pull-up loading and the pull-down header keeps its defaults.
		lv_find_goods.getLoadingLayoutProxy(false, true).setPullLabel("加载更多");
		lv_find_goods.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
		lv_find_goods.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以刷新");
	}

	@Override
	protected void initView() {
		super.initView();
		include = (RelativeLayout) findViewById(R.id.rela_title);
		// Writes a screen label into a static field on BaseApplication that other code can read.
		BaseApplication.SearchClass = "找货列表";
		lv_find_goods = (PullToRefreshListView) findViewById(R.id.lv_find_goods);
		img_goods_find = (ImageView) findViewById(R.id.img_goods_find);
		// BOTH enables pull-down refresh and pull-up load more; getFindGoodsList later narrows it
		// to PULL_FROM_START when a short page arrives.
		lv_find_goods.setMode(PullToRefreshBase.Mode.BOTH);
		lv_find_goods
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Going back to page 1 with IsRefresh true makes the response replace the
						// current rows.
						page = 1;
						IsRefresh = true;
						getFindGoodsList();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// IsRefresh false makes the next page append to datas, for example page 2
						// adds rows 11 to 20.
						IsRefresh = false;
						page++;
						getFindGoodsList();
					}
				});
	}

	@Override
	protected void initData() {
		super.initData();
		// txt_title comes from BaseActivity.
		txt_title.setText("找货");
		// Built after initView so lv_find_goods is already found when the adapter is set.
		myAdapter = new FindGoodAdapter(this, datas);
		lv_find_goods.setAdapter(myAdapter);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.img_goods_find:
			showPopuoWindow();
			break;
		default:
			break;
		}
	}

	private void showPopuoWindow() {
		// Every opening of the popup clears all filters, so a search from it never keeps the
		// route, keyword or scope of an earlier popup.
		findgood_provinceId = null;
		findgood_cityId = null;
		findgood_countyId = null;
		findgood_provinceId2 = null;
		findgood_cityId2 = null;
		findgood_countyId2 = null;
		findgood_isLTL = null;
		findgood_guanJian = null;
		isLocal = 0;
		View view = getLayoutInflater().inflate(R.layout.popup_find_goods, null,
				false);
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		// The last argument makes the popup focusable, which lets the keyword EditText take input.
		findgood_popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		// A transparent background for the full-screen popup.
		findgood_popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		// Anchored below the title bar view found in initView.
		findgood_popupWindow.showAsDropDown(include);
		ImageButton mImageButton = (ImageButton) view
				.findViewById(R.id.imgbtn_tanchu_guanbi);
		final ImageButton img_btn_find = (ImageButton) view
				.findViewById(R.id.img_btn_find);
		RelativeLayout rl_start = (RelativeLayout) view
				.findViewById(R.id.startaddress);
		RelativeLayout rl_end = (RelativeLayout) view
				.findViewById(R.id.endaddress);
		RadioGroup rg_local = (RadioGroup) view.findViewById(R.id.rg_local);
		final RadioButton all = (RadioButton) view.findViewById(R.id.all);
		final RadioButton tongcheng = (RadioButton) view
				.findViewById(R.id.tongcheng);
		final RadioButton chengcheng = (RadioButton) view
				.findViewById(R.id.chengcheng);
		RadioGroup rg_car_type = (RadioGroup) view
				.findViewById(R.id.rg_car_type);
		final RadioButton radioButton_all = (RadioButton) view
				.findViewById(R.id.radioButton_all);
		final RadioButton radioButton_zhengche = (RadioButton) view
				.findViewById(R.id.radioButton_zhengche);
		final RadioButton radioButton_lingdan = (RadioButton) view
				.findViewById(R.id.radioButton_lingdan);
		findgood_startaddressText = (TextView) view
				.findViewById(R.id.tv_start_address);
		findgood_endaddresstext = (TextView) view
				.findViewById(R.id.tv_end_address);
		findgood_et_guangjianzi = (EditText) view
				.findViewById(R.id.et_find_good_guangjianzi);
		rg_local.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The all, tongcheng and chengcheng branches each reset the car type back to all
				// and clear the address and keyword filters, so a route filter does not survive a
				// change of scope. The all branch sets isLocal back to 0, which sends no scope.
				if (checkedId == all.getId()) {
					all.setTextColor(Color.parseColor("#fe4d1c"));
					tongcheng.setTextColor(Color.parseColor("#666666"));
					chengcheng.setTextColor(Color.parseColor("#666666"));

					radioButton_all.setTextColor(Color.parseColor("#fe4d1c"));
					radioButton_zhengche
							.setTextColor(Color.parseColor("#666666"));
					radioButton_lingdan
							.setTextColor(Color.parseColor("#666666"));
					radioButton_all.setChecked(true);
					radioButton_zhengche.setChecked(false);
					radioButton_lingdan.setChecked(false);
					findgood_et_guangjianzi.setText("");
					findgood_startaddressText.setText("始发地");
					findgood_endaddresstext.setText("目的地");
					findgood_provinceId = null;
					findgood_cityId = null;
					findgood_countyId = null;
					findgood_provinceId2 = null;
					findgood_cityId2 = null;
					findgood_countyId2 = null;
					findgood_isLTL = null;
					findgood_guanJian = null;
					isLocal = 0;
				} else if (checkedId == tongcheng.getId()) {
					all.setTextColor(Color.parseColor("#666666"));
					tongcheng.setTextColor(Color.parseColor("#fe4d1c"));
					chengcheng.setTextColor(Color.parseColor("#666666"));
					// Choosing a scope also forces the car type group back to all, with its
					// colours and checked state.
					radioButton_all.setTextColor(Color.parseColor("#fe4d1c"));
					radioButton_zhengche
							.setTextColor(Color.parseColor("#666666"));
					radioButton_lingdan
							.setTextColor(Color.parseColor("#666666"));
					radioButton_all.setChecked(true);
					radioButton_zhengche.setChecked(false);
					radioButton_lingdan.setChecked(false);
					findgood_et_guangjianzi.setText("");
					findgood_startaddressText.setText("始发地");
					findgood_endaddresstext.setText("目的地");
					findgood_provinceId = null;
					findgood_cityId = null;
					findgood_countyId = null;
					findgood_provinceId2 = null;
					findgood_cityId2 = null;
					findgood_countyId2 = null;
					findgood_isLTL = null;
					findgood_guanJian = null;
					isLocal = 1;
				} else if (checkedId == chengcheng.getId()) {
					all.setTextColor(Color.parseColor("#666666"));
					tongcheng.setTextColor(Color.parseColor("#666666"));
					chengcheng.setTextColor(Color.parseColor("#fe4d1c"));
					radioButton_all.setTextColor(Color.parseColor("#fe4d1c"));
					radioButton_zhengche
							.setTextColor(Color.parseColor("#666666"));
					radioButton_lingdan
							.setTextColor(Color.parseColor("#666666"));
					radioButton_all.setChecked(true);
					radioButton_zhengche.setChecked(false);
					radioButton_lingdan.setChecked(false);
					findgood_et_guangjianzi.setText("");
					findgood_startaddressText.setText("始发地");
					findgood_endaddresstext.setText("目的地");
					findgood_provinceId = null;
					findgood_cityId = null;
					findgood_countyId = null;
					findgood_provinceId2 = null;
					findgood_cityId2 = null;
					findgood_countyId2 = null;
					findgood_isLTL = null;
					findgood_guanJian = null;
					isLocal = 2;
				}

			}
		});
		img_btn_find.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The keyword is read only when the search button is pressed, not as the user
				// types.
				findgood_guanJian = findgood_et_guangjianzi.getText()
						.toString();
				// An empty keyword is turned into null, so no text filter is sent.
				if (findgood_guanJian.equals("")) {
					findgood_guanJian = null;
				}
				// Only page is reset here; when the response arrives while the popup is still
				// showing, onSuccess clears datas, so the search replaces the list.
				page = 1;
				getFindGoodsList();
			}
		});
		rg_car_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Picking all for the car type recolours the buttons and nulls findgood_isLTL, so
				// no car type filter is sent.
				if (checkedId == radioButton_all.getId()) {
					radioButton_all.setTextColor(Color.parseColor("#fe4d1c"));
					radioButton_zhengche
							.setTextColor(Color.parseColor("#666666"));
					radioButton_lingdan
							.setTextColor(Color.parseColor("#666666"));
					findgood_isLTL = null;
				} else if (checkedId == radioButton_zhengche.getId()) {
					radioButton_all.setTextColor(Color.parseColor("#666666"));
					radioButton_zhengche
							.setTextColor(Color.parseColor("#fe4d1c"));
					radioButton_lingdan
							.setTextColor(Color.parseColor("#666666"));
					// "1" and "2" are the isLTL values sent to the server for the two specific car
					// types.
					findgood_isLTL = "1";
				} else if (checkedId == radioButton_lingdan.getId()) {
					radioButton_all.setTextColor(Color.parseColor("#666666"));
					radioButton_zhengche
							.setTextColor(Color.parseColor("#666666"));
					radioButton_lingdan
							.setTextColor(Color.parseColor("#fe4d1c"));
					findgood_isLTL = "2";
				}

			}
		});
		rl_start.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// MapFindCarType is a static field read back in onActivityResult to tell whether
				// the picked address is the start or the end; both rows launch with request code
				// 0.
				BaseApplication.MapFindCarType = 5;
				startActivityForResult(new Intent(FindGoodsActivity.this,
						SelectAddressActivity.class), 0);
			}
		});

		rl_end.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BaseApplication.MapFindCarType = 6;
				startActivityForResult(new Intent(FindGoodsActivity.this,
						SelectAddressActivity.class), 0);

			}
		});
		mImageButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Closing with this button sends no request and leaves the filters chosen so far
				// in the fields.
				findgood_popupWindow.dismiss();
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		super.onItemClick(parent, view, position, id);
		Bundle bundle = new Bundle();
		// The pull-to-refresh list counts its refresh header as position 0, so position - 1 is the
		// index into datas.
		bundle.putInt("id_good", datas.get(position - 1).getIdentifier());
		// IsVoice 1 opens the voice detail screen, and any other value opens the text detail
		// screen.
		if (datas.get(position - 1).getIsVoice() == 1) {
			openActivity(FindGoodsYuYinDetialActivity.class, bundle);
		} else {
			openActivity(FindGoodsDetialActivity.class, bundle);
		}
	}

	private void getFindGoodsList() {
		RequestParams params = new RequestParams();
		try {
			// Coordinates come from static fields on BaseApplication; an exception while adding
			// them only logs, and the request is still sent without them.
			params.addBodyParameter("longitude", String.valueOf(BaseApplication.lng));
			params.addBodyParameter("latitude", String.valueOf(BaseApplication.lat));
		} catch (Exception e) {
			Timber.d(String.valueOf(BaseApplication.lng)+String.valueOf(BaseApplication.lat)+"没有嘛？");
			System.out.print("你的也得");
		}
		// A search from the popup starts again at page 1.
		params.addBodyParameter("page", "" + page);
		// The page size of 10 must match the check on list.size() below that decides whether more
		// pages exist.
		params.addBodyParameter("pageSize", "10");
		params.addBodyParameter("provinceId2", findgood_provinceId2);
		params.addBodyParameter("cityId2", findgood_cityId2);
		params.addBodyParameter("countyId2", findgood_countyId2);
		params.addBodyParameter("isLTL", findgood_isLTL);
		params.addBodyParameter("provinceId", findgood_provinceId);
		params.addBodyParameter("cityId", findgood_cityId);
		params.addBodyParameter("countyId", findgood_countyId);
		params.addBodyParameter("keyWords", findgood_guanJian);
		// Scope 0 leaves out the parameter entirely instead of sending "0".
		if (isLocal != 0)
			params.addBodyParameter("isLocal", isLocal + "");

		BaseApplication.utils.send(HttpRequest.HttpMethod.POST,
				"http://api.example/App/FindGoodsList", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						if (responseInfo.result != null) {
							String Status = JSON
									.parseObject(responseInfo.result).getString(
											"Status");
							String Msg = JSON.parseObject(responseInfo.result)
									.getString("Msg");
							// Status and Msg each parse the whole response again; only Status
							// drives the branch.
							if (Status.equals("success")) {
								System.out
										.println("@@@@@@@@@@@@"
												+ responseInfo.result);
								// The popup is still showing only when the request came from its
								// search button, so this both closes it and empties datas before
								// the new rows are added.
								if(findgood_popupWindow!=null){
									if (findgood_popupWindow.isShowing()) {
										findgood_popupWindow.dismiss();
										datas.clear();
									}
								}
								
								String data = JSON.parseObject(
										responseInfo.result).getString("Data");
								// A success response without Data shows the no-more-goods toast
								// and leaves datas as it was.
								if (data != null) {
									JSONArray array = JSONArray
											.parseArray(data);

									// The array is serialized back to text so fastjson can bind
									// each element to FindGoodsList.
									List<FindGoodsList> list = JSON
											.parseArray(array.toJSONString(),
													FindGoodsList.class);
									if (IsRefresh) {
										datas.clear();
									}
									datas.addAll(list);
									// A page shorter than the page size of 10 means there is
									// nothing more to load, so pull-up is turned off. A full page
									// sets the mode back to BOTH.
									if (list.size() < 10) {
										lv_find_goods.onRefreshComplete();
										lv_find_goods.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
									} else {
										lv_find_goods.setMode(PullToRefreshBase.Mode.BOTH);
									}
								} else {
									// The duration argument 1 is the value of Toast.LENGTH_LONG.
									Toast.makeText(FindGoodsActivity.this,
											"没有更多货源", 1).show();

								}
								// Runs after datas is changed so the adapter's row count matches
								// the list.
								myAdapter.notifyDataSetChanged();
								lv_find_goods.onRefreshComplete();
							} else {
								Toast.makeText(FindGoodsActivity.this,
										"没有更多货源", 1).show();
							}
						} else {
							Toast.makeText(FindGoodsActivity.this, "没有更多货源", 1)
									.show();
						}
						// Stops the refresh indicator on every response path, including the error
						// branches that skip the call above.
						lv_find_goods.onRefreshComplete();
					}

					@Override
					public void onFailure(HttpException e, String s) {
						// Ends the refresh indicator on network failure as well, so the list does
						// not stay stuck in the loading state.
						lv_find_goods.onRefreshComplete();
						Toast.makeText(FindGoodsActivity.this, "无法连接服务器，请重试...",
								1).show();
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker, or one returning no Intent, leaves the address text and ids
		// unchanged.
		if (RESULT_OK == resultCode) {
			if (data != null) {
				if (BaseApplication.MapFindCarType == 5) {
					findgood_startaddressText.setText(data
							.getStringExtra("address"));
					// A missing extra falls back to 0, so the id is sent as "0" instead of null.
					findgood_provinceId = "" + data.getIntExtra("ProvinceId", 0);
					findgood_cityId = "" + data.getIntExtra("CityId", 0);
					findgood_countyId = "" + data.getIntExtra("CountyId", 0);
				} else if (BaseApplication.MapFindCarType == 6) {
					findgood_endaddresstext.setText(data
							.getStringExtra("address"));

					findgood_provinceId2 = ""
							+ data.getIntExtra("ProvinceId", 0);
					findgood_cityId2 = "" + data.getIntExtra("CityId", 0);
					findgood_countyId2 = "" + data.getIntExtra("CountyId", 0);
				}
			}
		}

	}

	// Voice bubble width grows with the clip length, capped at half the screen.
	private int getPopWidth(int time) {
		// Example for a 1080 px wide screen at density 3: baseWidth is 180, leftPadding 30, per is
		// (540 - 180 - 30) / 60 = 5; a 20 second clip gives 180 + 100 = 280, while a 70 second
		// clip gives 530 and is capped at 540 - 30 = 510.
		int max = 0;
		int total = DisplayUtils.getScreenWidthPixels(this);
		int baseWidth = DisplayUtils.dp2px(this, 60.0F);
		int leftPadding = DisplayUtils.dp2px(this, 10.0F);
		// Integer division spreads the free half-screen width over 60 seconds, so clips of 60
		// seconds or more reach about the full width.
		int per = (total / 2 - baseWidth - leftPadding) / 60;
		int realWidth = baseWidth + per * time;
		int rightPadding = leftPadding;
		max = total / 2 - rightPadding;
		return realWidth <= max ? realWidth : max;

	}

	@Override
	protected void onPause() {
		super.onPause();
		System.out.println("@@@@@@@@@@@@@@@@+onPause");
		// Stops a clip that is playing when the screen leaves the foreground, so audio does not
		// keep going in the background.
		if (player != null) {
			if (player.isPlaying()) {
				player.stop();
			}
		}
	}

	/**
	 * Draws each FindGoodsList as one of two row layouts chosen by its IsVoice value and starts
	 * clip playback when a voice bubble is clicked.
	 */
	public class FindGoodAdapter extends BaseAdapter {
		private List<FindGoodsList> datas;
		private Context context;
		private int TYPE_0 = 0;
		private int TYPE_1 = 1;

		public FindGoodAdapter(Context context, List<FindGoodsList> datas) {
			this.context = context;
			this.datas = datas;
		}

		@Override
		public int getCount() {
			// A null list counts as zero rows.
			return datas == null ? 0 : datas.size();
		}

		@Override
		public Object getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			// Two view types make ListView recycle rows only within the same type, so a
			// convertView here always came from the layout of its type.
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			// IsVoice 2 maps to TYPE_1 and every other value to TYPE_0; getView inflates a
			// different layout for each.
			return datas.get(position).getIsVoice() == 2 ? TYPE_1 : TYPE_0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Holders are built anew on every call instead of being read from the tag, so each
			// bind looks up its views again.
			ViewHolderText holderText = null;
			final ViewHolderYuYin holderYuYin;
			int Type = getItemViewType(position);
			if (Type == TYPE_1) {
				if (convertView == null) {
					convertView = View.inflate(context,
							R.layout.adapter_find_goods, null);
				}
			} else {
				if (convertView == null) {
					convertView = View.inflate(context,
							R.layout.adapter_find_goods_yuyin, null);
				}
			}
			if (Type == TYPE_1) {
				holderText = new ViewHolderText();
				holderText.tv_find_good_start = (TextView) convertView
						.findViewById(R.id.tv_find_good_start);
				holderText.tv_find_good_end = (TextView) convertView
						.findViewById(R.id.tv_find_good_end);
				holderText.tv_find_good_type = (TextView) convertView
						.findViewById(R.id.tv_find_good_type);
				holderText.tv_find_good_type_heavy = (TextView) convertView
						.findViewById(R.id.tv_find_good_type_heavy);
				holderText.tv_find_good_distance = (TextView) convertView
						.findViewById(R.id.tv_find_good_distance);
				holderText.tv_find_good_car_type = (TextView) convertView
						.findViewById(R.id.tv_find_good_car_type);
				holderText.tv_find_good_car_time = (TextView) convertView
						.findViewById(R.id.tv_find_good_car_time);

				holderText.tv_find_good_start.setText(datas.get(position)
						.getDepartureAddress());
				holderText.tv_find_good_end.setText(datas.get(position)
						.getDestinationAddress());
				holderText.tv_find_good_type.setText(datas.get(position)
						.getGoodsName());
				holderText.tv_find_good_distance.setText(DataUtil
						.mToKm("" + datas.get(position).getDistance()));

				holderText.tv_find_good_car_time.setText(datas.get(position)
						.getReleaseTime());
				// A weight of 0 falls back to the volume in m3, and the label is hidden when there
				// is no volume either.
				if (datas.get(position).getGoodsWeight() == 0) {
					if (datas.get(position).getGoodsBulk() != null) {
						// The pattern "#" drops the fraction with half-even rounding, for example
						// a volume of 12.6 shows as 13m3 and 12.5 as 12m3.
						DecimalFormat format1 = new DecimalFormat("#");
						String a1 = format1.format(new BigDecimal(datas.get(
								position).getGoodsBulk()
								+ ""));
						holderText.tv_find_good_type_heavy.setText(a1 + "m3");
						holderText.tv_find_good_type_heavy.setVisibility(View.VISIBLE);
					} else {
						holderText.tv_find_good_type_heavy.setVisibility(View.GONE);
					}
				} else {
					DecimalFormat format1 = new DecimalFormat("#");
					String a1 = format1.format(new BigDecimal(datas.get(
							position).getGoodsWeight()));
					holderText.tv_find_good_type_heavy.setText(a1 + "t");
					holderText.tv_find_good_type_heavy.setVisibility(View.VISIBLE);
				}
				// Vehicle type 0 hides the label. Any other type makes it visible again, so a
				// recycled row shows it.
				if (datas.get(position).getRequirementVehicleType() == 0) {
					holderText.tv_find_good_car_type.setVisibility(View.GONE);
				} else {
					holderText.tv_find_good_car_type.setText(GetCarType
							.getCarType(datas.get(position)
									.getRequirementVehicleType()));
					holderText.tv_find_good_car_type.setVisibility(View.VISIBLE);
				}
				// Only text rows store their holder as the view tag.
				convertView.setTag(holderText);
			} else {
				holderYuYin = new ViewHolderYuYin();
				holderYuYin.tv_find_good_car_time = (TextView) convertView
						.findViewById(R.id.tv_find_good_car_time);
				holderYuYin.tv_find_good_distance_yuyin = (TextView) convertView
						.findViewById(R.id.tv_find_good_distance_yuyin);
				holderYuYin.tv_find_good_distance_yuyin.setText(DataUtil
						.mToKm("" + datas.get(position).getDistance()));
				holderYuYin.tv_find_good_car_time.setText(datas.get(position)
						.getReleaseTime());

				holderYuYin.duration = (TextView) convertView
						.findViewById(R.id.duration);
				holderYuYin.yu_bg = (ImageView) convertView
						.findViewById(R.id.yu_bg1);
				holderYuYin.yuyin = (ImageView) convertView
						.findViewById(R.id.yuyin_findgood1);
				// The ″ mark after the length reads as seconds, in line with getPopWidth's
				// 60-second scale.
				holderYuYin.duration.setText(datas.get(position)
						.getVoiceLength() + "″");
				ViewGroup.LayoutParams params = holderYuYin.yu_bg
						.getLayoutParams();
				// Bubble width is set from the clip length so longer clips draw wider.
				params.width = getPopWidth(datas.get(position)
						.getVoiceLength());

				holderYuYin.yu_bg.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// The clicked row is recorded before playback starts, so the rows that are
						// rebound afterwards can reset their icons.
						currentPlayingPosition = position;
						MMediaPlayer.PlayListAudio(holderYuYin.yuyin, position,
								player, datas.get(position).getAudioPath(),
								myAdapter);
						System.out.println("@@@@@@@@@@执行了 i = position");
					}
				});
				
				// Every row other than the recorded one gets the static pop3 icon, which also
				// clears a playing icon left on a recycled view.
				if (currentPlayingPosition != position) {
					holderYuYin.yuyin
							.setBackgroundResource(R.drawable.pop3);
					System.out.println("@@@@@@@@@@执行了i != position");
				}
			}

			return convertView;
		}

		/**
		 * View lookups for one text row.
		 */
		class ViewHolderText {
			private TextView tv_find_good_start;
			private TextView tv_find_good_end;
			private TextView tv_find_good_type;
			private TextView tv_find_good_type_heavy;
			private TextView tv_find_good_distance;
			private TextView tv_find_good_car_type;
			private TextView tv_find_good_car_time;
		}

		/**
		 * View lookups for one voice row; yu_bg is the clickable bubble and yuyin the icon inside
		 * it.
		 */
		class ViewHolderYuYin {
			private TextView duration;
			private TextView tv_find_good_distance_yuyin;
			private TextView tv_find_good_car_time;
			private ImageView yuyin;
			private ImageView yu_bg;
		}
	}

}
