/*
 * Shows a pull-to-refresh list of storage entries fetched by a POST request and lets the user
 * filter them by area and keyword. Every fetch goes through initData, which sends the current
 * location, pageSize, and any chosen area id and keyword, then rebuilds the adapter from the
 * parsed response. The filter popup stores the keyword and starts a region picker.
 * onActivityResult turns the picked region name into areaId through the shared map, so the picker
 * must be started from the popup before a result can be looked up. The list, map, areaId, keyWords
 * and pageSize fields carry state between these calls.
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
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.pelmetro.adapter.CommonAdapter;
import com.pelmetro.base.BaseActivity;
import com.pelmetro.base.BaseApplication;
import com.pelmetro.beans.FindStorageListBean;
import com.pelmetro.beans.MapFindStorageListBean;
import com.pelmetro.http.MyHttp;
import com.pelmetro.http.MyListCallback;
import com.pelmetro.http.MyRequest;
import com.pelmetro.utils.DataUtil;
import com.pelmetro.utils.Logger.Timber;
import com.pelmetro.utils.ViewHolder;
import com.pelmetro.widget.WlSpring;
import com.pelmetro.wlinterface.CommonAdapterable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 *找仓库列表
 */
public class FindStorageActivity extends BaseActivity implements CommonAdapterable<FindStorageListBean> {
    private PullToRefreshListView listFindstorage;//仓库列表
    private CommonAdapter<FindStorageListBean> commonAdapter;
    private ImageButton imabtnFind;
    private List<FindStorageListBean> list;
    private TextView txtStorageName,txtStorageType,txtWHArea,txtDistance,txtStorageAddress,txtReleaseTime;
    private ImageButton imgbtnTanchuGuanbi,imabtnKeywordFind;
    private EditText editKeyword;
    private WlSpring wlsSsdq;
    /**
     * Filled only when the region row in the popup is clicked; maps each region name to the id
     * sent as countyId.
     */
    private LinkedHashMap<String, Integer> map;
    /**
     * Zero means no area filter, so countyId is left out of the request.
     */
    private int areaId;
    private String Identifier;
    /**
     * Shared by both pickers started here; results are told apart by the "source" extra, not by
     * this code.
     */
    static final int RequestCode = 19;
    /**
     * Null until a keyword search is run; after that it is always sent, even as an empty string.
     */
    private String keyWords=null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_storage);
        initView();
        initData();
        //按钮监听
        imabtnFind.setOnClickListener(this);
        //下拉刷新  上拉加载
        listFindstorage.setMode(PullToRefreshBase.Mode.BOTH);
        listFindstorage.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Loads more by asking again for the whole list with a larger pageSize, not by
                // requesting the next page; for example 10 becomes 20 and all 20 rows are fetched.
                pageSize = pageSize + 10;
                initData();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
    }
    //筛选
    private void getPopupwindow() {
        final View view = getLayoutInflater().inflate(R.layout.popup_equipment, null, false);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        // A new full-screen popup and new field references are created on every open, so the
        // fields point at the most recent popup.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.showAsDropDown(rela_title);
        imgbtnTanchuGuanbi = (ImageButton) view.findViewById(R.id.imgbtn_tanchu_guanbi);
        wlsSsdq = (WlSpring) view.findViewById(R.id.wls_ssdq);
        editKeyword = (EditText)view.findViewById(R.id.edit_keyword);
        imabtnKeywordFind = (ImageButton)view.findViewById(R.id.imabtn_keyword_find);
        // 处理popWindow 显示内容  这里以所属地区为列子 处理了监听事件
        imabtnKeywordFind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored so that later refreshes and paging keep the same keyword filter.
                keyWords =editKeyword.getText().toString().trim();
                // The request also picks up any areaId chosen earlier in this popup.
                initData();
                popupWindow.dismiss();
            }
        });
        wlsSsdq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> al = new ArrayList<>();
                // A LinkedHashMap keeps insertion order, so the names passed to the picker appear
                // in the order listed here.
                map = new LinkedHashMap<String, Integer>();
                map.put("全市", 0);
                map.put("站前区", 485);
                map.put("西市区", 486);
                map.put("鲅鱼圈区", 487);
                map.put("老边区", 488);
                map.put("盖州区", 489);
                map.put("大石桥区", 490);
                // 按插入顺序取出地区名
                for (Map.Entry<String, Integer> entry : map.entrySet()) {
                    String key = entry.getKey();
                    al.add(key);
                }
                // The picked name comes back through onActivityResult and is looked up in this
                // map.
                startActivityForResult(new Intent(FindStorageActivity.this, ChooseTypeActivity.class).putStringArrayListExtra("liebiao", al).putExtra("Title", "请选择所属地区"), RequestCode);

            }
        });
        imgbtnTanchuGuanbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        listFindstorage = (PullToRefreshListView)findViewById(R.id.list_findstorage);
        imabtnFind = (ImageButton)findViewById(R.id.imabtn_find);
    }

    @Override
    protected void initData() {
        MyRequest myRequest = new MyRequest();
        RequestParams params = new RequestParams();
        // Location comes from BaseApplication, so distances reflect the last coordinates stored
        // there.
        params.addBodyParameter("Longitude", String.valueOf(BaseApplication.lng));
        params.addBodyParameter("Latitude", String.valueOf(BaseApplication.lat));
        params.addBodyParameter("pageSize", String.valueOf(pageSize));
        if (areaId != 0) {
            params.addBodyParameter("countyId", String.valueOf(areaId));
        }
        if (keyWords != null) {
            params.addBodyParameter("keyWords", keyWords);
        }
        myRequest.setUrl("http://api.example/App/FindStorageList");
        myRequest.setRequestParams(params);
        MyHttp.postCang(FindStorageActivity.this, myRequest, new MyListCallback() {
            @Override
            public void onListSuccess(List t) {

            }

            @Override
            public void onSuccess(String t) {
                // The previous result is dropped whole, because each response holds the full list
                // up to pageSize.
                if (list!=null){
                    list = null;
                }
                if(t!=null){
                      // If the body is null, list stays null and the adapter is built with a null
                      // list.
                      list = JSON.parseArray(t, FindStorageListBean.class);
                }
                Timber.d(t+"sadfdasfasdfasdf");
                commonAdapter = getCommonDate(list, FindStorageActivity.this);
                listFindstorage.setAdapter(commonAdapter);
                //将刷新后的列表停留在当前位置
                if (pageSize > 10) {
                    ((ListView) listFindstorage.getRefreshableView()).setSelection(pageSize - 10 - listFindstorage.getChildCount());
                } else {
                    // A pageSize of 10 or less is set back to 10.
                    pageSize = 10;
                }
                listFindstorage.onRefreshComplete();
            }

            @Override
            public void onPress(long current, Boolean isUploading) {

            }

            @Override
            public void onFail(HttpException e) {
                // A failed request only ends the refresh animation and keeps the rows already
                // shown.
                listFindstorage.onRefreshComplete();
            }
        }, MapFindStorageListBean. class );
        // The listener and title are set again on every fetch.
        listFindstorage.setOnItemClickListener(this);
        txt_title.setText(R.string.storage);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        } else if(v.getId()==R.id.imabtn_find){
            getPopupwindow();
        } else if(v.getId()==R.id.wls_ssdq) {
            startActivityForResult(new Intent(this, FromBottomActivity.class)
                    .putExtra("type", "ssdq"), RequestCode);
        }
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracts one because the pull-to-refresh list puts a header row before the items, so
        // the first item arrives as position 1.
        startActivity(new Intent(this, DetailActivity.class).putExtra("fragmentName", "FindStorage").putExtra("Identifier",String.valueOf(list.get(position-1).getIdentifier())));
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    @Override
    public CommonAdapter<FindStorageListBean> getCommonDate(List<FindStorageListBean> lists, Context context) {
        // Each call builds a new adapter. The txt fields are overwritten for every row bound, so
        // they only hold the views of the last row converted.
        commonAdapter = new CommonAdapter<FindStorageListBean>(context, lists, R.layout.item_findstorage) {
            @Override
            public void convert(ViewHolder helper, FindStorageListBean item) {
                txtStorageName = (TextView)helper.getView(R.id.txt_StorageName);
                txtStorageType = (TextView)helper.getView(R.id.txt_StorageType);
                txtWHArea =(TextView)helper.getView(R.id.txt_WHArea);
                txtDistance =(TextView)helper.getView(R.id.txt_Distance);
                txtStorageAddress =(TextView)helper.getView(R.id.txt_StorageAddress);
                txtReleaseTime =(TextView)helper.getView(R.id.txt_ReleaseTime);
                txtStorageAddress.setText(item.getStorageAddress());
                txtStorageName.setText(item.getStorageName());
                txtReleaseTime.setText(item.getReleaseTime());
                txtDistance.setText(DataUtil.mToKm(item.getDistance()));
                txtStorageType.setText(DataUtil.storageTypetoStr(item.getStorageType()));
                // The area string is parsed as a double and cut to an int, so "120.7" shows as
                // "120m²"; a value that is not a number throws here.
                txtWHArea.setText(String.valueOf((int)Double.parseDouble(item.getWHArea()))+"m²");
                Timber.d(String.valueOf((int)Double.parseDouble(item.getWHArea())));
            }
        };
        return commonAdapter;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                // Only picks from the region picker are handled; other RESULT_OK results and other
                // result codes are ignored.
                if (data.getStringExtra("source").equals("diqu")) {
                    wlsSsdq.setCentText(data.getStringExtra("Type"));
                    // The name is mapped back to its id through the map built when the picker was
                    // opened; the list is not fetched again until the next search or refresh.
                    areaId = map.get(data.getStringExtra("Type"));
                    Timber.d(data.getStringExtra("Type") + "个");
                }
                break;
        }
    }
}
