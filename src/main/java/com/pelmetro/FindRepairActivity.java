/*
 * Shows a searchable, pull-to-refresh list of repair and parts businesses fetched from a server,
 * each row opening a detail screen. initData posts the current filters (page size, area id,
 * service type, keyword) and rebuilds the adapter from the JSON reply. The filter popups launch a
 * picker activity for area or service type; onActivityResult stores the choice in fields that the
 * next search reads. A second popup variant sends the keyword to a map screen through
 * BaseApplication, EventBus and an injected Srechable instead of reloading this list.
 */
package com.pelmetro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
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

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.pelmetro.adapter.CommonAdapter;
import com.pelmetro.base.BaseActivity;
import com.pelmetro.base.BaseApplication;
import com.pelmetro.beans.FindDistributionCenterListBean;
import com.pelmetro.beans.FindMaintenanceListBean;
import com.pelmetro.beans.UpMapEvent;
import com.pelmetro.http.MyHttp;
import com.pelmetro.http.MyListCallback;
import com.pelmetro.http.MyRequest;
import com.pelmetro.utils.Logger.Timber;
import com.pelmetro.utils.ViewHolder;
import com.pelmetro.widget.WlSpring;
import com.pelmetro.wlinterface.CommonAdapterable;
import com.pelmetro.wlinterface.Srechable;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 维修配件
 */
public class FindRepairActivity extends BaseActivity implements CommonAdapterable<FindMaintenanceListBean> {
    private TextView txt_title;
    private ImageView img_back;
    private PullToRefreshListView listfindrepair;
    private CommonAdapter<FindMaintenanceListBean> commonAdapter;
    private ImageButton imgbtnYuyin, imabtn_Find, imabtnKeywordFind, imgbtn_ditu;
    private RelativeLayout rela_title;
    public EditText editKeyword;
    public WlSpring wlsSsdq, wlsJglx;
    /**
     * Rows from the latest successful response, indexed by onItemClick; replaced on every load.
     */
    private List<FindMaintenanceListBean> list;
    /**
     * Request code shared by every picker this screen launches; onActivityResult tells results
     * apart by their "source" extra, not by this code.
     */
    static final int RequestCode = 19;
    /**
     * Area label to area id, filled by the area picker click so onActivityResult can turn the
     * picked label back into an id.
     */
    private LinkedHashMap<String, Integer> map;
    private LinkedHashMap<String, Integer> mapFW;
    /**
     * Starts empty and is sent on every request, so an empty keyword is still posted.
     */
    private String keyWords = "";
    private TextView txtServicetype, txtMainproduction, txtCompanyName, txtCompanyAddress;
    /**
     * null means no service-type filter; otherwise it holds the picked label text, which is sent
     * as is.
     */
    private String servicetype = null;
    private Srechable sre;
    /**
     * 0 means no area filter and keeps the areaId parameter out of the request.
     */
    private int areaId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, which writes to the title and list views it looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_repair);
        initView();
        initData();
        imgbtnYuyin.setOnClickListener(this);
        img_back.setOnClickListener(this);
        imabtn_Find.setOnClickListener(this);
        imgbtn_ditu.setOnClickListener(this);
        // BOTH lets a pull-down reload the same page size and a pull-up enlarge it.
        listfindrepair.setMode(PullToRefreshBase.Mode.BOTH);
        listfindrepair.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Paging grows the single request instead of fetching the next slice: pageSize 10
                // becomes 20 and the whole list is fetched again.
                pageSize = pageSize + 10;
                initData();
            }
        });
    }

    @Override
    protected void initView() {
        txt_title = (TextView) findViewById(R.id.title);
        img_back = (ImageView) findViewById(R.id.back);
        listfindrepair = (PullToRefreshListView) findViewById(R.id.list_findrepair);
        imgbtnYuyin = (ImageButton) findViewById(R.id.imgbtn_yuyin);
        imabtn_Find = (ImageButton) findViewById(R.id.imabtn_find);
        rela_title = (RelativeLayout) findViewById(R.id.rela_title);
        imgbtn_ditu = (ImageButton) findViewById(R.id.imgbtn_ditu);
    }

    @Override
    protected void initData() {
        txt_title.setText(R.string.repair_wxpj);
        MyRequest myRequest = new MyRequest();
        RequestParams params = new RequestParams();
        params.addBodyParameter("pageSize", String.valueOf(pageSize));
        if (areaId != 0) {
            params.addBodyParameter("areaId", String.valueOf(areaId));
        }
        // "全部" counts as no filter, like null, so picking it drops the parameter.
        if (servicetype == null || "全部".equals(servicetype)) {

        } else {
            params.addBodyParameter("servicetype", String.valueOf(servicetype));
        }
        if (keyWords != null) {
            params.addBodyParameter("keyWords", keyWords);
        }
        myRequest.setUrl("http://app.example/App/FindMaintenanceList");
        myRequest.setRequestParams(params);
        MyHttp.post(FindRepairActivity.this, myRequest, new MyListCallback() {
            @Override
            public void onSuccess(String s) {
                Timber.d(s);
                if (list != null) {
                    list.clear();
                }
                // The reply body is parsed as a JSON array of FindMaintenanceListBean; a new
                // adapter is built around the new list on every response.
                list = JSON.parseArray(s, FindMaintenanceListBean.class);
                commonAdapter = getCommonDate(list, FindRepairActivity.this);
                listfindrepair.setAdapter(commonAdapter);
                // After a pull-up, the list jumps back near where the user was. With pageSize 30
                // and 8 visible children, selection goes to 30 - 10 - 8 = 12. Otherwise pageSize
                // is pinned back to 10.
                if (pageSize > 10) {
                    ((ListView) listfindrepair.getRefreshableView()).setSelection(pageSize - 10 - listfindrepair.getChildCount());
                } else {
                    pageSize = 10;
                }
                // Ends the pull indicator; it is also called in onFail so the spinner stops on
                // errors.
                listfindrepair.onRefreshComplete();
            }

            @Override
            public void onListSuccess(List list) {

            }

            @Override
            public void onFail(HttpException e) {
                listfindrepair.onRefreshComplete();
                if (commonAdapter != null) {
                    commonAdapter = null;
                    listfindrepair.setAdapter(commonAdapter);
                }
            }

            @Override
            public void onPress(long l, Boolean aBoolean) {

            }
        }, FindDistributionCenterListBean.class);
        // Runs right after the request is issued; commonAdapter here holds whatever the latest
        // completed response built, or null before the first one.
        listfindrepair.setAdapter(commonAdapter);
        //监听条目
        listfindrepair.setOnItemClickListener(this);
    }

    /**
     * 点击搜索popwindow
     */
    public void getPopupwindow(final Activity context, View v, final LinkedHashMap<String, Integer> areaMap, final LinkedHashMap<String, Integer> serviceMap) {
        // Builds a full-screen filter popup anchored below v. It rebinds the activity's wlsSsdq,
        // wlsJglx and editKeyword fields to this popup's views, so onActivityResult updates the
        // labels of the most recently opened popup.
        View view = LayoutInflater.from(context).inflate(R.layout.popup_repair, null, false);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        // A background drawable is set on the popup window with a ColorDrawable of 0, which is
        // fully transparent.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.showAsDropDown(v);
        ImageButton imgbtn_tanchu_guanbi = (ImageButton) view.findViewById(R.id.imgbtn_tanchu_guanbi);
        wlsSsdq = (WlSpring) view.findViewById(R.id.wls_ssdq);
        wlsJglx = (WlSpring) view.findViewById(R.id.wls_jglx);
        editKeyword = (EditText) view.findViewById(R.id.edit_keyword);
        imabtnKeywordFind = (ImageButton) view.findViewById(R.id.imabtn_keyword_find);
        imabtnKeywordFind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If a picker still shows its placeholder label, its filter is cleared before
                // reloading. This lets a fresh popup drop a filter left over from an earlier
                // search.
                keyWords = editKeyword.getText().toString().trim();
                if ("服务类型".equals(wlsJglx.getCentText())) {
                    servicetype = null;
                }
                if ("所属地区".equals(wlsSsdq.getCentText())) {
                    areaId = 0;
                }
                initData();
                popupWindow.dismiss();
            }
        });
        wlsSsdq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> al = new ArrayList<String>();
                // Fixed label-to-id table. Because it is a LinkedHashMap, the picker lists labels
                // in this insertion order. Repeated clicks re-put the same keys, so the size stays
                // 7 and the order is unchanged.
                areaMap.put("全市", 0);
                areaMap.put("站前区", 485);
                areaMap.put("西市区", 486);
                areaMap.put("鲅鱼圈区", 487);
                areaMap.put("老边区", 488);
                areaMap.put("盖州区", 489);
                areaMap.put("大石桥区", 490);
                for (Map.Entry<String, Integer> entry : areaMap.entrySet()) {
                    String key = entry.getKey();
                    al.add(key);
                }
                // The result comes back to context's onActivityResult. When context is this
                // activity, that method looks the label up in the same map filled just above.
                context.startActivityForResult(new Intent(context, ChooseTypeActivity.class)
                        .putStringArrayListExtra("liebiao", al)
                        .putExtra("Title", "请选择所属地区"), RequestCode);


            }
        });
        wlsJglx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> al = new ArrayList<String>();
                // The numbers are stored but the picked service type travels as its label text,
                // set in onActivityResult.
                serviceMap.put("全部", 1);
                serviceMap.put("汽车保养", 2);
                serviceMap.put("汽车维修", 3);
                serviceMap.put("汽车配件", 4);
                for (Map.Entry<String, Integer> entry : serviceMap.entrySet()) {
                    String key = entry.getKey();
                    al.add(key);
                }
                context.startActivityForResult(new Intent(context, ChooseTypeActivity.class)
                        .putStringArrayListExtra("liebiao", al)
                        .putExtra("Title", "请选择服务类型"), RequestCode);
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
     * 地图返回搜索popwindow
     */
    public String getPopupwindow1(final Activity context, View v, final LinkedHashMap<String, Integer> areaMap, final LinkedHashMap<String, Integer> serviceMap) {
        // Same popup and picker wiring as getPopupwindow, but the search button feeds the map
        // screen instead of this list.
        View view = LayoutInflater.from(context).inflate(R.layout.popup_repair, null, false);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.showAsDropDown(v);
        ImageButton imgbtn_tanchu_guanbi = (ImageButton) view.findViewById(R.id.imgbtn_tanchu_guanbi);
        wlsSsdq = (WlSpring) view.findViewById(R.id.wls_ssdq);
        wlsJglx = (WlSpring) view.findViewById(R.id.wls_jglx);
        editKeyword = (EditText) view.findViewById(R.id.edit_keyword);
        imabtnKeywordFind = (ImageButton) view.findViewById(R.id.imabtn_keyword_find);
        imabtnKeywordFind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyWords = editKeyword.getText().toString().trim();
                // The keyword is handed over through the BaseApplication static and an UpMapEvent
                // broadcast. Then sre.getShuju() runs, so setSerchable must have been called
                // before the search button is pressed.
                BaseApplication.Keys = keyWords;
                EventBus.getDefault().post(new UpMapEvent());
                sre.getShuju();
                popupWindow.dismiss();
            }
        });
        wlsSsdq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> al = new ArrayList<String>();
                areaMap.put("全市", 0);
                areaMap.put("站前区", 485);
                areaMap.put("西市区", 486);
                areaMap.put("鲅鱼圈区", 487);
                areaMap.put("老边区", 488);
                areaMap.put("盖州区", 489);
                areaMap.put("大石桥区", 490);
                for (Map.Entry<String, Integer> entry : areaMap.entrySet()) {
                    String key = entry.getKey();
                    al.add(key);
                }
                context.startActivityForResult(new Intent(context, ChooseTypeActivity.class)
                        .putStringArrayListExtra("liebiao", al)
                        .putExtra("Title", "请选择所属地区"), RequestCode);

            }
        });
        wlsJglx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> al = new ArrayList<String>();
                serviceMap.put("全部", 1);
                serviceMap.put("汽车保养", 2);
                serviceMap.put("汽车维修", 3);
                serviceMap.put("汽车配件", 4);
                for (Map.Entry<String, Integer> entry : serviceMap.entrySet()) {
                    String key = entry.getKey();
                    al.add(key);
                }
                context.startActivityForResult(new Intent(context, ChooseTypeActivity.class)
                        .putStringArrayListExtra("liebiao", al)
                        .putExtra("Title", "请选择服务类型"), RequestCode);
            }
        });
        imgbtn_tanchu_guanbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Returns keyWords as it was when the popup opened, before any click in it, so the caller
        // gets the previous search's keyword.
        return keyWords;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        } else if (v.getId() == R.id.imabtn_find) {
            // New empty maps per popup; the picker clicks fill them, and onActivityResult reads
            // map through the field.
            map = new LinkedHashMap<>();
            mapFW = new LinkedHashMap<>();
            getPopupwindow(FindRepairActivity.this, rela_title, map, mapFW);
        } else if (v.getId() == R.id.imgbtn_yuyin) {
            // Sets shared static state in BaseApplication before launching the voice screen.
            BaseApplication.column = 34;
            startActivity(new Intent(FindRepairActivity.this, VoiceActivity.class).putExtra("560", "FindRepair"));
        } else if (v.getId() == R.id.wls_jglx) {
            this.startActivityForResult(new Intent(FindRepairActivity.this, FromBottomActivity.class).putExtra("type", "jglx"), RequestCode);
        } else if (v.getId() == R.id.wls_ssdq) {
            this.startActivityForResult(new Intent(FindRepairActivity.this, FromBottomActivity.class).putExtra("type", "ssdq"), RequestCode);
        } else if (v.getId() == R.id.imgbtn_ditu) {
            // BaseApplication.MoreMapType is set before ThreeActivity starts.
            BaseApplication.MoreMapType = "wxpj";
            startActivity(new Intent(FindRepairActivity.this, ThreeActivity.class));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled and requestCode is not checked; a cancelled picker leaves all
        // filters unchanged.
        switch (resultCode) {
            case RESULT_OK:
                // The picker's "source" extra says which filter was chosen. Picking "站前区" shows
                // that label and sets areaId to 485, and the next search sends areaId=485. Picking
                // "全市" maps to 0, which initData omits.
                if (data.getStringExtra("source").equals("diqu")) {
                    wlsSsdq.setCentText(data.getStringExtra("Type"));
                    areaId = map.get(data.getStringExtra("Type"));
                    Timber.d(data.getStringExtra("Type") + "个");
                } else if (data.getStringExtra("source").equals("fuwu")) {
                    wlsJglx.setCentText(data.getStringExtra("Type"));
                    // Choosing a filter does not reload; the new value is used when the search
                    // button next calls initData.
                    servicetype = (data.getStringExtra("Type"));
                    Timber.d(data.getStringExtra("Type") + "个");
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position - 1 skips the header row that the pull-to-refresh list adds, so position 1 maps
        // to list index 0.
        startActivity(new Intent(FindRepairActivity.this, DetailActivity.class).putExtra("fragmentName", "FindRepair").putExtra("Identifier", String.valueOf(list.get(position - 1).getIdentifier())));
        //切换动画
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    @Override
    public CommonAdapter<FindMaintenanceListBean> getCommonDate(List<FindMaintenanceListBean> list2, final Context context) {
        // Each row binds four text fields from its bean. The txt* fields are overwritten per row,
        // so after a layout pass they point at the views of the last row bound.
        commonAdapter = new CommonAdapter<FindMaintenanceListBean>(context, list2, R.layout.item_findrepair) {
            @Override
            public void convert(ViewHolder viewHoder, FindMaintenanceListBean findRepairListBean) {
                txtCompanyName = viewHoder.getView(R.id.txt_CompanyName);
                txtCompanyAddress = viewHoder.getView(R.id.txt_CompanyAddress);
                txtServicetype = viewHoder.getView(R.id.txt_Servicetype);
                txtMainproduction = viewHoder.getView(R.id.txt_Mainproduction);
                Timber.d("产品地址" + findRepairListBean.getCompanyAddress());
                txtMainproduction.setText(findRepairListBean.getMainproduction());
                txtCompanyAddress.setText(findRepairListBean.getCompanyAddress());
                txtServicetype.setText(findRepairListBean.getServicetype());
                txtCompanyName.setText(findRepairListBean.getCompanyName());
            }
        };
        return commonAdapter;
    }

    /**
     * Supplies the callback that getPopupwindow1's search button invokes; the field stays null
     * until this is called.
     */
    public void setSerchable(Srechable s) {
        this.sre = s;
    }

}
