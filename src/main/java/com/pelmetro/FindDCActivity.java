/*
 * Lists distribution centers from the server in a pull-to-refresh list, filtered by region,
 * delivery category and keyword. initData posts the inherited pageSize plus each filter that is
 * set, then rebuilds the adapter from the reply. A pull-down reloads the list. The search popup's
 * pickers start ChooseTypeActivity. Its reply reaches onActivityResult, which sets areaId or
 * distributionType through the label-to-id maps the pickers filled. The popup's keyword button
 * then stores the keyword and reloads. The voice and map buttons open other screens after setting
 * BaseApplication fields.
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
import com.pelmetro.base.BaseConstants;
import com.pelmetro.beans.DiquType;
import com.pelmetro.beans.DiquType2;
import com.pelmetro.beans.FindDistributionCenterListBean;
import com.pelmetro.beans.PeiSongCenterType;
import com.pelmetro.beans.PeiSongCenterType2;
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

/**
 * 找配送中心. Also created with new by the map screens (search popup) and by MyCollectFragment
 * (row adapter), so those two parts use only the context they are given.
 */
public class FindDCActivity extends BaseActivity implements CommonAdapterable<FindDistributionCenterListBean> {
    /**
     * Both pickers use this request code. onActivityResult here does not check it and tells the
     * replies apart by their "source" extra.
     */
    static final int RequestCode = 19;
    private PullToRefreshListView listView;
    private ImageButton imgbtnYuyin, imabtnFind, imgbtnDitu;
    private CommonAdapter<FindDistributionCenterListBean> commonAdapter;
    /**
     * Rows of the last successful reply. onItemClick indexes into it, so it has to line up with
     * what the adapter shows.
     */
    private List<FindDistributionCenterListBean> list;
    /**
     * Label-to-id maps for the popup's two pickers. They are created fresh on each tap of the
     * search button and filled when a picker is tapped. While map is null, onActivityResult
     * ignores every result.
     */
    private LinkedHashMap<String, Integer> map;//所属地区
    private LinkedHashMap<String, Integer> mapPslb;//配送类别
    /**
     * Reassigned each time a popup opens, so the keyword handlers and onActivityResult act on the
     * views of the newest popup.
     */
    public WlSpring wlsSsdq, wlsPslb;
    public EditText editKeyword;
    /**
     * Starts empty. An empty keyword is left out of the request.
     */
    private String keyWords = "";
    /**
     * Reload hook set by setSerchable. Only getPopupwindow1 calls it, and it may stay null.
     */
    private Srechable sre;
    /**
     * 0 means no filter ("全市" / "全部"), and the parameter is not sent then.
     */
    private int areaId;
    /**
     * Same rule as areaId: 0 leaves the category out of the request.
     */
    private int distributionType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_dc);
        // initView has to run first, because initData writes to txt_title and listView.
        initView();
        initData();
        img_back.setOnClickListener(this);
        imabtnFind.setOnClickListener(this);
        imgbtnDitu.setOnClickListener(this);
        imgbtnYuyin.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        // BOTH turns on pull-down and pull-up. The listener below maps them to a reload and to a
        // larger page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Like the sibling lists, a pull-up refetches from the start with 10 more rows.
                pageSize = pageSize + 10;
                initData();
            }
        });
    }

    @Override
    protected void initView() {
        txt_title = (TextView) findViewById(R.id.title);
        img_back = (ImageView) findViewById(R.id.back);
        rela_title = (RelativeLayout) findViewById(R.id.rela_title);
        listView = (PullToRefreshListView) findViewById(R.id.list_finddc);
        imgbtnYuyin = (ImageButton) findViewById(R.id.imgbtn_yuyin);
        imabtnFind = (ImageButton) findViewById(R.id.imabtn_find);
        imgbtnDitu = (ImageButton) findViewById(R.id.imgbtn_ditu);
    }

    @Override
    protected void initData() {
        txt_title.setText(R.string.dc);
        MyRequest myRequest = new MyRequest();
        RequestParams params = new RequestParams();
        params.addBodyParameter("pageSize", String.valueOf(pageSize));
        if (distributionType != 0) {
            params.addBodyParameter("distributionType", String.valueOf(distributionType));
        }
        if (areaId != 0) {
            params.addBodyParameter("areaId", String.valueOf(areaId));
        }
        // keyWords is trimmed when it is set, so blank input counts as no keyword.
        if (keyWords.length() > 0) {
            params.addBodyParameter("keyWords", keyWords);
        }
        myRequest.setUrl(BaseConstants.FindDistributionCenterList_URL);
        myRequest.setRequestParams(params);
        MyHttp.post(this, myRequest, new MyListCallback() {
            @Override
            public void onSuccess(String s) {
                Timber.d(s);
                // If parsing yields null, an empty list takes its place, so the adapter and
                // onItemClick still get a list.
                list = JSON.parseArray(s, FindDistributionCenterListBean.class);
                if (list == null) {
                    list = new ArrayList<FindDistributionCenterListBean>();
                }
                // A new adapter is built for each reply instead of updating the old one.
                listView.setAdapter(getCommonDate(list, FindDCActivity.this));
                // After a pull-up, the list scrolls back near the rows already seen. With pageSize
                // 20 and 5 child views, setSelection(20 - 10 - 5) selects row 5.
                if (pageSize > 10) {
                    ((ListView) listView.getRefreshableView()).setSelection(pageSize - 10 - listView.getChildCount());
                } else {
                    // On the first load, and whenever pageSize is 10 or less, pageSize is set to
                    // 10.
                    pageSize = 10;
                }
                // The refresh spinner is ended in both outcomes, here and in onFail.
                listView.onRefreshComplete();
            }

            @Override
            public void onListSuccess(List l) {

            }

            @Override
            public void onFail(HttpException e) {
                listView.onRefreshComplete();
                // On failure the list view gets a null adapter. The list field keeps its previous
                // rows.
                commonAdapter = null;
                listView.setAdapter(commonAdapter);
            }

            @Override
            public void onPress(long l, Boolean aBoolean) {

            }
        }, FindDistributionCenterListBean.class);
    }

    /**
     * Search popup of this screen: the keyword button reloads the list with the chosen filters.
     */
    public void getPopupwindow(Activity context, View v, LinkedHashMap<String, Integer> areaMap, LinkedHashMap<String, Integer> typeMap) {
        final PopupWindow popupWindow = showPopup(context, v, areaMap, typeMap);
        popupWindow.getContentView().findViewById(R.id.imabtn_keyword_find).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyword and the picker choices stay in fields, so later pulls reuse them,
                // since initData reads those fields.
                keyWords = editKeyword.getText().toString().trim();
                // A picker still showing its label means no choice, so that filter is cleared.
                if ("所属地区".equals(wlsSsdq.getCentText())) {
                    areaId = 0;
                }
                if ("配送类别".equals(wlsPslb.getCentText())) {
                    distributionType = 0;
                }
                initData();
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Search popup of the map screens: the keyword goes to BaseApplication.Keys and the map
     * reloads through the Srechable given to setSerchable. The chosen region and category come
     * back to the map screen's onActivityResult. Returns the keyword held when the popup opened.
     */
    public String getPopupwindow1(Activity context, View v, LinkedHashMap<String, Integer> areaMap, LinkedHashMap<String, Integer> typeMap) {
        final PopupWindow popupWindow = showPopup(context, v, areaMap, typeMap);
        popupWindow.getContentView().findViewById(R.id.imabtn_keyword_find).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyWords = editKeyword.getText().toString().trim();
                // The keyword is shared through BaseApplication.Keys, and an UpMapEvent is posted
                // on the default EventBus for its subscribers.
                BaseApplication.Keys = keyWords;
                EventBus.getDefault().post(new UpMapEvent());
                if (sre != null) {
                    sre.getShuju();
                }
                popupWindow.dismiss();
            }
        });
        return keyWords;
    }

    /**
     * Shows the popup below v and wires the two pickers and the close button; the caller wires
     * the keyword button. The pickers' results go to context's onActivityResult.
     */
    private PopupWindow showPopup(final Activity context, View v, final LinkedHashMap<String, Integer> areaMap, final LinkedHashMap<String, Integer> typeMap) {
        // Inflated with a null parent, so the size comes from the popup's own MATCH_PARENT
        // settings.
        View view = LayoutInflater.from(context).inflate(R.layout.popup_find_dc, null, false);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        // The last argument makes the popup focusable, so the keyword field can take typing.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        // Color 0 is a fully transparent background.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.showAsDropDown(v);
        wlsSsdq = (WlSpring) view.findViewById(R.id.wls_ssdq);
        wlsPslb = (WlSpring) view.findViewById(R.id.wls_pslb);
        editKeyword = (EditText) view.findViewById(R.id.edit_keyword);
        wlsSsdq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> al = new ArrayList<String>();
                for (DiquType2 d : DiquType.getDiquTypes()) {
                    // put overwrites an equal label, so another tap refreshes the map without
                    // duplicates. The label list al is rebuilt on every tap.
                    areaMap.put(d.getDiquName(), d.getDiquYtpe());
                    al.add(d.getDiquName());
                }
                // The Title extra tells ChooseTypeActivity which list it is showing.
                context.startActivityForResult(new Intent(context, ChooseTypeActivity.class)
                        .putStringArrayListExtra("liebiao", al)
                        .putExtra("Title", "请选择所属地区"), RequestCode);
            }
        });
        wlsPslb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> al = new ArrayList<String>();
                for (PeiSongCenterType2 p : PeiSongCenterType.getPeiSongCenterTypes()) {
                    // Same pattern for delivery categories: the category name maps to its type
                    // code.
                    typeMap.put(p.getPeiSongCenterName(), p.getPeiSongCenterType());
                    al.add(p.getPeiSongCenterName());
                }
                // ChooseTypeActivity answers this title with source "peisong".
                context.startActivityForResult(new Intent(context, ChooseTypeActivity.class)
                        .putStringArrayListExtra("liebiao", al)
                        .putExtra("Title", "请选择配送类别"), RequestCode);
            }
        });
        view.findViewById(R.id.imgbtn_tanchu_guanbi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        return popupWindow;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        } else if (v.getId() == R.id.imabtn_find) {
            // Fresh maps on each tap, so labels from an earlier popup do not linger. areaId and
            // distributionType keep their values until a new choice, or the label check in the
            // keyword handler, resets them.
            map = new LinkedHashMap<String, Integer>();
            mapPslb = new LinkedHashMap<String, Integer>();
            getPopupwindow(this, rela_title, map, mapPslb);
        } else if (v.getId() == R.id.imgbtn_yuyin) {
            BaseApplication.column = 5;
            startActivity(new Intent(this, VoiceActivity.class).putExtra("560", "DCA"));
        } else if (v.getId() == R.id.imgbtn_ditu) {
            // MoreMapType is set before ThreeActivity starts, so the value is already in place
            // when that screen opens.
            BaseApplication.MoreMapType = "pszx";
            startActivity(new Intent(this, ThreeActivity.class));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, replies without data, and results that arrive before any popup was
        // opened from this screen are dropped.
        if (resultCode != RESULT_OK || data == null || map == null) {
            return;
        }
        String type = data.getStringExtra("Type");
        // A label is applied only if the matching map holds it. For example, source "diqu" with a
        // known label shows that label on the region picker and stores its id in areaId.
        if ("diqu".equals(data.getStringExtra("source")) && map.containsKey(type)) {
            wlsSsdq.setCentText(type);
            areaId = map.get(type);
        } else if ("peisong".equals(data.getStringExtra("source")) && mapPslb.containsKey(type)) {
            wlsPslb.setCentText(type);
            distributionType = mapPslb.get(type);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The pull-to-refresh header is row 0, so position is one past the index in list.
        startActivity(new Intent(this, DetailActivity.class).putExtra("fragmentName", "FindDC")
                .putExtra("Identifier", String.valueOf(list.get(position - 1).getIdentifier())));
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    @Override
    public CommonAdapter<FindDistributionCenterListBean> getCommonDate(List<FindDistributionCenterListBean> mList, Context context) {
        // The adapter is also kept in commonAdapter. Each row shows the center's name and its
        // category name.
        commonAdapter = new CommonAdapter<FindDistributionCenterListBean>(context, mList, R.layout.item_find_d_c) {
            @Override
            public void convert(ViewHolder helper, FindDistributionCenterListBean item) {
                TextView txtName = helper.getView(R.id.txt_dc_name);
                TextView txtDistributionType = helper.getView(R.id.txt_DistributionType);
                txtName.setText(item.getName());
                txtDistributionType.setText(item.getDistributionTypeName());
            }
        };
        return commonAdapter;
    }

    /**
     * Needs to be called before the keyword button is tapped, or getPopupwindow1 has no Srechable
     * to run.
     */
    public void setSerchable(Srechable s) {
        sre = s;
    }
}
