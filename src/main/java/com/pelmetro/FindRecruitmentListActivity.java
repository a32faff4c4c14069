/*
 * Shows a paged list of job postings fetched from a server, with pull-down to reload from page one
 * and pull-up to append the next page. The first load and both pulls go through
 * FindEmploymentList, which posts the page fields, turns the reply's Data array into beans and
 * either replaces or extends the list shared with the adapter, depending on IsRefresh. MyAdapter
 * reads that same list object, so changing it and calling notifyDataSetChanged redraws the rows.
 * Tapping a row opens a detail screen with the posting's identifier, and the huatong view sets
 * BaseApplication.column before opening the voice screen.
 */
package com.pelmetro;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.pelmetro.base.BaseActivity;
import com.pelmetro.base.BaseApplication;
import com.pelmetro.beans.FindEmploymentList;

import java.util.ArrayList;
import java.util.List;

public class FindRecruitmentListActivity extends BaseActivity {

	private PullToRefreshListView Mylistview;
	private MyAdapter myAdapter;
	private TextView title;
	private ImageView back,huatong;
	/**
	 * The same list instance is handed to MyAdapter, so it has to be changed in place rather than
	 * reassigned, or the adapter would keep showing the old list.
	 */
	private List<FindEmploymentList> findEmploymentLists=new ArrayList<FindEmploymentList>();
	/**
	 * One-based page number sent with each request; pull-down resets it to 1.
	 */
	private int page=1;
	/**
	 * Decides on success whether the fetched page replaces the list (true) or is appended (false);
	 * the first load leaves it false, which appends to the empty list.
	 */
	private boolean IsRefresh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_recruitmentlist);
		BaseApplication.instance.addActivity(this);
		back = (ImageView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		title.setText("找招聘");
		huatong=(ImageView) findViewById(R.id.huatong);
		Mylistview=(PullToRefreshListView) findViewById(R.id.listView);
		// BOTH enables pull-down and pull-up; onSuccess narrows this to PULL_FROM_START when a
		// short page arrives.
		Mylistview.setMode(PullToRefreshBase.Mode.BOTH);
		Mylistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				page = 1;
				IsRefresh = true;
				FindEmploymentList();


			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {

				IsRefresh = false;
				// page is raised before the request, so it names the page being fetched; a failed
				// request lowers it again, so the next pull-up asks for the same page.
				page++;
				FindEmploymentList();


			}
		});
		myAdapter=new MyAdapter(this, findEmploymentLists);
		Mylistview.setAdapter(myAdapter);
		Mylistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle=new Bundle();

				// The click position is one above the data index, so position 1 selects
				// findEmploymentLists.get(0).
				bundle.putInt("identifier",findEmploymentLists.get(position-1).getIdentifier());
				openActivity(FindRecruitmentDetailsActivity.class, bundle);
				System.out.println("@@@@@@@@@@@@@@@@+"+findEmploymentLists.get(position -1).getIdentifier());
			}
		});

		huatong.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BaseApplication.column = 42;
				startActivity(new Intent(FindRecruitmentListActivity.this, VoiceActivity.class));
			}
		});
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// First load of page 1 with IsRefresh false, so the result is appended to the still-empty
		// list.
		FindEmploymentList();
	}
	/**
	 * Posts the current page with a fixed pageSize of 10 and handles the reply asynchronously in
	 * the callback, which reads page and IsRefresh as they stand when the reply arrives.
	 */
	private void FindEmploymentList() {
		HttpUtils httpUtils=new HttpUtils();
		RequestParams params=new RequestParams();
		params.addBodyParameter("page", ""+page);
		params.addBodyParameter("pageSize", "10");
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://app.example/App/FindEmploymentList", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if (responseInfo.result!=null){
					System.out.println(responseInfo.result);
					String Status =JSON.parseObject(responseInfo.result).getString("Status");
					String Msg =JSON.parseObject(responseInfo.result).getString("Msg");
					if (Status.equals("success")){
						String Data=JSON.parseObject(responseInfo.result).getString("Data");
						if (Data!=null){
							List<FindEmploymentList> lists=GetFindEmploymentListData(Data);
							// Pull-down clears first so the list holds only page 1; pull-up keeps
							// the existing rows and adds the new ones after them.
							if (IsRefresh) {
								findEmploymentLists.clear();
							}
							findEmploymentLists.addAll(lists);
							myAdapter.notifyDataSetChanged();
							// A page shorter than the requested page size of 10 is taken as the
							// last page, so pull-up is turned off and only pull-down stays
							// available; a later full page turns pull-up back on.
							if (lists.size()<10){
								Mylistview.onRefreshComplete();
								Mylistview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
							} else if (Mylistview.getMode() != PullToRefreshBase.Mode.BOTH) {
								Mylistview.onRefreshComplete();
								Mylistview.setMode(PullToRefreshBase.Mode.BOTH);
							}
						}else {
							Toast.makeText(FindRecruitmentListActivity.this, Msg, Toast.LENGTH_SHORT).show();
						}

					}else {
						Toast.makeText(FindRecruitmentListActivity.this, Msg, Toast.LENGTH_SHORT).show();
					}

				}else {
					Toast.makeText(FindRecruitmentListActivity.this, "未连接至服务器，请稍后重试...", Toast.LENGTH_SHORT).show();
				}
				// Stops the refresh indicator on every onSuccess path, including the ones that
				// only show a toast.
				Mylistview.onRefreshComplete();
			}

			@Override
			public void onFailure(HttpException e, String s) {
				// The page > 1 guard keeps page from reaching 0: a failed first load has page 1
				// and IsRefresh false, so it stays at 1, while a failed pull-up from page 3 goes
				// back to 2.
				if (!IsRefresh && page > 1) {
					page--;
				}
				Mylistview.onRefreshComplete();
				Toast.makeText(FindRecruitmentListActivity.this, "未连接至服务器，请稍后重试...", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Parses Data as a JSON array, writes it back to text and maps each element to a
	 * FindEmploymentList bean with fastjson; an empty array gives an empty list, which onSuccess
	 * treats as a last page.
	 */
	public static List<FindEmploymentList> GetFindEmploymentListData(String jsonString){
		JSONArray array = JSONArray.parseArray(jsonString);
		List<FindEmploymentList> auditionsAndQuestionslist = JSON.parseArray(array.toJSONString(), FindEmploymentList.class);
		return auditionsAndQuestionslist;
	}


	/**
	 * Holds a reference to the activity's list rather than its own copy, so rows follow changes
	 * after notifyDataSetChanged.
	 */
	class MyAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private List<FindEmploymentList> findEmploymentLists;
		public MyAdapter(Context context, List<FindEmploymentList> findEmploymentLists) {
			this.findEmploymentLists = findEmploymentLists;
			inflater = LayoutInflater.from(context);
		}
		@Override
		public int getCount() {
			// A null list counts as zero rows.
			return findEmploymentLists == null ? 0 : findEmploymentLists.size();
		}

		@Override
		public Object getItem(int position) {
			return findEmploymentLists.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is just the position.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row when one is given and inflates a new one otherwise; the text
			// views are looked up again on every call.
			if (convertView==null){
				convertView= LayoutInflater.from(FindRecruitmentListActivity.this).inflate(R.layout.item_findrecruitmentlist,null);
			}
			TextView JobName=(TextView) convertView.findViewById(R.id.JobName);
			TextView RecruitmentNum=(TextView) convertView.findViewById(R.id.RecruitmentNum);
			TextView Education=(TextView) convertView.findViewById(R.id.Education);
			TextView CompanyName=(TextView) convertView.findViewById(R.id.CompanyName);
			TextView Time=(TextView) convertView.findViewById(R.id.Time);
			// Concatenating with "" turns a null field into the text "null" instead of passing
			// null to setText.
			JobName.setText(""+findEmploymentLists.get(position).getJobTitle());
			RecruitmentNum.setText("招聘人数："+findEmploymentLists.get(position).getNumbers()+"人");
			Education.setText("学历要求："+findEmploymentLists.get(position).getEducationName());
			CompanyName.setText(""+findEmploymentLists.get(position).getCompany());
			Time.setText(""+findEmploymentLists.get(position).getReleaseTime());
			return convertView;
		}
	}
}
