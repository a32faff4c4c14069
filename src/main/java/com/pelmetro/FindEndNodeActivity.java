/*
 * Shows a paged, pull-to-refresh list of end-node records from a remote service, with a popup to
 * filter by keyword and area, and shortcuts to map and voice search. onCreate binds the views,
 * builds the adapter over the shared datas list and sends the first request. Pull gestures and the
 * popup search set page, isFresh, keywords and areaId, then call FindTerminalList again. Its
 * callback replaces or appends to datas and then notifies the adapter. Tapping a row opens the
 * detail screen with that record's identifier, and the chosen area comes back through
 * onActivityResult.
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
import com.pelmetro.beans.FindTerminalList;
import com.pelmetro.beans.Moduantype;
import com.pelmetro.beans.Moduantype2;
import com.pelmetro.utils.ViewHolder;
import com.pelmetro.widget.WlSpring;
import com.pelmetro.wlinterface.CommonAdapterable;

import java.util.ArrayList;
import java.util.List;

public class FindEndNodeActivity extends BaseActivity implements CommonAdapterable<FindTerminalList> {
    private ImageView find, ditu, talk;
    private PullToRefreshListView lv_endnode;
    /**
     * Backing list shared with the adapter built in initData. It must be changed in place with
     * clear and addAll, not reassigned, or the adapter would keep showing the old list.
     */
    private List<FindTerminalList> datas = new ArrayList<FindTerminalList>();
    private CommonAdapter adapter;
    private int page = 1;//请求页码
    private int pageSize = 10;//请求项数
    private PopupWindow popupWindow;
    private EditText et_guangjianzi_fin;
    private WlSpring wls_place;
    /**
     * A null value means no filter. showPopuoWindow resets both, the popup search button sets
     * keywords, and onActivityResult sets areaId.
     */
    private String keywords, areaId;
    public List<Moduantype2> moduantype2s;
    /**
     * True for a pull-down reload, so the callback clears datas before adding the page. False for
     * a pull-up, so the page is appended.
     */
    private boolean isFresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_end_node);
        initView();
        initData();
        // The first load uses page 1 with no filters; isFresh is still false, but datas starts
        // empty.
        FindTerminalList();
        img_back.setOnClickListener(this);
        find.setOnClickListener(this);
        ditu.setOnClickListener(this);
        talk.setOnClickListener(this);
        lv_endnode.setOnItemClickListener(this);
        // BOTH allows a pull-down reload and a pull-up for the next page. The callback narrows
        // this to PULL_FROM_START after a short page.
        lv_endnode.setMode(PullToRefreshBase.Mode.BOTH);
        lv_endnode.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page=1;
                isFresh = true;
                FindTerminalList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isFresh = false;
                page++;
                FindTerminalList();
                // This reads datas before the async response arrives, so it counts what was
                // already loaded. For example, after a first page of 7 items, every pull-up shows
                // the notice.
                if (datas.size() < 10) {
                    Toast.makeText(FindEndNodeActivity.this, "已经全部显示了", Toast.LENGTH_LONG).show();
                }
            }
        });


    }

    @Override
    protected void initData() {
        super.initData();
        txt_title.setText("找末端网点");
        // getCommonDate also stores the adapter in the field, which the request callback later
        // notifies.
        adapter = getCommonDate(datas, this);
        lv_endnode.setAdapter(adapter);
    }

    @Override
    protected void initView() {
        super.initView();
        find = (ImageView) findViewById(R.id.img_endnode_find);
        lv_endnode = (PullToRefreshListView) findViewById(R.id.lv_endnode);
        ditu = (ImageView) findViewById(R.id.img_endnode_ditu);
        talk = (ImageView) findViewById(R.id.img_endnode_talk);
    }

    //弹出按关键字和地区查询的窗口
    private void showPopuoWindow() {
        // Both filters are cleared on each opening, so an earlier keyword or area does not leak
        // into the next search.
        keywords = null;
        areaId = null;
        View view = getLayoutInflater().inflate(R.layout.popup_garden, null, false);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        // Passing focusable as true lets the EditText take keyboard input. The non-null background
        // lets the window react to outside touches and the back key.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.showAsDropDown(rela_title);
        ImageButton mImageButton = (ImageButton) view.findViewById(R.id.img_btn_garden_close);
        mImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        et_guangjianzi_fin = (EditText) view.findViewById(R.id.et_guangjianzi);
        ImageButton find = (ImageButton) view.findViewById(R.id.img_find);
        wls_place = (WlSpring) view.findViewById(R.id.wls_place);
        wls_place.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This static tag is checked in onActivityResult together with request code 1 to
                // accept the area picker's result.
                ChoosePlaceActivity.ACTIVITY = "FindEndNodeActivity";
                startActivityForResult(new Intent(FindEndNodeActivity.this, ChoosePlaceActivity.class), 1);
            }
        });
        find.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new search restarts at page 1. isFresh is left as it is, but the callback
                // clears datas when it closes the showing popup, so the results replace the list.
                page = 1;
                keywords = et_guangjianzi_fin.getText().toString().trim();
                // Blank input becomes null, so the request carries no keyword filter.
                if (keywords.equals("")) {
                    keywords = null;
                }
                FindTerminalList();
            }
        });
    }

    /**
     * Builds a POST body from the current page, pageSize, areaId and keywords and sends it
     * asynchronously. The fields may change before the callback runs.
     */
    private void FindTerminalList() {
        // Re-enables pull-up on every request, because an earlier short page may have switched the
        // list to pull-down only.
        lv_endnode.setMode(PullToRefreshBase.Mode.BOTH);
        RequestParams params = new RequestParams();
        params.addBodyParameter("page", "" + page);
        params.addBodyParameter("pageSize", "" + pageSize);
        params.addBodyParameter("areaId", areaId);
        params.addBodyParameter("keywords", keywords);
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST,
                "http://api.endnode.example/App/FindTerminalList",
                params, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        System.out.println("@@@@@@@@@@@@@@@@+" + responseInfo.result);
                        if (responseInfo.result != null) {
                            String Status = JSON.parseObject(responseInfo.result).getString("Status");
                            String Msg = JSON.parseObject(responseInfo.result).getString("Msg");
                            if (Status.equals("success")) {
                                // On the popup-search path, a successful response closes the popup
                                // and clears datas, so filtered results are not appended to the
                                // old ones.
                                if (popupWindow != null) {
                                    if (popupWindow.isShowing()) {
                                        popupWindow.dismiss();
                                        datas.clear();
                                    }
                                }
                                String Data = JSON.parseObject(responseInfo.result).getString("Data");
                                if (Data != null) {
                                    // Data is re-serialized as a JSON array and then mapped to
                                    // FindTerminalList beans.
                                    List<FindTerminalList> lists = JSON.parseArray(JSONArray.parseArray(Data).toJSONString(), FindTerminalList.class);
                                    if (isFresh) {
                                        datas.clear();
                                    }
                                    datas.addAll(lists);
                                    lv_endnode.onRefreshComplete();
                                    // A page with fewer than 10 items is treated as the last one.
                                    // For example, 23 records arrive as pages of 10, 10 and 3;
                                    // after the third, pull-up is turned off.
                                    if (lists.size() < 10) {
                                        lv_endnode.onRefreshComplete();
                                        lv_endnode.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                    }
                                } else {
                                    // Success with no Data field also leaves the list unchanged
                                    // apart from the notify below.
                                    Toast.makeText(FindEndNodeActivity.this, "没有更多资源！", Toast.LENGTH_LONG).show();
                                }
                                adapter.notifyDataSetChanged();
                                lv_endnode.onRefreshComplete();
                            } else {
                                Toast.makeText(FindEndNodeActivity.this, Msg, Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(FindEndNodeActivity.this, "无法连接服务器，请重试...", Toast.LENGTH_LONG).show();
                        }
                        // Every branch ends here, so the refresh spinner stops even on an error
                        // status or a null body.
                        lv_endnode.onRefreshComplete();
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        Toast.makeText(FindEndNodeActivity.this, "无法连接服务器，请重试...", Toast.LENGTH_LONG).show();
                        // Undoes the page++ from a failed pull-up so the next pull-up asks for the
                        // same page. For example, if page 3 fails, page goes back to 2 and the
                        // retry requests 3.
                        if (!isFresh && page > 1) {
                            page--;
                        }
                        lv_endnode.onRefreshComplete();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_endnode_find://点击查询图片
                showPopuoWindow();
                break;
            case R.id.img_endnode_ditu://点击图片进入地图模式
                // Sets a shared static marker before opening the map screen.
                BaseApplication.MoreMapType = "FindEndNodeActivity";
                openActivity(MapFindEndNodeActivity.class);
                break;
            case R.id.img_endnode_talk://点击语音查询
                // Sets the shared column value and a tag extra before opening voice search.
                BaseApplication.column = 25;
                startActivity(new Intent(this, VoiceActivity.class).putExtra("560", "EndNode"));
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        //列表带刷新头部，位置需减一
        bundle.putInt("id", datas.get(position - 1).getIdentifier());
        openActivity(FindEndNodeDetialActivity.class, bundle);
    }

    @Override
    public CommonAdapter<FindTerminalList> getCommonDate(List<FindTerminalList> list, Context context) {
        adapter = new CommonAdapter<FindTerminalList>(context,
                list,
                R.layout.adapter_end_node) {
            @Override
            public void convert(ViewHolder helper, FindTerminalList item) {
                TextView tv_wangdian_name = helper.getView(R.id.tv_wangdian_name);
                TextView tv_wangdian_type = helper.getView(R.id.tv_wangdian_type);
                TextView tv_wangdian_local = helper.getView(R.id.tv_wangdian_local);
                TextView tv_wangdian_fw_nr = helper.getView(R.id.tv_wangdian_fw_nr);
                TextView tv_wangdian_address_nr = helper.getView(R.id.tv_wangdian_address_nr);
                tv_wangdian_name.setText(item.getName());
                // This is a linear scan where the last match wins. If nothing matches, the type
                // view is not set here.
                moduantype2s = Moduantype.getModuantypes();
                if (moduantype2s != null) {
                    for (int i = 0; i < moduantype2s.size(); i++) {
                        if (item.getTypeId() == moduantype2s.get(i).getType()) {
                            tv_wangdian_type.setText(moduantype2s.get(i).getName());
                        }
                    }
                }
                tv_wangdian_local.setText("" + item.getTdRegionName());
                tv_wangdian_fw_nr.setText(item.getTdScope());
                tv_wangdian_address_nr.setText(item.getTdAddress());
            }
        };
        return adapter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when the shared tag still names this screen and the result is for request code
        // 1 from the area picker.
        if (ChoosePlaceActivity.ACTIVITY == "FindEndNodeActivity") {
            if (requestCode == 1) {
                if (data != null) {
                    // The "close" extra supplies the display text. The int "id" is kept as a
                    // string for the next request body.
                    wls_place.setCentText(data.getExtras().getString("close"));
                    areaId = "" + data.getExtras().getInt("id");
                }
            }
        }
    }
}
