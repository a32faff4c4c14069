/*
 * Shows a paged list of companies loaded from a remote service, filtered by a type passed in the
 * launching Intent and by an optional region and keyword chosen in a popup. Pull-down, pull-up and
 * the popup's search button each set the shared fields page, IsRefresh, keys and countyId, then
 * call FindEnterpriseList, which posts them and merges the JSON Data array into
 * findEnterpriseLists. The adapter holds that same list instance, so notifyDataSetChanged after
 * each merge redraws the rows. A region is picked in a chooser activity whose result returns
 * through onActivityResult into the popup's WlSpring.
 */
package com.pelmetro;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.pelmetro.beans.DiquType;
import com.pelmetro.beans.DiquType2;
import com.pelmetro.beans.FindEnterpriseList;
import com.pelmetro.widget.WlSpring;

import java.util.ArrayList;
import java.util.List;

/**
 * 找企业列表
 */
public class FindEnterpriseListActivity extends BaseActivity{
    /**
     * Backing list for the rows. MyAdapter keeps this same reference, so the clear and addAll
     * calls in the response handler change what the adapter shows without handing it a new list.
     */
    private List<FindEnterpriseList> findEnterpriseLists = new ArrayList<FindEnterpriseList>();
    private WlSpring wls_ssdq;
    private EditText edit_keyword;
    private ImageView search,map,huatong;
    private String title;
    /**
     * One-based page number sent with every request. Pull-down and search reset it to 1; pull-up
     * adds one, and a failed pull-up takes that step back.
     */
    private int page = 1;//页数
    /**
     * True only while a pull-down reload is pending; a successful response then empties the list
     * before appending, so page 1 replaces the rows instead of adding to them.
     */
    private boolean IsRefresh;//刷新
    private boolean IsSearch;//判断是否是搜索
    private PopupWindow popupWindow;
    /**
     * Filter values sent as body parameters: type comes from the Intent, while countyId and keys
     * are set only by a popup search and are set to null again each time the popup opens.
     */
    private String countyId,keys,type;
    private MyAdapter myAdapter;
    private PullToRefreshListView Mylistview;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_findenterpriselist);
        initView();
        // Loads page 1 as soon as the views and listeners are set up.
        FindEnterpriseList();
    }
    @Override
    protected void initView() {
        super.initView();
        // Title and type must be passed as Intent extras; type is sent with every request and
        // forwarded to the map screen.
        title=getIntent().getStringExtra("title");
        type=getIntent().getStringExtra("type");
        txt_title.setText(title);
        myAdapter=new MyAdapter(FindEnterpriseListActivity.this,findEnterpriseLists);
        search=(ImageView) findViewById(R.id.search);
        map=(ImageView) findViewById(R.id.map);
        huatong=(ImageView) findViewById(R.id.huatong);
        Mylistview=(PullToRefreshListView) findViewById(R.id.listView);
        Mylistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down always reloads from page 1 and marks the result to replace the
                // current rows.
                page=1;
                IsRefresh=true;
                FindEnterpriseList();
            }
            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // A pull-up asks for the next page; with IsRefresh false the response is appended.
                // Example: after page 2, pull-up requests page 3.
                IsRefresh=false;
                page+=1;
                FindEnterpriseList();
            }
        });
        Mylistview.setAdapter(myAdapter);
        Mylistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPopupwindow();
            }
        });
        map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle=new Bundle();
                bundle.putString("type", type);
                bundle.putString("title", title);
                openActivity(Map_zhaoqiye_Activity.class, bundle);
            }
        });
        huatong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseApplication.column=40;
                startActivity(new Intent(FindEnterpriseListActivity.this,
                        VoiceActivity.class).putExtra("560", "EnterpriseList"));
            }
        });
    }
    /**
     * 弹出布局
     */
    private void getPopupwindow() {
        // Opening the popup drops the previous keyword and region, so they stay null unless the
        // next search sets them again.
        keys=null;
        countyId=null;
        View popupWindow_view = getLayoutInflater().inflate(R.layout.popup_findenterpriselist, null, false);
        popupWindow_view.setFocusable(true);
        popupWindow_view.setFocusableInTouchMode(true);
        // 创建PopupWindow对象，其中：
        // 第一个参数是用于PopupWindow中的View，第二个参数是PopupWindow的宽度，
        // 第三个参数是PopupWindow的高度，第四个参数指定PopupWindow能否获得焦点
        popupWindow = new PopupWindow(popupWindow_view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        // The popup gets a transparent ColorDrawable as its background.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Anchored below the title bar; the popup is MATCH_PARENT in both directions, so it covers
        // the screen under it.
        popupWindow.showAsDropDown(rela_title);
        ImageButton imgbtn_tanchu_guanbi = (ImageButton) popupWindow_view
                .findViewById(R.id.imgbtn_tanchu_guanbi);
        ImageButton imabtn_keyword_find=(ImageButton) popupWindow_view
                .findViewById(R.id. imabtn_keyword_find);
        wls_ssdq=(WlSpring) popupWindow_view.findViewById(R.id. wls_ssdq);
        edit_keyword=(EditText) popupWindow_view.findViewById(R.id.edit_keyword);

        // The region names are shown in the chooser, and diquTypes is kept so a chosen name can be
        // mapped back to its id when searching.
        final List<DiquType2> diquTypes=DiquType.getDiquTypes();
        final ArrayList<String> strings=new ArrayList<String>();
        for (DiquType2 diquType2:diquTypes){
            strings.add(diquType2.getDiquName());
        }

        wls_ssdq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the chooser starts; ChooseTypeActivity is launched for a result,
                // which comes back in onActivityResult.
                BaseApplication.SearchClass = "找企业列表";
                startActivityForResult(new Intent(FindEnterpriseListActivity.this,
                        ChooseTypeActivity.class).putStringArrayListExtra(
                        "liebiao", strings).putExtra("Title",
                        "请选择地区"), 0);

            }
        });

        imabtn_keyword_find.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keys=edit_keyword.getText().toString().trim();
                // An empty or all-blank keyword is turned into null rather than sent as an empty
                // string.
                if(keys.equals("")){
                    keys=null;
                }
                IsSearch=true;
                // Maps the region name shown in the WlSpring back to its id. If no name matches,
                // countyId stays null from the popup reset; if several match, the last one wins.
                for(int i=0;i<diquTypes.size();i++){
                    if(wls_ssdq.getCentText().equals(diquTypes.get(i).getDiquName())){
                        countyId=""+diquTypes.get(i).getDiquYtpe();
                    }
                }
                // 新的搜索从第一页开始
                page = 1;
                FindEnterpriseList();
            }
        });
        imgbtn_tanchu_guanbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }
    /**
     * 找企业列表页面请求数据
     */
    private void FindEnterpriseList() {
        // Each request re-enables pull-up, since a short page earlier may have limited the list to
        // pull-down only.
        Mylistview.setMode(PullToRefreshBase.Mode.BOTH);
        HttpUtils httpUtils=new HttpUtils();
        RequestParams params =new RequestParams();
        params.addBodyParameter("type", type);
        params.addBodyParameter("page", page+"");
        // Page size is fixed at 10; the short-page check below relies on the same number.
        params.addBodyParameter("pageSize", "10");
        params.addBodyParameter("countyId", countyId);
        params.addBodyParameter("keys", keys);
        httpUtils.send(HttpRequest.HttpMethod.POST,"http://app.example/App/FindCompanyList", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if(responseInfo.result!=null){
                    System.out.println(responseInfo.result);
                    // The body must be a JSON object with a Status field; any value other than
                    // "success" shows the server's Msg instead.
                    String Status=JSON.parseObject(responseInfo.result).getString("Status");
                    String Msg=JSON.parseObject(responseInfo.result).getString("Msg");
                    if(Status.equals("success")){
                        // A response that arrives while the search popup is open closes it and
                        // empties the list, so search results replace the old rows.
                        if(popupWindow!=null&&popupWindow.isShowing()){
                            popupWindow.dismiss();
                            findEnterpriseLists.clear();
                        }
                        String Data=JSON.parseObject(responseInfo.result).getString("Data");
                        if(Data!=null){
                            List<FindEnterpriseList> findEnterpriseLists=	FindEnterpriseListData(Data);
                            // The local list shadows the field, so the field is addressed through
                            // FindEnterpriseListActivity.this below.
                            if(IsRefresh==true){
                                FindEnterpriseListActivity.this.findEnterpriseLists.clear();
                            }
                            FindEnterpriseListActivity.this.findEnterpriseLists.addAll(findEnterpriseLists);
                            // Fewer than 10 rows means this was the last page, so pull-up is
                            // turned off. Example: page 3 returns 7 rows, the mode becomes
                            // PULL_FROM_START and only a pull-down reload is possible until the
                            // next request resets it.
                            if (findEnterpriseLists.size() < 10) {
                                Mylistview.onRefreshComplete();
                                Mylistview
                                        .setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            }
                            // The message appears only when the merged list is still empty, not
                            // whenever a page comes back empty.
                            if(FindEnterpriseListActivity.this.findEnterpriseLists.size()==0){
                                Toast.makeText(FindEnterpriseListActivity.this, "没有更多资源！", Toast.LENGTH_SHORT).show();
                            }
                        }
                        else{
                            Toast.makeText(FindEnterpriseListActivity.this, "没有更多资源！", Toast.LENGTH_SHORT).show();
                        }
                        myAdapter.notifyDataSetChanged();
                        Mylistview.onRefreshComplete();
                    }else{
                        Toast.makeText(FindEnterpriseListActivity.this, Msg, Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(FindEnterpriseListActivity.this, "未连接至服务器，请稍后重试...", Toast.LENGTH_SHORT).show();
                }
                // The refresh indicator is stopped on every success path, including error statuses
                // and a null body.
                Mylistview.onRefreshComplete();
            }
            @Override
            public void onFailure(HttpException e, String s) {
                // Undoes the increment from a failed pull-up so the same page is requested again.
                // Example: page 2 becomes 3 on pull-up, fails, and goes back to 2, so the next
                // pull-up asks for 3 again.
                if (!IsRefresh && page > 1) {
                    page--;
                }
                Mylistview.onRefreshComplete();
                Toast.makeText(FindEnterpriseListActivity.this, "未连接至服务器，请稍后重试...", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * 回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK; other result codes leave the region unchanged.
        switch (resultCode) {
            case -1:
                // Only a result whose source extra is "seleceType" updates the popup's region; its
                // Type extra becomes the WlSpring's centre text, which the search button then
                // matches against the region names.
                if (data.getStringExtra("source").equals("seleceType")) {
                    wls_ssdq.setCentText(data.getStringExtra("Type"));
                }
                break;
        }
    }
    /**
     * Parses the Data text as a JSON array, writes it back out as JSON, then maps each element to
     * a FindEnterpriseList through fastjson.
     */
    public static List<FindEnterpriseList> FindEnterpriseListData(String jsonString) {
        JSONArray jsonArray = JSONArray.parseArray(jsonString);
        return JSON.parseArray(jsonArray.toJSONString(), FindEnterpriseList.class);
    }
    class  MyAdapter extends BaseAdapter {
        private List<FindEnterpriseList>findEnterpriseLists;
        public MyAdapter(Context context,List<FindEnterpriseList> findEnterpriseLists){
            this.findEnterpriseLists = findEnterpriseLists;
        }
        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return findEnterpriseLists == null ? 0 : findEnterpriseLists.size();
        }

        @Override
        public Object getItem(int position) {
            return findEnterpriseLists.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is just its position in the list.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled row views are reused; only a missing one is inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(FindEnterpriseListActivity.this).inflate(R.layout.item_findenterpriselist, null);
            }
            TextView companyname=(TextView) convertView.findViewById(R.id.companyname);
            TextView address =(TextView) convertView.findViewById(R.id.address);
            // Each row shows the company name and address of the item at its position.
            companyname.setText(findEnterpriseLists.get(position).getName());
            address.setText(findEnterpriseLists.get(position).getAddress());
            return convertView;
        }
    }
}
