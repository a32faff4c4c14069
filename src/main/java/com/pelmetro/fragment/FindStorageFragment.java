/*
 * Shows one storage listing and lets the user favourite it, call its contact, or open a request
 * window for it. onCreateView binds the views and calls initData, which highlights part of a
 * notice and posts Identifier and userId to the storage-detail endpoint. onResume calls initData
 * again. The success callback fills the views and sets three fields that onClick reads:
 * logisticsId for favourites, Identifier for the request window, and MobilePhone, which decides
 * whether the dial button dials, shows a warning or opens login. When the listing's lease flag is
 * 2, alreadyDown greys out and disables the request button.
 */
package com.pelmetro.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.pelmetro.DetailActivity;
import com.pelmetro.FindGoodsDetialWindowsActivity;
import com.pelmetro.LoginActivity;
import com.pelmetro.R;
import com.pelmetro.base.BaseApplication;
import com.pelmetro.beans.FindStorageDetailBean;
import com.pelmetro.beans.MapFindStorageListBean;
import com.pelmetro.http.MyHttp;
import com.pelmetro.http.MyListCallback;
import com.pelmetro.http.MyRequest;
import com.pelmetro.utils.AddFavorites;
import com.pelmetro.utils.DataUtil;
import com.pelmetro.utils.Logger.Timber;
import com.pelmetro.utils.WlStringUtils;

import java.util.List;

@SuppressWarnings("deprecation")
public class FindStorageFragment extends Fragment implements View.OnClickListener {
	private TextView txtStorageType;
	private TextView txtStorageName;
	private ImageButton imabtnCollect;
	private TextView txtCllx;
	private TextView txtStorageIdleArea;
	private TextView txtStorageOnHireArea;
	private TextView txtWHArea;
	private TextView txtStoragePrice;
	private TextView txtGsgr;
	private TextView txtDz;

	private TextView txtPerson;
	private TextView txtPersonTel;
	private ImageButton imabtnBoda;
	private TextView  txtRemark;
	private TextView  txtReleaseTime;
	private TextView  txtDistrictName;
	private TextView  txtZxhd;
	/**
	 * This is null until a reply arrives. After that it holds the number, or "1" when the number
	 * may not be shown; onClick branches on null and on length.
	 */
	private String    MobilePhone = null;           //联系电话
	private int       logisticsId;
	View view;
	private Button btn_qiuzu;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_find_storage, container,false);
		initView();
		// onResume also calls initData right after onCreateView the first time the fragment is
		// shown, so two detail requests go out and both replies write the same views.
		initData();
		// Only btn_qiuzu is wired here; initView wires the dial and favourite buttons.
		btn_qiuzu.setOnClickListener(this);
		return view;
	}

	private void initView() {
		txtStorageName = (TextView) view.findViewById(R.id.txt_StorageName);
		txtStorageType = (TextView) view.findViewById(R.id.txt_StorageType);
		txtDistrictName = (TextView) view.findViewById(R.id.txt_DistrictName);
		txtCllx = (TextView) view.findViewById(R.id.txt_cllx);
		imabtnCollect = (ImageButton) view.findViewById(R.id.imabtn_collect);
		txtWHArea = (TextView) view.findViewById(R.id.txt_WHArea);
		txtStorageOnHireArea = (TextView) view.findViewById(R.id.txt_StorageOnHireArea);
		txtStorageIdleArea = (TextView) view.findViewById(R.id.txt_StorageIdleArea);
		txtStoragePrice = (TextView) view.findViewById(R.id.txt_StoragePrice);
		txtGsgr = (TextView) view.findViewById(R.id.txt_gsgr);
		txtDz = (TextView) view.findViewById(R.id.txt_dz);
		txtPerson = (TextView) view.findViewById(R.id.txt_Person);
		txtPersonTel = (TextView) view.findViewById(R.id.txt_PersonTel);
		imabtnBoda = (ImageButton) view.findViewById(R.id.imabtn_boda);
		txtZxhd = (TextView) view.findViewById(R.id.txt_zxhd);
		txtRemark = (TextView) view.findViewById(R.id.txt_remark);

		txtReleaseTime = (TextView) view.findViewById(R.id.txt_ReleaseTime);
		btn_qiuzu = (Button) view.findViewById(R.id.btn_qiuzu);
		imabtnBoda.setOnClickListener(this);
		imabtnCollect.setOnClickListener(this);
	}

	private void initData() {

		//设置文字哪种颜色
		int color = getResources().getColor(R.color.color_fe4d1e);
		SpannableStringBuilder style = new SpannableStringBuilder(getString(R.string.storage_tingshi));
		// This colours indices 2 to 5 of the storage_tingshi text (end index 6 is exclusive). The
		// string must be at least six characters long, or setSpan throws
		// IndexOutOfBoundsException.
		style.setSpan(new ForegroundColorSpan(color),2,6,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		txtZxhd.setText(style);

		MyRequest myRequest = new MyRequest();
		RequestParams params = new RequestParams();
		params.addBodyParameter("Identifier", DetailActivity.Identifier);
		params.addBodyParameter("userId", String.valueOf(BaseApplication.UserId));
		myRequest.setUrl("http://app.example/App/FindStorageDetail");
		myRequest.setRequestParams(params);
		MyHttp.post(getActivity(), myRequest, new MyListCallback() {
			@Override
			public void onSuccess(String s) {
				Log.d("FindStorageFragment","返回值"+s);
				Timber.d(String.valueOf(BaseApplication.UserId));
				//创建一个Bean
				FindStorageDetailBean.DataBean findStorageBean = JSON.parseObject(s, FindStorageDetailBean.DataBean.class);
				if(findStorageBean != null){
					logisticsId = findStorageBean.getIdentifier();
					try {
						// Any exception here shows the fixed unknown-value text instead of keeping
						// the previous value.
						txtStorageIdleArea.setText(String.valueOf(findStorageBean.getStorageIdleArea())+"m\u00B2");
					} catch (Exception e) {
						txtStorageIdleArea.setText("不详");
					}
					// This call and getResources().getColor are the deprecated APIs covered by the
					// class's @SuppressWarnings; fromHtml renders any markup in the remark.
					txtRemark.setText(Html.fromHtml(findStorageBean.getRemark()));
					txtPerson.setText(findStorageBean.getPerson());
					txtStorageType.setText(DataUtil.storageTypetoStr(String.valueOf(findStorageBean.getStorageType())));
					// The full number is shown only when the user is logged in and the lease flag
					// is 2. Otherwise the masked form is shown and MobilePhone becomes "1"; a
					// logged-out user on a listing with flag 2 still sees the masked number.
					if(BaseApplication.isLogin && findStorageBean.getIsLease()==2){
						txtPersonTel.setText(WlStringUtils.getTel(findStorageBean.getPersonTel()));
						MobilePhone=WlStringUtils.getTel(findStorageBean.getPersonTel());
					}else{
						txtPersonTel.setText(WlStringUtils.getTelEncrypt(findStorageBean.getPersonTel()));
						MobilePhone="1";
					}
					try {
						// The value is turned into a string and parsed as a float. A null value
						// becomes "null", parseFloat throws NumberFormatException, and the
						// fallback text appears; a value of 120 shows "120.0m²".
						txtStorageOnHireArea.setText(Float.parseFloat(String.valueOf(findStorageBean.getStorageOnHireArea()))+"m\u00B2");
					} catch (Exception e) {
						txtStorageOnHireArea.setText("不详");
					}
					txtStorageName.setText(findStorageBean.getStorageName());
					// A price of exactly 0.0 shows the fixed negotiate-by-phone text. Any other
					// price is followed by the unit name with no space, so 12.5 with unit name U
					// shows "12.5U".
					txtStoragePrice.setText(findStorageBean.getStoragePrice()!=0.0 ? findStorageBean.getStoragePrice()+""+findStorageBean.getUnitTypeName() : "电议");
					txtReleaseTime.setText(findStorageBean.getReleaseTime());
					txtDz.setText((String) findStorageBean.getStorageAddress());
					txtDistrictName.setText(String.valueOf(findStorageBean.getAreaName()));
					txtCllx.setText(String.valueOf(findStorageBean.getStorageAddress()));
					txtWHArea.setText(String.valueOf(findStorageBean.getWHArea())+"m\u00B2");

					// parseBoolean is true only for "true" in any letter case; null gives false.
					AddFavorites.isCollect(Boolean.parseBoolean(findStorageBean.getIsCollected()),imabtnCollect);
					if(findStorageBean.getIsLease()==2){
						// This runs on every reply with flag 2; nothing in this fragment
						// re-enables the button afterwards.
						alreadyDown();
					}
					// This holds the same value as logisticsId, but it is the copy sent to the
					// request window as columnId.
					Identifier = findStorageBean.getIdentifier();
				}

			}

			@Override
			public void onListSuccess(List c) {

			}

			@Override
			public void onFail(HttpException error) {
				Timber.d(error.getLocalizedMessage() + "错误");

			}

			@Override
			public void onPress(long onLoading, Boolean isUploading) {

			}
		}, MapFindStorageListBean.class);
	}

	/**
	 * This is 0 until a reply arrives, so an early tap on the request button sends "0".
	 */
	private int Identifier;
	/**
	 * This request code tags the request window's result when it comes back through
	 * onActivityResult.
	 */
	private static final int KEY_STORAGE_CODE = 990;
	@Override
	public void onClick(View v) {
		switch (v.getId()){

			case R.id.btn_qiuzu:
			// This sets a global field to 101 before the launch; it stays 101 for any later reader
			// until something else assigns it.
			BaseApplication.column = 101 ;//标记一下，为他的Column值
			Intent intentTo = new Intent(getActivity().getApplicationContext(),FindGoodsDetialWindowsActivity.class);
			// Calling startActivityForResult on the fragment, not the activity, routes the result
			// back to this fragment.
			startActivityForResult(intentTo.putExtra("columnId",String.valueOf(Identifier)),KEY_STORAGE_CODE);
			break;

			case R.id.imabtn_boda:
				// Before any reply, MobilePhone is null and the tap opens login. The marker "1"
				// has length 1, so it shows the toast. A real number longer than two characters
				// opens the dialer through ACTION_DIAL, which only pre-fills the number.
				if(MobilePhone != null){
					if(MobilePhone.length() > 2){
						Intent intent = new Intent(Intent.ACTION_DIAL, Uri
								.parse("tel:" + MobilePhone));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						getActivity().startActivity(intent);
					}else {
						Toast.makeText(getActivity(), "求租后才能联系对方", Toast.LENGTH_SHORT).show();
					}
				}else {
					getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
				}
				break;

			case R.id.imabtn_collect:
				if(BaseApplication.isLogin){
					// This needs a login first; 2 is the first int passed to Collect in this
					// fragment.
					AddFavorites.Collect(getActivity(), 2, logisticsId,imabtnCollect);
				}else {
					startActivity(new Intent(getActivity(), LoginActivity.class));
					getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

				}
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onResume() {
		super.onResume();
		initData();
	}

	//已求租，禁用求租按钮
	private void alreadyDown() {
		btn_qiuzu.setBackgroundColor(Color.parseColor("#AAAAAA"));
		btn_qiuzu.setTextColor(Color.parseColor("#E5E5E5"));
		btn_qiuzu.setText("已求租");
		btn_qiuzu.setEnabled(false);
		//去掉提示
		view.findViewById(R.id.ll_tishi).setVisibility(View.GONE);
		view.findViewById(R.id.ll_tishixian).setVisibility(View.GONE);
		view.findViewById(R.id.ll_tishicontent).setVisibility(View.GONE);
	}
}
