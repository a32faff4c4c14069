/*
 * Shows a pull-to-refresh list of vehicle insurance organisations loaded from a remote endpoint,
 * with a popup for filtering by keyword, region and organisation type. The filter values live in
 * the fields keyWords, areaId and organizationType. The popup's search button and the pull
 * gestures call initData, which calls getAdapter to post those fields and rebuild the list adapter
 * from the parsed JSON. Region and type are picked in ChooseTypeActivity and come back through
 * onActivityResult. There they are looked up in the same LinkedHashMaps the popup filled, so a
 * choice takes effect only after the popup has been opened at least once. A second popup variant
 * sends the keyword to a map screen through BaseApplication and EventBus instead of reloading this
 * list.
 */
package com.pelmetro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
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

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.pelmetro.adapter.CommonAdapter;
import com.pelmetro.base.BaseActivity;
import com.pelmetro.base.BaseApplication;
import com.pelmetro.beans.FindDistributionCenterListBean;
import com.pelmetro.beans.FindVehicleInsuranceListBean;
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

/*
 * 卡车保险
 */
public class FindInsuranceActivity extends BaseActivity implements CommonAdapterable<FindVehicleInsuranceListBean> {
    /**
     * Same value as the literal 19 passed to every startActivityForResult call here, although
     * onActivityResult dispatches on the result code and the source extra rather than checking it.
     */
    static final int RequestCode = 19;
    private TextView txt_title;
    private ImageView img_back;
    private PullToRefreshListView listView;
    private ImageButton imgbtnYuyin, imgbtnTanchuGuanbi, imabtn_Find, imgbtn_ditu;

    private RelativeLayout rela_title;
    private TextView txtCommonCarInsurance, txtCompanyName, txtOrganizationType, txtAddress, txtTime;
    private String keyWords = "";
    private List<FindVehicleInsuranceListBean> list;
    private CommonAdapter<FindVehicleInsuranceListBean> commonAdapter;
    /**
     * Maps each region label to its id, in insertion order; it is created fresh on each press of
     * the find button and filled when the region picker opens.
     */
    private LinkedHashMap<String, Integer> map;//所属地区
    /**
     * Maps each organisation-type label to the integer sent as organizationType; it has the same
     * lifecycle as map.
     */
    private LinkedHashMap<String, Integer> mapJglx;//机构类型

    public WlSpring wlsSsdq, wlsJglx;
    public EditText editKeyword;
    private ImageButton imabtnKeywordFind;
    private Srechable sre;
    /**
     * Zero means no type filter, but it is still posted as "0".
     */
    private int organizationType;//机构类型
    /**
     * Zero means no region filter and keeps areaId out of the request entirely.
     */
    private int areaId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_insurance);

        // initView must run first because initData writes to txt_title and listView.
        initView();
        initData();

        img_back.setOnClickListener(this);
        imabtn_Find.setOnClickListener(this);
        imgbtn_ditu.setOnClickListener(this);
        imgbtnYuyin.setOnClickListener(this);

        // BOTH enables pull-down and pull-up gestures, which the two callbacks below handle.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                // Reloads with the current pageSize, so the rows already loaded are kept in the
                // count.
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Paging grows the request rather than fetching the next page, so 10 becomes 20
                // and all 20 rows are reloaded.
                pageSize = pageSize + 10;
                initData();//设置Adapter

            }
        });
    }

    @Override
    protected void initView() {
        txt_title = (TextView) findViewById(R.id.title);
        img_back = (ImageView) findViewById(R.id.back);
        rela_title = (RelativeLayout) findViewById(R.id.rela_title);
        listView = (PullToRefreshListView) findViewById(R.id.list_findinsurance);
        imgbtnYuyin = (ImageButton) findViewById(R.id.imgbtn_yuyin);
        imabtn_Find = (ImageButton) findViewById(R.id.imabtn_find);
        imgbtnTanchuGuanbi = (ImageButton) findViewById(R.id.imgbtn_tanchu_guanbi);
        imgbtn_ditu = (ImageButton) findViewById(R.id.imgbtn_ditu);
    }

    @Override
    protected void initData() {
        txt_title.setText(getResources().getString(R.string.title_findInsurance));

        // The network callback sets the adapter on the list itself when a response arrives; the
        // next line only sets whatever commonAdapter already holds, which is null before the first
        // response.
        getAdapter(this, "");
        listView.setAdapter(commonAdapter);
        listView.setOnItemClickListener(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /***
     * 弹出框
     *
     * @param context 上下文
     * @param v       父布局
     * @param map1    所属地区(key:城市名称，value:城市ID)
     * @param map2    机构类型
     */
    public void getPopupwindow(final Activity context, View v, final LinkedHashMap<String, Integer> map1, final LinkedHashMap<String, Integer> map2) {
        // Inflates the three-field search popup; the region and type spinners, keyword box and
        // buttons are looked up in this view and stored in the activity's fields.
        View view = LayoutInflater.from(context).inflate(
                R.layout.popup_find_three, null, false);
        view.setFocusable(true); // 这个很重要
        view.setFocusableInTouchMode(true);
        // Full-screen and focusable, so the popup takes key and touch input while it is shown.
        final PopupWindow popupWindow = new PopupWindow(view,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, true);

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        // 0 is a fully transparent ARGB colour, so the activity stays visible behind the popup.
        ColorDrawable dw = new ColorDrawable(0b0000);

        popupWindow.setBackgroundDrawable(dw);

        // Anchors the popup below v, which the caller passes as the title bar.
        popupWindow.showAsDropDown(v);
        ImageButton imgbtn_tanchu_guanbi = (ImageButton) view.findViewById(R.id.imgbtn_tanchu_guanbi);
        // These fields are also read by onActivityResult to show the chosen label, so they point
        // at the latest popup.
        wlsSsdq = (WlSpring) view.findViewById(R.id.wls_ssdq);
        wlsJglx = (WlSpring) view.findViewById(R.id.wls_jglx);
        editKeyword = (EditText) view.findViewById(R.id.edit_keyword);
        imabtnKeywordFind = (ImageButton) view.findViewById(R.id.imabtn_keyword_find);

        imabtnKeywordFind = (ImageButton) view.findViewById(R.id.imabtn_keyword_find);
        imabtnKeywordFind.setOnClickListener(new View.OnClickListener() {//查找
            @Override
            public void onClick(View v) {

                // A spinner still showing its placeholder label means nothing was picked in this
                // popup, so its filter is reset to 0 before the reload.
                keyWords = editKeyword.getText().toString().trim();
                if ("机构类型".equals(wlsJglx.getCentText())) {
                    organizationType = 0;
                }
                if ("所属地区".equals(wlsSsdq.getCentText())) {
                    areaId = 0;
                }
                // Re-runs the request with the current keyWords, areaId and organizationType.
                initData();
                popupWindow.dismiss();
            }
        });
        wlsSsdq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                ArrayList<String> al = new ArrayList<String>();

                // Re-putting the same keys on every click changes neither their order nor the
                // entry count, because LinkedHashMap keeps first-insertion order; label 鲅鱼圈区 maps
                // to 487, for example.
                map1.put("全市", 0);
                map1.put("站前区", 485);
                map1.put("西市区", 486);
                map1.put("鲅鱼圈区", 487);
                map1.put("老边区", 488);
                map1.put("盖州区", 489);
                map1.put("大石桥区", 490);


                // The picker receives only the labels, in map order; the chosen label comes back
                // in the Type extra and is turned into an id in onActivityResult.
                for (Map.Entry<String, Integer> entry : map1.entrySet()) {
                    String key = entry.getKey();
                    al.add(key);

                }
                Intent service = new Intent(context, ChooseTypeActivity.class);
                service.putStringArrayListExtra("liebiao", al);
                service.putExtra("Title", "请选择所属地区");

                context.startActivityForResult(service, 19);
            }
        });

        wlsJglx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> alt = new ArrayList<String>();

                // Three type entries here; getPopupwindow1 adds a fourth with value 3.
                map2.put("全部", 0);
                map2.put("保险公司", 1);
                map2.put("代理公司", 2);

                for (Map.Entry<String, Integer> entry : map2.entrySet()) {
                    String key = entry.getKey();
                    alt.add(key);

                }
                Intent service = new Intent(context, ChooseTypeActivity.class);
                service.putStringArrayListExtra("liebiao", alt);
                service.putExtra("Title", "请选择机构类型");

                context.startActivityForResult(service, 19);
            }
        });
        imgbtn_tanchu_guanbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });


    }

    /*
 获取地图关键字
  */

    public String getPopupwindow1(final Activity context, View v, final LinkedHashMap<String, Integer> map1, final LinkedHashMap<String, Integer> map2) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.popup_find_three, null, false);
        view.setFocusable(true); // 这个很重要
        view.setFocusableInTouchMode(true);
        final PopupWindow popupWindow = new PopupWindow(view,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, true);

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        ColorDrawable dw = new ColorDrawable(0b0000);

        popupWindow.setBackgroundDrawable(dw);

        popupWindow.showAsDropDown(v);
        ImageButton imgbtn_tanchu_guanbi = (ImageButton) view.findViewById(R.id.imgbtn_tanchu_guanbi);
        wlsSsdq = (WlSpring) view.findViewById(R.id.wls_ssdq);
        wlsJglx = (WlSpring) view.findViewById(R.id.wls_jglx);
        editKeyword = (EditText) view.findViewById(R.id.edit_keyword);
        imabtnKeywordFind = (ImageButton) view.findViewById(R.id.imabtn_keyword_find);

        imabtnKeywordFind = (ImageButton) view.findViewById(R.id.imabtn_keyword_find);
        imabtnKeywordFind.setOnClickListener(new View.OnClickListener() {//查找
            @Override
            public void onClick(View v) {

                keyWords = editKeyword.getText().toString().trim();
                // Shared through the application class, so any subscriber to UpMapEvent can read
                // the new keyword.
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

                map1.put("全市", 0);
                map1.put("站前区", 485);
                map1.put("西市区", 486);
                map1.put("鲅鱼圈区", 487);
                map1.put("老边区", 488);
                map1.put("盖州区", 489);
                map1.put("大石桥区", 490);


                for (Map.Entry<String, Integer> entry : map1.entrySet()) {
                    String key = entry.getKey();
                    al.add(key);

                }
                Intent service = new Intent(context, ChooseTypeActivity.class);
                service.putStringArrayListExtra("liebiao", al);
                service.putExtra("Title", "请选择所属地区");

                context.startActivityForResult(service, 19);
            }
        });

        wlsJglx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> alt = new ArrayList<String>();

                map2.put("全部", 0);
                map2.put("保险公司", 1);
                map2.put("代理公司", 2);
                map2.put("银行", 3);

                for (Map.Entry<String, Integer> entry : map2.entrySet()) {
                    String key = entry.getKey();
                    alt.add(key);

                }
                Intent service = new Intent(context, ChooseTypeActivity.class);
                service.putStringArrayListExtra("liebiao", alt);
                service.putExtra("Title", "请选择机构类型");

                context.startActivityForResult(service, 19);
            }
        });
        imgbtn_tanchu_guanbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });


        // Reached right after showing the popup, before any click, so this is the keyword from the
        // previous search.
        return keyWords;
    }

    /*
   获取数据集合
   */

    @Override
    public CommonAdapter<?> getAdapter(final Context context, String url) {

        // Builds the POST body from the filter fields. The keyword is included only when it is
        // longer than one character, so "A" is dropped and "AB" is sent. The method returns the
        // current commonAdapter field; the callback below reassigns it when a response is handled.
        MyRequest myRequest = new MyRequest();
        RequestParams params = new RequestParams();

        params.addBodyParameter("pageSize", String.valueOf(pageSize));
        params.addBodyParameter("organizationType", String.valueOf(organizationType));
        if (areaId != 0) {
            params.addBodyParameter("areaId", String.valueOf(areaId));
        }
        if (keyWords.length() > 1) {
            params.addBodyParameter("keyWords", keyWords);
        }
        myRequest.setUrl("http://api.example/App/FindVehicleInsuranceList");
        myRequest.setRequestParams(params);

        MyHttp.post(this, myRequest, new MyListCallback() {
            @Override
            public void onListSuccess(List c) {

            }

            @Override
            public void onSuccess(String s) {

                Timber.d("返回值：" + s);
                // Clearing first also empties the list the old adapter was showing, before the
                // field is pointed at the newly parsed list.
                if (list != null) {
                    list.clear();
                }
                // Expects a JSON array of insurance entries; an empty array yields an empty list
                // and an empty adapter.
                list = JSON.parseArray(s, FindVehicleInsuranceListBean.class);
                if (!list.isEmpty()) {
                    Timber.d("返回值：" + list.get(0).getAddress());
                }
                commonAdapter = getCommonDate(list, FindInsuranceActivity.this);
                Timber.d("返回值：" + commonAdapter.getCount());

                listView.setAdapter(commonAdapter);

                // After a pull-up, scrolls near the first new row; with pageSize 20 and 6 child
                // views attached, selection is 20 - 10 - 6 = 4.
                if (pageSize > 10) {
                    ((ListView) listView.getRefreshableView()).setSelection(pageSize - 10 - listView.getChildCount());
                } else {
                    // Any pageSize at or below 10 is normalised to 10, so the next pull-up asks
                    // for 20.
                    pageSize = 10;
                }
                listView.onRefreshComplete();
            }

            @Override
            public void onFail(HttpException error) {
                // A failed request clears the list view by setting a null adapter.
                if (commonAdapter != null) {
                    commonAdapter = null;
                }
                listView.setAdapter(commonAdapter);
                // Ends the pull indicator on both success and failure, so the list can be pulled
                // again.
                listView.onRefreshComplete();
            }

            @Override
            public void onPress(long onLoading, Boolean isUploading) {

            }
        }, FindDistributionCenterListBean.class);

        return commonAdapter;
    }

    @Override
    public void onClick(View v) {
        // Dispatches every view click registered with the activity as listener; ids with no branch
        // are ignored.
        if (v.getId() == R.id.back) {
            finish();
        } else if (v.getId() == R.id.imabtn_find) {
            // New maps on every open, so region and type choices can only be resolved against the
            // popup opened most recently.
            map = new LinkedHashMap<String, Integer>();
            mapJglx = new LinkedHashMap<String, Integer>();
            getPopupwindow((Activity) FindInsuranceActivity.this, rela_title, map, mapJglx);
        } else if (v.getId() == R.id.imgbtn_yuyin) {
            // Sets the shared column value before the voice screen starts and tags the launch with
            // FindInsurance under key "560".
            BaseApplication.column = 33;
            startActivity(new Intent(FindInsuranceActivity.this, VoiceActivity.class).putExtra("560", "FindInsurance"));
        } else if (v.getId() == R.id.wls_jglx) {
            startActivityForResult(new Intent(FindInsuranceActivity.this, FromBottomActivity.class).putExtra("type", "jglx"), 19);
        } else if (v.getId() == R.id.wls_ssdq) {
            startActivityForResult(new Intent(FindInsuranceActivity.this, FromBottomActivity.class).putExtra("type", "ssdq"), 19);
        } else if (v.getId() == R.id.imgbtn_ditu) {
            // Sets the shared map-type tag before opening ThreeActivity.
            BaseApplication.MoreMapType = "clbx";
            startActivity(new Intent(this, ThreeActivity.class));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item position runs one ahead of the list index, so the row at position 1 opens
        // list.get(0); the identifier is passed as a string.
        startActivity(new Intent(this, DetailActivity.class).putExtra("fragmentName", "FindInsurance").
                putExtra("Identifier", String.valueOf(list.get(position-1).getIdentifier())));
        overridePendingTransition(R.anim.push_left_in,
                R.anim.push_left_out);
    }

    @Override
    public CommonAdapter<FindVehicleInsuranceListBean> getCommonDate(List<FindVehicleInsuranceListBean> list, Context context) {
        // convert runs for each visible row and rebinds its five text views from that row's
        // ViewHolder; the activity fields end up holding whichever row was bound last.
        commonAdapter = new CommonAdapter<FindVehicleInsuranceListBean>(context, list, R.layout.item_findinsurance) {
            @Override
            public void convert(ViewHolder helper, FindVehicleInsuranceListBean item) {
                txtCompanyName = helper.getView(R.id.txt_CompanyName);
                txtCommonCarInsurance = helper.getView(R.id.txt_CommonCarInsurance);
                txtOrganizationType = helper.getView(R.id.txt_OrganizationType);
                txtAddress = helper.getView(R.id.txt_Address);
                txtTime = helper.getView(R.id.txt_Time);


                txtCommonCarInsurance.setText(item.getCommonCarInsuranceName());
                txtAddress.setText(item.getAddress());
                txtCompanyName.setText(item.getCompanyName());
                txtTime.setText(item.getTime());
                // String.valueOf turns a null type name into the text "null" rather than throwing.
                txtOrganizationType.setText(String.valueOf(item.getOrganizationTypeName()));
            }
        };
        return commonAdapter;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; the source extra says which picker answered, "diqu" for
        // region and "jigou" for type.
        switch (resultCode) {
            case RESULT_OK:
                if (data.getStringExtra("source").equals("diqu")) {
                    // Ignores the result if the popup was never opened or the label is not a key
                    // of the current map, so areaId is only ever set to one of the mapped ids,
                    // such as 487.
                    if (map == null || wlsSsdq == null || !map.containsKey(data.getStringExtra("Type"))) {
                        break;
                    }
                    wlsSsdq.setCentText(data.getStringExtra("Type"));
                    areaId = map.get(data.getStringExtra("Type"));
                    Timber.d(data.getStringExtra("Type") + "个");
                } else if (data.getStringExtra("source").equals("jigou")) {
                    if (mapJglx == null || wlsJglx == null || !mapJglx.containsKey(data.getStringExtra("Type"))) {
                        break;
                    }
                    wlsJglx.setCentText(data.getStringExtra("Type"));
                    // The label is looked up in mapJglx, so "保险公司" sets organizationType to 1 for
                    // the next search.
                    organizationType = mapJglx.get(data.getStringExtra("Type"));
                    Timber.d(data.getStringExtra("Type") + "个");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Registers the callback that getPopupwindow1's search button calls; it must be set before
     * that popup is used.
     */
    public void setSerchable(Srechable s) {
        sre = s;
    }
}
