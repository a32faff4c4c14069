/*
 * Registers a new account with a phone number, an SMS verification code and a password. Requesting
 * a code first checks the number and creates a 60-second countdown, then posts the number to the
 * code endpoint. On a non-error reply the countdown starts and the returned Data is saved in
 * SharedPreferences as the session key. The register button checks each field in turn and, if all
 * pass, posts the form with that stored key. A success reply saves the user data through
 * LoginActivity and closes the screen. In both flows the server's Msg text is shown as a toast.
 */
package com.pelmetro;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.pelmetro.utils.Logger.Timber;

public class RegisterActivity extends BaseActivity {


    private ProgressDialog dialog;

    private TextView title;
    private TextView get_verificationcode;
    private TimeCount time;
    private static EditText phonenumber;
    private static EditText password;
    private Button register;
    private ImageView back;
    private static EditText true_password;
    private static EditText verificationcode;
    private static String Msg = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        BaseApplication.instance.addActivity(this);
        title = (TextView) findViewById(R.id.title);
        get_verificationcode = (TextView) findViewById(R.id.get_verificationcode);
        title.setText("注册");
        phonenumber = (EditText) findViewById(R.id.phonenumber);
        password = (EditText) findViewById(R.id.password);
        true_password = (EditText) findViewById(R.id.true_password);
        verificationcode = (EditText) findViewById(R.id.verificationcode);


        register = (Button) findViewById(R.id.register);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order: phone, code, password, password length, confirmation,
                // match. The first failure shows its toast and nothing is sent. All values are
                // compared after trim().
                if (!TextUtils.isEmpty(phonenumber.getText().toString().trim())) {
                    if (!TextUtils.isEmpty(verificationcode.getText().toString().trim())) {
                        if (!TextUtils.isEmpty(password.getText().toString().trim())) {
                            // Accepts 6 to 32 characters after trimming: "abc12" (5) fails and
                            // "abc123" (6) passes.
                            if (password.getText().toString().trim().length() > 5 && password.getText().toString().trim().length() < 33) {
                                if (!TextUtils.isEmpty(true_password.getText().toString().trim())) {
                                    if (password.getText().toString().trim().equals(true_password.getText().toString().trim())) {
                                        register("http://app.example/App/Register");
                                    } else {
                                        Toast.makeText(RegisterActivity.this, "两次密码不一致", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(RegisterActivity.this, "请确认密码", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(RegisterActivity.this, "密码长度为6-32位", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(RegisterActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(RegisterActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(RegisterActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                }

            }
        });
        get_verificationcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCheckNum();
            }
        });
    }

    /**
     * 点击获取验证码
     */
    private void getCheckNum() {
        if (TextUtils.isEmpty(phonenumber.getText())) {
            return;
        }
        // Requires exactly 11 digits starting with 1, such as 13800000000. An empty or
        // non-matching number returns silently, with no toast.
        if (!phonenumber.getText().toString().matches("^1[0-9]{10}$")) {

            return;
        } else {
            // Created before the request because the success callback calls time.start(); without
            // this, that callback would find a null timer on the first request.
            time = new TimeCount(60000, 1000);
            get_verificationcode(phonenumber, RegisterActivity.this, "http://app.example/App/GetCode");
        }

    }

    public void get_verificationcode(EditText phonenumber, final Context context, String url) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("mobile", phonenumber.getText().toString().trim());

        // Marks the code request with the Register action.
        params.addBodyParameter("actionStr", "Register");


        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Timber.d(responseInfo.result);
                // Stored in the static Msg field so the toast below shows the server's message
                // whatever the status.
                Msg = JSON.parseObject(responseInfo.result).getString("Msg");


                // Any Status other than "error" counts as sent: the countdown starts and Data is
                // kept as the session key that register later reads.
                if (!JSON.parseObject(responseInfo.result).getString("Status").equals("error")) {
                    time.start();
                    SharedPreferences sp = context.getSharedPreferences("Session_key", MODE_PRIVATE);
                    SharedPreferences.Editor editer = sp.edit();
                    editer.putString("Session_key", JSON.parseObject(responseInfo.result).getString("Data"));
                    // commit() writes synchronously, so the key is stored before the toast is
                    // shown.
                    editer.commit();
                }
                Toast.makeText(context, Msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                System.out.println("" + s);
                System.out.println(e.toString());
            }
        });
    }

    /**
     * Locks the code button while it counts down and unlocks it when the time runs out.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            get_verificationcode.setText("重新获取");
            get_verificationcode.setTextSize(16);
            // Lets the user request another code once the countdown ends.
            get_verificationcode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            get_verificationcode.setClickable(false);
            // Shows whole seconds left, rounded down, so 59999 ms displays 59.
            get_verificationcode.setText("(" + millisUntilFinished / 1000 + ")秒后可再次发送");
            get_verificationcode.setTextSize(10);
        }
    }

    /**
     * 注册
     */
    private void register(String url) {
        SharedPreferences sp = getSharedPreferences("Session_key", MODE_PRIVATE);
        // Empty when no code request has succeeded yet; the empty string is still sent.
        String Session_key = sp.getString("Session_key", "");
        System.out.println(phonenumber.getText().toString().trim());
        System.out.println(verificationcode.getText().toString().trim());
        // The progress dialog stays up until one of the callbacks dismisses it.
        dialog = ProgressDialog.show(this, "提示", "注册中");
        RequestParams params = new RequestParams();
        params.addBodyParameter("userName", phonenumber.getText().toString().trim());
        params.addBodyParameter("password", password.getText().toString().trim());
        params.addBodyParameter("Session_key", Session_key);
        // The same key is sent under both Session_key and Session.
        params.addBodyParameter("Session", Session_key);
        params.addBodyParameter("code", verificationcode.getText().toString().trim());
        params.addBodyParameter("Register", "Android");
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }

                String Msg = JSON.parseObject(responseInfo.result).getString("Msg");

                // Only Status "success" saves the user data and finishes. Any other status just
                // shows Msg and keeps the form open.
                if (JSON.parseObject(responseInfo.result).getString("Status").equals("success")) {
                    String Data = JSON.parseObject(responseInfo.result).getString("Data");
                    LoginActivity.SAVE_USERINFO(Data, RegisterActivity.this);
                    RegisterActivity.this.finish();
                }
                Toast.makeText(RegisterActivity.this, Msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure only dismisses the dialog and logs the exception; no toast is
                // shown.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }


                System.out.println(e.toString());
            }
        });
    }

}
