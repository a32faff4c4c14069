/*
 * Shows the details of one freight listing, identified by the "id_good" intent extra, which it
 * fetches by POST on every resume and renders into the layout's views. onCreate reads the id and
 * calls initView, which binds the views and the collect handler. It then calls initData, which
 * sets the title and the highlighted hint, and registers the match and call button handlers.
 * getData's success callback fills the views and stores the matching state in isPark and
 * IsMatching, which those click handlers read later. Matching state 1 offers matching, masks the
 * phone number and refuses dialing.
 */
package com.pelmetro;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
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
import com.pelmetro.beans.FindGoodsDetail;
import com.pelmetro.utils.AddFavorites;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class FindGoodsDetialActivity extends BaseActivity {

	private Button btn;
	private TextView tv_find_good_detial_start;
	private TextView tv_detial_good_end;
	private TextView tv_find_good_detial_name;
	private TextView tv_find_good_detial_heavy_nr;
	private TextView tv_find_good_detial_time_nr;
	private TextView tv_find_good_detial_long_num;
	private TextView tv_find_good_detial_type_num;
	private TextView tv_find_good_detial_yunshu_typ;
	private TextView tv_good_com_nr;
	private TextView tv_find_good_person_name;
	private TextView tv_find_good_person_tele;
	private TextView tv_good_detial_fabu_time_num;
	private ImageView btn_find_good_call;
	private ImageView img_find_good_collect;
	private TextView tv_find_good_detial_heavy;
	private FindGoodsDetail findGoodsDetail;
	/**
	 * Holds the last loaded matching state as text; it stays empty until a response succeeds, so
	 * the match button does nothing before the first load.
	 */
	private String isPark = "";
	private int Id_good;
	/**
	 * Listing id from the intent, 0 when the extra is absent; it is sent with the request, passed
	 * to the matching screen and given to the collect helper.
	 */
	private int id_good;
	private TextView tv_good_detial_tishi;
	private TextView tv_tishi;
	/**
	 * Numeric copy of the loaded matching state; it starts at 0, which the call handler treats
	 * like any state other than 1.
	 */
	private int IsMatching;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_goods_detial);
		id_good = getIntent().getIntExtra("id_good", 0);
		initView();
		initData();
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Only state "1" opens the matching screen, handing it the listing id under the
				// key "Identifier".
				if (isPark.equals("1")) {

					Bundle bundle = new Bundle();
					bundle.putInt("Identifier", id_good);
					openActivity(FindGoodsDetialWindowsActivity.class, bundle);

				}

			}
		});
		btn_find_good_call.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (BaseApplication.isLogin) {
					// The login flag and matching state are read at click time, so they reflect
					// the most recent successful load.
					if(IsMatching==1){
						Toast.makeText(FindGoodsDetialActivity.this,"配货之后才能联系对方",Toast.LENGTH_LONG).show();
					}else {
						// ACTION_DIAL only pre-fills the dialer with the displayed number; the
						// user still places the call.
						Intent phone=new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tv_find_good_person_tele.getText()));
						phone.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(phone);
					}
				} else {
					openActivity(LoginActivity.class);
				}

			}
		});
	}

	@Override
	protected void initData() {

		super.initData();
		txt_title.setText("找货");
		// In the hint text, span indices 2 to 4 cover exactly the two characters after the first
		// two, so only the word for "match" is coloured.
		String data="点击"+"配货"+"，可推送您的联系方式给货主，增加成功机率,并可查看对方联系方式";
		SpannableStringBuilder style=new SpannableStringBuilder(data);
		style.setSpan(new ForegroundColorSpan(getResources().getColor(
				R.color.font)),
				2,4,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		tv_good_detial_tishi.setText(style);

	}

	@Override
	protected void initView() {

		super.initView();
		tv_good_detial_tishi = (TextView) findViewById(R.id.tv_good_detial_tishi);
		btn = (Button) findViewById(R.id.btn_good_detial_picking);
		tv_find_good_detial_start = (TextView) findViewById(R.id.tv_find_good_detial_start);
		tv_detial_good_end = (TextView) findViewById(R.id.tv_detial_good_end);
		tv_find_good_detial_heavy_nr = (TextView) findViewById(R.id.tv_find_good_detial_heavy_nr);
		tv_find_good_detial_name = (TextView) findViewById(R.id.tv_find_good_detial_name);
		tv_find_good_detial_time_nr = (TextView) findViewById(R.id.tv_find_good_detial_time_nr);
		tv_find_good_detial_long_num = (TextView) findViewById(R.id.tv_find_good_detial_long_num);
		tv_find_good_detial_type_num = (TextView) findViewById(R.id.tv_find_good_detial_type_num);
		tv_find_good_detial_yunshu_typ = (TextView) findViewById(R.id.tv_find_good_detial_yunshu_typ);
		tv_good_com_nr = (TextView) findViewById(R.id.tv_good_com_nr);
		tv_find_good_person_tele = (TextView) findViewById(R.id.tv_find_food_person_tele);
		tv_good_detial_fabu_time_num = (TextView) findViewById(R.id.tv_good_detial_fabu_time_num);
		tv_find_good_person_name = (TextView) findViewById(R.id.tv_find_good_person_name);
		btn_find_good_call = (ImageView) findViewById(R.id.btn_find_good_call);
		img_find_good_collect = (ImageView) findViewById(R.id.img_find_good_collect);
		tv_find_good_detial_heavy = (TextView) findViewById(R.id.tv_find_good_detial_heavy);
		tv_tishi=(TextView) findViewById(R.id.tv_tishi);

		// Collecting requires login; the helper receives the listing id and the icon view so it
		// can update the icon itself.
		img_find_good_collect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (BaseApplication.isLogin) {
					AddFavorites.Collect(FindGoodsDetialActivity.this, 8,
							id_good, img_find_good_collect);
				} else {
					openActivity(LoginActivity.class);
				}

			}
		});
	}

	@Override
	protected void onResume() {

		super.onResume();

		// Reloading here rather than in onCreate refreshes the matching and collected state after
		// returning from login or the matching screen.
		getData();

	}

	private void getData() {

		RequestParams params = new RequestParams();
		params.addBodyParameter("Identifier", "" + id_good);
		params.addBodyParameter("userId", "" + BaseApplication.UserId);
		BaseApplication.utils.send(HttpRequest.HttpMethod.POST,
				"http://app-server.example/App/FindGoodsDetail", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// A null body is reported with the same connection message as a network
						// failure.
						if (responseInfo.result != null) {
							String Status = JSON.parseObject(
									responseInfo.result).getString("Status");
							String Msg = JSON.parseObject(responseInfo.result)
									.getString("Msg");
							// Data is read only when Status is "success"; otherwise the server's
							// Msg is shown.
							if (Status.equals("success")) {

								String data = JSON.parseObject(
										responseInfo.result)
										.getString("Data");
								if (data != null) {
									findGoodsDetail = JSON.parseObject(data,
											FindGoodsDetail.class);

									System.out
											.println("@@@@@@@@@@@findGoodsDetail.getIsCollected()"
													+ findGoodsDetail
															.getIsCollected());
									// Only the exact string "True" counts as collected; any other
									// value shows the plain icon.
									if (findGoodsDetail.getIsCollected()
											.equals("True")) {
										img_find_good_collect
												.setBackgroundResource(R.mipmap.shoucangchenggong);
									} else {
										img_find_good_collect
												.setBackgroundResource(R.mipmap.sc);
										System.out
												.println("@@@@@@@@@@@findGoodsDetail.getIsCollected()"
														+ findGoodsDetail
																.getIsCollected());
									}

									IsMatching=findGoodsDetail.getIsMatching();
									tv_find_good_detial_start
											.setText(findGoodsDetail
													.getDepartureAddress());
									tv_detial_good_end
											.setText(findGoodsDetail
													.getDestinationAddress());
									tv_find_good_detial_name
											.setText(findGoodsDetail
													.getGoodsName());
									// Weight is shown as given with a "t" suffix, for example 12.5
									// becomes "12.5t".
									String heavy = "" + findGoodsDetail.getGoodsWeight();
									tv_find_good_detial_heavy_nr
											.setText(heavy + "t");
									Id_good = findGoodsDetail.getIdentifier();
									tv_find_good_detial_type_num
											.setText(findGoodsDetail
													.getRequirementVehicleTypeName());
									tv_find_good_detial_time_nr
											.setText(findGoodsDetail
													.getReleaseTime());
									tv_good_com_nr.setText(findGoodsDetail
											.getCompany());
									tv_find_good_person_name
											.setText(findGoodsDetail.getPerson());
									String long_car;
									// Without an upper length bound, fall back to the lower one
									if(JSON.parseObject(data).getString("LengthEnd")==null){
										 long_car = findGoodsDetail.getLengthBegin()+"";
									}else{
										 long_car = findGoodsDetail.getLengthEnd()+"";
									}
									

									if(long_car!=null){
										// A zero length leaves the view's existing text unchanged,
										// and a negative length is shown as positive.
										double long_num=Math.abs(Double.parseDouble(long_car));
										if(long_num!=0){
											// The "#.0" pattern keeps one decimal, for example 9.6
											// gives "9.6m", 13 gives "13.0m" and 0.5 gives ".5m".
											DecimalFormat df1 = new DecimalFormat("#.0");
											BigDecimal b1 = new BigDecimal(long_num);
											String str1 = df1.format(b1);
											tv_find_good_detial_long_num
											.setText(str1
													+ "m");
										}
									}
									
									String time1 = findGoodsDetail
											.getBeginTime();
									tv_good_detial_fabu_time_num
											.setText(time1);
									tv_find_good_detial_yunshu_typ
											.setText(findGoodsDetail
													.getTransferTypeName());
									// Stored as text for the match button handler, which compares
									// it with "1".
									isPark = findGoodsDetail.getIsMatching()+"";
									String tele = findGoodsDetail
											.getPersonTel();

									// Logged in, state 1 shows an enabled orange button, and any
									// other state shows a disabled "已配货" button with the park
									// colour.
									if (BaseApplication.isLogin) {
										if (findGoodsDetail.getIsMatching()==1) {

											btn.setBackgroundColor(Color.parseColor("#FE4C1C"));
											btn.setText("配货");
											btn.setClickable(true);
										} else {
											btn.setText("已配货");
											btn.setBackgroundResource(R.color.park);
											btn.setClickable(false);
										}
										// Mask the phone number until the goods are matched
										if(findGoodsDetail.getIsMatching()==1){
											// Numbers longer than five characters show their first
											// five followed by four asterisks, for example
											// 13812345678 becomes 13812****. Shorter numbers leave
											// the view's prior text unchanged.
											if(tele.length()>5){
												tv_find_good_person_tele.setText(tele.substring(0,5)+"****");
											}
										}else{
											tv_find_good_person_tele
													.setText(tele);
										}

										// State 2 hides both hint views; other states leave their
										// visibility as it was.
										if(findGoodsDetail.getIsMatching()==2){
											tv_good_detial_tishi.setVisibility(View.GONE);
											tv_tishi.setVisibility(View.GONE);
										}
										
									} else {
										// Logged out, the check is five or more characters, so a
										// five-character number is shown in full followed by four
										// asterisks.
										if(tele.length()>=5){
											tv_find_good_person_tele
											.setText(tele.substring(0,	5)+"****");
										}
									}
									if (findGoodsDetail.getIsCollected().equals(
											"True")) {
										img_find_good_collect
												.setBackgroundResource(R.mipmap.shoucangchenggong);
									} else {
										img_find_good_collect
												.setBackgroundResource(R.mipmap.sc);
									}

								} else {
									// Duration 0 is Toast.LENGTH_SHORT.
									Toast.makeText(FindGoodsDetialActivity.this,
											Msg, 0).show();
								}
							} else {
								Toast.makeText(FindGoodsDetialActivity.this,
										Msg, 0).show();
							}

						} else {
							Toast.makeText(FindGoodsDetialActivity.this,
									"无法连接服务器，请重新连接...", Toast.LENGTH_LONG)
									.show();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						// A transport failure shows the same reconnect message as an empty body.
						Toast.makeText(FindGoodsDetialActivity.this, "无法连接服务器，请重新连接...",
								Toast.LENGTH_LONG).show();
					}
				});

	}

}
