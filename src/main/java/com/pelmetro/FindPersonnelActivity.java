/*
 * Lists resumes from a paged POST service in a pull-to-refresh list: pull-down reloads page 1 and
 * pull-up appends the next page. One list, datas, is bound to the adapter once in initData and is
 * then cleared or extended in place before notifyDataSetChanged. isRefresh, set by the pull
 * handler before each call, decides whether the list is cleared or extended. The page counter is
 * stepped back when a load-more fails, so the same page is asked for again. Tapping a row opens
 * FindPersonnelDetialActivity with that resume's Identifier, and the talk image opens
 * VoiceActivity.
 */
package com.pelmetro;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.pelmetro.beans.FindResumeList;
import com.pelmetro.utils.ViewHolder;
import com.pelmetro.wlinterface.CommonAdapterable;

import java.util.ArrayList;
import java.util.List;

public class FindPersonnelActivity extends BaseActivity implements CommonAdapterable<FindResumeList> {

    private PullToRefreshListView lv_personnel;
    private ImageView img_personnel_talk;
    private CommonAdapter adapter;
    /**
     * The adapter's backing list, created once and only changed in place. Replacing it would
     * detach it from the adapter.
     */
    private List<FindResumeList> datas = new ArrayList<>();
    /**
     * True clears datas before adding a page. False appends. It starts false, and the first load
     * appends into the empty list.
     */
    private boolean isRefresh;
    /**
     * 1-based. It is reset to 1 on pull-down and raised on pull-up.
     */
    private int page = 1;// 当前页
    private int pageSize = 8;// 每一页显示的条数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_personnel);

        initView();
        initData();
        // The first page is requested after initData, so the adapter already exists when results
        // arrive.
        FindResumeList();
        lv_personnel.setOnItemClickListener(this);
        img_personnel_talk.setOnClickListener(this);
        lv_personnel.setMode(PullToRefreshBase.Mode.BOTH);
        lv_personnel.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down starts over at page 1 and clears old rows when the reply comes.
                page = 1;
                isRefresh = true;
                FindResumeList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = false;
                // Raised before the request and rolled back on failure.
                page += 1;
                FindResumeList();
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        lv_personnel = (PullToRefreshListView) findViewById(R.id.lv_find_personnel);
        img_personnel_talk = (ImageView) findViewById(R.id.img_personnel_talk);
    }

    @Override
    protected void initData() {
        super.initData();
        txt_title.setText("找人才");
        // Created once around datas. Later loads only call notifyDataSetChanged.
        adapter = getCommonDate(datas,this);
        lv_personnel.setAdapter(adapter);
    }

    private void FindResumeList(){
        RequestParams params = new RequestParams();
        params.addBodyParameter("page", String.valueOf(page));
        params.addBodyParameter("pageSize", String.valueOf(pageSize));

        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://api.example/App/FindResumeList", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo.result != null){
                    // The reply is an object with Status, Msg and Data. Data is parsed only when
                    // Status is "success".
                    String Status = JSON.parseObject(responseInfo.result).getString("Status");
                    String Msg = JSON.parseObject(responseInfo.result).getString("Msg");
                    if (Status.equals("success")){
                        String Data = JSON.parseObject(responseInfo.result).getString("Data");
                        if (Data != null){
                            // Data arrives as a JSON array string and is turned into
                            // FindResumeList beans.
                            List<FindResumeList> lists = JSON.parseArray(JSONArray.parseArray(Data).toJSONString(), FindResumeList.class);
                            if (isRefresh){
                                datas.clear();
                            }
                            datas.addAll(lists);
                            lv_personnel.onRefreshComplete();
                            adapter.notifyDataSetChanged();
                            // A page shorter than eight rows is taken as the last page, so pull-up
                            // is turned off. A full page turns it back on.
                            if (lists.size() < 8) {
                                lv_personnel.onRefreshComplete();
                                lv_personnel.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            } else {
                                lv_personnel.setMode(PullToRefreshBase.Mode.BOTH);
                            }
                        } else {
                            // A successful status with no Data shows the server message and leaves
                            // the list as it is.
                            Toast.makeText(FindPersonnelActivity.this, Msg, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // The failed page number is undone. For example, a failed page 3 sets page
                        // back to 2, and the next pull-up asks for 3 again.
                        if (!isRefresh && page > 1) page -= 1;
                        Toast.makeText(FindPersonnelActivity.this, Msg, Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(FindPersonnelActivity.this,"无法连接服务器，请重新连接...",Toast.LENGTH_LONG).show();
                }
                // Stops the spinner on every path through onSuccess.
                lv_personnel.onRefreshComplete();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure gets the same rollback as a failed status.
                if (!isRefresh && page > 1) page -= 1;
                Toast.makeText(FindPersonnelActivity.this,"无法连接服务器，请重新连接...",Toast.LENGTH_LONG).show();
                lv_personnel.onRefreshComplete();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Base handling runs first. Then only the talk image is handled here.
        super.onClick(v);
        switch (v.getId()){
            case R.id.img_personnel_talk:
                // Column 38 and the screen tag under extra key "560" tell VoiceActivity where it
                // was opened from.
                BaseApplication.column = 38;
                startActivity(new Intent(FindPersonnelActivity.this, VoiceActivity.class).putExtra("560","Personnel"));
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        Bundle bundle  = new Bundle();
        // The pull-to-refresh header takes position 0, so position - 1 indexes datas. The
        // Identifier is passed under "id".
        bundle.putInt("id", datas.get(position-1).getIdentifier());
        openActivity(FindPersonnelDetialActivity.class, bundle);
    }

    @Override
    public CommonAdapter<FindResumeList> getCommonDate(List<FindResumeList> list,Context context) {
        // Builds an adapter over the given list, stores it in adapter and returns it. Each row
        // shows name, sex, degree, job intention and release time.
        adapter = new CommonAdapter<FindResumeList>(context, list, R.layout.adapter_find_personnel) {
            @Override
            public void convert(ViewHolder helper, FindResumeList item) {
                TextView tv_personnel_name = helper.getView(R.id.tv_personnel_name);
                TextView tv_personnel_sax = helper.getView(R.id.tv_personnel_sax);
                TextView tv_personnel_education = helper.getView(R.id.tv_personnel_education);
                TextView tv_personnel_position = helper.getView(R.id.tv_personnel_position);
                TextView tv_personnel_time = helper.getView(R.id.tv_personnel_time);

                tv_personnel_name.setText(item.getName());
                tv_personnel_sax.setText(item.getSexName());
                tv_personnel_education.setText(item.getDegreeName());
                tv_personnel_position.setText(item.getJobIntension());
                tv_personnel_time.setText(item.getReleaseTime());
            }
        };
        return adapter;
    }
}
