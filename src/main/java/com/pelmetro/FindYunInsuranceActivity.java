/*
 * Shows a pageable list of cargo insurance entries, fetched by POST from a fixed endpoint, and
 * lets the user narrow it by area, insurance type and keyword. initData builds each request from
 * the fields areaId, financialType and keyWords plus the inherited pageSize, and its success
 * callback parses the JSON into list and binds it through getCommonDate. The filter popup writes
 * those fields: the keyword directly, and the picker choices through onActivityResult. It then
 * calls initData again. Pull-down reloads with the current page size while pull-up grows it by
 * ten, so every load refetches rows from the start instead of appending.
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
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.pelmetro.adapter.CommonAdapter;
import com.pelmetro.base.BaseActivity;
import com.pelmetro.base.BaseApplication;
import com.pelmetro.beans.FindDistributionCenterListBean;
import com.pelmetro.beans.UpMapEvent;
import com.pelmetro.fragment.GetSuranceIndexBean;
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

public class FindYunInsuranceActivity extends BaseActivity implements
		CommonAdapterable<GetSuranceIndexBean>{
	/** startActivityForResult 的请求码 */
	static final int RequestCode = 19;
	private ImageButton imgbtnYuyin,imabtn_Find,imgbtnTanchuGuanbi,imgbtn_ditu;
	private PullToRefreshListView list_yuninsurance;
	private CommonAdapter<GetSuranceIndexBean> commonAdapter;
	private TextView txtCompanyName,txtNameCHN,txtTheFinanceType,txtLFAddress,txtReleaseTime;
	/**
	 * Name-to-id tables that the popup pickers fill and onActivityResult reads; map holds areas
	 * and mapFW holds insurance types. Both are recreated each time the find button opens the
	 * popup.
	 */
	private LinkedHashMap<String , Integer > map,mapFW;
	/**
	 * Set through setSerchable and called only from getPopupwindow1's search button, so it must be
	 * set before that button is pressed.
	 */
	private Srechable sre;
	/**
	 * Last parsed result; onItemClick indexes into it, so it has to match the rows the adapter
	 * shows.
	 */
	private List<GetSuranceIndexBean> list;
	/**地址 id*/
	private int areaId;
	/** 货运 id */
	private int financialType;
	/**keyword 关键字*/
	private String keyWords=null;
	/** 保险的高级搜索 所属地区 */
	public WlSpring wlsSsdq;
	/**
	 * Popup controls, reassigned each time a popup is built, so onActivityResult always writes to
	 * the most recently built popup's pickers.
	 */
	public WlSpring wlsHyxlx;
	public EditText editKeyword;
	private ImageButton imabtnKeywordFind;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_yun_insurance);
		BaseApplication.instance.addActivity(this);
		// initView runs first because initData uses list_yuninsurance, which initView looks up.
		initView();  	
		initData();
		imgbtn_ditu.setOnClickListener(this);
		imgbtnYuyin.setOnClickListener(this);
		img_back.setOnClickListener(this);
		imabtn_Find.setOnClickListener(this);
		/**上拉下拉布局*/
     	list_yuninsurance.setMode(PullToRefreshBase.Mode.BOTH);
		// Both pull directions call initData. Pull-up first raises pageSize by ten, so after a
		// 10-row page the next request asks for 20 rows from the start.
		list_yuninsurance.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				initData();
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				pageSize=pageSize+10;
				initData();
			}
		});
	}

	@Override
	protected void initView() {
		super.initView();
		list_yuninsurance = (PullToRefreshListView) findViewById(R.id.list_findyuninsurance);
		imgbtnYuyin = (ImageButton) findViewById(R.id.imgbtn_yuyin);
		imabtn_Find = (ImageButton) findViewById(R.id.imabtn_find);
		imgbtnTanchuGuanbi = (ImageButton) findViewById(R.id.imgbtn_tanchu_guanbi);
		imgbtn_ditu = (ImageButton) findViewById(R.id.imgbtn_ditu);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void initData() {
		super.initData();
		txt_title.setText(R.string.yunInsurance);
		MyRequest myRequest=new MyRequest();
		RequestParams params=new RequestParams();
		// pageSize is always sent, while the three filters below are sent only when set, with zero
		// or null meaning no filter.
		params.addBodyParameter("pageSize", String.valueOf(pageSize)); 
		if(financialType !=0){
			params.addBodyParameter("financialType", String.valueOf(financialType));
		}
		if(areaId!=0){
			params.addBodyParameter("areaId", String.valueOf(areaId));
		}
		// The keyword "全部" is handled like an empty filter and left out of the request.
		if(keyWords!=null && !"全部".equals(keyWords)){
			params.addBodyParameter("keyWords", keyWords);
		}
		myRequest.setUrl("http://api.example/Find/GetSuranceIndex");
		myRequest.setRequestParams(params);
		// The request is asynchronous, so the lines after this call run before the callback, and
		// the list keeps its old adapter until the response arrives.
		MyHttp.post(this, myRequest,new MyListCallback() {

			@Override
			public void onSuccess(String json) {
				if(list!=null){
					list.clear();
				}
				// The parsed result replaces list. If the array is empty, commonAdapter keeps the
				// previous adapter, and that adapter is set again below.
				list=JSON.parseArray(json, GetSuranceIndexBean.class);
				if (list.size()>0) {
					commonAdapter=getCommonDate(list, FindYunInsuranceActivity.this);
				}else{
					Toast.makeText(FindYunInsuranceActivity.this, "没有更多数据", Toast.LENGTH_SHORT).show();
				}
				list_yuninsurance.setAdapter(commonAdapter);
				// After a pull-up, this scrolls back near the end of the earlier page. For
				// example, with pageSize 30 and 8 child views on screen, the selection is 30 - 10
				// - 8 = 12. Otherwise pageSize is reset to 10.
				if(pageSize>10){
					((ListView)list_yuninsurance.getRefreshableView()).setSelection(pageSize-10-list_yuninsurance.getChildCount());
				}else {
					pageSize=10;
				}
				// Called on both the success and failure paths so the pull indicator stops.
				list_yuninsurance.onRefreshComplete();
			}

			@Override
			public void onFail(HttpException error) {
				list_yuninsurance.onRefreshComplete();
				// On failure the list is emptied by removing its adapter, not by clearing list.
				if(commonAdapter!=null){
					commonAdapter=null;
					list_yuninsurance.setAdapter(commonAdapter);
				}
			}

			@Override
			public void onPress(long onLoading, Boolean isUploading) {

			}

			@Override
			public void onListSuccess(List items) {
				
			}
		}, FindDistributionCenterListBean.class);
		// Binds whatever adapter exists at this moment, which is null on the very first load.
		list_yuninsurance.setAdapter(commonAdapter);
		list_yuninsurance.setOnItemClickListener(this);
	}

	/**
	 * Builds the full-screen filter popup anchored below v and wires its controls. map1 and map2
	 * receive the name-to-id pairs that onActivityResult later looks up, so the caller must pass
	 * the same maps it keeps in map and mapFW.
	 */
	public void getPopupwindow(Activity context, View v,LinkedHashMap<String , Integer > map1,LinkedHashMap<String , Integer > map2) {
		View view = LayoutInflater.from(context).inflate(R.layout.popup_find_yuninsurance, null, false);
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(false);
		// The popup gets a fully transparent background drawable (ARGB value 0).
		ColorDrawable dw = new ColorDrawable(0);
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.showAsDropDown(v);
		
		ImageButton imgbtn_tanchu_guanbi = (ImageButton) view.findViewById(R.id.imgbtn_tanchu_guanbi);
		wlsSsdq = (WlSpring) view.findViewById(R.id.wls_ssdq);
		wlsHyxlx = (WlSpring) view.findViewById(R.id.wls_hyxlx);
		editKeyword = (EditText) view.findViewById(R.id.edit_keyword);
		imabtnKeywordFind = (ImageButton) view.findViewById(R.id.imabtn_keyword_find);
		wlsHyxlx.setOnClickListener(this);
		
		/** 关键字搜索 */
		imabtnKeywordFind.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A picker that still shows its placeholder label means nothing was chosen, so
				// that filter is reset to zero before the reload.
				keyWords=editKeyword.getText().toString().trim();	
				if("货运险类型".equals(wlsHyxlx.getCentText())){
					financialType=0;
				}
				if("所属地区".equals(wlsSsdq.getCentText())){
					areaId=0;
				}
				initData();
				popupWindow.dismiss();
				
			}
		});
		wlsSsdq.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The entries are put again on every click. Re-putting an existing key keeps its
				// LinkedHashMap position, so the list keeps this order and has no duplicates.
				ArrayList<String> al = new ArrayList<String>();
					/** 地区名称与地区 id */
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
				// The chosen name comes back in onActivityResult, where it is turned into its id
				// through map1.
				context.startActivityForResult(
						new Intent(context, ChooseTypeActivity.class).putStringArrayListExtra(
								"liebiao", al).putExtra("Title", "请选择所属地区"),RequestCode);
			}
			
		});
		wlsHyxlx.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ArrayList<String> al = new ArrayList<String>();
							/** 货运险类型名称与类型 id */
						map2.put("全部", 1);
						map2.put("海洋运输货运险", 2);
						map2.put("陆地运输货运险", 3);
						map2.put("航空运输货运险", 4);
							for (Map.Entry<String, Integer> entry : map2.entrySet()) {
								String key = entry.getKey();
								al.add(key);
							}
						context.startActivityForResult(
								new Intent(context, ChooseTypeActivity.class)
										.putStringArrayListExtra("liebiao", al)
										.putExtra("Title", "请选择货运险类型"),
										RequestCode);
					}
				});
		imgbtn_tanchu_guanbi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
	}
	//  搜索广播关键字
	public String getPopupwindow1(Activity context, View v,LinkedHashMap<String , Integer > map1,LinkedHashMap<String , Integer > map2) {
		// Builds the same popup as getPopupwindow, but its search button publishes the keyword
		// app-wide instead of reloading this list.
		View view = LayoutInflater.from(context).inflate(R.layout.popup_find_yuninsurance, null, false);
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(false);
		ColorDrawable dw = new ColorDrawable(0);
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.showAsDropDown(v);
		
		ImageButton imgbtn_tanchu_guanbi = (ImageButton) view.findViewById(R.id.imgbtn_tanchu_guanbi);
		wlsSsdq = (WlSpring) view.findViewById(R.id.wls_ssdq);
		wlsHyxlx = (WlSpring) view.findViewById(R.id.wls_hyxlx);
		editKeyword = (EditText) view.findViewById(R.id.edit_keyword);
		imabtnKeywordFind = (ImageButton) view.findViewById(R.id.imabtn_keyword_find);
		wlsHyxlx.setOnClickListener(this);
		
		/** 关键字搜索 */
		imabtnKeywordFind.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				keyWords=editKeyword.getText().toString().trim();	
				// Stores the keyword in BaseApplication.Keys, posts an UpMapEvent to subscribers,
				// then asks sre to refresh; the area and type choices are not applied on this
				// path.
				BaseApplication.Keys=keyWords;
				EventBus.getDefault().post(new UpMapEvent());
				sre.getShuju();
				popupWindow.dismiss();
			}
		});
		wlsSsdq.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ArrayList<String> al = new ArrayList<String>();
					/** 地区名称与地区 id */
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
				context.startActivityForResult(
						new Intent(context, ChooseTypeActivity.class).putStringArrayListExtra(
								"liebiao", al).putExtra("Title", "请选择所属地区"),RequestCode);
			}
			
		});
		wlsHyxlx.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ArrayList<String> al = new ArrayList<String>();
							/** 货运险类型名称与类型 id */
						map2.put("全部", 1);
						map2.put("海洋运输货运险", 2);
						map2.put("陆地运输货运险", 3);
						map2.put("航空运输货运险", 4);
							for (Map.Entry<String, Integer> entry : map2.entrySet()) {
								String key = entry.getKey();
								al.add(key);
							}
						context.startActivityForResult(
								new Intent(context, ChooseTypeActivity.class)
										.putStringArrayListExtra("liebiao", al)
										.putExtra("Title", "请选择货运险类型"),
										RequestCode);
					}
				});
		imgbtn_tanchu_guanbi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		// Returns keyWords as it stands when the popup is built. Text typed later reaches other
		// code only through Keys and the event.
		return keyWords;
	}
	

	@Override
	public void onClick(View v) {
		// One handler serves all of the activity's buttons. The find button passes freshly created
		// maps, so ids filled by any earlier popup are discarded.
		if (v.getId() == R.id.back) {
			finish();
		}else if(v.getId() == R.id.imabtn_find){
			map =	 new LinkedHashMap<String, Integer>();
			mapFW = new LinkedHashMap<String, Integer>();
			getPopupwindow(this, rela_title, map,mapFW);
		}else if (v.getId() == R.id.wls_jglx) {
			startActivityForResult(new Intent(this, FromBottomActivity.class).putExtra("type", "jglx"), RequestCode);
		}else if (v.getId() == R.id.wls_hyxlx) {
			startActivityForResult(new Intent(this, FromBottomActivity.class).putExtra("type", "ssdq"), RequestCode);
		}else if(v.getId() == R.id.imgbtn_ditu){
			//地图显示货物保险
			BaseApplication.MoreMapType="hwbx";
			startActivity(new Intent(this, ThreeActivity.class));
		}else if(v.getId() == R.id.imgbtn_yuyin){
			BaseApplication.column=36;
			startActivity(new Intent(this, VoiceActivity.class).putExtra("560", "YunInsurance"));
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only resultCode is switched on, and requestCode is not checked. The "source" extra picks
		// the picker: "diqu" updates the area and "huoyun" updates the type. The returned name is
		// shown on that picker and turned into an id through map or mapFW, which the current popup
		// filled.
		switch (resultCode) {
		case RESULT_OK:
			//地区
			if (data.getStringExtra("source").equals("diqu")) {
				wlsSsdq.setCentText(data.getStringExtra("Type"));
				areaId = map.get(data.getStringExtra("Type"));
				Timber.d(data.getStringExtra("Type")+"个");
			}else if (data.getStringExtra("source").equals("huoyun")) {
				wlsHyxlx.setCentText(data.getStringExtra("Type"));
				financialType = mapFW.get(data.getStringExtra("Type"));
				Timber.d(data.getStringExtra("Type")+"个");
			}
			break;
		case RESULT_CANCELED:
			
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position is one ahead of the index in list, so a click at position 1 opens
		// list.get(0). The identifier is passed to the detail screen as a string.
		startActivity(new Intent(this, DetailActivity.class).putExtra("fragmentName", "FindYuninsurance").putExtra("Identifier",String.valueOf(list.get(position-1).getIdentifier())));
	    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out); 
	}
	public void setSerchable(Srechable srechable) {
		this.sre = srechable;
	}
	/**
	 * Wraps the given list in a new CommonAdapter whose convert fills one row's five text views
	 * from one bean, and stores that adapter in commonAdapter as well as returning it.
	 */
	@Override
	public CommonAdapter<GetSuranceIndexBean> getCommonDate(
			List<GetSuranceIndexBean> list, Context context) {
		if(commonAdapter!=null){
			commonAdapter=null;
		}
		commonAdapter=new CommonAdapter<GetSuranceIndexBean>(context, list, R.layout.item_findyuninsurance) {
			
			@Override
			public void convert(ViewHolder helper, GetSuranceIndexBean item) {
				// These are activity fields, rebound on each convert call, so after binding they
				// hold only the views of the most recently bound row.
				txtCompanyName=helper.getView(R.id.txt_CompanyName);
				txtNameCHN=helper.getView(R.id.txt_NameCHN);
				txtTheFinanceType=helper.getView(R.id.txt_TheFinanceType);
				txtLFAddress=helper.getView(R.id.txt_LFAddress);
				txtReleaseTime=helper.getView(R.id.txt_ReleaseTime);
				txtCompanyName.setText(item.getCompanyName());
				txtNameCHN.setText(item.getNameCHN());
				txtTheFinanceType.setText(String.valueOf(item.getTheFinanceTypeName()));
				txtReleaseTime.setText(item.getReleaseTime());
				txtLFAddress.setText(item.getLFAddress());
			}
		};
		return commonAdapter;
	}

	

	private void assignViews() {
		
	}

}
