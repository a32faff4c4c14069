/*
 * Shows the current user's favourites as tabs, one per category the server reports. initData posts
 * userId and pageSize to MyFavorites; the response is a JSON array of category ids, each mapped to
 * a tab title through a fixed table, and a MyCollectFragmentPagerAdapter builds a ViewPager page
 * for each title. An empty array shows the empty-state stub instead.
 */
package com.pelmetro;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewStub;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.pelmetro.adapter.MyCollectFragmentPagerAdapter;
import com.pelmetro.base.BaseActivity;
import com.pelmetro.base.BaseApplication;
import com.pelmetro.beans.FindDistributionCenterListBean;
import com.pelmetro.http.MyHttp;
import com.pelmetro.http.MyListCallback;
import com.pelmetro.http.MyRequest;
import com.pelmetro.utils.Logger.Timber;

import java.util.ArrayList;
import java.util.List;

public class MyCollectActivity extends BaseActivity {

	ViewPager pager_content;
	ViewStub vs_list,vs_null;
	TabLayout tabl_sliding;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_collect);

		initView();
		initData();
	}

	@Override
	protected void initView() {
		super.initView();
		vs_list = (ViewStub) findViewById(R.id.vs_list);
		vs_null = (ViewStub) findViewById(R.id.vs_null);
	}

	@Override
	protected void initData() {
		// Keys are the category ids the server returns as strings; an id missing from this table
		// produces a null tab title.
		final ArrayMap<Integer, String> map = new ArrayMap<Integer, String>();
		map.put(2, "找仓库");
		map.put(3, "找配送中心");
		map.put(4, "找快递");
		map.put(5, "找金融");
		map.put(6, "找园区");
		map.put(7, "找配货站");
		map.put(8, "找货源");
		map.put(9, "找车源");
		map.put(10, "找专线");
		map.put(14, "找人才");
		map.put(25, "找末端网点");
		map.put(31, "找加油加气站");
		map.put(32, "找车辆保险");
		map.put(33, "找维修配件");
		map.put(34, "找招标");
		map.put(35, "找设备");
		map.put(36, "找货运险");

		
		final MyRequest myRequest = new MyRequest();
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", String.valueOf(BaseApplication.UserId));
		// pageSize is not declared in this class, so it comes from BaseActivity.
		params.addBodyParameter("pageSize", String.valueOf(pageSize));
		myRequest.setUrl("http://api.example/App/MyFavorites");
		myRequest.setRequestParams(params);
		MyHttp.post(this, myRequest, new MyListCallback() {

			@Override
			public void onSuccess(String t) {
				// Each element must be a numeric string, since Integer.valueOf parses it for the
				// table lookup.
				List<String> ints = JSON.parseArray(t, String.class);
				Timber.d(t);
				List<String> titles=new ArrayList<String>();
				for (String string : ints) {
					titles.add(map.get(Integer.valueOf(string)));
				}
				// A ViewStub inflates its layout when first made visible, so the pager and tab
				// layout can only be found after setVisibility.
				if(ints.size()>0){
					vs_list.setVisibility(View.VISIBLE);
					pager_content = (ViewPager) findViewById(R.id.pager_content);
					tabl_sliding = (TabLayout) findViewById(R.id.sliding);
					MyCollectFragmentPagerAdapter fragmentPagerAdapter = new MyCollectFragmentPagerAdapter(getSupportFragmentManager(), MyCollectActivity.this, titles);
					pager_content.setAdapter(fragmentPagerAdapter);
					tabl_sliding.setupWithViewPager(pager_content);
				}else{
					vs_null.setVisibility(View.VISIBLE);
				}
				
			}

			@Override
			public void onPress(long onLoading, Boolean isUploading) {
			}

			@Override
			public void onListSuccess(List c) {

			}

			@Override
			public void onFail(HttpException exception) {

			}
		}, FindDistributionCenterListBean.class);

		// The base initData and the screen title are run after the request has been set up.
		super.initData();
		txt_title.setText(R.string.mycollect);
	}
}
