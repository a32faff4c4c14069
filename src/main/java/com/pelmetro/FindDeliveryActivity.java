/*
 * Shows a paged list of express delivery outlets fetched by POST, where pulling down reloads page
 * 1 and pulling up appends the next page. The search popup resets and then collects three filters:
 * area, company and keyword. The area and company values come back from picker activities through
 * onActivityResult, and getFindExpressList sends all three on every request. The fields page,
 * isFresh and datas are shared by the refresh listener, the popup's search button and the network
 * callback. The adapter renders datas directly, so every change to datas is followed by
 * notifyDataSetChanged. Tapping a row opens the detail screen with that row's identifier.
 */
package com.pelmetro;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.pelmetro.beans.ExpressCompany2;
import com.pelmetro.beans.FindExpressList;
import com.pelmetro.utils.ViewHolder;
import com.pelmetro.widget.WlSpring;
import com.pelmetro.wlinterface.CommonAdapterable;

import java.util.ArrayList;
import java.util.List;

/**
 * 找快递 首页
 */
public class FindDeliveryActivity extends BaseActivity implements CommonAdapterable<FindExpressList> {

    private PullToRefreshListView lv_delivery;
    private CommonAdapter adapter;
    /**
     * Backing list owned by the adapter: rows are cleared or appended in place and never replaced,
     * so the adapter keeps pointing at the same list.
     */
    private List<FindExpressList> datas = new ArrayList<FindExpressList>();
    private PopupWindow popupWindow;
    private ImageButton btn_kuaidi_find;
    private RelativeLayout rl_delivery;
    private ImageView find,ditu,talk;

    /**
     * Search filters sent with each request; 0 and null mean no filter, and opening the popup
     * resets them to those values.
     */
    private int areaId;
    private String expressCompany;
    private String keywords;
    private boolean isFresh;	// 是否是刷新，默认是false

    /**
     * One-based page number; pull-down resets it to 1, pull-up increments it before the request,
     * and a failed pull-up rolls it back.
     */
    private int page = 1;
    private int pageSize = 10;

    private WlSpring wls_place,wls_type;
    private EditText edtkeywords;
    private List<ExpressCompany2> datas1=new ArrayList<>();
    private List<String > datalist=new ArrayList<String>();
    private int  typeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_delivery);
        initView();
        initData();

        // Loads the first page with no filters, because areaId, expressCompany and keywords still
        // hold their defaults here.
        getFindExpressList();

        img_back.setOnClickListener(this);
        ditu.setOnClickListener(this);
        find.setOnClickListener(this);
        talk.setOnClickListener(this);
        lv_delivery.setOnItemClickListener(this);


        // BOTH enables pull-down and pull-up; a short last page later narrows this to
        // PULL_FROM_START so pull-up stops asking for pages that do not exist.
        lv_delivery.setMode(PullToRefreshBase.Mode.BOTH);
        lv_delivery.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                isFresh=true;
                getFindExpressList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-up keeps the current rows; the response is appended because isFresh is
                // false.
                isFresh=false;
                page++;
                getFindExpressList();
            }
        });

    }

    /**
     * 初始化
     */
    @Override
    protected void initData() {
        super.initData();
        txt_title.setText("找快递");

        adapter=getCommonDate(datas, this);
        lv_delivery.setAdapter(adapter);
    }

    @Override
    protected void initView() {
        super.initView();
        lv_delivery = (PullToRefreshListView) findViewById(R.id.lv_delivery);
        find = (ImageView) findViewById(R.id.img_delivery_find);
        ditu = (ImageView) findViewById(R.id.img_delivert_ditu);
        talk = (ImageView) findViewById(R.id.img_delivery_talk);


    }

    /**
     * 查找快递
     */
    private void getFindExpressList(){
        // Restores pull-up on every request, since an earlier short page may have turned it off
        // and a new search or reload can return more pages.
        lv_delivery.setMode(PullToRefreshBase.Mode.BOTH);
        RequestParams params=new RequestParams();
        params.addBodyParameter("areaId", areaId + "");
        params.addBodyParameter("expressCompany", expressCompany);
        params.addBodyParameter("keywords", keywords);
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("pageSize", pageSize + "");
        System.out.println("@@@@@@@@@@@@@@@@"+"+"+areaId);
        System.out.println("@@@@@@@@@@@@@@@@"+"+"+expressCompany);
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://api.example/App/FindExpressList", params, new RequestCallBack<String>() {


            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo.result!=null){
                    String Status = JSON.parseObject(responseInfo.result).getString("Status");
                    String Msg = JSON.parseObject(responseInfo.result).getString("Msg");
                    // Search results are told apart by the popup still showing: the popup is
                    // dismissed and the old rows are cleared even though the search button never
                    // sets isFresh.
                    if(Status.equals("success")){
                        if (popupWindow != null) {
                            if (popupWindow.isShowing()) {
                                popupWindow.dismiss();
                                datas.clear();
                            }
                        }
                        System.out.println("@@@@@@@@@@"+responseInfo.result);
                        String Data = JSON.parseObject(responseInfo.result).getString("Data");
                        if(Data!=null){
                            JSONArray array = JSONArray.parseArray(Data);
                            List<FindExpressList> lists = JSON.parseArray(array.toJSONString(), FindExpressList.class);
                            // Pull-down replaces the rows while pull-up appends. For example, with
                            // page 2 and isFresh false, ten new rows are added after the first
                            // ten.
                            if (isFresh) {
                                datas.clear();
                            }
                            datas.addAll(lists);
                            lv_delivery.onRefreshComplete();

                            // A page shorter than ten rows, which is pageSize, is treated as the
                            // last one. Seven rows on page 3 disables pull-up until the next
                            // request.
                            if(lists.size()<10){
                                lv_delivery.onRefreshComplete();
                                lv_delivery.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            }
                        }else{
                            // A success reply with no Data field only shows a "no more" toast; the
                            // rows and page number are left as they were.
                            Toast.makeText(FindDeliveryActivity.this,"没有更多资源！",Toast.LENGTH_LONG).show();
                        }

                        adapter.notifyDataSetChanged();
                        lv_delivery.onRefreshComplete();
                    }else{
                        Toast.makeText(FindDeliveryActivity.this,Msg,Toast.LENGTH_LONG).show();
                    }
                }else{
                    Toast.makeText(FindDeliveryActivity.this,"无法连接服务器，请重试....",Toast.LENGTH_LONG).show();
                }

                lv_delivery.onRefreshComplete();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(FindDeliveryActivity.this,"无法连接服务器，请重试....",Toast.LENGTH_LONG).show();
                // Undoes the increment from a failed pull-up. A failure while loading page 3 sets
                // page back to 2, so the next pull-up asks for page 3 again; a reload stays at
                // page 1.
                if (!isFresh && page > 1) {
                    page--;
                }

                // The refresh indicator must be ended on failure too, or the list would keep its
                // loading header.
                lv_delivery.onRefreshComplete();
            }
        });
    }

    /**
     * 弹出搜索界面
     */
    private void showPopuoWindow(){
        // Each time the popup opens, filters from the previous search are dropped before the new
        // ones are chosen.
        areaId = 0;
        expressCompany = null;
        keywords = null;
        View view = getLayoutInflater().inflate(R.layout.popup_deliver, null, false);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);

        // Focusable full-screen popup anchored below the title bar from BaseActivity; the
        // transparent background lets rl_delivery's own background show through.
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.showAsDropDown(rela_title);

        ImageButton mImageButton = (ImageButton) view.findViewById(R.id.img_btn_deliver_close);
        btn_kuaidi_find = (ImageButton) view.findViewById(R.id.btn_kuaidi_find);
        rl_delivery= (RelativeLayout) view.findViewById(R.id.rl_delivery);
        edtkeywords= (EditText) view.findViewById(R.id.et_guangjianzi_de);
        System.out.println("@@@@@@@@@"+edtkeywords.getText().toString());
        // An alpha of 150 out of 255 makes the popup's backdrop partly see-through.
        rl_delivery.getBackground().setAlpha(150);
        mImageButton.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        btn_kuaidi_find.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View v) {
                // While a picker still shows its placeholder label nothing was chosen, so that
                // filter is cleared.
                if(wls_place.getCentText().equals("所属地区")){
                    areaId=0;
                }
                if(wls_type.getCentText().equals("快递公司")){
                    expressCompany=null;
                }
                // A new search always starts again from page 1.
                page = 1;
                keywords = edtkeywords.getText().toString().trim();
                // Blank or whitespace-only input is stored as null, the same as having no keyword.
                if (keywords.equals("")) {
                    keywords = null;
                }
                getFindExpressList();

            }
        });
        wls_place = (WlSpring) view.findViewById(R.id.wls_place);
        wls_type = (WlSpring) view.findViewById(R.id.wls_type);
        wls_place.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The static marker tells the picker which screen launched it; onActivityResult
                // checks the same marker.
                ChoosePlaceActivity.ACTIVITY="FindDeliveryActivity";
                startActivityForResult(new Intent(FindDeliveryActivity.this,ChoosePlaceActivity.class),0);
            }
        });
        wls_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseDeliveryActivity.FROM="FindDeliveryActivity";
                startActivityForResult(new Intent(FindDeliveryActivity.this, ChooseDeliveryActivity.class), 0);
            }
        });

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not used here; the company pick is recognised by RESULT_OK and the place
        // pick by result code 1, and each is also gated by its picker's static marker.
        if(ChooseDeliveryActivity.FROM=="FindDeliveryActivity"&&resultCode==RESULT_OK){
            wls_type.setCentText(data.getStringExtra("name"));
            expressCompany=data.getStringExtra("expressCompany");

        }

        if(ChoosePlaceActivity.ACTIVITY=="FindDeliveryActivity"&&resultCode==1){
            wls_place.setCentText(data.getStringExtra("close"));
            // A missing id extra yields 0, which means no area filter.
            areaId=data.getIntExtra("id",0);
            System.out.println("@@@@@@@@@@@@@@"+"areaId"+areaId);
            System.out.println("@@@@@@@@@@@@@@"+"data.getStringExtra(\"close\")"+data.getStringExtra("close"));

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_delivery_find://找快递
                showPopuoWindow();
                break;
            case R.id.img_delivert_ditu://地图查找
                // The map screen reads this static field to learn which screen opened it.
                BaseApplication.MoreMapType="FindDeliveryActivity";
                openActivity(MapFindDeliverActivity.class);

                break;
            case R.id.img_delivery_talk://语音对话框
                BaseApplication.column=9;
                startActivity(new Intent(this, VoiceActivity.class).putExtra("560","Delivery"));
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle=new Bundle();
        // Position counts the refresh header as row 0, so one is subtracted: position 1 opens
        // datas[0].
        bundle.putInt("id",datas.get(position-1).getIdentifier());
        openActivity(FindDeliveryDetialActivity.class,bundle);
    }
    @Override
    public CommonAdapter<FindExpressList> getCommonDate(List<FindExpressList> datas, Context context) {
        // Assigns the field as well as returning it, so adapter refers to this instance whichever
        // way it is reached.
        adapter=new CommonAdapter<FindExpressList>(context,datas,R.layout.adapter_list_delivery) {
            @Override
            public void convert(ViewHolder helper, FindExpressList item) {
                TextView tv_deliver=(TextView)helper.getView(R.id.tv_deliver);//物流公司
                TextView tv_delivery_time=(TextView)helper.getView(R.id.tv_delivery_time);//更新时间
                TextView tv_delivery_type=(TextView)helper.getView(R.id.tv_delivery_type);//快递类型
                TextView tv_qujian_way=(TextView)helper.getView(R.id.tv_qujian_way);//上门取件
                TextView tv_deliver_place=(TextView)helper.getView(R.id.tv_deliver_place);//收货地址

                tv_deliver.setText(item.getExpressBranchName());
                tv_delivery_time.setText(item.getTime());
                tv_delivery_type.setText(item.getExpressTypeName());
                // isPickup is turned into text before the comparison, so only the value 1 shows
                // yes and anything else, including null, shows no.
                if((item.getIsPickup()+"").equals("1")){
                    tv_qujian_way.setText("是");
                }else{
                    tv_qujian_way.setText("否");
                }
                tv_deliver_place.setText(item.getAddress());
            }
        };
        return adapter;
    }



}
