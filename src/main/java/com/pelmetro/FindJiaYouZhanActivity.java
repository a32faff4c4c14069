/*
 * Shows a paged, pull-to-refresh list of gas and gas-filling stations fetched by POST from a
 * remote service, with a popup search form for area, service type and keyword. onCreate wires the
 * views and the adapter. getFindGasStationList sends the current filter fields (areaId, keywords,
 * string) with page and pageSize, and its callback appends rows to datas or replaces them. The
 * CommonAdapter built in getCommonDate renders datas. The popup's selectors launch chooser
 * activities whose results come back through onActivityResult and set those same filter fields
 * before the next search, and tapping a row opens the detail screen with that station's
 * identifier.
 */
package com.pelmetro;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.pelmetro.adapter.CommonAdapter;
import com.pelmetro.base.BaseActivity;
import com.pelmetro.base.BaseApplication;
import com.pelmetro.beans.FindGasStationList;
import com.pelmetro.utils.ViewHolder;
import com.pelmetro.widget.WlSpring;
import com.pelmetro.wlinterface.CommonAdapterable;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener, item-click listener and CommonAdapterable factory for the list
 * adapter.
 */
public class FindJiaYouZhanActivity extends BaseActivity implements CommonAdapterable<FindGasStationList> {
	private Context context;
	private ImageView imgDiTu;
	private ImageView imgFind;
	private ImageView imgtalk;
	private PullToRefreshListView lvFindJiaYou;
	private TextView tvJiaYouName;
	private TextView tvJiaYouPlace;
	/**
	 * Backing list handed to the adapter in initData; the network callbacks change it in place and
	 * then call notifyDataSetChanged, so the adapter keeps seeing the same list object.
	 */
	private List<FindGasStationList> datas = new ArrayList<FindGasStationList>();
	private CommonAdapter adapter;
	private PopupWindow popupWindow;
	private ImageButton mImageButton;
	private RelativeLayout rl_jiayou;
	private WlSpring wls_place;
	private WlSpring wls_type;
	/**
	 * Filter state read by getFindGasStationList: areaId is 0 when no area is chosen, keywords
	 * comes from the popup's text box, and string holds the chosen service type's display text.
	 */
	private int areaId;
	private String keywords;
	private String string;
	private String serviceType;
	/**
	 * 1-based page number: pull-up raises it, while pull-down and a new search reset it to 1.
	 */
	private int page = 1;
	private int pageSize = 10;
	private EditText et_guangjianzi;
	/**
	 * True only for a pull-down refresh, so that the next successful page replaces datas instead
	 * of being appended to it.
	 */
	private boolean isFresh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jia_you_zhan);
		// Starts with no service-type filter, so the first load is unfiltered.
		string = null;
		context = this;
		initView();
		initData();
		// The first load runs with page 1 and isFresh false, so its rows are appended to the
		// still-empty list.
		getFindGasStationList();
		img_back.setOnClickListener(this);
		imgFind.setOnClickListener(this);
		imgtalk.setOnClickListener(this);
		imgDiTu.setOnClickListener(this);
		lvFindJiaYou.setOnItemClickListener(this);
		// BOTH allows pull-down refresh and pull-up paging; the response handler narrows this to
		// PULL_FROM_START once a short page marks the end of the data.
		lvFindJiaYou.setMode(PullToRefreshBase.Mode.BOTH);
		lvFindJiaYou.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				page = 1;
				isFresh = true;
				getFindGasStationList();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				isFresh = false;
				page++;
				getFindGasStationList();
			}
		});
	}

	@Override
	protected void initView() {
		super.initView();
		imgDiTu = (ImageView) findViewById(R.id.img_ditu);
		imgFind = (ImageView) findViewById(R.id.img_find);
		imgtalk = (ImageView) findViewById(R.id.img_talk);
		lvFindJiaYou = (PullToRefreshListView) findViewById(R.id.lv_find_jiayou);
	}

	@Override
	protected void initData() {
		super.initData();
		txt_title.setText("找加油加气站");
		// getCommonDate also stores the adapter in the field, and the adapter wraps the same datas
		// list that the callbacks change.
		adapter = getCommonDate(datas, this);
		lvFindJiaYou.setAdapter(adapter);
	}

	private void showPopuoWindow() {
		// Each call inflates a fresh popup, so the selector labels start again from their layout
		// defaults, while areaId and string keep their earlier values until the find button checks
		// them.
		serviceType = null;
		View view = getLayoutInflater().inflate(R.layout.popup_jiayou, null,
				false);
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		// The popup gets a transparent background, and rl_jiayou's own background is dimmed to
		// alpha 150 out of 255 below.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.showAsDropDown(rela_title);
		mImageButton = (ImageButton) view.findViewById(R.id.img_btn_close);
		et_guangjianzi = (EditText) view.findViewById(R.id.et_guangjianzi);
		ImageButton find = (ImageButton) view.findViewById(R.id.img_jiayou_find);
		rl_jiayou = (RelativeLayout) view.findViewById(R.id.rl_jiayou);
		rl_jiayou.getBackground().setAlpha(150);
		mImageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		wls_place = (WlSpring) view.findViewById(R.id.wls_place_jiayou);
		wls_type = (WlSpring) view.findViewById(R.id.wls_type_jiayou);
		wls_place.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The static marker lets onActivityResult tell that this screen started the
				// chooser; request code 1 is used for the area choice.
				ChoosePlaceActivity.ACTIVITY = "FindJiaYouZhanActivity";
				Intent intent = new Intent(FindJiaYouZhanActivity.this, ChoosePlaceActivity.class);
				startActivityForResult(intent, 1);
			}
		});
		wls_type.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ChooseServerActivity.FROM = "FindJiaYouZhanActivity";
				startActivityForResult(new Intent(FindJiaYouZhanActivity.this, ChooseServerActivity.class), 2);
			}
		});
		find.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A selector that still shows its placeholder label was not used in this popup, so
				// the areaId or service type left over from an earlier search is dropped.
				if (wls_place.getCentText().equals("所属地区")) {
					areaId = 0;
				}
				if (wls_type.getCentText().equals("服务类型")) {
					string = null;
				}
				keywords = et_guangjianzi.getText().toString().trim();
				// A new search restarts at page 1, and the callback clears datas when it dismisses
				// the still-open popup, so the old rows are replaced.
				page = 1;
				if (et_guangjianzi.equals("")) {
					et_guangjianzi = null;
				}
				getFindGasStationList();
			}
		});
	}


	private void getFindGasStationList() {
		// Turns pull-up back on for every request, undoing a PULL_FROM_START set when an earlier
		// page ran short.
		lvFindJiaYou.setMode(PullToRefreshBase.Mode.BOTH);
		RequestParams params = new RequestParams();
		params.addBodyParameter("areaId", "" + areaId);
		params.addBodyParameter("keywords", keywords);
		// No serviceType is sent when no type is chosen or when the "all" entry is chosen, so the
		// request carries no type filter.
		if (string != null&&!"全部".equals(string)) {
			params.addBodyParameter("serviceType", string);
		}
		params.addBodyParameter("page", "" + page);
		params.addBodyParameter("pageSize", "" + pageSize);
		BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://app.fuel-finder.example/App/FindGasStationList", params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						if (responseInfo.result != null) {
							String Status = JSON.parseObject(responseInfo.result).getString("Status");
							String Msg = JSON.parseObject(responseInfo.result).getString("Msg");
							if (Status.equals("success")) {
								// A successful response while the search popup is open closes the
								// popup and empties datas, so the search results replace the list
								// instead of following it.
								if (popupWindow != null) {
									if (popupWindow.isShowing()) {
										popupWindow.dismiss();
										datas.clear();
									}
								}
								String Data = JSON.parseObject(responseInfo.result).getString("Data");
								if (Data!=null) {
									JSONArray array = JSONArray.parseArray(Data);
									// Data is parsed again as an array and mapped to
									// FindGasStationList beans.
									List<FindGasStationList> lists = JSON.parseArray(array.toJSONString(), FindGasStationList.class);
									if (isFresh) {
										datas.clear();
									}
									datas.addAll(lists);
									adapter.notifyDataSetChanged();
									lvFindJiaYou.onRefreshComplete();
									// A page shorter than pageSize is the last one: for example, 7
									// rows with pageSize 10 switches off pull-up so that no empty
									// page is requested.
									if (lists.size()<pageSize) {
										lvFindJiaYou.onRefreshComplete();
										lvFindJiaYou.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
									}
									System.out.println("@@@@@@@@@@@@@@@@+" + Data);
								} else {
									// If Data is absent, page 1 means no matches, so the list is
									// emptied; on later pages the rows already shown stay and only
									// the toast reports that nothing more exists.
									if (page == 1) {
										datas.clear();
									}
									adapter.notifyDataSetChanged();
									Toast.makeText(context, "没有更多资源！", Toast.LENGTH_LONG).show();
								}
							} else {
								// A non-success status empties the list and shows the server's
								// Msg.
								datas.clear();
								adapter.notifyDataSetChanged();
								Toast.makeText(context, Msg, Toast.LENGTH_LONG).show();
							}
						} else {
							Toast.makeText(context, "无法连接服务器，请重试", Toast.LENGTH_LONG).show();
						}
						// Stops the refresh indicator on every success path, including a null
						// result.
						lvFindJiaYou.onRefreshComplete();
					}
					@Override
					public void onFailure(HttpException e, String s) {
						// A failed pull-up rolls page back, for example from 3 to 2, so the next
						// pull-up asks for the same page again.
						if (!isFresh && page > 1) {
							page--;
						}
						lvFindJiaYou.onRefreshComplete();
						Toast.makeText(context, "无法连接服务器，请重试", Toast.LENGTH_LONG).show();
					}
				});
	}

	@Override
	public CommonAdapter<FindGasStationList> getCommonDate(List<FindGasStationList> datas, Context context) {
		// convert fills each row's name and address; tvJiaYouName and tvJiaYouPlace are simply
		// overwritten for each row.
		adapter = new CommonAdapter<FindGasStationList>(context, datas, R.layout.adapter_find_jia_you) {
			@Override
			public void convert(ViewHolder helper, FindGasStationList item) {
				tvJiaYouName = helper.getView(R.id.tv_name);
				tvJiaYouPlace = helper.getView(R.id.tv_place);
				tvJiaYouName.setText(item.getGasStationName());
				tvJiaYouPlace.setText(item.getAddress());
			}
		};
		return adapter;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.img_find:
				showPopuoWindow();
				break;
			case R.id.img_ditu:
				openActivity(MapFindJiaYouJiaQiActivity.class);
				break;
			case R.id.img_talk:
				BaseApplication.column=32;
				startActivity(new Intent(this, VoiceActivity.class).putExtra("560","JiaYou"));
				break;
			case R.id.back:
				finish();
				break;
			default:
				break;
		}
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		// The pull-to-refresh list counts its header as position 0, so a row at position p maps to
		// datas index p-1; the station's identifier is passed as "id" to the detail screen.
		bundle.putInt("id", datas.get(position-1).getIdentifier());
		openActivity(FindJiaYouZhanDetialActivity.class, bundle);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are applied only while this screen is the one named in the chooser's static
		// marker; the area result is accepted by resultCode 1 and the type result by requestCode
		// 2.
		if (ChoosePlaceActivity.ACTIVITY == "FindJiaYouZhanActivity") {
			if (resultCode == 1) {
				if (data != null) {
					// The chosen area's id becomes the areaId filter, and its name (extra "close")
					// replaces the placeholder label, so the find button no longer resets it.
					areaId = data.getExtras().getInt("id");
					wls_place.setCentText(data.getExtras().getString("close"));
					System.out.println("@@@@@@@@@@@@@@@@+ACTIVITY" + areaId);
					System.out.println("@@@@@@@@@@@@@@@@+ACTIVITY" + data.getExtras().getString("close"));
				}
			}
		}
		if (ChooseServerActivity.FROM == "FindJiaYouZhanActivity") {
			if (requestCode == 2) {
				if (data!=null) {
					// The type's display text goes into string, which is the value sent as
					// serviceType; the type's id is kept in the serviceType field.
					string = data.getExtras().getString("type");
					wls_type.setCentText(string);
					serviceType = data.getExtras().getString("id");
					System.out.println("@@@@@@@@@@@@@@@@FROM+" + string);
					System.out.println("@@@@@@@@@@@@@@@@FROM+" + serviceType);
				}
			}
		}
	}
}
