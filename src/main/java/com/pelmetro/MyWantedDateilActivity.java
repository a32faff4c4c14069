/*
 * Shows the detail of one lease entry, which it fetches from the server using the identifier
 * passed in the launching Intent. onCreate reads the identifier, initView binds the fixed views
 * and the dial button, and initData posts the identifier and fills the views from the parsed
 * GetLeaseDateilBean. An entry with voice gets a tap-to-play audio bubble; otherwise a ViewStub
 * holding text fields is inflated. The phone number kept from the response is shared with onClick,
 * which opens the dialer with it.
 */
package com.pelmetro;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.pelmetro.base.BaseActivity;
import com.pelmetro.beans.FindDistributionCenterListBean;
import com.pelmetro.beans.GetLeaseDateilBean;
import com.pelmetro.http.MyClassCallback;
import com.pelmetro.http.MyHttp;
import com.pelmetro.http.MyRequest;
import com.pelmetro.utils.DataUtil;
import com.pelmetro.utils.Logger.Timber;
import com.pelmetro.utils.MMediaPlayer;
import com.pelmetro.utils.WLMediaplayer;
import com.pelmetro.utils.WlStringUtils;
import com.pelmetro.widget.voiceBarTime;
import com.pelmetro.wlinterface.BoFangable;

public class MyWantedDateilActivity extends BaseActivity {
    private ViewStub vsDetail;
    private voiceBarTime vbtTalk;
    private ImageView yuBg;
    private ImageView yuyin;
    private TextView duration;
    private TextView txtStorageName;
    private TextView txtAudioName;
    private TextView txtStorageType;
    private PullToRefreshListView listMatch;

    private TextView txtDistrictName;
    private TextView txtReleaseTime;
    private TextView txtCllx;
    private TextView txtWHArea;
    private TextView txtStorageOnHireArea;
    private TextView txtStorageIdleArea;
    private TextView txtStoragePrice;
    private TextView txtPersonTel;
    private ImageButton imabtnBoda;
    private TextView txtPerson;
    private TextView txtDz;
    private TextView txtGsgr;
    private TextView txtRemark;
    private TextView txtZxhd;
    private int logisticsId;
    private String identifier;

    /**
     * Set only once the detail response arrives; while it is null, tapping the dial button does
     * nothing.
     */
    private String MobilePhone = null;
    private MMediaPlayer player;

    private void assignViews() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wanted_dateil);

        // Read before initView and initData because initData sends it as the request body
        // parameter; a missing extra yields null.
        identifier = getIntent().getStringExtra("identifier");
        initView();
        initData();

    }

    @Override
    protected void initView() {
        super.initView();

        vsDetail = (ViewStub) findViewById(R.id.vs_detail);
        vbtTalk = (voiceBarTime) findViewById(R.id.vbt_talk);
        yuBg = (ImageView) findViewById(R.id.yu_bg);
        yuyin = (ImageView) findViewById(R.id.yuyin);
        duration = (TextView) findViewById(R.id.duration);
        txtStorageName = (TextView) findViewById(R.id.txt_StorageName);
        txtStorageType = (TextView) findViewById(R.id.txt_StorageType);
        txtDistrictName = (TextView) findViewById(R.id.txt_DistrictName);
        txtCllx = (TextView) findViewById(R.id.txt_cllx);
        txtWHArea = (TextView) findViewById(R.id.txt_WHArea);
        txtStorageOnHireArea = (TextView) findViewById(R.id.txt_StorageOnHireArea);
        txtStorageIdleArea = (TextView) findViewById(R.id.txt_StorageIdleArea);
        txtStoragePrice = (TextView) findViewById(R.id.txt_StoragePrice);
        txtGsgr = (TextView) findViewById(R.id.txt_gsgr);
        txtDz = (TextView) findViewById(R.id.txt_dz);
        txtPerson = (TextView) findViewById(R.id.txt_Person);
        txtPersonTel = (TextView) findViewById(R.id.txt_PersonTel);
        imabtnBoda = (ImageButton) findViewById(R.id.imabtn_boda);
        txtZxhd = (TextView) findViewById(R.id.txt_zxhd);
        txtRemark = (TextView) findViewById(R.id.txt_remark);

        // Clicks go to this activity's onClick, which handles imabtn_boda.
        imabtnBoda.setOnClickListener(this);
    }


    @Override
    protected void initData() {
        super.initData();
        txt_title.setText(R.string.mywanted);
        MyRequest myRequest = new MyRequest();
        RequestParams p = new RequestParams();
        p.addBodyParameter("identifier", identifier);
        final String reqUrl = "http://app.example/App/GetLeaseDetail";
        myRequest.setUrl(reqUrl);
        myRequest.setRequestParams(p);
        // The request is asynchronous, so the views are filled only inside onSuccess, from the raw
        // response string.
        MyHttp.post(MyWantedDateilActivity.this, myRequest, new MyClassCallback() {
            @Override
            public void onClassSuccess(Class<?> cls) {
            }

            @Override
            public void onSuccess(String result) {
                Log.d("Find", "返回值：" + result);
                // fastjson maps the response fields onto GetLeaseDateilBean; a null result skips
                // every view update below.
                final GetLeaseDateilBean detailBean = JSON.parseObject(result, GetLeaseDateilBean.class);

                if (detailBean != null) {
                    // Any IsVoice value other than 1 is treated as a text entry.
                    if (detailBean.getIsVoice() != 1) {
                        ((RelativeLayout) findViewById(R.id.rl_yuyin)).setVisibility(View.GONE);
                        // Making the ViewStub visible inflates its layout, so txt_AudioName and
                        // txt_ReleaseTime can only be found after this line.
                        vsDetail.setVisibility(View.VISIBLE);
                        txtAudioName = (TextView) findViewById(R.id.txt_AudioName);
                        txtReleaseTime = (TextView) findViewById(R.id.txt_ReleaseTime);
                        txtAudioName.setText(detailBean.getAudioName());
                        txtReleaseTime.setText(detailBean.getReleaseTime());
                    } else {
                        String s = detailBean.getVoiceLength();
                        // Appends the ″ mark to the length: "12" shows 12″ and an empty string
                        // shows 0″.
                        duration.setText(detailBean.getVoiceLength().length() == 0 ? "0″" : s + "″");
                        final WLMediaplayer mediaplayer = WLMediaplayer.getInstance();
                        // Playback starts when the bubble background is tapped, not when the data
                        // loads; each tap hands the same AudioPath to the player returned by
                        // getInstance().
                        yuBg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Timber.d("点击了");
                                mediaplayer.go(detailBean.getAudioPath(), new BoFangable() {
                                    AnimationDrawable mAnimationDrawable;
                                    @Override
                                    public void bb(boolean is) {
                                        if (is) {
                                            yuyin.setImageResource(R.drawable.talk);
                                            mAnimationDrawable = (AnimationDrawable) yuyin.getDrawable();
                                            mAnimationDrawable.start();
                                        } else {
                                            mAnimationDrawable.stop();
                                        }
                                    }
                                });
                            }
                        });
                    }
                    txtPerson.setText(detailBean.getPerson());
                    // StorageType is turned into a string before DataUtil maps it to display text.
                    txtStorageType.setText(DataUtil.storageTypetoStr(String.valueOf(detailBean.getStorageType())));
                    txtPersonTel.setText(WlStringUtils.getTel(detailBean.getPersonTel()));
                    // Kept for the dial intent built in onClick.
                    MobilePhone = WlStringUtils.getTel(detailBean.getPersonTel());
                    txtPersonTel.setText(detailBean.getPersonTel());
                    txtStorageName.setText(detailBean.getStorageName());
                    txtDz.setText(detailBean.getStorageAddress());
                    txtCllx.setText(String.valueOf(detailBean.getStorageAddress()));
                    // WHArea is shown in square metres, so 120 becomes "120m²".
                    txtWHArea.setText(String.valueOf(detailBean.getWHArea()) + "m²");
                    txtGsgr.setText(detailBean.getCompanyName());
                }
            }

            @Override
            public void onFail(HttpException e) {
            }

            @Override
            public void onPress(long b, Boolean is) {
            }
        },FindDistributionCenterListBean.class);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.imabtn_boda:
                if (MobilePhone != null) {
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // places the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + MobilePhone));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                break;
        }
    }

}
