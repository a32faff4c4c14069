/*
 * Loads one station's details from the server and shows them, with favouriting and dialing gated
 * on login. initView reads the Identifier extra and binds every view, so onCreate must run it
 * before FindMatchingStationDetails, which posts that Identifier with BaseApplication.UserId and
 * fills the views in the success callback. While BaseApplication.isLogin is false the phone number
 * is masked, and tapping collect or dial opens LoginActivity instead. A server or network error
 * only produces a toast, and the views keep their layout contents.
 */
package com.pelmetro;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.pelmetro.base.BaseActivity;
import com.pelmetro.base.BaseApplication;
import com.pelmetro.beans.DiquType;
import com.pelmetro.beans.DiquType2;
import com.pelmetro.beans.FindMatchingStationDetails;
import com.pelmetro.utils.AddFavorites;

public class FindMatchingStationDetailsActivity extends BaseActivity {

	private TextView CompanyName;
	private TextView Area;
	private TextView Address;
	private TextView LinkMan;
	private TextView Name;
	private TextView PhoneNumber;
	private TextView Time;
	private int Identifier;
	private ImageView collect;
	private ImageView boda;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_matching_station_details);
		initView();
		FindMatchingStationDetails();
	}

	@Override
	protected void initView() {
		super.initView();
		txt_title.setText("找配货站");

		// Identifier defaults to 0 when the extra is absent; it is read here because the detail
		// request and the collect handler both use it afterwards.
		Identifier = getIntent().getIntExtra("Identifier", 0);
		CompanyName = (TextView) findViewById(R.id.CompanyName);
		Area = (TextView) findViewById(R.id.Area);
		Address = (TextView) findViewById(R.id.Address);
		LinkMan = (TextView) findViewById(R.id.LinkMan);
		Name = (TextView) findViewById(R.id.Name);
		PhoneNumber = (TextView) findViewById(R.id.PhoneNumber);
		Time = (TextView) findViewById(R.id.Time);
		boda = (ImageView) findViewById(R.id.boda);
		collect = (ImageView) findViewById(R.id.collect);
		collect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Favouriting needs a login; logged in, AddFavorites.Collect gets this screen's
				// Identifier and the collect icon itself, so it can update that icon.
				if(BaseApplication.isLogin){
					AddFavorites.Collect(FindMatchingStationDetailsActivity.this, 7, Identifier, collect);
				}else{
					openActivity(LoginActivity.class);
				}
			}
		});

	}

	/**
	 * 详情
	 */
	private void FindMatchingStationDetails() {
		HttpUtils utils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("Identifier", "" + Identifier);
		params.addBodyParameter("userId", "" + BaseApplication.UserId);
		utils.send(HttpRequest.HttpMethod.POST, "http://app.example/App/FindPickingDetails", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				System.out.println(responseInfo.result);
				if (responseInfo.result != null) {
					// The response is parsed once each for Status, Msg and Data; any Status other
					// than "success" shows Msg as a toast and leaves the views untouched.
					String Status = JSON.parseObject(responseInfo.result).getString("Status");
					String Msg = JSON.parseObject(responseInfo.result).getString("Msg");
					if (Status.equals("success")) {
						String Data = JSON.parseObject(responseInfo.result).getString("Data");
						if (Data != null) {
							final FindMatchingStationDetails findMatchingStationDetails = JSON.parseObject(Data, FindMatchingStationDetails.class);
							CompanyName.setText("" + findMatchingStationDetails.getName());
							// AreaId is matched against the whole DiquType list with no break, so
							// the last entry with an equal getDiquYtpe sets the label; with no
							// match Area keeps its previous text.
							for (int i = 0; i < DiquType.getDiquTypes().size(); i++) {
								if (findMatchingStationDetails.getAreaId() == DiquType.getDiquTypes().get(i).getDiquYtpe()) {
									Area.setText(DiquType.getDiquTypes().get(i).getDiquName());
								}
							}
							Address.setText("" + findMatchingStationDetails.getAddress());
							Name.setText("" + findMatchingStationDetails.getName());
							String phoneNumber = findMatchingStationDetails.getPersonTel();
							if(BaseApplication.isLogin){
								PhoneNumber.setText(phoneNumber);
							}else{
								// Logged-out users see only the first 7 characters followed by
								// "****", e.g. "12345678901" becomes "1234567****"; numbers of 7
								// characters or fewer, and null, are shown unchanged.
								if(phoneNumber != null && phoneNumber.length()> 7){
									PhoneNumber.setText(phoneNumber.substring(0, 7)+"****");
								}else{
									PhoneNumber.setText(phoneNumber);
								}
							}
							// The dial listener is attached only once details arrive, and it
							// captures phoneNumber; ACTION_DIAL opens the dialer with the number
							// filled in rather than placing the call.
							boda.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									if(BaseApplication.isLogin){
										Intent intent = new Intent(Intent.ACTION_DIAL,
												Uri.parse("tel:" + phoneNumber));
										intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										startActivity(intent);
									}else{
										openActivity(LoginActivity.class);
									}
								}
							});
							Time.setText("" + findMatchingStationDetails.getTime());
							LinkMan.setText("" + findMatchingStationDetails.getPerson());
							// The dial button is hidden when PersonTel is null or empty, so there
							// is nothing to dial.
							if (TextUtils.isEmpty(findMatchingStationDetails.getPersonTel())) {
								boda.setVisibility(View.GONE);
							} else {
								boda.setVisibility(View.VISIBLE);
							}
							// The server reports the favourite state as text, and only the exact
							// string "True" shows the collected icon.
							if (findMatchingStationDetails.getIsCollected().equals("True")) {
								collect.setBackgroundResource(R.mipmap.shoucangchenggong);
							} else {
								collect.setBackgroundResource(R.mipmap.sc);
							}
						} else {
							Toast.makeText(FindMatchingStationDetailsActivity.this, Msg, Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(FindMatchingStationDetailsActivity.this, Msg, Toast.LENGTH_SHORT).show();
					}
				} else {
					// A null result and a failed request both show the same could-not-connect
					// toast.
					Toast.makeText(FindMatchingStationDetailsActivity.this, "未连接至服务器，请稍后重试...", Toast.LENGTH_SHORT).show();
				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(FindMatchingStationDetailsActivity.this, "未连接至服务器，请稍后重试...", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
