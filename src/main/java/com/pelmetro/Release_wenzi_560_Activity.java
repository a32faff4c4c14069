/*
 * Composes a logistics-circle post or a reply, with text and optional photos. initView reads the
 * launch extras and binds the photo grid to the shared pics list. onActivityResult refills that
 * list from the picker. release() checks input and login, builds one multipart POST, and locks the
 * send button until the reply arrives. On a "success" status it posts an UpWuliuEvent and finishes
 * with RESULT_OK.
 */
package com.pelmetro;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelmetro.adapter.CommonAdapter;
import com.pelmetro.base.BaseActivity;
import com.pelmetro.base.BaseApplication;
import com.pelmetro.base.BaseConstants;
import com.pelmetro.beans.UpWuliuEvent;
import com.pelmetro.utils.ViewHolder;

import java.io.File;
import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * Text and photo composer of the logistics circle. "560"="560" with a String "type" makes a new post;
 * "560"="560back" (int "type") or "WuLuiQuanDetial" (int "typehuifu"), both with int "id", reply to a post.
 */
public class Release_wenzi_560_Activity extends BaseActivity {
    /**
     * Ties the picker launch in onClick to its result in onActivityResult.
     */
    private static final int REQUEST_PICS = 1;

    private EditText et_content;
    private GridView gv_pics;
    private Button btn_add_pic, btn_release;
    /**
     * "560" means a new post; any other value, including a missing extra, means a reply.
     */
    private String sourceType;
    private String type;
    /**
     * Reply type, sent in place of type when sourceType is not "560".
     */
    private int typeback;
    /**
     * Id of the post being replied to, sent as MsgId; 0 when absent.
     */
    private int id;
    /**
     * Local file paths of the chosen photos; the adapter holds this same list object, so changing
     * it and notifying redraws the grid.
     */
    private ArrayList<String> pics = new ArrayList<String>();
    private CommonAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_wenzi_560);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        sourceType = getIntent().getStringExtra("560");
        // Null becomes "", so the equals calls in this method and in release() cannot throw.
        if (sourceType == null) sourceType = "";
        type = getIntent().getStringExtra("type");
        // For a new post "type" is a String, so Bundle's getInt falls back to its default; here
        // that is "typehuifu", or 0 when that is absent too.
        typeback = getIntent().getIntExtra("type", getIntent().getIntExtra("typehuifu", 0));
        id = getIntent().getIntExtra("id", 0);
        txt_title.setText(sourceType.equals("560") ? "发布文字" : "回复");

        et_content = (EditText) findViewById(R.id.et_content);
        gv_pics = (GridView) findViewById(R.id.gv_pics);
        btn_add_pic = (Button) findViewById(R.id.btn_add_pic);
        btn_release = (Button) findViewById(R.id.btn_release);
        btn_add_pic.setOnClickListener(this);
        btn_release.setOnClickListener(this);

        adapter = new CommonAdapter<String>(this, pics, R.layout.item_release_pic) {
            @Override
            public void convert(ViewHolder helper, String item) {
                ImageLoader.getInstance().displayImage("file://" + item, (ImageView) helper.getView(R.id.pic));
            }
        };
        gv_pics.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_add_pic) {
            startActivityForResult(new Intent(this, SelectPicsActivity.class), REQUEST_PICS);
        } else if (v.getId() == R.id.btn_release) {
            release();
        } else {
            // Passes other clicks, such as the back button, to BaseActivity.
            super.onClick(v);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or unrelated result is ignored and keeps the earlier selection.
        if (requestCode == REQUEST_PICS && resultCode == RESULT_OK && data != null) {
            // The picker's list replaces the whole selection rather than adding to it.
            pics.clear();
            pics.addAll(data.getStringArrayListExtra("selectPics"));
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends the text and the chosen photos in one multipart request; a reply also carries the post id.
     */
    private void release() {
        String content = et_content.getText().toString().trim();
        // Text is required even when photos are chosen; whitespace alone counts as empty after the
        // trim.
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // The typed text stays in place, so the user can send again after logging in.
        if (!BaseApplication.isLogin) {
            openActivity(LoginActivity.class);
            return;
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("userid", "" + BaseApplication.UserId);
        // A new post sends the String type; a reply sends the int type and the post id.
        if (sourceType.equals("560")) {
            params.addBodyParameter("type", type);
        } else {
            params.addBodyParameter("type", "" + typeback);
            params.addBodyParameter("MsgId", "" + id);
        }
        params.addBodyParameter("MsgContent", content);
        for (String path : pics) {
            // Each file gets its own part named abc plus its index, e.g. two photos give abc0 and
            // abc1.
            params.addBodyParameter("abc" + pics.indexOf(path), new File(path));
        }
        if (!pics.isEmpty()) {
            // Sent only when at least one file part exists; its value is the prefix of those part
            // names.
            params.addBodyParameter("name", "abc");
        }
        params.addBodyParameter("HeadUrl", BaseApplication.HeadImage);
        params.addBodyParameter("longitude", "" + BaseApplication.lng);
        params.addBodyParameter("latitude", "" + BaseApplication.lat);
        // Blocks a second tap while the request runs; every outcome below either finishes or
        // enables it again.
        btn_release.setEnabled(false);
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, BaseConstants.UpImgArr_URL, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String Status = JSON.parseObject(responseInfo.result).getString("Status");
                        String Msg = JSON.parseObject(responseInfo.result).getString("Msg");
                        // The server's Msg is shown whether the post succeeded or not.
                        Toast.makeText(Release_wenzi_560_Activity.this, Msg, Toast.LENGTH_SHORT).show();
                        // Writing the literal first keeps this from throwing when Status is
                        // missing.
                        if ("success".equals(Status)) {
                            EventBus.getDefault().post(new UpWuliuEvent());
                            // Tells the opening screen the post went through.
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            btn_release.setEnabled(true);
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // A network failure leaves the text and photos in place so the user can
                        // retry.
                        Toast.makeText(Release_wenzi_560_Activity.this, "无法连接服务器，请重试...", Toast.LENGTH_SHORT).show();
                        btn_release.setEnabled(true);
                    }
                });
    }
}
