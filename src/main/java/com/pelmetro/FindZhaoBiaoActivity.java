/*
 * Shows a paged, searchable list of bidding notices fetched from a remote endpoint, and opens a
 * detail screen for the tapped row. onCreate wires the views and the adapter, then sends the first
 * request. Pull-down, pull-up and the search popup each change the shared page, isFresh and
 * keywords fields before calling FindBiddingList, which posts them and merges the returned array
 * into datas. The adapter is built over that same datas list, so each change to it is followed by
 * notifyDataSetChanged. A tap on an item passes that row's identifier to the detail screen under
 * the key "id".
 */
package com.pelmetro;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.pelmetro.adapter.CommonAdapter;
import com.pelmetro.base.BaseActivity;
import com.pelmetro.base.BaseApplication;
import com.pelmetro.beans.FindBiddingList;
import com.pelmetro.utils.ViewHolder;
import com.pelmetro.wlinterface.CommonAdapterable;

import java.util.ArrayList;
import java.util.List;

/***
 * 找招标
 */
public class FindZhaoBiaoActivity extends BaseActivity implements CommonAdapterable<FindBiddingList> {

    /**
     * When true, the next successful response replaces the rows instead of appending to them; only
     * the pull-down and pull-up handlers set it.
     */
    private boolean isFresh;
    /**
     * One-based page number sent with each request; pull-down and a search reset it to 1, and
     * pull-up advances it.
     */
    private int page = 1;
    /**
     * Backing list shared with the adapter; it is cleared and filled in place, never reassigned,
     * so the adapter keeps seeing the same list.
     */
    private List<FindBiddingList> datas = new ArrayList<>();
    private CommonAdapter adapter;
    private PullToRefreshListView lv_zhaobiao;
    private ImageView img_zhaobiao_find;
    private int pageSize = 10;
    private ImageView img_talk;
    private PopupWindow popupWindow;
    private EditText key;
    /**
     * Search text sent as the keywords parameter; it is null when no search has been made or the
     * box was left empty.
     */
    private String keywords;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_zhao_biao);
        initView();
        initData();
        // The first load runs with page 1 and isFresh false, so it appends to the still-empty
        // list.
        FindBiddingList();
        img_zhaobiao_find.setOnClickListener(this);
        lv_zhaobiao.setOnItemClickListener(this);
        lv_zhaobiao.setMode(PullToRefreshBase.Mode.BOTH);
        img_talk.setOnClickListener(this);
        lv_zhaobiao.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Restarts from the first page and marks the result to replace the current rows.
                page = 1;
                isFresh = true;
                FindBiddingList();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Appends the next page; for example, after two pages of 10 rows, page becomes 3
                // and rows 21 to 30 are added.
                isFresh = false;
                page++;
                FindBiddingList();

            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        txt_title.setText("找招标");
        // getCommonDate also stores the adapter in the field, which lets the request callback
        // notify it.
        adapter = getCommonDate(datas, this);
        lv_zhaobiao.setAdapter(adapter);
    }

    @Override
    public CommonAdapter<FindBiddingList> getCommonDate(List<FindBiddingList> datas, Context context) {

        // Each row shows the title, type name, end time and company of one FindBiddingList.
        adapter = new CommonAdapter<FindBiddingList>(context, datas, R.layout.adapter_find_zhaobiao) {
            @Override
            public void convert(ViewHolder helper, FindBiddingList item) {
                TextView tv_zhaobiao_name = helper.getView(R.id.tv_zhaobiao_name);

                TextView tv_zhaobiao_type_name = helper.getView(R.id.tv_zhaobiao_type_name);

                TextView tv_zhuaobiao_time = helper.getView(R.id.tv_zhuaobiao_time);

                TextView tv_zhaobiao_address = helper.getView(R.id.tv_zhaobiao_address);
                tv_zhaobiao_name.setText(item.getBidTitle());

                tv_zhaobiao_type_name.setText(item.getBidTypeName());
                tv_zhuaobiao_time.setText(item.getEndTime());
                tv_zhaobiao_address.setText(item.getCompany());

            }
        };
        return adapter;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_zhaobiao_find:
                showPopupWindow();
                break;
            case R.id.img_zhaobiao_talk:
                BaseApplication.column = 35;
                startActivity(new Intent(FindZhaoBiaoActivity.this, VoiceActivity.class).putExtra("560", "ZhaoBiao"));
                break;

            case R.id.back:
                finish();
                break;
        }

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        Bundle bundle = new Bundle();
        // The pull-to-refresh list counts its header row in position, so the first data row
        // arrives as 1 and maps to datas index 0.
        bundle.putInt("id", datas.get(position - 1).getIdentifier());

        openActivity(FindZhaoBiaoDetialActivity.class, bundle);

    }

    @Override
    protected void initView() {
        super.initView();
        this.lv_zhaobiao = (PullToRefreshListView) findViewById(R.id.lv_zhaobao);
        img_zhaobiao_find = (ImageView) findViewById(R.id.img_zhaobiao_find);
        img_talk = (ImageView) findViewById(R.id.img_zhaobiao_talk);
    }

    private void showPopupWindow() {

        View view = getLayoutInflater().inflate(R.layout.popup_zhaobiao, null, false);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        // The two -1 sizes are MATCH_PARENT, so the popup fills the area below the title bar; the
        // true flag makes it focusable so the keyword box can take input.
        this.popupWindow = new PopupWindow(view, -1, -1, true);
        // Setting a background drawable lets touches outside the popup and the back key dismiss
        // it.
        this.popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.popupWindow.showAsDropDown(rela_title);

        ImageButton mImageButton = (ImageButton) view.findViewById(R.id.img_btn_close);
        key = (EditText) view.findViewById(R.id.et_guangjianzi_zhaobiao);
        // This local search button lives inside the popup and shadows the field of the same name.
        ImageButton img_zhaobiao_find = (ImageButton) view.findViewById(R.id.img_zhaobiao_find);
        mImageButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        img_zhaobiao_find.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keywords = key.getText().toString().trim();
                // A new search starts again at page 1 but leaves isFresh as it is; the old rows
                // are cleared in the callback instead, because the popup is still showing then.
                page = 1;
                if (keywords.equals("")) {
                    keywords = null;
                }
                FindBiddingList();

            }
        });

    }

    private void FindBiddingList() {
        // Each request restores both pull directions, undoing the start-only mode that was set
        // when a short page arrived.
        lv_zhaobiao.setMode(PullToRefreshBase.Mode.BOTH);
        RequestParams params = new RequestParams();
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("pageSize", pageSize + "");
        params.addBodyParameter("keywords", keywords);
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://api.logistics.example/App/FindBiddingList", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo.result != null) {
                    // The body is read as a JSON object with Status, Msg and Data fields, and
                    // Status is expected to be present.
                    String Status = JSON.parseObject(responseInfo.result).getString("Status");
                    String Msg = JSON.parseObject(responseInfo.result).getString("Msg");
                    if (Status.equals("success")) {
                        // A popup that is still showing marks this response as a search result, so
                        // the popup closes and the old rows are cleared before the new ones are
                        // added.
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                            datas.clear();
                            adapter.notifyDataSetChanged();
                        }
                        String Data = JSON.parseObject(responseInfo.result).getString("Data");
                        if (Data != null) {
                            // Data holds a JSON array string, which is re-parsed into
                            // FindBiddingList beans.
                            List<FindBiddingList> lists = JSON.parseArray(JSONArray.parseArray(Data).toJSONString(), FindBiddingList.class);
                            if (isFresh) {
                                datas.clear();

                            }
                            datas.addAll(lists);
                            adapter.notifyDataSetChanged();
                            lv_zhaobiao.onRefreshComplete();
                            // A page shorter than 10 rows means no more data, so pull-up is turned
                            // off; for example, 7 rows leaves only pull-down enabled until the
                            // next request.
                            if (lists.size() < 10) {
                                lv_zhaobiao.onRefreshComplete();
                                lv_zhaobiao.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            }

                        } else {
                            // A null Data field is reported as no more resources.
                            Toast.makeText(FindZhaoBiaoActivity.this, "没有更多资源！", Toast.LENGTH_LONG).show();
                            lv_zhaobiao.onRefreshComplete();
                        }
                    } else {
                        Toast.makeText(FindZhaoBiaoActivity.this, Msg, Toast.LENGTH_LONG).show();
                    }

                } else {
                    Toast.makeText(FindZhaoBiaoActivity.this, "无法连接到服务器，请重试...", Toast.LENGTH_LONG).show();

                }
                // Stops the refresh indicator after every branch of onSuccess, including the error
                // branches that do not stop it themselves.
                lv_zhaobiao.onRefreshComplete();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(FindZhaoBiaoActivity.this, "无法连接到服务器，请重试...", Toast.LENGTH_LONG).show();
                lv_zhaobiao.onRefreshComplete();

            }
        });
    }
}
