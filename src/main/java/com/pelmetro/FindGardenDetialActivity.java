/*
 * Shows the details of one logistics park, identified by the int extra "id", and lets the user
 * call its contact or add it to their favorites. onCreate reads the id, binds the views and sets
 * the title. Every onResume POSTs the id and the current user id to the server, parses the JSON
 * reply and fills the views. The reply also sets id_gr, used by the favorite button, and teleNum,
 * used by the call button. Until a reply has arrived, those two fields keep their defaults, 0 and
 * null.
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
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.squareup.picasso.Picasso;
import com.pelmetro.base.BaseActivity;
import com.pelmetro.base.BaseApplication;
import com.pelmetro.beans.FindLogisticsParkDetail;
import com.pelmetro.utils.AddFavorites;
import com.pelmetro.utils.Logger.Timber;

public class FindGardenDetialActivity extends BaseActivity {

    private TextView tv_garden_time_nr;
    private TextView tv_garden_address_nr;
    private TextView tv_garden_com_nr;
    private TextView tv_garden_changdi_num;
    private TextView tv_garden_changdi_num2;
    private TextView tv_garden_changdi_units;
    private TextView tv_garden_mj_num;
    private TextView tv_garden_mj_num2;
    private TextView tv_garden_com_num;
    private TextView tv_garden_in_com_num;
    private TextView tv_garden_local_neirong;
    private TextView tv_person_garden_name;
    private TextView tv_person_garden_tele;
    private TextView tv_garden_type_neirong;
    private ImageView collect, call;
    private TextView message;
    private TextView telephone;
    private ImageView img_garden_photo;
    private TextView tv_garden_detial_name;
    private TextView tv_garden_fanwei_num;
    private TextView tv_garden_zhuti_type;
    /**
     * Last parsed reply, replaced on every successful load.
     */
    private FindLogisticsParkDetail findLogisticsParkDetail;
    /**
     * Number to dial. It is only assigned when the user is logged in at load time; otherwise it
     * stays as it was.
     */
    private String teleNum;
    /**
     * Park id taken from the launching intent and sent as the request's Identifier.
     */
    private int id;
    /**
     * Identifier echoed back in the reply; the favorite button sends this value, not id.
     */
    private int id_gr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_garden_detial);
        // getExtras() must be non-null, so the activity has to be started with extras; a missing
        // "id" key reads as 0.
        id = getIntent().getExtras().getInt("id");
        initView();
        initData();

        // Clicks on the call button and the back image go to onClick below; the favorite button
        // gets its own listener in initView.
        call.setOnClickListener(this);
        img_back.setOnClickListener(this);
        call.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means that returning from LoginActivity shows the logged-in
        // view: an unmasked phone number, a set teleNum and a collected state for that user.
        FindLogisticsParkDetail();
    }

    @Override
    protected void initView() {
        super.initView();
        collect = (ImageView) findViewById(R.id.img_garden_collect);
        call = (ImageView) findViewById(R.id.btn_garden_call);
        message = (TextView) findViewById(R.id.tv_garden_miaoshu);
        telephone = (TextView) findViewById(R.id.tv_person_garden_tele);

        tv_garden_detial_name = (TextView) findViewById(R.id.tv_garden_detial_name);
        tv_garden_type_neirong = (TextView) findViewById(R.id.tv_garden_type_neirong);
        tv_garden_local_neirong = (TextView) findViewById(R.id.tv_garden_local_neirong);
        tv_garden_com_num = (TextView) findViewById(R.id.tv_garden_com_num);
        tv_garden_in_com_num = (TextView) findViewById(R.id.tv_garden_in_com_num);
        tv_garden_mj_num = (TextView) findViewById(R.id.tv_garden_mj_num);
        tv_garden_mj_num2 = (TextView) findViewById(R.id.tv_garden_mj_num2);
        tv_garden_changdi_num = (TextView) findViewById(R.id.tv_garden_changdi_num);
        tv_garden_changdi_num2 = (TextView) findViewById(R.id.tv_garden_changdi_num2);
        tv_garden_zhuti_type = (TextView) findViewById(R.id.tv_garden_zhuti_type);
        tv_garden_com_nr = (TextView) findViewById(R.id.tv_garden_com_nr);
        tv_person_garden_name = (TextView) findViewById(R.id.tv_person_garden_name);
        tv_person_garden_tele = (TextView) findViewById(R.id.tv_person_garden_tele);
        tv_garden_time_nr = (TextView) findViewById(R.id.tv_garden_time_nr);
        tv_garden_fanwei_num = (TextView) findViewById(R.id.tv_garden_fanwei_num);
        img_garden_photo = (ImageView) findViewById(R.id.img_garden_photo);
        tv_garden_address_nr = (TextView)findViewById(R.id.tv_garden_address_nr);
        tv_garden_changdi_units = (TextView)findViewById(R.id.tv_garden_changdi_units);
        // Guests are sent to the login screen. Logged-in users toggle the favorite with the
        // server-side identifier and the icon view, so the icon can be updated there.
        collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BaseApplication.isLogin) {
                    Timber.d("收藏");
                    AddFavorites.Collect(FindGardenDetialActivity.this, 6, id_gr, collect);
                } else {
                    openActivity(LoginActivity.class);
                }
            }
        });
    }


    @Override
    protected void initData() {
        super.initData();
        txt_title.setText("找园区");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_garden_call:
                if (BaseApplication.isLogin) {
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // has to press call.
                    Intent phone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + teleNum));
                    phone.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(phone);
                } else {
                    openActivity(LoginActivity.class);
                }
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    private void FindLogisticsParkDetail() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("Identifier", String.valueOf(id));
        params.addBodyParameter("userId", BaseApplication.UserId + "");
        // The reply is a JSON object with Status, Msg and Data. Data holds the park as a nested
        // JSON string, which is mapped onto FindLogisticsParkDetail.
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://api.example/App/FindLogisticsParkDetail", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // A null body is treated like a network failure and shows the same fixed toast as
                // onFailure.
                if (responseInfo.result != null) {
                    String Status = JSON.parseObject(responseInfo.result).getString("Status");
                    String Msg = JSON.parseObject(responseInfo.result).getString("Msg");
                    // Any status other than "success" shows the server's Msg as a long toast and
                    // leaves the views unchanged.
                    if (Status.equals("success")) {
                        System.out.println("@@@@@@@@"+responseInfo.result);
                        String Data = JSON.parseObject(responseInfo.result).getString("Data");
                        if (Data != null) {
                            findLogisticsParkDetail = JSON.parseObject(Data, FindLogisticsParkDetail.class);
                            tv_garden_detial_name.setText(findLogisticsParkDetail.getName());
                            tv_garden_type_neirong.setText(findLogisticsParkDetail.getLPTypeName());
                            tv_garden_local_neirong.setText(findLogisticsParkDetail.getAreaName());
                            // Concatenating a null count gives the string "null", which is shown
                            // as 0 instead.
                            String ExistEnterprisesNum=""+findLogisticsParkDetail.getExistEnterprisesNum();
                            if(ExistEnterprisesNum ==("0")||ExistEnterprisesNum.equals("null")){
                                tv_garden_com_num.setText("0");
                            }
                            else{
                                tv_garden_com_num.setText(ExistEnterprisesNum);
                            }

                            String EnterprisesNum=""+findLogisticsParkDetail.getEnterprisesNum();
                            if(EnterprisesNum==("0")||EnterprisesNum.equals("null")){
                                tv_garden_in_com_num.setText("0");
                            }
                            else{
                                tv_garden_in_com_num.setText(EnterprisesNum);
                            }
                            tv_garden_mj_num.setText(findLogisticsParkDetail.getLPArea()+"");
                            tv_garden_mj_num2.setText(findLogisticsParkDetail.getLPAreaRemaind()+"");
                            // The same null-to-0 rule applies to both site areas; a present value
                            // is shown as the server sent it.
                            String CDArea = findLogisticsParkDetail.getCDArea() + "";
                            if (CDArea.equals("null")) {
                                tv_garden_changdi_num.setText("0");
                            } else {
                                tv_garden_changdi_num.setText(CDArea);
                            }
                            String CCArea = findLogisticsParkDetail.getCCArea() + "";
                            if (CCArea.equals("null")) {
                                tv_garden_changdi_num2.setText("0");
                            } else {
                                tv_garden_changdi_num2.setText(CCArea);
                            }

                            id_gr = findLogisticsParkDetail.getIdentifier();
                            tv_garden_fanwei_num.setText(findLogisticsParkDetail.getFSrangeName());
                            tv_garden_zhuti_type.setText(findLogisticsParkDetail.getXingBanName());
                            String meg = findLogisticsParkDetail.getDescription();
                            // A missing description, either a real null or the literal text
                            // "null", shows a fixed placeholder.
                            if(meg == null || meg.equals("null")){
                                message.setText("暂时没有添加");
                            }else{
                                // fromHtml parses the markup, and concatenation turns the result
                                // into plain text, prefixed with two full-width spaces as an
                                // indent.
                                message.setText("　　"+Html.fromHtml(meg));
                            }


                            // Picasso loads the image asynchronously and shows the nopic drawable
                            // if loading fails; when there is no path, the image view is removed
                            // from the layout.
                            if (findLogisticsParkDetail.getLPImgPath() != null) {
                                Picasso.with(FindGardenDetialActivity.this).load(findLogisticsParkDetail.getLPImgPath()).error(R.drawable.nopic).into(img_garden_photo);
                            } else {
                                img_garden_photo.setVisibility(View.GONE);
                            }

                            tv_garden_com_nr.setText(findLogisticsParkDetail.getCompanyName());
                            tv_person_garden_name.setText(findLogisticsParkDetail.getPerson());
                            tv_garden_address_nr.setText(findLogisticsParkDetail.getAddress());
                            // PersonTel may hold several numbers separated by commas, and a part
                            // may hold alternatives separated by slashes.
                            String time = findLogisticsParkDetail.getPersonTel();
                            // The raw string is shown first; the branches below may replace it
                            // with a single number or a masked one.
                            tv_person_garden_tele.setText(time);
                            try {
                                if (BaseApplication.isLogin) {
                                    // Example: "0571-1234/5678,13800000000" gives times[0] =
                                    // "0571-1234/5678", so teleNum = "0571-1234" while the label
                                    // keeps the full raw string. For ",13800000000" the first part
                                    // is empty, so teleNum and the label become "13800000000".
                                    String times[] = time.split(",");
                                    if (!(times[0].equals("")) && times[0] != null) {
                                        if (times[0].indexOf("/") != -1) {
                                            String tele[] = times[0].split("/");
                                            teleNum = tele[0];
                                        } else {
                                            teleNum = times[0];
                                            tv_person_garden_tele.setText(teleNum);
                                        }
                                    } else {
                                        // This branch needs at least two comma parts. An empty
                                        // PersonTel splits to one empty part, so times[1] throws,
                                        // and the catch below leaves teleNum as it was.
                                        teleNum = times[1];
                                        tv_person_garden_tele.setText(teleNum);
                                    }
                                } else {
                                    // Guests only see the first seven digits
                                    if (time != null &&time.length() > 7) {
                                        tv_person_garden_tele.setText(time.substring(0, 7) + "****");
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            tv_garden_time_nr.setText(findLogisticsParkDetail.getReleaseTime());
                            String collects = findLogisticsParkDetail.getIsCollected();
                            // Only the exact string "True" shows the collected icon; any other
                            // value shows the uncollected one.
                            if (collects.equals("True")) {
                                collect.setBackgroundResource(R.mipmap.shoucangchenggong);
                            } else {
                                collect.setBackgroundResource(R.mipmap.sc);
                            }
                        } else {
                            // Success with no Data is reported with the server's Msg, like a
                            // failed status.
                            Toast.makeText(FindGardenDetialActivity.this, Msg, Toast.LENGTH_LONG).show();
                        }
                    } else {

                        Toast.makeText(FindGardenDetialActivity.this, Msg, Toast.LENGTH_LONG).show();

                    }
                } else {
                    Toast.makeText(FindGardenDetialActivity.this, "无法连接服务器，请重试...", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Transport errors show a fixed toast. There is no retry; the next onResume sends
                // the request again.
                Toast.makeText(FindGardenDetialActivity.this, "无法连接服务器，请重试...", Toast.LENGTH_LONG).show();
            }
        });
    }
}
