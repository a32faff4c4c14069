/*
 * Shows one vehicle listing, chosen by the Identifier in the launching intent, and offers dialing,
 * matching and bookmarking. initView binds the views and click handlers once. onResume posts
 * Identifier and the stored user id to the detail endpoint, and the callback fills the views and
 * stores IsMatching and MobilePhone. The dial handler reads those two fields, so its behavior
 * depends on the last successful response.
 */
package com.pelmetro;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.pelmetro.beans.FindCarDetails;
import com.pelmetro.utils.AddFavorites;
import com.pelmetro.utils.GetCarType;
import com.pelmetro.utils.Logger.Timber;

public class FIndCarDetailsActivity extends BaseActivity {
    private TextView StartAddress,EndAddress,carnumber,cartype,carlength,carload,
            LinkMan,gongsi_geren,PhoneNumber,yunshutype,Time,aaa;
    private ImageView boda,collect;
    private Button peihuo;
    /**
     * Listing id from the intent, 0 when the extra is missing; it is sent in the request and
     * handed on to matching and bookmarking.
     */
    private int    Identifier;
    /**
     * Copied from each response; 1 means matching is still offered, which enables the 配货 button
     * and blocks dialing. It stays 0 until a response arrives.
     */
    private int IsMatching;
    private String MobilePhone;
    private LinearLayout tishi;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_car_details);
        initView();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Requesting here rather than in onCreate reloads the details every time the activity
        // resumes, including after returning from login or the matching window.
        FindVehicleList();
    }
    @Override
    protected void initView() {
        super.initView();
        txt_title.setText("找车");

        tishi= (LinearLayout) findViewById(R.id.tishi);
        aaa= (TextView) findViewById(R.id.aaa);
        String str1 = "点击";
        String str2 = "配货";
        String str3 = "，可推送您的联系方式给车主，增加成功机率，并可查看对方联系方式！";
        String sum = str1 + str2 + str3;
        SpannableStringBuilder style = new SpannableStringBuilder(sum);
        // Indices 2 to 4 cover exactly the two characters of str2, because str1 is two characters
        // long, so only the word 配货 takes the font color.
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font)), 2, 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        aaa.setText(style);
        Identifier=getIntent().getIntExtra("Identifier",0);
        System.out.println("@@@@@@@@@@@@@@@@+"+Identifier);
        Timber.d("呵呵呵你大爷第三"+Identifier);
        peihuo= (Button) findViewById(R.id.peihuo);
        boda= (ImageView) findViewById(R.id.boda);
        collect= (ImageView) findViewById(R.id.collect);
        StartAddress= (TextView) findViewById(R.id.StartAddress);
        EndAddress= (TextView) findViewById(R.id.EndAddress);
        carnumber= (TextView) findViewById(R.id.carnumber);
        cartype= (TextView) findViewById(R.id.cartype);
        carlength= (TextView) findViewById(R.id.carlength);
        carload= (TextView) findViewById(R.id.carload);
        LinkMan= (TextView) findViewById(R.id.LinkMan);
        gongsi_geren= (TextView) findViewById(R.id.gongsi_geren);
        PhoneNumber= (TextView) findViewById(R.id.PhoneNumber);
        yunshutype= (TextView) findViewById(R.id.yunshutype);
        Time= (TextView) findViewById(R.id.Time);
        boda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Logged-out users are sent to login; logged-in users can dial only when
                // IsMatching is not 1, otherwise they get a toast.
                if (BaseApplication.isLogin){
                    if (IsMatching==1){
                        Toast.makeText(FIndCarDetailsActivity.this,"配货之后才能联系对方",Toast.LENGTH_SHORT).show();

                    }else {
                        // 用intent启动拨打电话
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + MobilePhone));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }else {
                    openActivity(LoginActivity.class);
                }
            }
        });
        peihuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle=new Bundle();
                bundle.putInt("Identifier",Identifier);
                // Hands the same Identifier to the matching window; this button is made
                // unclickable whenever the response has IsMatching other than 1.
                openActivity(FindGoodsDetialWindowsActivity.class,bundle);
            }
        });
        collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BaseApplication.isLogin){
                    AddFavorites.Collect(FIndCarDetailsActivity.this,9,Identifier,collect);
                }else {
                    openActivity(LoginActivity.class);
                }
            }
        });

    }
    private void FindVehicleList(){
        HttpUtils http=new HttpUtils();
        RequestParams params=new RequestParams();
        // Both ids go as string form-body fields; UserId is sent as whatever BaseApplication
        // holds, with no login check here.
        params.addBodyParameter("Identifier",""+Identifier);
        params.addBodyParameter("userId",""+ BaseApplication.UserId);
        System.out.println("@@@@@@@@@@@@@@@@+"+ BaseApplication.UserId);
        http.send(HttpRequest.HttpMethod.POST, "http://api.logistics.example/App/FindVehicleDetail", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // A null body is treated like a network failure and shows the same retry message
                // as onFailure.
                if (responseInfo.result!=null){
                    Timber.d(responseInfo.result);
                    // The response is an envelope of Status, Msg and Data; only Status "success"
                    // with a non-null Data fills the screen, and every other case toasts Msg.
                    String	Status= JSON.parseObject(responseInfo.result).getString("Status");
                    String	Msg= JSON.parseObject(responseInfo.result).getString("Msg");
                    if (Status.equals("success")){
                        String Data= JSON.parseObject(responseInfo.result).getString("Data");
                        if (Data!=null){
                            FindCarDetails	 findCarDetails=JSON.parseObject(Data,FindCarDetails.class);
                            StartAddress.setText(""+findCarDetails.getDepartureAddress());
                            EndAddress.setText(""+findCarDetails.getDestinationAddress());
                            if (findCarDetails.getNameCHN()==null){
                                carnumber.setText("");
                            }else {
                                carnumber.setText(""+findCarDetails.getNameCHN());
                            }

                            // IsLTL 1 shows 整车 (full load); any other value shows 零担 (less than
                            // load).
                            if (findCarDetails.getIsLTL()==1){
                                yunshutype.setText("整车");
                            }else {
                                yunshutype.setText("零担");
                            }
                            // IsCollected is compared to the string "True", so the bookmark icon
                            // follows server state on every reload.
                            if (findCarDetails.getIsCollected().equals("True")){
                                collect.setBackgroundResource(R.mipmap.shoucangchenggong);
                            }else {
                                collect.setBackgroundResource(R.mipmap.sc);
                            }
                            Time.setText(findCarDetails.getReleaseTime());
                            cartype.setText(GetCarType.getCarType(findCarDetails.getVehicleType()));
                            carlength.setText(""+findCarDetails.getLength()+"m");
                            carload.setText(""+findCarDetails.getWeight()+"t");
                            // UserType 2 shows the personal name in the company/person slot; any
                            // other type shows the company name.
                            if (findCarDetails.getUserType()==2){
                                gongsi_geren.setText(""+findCarDetails.getCompellation());
                            }else {
                                gongsi_geren.setText(""+findCarDetails.getCompany());
                            }
                            LinkMan.setText(""+findCarDetails.getCompellation());
                            IsMatching=findCarDetails.getIsMatching();
                            MobilePhone=findCarDetails.getMobilePhone();
                            // This block styles the button and hint for every user; the isLogin
                            // block below repeats the button styling and adds the phone display.
                            if (IsMatching==1){
                                peihuo.setBackgroundColor(Color.parseColor("#FE4C1C"));
                                peihuo.setText("配货");
                                peihuo.setClickable(true);
                                tishi.setVisibility(View.VISIBLE);
                            }else {
                                peihuo.setBackgroundColor(Color.parseColor("#AAAAAA"));
                                peihuo.setText("已配货");
                                peihuo.setClickable(false);
                                tishi.setVisibility(View.GONE);
                            }
                            if (BaseApplication.isLogin){
                                if (IsMatching==1){
                                    peihuo.setBackgroundColor(Color.parseColor("#FE4C1C"));
                                    peihuo.setText("配货");
                                    peihuo.setClickable(true);

                                    // Numbers longer than seven characters are masked: an
                                    // 11-character 12345678901 shows as 1234567****. Numbers of
                                    // seven or fewer are not written here, so PhoneNumber keeps
                                    // its previous text.
                                    if (MobilePhone.length() > 7) {
                                        if (MobilePhone.length() > 7) {
                                            PhoneNumber.setText(MobilePhone.substring(0, 7) + "****");
                                        }else {
                                            PhoneNumber.setText(MobilePhone);
                                        }
                                    }
                                }else {
                                    peihuo.setBackgroundColor(Color.parseColor("#AAAAAA"));
                                    peihuo.setText("已配货");
                                    peihuo.setClickable(false);
                                    // Once matching is no longer offered, a logged-in user sees
                                    // the full number unmasked.
                                    PhoneNumber.setText(MobilePhone);
                                }

                            }else {
                                // Logged-out users get the masked form under the same length rule,
                                // whatever IsMatching is.
                                if (MobilePhone.length() > 7) {
                                    if (MobilePhone.length() > 7) {
                                        PhoneNumber.setText(MobilePhone.substring(0, 7) + "****");
                                    }else {
                                        PhoneNumber.setText(MobilePhone);
                                    }
                                }
                            }

                        }else {
                            Toast.makeText(FIndCarDetailsActivity.this,Msg,Toast.LENGTH_SHORT).show();
                        }
                    }
                    else {
                        Toast.makeText(FIndCarDetailsActivity.this,Msg,Toast.LENGTH_SHORT).show();
                    }

                }else {
                    Toast.makeText(FIndCarDetailsActivity.this,"未连接至服务器，请稍后重试...",Toast.LENGTH_SHORT).show();
                }
                System.out.println(responseInfo.result);
            }
            @Override
            public void onFailure(HttpException e, String s) {
                // Transport errors show the same message as a null body, and the views keep
                // whatever they showed before.
                Toast.makeText(FIndCarDetailsActivity.this,"未连接至服务器，请稍后重试...",Toast.LENGTH_SHORT).show();
            }
        });
    }


}
