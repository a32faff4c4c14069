/*
 * Lets the user pick one of four categories, coded as the strings "1" to "4", and forwards that
 * choice to either the text release screen or the voice screen. onCreate reads the release mode
 * from the launching intent and routes every option and button click to onClick. onClick keeps the
 * current choice in the type field and restyles the options. On confirm it starts the next
 * activity with the type attached and then finishes.
 */
package com.pelmetro;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import com.pelmetro.base.BaseApplication;

public class Dialog_560_select_typeActivity extends Activity implements View.OnClickListener{
	private RadioButton car,goods,storage,others;
	/**
	 * type holds the chosen category code; ReleaseType holds the intent extra that decides which
	 * screen the OK button opens.
	 */
	private String   type,ReleaseType;
	private Button  btn_ok,btn_cancle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_560_select_type);
		BaseApplication.instance.addActivity(this);
		ReleaseType=getIntent().getStringExtra("ReleaseType");

		car= (RadioButton) findViewById(R.id.car);
		goods= (RadioButton) findViewById(R.id.goods);
		storage= (RadioButton) findViewById(R.id.storage);
		others= (RadioButton) findViewById(R.id.others);
		btn_ok= (Button) findViewById(R.id.btn_ok);
		btn_cancle= (Button) findViewById(R.id.btn_cancle);
		car.setOnClickListener(this);
		goods.setOnClickListener(this);
		storage.setOnClickListener(this);
		others.setOnClickListener(this);
		btn_ok.setOnClickListener(this);
		btn_cancle.setOnClickListener(this);
		// Defaults to "1", the car option, so pressing OK without touching any option still sends
		// a category.
		type="1";

	}


	@Override
	public void onClick(View v) {
		// Each option case stores its code, checks only itself and colors itself #1CA6FE while the
		// other three get #707070, so all four options are reset explicitly on every click.
		switch (v.getId()) {
		case R.id.car:
			type="1";
			car.setChecked(true);
			goods.setChecked(false);
			storage.setChecked(false);
			others.setChecked(false);

			car.setTextColor(Color.parseColor("#1CA6FE"));
			goods.setTextColor(Color.parseColor("#707070"));
			storage.setTextColor(Color.parseColor("#707070"));
			others.setTextColor(Color.parseColor("#707070"));

			break;
		case R.id.goods:
			type="2";
			car.setChecked(false);
			goods.setChecked(true);
			storage.setChecked(false);
			others.setChecked(false);

			car.setTextColor(Color.parseColor("#707070"));
			goods.setTextColor(Color.parseColor("#1CA6FE"));
			storage.setTextColor(Color.parseColor("#707070"));
			others.setTextColor(Color.parseColor("#707070"));

			break;
		case R.id.storage:
			type="3";
			car.setChecked(false);
			goods.setChecked(false);
			storage.setChecked(true);
			others.setChecked(false);

			car.setTextColor(Color.parseColor("#707070"));
			goods.setTextColor(Color.parseColor("#707070"));
			storage.setTextColor(Color.parseColor("#1CA6FE"));
			others.setTextColor(Color.parseColor("#707070"));

			break;
		case R.id.others:
			type="4";
			car.setChecked(false);
			goods.setChecked(false);
			storage.setChecked(false);
			others.setChecked(true);

			car.setTextColor(Color.parseColor("#707070"));
			goods.setTextColor(Color.parseColor("#707070"));
			storage.setTextColor(Color.parseColor("#707070"));
			others.setTextColor(Color.parseColor("#1CA6FE"));

			break;
		case R.id.btn_cancle:
			finish();
			break;
		case R.id.btn_ok:
			// Only the exact value "wenzi" leads to the text release screen with the push-left
			// animation; any other value opens VoiceActivity without it.
			if (ReleaseType.equals("wenzi")) {
				startActivity(new Intent(Dialog_560_select_typeActivity.this, Release_wenzi_560_Activity.class).putExtra("560","560").putExtra("type",type));
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}else{
				//语音
				startActivity(new Intent(Dialog_560_select_typeActivity.this, VoiceActivity.class).putExtra("560","560").putExtra("type",type));
			}
			// Both branches pass the same "560" marker and the type, then set the shared column
			// value and close this dialog.
			BaseApplication.column=10000;
			finish();
			break;

		default:
			break;
		}
	}

}
