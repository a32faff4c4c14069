/*
 * Shows a paged list of stations fetched from the server, with pull-down refresh, pull-up paging
 * and a popup for keyword and area filtering. The fields page, IsRefresh, keywords and areaId are
 * shared state: each listener sets them and then calls FindPickingStationList, which sends them in
 * the request and merges the result into findMatchingStationLists, the same list object MyAdapter
 * reads. A pull-down restarts at page 1 and replaces the list, a pull-up advances page and
 * appends, and a search from the popup restarts at page 1 and replaces the list. The area is
 * picked in ChooseTypeActivity, whose result returns through onActivityResult.
 */
package com.pelmetro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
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
import com.pelmetro.beans.FindMatchingStationList;
import com.pelmetro.widget.WlSpring;

import java.util.ArrayList;
import java.util.List;

public class FindMatchingStationListActivity extends BaseActivity {

	/**
	 * 1-based index of the page the next request asks for.
	 */
	private int page = 1;
	private PullToRefreshListView Mylistview;
	private MyAdapter myAdapter;
	private List<FindMatchingStationList> findMatchingStationLists = new ArrayList<FindMatchingStationList>();
	private ImageView search;
	private ImageView map;
	private WlSpring wls_ssdq;
	private PopupWindow popupWindow;
	private EditText edit_keyword;
	private ImageView huatong;
	// 关键字
	private String keywords;
	// 地区
	private String areaId;
	private boolean IsSearch;
	/**
	 * When true, the next successful response replaces the list instead of appending to it;
	 * pull-down sets it and pull-up clears it.
	 */
	private boolean IsRefresh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_matching_station_list);
		initView();
		FindPickingStationList();
	}

	@Override
	protected void initView() {
		super.initView();
		myAdapter = new MyAdapter(this, findMatchingStationLists);
		Mylistview = (PullToRefreshListView) findViewById(R.id.listView);
		search = (ImageView) findViewById(R.id.search);
		map = (ImageView) findViewById(R.id.map);
		huatong = (ImageView) findViewById(R.id.huatong);
		txt_title.setText("找配货站");

		// BOTH enables pull-down and pull-up; FindPickingStationList narrows this to
		// PULL_FROM_START once a short page shows the end was reached.
		Mylistview.setMode(PullToRefreshBase.Mode.BOTH);
		Mylistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				page = 1;
				IsRefresh = true;
				FindPickingStationList();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// page is incremented before the request, so after pages 1 and 2 have loaded this
				// asks for page 3 and appends its rows.
				IsRefresh = false;
				page++;
				FindPickingStationList();
			}

		});

		Mylistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				// The click position is one ahead of the backing list index, so the row at
				// position 1 opens element 0.
				bundle.putInt("Identifier", findMatchingStationLists.get(position - 1).getIdentifier());
				openActivity(FindMatchingStationDetailsActivity.class, bundle);
			}
		});
		Mylistview.setAdapter(myAdapter);
		search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getPopupwindow();
			}
		});

		map.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openActivity(Map_zhaopeihuozhan_Activity.class);
			}
		});

		huatong.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BaseApplication.column = 6;
				startActivity(new Intent(FindMatchingStationListActivity.this, VoiceActivity.class).putExtra("560", "FindMatchingStationList"));
			}
		});

		img_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	/**
	 * 找配货站列表
	 */
	private void FindPickingStationList() {
		// Each request first restores both pull directions, undoing an earlier switch to
		// PULL_FROM_START, so a refresh after reaching the end allows paging again.
		Mylistview.setMode(PullToRefreshBase.Mode.BOTH);
		HttpUtils utils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("page", page + "");
		// This page size of 10 must match the short-page test below that detects the last page.
		params.addBodyParameter("pageSize", "10");
		params.addBodyParameter("areaId", areaId);
		params.addBodyParameter("keywords", keywords);
		utils.send(HttpRequest.HttpMethod.POST, "http://app.example/App/FindPickingStationList", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if (responseInfo.result != null) {
					System.out.println(responseInfo.result);
					String Status = JSON.parseObject(responseInfo.result).getString("Status");
					String Msg = JSON.parseObject(responseInfo.result).getString("Msg");
					if (Status.equals("success")) {
						// A response arriving while the search popup is open is a search result:
						// the popup closes and the old rows are cleared so the results replace
						// them, whatever IsRefresh holds.
						if (popupWindow != null && popupWindow.isShowing()) {
							popupWindow.dismiss();
							findMatchingStationLists.clear();
						}
						String Data = JSON.parseObject(responseInfo.result).getString("Data");
						if (Data != null) {
							List<FindMatchingStationList> list = GetMatchingStationListData(Data);

							if (IsRefresh) {
								findMatchingStationLists.clear();
							}
							findMatchingStationLists.addAll(list);

							// A page with fewer than 10 rows is taken as the last; e.g. page 3
							// returning 4 rows appends them and disables pull-up until the next
							// request resets the mode.
							if (list.size() < 10) {
								Mylistview.onRefreshComplete();
								Mylistview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
							}
							// Only an empty list overall shows this toast, so an empty later page
							// just ends paging without a message.
							if (findMatchingStationLists.size() == 0) {
								Toast.makeText(FindMatchingStationListActivity.this, "没有更多资源！", Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(FindMatchingStationListActivity.this, "没有更多资源！", Toast.LENGTH_SHORT).show();
						}
						myAdapter.notifyDataSetChanged();
						Mylistview.onRefreshComplete();
					} else {
						Toast.makeText(FindMatchingStationListActivity.this, Msg, Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(FindMatchingStationListActivity.this, "未连接至服务器，请稍后重试...", Toast.LENGTH_SHORT).show();
				}
				// onRefreshComplete runs after every onSuccess outcome so the pull indicator stops
				// even on a non-success Status or a null result.
				Mylistview.onRefreshComplete();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Mylistview.onRefreshComplete();
				Toast.makeText(FindMatchingStationListActivity.this, "未连接至服务器，请稍后重试...", Toast.LENGTH_SHORT).show();
			}
		});

	}

	/**
	 * 筛选框
	 */
	private void getPopupwindow() {
		View view = getLayoutInflater().inflate(R.layout.popup_findenterpriselist, null, false);
		view.setFocusable(true); // 这个很重要
		view.setFocusableInTouchMode(true);

		// The popup fills the screen and takes focus so the keyword field can receive input; it is
		// anchored below rela_title.
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(false);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000)); // 要为popWindow设置一个背景才有效
		popupWindow.showAsDropDown(rela_title);

		ImageButton imgbtn_tanchu_guanbi = (ImageButton) view.findViewById(R.id.imgbtn_tanchu_guanbi);
		ImageButton imabtn_keyword_find = (ImageButton) view.findViewById(R.id.imabtn_keyword_find);
		wls_ssdq = (WlSpring) view.findViewById(R.id.wls_ssdq);
		edit_keyword = (EditText) view.findViewById(R.id.edit_keyword);

		// Area names are collected in the same order as diquTypes and sent to ChooseTypeActivity
		// as its choice list under "liebiao"; the chosen name comes back through onActivityResult.
		final List<DiquType2> diquTypes = DiquType.getDiquTypes();
		ArrayList<String> strings = new ArrayList<>();
		for (DiquType2 diquType2 : diquTypes) {
			strings.add(diquType2.getDiquName());
		}

		wls_ssdq.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BaseApplication.SearchClass = "找配货站列表";
				startActivityForResult(new Intent(FindMatchingStationListActivity.this, ChooseTypeActivity.class).putStringArrayListExtra("liebiao", strings).putExtra("Title", "请选择地区"), 0);

			}
		});

		imabtn_keyword_find.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Blank or whitespace-only input is stored as null rather than as an empty string.
				keywords = edit_keyword.getText().toString().trim();
				if (keywords.equals("")) {
					keywords = null;
				}
				IsSearch = true;
				// A search always starts again from the first page.
				page = 1;
				// areaId is rebuilt from the area label on each search: it stays null when the
				// label matches no entry, otherwise it becomes the matching entry's getDiquYtpe as
				// text, the last match winning if names repeat.
				areaId = null;
				for (int i = 0; i < diquTypes.size(); i++) {
					if (wls_ssdq.getCentText().equals(diquTypes.get(i).getDiquName())) {
						areaId = "" + diquTypes.get(i).getDiquYtpe();
					}
				}
				FindPickingStationList();

			}
		});

		imgbtn_tanchu_guanbi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled and requestCode is ignored; the area label changes only when
		// the "source" extra equals "seleceType".
		switch (resultCode) {
		case Activity.RESULT_OK:
			if (data.getStringExtra("source").equals("seleceType")) {
				wls_ssdq.setCentText(data.getStringExtra("Type"));
			}
			break;
		}
	}

	/**
	 * 解析配货站列表Json
	 */
	public static List<FindMatchingStationList> GetMatchingStationListData(String jsonString) {
		// The string is parsed to a JSONArray, written back to JSON text and parsed again into
		// beans; an empty array yields an empty list.
		JSONArray jsonArray = JSONArray.parseArray(jsonString);
		String jsonString1 = jsonArray.toJSONString();
		List<FindMatchingStationList> findMatchingStationLists = JSON.parseArray(jsonString1, FindMatchingStationList.class);
		return findMatchingStationLists;
	}

	/**
	 * MyAdapter holds the activity's list by reference, so edits made there show after
	 * notifyDataSetChanged without handing it a new list.
	 */
	public static class MyAdapter extends BaseAdapter {
		private List<FindMatchingStationList> findMatchingStationLists;
		private LayoutInflater inflater;
		private Context mContext;

		public MyAdapter(Context context, List<FindMatchingStationList> findMatchingStationLists) {
			this.findMatchingStationLists = findMatchingStationLists;
			inflater = LayoutInflater.from(context);
			mContext = context;
		}

		@Override
		public int getCount() {
			// A null list counts as zero rows.
			return findMatchingStationLists == null ? 0 : findMatchingStationLists.size();
		}

		@Override
		public Object getItem(int position) {
			return findMatchingStationLists.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A recycled row view is reused, and all three text fields are rewritten for every
			// position so no text from an earlier row remains.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_findmatchingstationlist, null);
			}
			TextView companyname = (TextView) convertView.findViewById(R.id.companyname);
			TextView address = (TextView) convertView.findViewById(R.id.address);
			TextView time = (TextView) convertView.findViewById(R.id.time);

			companyname.setText(findMatchingStationLists.get(position).getPickingStationName());
			address.setText(findMatchingStationLists.get(position).getAddress());
			time.setText(findMatchingStationLists.get(position).getTime());

			return convertView;
		}
	}
}
