/*
 * Shows the details of one finance entry, fetched by POST with the identifier from the "id" extra
 * and the current user id. The fetch runs in onResume, so the details, the phone masking and the
 * favorite icon reload each time the screen comes back to the foreground, for example after the
 * login screen. The response fills the text views and stores the entry's identifier in id_fin for
 * the favorite action. The contact number is shown in full only when logged in and is masked
 * otherwise. The favorite and call buttons open the login screen when no one is logged in.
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
import com.pelmetro.beans.FindFinanceDetail;
import com.pelmetro.utils.AddFavorites;
import com.pelmetro.utils.Logger.Timber;

public class FindFinanceDetialActivity extends BaseActivity {
    private TextView tv_finance_name;
    private ImageView img_collect;
    private TextView tv_finance_type_nr;
    private TextView tv_finance_place_nr;
    private TextView tv_finance_address_nr;
    private TextView tv_finance_new_activity_nr;
    private TextView tv_finance_com_name;
    private TextView tv_finance_person_name;
    private TextView tv_finance_person_tele;
    private TextView tv_finance_time;
    private TextView tv_finance_jigou_type_nr;
    private FindFinanceDetail findFinanceDetail;
    /**
     * id is the requested identifier from the Intent, defaulting to 0 when the extra is missing.
     * id_fin is the identifier returned by the server and is 0 until a response arrives.
     */
    private int id, id_fin;
    private ImageView btn_finance_call;
    private TextView tv_lianxidianhua;
    private String teleNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_finance_detial);
        // Read in onCreate so that it is set before the first onResume fetch.
        id = getIntent().getIntExtra("id", 0);
        initView();
        initData();
        img_collect.setOnClickListener(this);
        btn_finance_call.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Timber.d("调用了这里");
        // Fetching here rather than once in onCreate makes a login done on another screen show up
        // on return: the full number and the user's collected state.
        getFindFinanceDetail();
    }

    @Override
    protected void initView() {
        super.initView();
        tv_finance_name = ((TextView) findViewById(R.id.tv_finance_name));
        img_collect = (ImageView) findViewById(R.id.img_finance_collect);
        tv_finance_type_nr = ((TextView) findViewById(R.id.tv_finance_type_nr));
        tv_finance_place_nr = ((TextView) findViewById(R.id.tv_finance_place_nr));
        tv_finance_address_nr = ((TextView) findViewById(R.id.tv_finance_address_nr));
        tv_finance_new_activity_nr = ((TextView) findViewById(R.id.tv_finance_new_activity_nr));
        tv_finance_com_name = ((TextView) findViewById(R.id.tv_finance_com_name));
        tv_finance_person_name = ((TextView) findViewById(R.id.tv_finance_person_name));
        tv_finance_person_tele = (TextView) findViewById(R.id.tv_finance_person_tele);
        tv_finance_time = (TextView) findViewById(R.id.tv_finance_time);
        tv_finance_jigou_type_nr = (TextView) findViewById(R.id.tv_finance_jigou_type_nr);
        btn_finance_call = (ImageView) findViewById(R.id.btn_finance_call);
        tv_lianxidianhua = ((TextView) findViewById(R.id.tv_lianxidianhua));
    }

    @Override
    protected void initData() {
        super.initData();
        txt_title.setText("找金融");
    }

    private void getFindFinanceDetail() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("identifier", String.valueOf(id));
        // The user id is sent along with the identifier; the IsCollected field of the response
        // decides which favorite icon is shown.
        params.addBodyParameter("userId", "" + BaseApplication.UserId);
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://app.example/App/FindFinanceDetail", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo.result != null) {
                    String Status = JSON.parseObject(responseInfo.result).getString("Status");
                    String Msg = JSON.parseObject(responseInfo.result).getString("Msg");
                    if (Status.equals("success")) {
                        String Data = JSON.parseObject(responseInfo.result).getString("Data");
                        if (Data != null) {
                            findFinanceDetail = JSON.parseObject(Data, FindFinanceDetail.class);
                            tv_finance_name.setText(findFinanceDetail.getProductName());
                            tv_finance_com_name.setText(findFinanceDetail.getCompanyName());
                            tv_finance_address_nr.setText(findFinanceDetail.getAddress());
                            tv_finance_new_activity_nr.setText(findFinanceDetail.getNewActivity());
                            tv_finance_person_name.setText(findFinanceDetail.getPerson());
                            tv_finance_place_nr.setText(findFinanceDetail.getLFRegionName());
                            tv_finance_type_nr.setText(findFinanceDetail.getFinanceTypeName());
                            tv_finance_jigou_type_nr.setText(findFinanceDetail.getTheFinanceTypeName());
                            tv_finance_time.setText(findFinanceDetail.getTime());
                            // Kept for the collect call in onClick.
                            id_fin = findFinanceDetail.getIdentifier();
                            String tele = findFinanceDetail.getPersonTel();
                            // A null number becomes empty, so the length and substring calls below
                            // cannot fail.
                            if (tele == null) {
                                tele = "";
                            }
                            if (BaseApplication.isLogin) {
                                if (tele == "") {
                                    tv_finance_person_tele.setText("");
                                } else if (tele.indexOf("/") != -1) {
                                    String[] teles = tele.split("/");
                                    teleNum = teles[0];
                                    tv_finance_person_tele.setText(teleNum);
                                } else {
                                    teleNum = tele;
                                    tv_finance_person_tele.setText(teleNum);
                                }
                            } else {
                                // Logged-out users see at most the first 7 characters followed by
                                // "****". An 11-digit number shows 7 digits and the mask, and an
                                // empty one shows only "****". Math.min keeps substring within
                                // bounds for short numbers.
                                tv_finance_person_tele.setText(tele.substring(0, Math.min(7, tele.length())) + "****");
                            }
                            // IsCollected arrives as a string and is compared with "True". Any
                            // other value shows the not-collected icon.
                            if (findFinanceDetail.getIsCollected().equals("True")) {
                                img_collect.setBackgroundResource(R.mipmap.shoucangchenggong);
                            } else {
                                img_collect.setBackgroundResource(R.mipmap.sc);
                            }
                        } else {
                            // A success status without Data shows the server's Msg and leaves the
                            // views as they were.
                            Toast.makeText(FindFinanceDetialActivity.this, Msg, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(FindFinanceDetialActivity.this, Msg, Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(FindFinanceDetialActivity.this, "无法连接服务器，请重试...", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(FindFinanceDetialActivity.this, "无法连接服务器，请重试...", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_finance_collect:
                if (BaseApplication.isLogin) {
                    // Passes id_fin from the latest detail response, together with the icon view.
                    AddFavorites.Collect(this, 5, id_fin, img_collect);
                } else {
                    openActivity(LoginActivity.class);
                }
                break;
            case R.id.btn_finance_call:
                if (BaseApplication.isLogin) {
                    // Dials the text currently shown. After login that is the unmasked first
                    // number, because onResume has reloaded it. ACTION_DIAL opens the dialer with
                    // the number filled in and does not place the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tv_finance_person_tele.getText()));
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
