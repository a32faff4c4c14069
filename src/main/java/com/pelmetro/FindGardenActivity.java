/*
 * Shows a paged, pull-to-refresh list of logistics parks loaded by POST from the server, and lets
 * the user narrow it by keyword and area through a popup search panel. onCreate binds the views,
 * attaches an adapter over the shared datas list and sends the first request. Pulling down resets
 * page to 1 and sets isFresh so a successful reply replaces the list, while pulling up asks for
 * the next page and appends to it. The popup writes the keywords and areaId fields that each
 * request sends, and the area itself comes back from ChoosePlaceActivity through onActivityResult.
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
import com.pelmetro.beans.FindLogisticsParkList;
import com.pelmetro.utils.Logger.Timber;
import com.pelmetro.utils.ViewHolder;
import com.pelmetro.widget.WlSpring;
import com.pelmetro.wlinterface.CommonAdapterable;

import java.util.ArrayList;
import java.util.List;

public class FindGardenActivity extends BaseActivity implements CommonAdapterable<FindLogisticsParkList> {
    private PullToRefreshListView lv_garden;
    private ImageView find;//查找
    private ImageView ditu;//地图
    private ImageView talk;//语音
    WlSpring wls_place;//所属地区
    private PopupWindow popupWindow;//查找弹窗
    /**
     * One-based page number sent with each request; search and pull-down reset it to 1.
     */
    private int page = 1;//请求第几页
    private List<FindLogisticsParkList> datas = new ArrayList<>();//存放网络获取数据的集合
    private CommonAdapter adapter;
    private int pageSize = 10;//一页的数据数量
    /**
     * True only for a pull-down; the success handler then clears datas before adding the new rows,
     * otherwise it appends.
     */
    private boolean isFresh;
    /**
     * Null when no keyword was typed, in which case the request sends the keywords parameter as
     * null.
     */
    private String keywords;//查询的关键字
    /**
     * Set from the ChoosePlaceActivity result as the numeric id turned into text, or "0" when no
     * area was picked before searching.
     */
    private String areaId;//所属地区的ID号
    private EditText key;//输入的关键字

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_garden);
        initView();//初始化视图
        initData();//初始化数据
        // initView has to run first because initData attaches the adapter to lv_garden, and both
        // must exist before the request, whose callbacks use adapter and lv_garden.
        FindLogisticsParkList();//请求数据方法

        img_back.setOnClickListener(this);
        find.setOnClickListener(this);
        ditu.setOnClickListener(this);
        talk.setOnClickListener(this);
        lv_garden.setOnItemClickListener(this);

        // Both pull directions start enabled; the success handler may later narrow this to
        // pull-down only when a short page arrives.
        lv_garden.setMode(PullToRefreshBase.Mode.BOTH);
        lv_garden.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>(){
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                isFresh = true;
                FindLogisticsParkList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isFresh = false;
                // page is advanced before the request is sent and moved back on failure, so the
                // next pull-up asks for the same page again.
                page++;
                FindLogisticsParkList();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        txt_title.setText("找园区");

        // The adapter wraps the datas list itself, so later clear and addAll calls on that same
        // list plus notifyDataSetChanged refresh the screen; replacing datas with a new list would
        // leave the adapter showing the old one.
        adapter = getCommonDate(datas, this);
        lv_garden.setAdapter(adapter);
    }

    @Override
    public CommonAdapter<FindLogisticsParkList> getCommonDate(final List<FindLogisticsParkList> datas, Context context) {
        adapter = new CommonAdapter<FindLogisticsParkList>(context, datas, R.layout.adapter_find_garden) {
            @Override
            public void convert(ViewHolder helper, FindLogisticsParkList item) {
                TextView tv_garden_name = (TextView) helper.getView(R.id.tv_garden_name);
                TextView tv_garden_time = (TextView) helper.getView(R.id.tv_garden_time);
                TextView tv_garden_mj_num = (TextView) helper.getView(R.id.tv_garden_mj_num);
                TextView tv_garden_mj_num2 = (TextView) helper.getView(R.id.tv_garden_mj_num2);
                TextView tv_garden_com_num = (TextView) helper.getView(R.id.tv_garden_com_num);
                TextView tv_garden_com_num2 = (TextView) helper.getView(R.id.tv_garden_com_num2);
                TextView tv_garden_address_message = (TextView) helper.getView(R.id.tv_garden_address_message);

                tv_garden_name.setText(item.getName());
                tv_garden_time.setText(item.getReleaseTime());
                tv_garden_mj_num.setText(item.getArea());
                tv_garden_mj_num2.setText(item.getAreaRemaind());
                tv_garden_com_num.setText(item.getExistEnterprisesNum());
                // A missing enterprise count is shown as "0"; the other fields are passed to the
                // views as they are.
                String num = item.getEnterprisesNum();
                if (num == null) {
                    tv_garden_com_num2.setText("0");
                } else {
                    tv_garden_com_num2.setText(num);
                }
                tv_garden_address_message.setText(item.getAddress());
            }
        };
        return adapter;
    }

    @Override
    protected void initView() {
        super.initView();
        lv_garden = (PullToRefreshListView) findViewById(R.id.lv_garden);
        find = (ImageView) findViewById(R.id.img_garden_find);
        ditu = (ImageView) findViewById(R.id.img_garden_ditu);
        talk = (ImageView) findViewById(R.id.img_garden_talk);
    }

    private void showPopuoWindow() {
        // Filters are cleared each time the panel opens, so an area or keyword from an earlier
        // search is not reused unless chosen again.
        keywords = null;
        areaId = null;
        View view = getLayoutInflater().inflate(R.layout.popup_garden, null, false);
        view.setFocusable(true); // 这个很重要
        view.setFocusableInTouchMode(true);
        // The last argument makes the window focusable so the keyword EditText can receive typing.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);//可获得焦点
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.showAsDropDown(rela_title);//在标题下的一个位置

        ImageButton mImageButton = (ImageButton) view.findViewById(R.id.img_btn_garden_close);
        RelativeLayout rl_garden = (RelativeLayout) view.findViewById(R.id.rl_garden);
        // 150 of 255 leaves the panel background about 59% opaque.
        rl_garden.getBackground().setAlpha(150);//0-255透明度值,
        key = (EditText) view.findViewById(R.id.et_guangjianzi);
        ImageButton imageButton = (ImageButton) view.findViewById(R.id.img_find);

        mImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        wls_place = (WlSpring) view.findViewById(R.id.wls_place);
        wls_place.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The static ACTIVITY field is set before launch; the chosen area returns with
                // request code 0 and is handled in onActivityResult when resultCode is 1.
                ChoosePlaceActivity.ACTIVITY = "FindGardenActivity";
                startActivityForResult(new Intent(FindGardenActivity.this, ChoosePlaceActivity.class), 0);
            }
        });


        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the area spinner still shows its placeholder text, no area was chosen and "0"
                // is sent; otherwise areaId keeps the id stored by onActivityResult.
                if (wls_place.getCentText().equals("所属地区")) {
                    areaId = "0";
                }
                // isFresh is not touched here; the old rows are cleared instead by the success
                // handler, which empties datas whenever the popup is still showing.
                page = 1;
                keywords = key.getText().toString().trim();
                // Blank input is turned into null so no empty keyword is sent.
                if (keywords.equals("")) {
                    keywords = null;
                }
                FindLogisticsParkList();
            }
        });
    }

    //请求数据
    private void FindLogisticsParkList() {
        // Turned back to both directions on every request, undoing a pull-down-only mode left by
        // an earlier short page.
        lv_garden.setMode(PullToRefreshBase.Mode.BOTH);
        RequestParams params = new RequestParams();
        // Page and size are sent as text, e.g. page 3 and pageSize 10 become "3" and "10".
        params.addBodyParameter("page", "" + page);
        params.addBodyParameter("pageSize", "" + pageSize);
        params.addBodyParameter("keywords", keywords);
        params.addBodyParameter("areaId", areaId);
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://app.example/App/FindLogisticsParkList", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Timber.d(responseInfo.result+"fenfff");
                if (responseInfo.result != null) {
                    // The reply is a JSON object read for Status, Msg and Data; only a Status
                    // equal to "success" is treated as a usable result.
                    String Status = JSON.parseObject(responseInfo.result).getString("Status");
                    String Msg = JSON.parseObject(responseInfo.result).getString("Msg");
                    if (Status.equals("success")) {
                        // The popup is open only when this reply answers a search, so that case
                        // dismisses it and empties the list before the new rows are added.
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                            datas.clear();
                            adapter.notifyDataSetChanged();
                        }
                        String Data = JSON.parseObject(responseInfo.result).getString("Data");
                        if (Data != null) {
                            List<FindLogisticsParkList> lists = JSON.parseArray(JSONArray.parseArray(Data).
                                    toJSONString(), FindLogisticsParkList.class);
                            // E.g. after a pull-down with isFresh true the 10 old rows are
                            // dropped; after a pull-up the page 2 rows are added below page 1.
                            if (isFresh) {//判断是刷新操作还是加载操作
                                datas.clear();//如果是刷新操作就清空集合
                            }
                            datas.addAll(lists);
                            adapter.notifyDataSetChanged();
                            lv_garden.onRefreshComplete();
                            // A page with fewer than pageSize (10) rows is taken as the last one,
                            // so pulling up to load more is turned off until the next request;
                            // only pulling down stays on.
                            if (lists.size() < 10) {
                                lv_garden.onRefreshComplete();
                                lv_garden.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            }
                        } else {
                            // A success reply without Data leaves the list unchanged and only
                            // shows this message.
                            Toast.makeText(FindGardenActivity.this, "没有更多资源！", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        // On a non-success Status the server's Msg text is shown to the user.
                        Toast.makeText(FindGardenActivity.this, Msg, Toast.LENGTH_SHORT).show();

                    }
                } else {
                    Toast.makeText(FindGardenActivity.this, "未连接至服务器，请重试...", Toast.LENGTH_SHORT).show();
                }
                // Called at the end of every branch so the refresh indicator stops even when the
                // reply was empty or an error.
                lv_garden.onRefreshComplete();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(FindGardenActivity.this, "未连接至服务器，请重试...", Toast.LENGTH_SHORT).show();
                // Only a failed pull-up is rolled back, and never below 1; e.g. a failed request
                // for page 2 sets page back to 1, while a failed first load or search at page 1
                // leaves it unchanged.
                if (!isFresh && page > 1) {
                    page--;
                }
                lv_garden.onRefreshComplete();
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Dispatches the click listeners registered in onCreate; the back case simply finishes the
        // screen.
        switch (v.getId()) {
            case R.id.img_garden_find://找园区
                showPopuoWindow();
                break;
            case R.id.img_garden_ditu://地图
                // The source screen is passed through a static field on BaseApplication rather
                // than through the intent.
                BaseApplication.MoreMapType = "FindGardenActivity";
                openActivity(MapFindGradenActivity.class);
                break;
            case R.id.img_garden_talk://语音搜索
                BaseApplication.column = 7;
                startActivity(new Intent(FindGardenActivity.this, VoiceActivity.class).putExtra("560", "FindGarden"));
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        //传递此条数据的ID号
        bundle.putInt("id", datas.get(position - 1).getIdentifier());//listview的position需要-1
        openActivity(FindGardenDetialActivity.class, bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with code 1 and data is used: "close" holds the area name shown in the
        // spinner and "id" holds its number, e.g. 42 is stored in areaId as "42".
        if (resultCode == 1&&data!=null) {//回调
            wls_place.setCentText(data.getExtras().getString("close"));
            areaId = "" + data.getExtras().getInt("id");
            System.out.println("@@@@@@@@@@@@@" + data.getExtras().getString("close"));
            System.out.println("@@@@@@@@@@@@@@@@+" + areaId);
        }
    }
}
