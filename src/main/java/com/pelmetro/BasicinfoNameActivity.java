/*
 * Lets the user edit their name and save it to the server. The current value arrives as the "name"
 * intent extra. The save button checks that the field is not empty, then posts it together with
 * the user id. On a "success" status, the returned user data is stored through
 * LoginActivity.SAVE_USERINFO, BaseApplication.Compellation is refreshed from it and the screen
 * closes. A null result or an HTTP failure shows a toast, and any other status leaves the screen
 * open.
 */
package com.pelmetro;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.pelmetro.base.BaseActivity;
import com.pelmetro.base.BaseApplication;

public class BasicinfoNameActivity extends BaseActivity {

    private EditText et;

    private Button save;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basicinfo_name);
        // initView must run before initData and before the listener is attached, because both use
        // the views it looks up.
        initView();
        initData();
        save.setOnClickListener(this);


    }

    @Override
    protected void initView() {
        super.initView();
        save = (Button) this.findViewById(R.id.btn_dasic_save_name);
        et = (EditText) this.findViewById(R.id.et_basic_name);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void initData() {
        super.initData();
        txt_title.setText("姓名");

        String name = getIntent().getStringExtra("name");
        et.setText(name);
        // Puts the cursor after the last character of the prefilled name.
        et.setSelection(name.length());
    }
@Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_dasic_save_name:
                // An empty field shows a toast instead of sending a request.
                if(!TextUtils.isEmpty(et.getText().toString())){
                    changeName();
                }else{
                    Toast.makeText(BasicinfoNameActivity.this,"姓名不能为空",Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
    private void changeName(){
        RequestParams params=new RequestParams();
        // The server matches the record by "identifier" (the logged-in user id) and takes the new
        // name from "compellation".
        params.addBodyParameter("identifier", String.valueOf(BaseApplication.UserId));
        params.addBodyParameter("compellation",String.valueOf(et.getText()));
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://api.example/App/UpdateUserInfo", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
              if(responseInfo.result!=null){
                  // The response body is a JSON object with "Status" and "Data", and "Data" is
                  // itself JSON containing "Compellation".
                  String data =JSON.parseObject(responseInfo.result).getString("Data");
                  String Status = JSON.parseObject(responseInfo.result).getString("Status");
                  if(Status.equals("success")){
                      LoginActivity.SAVE_USERINFO(data,BasicinfoNameActivity.this);
                      // Keeps the in-memory name in step with the user data just saved.
                      BaseApplication.Compellation=JSON.parseObject(data).getString("Compellation");
                      finish();
                      System.out.println("@@@@@@@@"+responseInfo.result);
                  }
              }else{
                  Toast.makeText(BasicinfoNameActivity.this,"保存失败",Toast.LENGTH_SHORT).show();
              }
            }
@Override
            public void onFailure(HttpException e, String s) {
                // A network or HTTP error shows the same failure toast, and the screen stays open
                // for another try.
                Toast.makeText(BasicinfoNameActivity.this,"保存失败",Toast.LENGTH_SHORT).show();
            }
        });
    }

}
