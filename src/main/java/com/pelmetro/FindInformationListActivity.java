/*
 * Shows a paged, pull-to-refresh list of information items for the keyword passed in the launching
 * Intent, fetched by POST and parsed from JSON into FindInformationList beans. Pulling down resets
 * to page 1 and replaces the list; pulling up asks for the next page and appends. A search popup
 * sets searchText and reloads from page 1, and a reply that arrives while the popup is open closes
 * it and drops the old rows. The adapter holds the same list object the activity fills, so each
 * notifyDataSetChanged shows the current rows.
 */
package com.pelmetro;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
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
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.pelmetro.base.BaseActivity;
import com.pelmetro.base.BaseApplication;
import com.pelmetro.beans.FindInformationList;

import java.util.ArrayList;
import java.util.List;

public class FindInformationListActivity extends BaseActivity {
	private PullToRefreshListView Mylistview;
	private TextView title;
	private RelativeLayout rela_title;
	/**
	 * One-based page number sent to the server; pull-down resets it and pull-up increments it
	 * before each request.
	 */
	private int page =1;
	/**
	 * True when the pending request came from a pull-down, which tells onSuccess to clear the old
	 * rows before adding the new page.
	 */
	private boolean IsRefresh;
	/**
	 * Shared with MyAdapter by reference, so it must be changed in place (clear/addAll) and never
	 * reassigned.
	 */
	private List<FindInformationList> findInformationLists=new ArrayList<>();
	private ImageView back,search,huatong;
	private String keywords;
	private MyAdapter myAdapter;
	private PopupWindow popupWindow;
	private String searchText;
	private boolean IsSearch;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_findinformationlist);
		BaseApplication.instance.addActivity(this);
		// Read from the Intent; it is both the page title and the "keywords" request parameter.
		keywords = getIntent().getStringExtra("keywords");
		// Empty until a search is made, so the first load sends no search filter text.
		searchText="";
		back = (ImageView)findViewById(R.id.back);
		search = (ImageView)findViewById(R.id.search);
		huatong = (ImageView)findViewById(R.id.huatong);
		title = (TextView) findViewById(R.id.title);
		title.setText(keywords);
		rela_title= (RelativeLayout) findViewById(R.id.rela_title);
		Mylistview = (PullToRefreshListView) findViewById(R.id.listView);
		Mylistview.setMode(Mode.BOTH);
		Mylistview.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			// 下拉事件
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				page = 1;
				IsRefresh = true;
				FindInformationList();

			}

			// 上拉事件
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				page++;
				IsRefresh = false;
				FindInformationList();
			}
		});
		myAdapter=new MyAdapter(findInformationLists);
		Mylistview.setAdapter(myAdapter);
		Mylistview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				Bundle bundle=new Bundle();
				bundle.putString("title", keywords);
				// The list view counts a header row above the data, so one is subtracted to get
				// the index into findInformationLists.
				bundle.putInt("Identifier", findInformationLists.get(position-1).getIdentifier());
				openActivity(FindInformationDetailsActivity.class, bundle);
			}
		});
		search.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				getPopupwindow();
			}

		});
		huatong.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sets a shared static on the application before starting the voice screen.
				BaseApplication.column = 39;
				startActivity(new Intent(FindInformationListActivity.this, VoiceActivity.class).putExtra("560", "Information"));
			}
		});
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Initial load of page 1 with IsRefresh still false, so the empty list is just appended
		// to.
		FindInformationList();
	}
	private void FindInformationList() {
		// Restores both pull directions, because a short page earlier may have limited the view to
		// pull-from-start only.
		Mylistview.setMode(Mode.BOTH);
		HttpUtils utils=new HttpUtils();
		RequestParams params=new RequestParams();
		params.addBodyParameter("page",page+"");
		params.addBodyParameter("pageSize","10");
		params.addBodyParameter("keywords",keywords);
		params.addBodyParameter("searchText",searchText);
		System.out.println("@@@@@@@@@@@@@@@@+"+searchText);
		System.out.println("@@@@@@@@@@@@@@@@+"+keywords);
		utils.send(HttpRequest.HttpMethod.POST,"http://app.example/Find/infoindex",params,new RequestCallBack<String>(){
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				System.out.println(responseInfo.result);
				if (responseInfo.result!=null){
					String Status=JSON.parseObject(responseInfo.result).getString("Status");
					String Msg=JSON.parseObject(responseInfo.result).getString("Msg");
					// A reply lacking "Status" goes to the error branch.
					if ("success".equals(Status)) {
						// A reply that arrives while the search popup is showing is treated as a
						// search result: the popup closes and the old rows are dropped before the
						// new page is added.
						if (popupWindow != null && popupWindow.isShowing()) {
							popupWindow.dismiss();
							findInformationLists.clear();
						}
						String Data=JSON.parseObject(responseInfo.result).getString("Data");
						if (Data!=null){
							List<FindInformationList> list=GetFindInformationListData(Data);
							if (IsRefresh){
								findInformationLists.clear();
							}
							findInformationLists.addAll(list);
							//并且停止刷新
							if (list.size()<10){
								Mylistview.onRefreshComplete();
								Mylistview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
							}
							if (findInformationLists.size()==0){
								Toast.makeText(FindInformationListActivity.this, "没有更多资讯！", Toast.LENGTH_SHORT).show();
							}
						}else{
							Toast.makeText(FindInformationListActivity.this, "没有更多资讯！", Toast.LENGTH_SHORT).show();
						}
						// Runs for both the data and no-data cases, so a cleared list is shown
						// empty.
						myAdapter.notifyDataSetChanged();
						Mylistview.onRefreshComplete();
					}else{
						Toast.makeText(FindInformationListActivity.this, Msg, Toast.LENGTH_SHORT).show();
						if (popupWindow != null && popupWindow.isShowing()) {
							popupWindow.dismiss();
							findInformationLists.clear();
						}
						myAdapter.notifyDataSetChanged();
						Mylistview.onRefreshComplete();
					}
				}else{
					Toast.makeText(FindInformationListActivity.this, "未连接至服务器，请稍后重试...", Toast.LENGTH_SHORT).show();
				}
				// Called on every onSuccess path, including a null result, so the refresh
				// indicator never stays spinning.
				Mylistview.onRefreshComplete();
			}

			@Override
			public void onFailure(HttpException e, String s) {
				System.out.println("@@@@@@@@@@@@@@@@+"+e.toString());
				// Undoes the increment from a failed pull-up so the next pull-up asks for the same
				// page again; for example page 3 fails, goes back to 2, and the retry requests 3.
				if (!IsRefresh && page > 1) {
					page--;
				}
				Mylistview.onRefreshComplete();
				Toast.makeText(FindInformationListActivity.this, "未连接至服务器，请稍后重试...", Toast.LENGTH_SHORT).show();
			}
		});
	}
	private void getPopupwindow() {
		final View view = getLayoutInflater().inflate(R.layout.popup_findinformation, null, false);
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		// Full-screen, focusable popup so the EditText can receive the keyboard; it is shown below
		// the title bar.
		popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(false);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.showAsDropDown(rela_title);
		ImageButton imgbtn_tanchu_guanbi = (ImageButton) view.findViewById(R.id.imgbtn_tanchu_guanbi);
		ImageButton imabtn_keyword_find = (ImageButton) view.findViewById(R.id.imabtn_keyword_find);
		final EditText edit_keyword = (EditText) view.findViewById(R.id.edit_keyword);
		imabtn_keyword_find.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimmed input is stored in the field so every later paging request, not just
				// this one, keeps sending the same search text.
				searchText = null;
				searchText = edit_keyword.getText().toString().trim();
				if (TextUtils.isEmpty(searchText)) {
					Toast.makeText(FindInformationListActivity.this, "请输入要搜索的内容...", Toast.LENGTH_SHORT).show();
				} else {
					IsSearch = true;
					// A search always starts from page 1; IsRefresh is not set, so the rows are
					// cleared by the popup-showing check in onSuccess instead.
					page = 1;
					FindInformationList();
				}
			}
		});
		imgbtn_tanchu_guanbi.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
	}
		/**
		 * Parses the Data string as a JSON array, serializes it back to text and maps each element
		 * to a FindInformationList bean.
		 */
		public static List<FindInformationList>GetFindInformationListData(String json){
			JSONArray jsarr= JSONArray.parseArray(json);
			return JSON.parseArray(jsarr.toJSONString(),FindInformationList.class);
	}


	
	/**
	 * Renders each row's name and release time from the activity's shared list.
	 */
	class  MyAdapter extends BaseAdapter{
		private List<FindInformationList> findInformationLists;

		public MyAdapter(List<FindInformationList> findInformationLists) {
			this.findInformationLists=findInformationLists;
		}
		@Override
		public int getCount() {
			// A null list is shown as zero rows rather than failing.
			return findInformationLists == null ? 0 : findInformationLists.size();
		}

		@Override
		public Object getItem(int position) {
			return findInformationLists.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row view when one is given; the child TextViews are looked up
			// again on every call.
			if (convertView==null){
				convertView= LayoutInflater.from(FindInformationListActivity.this).inflate(R.layout.item_findinformationlist,null);
			}
			TextView title= (TextView) convertView.findViewById(R.id.title);
			TextView time= (TextView) convertView.findViewById(R.id.time);
			title.setText(findInformationLists.get(position).getNameCHN());
			// Keeps only the text before the first space of the release time, so "A B" shows as
			// "A".
			time.setText(findInformationLists.get(position).getReleaseTime().split(" ")[0]);
			return convertView;
		}
	}


}
