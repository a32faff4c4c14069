/*
 * Loads one bidding notice by the identifier passed in the launching intent and fills the labels,
 * a contact phone row and an HTML body shown in a WebView. The request runs in onResume, so the
 * page fetches again each time it returns to the front, for example after the login screen opened
 * by the collect or call buttons. The response sets the Identifier field and the telephone text,
 * which those buttons later use. The phone number is masked unless the user is logged in.
 */
package com.pelmetro;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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
import com.pelmetro.beans.FindBiddingDetail;
import com.pelmetro.utils.AddFavorites;

public class FindZhaoBiaoDetialActivity extends BaseActivity {

    private FindBiddingDetail findBiddingDetail;
    private WebView tv_zhaobiao_message;
    private TextView tv_zhaobiao_detial_name, tv_zhaobiao_xiangmu, tv_zhaobiao_type, tv_zhaobiao_start, tv_zhaobiao_end,
            tv_zhaobiao_person_name, tv_zhaobiao_com_name, tv_zhaobiao_detial_time, tv_lianxidianhua;
    private ImageView collect, call;
    /**
     * Identifier sent in the request, read from the launching extras under "id".
     */
    private int id;
    private TextView telephone;
    /**
     * Identifier returned by the server and used as the item key when adding to favorites; it
     * stays zero until a detail response arrives.
     */
    private int Identifier;
    /**
     * Script appended after the HTML body; it runs after the images above it are parsed, stretches
     * every img to full width and clears the text indent on each image and its parent.
     */
    public static String geshi = "<script>\n" +
            "    var img = document.getElementsByTagName(\"img\");\n" +
            "    for (var i = 0; i < img.length; i++) {\n" +
            "        img[i].style.width = \"100%\";\n" +
            "        img[i].style.textIndent = \"0\";\n" +
            "        img[i].parentNode.style.textIndent = \"0\";\n" +
            "    }\n" +
            "\n" +
            "\n" +
            "</script>\n";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_zhao_biao_detial);
        // The extras are expected to be non-null; the list screen puts "id" in the bundle it
        // passes.
        id = getIntent().getExtras().getInt("id");
        initView();
        initData();
        img_back.setOnClickListener(this);
        collect.setOnClickListener(this);
        call.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        txt_title.setText("找招标");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate has set id and found the views, and again on every return to this
        // screen.
        FindBiddingDetail();
    }

    @Override
    protected void initView() {
        super.initView();
        tv_zhaobiao_message = new WebView(this);
        telephone = (TextView) findViewById(R.id.tv_person_zhaobiao_tele);
        collect = (ImageView) findViewById(R.id.img_zhaobiao_collect);
        call = (ImageView) findViewById(R.id.btn_zhaobiao_call);
        tv_zhaobiao_detial_name = (TextView) findViewById(R.id.tv_zhaobiao_detial_name);
        tv_zhaobiao_xiangmu = (TextView) findViewById(R.id.tv_zhaobiao_xiangmu);
        tv_zhaobiao_type = (TextView) findViewById(R.id.tv_zhaobiao_type);
        tv_zhaobiao_start = (TextView) findViewById(R.id.tv_zhaobiao_start);
        tv_zhaobiao_end = (TextView) findViewById(R.id.tv_zhaobiao_end);
        tv_zhaobiao_message = (WebView) findViewById(R.id.tv_zhaobiao_message);
        tv_zhaobiao_person_name = (TextView) findViewById(R.id.tv_zhaobiao_person_name);
        tv_zhaobiao_com_name = (TextView) findViewById(R.id.tv_zhaobiao_com_name);
        tv_zhaobiao_detial_time = (TextView) findViewById(R.id.tv_zhaobiao_detial_time);
        tv_lianxidianhua = (TextView) findViewById(R.id.tv_lianxidianhua);
    }

    private void FindBiddingDetail() {
        RequestParams params = new RequestParams();

        params.addBodyParameter("identifier", String.valueOf(id));
        params.addBodyParameter("userId", BaseApplication.UserId + "");
        System.out.println("@@@@@@@@@@@@@@@@+" + String.valueOf(id));
        System.out.println("@@@@@@@@@@@@@@@@+" + BaseApplication.UserId);
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://api.logistics.example/App/FindBiddingDetail", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo.result != null) {
                    String Status = JSON.parseObject(responseInfo.result).getString("Status");
                    String Msg = JSON.parseObject(responseInfo.result).getString("Msg");
                    if (Status.equals("success")) {

                        String Data = JSON.parseObject(responseInfo.result).getString("Data");
                        if (Data != null) {
                            System.out.println("@@@@@@@@@@@@@@@@+" + responseInfo.result);
                            // Data holds a single JSON object, which is mapped to
                            // FindBiddingDetail.
                            findBiddingDetail = JSON.parseObject(Data, FindBiddingDetail.class);
                            tv_zhaobiao_detial_name.setText(findBiddingDetail.getCompany());
                            tv_zhaobiao_xiangmu.setText(findBiddingDetail.getBidTitle());
                            tv_zhaobiao_type.setText(findBiddingDetail.getBidTypeName());
                            tv_zhaobiao_start.setText(findBiddingDetail.getBeginTime());
                            tv_zhaobiao_end.setText(findBiddingDetail.getEndTime());
                            String url = findBiddingDetail.getBidContent();
                            Identifier = findBiddingDetail.getIdentifier();
                            tv_zhaobiao_person_name.setText(findBiddingDetail.getPerson());
                            tv_zhaobiao_com_name.setText(findBiddingDetail.getCompany());
                            String tele = findBiddingDetail.getPersonTel();
                            // With no phone number, the whole contact row and the call button are
                            // hidden.
                            if (tele == null || tele.equals("")) {
                                telephone.setVisibility(View.GONE);
                                tv_lianxidianhua.setVisibility(View.GONE);
                                call.setVisibility(View.GONE);
                            } else {
                                if (BaseApplication.isLogin) {
                                    telephone.setText(tele);
                                } else {
                                    // Guests see at most the first 7 characters followed by ****;
                                    // for example, "12345678901" shows as "1234567****", and a
                                    // 5-character number keeps all 5 characters before the stars.
                                    telephone.setText(tele.substring(0, Math.min(7, tele.length())) + "****");
                                }
                            }
                            // IsCollected is read from the raw JSON, compared with the string
                            // "True", and picks the saved or unsaved icon.
                            if (JSON.parseObject(Data).getString("IsCollected").equals("True")) {
                                collect.setBackgroundResource(R.mipmap.shoucangchenggong);
                            } else {
                                collect.setBackgroundResource(R.mipmap.sc);
                            }

                            tv_zhaobiao_message.getSettings().setJavaScriptEnabled(true);// 设置Js解析
                            tv_zhaobiao_message.getSettings().setSupportZoom(true);
                            tv_zhaobiao_message.getSettings().setBuiltInZoomControls(true);
                            // Empty base and history URLs are passed, and the content is the body
                            // HTML followed by geshi, so the script sees every image in the body.
                            tv_zhaobiao_message.loadDataWithBaseURL("", url + geshi, "text/html; charset=UTF-8", "UTF-8", "");
                            tv_zhaobiao_message.setWebViewClient(new WebViewClient() {
                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                    return false;
                                }
                            });

                            tv_zhaobiao_detial_time.setText(findBiddingDetail.getReleaseTime());

                        }else{
                            Toast.makeText(FindZhaoBiaoDetialActivity.this, Msg, Toast.LENGTH_LONG).show();
                        }
                    }else{
                        Toast.makeText(FindZhaoBiaoDetialActivity.this, Msg, Toast.LENGTH_LONG).show();
                    }
                }else{
                    Toast.makeText(FindZhaoBiaoDetialActivity.this, "无法连接服务器，请重试..", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(FindZhaoBiaoDetialActivity.this, "无法连接服务器，请重试..", Toast.LENGTH_LONG).show();
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_zhaobiao_collect:
                if (BaseApplication.isLogin) {
                    AddFavorites.Collect(FindZhaoBiaoDetialActivity.this, 34, Identifier, collect);
                } else {
                    // Guests are sent to the login screen; when they come back, onResume reloads
                    // the page.
                    openActivity(LoginActivity.class);
                }
                break;
            case R.id.btn_zhaobiao_call:
                if (BaseApplication.isLogin) {
                    // Dials the text in the phone label; only logged-in users reach this, and for
                    // them the label holds the unmasked number from the last load.
                    Intent intent = new Intent("android.intent.action.DIAL", Uri
                            .parse("tel:" + telephone.getText()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    openActivity(LoginActivity.class);
                }
                break;

            case R.id.back:
                finish();
                break;
        }
    }
}
