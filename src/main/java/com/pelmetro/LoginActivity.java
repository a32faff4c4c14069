/*
 * Logs in with phone and password and, on success, stores the returned user record. login checks
 * that both fields are non-empty and posts them to Login_URL. If the reply has Status "success"
 * and a non-null Data, the Data goes to SAVE_USERINFO and the screen closes. SAVE_USERINFO writes
 * each user field to the "UserInfo" preferences and copies the same values into BaseApplication
 * static fields. It is public static and takes any Context.
 */
package com.pelmetro;

import android.content.Context;
import android.content.SharedPreferences;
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
import com.pelmetro.base.BaseConstants;
import com.pelmetro.beans.UserInfo;

/**
 * 登录：手机号和密码，成功后保存用户信息
 */
public class LoginActivity extends BaseActivity {

    private EditText phonenumber;
    private EditText password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        BaseApplication.instance.addActivity(this);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        txt_title.setText("登录");
        phonenumber = (EditText) findViewById(R.id.login_phone);
        password = (EditText) findViewById(R.id.login_password);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
        findViewById(R.id.tv_forget_password).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // BaseActivity's shared click handling runs before the screen's own buttons are handled.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_register:
                openActivity(RegisterActivity.class);
                break;
            case R.id.tv_forget_password: openActivity(FindpasswordActivity.class); break;
        }
    }

    private void login() {
        String phone = phonenumber.getText().toString().trim();
        String pwd = password.getText().toString().trim();
        // Both inputs are trimmed, so whitespace alone counts as empty. The password is also sent
        // in trimmed form.
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("userName", phone);
        params.addBodyParameter("password", pwd);
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, BaseConstants.Login_URL, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                JSONObject reply = JSON.parseObject(responseInfo.result);
                // Data has to be non-null as well as Status "success", otherwise the screen stays
                // open. Msg is shown after every reply. The toast still uses this activity as its
                // context after finish.
                if ("success".equals(reply.getString("Status")) && reply.getString("Data") != null) {
                    SAVE_USERINFO(reply.getString("Data"), LoginActivity.this);
                    finish();
                }
                Toast.makeText(LoginActivity.this, reply.getString("Msg"), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Any transport failure shows one fixed message. There is no server reply to take
                // a message from.
                Toast.makeText(LoginActivity.this, "未连接至服务器，请稍后重试...", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 保存用户信息到 SharedPreferences "UserInfo"，并设为已登录
     */
    public static void SAVE_USERINFO(String data, Context context) {
        // Data has to be a JSON object whose fields map onto UserInfo.
        UserInfo user = JSON.parseObject(data, UserInfo.class);
        SharedPreferences.Editor editor = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit();
        // islogin marks the stored record as a logged-in session alongside the user's fields.
        editor.putBoolean("islogin", true);
        editor.putInt("Identifier", user.getIdentifier());
        editor.putString("UserName", user.getUserName());
        editor.putString("Password", user.getPassword());
        editor.putString("PasswordDES", user.getPasswordDES());
        editor.putInt("Memberlevel", user.getMemberlevel());
        editor.putString("Address", user.getAddress());
        editor.putString("Compellation", user.getCompellation());
        editor.putString("MobilePhone", user.getMobilePhone());
        editor.putString("Telephone", user.getTelephone());
        editor.putString("CreateDate", user.getCreateDate());
        editor.putInt("RoleID", user.getRoleID());
        editor.putString("Register", user.getRegister());
        editor.putString("Areamark", user.getAreamark());
        editor.putString("Areamark2", user.getAreamark2());
        editor.putString("HeadImage", user.getHeadImage());
        // commit writes synchronously, so the preferences are saved before the static fields below
        // are set.
        editor.commit();
        // These static fields mirror the preferences for the running process. Both sets are filled
        // from the same parsed user.
        BaseApplication.isLogin = true;
        BaseApplication.UserId = user.getIdentifier();
        BaseApplication.UserName = user.getUserName();
        BaseApplication.Password = user.getPassword();
        BaseApplication.PasswordDES = user.getPasswordDES();
        BaseApplication.Memberlevel = user.getMemberlevel();
        BaseApplication.Address = user.getAddress();
        BaseApplication.Compellation = user.getCompellation();
        BaseApplication.MobilePhone = user.getMobilePhone();
        BaseApplication.Telephone = user.getTelephone();
        BaseApplication.CreateDate = user.getCreateDate();
        BaseApplication.RoleID = user.getRoleID();
        BaseApplication.Register = user.getRegister();
        BaseApplication.Areamark = user.getAreamark();
        BaseApplication.Areamark2 = user.getAreamark2();
        BaseApplication.HeadImage = user.getHeadImage();
    }
}
