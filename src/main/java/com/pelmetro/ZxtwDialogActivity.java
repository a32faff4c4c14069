/*
 * Shows a form for a title, content, contact name, phone and company, and posts it to a server
 * when confirmed. The confirm button checks the four required fields, then SaveSentBack builds the
 * POST body from the field texts and sends it with xUtils HttpUtils. The screen closes after any
 * response but stays open on a connection failure so the user can retry.
 */
package com.pelmetro;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class ZxtwDialogActivity extends Activity {
	private EditText et_title;
	private EditText et_content;
	private EditText et_lianxiren;
	private EditText et_tele;
	private EditText et_com_name;
	private Button btn_quxiao;
	private Button btn_queding;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zxtw_dialog);
		initView();
	}
	private void initView() {
		et_com_name=(EditText) findViewById(R.id.et_com_name);
		et_title=(EditText) findViewById(R.id.et_title);
		et_content=(EditText) findViewById(R.id.et_content);
		et_lianxiren=(EditText) findViewById(R.id.et_lianxiren);
		et_tele=(EditText) findViewById(R.id.et_tele);
		btn_quxiao=(Button) findViewById(R.id.btn_quxiao);
		btn_queding=(Button) findViewById(R.id.btn_queding);
		btn_quxiao.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ZxtwDialogActivity.this.finish();
				}
		});
		btn_queding.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
	            // Only title, content, contact and phone are required; company may be blank.
	            // trim() makes a field holding only spaces count as empty.
	            if (et_title.getText().toString().trim().length() < 1
						|| et_content.getText().toString().trim().length() < 1
						|| et_lianxiren.getText().toString().trim().length() < 1||et_tele.getText().toString().trim().length() < 1)
				{Toast.makeText(ZxtwDialogActivity.this, "请输入全部信息", Toast.LENGTH_LONG).show();
					return;	
				}
	            SaveSentBack();
				}
		});
	}
	 private void SaveSentBack() {
		 RequestParams params = new RequestParams();
		 // Replyer is sent as an empty string; the other values are sent untrimmed, exactly as
		 // typed.
		 params.addBodyParameter("Replyer", "");
		 params.addBodyParameter("Title", et_title.getText().toString());
		 params.addBodyParameter("Content", et_content.getText().toString());
		 params.addBodyParameter("Senter", et_lianxiren.getText().toString());
		 params.addBodyParameter("Telphone", et_tele.getText().toString());
		 params.addBodyParameter("Company", et_com_name.getText().toString());
		 HttpUtils utils = new HttpUtils();
		 	utils.send(HttpRequest.HttpMethod.POST, "http://api.example/Find/SaveSentBack", params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// Status and Msg come from the JSON body; both outcomes show the server's
						// Msg, and a null body shows a generic failure toast instead.
						if (responseInfo.result != null) {
							String Status = JSON.parseObject(responseInfo.result)
									.getString("Status");
							String Msg = JSON.parseObject(responseInfo.result)
									.getString("Msg");
							System.out.println("@@@@@@@@@"+Msg);
							if ("success".equals(Status)) {
								Toast.makeText(ZxtwDialogActivity.this, Msg,Toast.LENGTH_LONG).show();
							}else{
								Toast.makeText(ZxtwDialogActivity.this, Msg,Toast.LENGTH_LONG).show();
							}
						} else {
							Toast.makeText(ZxtwDialogActivity.this, "发布失败，请重试...",Toast.LENGTH_LONG).show();
						}
						// Closes after any response that arrives, whether or not Status is
						// "success".
						ZxtwDialogActivity.this.finish();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// No finish() here, so the form keeps its text for another attempt.
						Toast.makeText(ZxtwDialogActivity.this, "无法连接服务器，请重试...",Toast.LENGTH_LONG).show();
					}
				});
	}
}
