/*
 * Shows one end-node record fetched by identifier and offers favorite and dial actions. onCreate
 * reads the "id" extra sent by the list screen, and onResume sends the detail request on every
 * return to the foreground. The callback fills the text views and keeps the server's identifier in
 * id_end for the favorite action. It shows the phone number in full when logged in and masked
 * otherwise. The favorite and call clicks require login and open LoginActivity instead when the
 * user is not logged in.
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
import com.pelmetro.beans.FindTerminalDetail;
import com.pelmetro.utils.AddFavorites;
import com.pelmetro.utils.Logger.Timber;

public class FindEndNodeDetialActivity extends BaseActivity {
    private ImageView collect, call;
    private TextView telephone, tv_end_node_type_name, tv_end_node_local_name, tv_end_node_address, tv_end_node_ring,
            tv_end_node_com_name, tv_end_node_name, tv_end_node_detial_name, tv_lianxidianhua, tv_end_node_time;
    /**
     * id is the identifier read from the intent and sent in the request. id_end is the identifier
     * returned by the server and used for favorites; it stays 0 until a successful response.
     */
    private int id, id_end;
    private FindTerminalDetail findTerminalDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_end_node_detial);
        initView();
        initData();
        // This runs before onResume, so id is set before the first request is sent.
        id = getIntent().getExtras().getInt("id");
        img_back.setOnClickListener(this);
        call.setOnClickListener(this);
        collect.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on each resume means that returning from LoginActivity reloads with the new
        // login state, user id and favorite flag.
        FindTerminalDetail();
    }

    @Override
    protected void initData() {
        super.initData();
        txt_title.setText("找末端网点");
    }

    @Override
    protected void initView() {
        super.initView();
        collect = (ImageView) findViewById(R.id.img_end_node_collect);
        telephone = (TextView) findViewById(R.id.tv_end_node_person_tele);
        call = (ImageView) findViewById(R.id.btn_end_node_call);
        tv_end_node_type_name = (TextView) findViewById(R.id.tv_end_node_type_name);
        tv_end_node_local_name = (TextView) findViewById(R.id.tv_end_node_local_name);
        tv_end_node_address = (TextView) findViewById(R.id.tv_end_node_address);
        tv_end_node_ring = (TextView) findViewById(R.id.tv_end_node_ring);
        tv_end_node_com_name = (TextView) findViewById(R.id.tv_end_node_com_name);
        tv_end_node_name = (TextView) findViewById(R.id.tv_end_node_name);
        tv_end_node_time = (TextView) findViewById(R.id.tv_end_node_time);
        tv_end_node_detial_name = (TextView) findViewById(R.id.tv_end_node_detial_name);
        tv_lianxidianhua = (TextView) findViewById(R.id.tv_lianxidianhua);
    }

    private void FindTerminalDetail() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("identifier", String.valueOf(id));
        // The user id is sent with the identifier, and the response's IsCollected value decides
        // which favorite icon is shown.
        params.addBodyParameter("userId", BaseApplication.UserId + "");
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST,
                "http://api.endnode.example/App/FindTerminalDetail",
                params, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        if (responseInfo.result != null) {
                            String Status = JSON.parseObject(responseInfo.result).getString("Status");
                            String Msg = JSON.parseObject(responseInfo.result).getString("Msg");
                            if (Status.equals("success")) {
                                String Data = JSON.parseObject(responseInfo.result).getString("Data");
                                if (Data != null) {
                                    Timber.d(Data);
                                    findTerminalDetail = JSON.parseObject(Data, FindTerminalDetail.class);
                                    tv_end_node_detial_name.setText(findTerminalDetail.getName());
                                    tv_end_node_type_name.setText(findTerminalDetail.getTypeName());
                                    tv_end_node_local_name.setText(findTerminalDetail.getAreaName());
                                    tv_end_node_address.setText(findTerminalDetail.getAddress());
                                    tv_end_node_ring.setText(findTerminalDetail.getTdScope());
                                    tv_end_node_com_name.setText(findTerminalDetail.getCompanyName());
                                    tv_end_node_name.setText(findTerminalDetail.getPerson());
                                    tv_end_node_time.setText(findTerminalDetail.getReleaseTime());
                                    id_end = findTerminalDetail.getIdentifier();
                                    String tele = findTerminalDetail.getPersonTel();
                                    if (BaseApplication.isLogin) {
                                        // A limit of -1 keeps empty pieces. For example, ",123"
                                        // splits into "" and "123", so the second entry is shown
                                        // because the first is empty.
                                        String telephonenr[] = tele.split(",", -1);
                                        // With no number at all, the number, its label and the
                                        // call button are all hidden.
                                        if (tele.equals("")) {
                                            telephone.setVisibility(View.GONE);
                                            tv_lianxidianhua.setVisibility(View.GONE);
                                            call.setVisibility(View.GONE);
                                        } else {
                                            if (telephonenr[0].equals("")) {
                                                telephone.setText(telephonenr[1]);
                                            } else {
                                                telephone.setText(telephonenr[0]);
                                            }
                                        }
                                    } else {
                                        //未登录时只显示号码前七位
                                        telephone.setText(tele.substring(0, Math.min(7, tele.length())) + "****");
                                    }
                                    // The flag is compared as the string "True" to choose between
                                    // the collected and not-collected icons.
                                    if (findTerminalDetail.getIsCollected().equals("True")) {
                                        collect.setBackgroundResource(R.mipmap.shoucangchenggong);
                                    } else {
                                        collect.setBackgroundResource(R.mipmap.sc);
                                    }
                                } else {
                                    Toast.makeText(FindEndNodeDetialActivity.this, Msg, Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(FindEndNodeDetialActivity.this, Msg, Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(FindEndNodeDetialActivity.this, "无法连接服务器，请重试...", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        Toast.makeText(FindEndNodeDetialActivity.this, "无法连接服务器，请重试...", Toast.LENGTH_LONG).show();
                    }
                });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_end_node_collect:
                if (BaseApplication.isLogin) {
                    // Passes the server identifier id_end and the icon view, which AddFavorites
                    // receives together with the context and a fixed code.
                    AddFavorites.Collect(this, 25, id_end, collect);
                } else {
                    openActivity(LoginActivity.class);
                }
                break;
            case R.id.btn_end_node_call:
                if (BaseApplication.isLogin) {
                    // ACTION_DIAL opens the dialer with the shown number filled in rather than
                    // placing the call. The text is unmasked here because this branch runs only
                    // when logged in.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telephone.getText()));
                    // FLAG_ACTIVITY_NEW_TASK starts the dialer in its own task.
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
