/*
 * Android screen for editing the user's address, split into a region shown in tv_basicinfo_local
 * (picked on SelectAddressActivity2) and a free-text detail typed into an EditText. onCreate runs
 * initView, which loads both saved parts from the "upLoadImage" preferences and wires the clicks,
 * then initData, which fills the EditText with the saved detail. onResume shows the picked region
 * if one exists, else the saved region. Saving posts the joined address to the server and, on a
 * "success" status, stores both parts and closes the screen.
 */
package com.pelmetro;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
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

public class BasicinfoAddressActivity extends BaseActivity {
    private EditText et;

    private Button save;

    private RelativeLayout rl;

    public static int CODE = 3;

    private TextView tv_basicinfo_local;

    private SharedPreferences sp;

    /**
     * savedAddress is the region part under key "address" and savedAddress2 the detail part under
     * "address2"; each is the empty string when nothing was stored yet.
     */
    private String savedAddress,savedAddress2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basicinfo_address);
        initView();
        initData();

    }

    @Override
    protected void initView() {
        super.initView();
        sp = this.getSharedPreferences("upLoadImage",MODE_PRIVATE);
        savedAddress = sp.getString("address","");
        savedAddress2 = sp.getString("address2","");
        rl = (RelativeLayout) this.findViewById(R.id.rl_basic_local);
        save = (Button) this.findViewById(R.id.btn_dasic_save_address);
        et = (EditText) this.findViewById(R.id.et_basic_address);
        et.setSelection(et.getText().toString().length());
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The typed detail is compared with BaseApplication.Address and the region with
                // savedAddress; only when both match does a toast report an unchanged address
                // instead of sending a request.
                if(!(BaseApplication.Address.equals(et.getText().toString())&&savedAddress.equals(tv_basicinfo_local.getText().toString().trim()))
                        ){
                    changeAddress();
                }else{
                    Toast.makeText(BasicinfoAddressActivity.this,"与原地址一样",Toast.LENGTH_LONG).show();

                };
                System.out.println("@@@@@@@@@@@@@@@@+测试");
            }
        });
        rl.setOnClickListener(this);
        // The view is looked up after the listener is attached, which works because the click
        // handler reads it only when clicked.
        tv_basicinfo_local = (TextView) this.findViewById(R.id.tv_basicinfo_local);
        // This text is replaced in initData, which onCreate calls right after initView.
        et.setText(BaseApplication.Address);
        System.out.println("@@@"+et.getText());
    }

    @Override
    protected void initData() {
        super.initData();
        txt_title.setText("地址");
        et.setText(savedAddress2);

        String editText = String.valueOf(et.getText());
        et.setSelection(editText.length());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // ADDRESS is a static field filled by the picker screen; when it is non-null it takes
        // precedence over the saved region on every resume, including the first one.
        if(SelectAddressActivity2.ADDRESS != null){
            tv_basicinfo_local.setText(SelectAddressActivity2.ADDRESS);
        }else{
            tv_basicinfo_local.setText(savedAddress);
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_basic_local:
                // The picker is opened with startActivity rather than for a result, so the chosen
                // region reaches this screen through the static field read in onResume.
                startActivity(new Intent(BasicinfoAddressActivity.this, SelectAddressActivity2.class));
                break;
        }

    }
    private void changeAddress(){
        HttpUtils utils= new HttpUtils();
        RequestParams params=new RequestParams();
        params.addBodyParameter("identifier",String.valueOf(BaseApplication.UserId));
        // Region and detail are joined with no separator, so region "A" with detail "B" is sent as
        // "AB".
        params.addBodyParameter("address", tv_basicinfo_local.getText().toString().trim()+et.getText().toString().trim());
        System.out.println("@@@@@@@@@@@@@@@@+"+(String.valueOf(BaseApplication.UserId)));
        System.out.println("@@@@@@@@@@@@@@@@+"+(tv_basicinfo_local.getText().toString().trim()));
        utils.send(HttpRequest.HttpMethod.POST, "http://api.example/App/UpdateUserInfo", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
               // The response body is parsed as JSON, and its "Data" value is handed to
               // LoginActivity.SAVE_USERINFO when Status is "success".
               String data= JSON.parseObject(responseInfo.result).getString("Data");
                String Status = JSON.parseObject(responseInfo.result).getString("Status");
                System.out.println("@@@@@@@@@@@@@@@@+" + (responseInfo.result));
               if(Status.equals("success")){
                   LoginActivity.SAVE_USERINFO(data,BasicinfoAddressActivity.this);
                   // The two parts are stored under separate keys so the next visit can restore
                   // the region and the detail separately; commit writes synchronously before
                   // finish.
                   SharedPreferences.Editor editer=sp.edit();
                   editer.putString("address",tv_basicinfo_local.getText().toString().trim());
                   editer.commit();
                   SharedPreferences.Editor editer2=sp.edit();
                   editer2.putString("address2",et.getText().toString().trim());
                   editer2.commit();
                   finish();
               }else{
                   // A non-success status shows the same server message as a network failure.
                   Toast.makeText(BasicinfoAddressActivity.this,"未连接至服务器，请稍后重试...",Toast.LENGTH_SHORT).show();
               }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                System.out.println("@@@@@@@@@@@@@@请求失败");
                Toast.makeText(BasicinfoAddressActivity.this,"未连接至服务器，请稍后重试...",Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The region is replaced by the "address" extra regardless of request or result code.
        tv_basicinfo_local.setText(data.getStringExtra("address"));
    }
}
