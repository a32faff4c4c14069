/*
 * Shows a paged, pull-to-refresh list of finance entries fetched by POST, with a popup that
 * filters by area, finance type and keywords. onCreate wires the views, the adapter and the
 * refresh listener, then requests page 1. FindFinancialList sends the current page and filter
 * fields and adds the parsed items to the shared datas list behind the adapter. Pull-down resets
 * to page 1 and replaces the list; pull-up asks for the next page and appends to it. The popup's
 * picker activities return areaId and FinanciaType through onActivityResult, and its search button
 * sets keywords and reloads page 1.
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
import com.pelmetro.beans.FindFinancialList;
import com.pelmetro.utils.ViewHolder;
import com.pelmetro.widget.WlSpring;
import com.pelmetro.wlinterface.CommonAdapterable;

import java.util.ArrayList;
import java.util.List;

public class FindFinanceActivity extends BaseActivity implements CommonAdapterable<FindFinancialList> {
    private ImageView img_finance_find;
    private ImageView img_finance_ditu;
    private ImageView img_finance_talk;
    private PullToRefreshListView lv_finance;
    /**
     * The one list object given to the adapter; it is changed in place with clear and addAll,
     * never reassigned, so notifyDataSetChanged sees every change.
     */
    private List<FindFinancialList> datas = new ArrayList<FindFinancialList>();
    private CommonAdapter<FindFinancialList> adapter;
    /**
     * 1-based page number sent with each request. The last-page check in onSuccess compares
     * against the literal 10, which equals pageSize here.
     */
    private int page = 1;
    private int pageSize = 10;
    private PopupWindow popupWindow;
    /**
     * Set to true only by pull-down, which makes the next successful response clear datas before
     * adding. It starts false, so the first load appends to the empty list.
     */
    private boolean isFresh;
    /**
     * The three filter fields are sent as body parameters on every request. They stay null until a
     * picker or the popup search sets them, and showPopuoWindow resets all three to null.
     */
    private String areaId;
    private String FinanciaType;
    private String keywords;
    private int id;
    private EditText et_guangjianzi_fin;
    WlSpring wls_place, wls_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_finance);
        initView();
        initData();
        // Must run after initData, because onSuccess calls adapter.notifyDataSetChanged and the
        // adapter is created there.
        FindFinancialList();
        img_finance_find.setOnClickListener(this);
        lv_finance.setOnItemClickListener(this);
        img_back.setOnClickListener(this);
        img_finance_ditu.setOnClickListener(this);
        img_finance_talk.setOnClickListener(this);
        // Allows pulling in both directions. FindFinancialList sets this again before each
        // request, because a short page narrows the mode to PULL_FROM_START.
        lv_finance.setMode(PullToRefreshBase.Mode.BOTH);
        lv_finance.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                isFresh = true;
                FindFinancialList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isFresh = false;
                // The page is advanced before the request. onFailure undoes this for a failed
                // load-more: if page 3 fails, page drops back to 2, so the next pull-up asks for 3
                // again.
                page++;
                FindFinancialList();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        txt_title.setText("找金融");
        // The adapter is built over datas, so later in-place edits to that list show up in the
        // ListView.
        adapter = getCommonDate(datas, this);
        lv_finance.setAdapter(adapter);
    }

    @Override
    public CommonAdapter<FindFinancialList> getCommonDate(List<FindFinancialList> datas, Context context) {
        // convert fills the five text views of each row from one FindFinancialList item.
        adapter = new CommonAdapter<FindFinancialList>(context, datas, R.layout.adapter_find_finance) {
            @Override
            public void convert(ViewHolder helper, FindFinancialList item) {
                TextView tv_finance_name = ((TextView) helper.getView(R.id.tv_finance_name));
                TextView tv_finance_time = ((TextView) helper.getView(R.id.tv_finance_time));
                TextView tv_finance_type_progre_nr = ((TextView) helper.getView(R.id.tv_finance_type_progre_nr));
                TextView tv_finance_jigou_type_nr = ((TextView) helper.getView(R.id.tv_finance_jigou_type_nr));
                TextView tv_find_finance_com_address = ((TextView) helper.getView(R.id.tv_find_finance_com_address));
                tv_finance_name.setText(item.getCompanyName());
                tv_finance_time.setText(item.getTime());
                tv_finance_jigou_type_nr.setText(item.getTheFinanceTypeName());
                tv_finance_type_progre_nr.setText(item.getProductName());
                tv_find_finance_com_address.setText(item.getAddress());
            }
        };
        return adapter;
    }

    @Override
    protected void initView() {
        super.initView();
        img_finance_find = (ImageView) findViewById(R.id.img_finance_find);
        lv_finance = ((PullToRefreshListView) findViewById(R.id.lv_finance));
        img_finance_ditu = (ImageView) findViewById(R.id.img_finance_ditu);
        img_finance_talk = (ImageView) findViewById(R.id.img_finance_talk);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_finance_find:
                showPopuoWindow();
                break;
            case R.id.img_finance_ditu:
                // Static fields on BaseApplication tell the next activity who opened it.
                BaseApplication.MoreMapType = "FindFinanceActivity";
                openActivity(MapFindFinancialActivity.class);
                break;
            case R.id.img_finance_talk:
                BaseApplication.column = 10;
                startActivity(new Intent(this, VoiceActivity.class).putExtra("560", "Finance"));
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        Intent intent = new Intent(this, FindFinanceDetialActivity.class);
        // The position is shifted down by one because the pull-to-refresh list adds a header row
        // at position 0, so tapping position 1 reads datas index 0.
        this.id = datas.get(position - 1).getIdentifier();
        intent.putExtra("id", this.id);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    private void FindFinancialList() {
        // Restores both pull directions in case an earlier short page had limited them to
        // pull-down.
        lv_finance.setMode(PullToRefreshBase.Mode.BOTH);
        RequestParams params = new RequestParams();
        params.addBodyParameter("page", "" + page);
        params.addBodyParameter("pageSize", "" + pageSize);
        params.addBodyParameter("areaId", areaId);
        params.addBodyParameter("keywords", keywords);
        params.addBodyParameter("FinanciaType", FinanciaType);
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://app.example/App/FindFinancialList", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo.result != null) {
                    // The body is read as a JSON object with Status, Msg and Data. Only Status
                    // "success" continues to the list update; any other status shows Msg.
                    String Status = JSON.parseObject(responseInfo.result).getString("Status");
                    String Msg = JSON.parseObject(responseInfo.result).getString("Msg");
                    if (Status.equals("success")) {
                        // An open popup means this request came from the popup's search button.
                        // Closing the popup and clearing datas makes the filtered results replace
                        // the current list rather than append to it.
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                            datas.clear();
                            adapter.notifyDataSetChanged();
                        }
                        String Data = JSON.parseObject(responseInfo.result).getString("Data");
                        if (Data != null) {
                            JSONArray array = JSONArray.parseArray(Data);
                            List<FindFinancialList> lists = JSON.parseArray(array.toJSONString(), FindFinancialList.class);
                            // After a pull-down the old rows are dropped, so page 1 is not shown
                            // twice.
                            if (isFresh) {
                                datas.clear();
                            }
                            datas.addAll(lists);
                            adapter.notifyDataSetChanged();
                            lv_finance.onRefreshComplete();
                            // A page with fewer than 10 items is treated as the last one. For
                            // example, 7 items turn off pull-up until the next request sets the
                            // mode back to BOTH.
                            if (lists.size() < 10) {
                                lv_finance.onRefreshComplete();
                                lv_finance.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            }
                        } else {
                            // A success response without Data adds nothing, and the refresh
                            // indicator is still stopped below.
                            Toast.makeText(FindFinanceActivity.this, "没有更多资源！", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(FindFinanceActivity.this, Msg, Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(FindFinanceActivity.this, "无法连接服务器，请重试...", Toast.LENGTH_LONG).show();
                }
                // Called on every success path so the pull indicator stops; onFailure calls it as
                // well.
                lv_finance.onRefreshComplete();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Rolls the page back only for a failed pull-up past page 1. A failed refresh or
                // first load keeps page at 1.
                if (!isFresh && page > 1) {
                    page--;
                }
                lv_finance.onRefreshComplete();
                Toast.makeText(FindFinanceActivity.this, "无法连接服务器，请重试...", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void showPopuoWindow() {
        // Each time the popup opens, the filters reset, so a search uses only the choices made in
        // this popup.
        areaId = null;
        FinanciaType = null;
        keywords = null;
        View view = getLayoutInflater().inflate(R.layout.popup_finance, null, false);
        view.setFocusable(true);//获取焦点
        view.setFocusableInTouchMode(true);
        // Full-screen, focusable popup. Focus lets the keyword EditText take input.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));//pp窗口的外围，边界的背景色透明//点击外面的控件也可以使得PopUpWindow dimiss
        // Anchored below the title bar.
        popupWindow.showAsDropDown(rela_title);
        ImageButton mImageButton = (ImageButton) view.findViewById(R.id.img_btn_close);
        RelativeLayout rl_finance = (RelativeLayout) view.findViewById(R.id.rl_finance);
        rl_finance.getBackground().setAlpha(150);//0~255透明度值
        // This local variable hides the field of the same name. It is the popup's own search
        // button, not the activity's one that opens the popup.
        ImageButton img_finance_find = (ImageButton) view.findViewById(R.id.img_finance_find);
        et_guangjianzi_fin = (EditText) view.findViewById(R.id.et_guangjianzi_fin);
        mImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        wls_place = (WlSpring) view.findViewById(R.id.wls_place_fin);
        wls_type = (WlSpring) view.findViewById(R.id.wls_type_fin);
        wls_type.setCentText("金融产品类型");
        wls_place.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChoosePlaceActivity.ACTIVITY = "FindFinanceActivity";
                // Sets the static caller marker before launching the picker. Request code 1 is
                // what onActivityResult matches to read the area.
                startActivityForResult(new Intent(FindFinanceActivity.this, ChoosePlaceActivity.class), 1);

            }
        });
        wls_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseFinanceTypeActivity.TYPE = "FindFinanceActivity";
                // Request code 3 identifies the finance-type result in onActivityResult.
                startActivityForResult(new Intent(FindFinanceActivity.this, ChooseFinanceTypeActivity.class), 3);
            }
        });
        img_finance_find.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank box sends an empty string, not null. isFresh is left unchanged, and the
                // old rows are cleared instead by the open-popup branch in onSuccess.
                keywords = et_guangjianzi_fin.getText().toString().trim();
                page = 1;
                FindFinancialList();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles a result only when both the static marker and the request code match and an
        // Intent came back. resultCode is not checked.
        if (ChoosePlaceActivity.ACTIVITY == "FindFinanceActivity" && requestCode == 1 && data != null) {
            wls_place.setCentText(data.getExtras().getString("close"));
            // The int id is turned into a string parameter, for example 12 becomes "12". It is
            // sent with the next search.
            areaId = "" + data.getExtras().getInt("id");
            System.out.println("@@@@@@@@@@areaId" + areaId);
        }
        if (ChooseFinanceTypeActivity.TYPE == "FindFinanceActivity" && requestCode == 3 && data != null) {
            wls_type.setCentText(data.getExtras().getString("fintype"));
            // Stored the same way as areaId. It takes effect when the popup's search button runs
            // the next request.
            FinanciaType = "" + data.getExtras().getInt("finid");
            System.out.println("@@@@@@@@@@@@FinanciaType" + FinanciaType);
        }
    }


}
