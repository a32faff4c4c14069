/*
 * Shows a paged list of freight price entries fetched by POST from a server. Pull-down reloads
 * from page one and pull-up appends the next page of ten. A search popup collects a start address,
 * an end address, a transport type and a keyword into fields that every request sends; the
 * addresses and type come back from picker activities through onActivityResult. Each response
 * callback parses the rows into one list shared with the inner adapter, then notifies it. A
 * microphone button sets a shared column code and opens a voice screen.
 */
package com.pelmetro;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.pelmetro.base.BaseActivity;
import com.pelmetro.base.BaseApplication;
import com.pelmetro.beans.FindYunjiaList;
import com.pelmetro.widget.WlSpring;

import java.util.ArrayList;
import java.util.List;

//找运价列表

public class FindYunjiaListActivity extends BaseActivity {

    private PullToRefreshListView Mylistview;
    private FindYunjiaAdapter myAdapter;
    private ImageView search;
    private ImageView huatong;
    /**
     * The adapter holds this same list instance, so clearing or appending here and then calling
     * notifyDataSetChanged is enough to refresh the rows.
     */
    private List<FindYunjiaList> findYunjiaLists = new ArrayList<FindYunjiaList>();
    /**
     * One-based page number sent with each request. Pull-up increments it before the request, and
     * onFailure rolls that increment back.
     */
    private int page = 1;
    // 悬浮框
    private PopupWindow popupWindow;
    private TextView txt_startaddr;
    private TextView txt_endaddr;
    private WlSpring wls_yslx;
    private EditText edit_keyword;

    private String keywords;// 搜索关键字
    private String transType;// 运输类型
    /**
     * Start location ids, stored as strings from onActivityResult when the picker was opened for
     * the start address. getPopupwindow resets them each time the search popup opens.
     */
    private String provinceId;
    private String cityId;
    private String countyId;
    /**
     * Destination ids, filled the same way when the picker was opened for the end address.
     */
    private String provinceId2;
    private String cityId2;
    private String countyId2;

    /**
     * When true, a successful response replaces the list instead of appending to it. It starts
     * false, so the first load appends into the empty list.
     */
    private boolean IsRefresh;// 是否为刷新动作
    private boolean IsSearch;// 是否搜索后加载

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_yunjia_list);

        initView();
        // The first load runs with page 1 and no filters set.
        FindYunjiaList();
    }

    @Override
    protected void initView() {
        super.initView();

        BaseApplication.SearchClass = "找运价列表";

        // Gives the adapter the activity's own list rather than a copy.
        myAdapter = new FindYunjiaAdapter(findYunjiaLists);
        Mylistview = (PullToRefreshListView) findViewById(R.id.listView);
        search = (ImageView) findViewById(R.id.search);
        huatong = (ImageView) findViewById(R.id.huatong);

        txt_title.setText("找运价");

        Mylistview = (PullToRefreshListView) findViewById(R.id.listView);
        // BOTH allows both gestures. A short page later switches this to PULL_FROM_START, and
        // FindYunjiaList restores BOTH before each request.
        Mylistview.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
        Mylistview.setOnRefreshListener(new com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> pullToRefreshBase) {

                // Pull-down goes back to the first page and marks a refresh, so the response
                // replaces the existing rows.
                page = 1;
                IsRefresh = true;
                FindYunjiaList();
            }

            @Override
            public void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> pullToRefreshBase) {
                // Pull-up asks for the next page with IsRefresh false, so the new rows are
                // appended below the current ones.
                page++;
                IsRefresh = false;
                FindYunjiaList();
            }

        });
        Mylistview.setAdapter(myAdapter);

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPopupwindow();
            }
        });

        huatong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseApplication.column=41;//找运价语音搜索
                startActivity(new Intent(FindYunjiaListActivity.this, VoiceActivity.class));
            }
        });

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    //获取找运价列表
    private void FindYunjiaList() {
        // Re-enables pull-up in case the previous response was a short page that switched the mode
        // to start-only.
        Mylistview.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
        HttpUtils httpUtil = new HttpUtils();
        RequestParams requestParams = new RequestParams();
        // The page size is fixed at 10, which is the same number the callback uses to decide that
        // the last page has been reached.
        requestParams.addBodyParameter("page", "" + page);
        requestParams.addBodyParameter("pageSize", "" + "10");
        // These filter fields stay null until the search popup or the address picker sets them.
        requestParams.addBodyParameter("keywords", keywords);
        requestParams.addBodyParameter("transType", transType);
        requestParams.addBodyParameter("provinceId", provinceId);
        requestParams.addBodyParameter("cityId", cityId);
        requestParams.addBodyParameter("countyId", countyId);
        requestParams.addBodyParameter("provinceId2", provinceId2);
        requestParams.addBodyParameter("cityId2", cityId2);
        requestParams.addBodyParameter("countyId2", countyId2);

        httpUtil.send(HttpRequest.HttpMethod.POST, "http://api.example/App/FindTransPriceList", requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                if (responseInfo.result != null) {
                    System.out.println(responseInfo.result);
                    // The response body is parsed separately for each of Status, Msg and Data.
                    String Status = JSON.parseObject(responseInfo.result).getString("Status");
                    String Msg = JSON.parseObject(responseInfo.result).getString("Msg");
                    if (Status.equals("success")) {
                        // If the search popup is still showing, this success answers a search, so
                        // the old rows are cleared before the popup closes. For example, a search
                        // made while page 3 was loaded shows only the new first page.
                        if (popupWindow != null) {
                            if (popupWindow.isShowing()) {
                                findYunjiaLists.clear();
                                popupWindow.dismiss();
                            }
                        }
                        String Data = JSON.parseObject(responseInfo.result).getString("Data");
                        if (Data != null) {
                            // Parses the Data array into typed entries.
                            List<FindYunjiaList> list = GetFindYunjiaListData(Data);
                            // A pull-down replaces the rows; the initial load, a pull-up and a
                            // search append to what is left in the list.
                            if(IsRefresh){
                                findYunjiaLists.clear();
                            }
                            findYunjiaLists.addAll(list);
                            if(list.size()==0){
                                Toast.makeText(FindYunjiaListActivity.this,"没有更多资源！",Toast.LENGTH_SHORT).show();
                            }
                            // Fewer than 10 rows means the last page, so pull-up is turned off
                            // until the next request. For example, 7 rows on page 3 leaves only
                            // pull-down available.
                            if(list.size()<10){
                                Mylistview.onRefreshComplete();
                                Mylistview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            }
                        }else{
                            // A success with no Data is reported the same way as an empty page.
                            Toast.makeText(FindYunjiaListActivity.this, "没有更多资源！", Toast.LENGTH_SHORT).show();
                        }
                        // Runs after any change to the list so the ListView redraws from the
                        // shared list.
                        myAdapter.notifyDataSetChanged();
                        Mylistview.onRefreshComplete();
                    } else {
                        Toast.makeText(FindYunjiaListActivity.this, Msg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(FindYunjiaListActivity.this, "未连接至服务器，请稍后重试...", Toast.LENGTH_SHORT).show();
                }
                // Called on every path, including error toasts, so the refresh indicator always
                // stops.
                Mylistview.onRefreshComplete();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Undoes the pull-up increment so a retry asks for the same page. For example, if
                // page 4 fails, page drops back to 3 and the next pull-up requests 4 again. A
                // refresh or a failure on page 1 leaves page unchanged.
                if (!IsRefresh && page > 1) {
                    page--;
                }
                Mylistview.onRefreshComplete();
                Toast.makeText(FindYunjiaListActivity.this, "未连接至服务器，请稍后重试...", Toast.LENGTH_SHORT).show();
            }
        });
    }

    // 弹出搜索条件窗口
    private void getPopupwindow() {

        // Every filter is cleared each time the popup opens, so a search uses only the choices
        // made in this popup.
        provinceId = null;
        provinceId2 = null;
        cityId = null;
        cityId2 = null;
        countyId = null;
        countyId2 = null;
        transType = null;
        keywords = null;

        View parent = getLayoutInflater().inflate(R.layout.popup_find_nonstop, null, false);// 整个屏幕
        parent.setFocusable(true);// 设置可以接收事件
        parent.setFocusableInTouchMode(true);
        // A full-screen, focusable popup shown below the title bar.
        popupWindow = new PopupWindow(parent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);// 设置点击popupwindow之外的事件不会让其消失
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.showAsDropDown(rela_title);
        // 点击关闭
        ImageButton imgbtn_tanchu_guanbi = (ImageButton) parent.findViewById(R.id.imgbtn_tanchu_guanbi);
        ImageButton imabtn_keyword_find = (ImageButton) parent.findViewById(R.id.imabtn_keyword_find);
        txt_startaddr = (TextView) parent.findViewById(R.id.txt_startaddr);
        txt_endaddr = (TextView) parent.findViewById(R.id.txt_endaddr);
        wls_yslx = (WlSpring) parent.findViewById(R.id.wls_yslx);
        edit_keyword = (EditText) parent.findViewById(R.id.edit_keyword);

        txt_startaddr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both address fields open the same picker with request code 0. This shared value
                // records which field opened it, and onActivityResult reads it to decide whether
                // to fill the start or the end ids.
                BaseApplication.MapFindCarType=1;
                startActivityForResult(new Intent(FindYunjiaListActivity.this,SelectAddressActivity.class),0);
            }
        });
        txt_endaddr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseApplication.MapFindCarType=2;
                // 弹出选择地址
                startActivityForResult(new Intent(FindYunjiaListActivity.this,SelectAddressActivity.class),0);
            }
        });
        wls_yslx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These options are shown by the chooser. The chosen text comes back in the "Type"
                // extra and is shown in wls_yslx.
                ArrayList<String> types = new ArrayList<>();
                types.add("全部");
                types.add("整车");
                types.add("零担");
                startActivityForResult(new Intent(FindYunjiaListActivity.this,ChooseTypeActivity.class).putStringArrayListExtra("liebiao",types).putExtra("Title","请选择运输类型"),0);
            }
        });
        // 搜索
        imabtn_keyword_find.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A blank keyword is turned into null, so an empty box behaves the same as no
                // keyword.
                keywords = edit_keyword.getText().toString().trim();
                if(keywords.equals("")){
                    keywords=null;
                }
                // Maps the displayed type to a code: 整车 becomes "1", 零担 becomes "2", and anything
                // else, including 全部, becomes "0".
                if(wls_yslx.getCentText().equals("整车")){
                    transType = "1";
                }else if(wls_yslx.getCentText().equals("零担")){
                    transType = "2";
                }else{
                    transType = "0";
                }
                IsSearch=true;
                // 新的搜索从第一页开始
                page = 1;
                FindYunjiaList();
            }
        });
        // 关闭弹出窗口
        imgbtn_tanchu_guanbi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so cancelling a picker leaves the fields unchanged. The
        // "source" extra tells a type result apart from an address result, since both use request
        // code 0.
        switch (resultCode) {
            case RESULT_OK:
                if (data.getStringExtra("source").equals("seleceType")) {
                    wls_yslx.setCentText(data.getStringExtra("Type"));
                }else if(data.getStringExtra("source").equals("seleceAddress")){
                    if(BaseApplication.MapFindCarType==1){
                        // Ids arrive as ints and are stored as strings. A missing extra defaults
                        // to 0 and is stored as "0".
                        provinceId = "" + data.getIntExtra("ProvinceId", 0);
                        cityId = "" + data.getIntExtra("CityId", 0);
                        countyId = "" + data.getIntExtra("CountyId", 0);
                        txt_startaddr.setText(data.getStringExtra("address"));
                    }else if(BaseApplication.MapFindCarType==2) {
                        provinceId2 = "" + data.getIntExtra("ProvinceId", 0);
                        cityId2 = "" + data.getIntExtra("CityId", 0);
                        countyId2 = "" + data.getIntExtra("CountyId", 0);
                        txt_endaddr.setText(data.getStringExtra("address"));
                    }
                }

                break;
            default:
                break;
        }
    }

    //找运价列表
    class FindYunjiaAdapter extends BaseAdapter {

        /**
         * The same list instance as the activity's field, so the adapter sees every change the
         * callback makes.
         */
        private List<FindYunjiaList> findYunjiaLists;

        public FindYunjiaAdapter(List<FindYunjiaList> findYunjiaLists) {
            this.findYunjiaLists = findYunjiaLists;
        }

        @Override
        public int getCount() {
            // A null list is reported as zero rows.
            return findYunjiaLists == null ? 0 : findYunjiaLists.size();
        }

        @Override
        public Object getItem(int position) {
            return findYunjiaLists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A recycled row is reused when one is given and a layout is inflated only when it
                // is null. The child views are still looked up on every call.
                convertView = LayoutInflater.from(FindYunjiaListActivity.this).inflate(R.layout.item_findyunjialist, null);
            }
            TextView StartAddress = (TextView) convertView.findViewById(R.id.StartAddress);
            TextView EndAddress = (TextView) convertView.findViewById(R.id.EndAddress);
            TextView TextView1 = (TextView) convertView.findViewById(R.id.TextView1);
            TextView TextView2 = (TextView) convertView.findViewById(R.id.TextView2);
            TextView TextView3 = (TextView) convertView.findViewById(R.id.TextView3);
            TextView TextView4 = (TextView) convertView.findViewById(R.id.TextView4);
            TextView Price = (TextView) convertView.findViewById(R.id.Price);
            TextView Time = (TextView) convertView.findViewById(R.id.Time);

            StartAddress.setText(findYunjiaLists.get(position).getCityName()+findYunjiaLists.get(position).getDistrictName());
            EndAddress.setText(findYunjiaLists.get(position).getCityName2()+findYunjiaLists.get(position).getDistrictName2());

            TextView1.setText("" + findYunjiaLists.get(position).getTransGoodsTypeName());
            TextView2.setText("" + findYunjiaLists.get(position).getTransTypeName());
            TextView3.setText("" + findYunjiaLists.get(position).getVehicleTypeName());
            // The vehicle length is shown with an "m" suffix.
            TextView4.setText(findYunjiaLists.get(position).getVehicleLength()+"m");

            Price.setText(findYunjiaLists.get(position).getTransprice()+findYunjiaLists.get(position).getPriceUnitName());
            Time.setText(findYunjiaLists.get(position).getReleaseTime());

            return convertView;
        }
    }

    //解析找运价列表
    public static List<FindYunjiaList> GetFindYunjiaListData(String jsonString) {
        // Parses the string into a JSONArray, serialises it back to JSON, and then parses that
        // text into typed entries. The method is static and uses no activity state.
        JSONArray jsonArray = JSONArray.parseArray(jsonString);
        String new_arr = jsonArray.toJSONString();
        return JSON.parseArray(new_arr, FindYunjiaList.class);
    }

}
