/*
 * Collects a vehicle's plate number, length, type, load, contact person and phone, then posts them
 * with the logged-in user id to an add-car endpoint. Tapping the type field opens
 * ChooseCarTypeActivity with request code 4, and onActivityResult shows the chosen type's name and
 * keeps its numeric id, which is what is sent as vehicleType. A "success" status shows a
 * full-screen popup and closes the activity about two seconds later; any other outcome shows a
 * failure toast.
 */
package com.pelmetro;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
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

public class AddCarInfoActivity extends BaseActivity {

	private Button add;
	private EditText et_add_car_heavy, et_add_car_long, et_add_car_num, et_add_car_person, et_add_car_person_tel;
	private TextView et_add_car_type;
	private PopupWindow popupWindow;
	/**
	 * Set only from the result of request code 4 and sent as vehicleType; until a type is chosen
	 * it keeps the int default of 0.
	 */
	private int id;// 车辆类型的id
	String carType;// 车辆类型的那个值

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_car_info);
		initView();
		initData();
		// The activity itself is the listener, so taps on the add button reach onClick below,
		// which passes them to BaseActivity before handling them.
		add.setOnClickListener(this);
	}

	protected void initView() {
		super.initView();
		add = (Button) findViewById(R.id.btn_add_car);// 添加
		et_add_car_heavy = (EditText) findViewById(R.id.et_add_car_heavy);// 载重
		et_add_car_long = (EditText) findViewById(R.id.et_add_car_long);// 车长
		et_add_car_type = (TextView) findViewById(R.id.et_add_car_type);// 车型
		et_add_car_num = (EditText) findViewById(R.id.et_add_car_num);// 车牌号
		et_add_car_person = (EditText) findViewById(R.id.et_add_car_person);// 联系人
		et_add_car_person_tel = (EditText) findViewById(R.id.et_add_car_person_tel);// 联系电话
		et_add_car_type.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Code 4 must match the check in onActivityResult, or the chosen type would never
				// be read back.
				startActivityForResult(new Intent(AddCarInfoActivity.this, ChooseCarTypeActivity.class), 4);// 请求码为4
			}
		});
	}

	protected void initData() {
		super.initData();
		txt_title.setText("添加车辆");
	}

	@Override
	public void onClick(View v) {
		// The base class gets the click first, so views it handles keep working here.
		super.onClick(v);
		switch (v.getId()) {

		case R.id.btn_add_car:// 添加
			AddCar();
			break;

		default:
			break;
		}

	}

	private void AddCar() {
		// Fields are checked in this order, and only the first empty one gets a toast; nothing is
		// sent until all pass. The checks use the untrimmed text while the values sent are
		// trimmed, so input of only spaces passes here but is sent as an empty string.
		if (et_add_car_num.getText().toString().equals("")) {
			Toast.makeText(AddCarInfoActivity.this, "车牌号不能为空", Toast.LENGTH_SHORT).show();
		} else if (et_add_car_long.getText().toString().equals("")) {
			Toast.makeText(AddCarInfoActivity.this, "车长不能为空", Toast.LENGTH_SHORT).show();
		} else if (et_add_car_type.getText().toString().equals("")) {
			Toast.makeText(AddCarInfoActivity.this, "车型不能为空", Toast.LENGTH_SHORT).show();
		} else if (et_add_car_heavy.getText().toString().equals("")) {
			Toast.makeText(AddCarInfoActivity.this, "载重不能为空", Toast.LENGTH_SHORT).show();
		} else if (et_add_car_person.getText().toString().equals("")) {
			Toast.makeText(AddCarInfoActivity.this, "联系人不能为空", Toast.LENGTH_SHORT).show();
		} else if (et_add_car_person_tel.getText().toString().length() < 1) {
			Toast.makeText(AddCarInfoActivity.this, "联系电话不能为空", Toast.LENGTH_SHORT).show();
		} else {
			RequestParams params = new RequestParams();
			// Appending "" turns the numeric user id into the string the body parameter needs.
			params.addBodyParameter("userId", BaseApplication.UserId + "");
			params.addBodyParameter("carNum", et_add_car_num.getText().toString().trim());
			params.addBodyParameter("length", et_add_car_long.getText().toString().trim());
			params.addBodyParameter("weight", et_add_car_heavy.getText().toString().trim());
			// The type's id is sent rather than the displayed name.
			params.addBodyParameter("vehicleType", id + "");
			params.addBodyParameter("personTel", et_add_car_person_tel.getText().toString().trim());
			params.addBodyParameter("person", et_add_car_person.getText().toString().trim());
			params.addBodyParameter("register", "Android");
			HttpUtils utils = new HttpUtils();
			utils.send(HttpRequest.HttpMethod.POST, "http://app.example/App/AddCar", params, new RequestCallBack<String>() {
				public void onFailure(HttpException arg0, String arg1) {
					Toast.makeText(AddCarInfoActivity.this, "添加失败", Toast.LENGTH_LONG).show();
				}

				public void onSuccess(ResponseInfo<String> responseInfo) {
					if (responseInfo.result != null) {
						System.out.println("@@@@@@@" + responseInfo.result);
						String Status = JSON.parseObject(responseInfo.result).getString("Status");
						String Msg = JSON.parseObject(responseInfo.result).getString("Msg");
						// Only an exact, case-sensitive "success" counts; any other status falls
						// to the failure toast.
						if (Status.equals("success")) {
							showPopupWindow();// 显示popupwindow
							// The two-second sleep runs off the UI thread so the popup stays
							// visible before finish() closes the screen.
							new Thread(new Runnable() {
								public void run() {
									try {
										Thread.sleep(2 * 1000);
										finish();
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
								}
							}).start();
						} else {
							Toast.makeText(AddCarInfoActivity.this, "添加失败", Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(AddCarInfoActivity.this, "添加失败", Toast.LENGTH_LONG).show();;
					}
				}
			});

		}
	}

	private void showPopupWindow() {
		View view = getLayoutInflater().inflate(R.layout.popup_add_succeed, null, false);
		view.setFocusable(false);
		view.setFocusableInTouchMode(false);
		// MATCH_PARENT in both directions with focusable set to true makes the popup cover the
		// screen and take touches.
		PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		// A ColorDrawable of 0 is fully transparent in ARGB.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));// 设置空白背景
		popupWindow.showAsDropDown(rela_title);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 4) {
			// data is null when the chooser is left without a result, so the previously chosen
			// type and id stay as they were.
			if (data != null) {
				carType = data.getExtras().getString("car");
				et_add_car_type.setText(carType);
				id = data.getExtras().getInt("id");
			}
		}
	}

}
