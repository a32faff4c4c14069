/*
 * Shows one job posting fetched from the server by the integer "identifier" extra. onCreate binds
 * every view, wires the back icon to finish the activity, and then issues the request. The
 * asynchronous callback copies the fields of Data into the text views. Whether the dial icon
 * appears depends on a non-empty PersonTel. Login state decides between the full number with a
 * working dial button and a masked number.
 */
package com.pelmetro;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.pelmetro.base.BaseActivity;
import com.pelmetro.base.BaseApplication;

public class FindRecruitmentDetailsActivity extends BaseActivity {

    private ImageView back;
    private TextView title, CompanyName, JobName, RecruitmentNum, Age, JobProperty, JobAge, Education, JobAddress,
            eleaseTime, UptoTime, Money, MoneySystem, JobZhize, Renzhizige, LinkMan, Address, PhoneNumber;

    /**
     * Posting key from the intent, sent to the server in lowercase as "identifier".
     */
    private int identifier;
    private ImageView boda;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_recruitment_details);
        // Registers this activity with the application instance through addActivity.
        BaseApplication.instance.addActivity(this);

        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        title.setText("找招聘");
        // Falls back to 0 when the caller sent no "identifier" extra.
        identifier = getIntent().getIntExtra("identifier", 0);
        System.out.println("@@@@@@@@@@@@@@@@+" + identifier);
        CompanyName = (TextView) findViewById(R.id.CompanyName);
        JobName = (TextView) findViewById(R.id.JobName);
        RecruitmentNum = (TextView) findViewById(R.id.RecruitmentNum);
        Age = (TextView) findViewById(R.id.Age);
        JobProperty = (TextView) findViewById(R.id.JobProperty);
        JobAge = (TextView) findViewById(R.id.JobAge);
        Education = (TextView) findViewById(R.id.Education);
        JobAddress = (TextView) findViewById(R.id.JobAddress);
        eleaseTime = (TextView) findViewById(R.id.eleaseTime);
        UptoTime = (TextView) findViewById(R.id.UptoTime);
        Money = (TextView) findViewById(R.id.Money);
        MoneySystem = (TextView) findViewById(R.id.MoneySystem);
        JobZhize = (TextView) findViewById(R.id.JobZhize);
        Renzhizige = (TextView) findViewById(R.id.Renzhizige);
        LinkMan = (TextView) findViewById(R.id.LinkMan);
        Address = (TextView) findViewById(R.id.Address);
        PhoneNumber = (TextView) findViewById(R.id.PhoneNumber);
        boda = (ImageView) findViewById(R.id.boda);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FindRecruitmentDetailsActivity.this.finish();
            }
        });
        // Called last, so every view the callback writes to is already bound.
        FindEmploymentList();
    }

    private void FindEmploymentList() {
        // Uses a fresh HttpUtils per request instead of the shared BaseApplication.utils.
        HttpUtils utils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("identifier", identifier + "");
        utils.send(HttpRequest.HttpMethod.POST, "http://app.example/App/FindEmploymentDetail", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo.result != null) {
                    System.out.println(responseInfo.result);
                    String Status = JSON.parseObject(responseInfo.result).getString("Status");
                    String Msg = JSON.parseObject(responseInfo.result).getString("Msg");
                    // Only the exact string "success" counts as success; anything else shows Msg.
                    if (Status.equals("success")) {
                        String Data = JSON.parseObject(responseInfo.result).getString("Data");
                        if (Data != null) {
                            // Data is parsed once here and reused for every field below.
                            JSONObject jsonObject = JSON.parseObject(Data);
                            CompanyName.setText(jsonObject.getString("Company"));
                            JobName.setText(jsonObject.getString("JobTitle"));
                            RecruitmentNum.setText(jsonObject.getString("Numbers"));
                            Age.setText(jsonObject.getString("Age"));
                            JobProperty.setText(jsonObject.getString("Industry"));
                            // Work years are shown with the year suffix "年" appended.
                            JobAge.setText(jsonObject.getString("WorkYears") + "年");
                            Education.setText(jsonObject.getString("EducationName"));
                            JobAddress.setText(jsonObject.getString("WorkPlace"));
                            eleaseTime.setText(jsonObject.getString("ReleaseTime"));
                            UptoTime.setText(jsonObject.getString("EndTime"));
                            Money.setText(jsonObject.getString("PayName"));
                            MoneySystem.setText(jsonObject.getString("SalarySystem"));
                            // The job description is rendered as HTML, so markup in it shows as
                            // styled text.
                            JobZhize.setText(Html.fromHtml(jsonObject.getString("JobContent")));
                            Renzhizige.setText(jsonObject.getString("JobRequirement"));
                            LinkMan.setText(jsonObject.getString("Person"));
                            Address.setText(jsonObject.getString("Address"));
                            // A missing phone number becomes an empty string, so the length checks
                            // below can treat both cases alike.
                            String s = jsonObject.getString("PersonTel") != null ? jsonObject.getString("PersonTel") : "";
                            // With no contact number there is nothing to dial, so the dial icon is
                            // hidden.
                            if (s.length() == 0) {
                                boda.setVisibility(View.GONE);
                            } else {
                                boda.setVisibility(View.VISIBLE);
                            }
                            // The dial listener is attached only when the user is logged in at
                            // load time; guests get no click handler on the icon.
                            if (BaseApplication.isLogin) {
                                //拨打电话
                                PhoneNumber.setText(s);
                                boda.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Login is checked again at tap time because the state
                                        // read at load time may have changed since.
                                        if (BaseApplication.isLogin) {
                                            // s is captured by the listener; ACTION_DIAL opens the
                                            // dialer prefilled and does not place the call.
                                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + s));
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(intent);

                                        } else {
                                            openActivity(LoginActivity.class);
                                        }
                                    }
                                });
                            } else {
                                // Guests with a number longer than seven characters see its first
                                // seven plus "****", so "12345678901" becomes "1234567****".
                                if (s.length() > 7) {
                                    if (s.length() > 7) {
                                        PhoneNumber.setText(s.substring(0, 7) + "****");
                                    } else {
                                        PhoneNumber.setText(s);
                                    }
                                }
                            }
                        } else {
                            // Success without Data shows the server's Msg.
                            Toast.makeText(FindRecruitmentDetailsActivity.this, Msg, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(FindRecruitmentDetailsActivity.this, Msg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A null body gets the same connection message as a transport failure.
                    Toast.makeText(FindRecruitmentDetailsActivity.this, "未连接至服务器，请稍后重试...", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Transport errors show a short toast and leave the fields unfilled.
                Toast.makeText(FindRecruitmentDetailsActivity.this, "未连接至服务器，请稍后重试...", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
