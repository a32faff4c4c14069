/*
 * Second step of password recovery: the user types a new password twice, and when the two match it
 * is posted together with the phone number, verification code and session key. Those three values
 * come from static fields of FindpasswordActivity, so that screen must have run first and must
 * still hold them. This activity registers itself with addActivity2, and a success status calls
 * exit2 on the same application instance. The server's Msg is shown in either case.
 */
package com.pelmetro;

import android.os.Bundle;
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

/*
找回密码修改密码页
 */
public class Findpassword2Activity extends BaseActivity {

    private TextView title;
    private ImageView back;
    private Button save;
    private EditText password,true_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_findpassword2);
        BaseApplication.instance.addActivity2(this);
        save = (Button) findViewById(R.id.save);
        title = (TextView) findViewById(R.id.title);
        title.setText("忘记密码");
        back = (ImageView) findViewById(R.id.back);
        password = (EditText) findViewById(R.id.password);
        true_password = (EditText) findViewById(R.id.true_password);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two entries must match exactly, and two empty strings also count as a match;
                // on a mismatch both boxes are cleared so the user starts over.
                if (password.getText().toString().equals(true_password.getText().toString())){
                    changePassWork();
                }else {
                    Toast.makeText(Findpassword2Activity.this, "两次密码不一致，请重新输入", Toast.LENGTH_LONG).show();
                    password.setText("");
                    true_password.setText("");
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Findpassword2Activity.this.finish();
            }
        });
    }


    private void changePassWork() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userName",String.valueOf(FindpasswordActivity.phonenumber.getText()));
        // The confirmation box is sent, which equals the first entry after the check in the save
        // handler.
        params.addBodyParameter("password",String.valueOf(true_password.getText()));
        params.addBodyParameter("session_Key",FindpasswordActivity.session_Key);
        params.addBodyParameter("code",String.valueOf(FindpasswordActivity.verificationcode.getText()));

        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://api.logistics.example/App/ForgetPwd", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.println("@@@@@@@@@@@@@  responseInfo.result" + responseInfo.result);
                // The body is expected to be a JSON object with Status and Msg fields.
                String Status = JSON.parseObject(responseInfo.result).getString("Status");
                String Msg = JSON.parseObject(responseInfo.result).getString("Msg");
                if (Status.equals("success")){
                    //销毁页面
                    BaseApplication.instance.exit2();
                }
                Toast.makeText(Findpassword2Activity.this,Msg,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                System.out.println("@@@@@@@@@@@@@@@@@请求失败");
                // A failure shows the exception text instead of a fixed message.
                Toast.makeText(Findpassword2Activity.this,e.toString(),Toast.LENGTH_SHORT).show();
            }
        });
    }


}
