/*
 * Lists experts with real name, job status, specialty name, strong point and image in a
 * pull-to-refresh list, loading pages of 10 by POST and opening DetailActivity for a tapped row.
 * onCreateView sets view before initView, which finds the list and builds the image options that
 * the adapter created in initData relies on; initData then requests page 1. page and IsRefresh are
 * shared by the pull handlers and the asynchronous callback, so pull-down replaces rows from page
 * 1 while pull-up appends the next page.
 */
package com.pelmetro.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelmetro.DetailActivity;
import com.pelmetro.R;
import com.pelmetro.adapter.CommonAdapter;
import com.pelmetro.base.BaseFragment;
import com.pelmetro.beans.Expertonline;
import com.pelmetro.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

//在线专家
public class ExpertonlineFragment extends BaseFragment {

	private PullToRefreshListView Mylistview;
	private CommonAdapter<Expertonline> commonAdapter;
	/**
	 * Backing list passed to the adapter; refreshes clear and refill it in place rather than
	 * replacing it.
	 */
	private List<Expertonline> expertonlines = new ArrayList<Expertonline>();
	private int page = 1;
	/**
	 * Decides in onSuccess whether the page replaces or extends the list; it is false until the
	 * first pull-down, so the initial load appends to the empty list.
	 */
	private boolean IsRefresh;
	private DisplayImageOptions options;

	public static ExpertonlineFragment newInstance() {
		ExpertonlineFragment expertonlineFragment = new ExpertonlineFragment();
		return expertonlineFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_expertonline, container, false);
		initView();
		initData();
		return view;
	}

	private void assignViews() {

	}

	/**
	 * Assigned in onCreateView before initView runs, since initView looks the list up inside it.
	 */
	View view;

	@Override
	protected void initView() {
		super.initView();
		// The loading drawable shows while a photo downloads and the nopic drawable when the image
		// URI is empty.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.loading)
				.showImageForEmptyUri(R.drawable.nopic).build();
		Mylistview = (PullToRefreshListView) view.findViewById(R.id.list_expertonline);
		// Starts with both pull directions; pull-up is turned off after a short page and turned
		// back on when a full page arrives.
		Mylistview.setMode(PullToRefreshBase.Mode.BOTH);
		Mylistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				page = 1;
				IsRefresh = true;
				FindExpertonlineList();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Moves to the next page before the request; a failed request steps page back.
				IsRefresh = false;
				page++;
				FindExpertonlineList();
			}
		});
	}

	@Override
	protected void initData() {
		super.initData();
		commonAdapter = new CommonAdapter<Expertonline>(getActivity(), expertonlines, R.layout.item_expertonline) {

			@Override
			public void convert(ViewHolder helper, Expertonline item) {
				TextView name = helper.getView(R.id.name);
				TextView zhicheng = helper.getView(R.id.zhicheng);
				TextView zhuanye = helper.getView(R.id.zhuanye);
				TextView lingyu = helper.getView(R.id.lingyu);
				ImageView img_expertphoto = helper.getView(R.id.img_expertphoto);
				name.setText(item.getRealName());
				zhicheng.setText(item.getJobStatus());
				zhuanye.setText(item.getSpecialtyName());
				lingyu.setText(item.getStrongPoint());
				// ImageLoader loads asynchronously into the row's ImageView, using the
				// placeholders from options.
				ImageLoader.getInstance().displayImage(item.getImages(), img_expertphoto, options);
			}
		};
		Mylistview.setAdapter(commonAdapter);
		Mylistview.setOnItemClickListener(this);
		FindExpertonlineList();

	}

	private void FindExpertonlineList() {
		HttpUtils utils = new HttpUtils();
		RequestParams params = new RequestParams();
		// page is sent as text; the pageSize of 10 matches the threshold onSuccess uses to detect
		// the last page.
		params.addBodyParameter("page", page + "");
		params.addBodyParameter("pageSize", "10");

		utils.send(HttpRequest.HttpMethod.POST, "http://app.example/Find/ExpertList", params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if (responseInfo.result != null) {
					System.out.println(responseInfo.result);
					String Status = JSON.parseObject(responseInfo.result).getString("Status");
					String Msg = JSON.parseObject(responseInfo.result).getString("Msg");
					if (Status.equals("success")) {
						String Data = JSON.parseObject(responseInfo.result).getString("Data");
						if (Data != null) {
							List<Expertonline> list = GetExpertonlineListData(Data);
							// Pull-down drops old rows first so page 1 does not duplicate them.
							if (IsRefresh) {
								expertonlines.clear();
							}
							expertonlines.addAll(list);
							commonAdapter.notifyDataSetChanged();
							Mylistview.onRefreshComplete();
							// 是否获取到全部数据
							if (list.size() < 10) {
								Mylistview.onRefreshComplete();
								// E.g. 4 experts returned means no further page, so pull-up is
								// disabled until a later full page of 10.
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
				// Releases the pull indicator on the toast paths as well as after new data.
				Mylistview.onRefreshComplete();
			}

			@Override
			public void onFailure(HttpException e, String s) {
				// Pull-down set page to 1 without incrementing, so only a pull-up is undone: a
				// failed request for page 2 leaves page at 1.
				if (!IsRefresh) {
					page--;
				}
				Mylistview.onRefreshComplete();
				Toast.makeText(getActivity(), "未连接至服务器，请稍后重试...", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		super.onItemClick(parent, view, position, id);
		// position includes the pull-to-refresh header row, so position 1 is expertonlines index
		// 0.
		startActivity(new Intent(getActivity(), DetailActivity.class).putExtra("fragmentName", "FindExpertonline")
				.putExtra("Identifier", expertonlines.get(position - 1).getIdentifier() + ""));
		System.out.println("@@@@@@@@@@@@@@@@+" + expertonlines.get(position - 1).getIdentifier());
		getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	// 发现
	public static List<Expertonline> GetExpertonlineListData(String jsonString) {
		// Parses Data as a JSON array, re-serialises it and binds each element to an Expertonline
		// with fastjson.
		JSONArray array = JSONArray.parseArray(jsonString);
		return JSON.parseArray(array.toJSONString(), Expertonline.class);
	}
}
