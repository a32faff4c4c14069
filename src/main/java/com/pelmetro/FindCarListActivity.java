/*
 * Shows a paged, pull-to-refresh list of vehicle listings fetched by POST, and a full-screen
 * filter popup that narrows the results. The popup's controls and the address, type and length
 * pickers fill the findcar_* fields, and FindVehicleList sends those fields with every request,
 * including later page loads. Each picker is started with request code 0, and
 * BaseApplication.MapFindCarType tells onActivityResult which field the reply belongs to. The
 * activity and MyAdapter share one list object, so each response is written into that list and
 * followed by notifyDataSetChanged. Rows come in a text layout and a voice layout, and voice rows
 * play audio through a static player that onPause stops.
 */
package com.pelmetro;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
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
import com.pelmetro.beans.CarType;
import com.pelmetro.beans.CarType2;
import com.pelmetro.beans.FindCarList;
import com.pelmetro.biaoqing.DisplayUtils;
import com.pelmetro.utils.DataUtil;
import com.pelmetro.utils.GetCarType;
import com.pelmetro.utils.MMediaPlayer;
import com.pelmetro.widget.WlSpring;

import java.util.ArrayList;
import java.util.List;

public class FindCarListActivity extends BaseActivity {
    private PullToRefreshListView Mylistview;
    /**
     * The adapter is given this same list object in initView. Responses must clear and add to it
     * in place; assigning a new list here would leave the adapter showing the old one.
     */
    private List<FindCarList> findCarLists = new ArrayList<>();
    /**
     * One-based page number sent as "page". Pull-down and search set it to 1, pull-up adds one,
     * and a failed pull-up takes it back.
     */
    private int page = 1;
    /**
     * Tells onSuccess whether to replace the list (true, after pull-down) or append to it (false,
     * after pull-up).
     */
    private boolean IsRefresh;
    private ImageView search;
    private RelativeLayout include;
    private WlSpring findcar_carlength, findcar_cartype;
    private RadioButton findcar_chengcheng;
    private RadioButton findcar_tongcheng;
    private RadioButton findcar_all;
    private RadioButton findcar_radioButton_all;
    private RadioButton findcar_radioButton_zhengche;
    private RadioButton findcar_radioButton_lingdan;
    private PopupWindow findcar_popupWindow;
    private EditText findcar_et_guangjianzi;
    private boolean findcar_IsSearch;
    /**
     * Filter values sent as body parameters on every request. They stay null until the popup is
     * first opened, and "" means no filter. isLTL holds "", "1" or "2" from the load-type buttons.
     */
    private String findcar_provinceId, findcar_provinceId2, findcar_cityId, findcar_cityId2, findcar_countyId, findcar_countyId2, findcar_isLTL, findcar_vehicleType, findcar_vehicleLength, findcar_keyWords;
    private TextView findcar_startaddressText, findcar_endaddresstext;
    /**
     * Static so that the row click listeners and onPause reach the same player instance.
     */
    private static MMediaPlayer player;
    private static MyAdapter myAdapter;
    /**
     * Position of the voice row tapped last. getView uses it to decide which rows get their audio
     * icon reset.
     */
    private static int iii = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_car_list);
        // initView must run first, because FindVehicleList calls methods on Mylistview, which
        // initView assigns.
        initView();
        FindVehicleList();
    }

    @Override
    protected void initView() {
        super.initView();
        player = MMediaPlayer.getInstace();
        BaseApplication.SearchClass = "找车列表";
        include = (RelativeLayout) findViewById(R.id.include);
        // The adapter wraps findCarLists itself rather than a copy, which is why onSuccess only
        // needs notifyDataSetChanged after changing the list.
        myAdapter = new MyAdapter(this, findCarLists);
        txt_title.setText("找车");
        Mylistview = (PullToRefreshListView) findViewById(R.id.listView);
        search = (ImageView) findViewById(R.id.search);
        Mylistview = (PullToRefreshListView) findViewById(R.id.listView);
        // BOTH enables pull-down (reload page 1) and pull-up (next page). FindVehicleList later
        // switches to PULL_FROM_START when a short page shows there is nothing more to load.
        Mylistview.setMode(PullToRefreshBase.Mode.BOTH);
        Mylistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Restarting at page 1 with IsRefresh true makes the response replace the whole
                // list instead of appending to it.
                page = 1;
                IsRefresh = true;
                FindVehicleList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulling up asks for the next page; IsRefresh false makes the response append.
                // page is rolled back if the request fails, so the next pull asks for the same
                // page again.
                IsRefresh = false;
                page = page + 1;
                FindVehicleList();
            }
        });
        Mylistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // PullToRefreshListView places its own header row at position 0 of the inner
                // ListView, so item positions are one higher than list indexes.
                bundle.putInt("Identifier", findCarLists.get(position - 1).getIdentifier());
                // isVoice 2 marks a text listing and opens the text detail screen; any other value
                // opens the voice detail screen. The adapter uses the same test to pick a row
                // layout.
                if (findCarLists.get(position - 1).getIsVoice() == 2) {
                    openActivity(FIndCarDetailsActivity.class, bundle);
                } else {
                    openActivity(FIndCarDetails_yuyinActivity.class, bundle);
                }
            }
        });
        Mylistview.setAdapter(myAdapter);

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getPopupwindow();
            }
        });
    }

    /**
     * Builds and sends one page request from page, the device location and the filter fields, then
     * merges the reply into findCarLists. Setting the mode back to BOTH here turns pull-up on
     * again after an earlier short page had turned it off.
     */
    private void FindVehicleList() {
        Mylistview.setMode(PullToRefreshBase.Mode.BOTH);
        HttpUtils utils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("page", page + "");
        // Must stay equal to the 10 in the list.size() < 10 check in onSuccess, which treats a
        // shorter page as the last one.
        params.addBodyParameter("pageSize", "10");
        params.addBodyParameter("longitude", BaseApplication.lng + "");
        params.addBodyParameter("latitude", BaseApplication.lat + "");
        params.addBodyParameter("provinceId", findcar_provinceId);
        params.addBodyParameter("cityId", findcar_cityId);
        params.addBodyParameter("countyId", findcar_countyId);
        params.addBodyParameter("provinceId2", findcar_provinceId2);
        params.addBodyParameter("cityId2", findcar_cityId2);
        params.addBodyParameter("countyId2", findcar_countyId2);
        params.addBodyParameter("isLTL", findcar_isLTL);
        params.addBodyParameter("vehicleType", findcar_vehicleType);
        params.addBodyParameter("vehicleLength", findcar_vehicleLength);
        params.addBodyParameter("keyWords", findcar_keyWords);
        utils.send(HttpRequest.HttpMethod.POST, "http://api.example/App/FindVehicleList", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo.result != null) {
                    System.out.println(responseInfo.result);
                    // Status must equal "success" before Data is read. Any other status shows the
                    // server's Msg text instead.
                    String Status = JSON.parseObject(responseInfo.result).getString("Status");
                    String Msg = JSON.parseObject(responseInfo.result).getString("Msg");
                    if (Status.equals("success")) {
                        // An open filter popup means this reply answers a search. The popup is
                        // dismissed and the list emptied, so the results replace the old rows even
                        // though a search leaves IsRefresh unchanged.
                        if (findcar_popupWindow != null && findcar_popupWindow.isShowing()) {
                            findcar_popupWindow.dismiss();
                            findCarLists.clear();
                        }
                        String Data = JSON.parseObject(responseInfo.result).getString("Data");
                        if (Data != null) {
                            // Data must be a JSON array of listing objects; GetFindVehicleListData
                            // maps it to FindCarList beans.
                            List<FindCarList> list = GetFindVehicleListData(Data);
                            if (IsRefresh) {
                                findCarLists.clear();
                            }
                            findCarLists.addAll(list);
                            Mylistview.onRefreshComplete();
                            // A page shorter than 10 is taken as the last one, and pull-up is
                            // disabled until the next call resets the mode. Example: 23 listings
                            // in all give pages of 10, 10 and 3, so after page 3 only pull-down
                            // stays on.
                            if (list.size() < 10) {
                                Mylistview.onRefreshComplete();
                                Mylistview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            }
                            // Only warns when nothing is left after merging, so an empty later
                            // page with rows already shown shows no message.
                            if (findCarLists.size() == 0) {
                                Toast.makeText(FindCarListActivity.this, "没有更多车源！", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(FindCarListActivity.this, "没有更多车源！", Toast.LENGTH_SHORT).show();
                        }

                        Mylistview.onRefreshComplete();
                        // The shared list has been changed in place, so this refresh is what makes
                        // the ListView redraw it.
                        myAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(FindCarListActivity.this, Msg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(FindCarListActivity.this, "未连接至服务器，请稍后重试...", Toast.LENGTH_SHORT).show();
                }
                // Runs on every path, including server errors and a null result, so the refresh
                // spinner always stops.
                Mylistview.onRefreshComplete();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Mylistview.onRefreshComplete();
                // Only pull-up raises page, so only a failed pull-up is undone. The page > 1 guard
                // keeps page at 1 or above, for example after a failed first load with IsRefresh
                // false.
                if (!IsRefresh && page > 1) {
                    page = page - 1;
                }
                Toast.makeText(FindCarListActivity.this, "未连接至服务器，请稍后重试...", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Each opening clears every filter field and builds a fresh popup, so choices from an earlier
     * opening do not carry over. Its label and button views are stored in fields because
     * onActivityResult and the listeners below update them after this method returns.
     */
    private void getPopupwindow() {
        findcar_provinceId = "";
        findcar_provinceId2 = "";
        findcar_cityId = "";
        findcar_cityId2 = "";
        findcar_countyId = "";
        findcar_countyId2 = "";
        findcar_isLTL = "";
        findcar_vehicleType = "";
        findcar_vehicleLength = "";
        findcar_keyWords = "";
        View view = getLayoutInflater().inflate(R.layout.popup_find_car_list, null, false);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        // MATCH_PARENT in both directions plus focusable true make the popup take the screen and
        // keyboard input for the keyword EditText.
        findcar_popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        findcar_popupWindow.setFocusable(true);
        findcar_popupWindow.setOutsideTouchable(false);
        // A transparent background drawable, with outside touches turned off, so the popup closes
        // through its own buttons.
        findcar_popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Anchored below the include bar, so the popup opens just under it.
        findcar_popupWindow.showAsDropDown(include);
        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
        RadioGroup rg = (RadioGroup) view.findViewById(R.id.rg);
        findcar_startaddressText = (TextView) view.findViewById(R.id.startaddressText);
        findcar_endaddresstext = (TextView) view.findViewById(R.id.endaddresstext);
        findcar_et_guangjianzi = (EditText) view.findViewById(R.id.et_guangjianzi);
        findcar_all = (RadioButton) view.findViewById(R.id.all);
        findcar_tongcheng = (RadioButton) view.findViewById(R.id.tongcheng);
        findcar_chengcheng = (RadioButton) view.findViewById(R.id.chengcheng);
        findcar_radioButton_all = (RadioButton) view.findViewById(R.id.radioButton_all);
        findcar_radioButton_zhengche = (RadioButton) view.findViewById(R.id.radioButton_zhengche);
        findcar_radioButton_lingdan = (RadioButton) view.findViewById(R.id.radioButton_lingdan);
        ImageButton imgbtn_tanchu_guanbi = (ImageButton) view.findViewById(R.id.imgbtn_tanchu_guanbi);
        ImageButton img_btn_find = (ImageButton) view.findViewById(R.id.img_btn_find);
        RelativeLayout startaddress = (RelativeLayout) view.findViewById(R.id.startaddress);
        RelativeLayout endaddress = (RelativeLayout) view.findViewById(R.id.endaddress);
        findcar_cartype = (WlSpring) view.findViewById(R.id.cartype);
        findcar_carlength = (WlSpring) view.findViewById(R.id.carlength);
        // All three scope buttons run the same reset: labels back to their placeholder texts,
        // every filter field emptied, and the load-type group set back to its first button. They
        // differ only in which of the three is shown in the highlight color.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == findcar_all.getId()) {
                    findcar_all.setTextColor(Color.parseColor("#FF8564"));
                    findcar_tongcheng.setTextColor(Color.parseColor("#666666"));
                    findcar_chengcheng.setTextColor(Color.parseColor("#666666"));
                    findcar_startaddressText.setText("始发地");
                    findcar_endaddresstext.setText("目的地");
                    findcar_cartype.setCentText("车辆类型");
                    findcar_carlength.setCentText("车长");
                    findcar_provinceId = "";
                    findcar_provinceId2 = "";
                    findcar_cityId = "";
                    findcar_cityId2 = "";
                    findcar_countyId = "";
                    findcar_countyId2 = "";
                    findcar_isLTL = "";
                    findcar_vehicleType = "";
                    findcar_vehicleLength = "";
                    findcar_keyWords = "";
                    findcar_radioButton_all.setTextColor(Color.parseColor("#FF8564"));
                    findcar_radioButton_zhengche.setTextColor(Color.parseColor("#666666"));
                    findcar_radioButton_lingdan.setTextColor(Color.parseColor("#666666"));
                    // Checking this button inside its RadioGroup fires the radioGroup listener
                    // below, which also sets isLTL to "".
                    findcar_radioButton_all.setChecked(true);
                    findcar_radioButton_zhengche.setChecked(false);
                    findcar_radioButton_lingdan.setChecked(false);
                } else if (checkedId == findcar_tongcheng.getId()) {
                    findcar_all.setTextColor(Color.parseColor("#666666"));
                    findcar_tongcheng.setTextColor(Color.parseColor("#FF8564"));
                    findcar_chengcheng.setTextColor(Color.parseColor("#666666"));
                    findcar_startaddressText.setText("始发地");
                    findcar_endaddresstext.setText("目的地");
                    findcar_cartype.setCentText("车辆类型");
                    findcar_carlength.setCentText("车长");
                    findcar_provinceId = "";
                    findcar_provinceId2 = "";
                    findcar_cityId = "";
                    findcar_cityId2 = "";
                    findcar_countyId = "";
                    findcar_countyId2 = "";
                    findcar_isLTL = "";
                    findcar_vehicleType = "";
                    findcar_vehicleLength = "";
                    findcar_keyWords = "";
                    findcar_radioButton_all.setTextColor(Color.parseColor("#FF8564"));
                    findcar_radioButton_zhengche.setTextColor(Color.parseColor("#666666"));
                    findcar_radioButton_lingdan.setTextColor(Color.parseColor("#666666"));
                    findcar_radioButton_all.setChecked(true);
                    findcar_radioButton_zhengche.setChecked(false);
                    findcar_radioButton_lingdan.setChecked(false);
                } else if (checkedId == findcar_chengcheng.getId()) {
                    findcar_all.setTextColor(Color.parseColor("#666666"));
                    findcar_tongcheng.setTextColor(Color.parseColor("#666666"));
                    findcar_chengcheng.setTextColor(Color.parseColor("#FF8564"));
                    findcar_startaddressText.setText("始发地");
                    findcar_endaddresstext.setText("目的地");
                    findcar_cartype.setCentText("车辆类型");
                    findcar_carlength.setCentText("车长");
                    findcar_provinceId = "";
                    findcar_provinceId2 = "";
                    findcar_cityId = "";
                    findcar_cityId2 = "";
                    findcar_countyId = "";
                    findcar_countyId2 = "";
                    findcar_isLTL = "";
                    findcar_vehicleType = "";
                    findcar_vehicleLength = "";
                    findcar_keyWords = "";
                    findcar_radioButton_all.setTextColor(Color.parseColor("#FF8564"));
                    findcar_radioButton_zhengche.setTextColor(Color.parseColor("#666666"));
                    findcar_radioButton_lingdan.setTextColor(Color.parseColor("#666666"));
                    findcar_radioButton_all.setChecked(true);
                    findcar_radioButton_zhengche.setChecked(false);
                    findcar_radioButton_lingdan.setChecked(false);
                }
            }
        });
        // Maps the load-type choice onto isLTL: the first button gives "", the second "1" and the
        // third "2".
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == findcar_radioButton_all.getId()) {
                    findcar_radioButton_all.setTextColor(Color.parseColor("#FF8564"));
                    findcar_radioButton_zhengche.setTextColor(Color.parseColor("#666666"));
                    findcar_radioButton_lingdan.setTextColor(Color.parseColor("#666666"));
                    findcar_isLTL = "";

                } else if (checkedId == findcar_radioButton_zhengche.getId()) {
                    findcar_radioButton_all.setTextColor(Color.parseColor("#666666"));
                    findcar_radioButton_zhengche.setTextColor(Color.parseColor("#FF8564"));
                    findcar_radioButton_lingdan.setTextColor(Color.parseColor("#666666"));
                    findcar_isLTL = "1";
                } else if (checkedId == findcar_radioButton_lingdan.getId()) {
                    findcar_radioButton_all.setTextColor(Color.parseColor("#666666"));
                    findcar_radioButton_zhengche.setTextColor(Color.parseColor("#666666"));
                    findcar_radioButton_lingdan.setTextColor(Color.parseColor("#FF8564"));
                    findcar_isLTL = "2";
                }
            }
        });
        imgbtn_tanchu_guanbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only dismisses the popup. Filter values already set stay in the fields,
                // and later pull-to-refresh requests still send them until the popup is opened
                // again.
                findcar_popupWindow.dismiss();
            }
        });
        img_btn_find.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The placeholder text means no type is chosen. Otherwise the label is matched by
                // name against CarType.getCarType(); the last match wins, and with no match
                // vehicleType keeps its current value.
                if (findcar_cartype.getCentText().equals("车辆类型")) {
                    findcar_vehicleType = "";
                } else {
                    for (int i = 0; i < CarType.getCarType().size(); i++) {
                        if (findcar_cartype.getCentText().equals(CarType.getCarType().get(i).getTypeName())) {
                            findcar_vehicleType = "" + CarType.getCarType().get(i).getTypeValue();
                        }
                    }
                }
                findcar_keyWords = findcar_et_guangjianzi.getText().toString().trim();
                if (findcar_carlength.getCentText().equals("车长")) {
                    findcar_vehicleLength = "";
                } else {
                    // Length labels are a number followed by "m", so splitting on "m" keeps the
                    // number: "12.5m" becomes "12.5".
                    findcar_vehicleLength = findcar_carlength.getCentText().split("m")[0];
                }
                System.out.println("@@@@@@@@@@@@@@@@+" + findcar_provinceId);
                System.out.println("@@@@@@@@@@@@@@@@+" + findcar_cityId);
                System.out.println("@@@@@@@@@@@@@@@@+" + findcar_countyId);

                System.out.println("@@@@@@@@@@@@@@@@+" + findcar_provinceId2);
                System.out.println("@@@@@@@@@@@@@@@@+" + findcar_cityId2);
                System.out.println("@@@@@@@@@@@@@@@@+" + findcar_countyId2);

                System.out.println("@@@@@@@@@@@@@@@@+" + findcar_isLTL);
                System.out.println("@@@@@@@@@@@@@@@@+" + findcar_vehicleType);
                System.out.println("@@@@@@@@@@@@@@@@+" + findcar_vehicleLength);
                System.out.println("@@@@@@@@@@@@@@@@+" + findcar_keyWords);
                // page is set back to 1 for the first page of results. Because the popup is still
                // showing when the reply arrives, onSuccess clears the list and closes the popup.
                findcar_IsSearch = true;
                page = 1;
                FindVehicleList();
            }
        });
        // 始发地
        startaddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four pickers use request code 0, so this application-wide value (1 start, 2
                // end, 3 type, 4 length) is what onActivityResult uses to route the reply.
                BaseApplication.MapFindCarType = 1;
                startActivityForResult(new Intent(FindCarListActivity.this, SelectAddressActivity.class), 0);
            }
        });
        // 目的地
        endaddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseApplication.MapFindCarType = 2;
                startActivityForResult(new Intent(FindCarListActivity.this, SelectAddressActivity.class), 0);
            }
        });
        // 车辆类型
        findcar_cartype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseApplication.MapFindCarType = 3;
                // The picker shows type names in CarType.getCarType() order. The search click maps
                // the chosen name back to its value through the same list.
                ArrayList<String> typeNames = new ArrayList<String>();
                List<CarType2> carType2s = CarType.getCarType();
                for (CarType2 carType : carType2s) {
                    typeNames.add(carType.getTypeName());
                }
                startActivityForResult(new Intent(FindCarListActivity.this, ChooseTypeActivity.class).putStringArrayListExtra("liebiao", typeNames).putExtra("Title", "请选择车辆类型"), 0);
            }
        });
        // 车长
        findcar_carlength.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseApplication.MapFindCarType = 4;
                ArrayList<String> lengths = new ArrayList<String>();
                // Every label except the first is a number followed by "m", the format the search
                // click splits to get vehicleLength.
                lengths.add("不限");
                lengths.add("3.6m");
                lengths.add("3.8m");
                lengths.add("4.2m");
                lengths.add("5m");
                lengths.add("6.2m");
                lengths.add("6.3m");
                lengths.add("6.8m");
                lengths.add("7.2m");
                lengths.add("7.5m");
                lengths.add("7.7m");
                lengths.add("7.8m");
                lengths.add("8m");
                lengths.add("8.6m");
                lengths.add("8.7m");
                lengths.add("9.6m");
                lengths.add("12m");
                lengths.add("12.5m");
                lengths.add("13m");
                lengths.add("13.5m");
                lengths.add("16m");
                lengths.add("17.5m");
                startActivityForResult(new Intent(FindCarListActivity.this, ChooseTypeActivity.class).putStringArrayListExtra("liebiao", lengths).putExtra("Title", "请选择车长"), 0);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked, so any RESULT_OK reply is handled. It needs data with a
        // "source" extra, and the routing comes from BaseApplication.MapFindCarType rather than
        // from requestCode.
        switch (resultCode) {
            case RESULT_OK:
                // The "source" extra tells a type or length pick from an address pick; the value
                // is compared to the exact strings the pickers send, spelling included. The
                // vehicle-type picker (title 请选择车辆类型) answers "fuwu", the length picker "seleceType".
                if (data.getStringExtra("source").equals("seleceType") || data.getStringExtra("source").equals("fuwu")) {
                    // Only the label changes here. The search click turns the label into
                    // vehicleType or vehicleLength later.
                    if (BaseApplication.MapFindCarType == 3) {
                        findcar_cartype.setCentText(data.getStringExtra("Type"));
                    } else if (BaseApplication.MapFindCarType == 4) {
                        findcar_carlength.setCentText(data.getStringExtra("Type"));
                    }
                } else if (data.getStringExtra("source").equals("seleceAddress")) {
                    if (BaseApplication.MapFindCarType == 1) {
                        // The ids arrive as int extras with 0 as the default and are stored as
                        // text, so a missing CityId is sent as "0", not as "".
                        findcar_provinceId = "" + data.getIntExtra("ProvinceId", 0);
                        findcar_cityId = "" + data.getIntExtra("CityId", 0);
                        findcar_countyId = "" + data.getIntExtra("CountyId", 0);
                        findcar_startaddressText.setText(data.getStringExtra("address"));
                    } else if (BaseApplication.MapFindCarType == 2) {
                        findcar_provinceId2 = "" + data.getIntExtra("ProvinceId", 0);
                        findcar_cityId2 = "" + data.getIntExtra("CityId", 0);
                        findcar_countyId2 = "" + data.getIntExtra("CountyId", 0);
                        findcar_endaddresstext.setText(data.getStringExtra("address"));
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Gives a voice bubble width that grows with the clip length in seconds, capped at half the
     * screen minus a 10dp margin. Example: a 1080px screen at density 3 gives base 180, margin 30
     * and perLength (540-180-30)/60 = 5 by integer division. Then 20s gives 280, 60s gives 480,
     * and 70s gives 530, which is capped to 510.
     */
    private int getPopWidth(int time) {
        int screenWidth = DisplayUtils.getScreenWidthPixels(this);
        int baseWidth = DisplayUtils.dp2px(this, 60);
        int marginLength = DisplayUtils.dp2px(this, 10);
        int perLength = (screenWidth / 2 - baseWidth - marginLength) / 60;
        int popWidth = perLength * time + baseWidth;
        int maxWidth = screenWidth / 2 - marginLength;
        if (popWidth > maxWidth) {
            return maxWidth;
        } else {
            return popWidth;
        }
    }

    /**
     * The text is parsed to a JSONArray, written back to a string and parsed again into
     * FindCarList beans, so Data must hold a JSON array.
     */
    public static List<FindCarList> GetFindVehicleListData(String jsonString) {

        JSONArray array = JSONArray.parseArray(jsonString);
        return JSON.parseArray(array.toJSONString(), FindCarList.class);

    }

    @Override
    protected void onPause() {
        super.onPause();
        System.out.println("@@@@@@@@@@@@@@@@+onPause");
        // Stops any clip still playing when the screen loses the foreground.
        if (player != null && player.isPlaying()) {
            player.stop();
        }
    }

    /**
     * Renders each listing with one of two layouts chosen by isVoice. For voice rows it wires a
     * tap that plays the clip through the activity's static player.
     */
    public class MyAdapter extends BaseAdapter {
        final int TYPE_0 = 0, TYPE_1 = 1;
        /**
         * Holds the activity's own list, so changes made there show up here once
         * notifyDataSetChanged is called.
         */
        private List<FindCarList> findCarLists;
        private LayoutInflater inflater;
        private Context mContext;

        public MyAdapter(Context context, List<FindCarList> findCarLists) {
            this.findCarLists = findCarLists;
            this.mContext = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return findCarLists == null ? 0 : findCarLists.size();
        }

        @Override
        public Object getItem(int position) {
            return findCarLists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Declaring two view types makes the ListView pass back only a convertView of the same
            // type, so the layout inflated below always matches the findViewById calls for that
            // type.
            return 2;
        }

        // isVoice为2的是文字车源（类型1），其余为语音车源（类型0）
        @Override
        public int getItemViewType(int position) {
            if (findCarLists.get(position).getIsVoice() == 2) {
                return TYPE_1;
            } else {
                return TYPE_0;
            }
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            int Type = getItemViewType(position);
            if (convertView == null) {
                if (Type == TYPE_0) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_find_car_list_yuyin, null);
                } else {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_find_car_list, null);
                }
            }
            if (Type == TYPE_0) {
                TextView duration = (TextView) convertView.findViewById(R.id.duration);
                TextView Distance = (TextView) convertView.findViewById(R.id.Distance);
                TextView time = (TextView) convertView.findViewById(R.id.time);
                ImageView yu_bg = (ImageView) convertView.findViewById(R.id.yu_bg);
                final ImageView yuyin = (ImageView) convertView.findViewById(R.id.yuyin);
                // Shows only the text before the first space of the release time.
                time.setText(findCarLists.get(position).getReleaseTime().split(" ")[0]);
                Distance.setText(DataUtil.mToKm(findCarLists.get(position).getDistance()));
                // The clip length in seconds followed by two apostrophes, for example 12 becomes
                // "12''".
                duration.setText(findCarLists.get(position).getVoiceLength() + "''");
                ViewGroup.LayoutParams params = yu_bg.getLayoutParams();
                // The existing LayoutParams object is changed in place to the width from
                // getPopWidth.
                params.width = FindCarListActivity.this.getPopWidth(findCarLists.get(position).getVoiceLength());
                yu_bg.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The tapped position is stored before playback so later getView calls
                        // know which row's icon to leave alone. PlayListAudio receives the icon,
                        // the position, the shared player, the clip path and the adapter.
                        iii = position;
                        MMediaPlayer.PlayListAudio(yuyin, position, player, findCarLists.get(position).getAudioPath(), myAdapter);
                    }
                });
                // Recycled voice views may still carry the icon state set for the tapped row.
                // Resetting every other row to pop3 keeps that state on the tapped row only.
                if (iii != position) {
                    yuyin.setBackgroundResource(R.drawable.pop3);
                }

            } else {
                TextView StartAddress = (TextView) convertView.findViewById(R.id.StartAddress);
                TextView EndAddress = (TextView) convertView.findViewById(R.id.EndAddress);
                TextView CarNumber = (TextView) convertView.findViewById(R.id.CarNumber);
                TextView Carlength = (TextView) convertView.findViewById(R.id.Carlength);
                TextView Distance = (TextView) convertView.findViewById(R.id.Distance);
                TextView CarType = (TextView) convertView.findViewById(R.id.CarType);
                TextView time = (TextView) convertView.findViewById(R.id.time);
                StartAddress.setText(findCarLists.get(position).getDepartureAddress());
                EndAddress.setText(findCarLists.get(position).getDestinationAddress());
                CarNumber.setText(findCarLists.get(position).getVehicleNumber());
                // Vehicle length with "M" appended, for example 9.6 becomes "9.6M".
                Carlength.setText(findCarLists.get(position).getVehicleLength() + "M");
                Distance.setText(DataUtil.mToKm(findCarLists.get(position).getDistance()));
                // The numeric vehicle type is turned into its display name by GetCarType.
                CarType.setText(GetCarType.getCarType(findCarLists.get(position).getVehicleType()));
                time.setText(findCarLists.get(position).getReleaseTime().split(" ")[0]);
            }

            return convertView;
        }
    }
}
