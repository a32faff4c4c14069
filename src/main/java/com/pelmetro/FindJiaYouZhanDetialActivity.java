/*
 * Shows one station's details, fetched by POST using the id passed in the launching intent's
 * extras, and lets the user collect the station or dial its contact. onCreate reads the id and
 * wires the listeners, and onResume runs getFindGasStationDetail each time the screen returns, so
 * the parts that depend on login are refreshed after coming back from LoginActivity. The callback
 * fills the text views, sets the collect icon from the response's collected flag and stores
 * Identifier for the collect action. Both collect and call send a logged-out user to LoginActivity
 * instead.
 */
package com.pelmetro;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.pelmetro.base.BaseActivity;
import com.pelmetro.base.BaseApplication;
import com.pelmetro.beans.FindGasStationDetail;
import com.pelmetro.utils.AddFavorites;

public class FindJiaYouZhanDetialActivity extends BaseActivity {
	private ImageView collect;
	private ImageView call;
	private TextView tv_detial_name;
	private TextView telephone;
	private TextView tv_fuwu_type;
	private TextView tv_fuwu_produce;
	private TextView tv_fuwu_place;
	private TextView tv_fuwu_locale;
	private int id;
	private FindGasStationDetail findGasStationDetail;
	private TextView tv_activity_detial;
	private TextView tv_person_name;
	private TextView tv_detial_time;
	private int Identifier;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_jia_you_zhan_detial);
		initView();
		// Requires extras with key "id", which the list screen's onItemClick puts there.
		id = getIntent().getExtras().getInt("id");
		img_back.setOnClickListener(this);
		collect.setOnClickListener(this);
		telephone.setOnClickListener(this);
		call.setOnClickListener(this);
		txt_title.setText("找加油加气站");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not only on creation, so the collected state and the phone masking
		// follow the current login.
		getFindGasStationDetail();
	}

	@Override
	protected void initView() {
		super.initView();
		collect = (ImageView) findViewById(R.id.img_jiayou_collect);
		telephone = (TextView) findViewById(R.id.tv_person_tele);
		call = (ImageView) findViewById(R.id.btn_call);
		tv_detial_name = (TextView) findViewById(R.id.tv_detial_name);
		tv_fuwu_type = (TextView) findViewById(R.id.tv_fuwu_type);
		tv_fuwu_produce = (TextView) findViewById(R.id.tv_fuwu_produce);
		tv_fuwu_place = (TextView) findViewById(R.id.tv_fuwu_place);
		tv_fuwu_locale = (TextView) findViewById(R.id.tv_fuwu_locale);
		tv_activity_detial = (TextView) findViewById(R.id.tv_activity_detial);
		tv_person_name = (TextView) findViewById(R.id.tv_person_name);
		tv_detial_time = (TextView) findViewById(R.id.tv_detial_time);
	}

	// 加油站详情：参数 Identifier、userId；返回 Status、Msg、Data(FindGasStationDetail)
	private void getFindGasStationDetail() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("Identifier", String.valueOf(id));
		params.addBodyParameter("userId", "" + BaseApplication.UserId);
		BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://app.fuel-finder.example/App/FindGasStationDetail", params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						if (responseInfo.result != null) {
							System.out.println("@@@@@@@@@@@@@@@@+" + responseInfo.result);
							String Status = JSON.parseObject(responseInfo.result).getString("Status");
							String Msg = JSON.parseObject(responseInfo.result).getString("Msg");
							if (Status.equals("success")) {
								String Data = JSON.parseObject(responseInfo.result).getString("Data");
								if (Data != null) {
									findGasStationDetail = JSON.parseObject(Data, FindGasStationDetail.class);
									tv_detial_name.setText(findGasStationDetail.getName());
									tv_fuwu_type.setText(findGasStationDetail.getServiceType());
									tv_fuwu_produce.setText(findGasStationDetail.getProducts());
									tv_fuwu_place.setText(findGasStationDetail.getAreaName());
									tv_fuwu_locale.setText(findGasStationDetail.getAddress());
									tv_person_name.setText(findGasStationDetail.getPerson());
									tv_detial_time.setText(findGasStationDetail.getTime());
									// A null activity text is shown as a fixed "stay tuned"
									// placeholder instead of an empty view.
									if (findGasStationDetail.getActivity() != null) {
										tv_activity_detial.setText(findGasStationDetail.getActivity());
									} else {
										tv_activity_detial.setText("敬请期待");
									}
									// Identifier is read from the raw Data JSON instead of the
									// bean, and it is later passed to AddFavorites.Collect.
									Identifier =Integer.parseInt( JSON.parseObject(Data)
											.getString("Identifier"));
									// Only the exact string "True" shows the collected icon; any
									// other value shows the plain one.
									if (findGasStationDetail.getIsCollected().equals("True")) {
										collect.setBackgroundResource(R.mipmap.shoucangchenggong);
									} else {
										collect.setBackgroundResource(R.mipmap.sc);
									}
									String tele = findGasStationDetail.getPersonTel();
									// Logged-in users see the full number, while others see the
									// first 7 characters plus "****", so 12345678901 becomes
									// 1234567****. A number that is null or shorter than 7
									// characters throws inside the try, and the view keeps its
									// previous text.
									if (BaseApplication.isLogin) {
										telephone.setText(tele);
									} else {
										try {
											telephone.setText(tele.substring(0, 7) + "****");
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								} else {
									Toast.makeText(FindJiaYouZhanDetialActivity.this, Msg, Toast.LENGTH_LONG).show();
								}
							} else {
								Toast.makeText(FindJiaYouZhanDetialActivity.this, Msg, Toast.LENGTH_LONG).show();
							}
						} else {
							Toast.makeText(FindJiaYouZhanDetialActivity.this, "无法连接服务器，请重试", Toast.LENGTH_LONG).show();
						}
					}
					@Override
					public void onFailure(HttpException e, String s) {
						Toast.makeText(FindJiaYouZhanDetialActivity.this, "无法连接服务器，请重试", Toast.LENGTH_LONG).show();
					}
				});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.img_jiayou_collect:
				// Identifier stays 0 until a detail response has arrived.
				if (BaseApplication.isLogin) {
					AddFavorites.Collect(this, 31,Identifier,collect);
				} else {
					openActivity(LoginActivity.class);
				}
				break;
			case R.id.btn_call:
				if (BaseApplication.isLogin) {
					// Dials whatever the telephone view shows; only logged-in users reach this
					// line, and for them the fetch fills in the unmasked number.
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telephone.getText()));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				} else {
					openActivity(LoginActivity.class);
				}
				break;
		}
	}
}
