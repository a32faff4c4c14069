/*
 * Shows the details of one outlet, whose identifier arrives as the "id" extra. The detail is
 * fetched again in every onResume, so coming back from the login screen reloads it with the new
 * login state. The phone number is shown in full only to logged-in users and is masked otherwise;
 * the call button dials whatever the phone view shows, and it opens login for guests. The
 * favourite icon sends the identifier taken from the response to AddFavorites and reflects the
 * collected flag that the server returns.
 */
package com.pelmetro;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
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
import com.pelmetro.beans.FindExpressDetail;
import com.pelmetro.utils.AddFavorites;

/**
 * 找快递详情
 */
public class FindDeliveryDetialActivity extends BaseActivity {
    private ImageView img_delivery_collect,btn_delivery_call;
    /**
     * Identifier received from the list screen and sent as the request's identifier.
     */
    private int id;
    /**
     * Identifier taken from the loaded detail and used for favouriting; it stays 0 until the first
     * response arrives.
     */
    private int id_de;
    private FindExpressDetail findExpressDetail;

    private TextView tv_detial_name,tv_fuwu_type,tv_fuwu_produce,tv_deliver_type_name,tv_deliver_range,
            tv_deliver_com_name, tv_deliver_name,telephone,tv_fuwu_locale, tv_person_name, tv_detial_time,tv_lianxidianhua,tv_deliver_com;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_delivery_detial);
        initView();
        // Requires the launching intent to carry extras with an int "id"; a missing key reads as
        // 0.
        id=getIntent().getExtras().getInt("id");

        btn_delivery_call.setOnClickListener(this);
        img_back.setOnClickListener(this);

        txt_title.setText("找快递");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate makes the login and favourite state current each
        // time the screen returns to the front.
        getDeliverData();
    }

    @Override
    protected void initView() {
        super.initView();
        img_delivery_collect = (ImageView) findViewById(R.id.img_delivert_collect);
        btn_delivery_call= (ImageView) findViewById(R.id.btn_delivery_call);
        telephone = (TextView) findViewById(R.id.tv_person_tele);
        tv_detial_name= (TextView) findViewById(R.id.tv_detial_name);
        tv_fuwu_type= (TextView) findViewById(R.id.tv_fuwu_type);
        tv_fuwu_produce= (TextView) findViewById(R.id.tv_fuwu_produce);
        tv_deliver_type_name= (TextView) findViewById(R.id.tv_deliver_type_name);
        tv_deliver_name= (TextView) findViewById(R.id.tv_deliver_name);
        tv_deliver_range= (TextView) findViewById(R.id.tv_deliver_range);
        tv_fuwu_locale= (TextView) findViewById(R.id.tv_fuwu_locale);
        tv_deliver_com_name= (TextView) findViewById(R.id.tv_deliver_com_name);
        tv_person_name= (TextView) findViewById(R.id.tv_person_name);
        tv_detial_time= (TextView) findViewById(R.id.tv_detial_time);
        tv_lianxidianhua= (TextView) findViewById(R.id.tv_lianxidianhua);
        tv_deliver_com= (TextView) findViewById(R.id.tv_deliver_com);

        img_delivery_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(BaseApplication.isLogin){
                    // 4 is the favourite category code passed to AddFavorites together with the
                    // outlet's identifier and the icon to update.
                    AddFavorites.Collect(FindDeliveryDetialActivity.this,4,id_de,img_delivery_collect);//收藏接口
                }else{
                    openActivity(LoginActivity.class);
                }
            }
        });
    }

    /**
     * 详情页面
     */
    private void getDeliverData(){
        RequestParams params=new RequestParams();
        params.addBodyParameter("identifier", String.valueOf(id));
        // The user id lets the server fill in the collected flag for this user.
        params.addBodyParameter("userId", BaseApplication.UserId + "");
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://api.example/App/FindExpressDetail", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo.result!=null){
                    String Status = JSON.parseObject(responseInfo.result).getString("Status");
                    String Msg = JSON.parseObject(responseInfo.result).getString("Msg");
                    if(Status.equals("success")){
                        String Data = JSON.parseObject(responseInfo.result).getString("Data");
                        if(Data!=null){
                            System.out.println("@@@@@@@@"+responseInfo.result);
                            findExpressDetail= JSON.parseObject(Data,FindExpressDetail.class);
                            tv_detial_name.setText(findExpressDetail.getCompanyName());
                            if(findExpressDetail.getIsPickup()==1){
                                tv_fuwu_type.setText("是");
                            }else{
                                tv_fuwu_type.setText("否");
                            }
                            id_de=findExpressDetail.getIdentifier();
                            tv_fuwu_produce.setText(findExpressDetail.getAreaName());
                            tv_deliver_type_name.setText(findExpressDetail.getExpressTypeName());
                            tv_fuwu_locale.setText(findExpressDetail.getAddress());
                            tv_deliver_range.setText(findExpressDetail.getServiceRange());
                            tv_deliver_name.setText(findExpressDetail.getExpressCompanyName());
                            // The collected flag arrives as a string, and only the exact text
                            // "True" selects the collected icon.
                            if(findExpressDetail.getIsCollected().equals("True")){
                                img_delivery_collect.setBackgroundResource(R.mipmap.shoucangchenggong);
                            }else{
                                img_delivery_collect.setBackgroundResource(R.mipmap.sc);
                            }
                            if(findExpressDetail.getCompanyName()!=null){
                                tv_deliver_com_name.setText(findExpressDetail.getCompanyName());
                            }else{
                                tv_deliver_com_name.setText("");
                            }
                            String tele=findExpressDetail.getPersonTel();
                            if(tele == null || tele.equals("")){
                                telephone.setText("");
                            }else{
                                if(BaseApplication.isLogin){
                                    // The limit -1 keeps empty fields, so ",12345" splits into an
                                    // empty first part and "12345", and the second number is
                                    // shown.
                                    String []telephonenr=tele.split(",", -1);
                                    if(telephonenr[0].equals("")){
                                        telephone.setText(telephonenr[1]);
                                    }else{
                                        telephone.setText(telephonenr[0]);
                                    }
                                }else{
                                    // Guests see at most the first five characters followed by six
                                    // asterisks: "13812345678" becomes "13812******", and a
                                    // three-character value is shown whole before the mask.
                                    telephone.setText(tele.substring(0, Math.min(5, tele.length()))+"******");
                                }
                                if(findExpressDetail.getIsCollected().equals("True")){
                                    img_delivery_collect.setBackgroundResource(R.mipmap.shoucangchenggong);
                                }else{
                                    img_delivery_collect.setBackgroundResource(R.mipmap.sc);
                                }
                            }

                            tv_person_name.setText(findExpressDetail.getPerson());
                            tv_detial_time.setText(findExpressDetail.getTime());
                        }else{
                            Toast.makeText(FindDeliveryDetialActivity.this,Msg,Toast.LENGTH_LONG).show();
                        }
                    }else{
                        Toast.makeText(FindDeliveryDetialActivity.this,Msg,Toast.LENGTH_LONG).show();
                    }
                }else{
                    Toast.makeText(FindDeliveryDetialActivity.this,"无法连接服务器，请重试...",Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(FindDeliveryDetialActivity.this, "无法连接服务器，请重试...", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // BaseActivity receives the click first; this switch handles only the call button.
        super.onClick(v);
        switch (v.getId()){

            case R.id.btn_delivery_call://拨打电话
                if(BaseApplication.isLogin){
                    // Dials the text currently displayed; because this branch needs a login, the
                    // onResume refresh will have shown the unmasked number.
                    Intent intent=new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telephone.getText()));
                    // The dial intent gets its own task flag before the dialer is launched.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }else{
                    openActivity(LoginActivity.class);
                }

                break;
            default:
                break;
        }
    }
}
