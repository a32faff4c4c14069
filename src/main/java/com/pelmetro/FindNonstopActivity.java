/*
 * Shows a pull-to-refresh list of FindLogisticsRailWayListBean records fetched by POST, plus a
 * full-screen filter popup for start region, end region, transport type and keyword. The filters
 * are kept in instance fields. initData reads them, together with the inherited pageSize, to build
 * every request, so each search, pull-down or pull-up fetches the list again from its start.
 * Picker screens are opened with startActivityForResult and report back through onActivityResult.
 * That method uses the static BaseApplication.MapFindCarType, set just before launch, and the
 * returned "source" extra to decide which field to fill. Tapping a row opens DetailActivity with
 * that row's Identifier.
 */
package com.pelmetro;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.pelmetro.adapter.CommonAdapter;
import com.pelmetro.base.BaseActivity;
import com.pelmetro.base.BaseApplication;
import com.pelmetro.beans.FindDistributionCenterListBean;
import com.pelmetro.beans.FindLogisticsRailWayListBean;
import com.pelmetro.http.MyHttp;
import com.pelmetro.http.MyListCallback;
import com.pelmetro.http.MyRequest;
import com.pelmetro.utils.ViewHolder;
import com.pelmetro.widget.WlSpring;
import com.pelmetro.wlinterface.CommonAdapterable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class FindNonstopActivity extends BaseActivity implements CommonAdapterable<FindLogisticsRailWayListBean>{
    private ImageButton imgbtnYuyin, imabtn_Find, imgbtn_ditu, imgbtnTanchuGuanbi,imabtnKeywordFind;
    private TextView txtDSAddress, txtReleaseTime, txtReceiveRegionName, txtCompanyName, txtSendRegionName, txtStartaddr, txtEndaddr;
    private PullToRefreshListView listFindnonstop;
    private RelativeLayout relaStartaddr, relaEndaddr;
    private EditText editKeyword;
    private WlSpring wlsYslx;// 类型
    /**
     * Replaced on every successful response. onItemClick indexes into it, so it must match the
     * adapter that is currently shown.
     */
    List<FindLogisticsRailWayListBean> list;
    /**
     * Maps each type label shown in the chooser to the code sent to the server. It is built only
     * when the type chooser is opened, and it is read in the "fuwu" branch of onActivityResult.
     */
    private LinkedHashMap<String,String> map;
    private CommonAdapter<FindLogisticsRailWayListBean> commonAdapter;
    /**
     * One request code is shared by all three pickers. onActivityResult tells them apart by the
     * "source" extra and MapFindCarType, not by this code.
     */
    static final int RequestCode = 19;
    /**
     * A null id means that part of the region is not filtered. An id of "0" comes back when the
     * picker omits that extra.
     */
    private String findcar_provinceId = null;//出发地点
    private String findcar_provinceId2 = null;//目的地点
    private String findcar_cityId = null;
    private String findcar_cityId2 = null;
    private String findcar_countyId = null;
    private String findcar_countyId2 = null;
    /**
     * Set from the popup's keyword box, trimmed. It becomes an empty string rather than null when
     * the box is left blank.
     */
    private String findcar_keyWords = null;
    /**
     * Holds "0", "1" or "2" from map, or null. "0" (all types) is treated like null and is not
     * sent.
     */
    private String TransportType = null;//传给后台的类型标识符Identifier

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_nonstop);
        BaseApplication.instance.addActivity(this);
        initView();
        initData();
        imgbtnYuyin.setOnClickListener(this);
        img_back.setOnClickListener(this);
        imgbtn_ditu.setOnClickListener(this);
        imabtn_Find.setOnClickListener(this);
        // BOTH enables pull-down reload and pull-up load-more.
        listFindnonstop.setMode(PullToRefreshBase.Mode.BOTH);
        listFindnonstop.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Reloads with the current pageSize, not a reset one, so rows already loaded by
                // pull-up stay in the list.
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Load-more works by asking for a bigger first page, not the next page. For
                // example, 10 becomes 20, and the server is asked for the first 20 rows again.
                pageSize  += 10;
                initData();
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        listFindnonstop = (PullToRefreshListView) findViewById(R.id.list_findnonstop);

        imgbtnYuyin = (ImageButton) findViewById(R.id.imgbtn_yuyin);//语音
        imabtn_Find = (ImageButton) findViewById(R.id.imabtn_find);//查询
        imgbtn_ditu = (ImageButton) findViewById(R.id.imgbtn_ditu);//地图
        //隐藏地图
        imgbtn_ditu.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        txt_title.setText(R.string.Nonstop);
        MyRequest myRequest = new MyRequest();
        RequestParams params = new RequestParams();
        // Every filter field is sent as a body parameter, including null ones. Only TransportType
        // is left out when unset.
        params.addBodyParameter("pageSize", String.valueOf(pageSize));
        params.addBodyParameter("longitude",""+BaseApplication.lng);
        params.addBodyParameter("latitude",""+BaseApplication.lat);
        params.addBodyParameter("proId",findcar_provinceId);
        params.addBodyParameter("cityId",findcar_cityId);
        params.addBodyParameter("countyId",findcar_countyId);
        params.addBodyParameter("proId2",findcar_provinceId2);
        params.addBodyParameter("cityId2",findcar_cityId2);
        params.addBodyParameter("countyId2",findcar_countyId2);
        // Sent only for a real type choice. Null and "0" both mean no type filter.
        if (TransportType != null  && !"0".equals(TransportType))
            params.addBodyParameter("TransportType",TransportType);
        params.addBodyParameter("keyWords", findcar_keyWords);
        myRequest.setUrl("http://api.example/App/FindLogisticsRailWayList");
        myRequest.setRequestParams(params);
        MyHttp.post(FindNonstopActivity.this, myRequest, new MyListCallback() {
            @Override
            public void onListSuccess(List list) {
            }

            @Override
            public void onSuccess(String obj) {
                // The raw reply string is parsed here as a JSON array of
                // FindLogisticsRailWayListBean, so onListSuccess is left empty.
                Log.d("Find","返回值："+obj);
                    // A reply of five characters or fewer is treated as no data, so the list is
                    // emptied and the refresh spinner stops.
                    if (obj.length() > 5) {
                        // A fresh adapter is built around the new list, replacing the old one,
                        // rather than updating the old one in place.
                        list = JSON.parseArray(obj, FindLogisticsRailWayListBean.class);
                        commonAdapter =  getCommonDate(list, FindNonstopActivity.this);
                        listFindnonstop.setAdapter(commonAdapter);
                        // After a load-more, the list is scrolled back near the rows that were
                        // already seen. For example, with pageSize 30 and 5 visible children, the
                        // selection is 30 - 10 - 5 = 15.
                        if (pageSize > 10) {
                            ((ListView) listFindnonstop.getRefreshableView()).setSelection(pageSize - 10 - listFindnonstop.getChildCount());
                        }else {
                            // On a first load or pull-down, pageSize is pinned to 10 so that the
                            // next pull-up makes it 20.
                            pageSize=10;
                        }
                    } else {
                        list = new ArrayList<>();
                        commonAdapter = getCommonDate(list, FindNonstopActivity.this);
                        listFindnonstop.setAdapter(commonAdapter);
                    }
                // Runs in both branches, so the spinner stops whether or not rows came back.
                listFindnonstop.onRefreshComplete();
            }

            @Override
            public void onFail(HttpException e) {
                listFindnonstop.onRefreshComplete();
                // On a failed request the adapter is dropped and the list is cleared. The null
                // check avoids clearing an already empty list again.
                if (commonAdapter != null){
                    commonAdapter = null;
                    listFindnonstop.setAdapter(commonAdapter);
                }
            }

            @Override
            public void onPress(long total, Boolean isUploading) {
            }
        }, FindDistributionCenterListBean.class);
        // Attaches whichever adapter is held when post returns. onSuccess and onFail later set
        // their own adapter when they run.
        listFindnonstop.setAdapter(commonAdapter);
        listFindnonstop.setOnItemClickListener(this);
    }

    /**
     * A new popup is built on every open, and the filter view fields are pointed at the new
     * popup's views. onActivityResult therefore writes into the latest popup.
     */
    private void getPopupwindow() {
        View popupView = getLayoutInflater().inflate(R.layout.popup_find_nonstop, null, false);
        popupView.setFocusable(true);
        popupView.setFocusableInTouchMode(true);
        // Full-screen and focusable, so the keyword EditText can take typing while the popup is
        // open.
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        // ColorDrawable(0) gives a transparent background behind the popup layout.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Anchored below the title bar inherited from BaseActivity.
        popupWindow.showAsDropDown(rela_title);
        //控件
        ImageButton imgbtn_tanchu_guanbi = (ImageButton) popupView.findViewById(R.id.imgbtn_tanchu_guanbi);//关闭弹出框
        relaStartaddr = (RelativeLayout) popupView.findViewById(R.id.rela_startaddr);//出发地点
        relaEndaddr = (RelativeLayout) popupView.findViewById(R.id.rela_endaddr);//目的地点
        wlsYslx = (WlSpring) popupView.findViewById(R.id.wls_yslx);//运输类型
        txtStartaddr = (TextView) popupView.findViewById(R.id.txt_startaddr);//出发地
        txtEndaddr = (TextView) popupView.findViewById(R.id.txt_endaddr);//目的地
        editKeyword = (EditText) popupView.findViewById(R.id.edit_keyword);//关键词
        imabtnKeywordFind = (ImageButton) popupView.findViewById(R.id.imabtn_keyword_find);//查询
        imabtnKeywordFind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads all current popup values into the filter fields before reloading, so
                // closing with the close button leaves the filters unchanged.
                findcar_keyWords = editKeyword.getText().toString().trim();
                // A field still showing its placeholder means no choice, so its earlier filter is
                // cleared.
                if ("运输类型".equals(wlsYslx.getCentText())) {
                    TransportType = null;
                }
                if (txtStartaddr.getText().length() == 0) {
                    findcar_provinceId = findcar_cityId = findcar_countyId = null;
                }
                if (txtEndaddr.getText().length() == 0) {
                    findcar_provinceId2 = findcar_cityId2 = findcar_countyId2 = null;
                }
                // Reloads with the new filters and then closes the popup. pageSize is not reset
                // here.
                initData();
                popupWindow.dismiss();
            }
        });
        //事件监听
        relaStartaddr.setOnClickListener(this);
        relaEndaddr.setOnClickListener(this);
        wlsYslx.setOnClickListener(this);

        imgbtn_tanchu_guanbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // One handler for the back button, the find button and the popup's pickers. Each picker
        // branch sets shared static flags before launching, so its result can be routed later.
        if (v.getId() == R.id.back) {
            finish();
        } else if (v.getId() == R.id.imabtn_find) {
            getPopupwindow();
        } else if (v.getId() == R.id.wls_yslx) {
            // Value 3 marks the type chooser as the open picker. onActivityResult checks it when
            // "source" is "seleceType".
            BaseApplication.MapFindCarType = 3;
            ArrayList<String> types = new ArrayList<>();
            types.add("全部");
            types.add("整车");
            types.add("零担");
            //此处方便传值
            map = new LinkedHashMap<>();
            map.put("全部", "0");
            map.put("整车", "1");
            map.put("零担", "2");
            Intent intent1 = new Intent(this, ChooseTypeActivity.class).putStringArrayListExtra("liebiao", types).putExtra("Title", "请选择车辆类型");
            startActivityForResult(intent1, RequestCode);
        }  else if (v.getId() == R.id.rela_startaddr) {
            // Values 1 and 2 tell onActivityResult whether the returned region fills the start
            // fields or the end fields.
            BaseApplication.MapFindCarType = 1;
            BaseApplication.SearchClass = "non1";
            startActivityForResult(new Intent(this, SelectAddressActivity.class), RequestCode);
        }  else if (v.getId() == R.id.rela_endaddr) {
            BaseApplication.SearchClass = "non2";
            BaseApplication.MapFindCarType = 2;
            startActivityForResult(new Intent(this, SelectAddressActivity.class), RequestCode);
        } else if (v.getId() == R.id.imgbtn_yuyin) {
            BaseApplication.column = 5;
            // Voice search gets a column number through BaseApplication and a screen tag under the
            // extra key "560".
            startActivity(new Intent(this, VoiceActivity.class).putExtra("560", "FindNonstop"));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The pull-to-refresh list counts its header as position 0, so position - 1 is the index
        // into list.
        startActivity(new Intent(this, DetailActivity.class)
                .putExtra("fragmentName", "FindNonstop")
                .putExtra("Identifier", String.valueOf(list.get(position - 1).getIdentifier())));
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    @Override
    public CommonAdapter<FindLogisticsRailWayListBean> getCommonDate(List<FindLogisticsRailWayListBean> list, Context context) {
        // Builds an adapter over the given list, stores it in commonAdapter and returns it.
        // Callers also assign the result to commonAdapter.
        commonAdapter= new CommonAdapter<FindLogisticsRailWayListBean>(context, list, R.layout.item_findnonstop) {
            @Override
            public void convert(ViewHolder helper, FindLogisticsRailWayListBean item) {
                // Row views are looked up on every bind and stored in shared fields, which the
                // next row overwrites.
                txtDSAddress = helper.getView(R.id.txt_DSAddress);
                txtReleaseTime = helper.getView(R.id.txt_ReleaseTime);
                txtReceiveRegionName = helper.getView(R.id.txt_ReceiveRegionName);
                txtCompanyName = helper.getView(R.id.txt_CompanyName);
                txtSendRegionName = helper.getView(R.id.txt_SendRegionName);
                txtDSAddress.setText(item.getSendRegionName());
                txtReceiveRegionName.setText(item.getReceiveRegionName());
                txtCompanyName.setText(item.getCompanyName());
                txtSendRegionName.setText(item.getDSAddress());
                txtReleaseTime.setText(item.getReleaseTime());
            }
        };
        return commonAdapter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so a cancelled picker changes nothing. The request code is
        // not checked.
        switch (resultCode) {
            case RESULT_OK:
                // The same field may arrive from more than one picker, so each source branch is
                // tested in turn. Here the label is only shown; TransportType is not set.
                if (data.getStringExtra("source").equals("seleceType")) {
                    if (BaseApplication.MapFindCarType == 3) {
                        wlsYslx.setCentText(data.getStringExtra("Type"));
                    } else if (BaseApplication.MapFindCarType == 4) {
                        wlsYslx.setCentText(data.getStringExtra("Type"));
                    }
                }
                if (data.getStringExtra("source").equals("seleceAddress")) {
                    if (BaseApplication.MapFindCarType == 1) {
                        // getIntExtra gives 0 when an id is absent, so a missing level becomes the
                        // string "0", not null.
                        findcar_provinceId = "" + data.getIntExtra("ProvinceId", 0);
                        findcar_cityId = "" + data.getIntExtra("CityId", 0);
                        findcar_countyId = "" + data.getIntExtra("CountyId", 0);
                        txtStartaddr.setText(data.getStringExtra("address"));
                    } else if (BaseApplication.MapFindCarType == 2) {
                        findcar_provinceId2 = "" + data.getIntExtra("ProvinceId", 0);
                        findcar_cityId2 = "" + data.getIntExtra("CityId", 0);
                        findcar_countyId2 = "" + data.getIntExtra("CountyId", 0);
                        txtEndaddr.setText(data.getStringExtra("address"));
                    }
                }
                if (data.getStringExtra("source").equals("fuwu")) {
                    wlsYslx.setCentText(data.getStringExtra("Type"));
                    // The returned label is turned into its code. A label not in map gives null,
                    // which means no type filter.
                    TransportType = map.get(data.getStringExtra("Type"));
                }
                break;
            default:
                break;
        }
    }
}
