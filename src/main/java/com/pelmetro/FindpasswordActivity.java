/*
 * First step of password recovery. The user enters a phone number, requests an SMS code, and moves
 * on to Findpassword2Activity. getCode checks the number, posts it with the action ForgetPwd, and
 * keeps the reply's Data in the static session_Key. The next button only checks that both fields
 * are non-empty. The phone, the code and the key reach the next screen through the static fields.
 */
package com.pelmetro;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.pelmetro.base.BaseActivity;
import com.pelmetro.base.BaseApplication;
import com.pelmetro.utils.Logger.Timber;

/**
 * 找回密码第一步：手机号和短信验证码，下一步进入 Findpassword2Activity 设置新密码
 */
public class FindpasswordActivity extends BaseActivity {

    // Findpassword2Activity 读取这三个字段
    public static EditText phonenumber, verificationcode;
    public static String session_Key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password_step1);
        BaseApplication.instance.addActivity2(this);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        txt_title.setText("忘记密码");
        phonenumber = (EditText) findViewById(R.id.phonenumber);
        verificationcode = (EditText) findViewById(R.id.verificationcode);
        findViewById(R.id.get_verificationcode).setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // BaseActivity's own click handling runs first, then this screen's two buttons are
        // handled.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.get_verificationcode:
                getCode();
                break;
            case R.id.btn_next:
                if (TextUtils.isEmpty(phonenumber.getText().toString().trim())) {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(verificationcode.getText().toString().trim())) {
                    Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                } else {
                    openActivity(Findpassword2Activity.class);
                }
                break;
        }
    }

    /**
     * 发送短信验证码，成功时保存 Data 作为 session_Key
     */
    private void getCode() {
        String phone = phonenumber.getText().toString().trim();
        // The number must be 1 followed by exactly ten more digits. Anything else, such as a
        // 10-digit entry or one with a dash, stops here with a prompt and sends nothing.
        if (!phone.matches("^1[0-9]{10}$")) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("mobile", phone);
        params.addBodyParameter("actionStr", "ForgetPwd");
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://app.example/App/GetCode", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Timber.d(responseInfo.result);
                JSONObject reply = JSON.parseObject(responseInfo.result);
                // Any Status other than "error", including a missing one, stores Data as the key.
                // The server's Msg is shown in every reply.
                if (!"error".equals(reply.getString("Status"))) {
                    session_Key = reply.getString("Data");
                }
                Toast.makeText(FindpasswordActivity.this, reply.getString("Msg"), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure is only logged. No message reaches the user, and session_Key
                // keeps any earlier value.
                Timber.d(s);
            }
        });
    }
}
