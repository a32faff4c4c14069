/*
 * Shows a pull-to-refresh grid of equipment entries loaded by posting a page size, optional region
 * ids and an optional keyword to a server endpoint, then parsing the JSON reply into GetSBWl
 * items. Pulling up adds 10 to the page size and reloads the whole list. Pulling down reloads it
 * with the current settings. A popup takes a keyword and opens an address picker. The picker's
 * region ids come back through onActivityResult and are held in fields that the next initData call
 * sends. Tapping an item opens DetailActivity. Other title-bar buttons open the map, voice and
 * search screens.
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
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.pelmetro.adapter.CommonAdapter;
import com.pelmetro.base.BaseActivity;
import com.pelmetro.base.BaseApplication;
import com.pelmetro.beans.FindDistributionCenterListBean;
import com.pelmetro.beans.GetSBWl;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements CommonAdapterable so that getCommonDate can build the adapter that binds each GetSBWl
 * to a grid cell.
 */
public class FindEquipmentActivity extends BaseActivity
        implements CommonAdapterable<GetSBWl> {

    private ImageButton imabtn_Find;
    private ImageButton imgbtnYuyin;
    private ImageButton imgbtn_ditu;
    private PullToRefreshGridView listFindequipment;
    private CommonAdapter<GetSBWl> commonAdapter;

    /**
     * Backs the placeholder adapter that initData builds. Nothing in this class adds to it.
     */
    List<GetSBWl> getSBWlLists = new ArrayList<>();
    /**
     * Holds the latest parsed server reply. onItemClick indexes into it by grid position.
     */
    private List<GetSBWl> list;

    private int pageSize = 10;// 所有列表查询时从服务器请求获取到的数据量，默认设置为10，分页加载时每次递增10
    private boolean isFresh;
    private int page;

    /**
     * The region ids stay null until an address result arrives. initData sends all three on every
     * request.
     */
    private String findcar_provinceId = null;
    private String findcar_provinceId2 = null;
    private String findcar_cityId = null;
    private String findcar_cityId2 = null;
    private String findcar_countyId = null;
    private String findcar_countyId2 = null;
    public EditText editKeyword;
    private ImageButton imgbtnTanchuGuanbi;
    public WlSpring wlsSsdq;
    private ImageButton imabtnKeywordFind;
    /**
     * Stays null until a search from getPopupwindow. initData adds it to the request only when it
     * is non-null.
     */
    private String findcar_keyWords = null;
    /**
     * Set through setSerchable and used only by the search button in getPopupwindow1.
     */
    private Srechable sre;
    /**
     * Has the same value as the literal 19 that the popups pass to startActivityForResult.
     */
    static final int RequestCode=19;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_equipment);
        // initView must run first, because initData sets the adapter and the click listener on the
        // grid that initView looks up.
        initView();
        initData();
        BaseApplication.SearchClass = "Equipment";
        imgbtn_ditu.setOnClickListener(this);
        imgbtnYuyin.setOnClickListener(this);
        img_back.setOnClickListener(this);
        imabtn_Find.setOnClickListener(this);
        // BOTH turns on the pull-down and pull-up gestures handled by the listener below.
        listFindequipment.setMode(PullToRefreshBase.Mode.BOTH);
        listFindequipment.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>(){

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Reloads without changing pageSize, so the same number of items is asked for
                // again.
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // The server returns the first pageSize items, so each pull-up reloads a longer
                // list from the start. For example, 10 becomes 20 and then 30.
                pageSize = pageSize + 10;
                initData();
            }
        });
    }
    @Override
    protected void initView() {
        super.initView();
        imabtn_Find = (ImageButton) findViewById(R.id.imabtn_find);
        listFindequipment = (PullToRefreshGridView) findViewById(R.id.list_findequipment);
        imgbtnYuyin = (ImageButton) findViewById(R.id.imgbtn_yuyin);
        imgbtn_ditu = (ImageButton) findViewById(R.id.imgbtn_ditu);
    }
    /**
     * Builds a full-screen popup under the anchor v. Its search button stores the keyword, posts
     * an UpMapEvent and reloads this list. Its region widget opens the address picker.
     */
    public void getPopupwindow(final Activity context, View v, Map<String, Integer> map1, Map<String, Integer> map2) {
        // 利用layoutInflater获得View
        View view = LayoutInflater.from(context).inflate(R.layout.popup_equipment, null, false);
        view.setFocusable(true); // 这个很重要
        view.setFocusableInTouchMode(true);
        // The final true makes the popup focusable, so the keyword EditText can take keyboard
        // input.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        // Sets a fully transparent color as the popup background.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));

        popupWindow.showAsDropDown(v);

        // These are kept in fields so that onActivityResult can write the chosen address into
        // wlsSsdq. Each popup that is opened replaces them.
        imgbtnTanchuGuanbi = (ImageButton) view.findViewById(R.id.imgbtn_tanchu_guanbi);
        wlsSsdq = (WlSpring) view.findViewById(R.id.wls_ssdq);
        editKeyword = (EditText) view.findViewById(R.id.edit_keyword);
        imabtnKeywordFind = (ImageButton) view.findViewById(R.id.imabtn_keyword_find);
        imabtnKeywordFind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed keyword goes to the field that initData sends and to
                // BaseApplication.Keys. An UpMapEvent is posted to EventBus subscribers before the
                // list reloads.
                findcar_keyWords = editKeyword.getText().toString().trim();
                BaseApplication.Keys = findcar_keyWords;
                EventBus.getDefault().post(new UpMapEvent());
                initData();
                popupWindow.dismiss();
            }
        });
        wlsSsdq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onActivityResult accepts an address result only while MapFindCarType is 1.
                BaseApplication.MapFindCarType = 1;
                // The result goes to the onActivityResult of the Activity passed as context.
                context.startActivityForResult(new Intent(context, SelectAddressActivity.class), 19);
            }
        });
        imgbtnTanchuGuanbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }
    /**
     * Builds the same popup as getPopupwindow, but its search button only sets
     * BaseApplication.Keys and hands the search to sre. setSerchable must therefore be called
     * first. findcar_keyWords is left unchanged here.
     */
    public void getPopupwindow1(final Activity context, View v, Map<String, Integer> map1, Map<String, Integer> map2) {
        // 利用layoutInflater获得View
        View view = LayoutInflater.from(context).inflate(R.layout.popup_equipment, null, false);
        view.setFocusable(true); // 这个很重要
        view.setFocusableInTouchMode(true);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));

        popupWindow.showAsDropDown(v);

        imgbtnTanchuGuanbi = (ImageButton) view.findViewById(R.id.imgbtn_tanchu_guanbi);
        wlsSsdq = (WlSpring) view.findViewById(R.id.wls_ssdq);
        editKeyword = (EditText) view.findViewById(R.id.edit_keyword);
        imabtnKeywordFind = (ImageButton) view.findViewById(R.id.imabtn_keyword_find);
        imabtnKeywordFind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseApplication.Keys = editKeyword.getText().toString().trim();
                sre.getShuju();
                popupWindow.dismiss();
            }
        });
        wlsSsdq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseApplication.MapFindCarType = 1;
                context.startActivityForResult(new Intent(context, SelectAddressActivity.class), 19);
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
    protected void initData() {
        super.initData();
        txt_title.setText(R.string.equipment);
        final MyRequest myRequest = new MyRequest();
        RequestParams params=new RequestParams();
        // The page size is sent as text. The region ids are sent as they are, including when they
        // are null.
        params.addBodyParameter("pageSize",String.valueOf(pageSize));
        params.addBodyParameter("provinceId",findcar_provinceId);
        params.addBodyParameter("cityId",findcar_cityId);
        params.addBodyParameter("countyId",findcar_countyId);
        if (findcar_keyWords != null) {
            params.addBodyParameter("keys",findcar_keyWords);
        }
        myRequest.setUrl("http://api.example/Find/GetSBWl");
        myRequest.setRequestParams(params);
        // Success and failure both call onRefreshComplete, so the pull indicator stops either way.
        MyHttp.post(FindEquipmentActivity.this, myRequest, new MyListCallback() {
            @Override
            public void onListSuccess(List c) {

            }

            @Override
            public void onSuccess(String s) {
                Timber.d(s);
                // Parses the body as a JSON array of GetSBWl.
                list=JSON.parseArray(s,GetSBWl.class);
                // A non-empty reply gets a new filled adapter. An empty reply shows a "no more
                // data" toast, and the grid is given whatever adapter commonAdapter already holds.
                if (list.size()>0) {
                    commonAdapter=getCommonDate(list,FindEquipmentActivity.this);
                }else {
                    Toast.makeText(FindEquipmentActivity.this,"没有更多数据！",Toast.LENGTH_SHORT).show();
                }
                listFindequipment.setAdapter(commonAdapter);
                // After a load-more, this scrolls near the end of the previous page. For example,
                // with pageSize 20 and 6 visible children, the selection is 20 - 10 - 6 = 4.
                // Otherwise pageSize is held at 10.
                if (pageSize > 10) {
                    ((GridView) listFindequipment.getRefreshableView())
                            .setSelection(pageSize - 10
                                    - listFindequipment.getChildCount());
                } else {
                    pageSize = 10;
                }
                Timber.d(String.valueOf(pageSize));
                listFindequipment.onRefreshComplete();
            }

            @Override
            public void onFail(HttpException error) {
                listFindequipment.onRefreshComplete();
            }

            @Override
            public void onPress(long onLoading, Boolean isUploading) {

            }
        }, FindDistributionCenterListBean.class);
        // Replaces the grid's adapter with an empty one each time initData runs. The filled
        // adapter is installed by onSuccess.
        commonAdapter=new CommonAdapter<GetSBWl>(FindEquipmentActivity.this, getSBWlLists, R.layout.item_find_equipment) {
            @Override
            public void convert(ViewHolder helper, GetSBWl item) {

            }
        };
        listFindequipment.setAdapter(commonAdapter);
        // Item taps go to onItemClick.
        listFindequipment.setOnItemClickListener(this);
    }

    /**
     * Dispatches on the clicked view's id. The back, find, map and voice buttons are registered in
     * onCreate.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            this.finish();
        } else if (v.getId() == R.id.imabtn_find) {
            // Anchors the search popup below the title bar and passes two empty maps.
            getPopupwindow(this, rela_title, new HashMap<String, Integer>(), new HashMap<String, Integer>());
        } else if (v.getId() == R.id.wls_ssdq) {
            startActivityForResult(new Intent(FindEquipmentActivity.this, FromBottomActivity.class).putExtra("type", "ssdq"), RequestCode);
        } else if (v.getId() == R.id.imgbtn_ditu) {

            // MoreMapType is set to "sb" before ThreeActivity starts.
            BaseApplication.MoreMapType = "sb";
            startActivity(new Intent(FindEquipmentActivity.this, ThreeActivity.class));
        } else if (v.getId() == R.id.imgbtn_yuyin) {
            // Sets BaseApplication.column and the "560" extra as they stand before opening the
            // voice screen.
            BaseApplication.column = 37;
            startActivity(new Intent(FindEquipmentActivity.this, VoiceActivity.class).putExtra("560", "Equipment"));
        } else if (v.getId() == R.id.rela_startaddr) {
            BaseApplication.MapFindCarType = 1;
            startActivityForResult(new Intent(FindEquipmentActivity.this, SelectAddressActivity.class), RequestCode);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Passes the identifier of the item at the tapped position in list, then plays the
        // slide-left transition.
        startActivity(new Intent(FindEquipmentActivity.this,DetailActivity.class).putExtra("fragmentName","FindEquipment").putExtra("Identifier",String.valueOf(list.get(position).getIdentifier())));
        overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
    }
    @Override
    public CommonAdapter<GetSBWl> getCommonDate(List<GetSBWl> list,Context context){
        // Each call builds a new adapter over the given list and also stores it in commonAdapter.
        if (commonAdapter != null) {
            commonAdapter = null;
        }
        commonAdapter=new CommonAdapter<GetSBWl>(context,list,R.layout.item_find_equipment) {
            @Override
            public void convert(ViewHolder helper, GetSBWl item) {
                ImageView img_equipment = helper.getView(R.id.img_equipment);
                TextView text_name = helper.getView(R.id.text_name);
                TextView text_long = helper.getView(R.id.text_long);
                TextView text_type = helper.getView(R.id.text_type);
                TextView text_com = helper.getView(R.id.text_com);
                text_name.setText(item.getNameCHN());
                text_long.setText(item.getGuige());
                text_type.setText(item.getXinghao());
                text_com.setText(item.getCompanyName());
                String url = item.getImages();
                // Loads the item's image URL, resized to 342 by 236 pixels, into the cell.
                Picasso.with(context).load(url)
                        .resize(342, 236)
                        .placeholder(R.drawable.image_ceshi)
                        .placeholder(R.drawable.nopic)
                        .into(img_equipment);
                Timber.d(url);
            }
        };
        return commonAdapter;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Switches on resultCode rather than requestCode, so any result returned with RESULT_OK is
        // handled here.
        switch (resultCode) {
            case RESULT_OK:
                if (data.getStringExtra("source").equals("seleceType")) {

                }
                // Accepts address results only while MapFindCarType is 1. Ints are turned into
                // strings, and a missing extra gives "0". Nothing reloads here; the next initData
                // sends the new ids.
                if (data.getStringExtra("source").equals("seleceAddress") && BaseApplication.MapFindCarType == 1) {
                    findcar_provinceId = data.getIntExtra("ProvinceId", 0) + "";
                    findcar_cityId = data.getIntExtra("CityId", 0) + "";
                    findcar_countyId = data.getIntExtra("CountyId", 0) + "";
                    // Shows the address in the region widget of the popup opened most recently.
                    wlsSsdq.setCentText(data.getStringExtra("address"));
                }
        }
    }
    /**
     * Supplies the handler that getPopupwindow1's search button calls.
     */
    public void setSerchable(Srechable s){
        this.sre=s;
    }


}
