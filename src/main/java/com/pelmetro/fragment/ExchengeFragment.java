/*
 * Shows a paged, pull-to-refresh list fetched by POST from a remote endpoint and opens
 * DetailActivity for a tapped row. onCreateView runs initView before initData, since initData
 * attaches the adapter to the list view initView finds and then loads page 1. The pull handlers
 * and the asynchronous callback share page and IsRefresh: pull-down restarts at page 1 and
 * replaces rows, pull-up advances and appends.
 */
package com.pelmetro.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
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
import com.pelmetro.DetailActivity;
import com.pelmetro.R;
import com.pelmetro.adapter.CommonAdapter;
import com.pelmetro.base.BaseFragment;
import com.pelmetro.beans.Exchenge;
import com.pelmetro.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ExchengeFragment extends BaseFragment {
	private View view;
	private PullToRefreshListView Mylistview;
	/**
	 * Backing list handed to the adapter; it is cleared and extended in place so the adapter keeps
	 * seeing the same list.
	 */
	private List<Exchenge> exchenges = new ArrayList<Exchenge>();
	private CommonAdapter<Exchenge> commonAdapter;
	private int page = 1;
	/**
	 * Read in the callback: true replaces the list with the new page, false appends; it starts
	 * false, so the first load appends to the empty list.
	 */
	private boolean IsRefresh;

	public static ExchengeFragment newInstance() {
		ExchengeFragment exchengeFragment = new ExchengeFragment();
		return exchengeFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.fragment_exchenge, container, false);
		initView();
		initData();
		return view;
	}

	@Override
	protected void initView() {
		super.initView();
		Mylistview = (PullToRefreshListView) view.findViewById(R.id.list_exchenge);
		Mylistview.setMode(PullToRefreshBase.Mode.BOTH);
		Mylistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				page = 1;
				IsRefresh = true;
				FindExchenge();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Paging up appends, so page is advanced before the request, e.g. from 2 to 3. The
				// counter is rolled back if the request fails.
				IsRefresh = false;
				page++;
				FindExchenge();
			}
		});
	}

	@Override
	protected void initData() {
		super.initData();
		commonAdapter = new CommonAdapter<Exchenge>(mAppConext, exchenges, R.layout.item_exchenge) {

			@Override
			public void convert(ViewHolder helper, Exchenge item) {
				TextView txt_exchenge_title = helper.getView(R.id.txt_exchenge_title);
				TextView time = helper.getView(R.id.time);
				txt_exchenge_title.setText(item.getTitle());
				// Keeps only the text before the first space of the sent date; a value without a
				// space is shown whole.
				time.setText(item.getSentDate().split(" ")[0]);
			}
		};
		Mylistview.setAdapter(commonAdapter);
		Mylistview.setOnItemClickListener(this);
		FindExchenge();
	}

	private void FindExchenge() {

		HttpUtils utils = new HttpUtils();
		RequestParams params = new RequestParams();
		// The page size sent here, 10, is the same number onSuccess compares against to decide
		// whether more pages exist.
		params.addBodyParameter("page", page + "");
		params.addBodyParameter("pageSize", "10");

		utils.send(HttpRequest.HttpMethod.POST, "http://app.example/Find/ComuniInfo", params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if (responseInfo.result != null) {
					System.out.println(responseInfo.result);
					String Status = JSON.parseObject(responseInfo.result).getString("Status");
					String Msg = JSON.parseObject(responseInfo.result).getString("Msg");
					if (Status.equals("success")) {
						String Data = JSON.parseObject(responseInfo.result).getString("Data");
						if (Data != null) {
							list = GetExchengeData(Data);
							// On pull-down the old rows are dropped before adding page 1, so a
							// refresh does not duplicate them.
							if (IsRefresh) {
								exchenges.clear();
							}
							exchenges.addAll(list);
							commonAdapter.notifyDataSetChanged();
							Mylistview.onRefreshComplete();
							// 是否获取到全部数据
							if (list.size() < 10) {
								Mylistview.onRefreshComplete();
								// For example, 7 items means no later page, so only pull-down
								// remains; a full page of 10 re-enables pull-up.
								Mylistview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
							} else {
								Mylistview.setMode(PullToRefreshBase.Mode.BOTH);
							}
						} else {
							Toast.makeText(getActivity(), Msg, Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(getActivity(), Msg, Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(getActivity(), "未连接至服务器，请稍后重试...", Toast.LENGTH_SHORT).show();
				}
				// Releases the pull indicator on the toast paths too, not only after new data
				// arrives.
				Mylistview.onRefreshComplete();
			}

			@Override
			public void onFailure(HttpException e, String s) {
				if (!IsRefresh) {
					// E.g. a failed pull-up for page 3 returns page to 2, so the next pull-up asks
					// for 3 again.
					page--;
				}
				Mylistview.onRefreshComplete();
				Toast.makeText(getActivity(), "未连接至服务器，请稍后重试...", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Holds the most recently parsed page; each successful response overwrites it.
	 */
	List<Exchenge> list;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The pull-to-refresh list counts its header row in position, so position 1 maps to
		// exchenges index 0.
		startActivity(new Intent(getActivity(), DetailActivity.class).putExtra("fragmentName", "Exchenge")
				.putExtra("Identifier", exchenges.get(position - 1).getIdentifier() + ""));
		getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	/**
	 * Parses the Data text as a JSON array, writes it back to JSON and lets fastjson bind each
	 * element to an Exchenge.
	 */
	public static List<Exchenge> GetExchengeData(String jsonString) {
		JSONArray array = JSONArray.parseArray(jsonString);
		return JSON.parseArray(array.toJSONString(), Exchenge.class);
	}
}
