/*
 * Shows the detail of one goods listing that carries a voice clip. onCreate reads the listing
 * identifier from the launching intent, binds the views and builds the highlighted hint text. Each
 * onResume posts that identifier with the current user id to the detail endpoint, and the success
 * callback fills the screen: the voice bubble's width and tap-to-play, the favourite icon, the
 * contact fields and the matching button's state. The IsMatching field, set by that callback,
 * decides both whether the dial button opens the dialer and whether the phone number is masked.
 * onClick handles the favourite and matching taps, and onPause stops any playback.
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
import android.view.ViewGroup;
import android.widget.Button;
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
import com.pelmetro.beans.FindGoodsDetail;
import com.pelmetro.biaoqing.DisplayUtils;
import com.pelmetro.utils.AddFavorites;
import com.pelmetro.utils.MMediaPlayer;
import com.pelmetro.widget.voiceBarTime;

public class FindGoodsYuYinDetialActivity extends BaseActivity {

    private TextView tv_find_good_yuyin_time;
    private TextView tv_good_yuyin_com_nr, tv_good_yuyin_tishi, tv_good_yuyin_person_tele, tv_yuyin_tishi;
    private TextView tv_good_yuyin_person_name, tv_good_com, tv_good_lianxiren, tv_lianxidianhua;
    private ImageView img_find_yunyin_call, img_find_good_yuyin_collect, img_find_good, img_yuyin_detial;
    private ImageView yu_bg, yuyin;
    private TextView duration;
    private Button btn_find_yuyin_picking;
    private FindGoodsDetail findGoodsDetail;
    /**
     * id comes from the server reply and is what onClick sends when adding a favourite. Identifier
     * comes from the launching intent and is used by the detail request and the matching screen.
     * IsMatching holds 0 until the first reply sets it.
     */
    private int id, Identifier, IsMatching,isPark;
    /**
     * Kept in a field so the bubble's click handler plays through it and onPause can stop it.
     */
    private MMediaPlayer player;
    private voiceBarTime vt_yuyin;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_goods_yu_yin_detial);
        // The launching intent must carry an int extra under id_good. It becomes Identifier, which
        // the detail request sends and the matching screen receives.
        Identifier = getIntent().getExtras().getInt("id_good");
        initView();
        initData();
        // These run after initView, so the favourite icon's anonymous listener set there is
        // replaced. Its taps reach onClick, which uses the id from the server reply instead of
        // Identifier.
        btn_find_yuyin_picking.setOnClickListener(this);
        img_find_good_yuyin_collect.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
       // Fetching on every resume, not once in onCreate, refreshes the matching state, favourite
       // icon and masked phone when the user returns, for example from the login or matching
       // screen.
       FindGoodsDetail();
    }

    @Override
    protected void initView() {
        super.initView();
        player = MMediaPlayer.getInstace();
        btn_find_yuyin_picking = (Button) findViewById(R.id.btn_find_yuyin_picking);
        img_find_yunyin_call = (ImageView) findViewById(R.id.img_find_yunyin_call);
        img_find_good_yuyin_collect = (ImageView) findViewById(R.id.img_find_good_yuyin_collect);
        tv_good_yuyin_tishi = (TextView) findViewById(R.id.tv_good_yuyin_tishi);
        tv_good_yuyin_person_tele = (TextView) findViewById(R.id.tv_good_yuyin_person_tele);
        tv_good_yuyin_com_nr = (TextView) findViewById(R.id.tv_good_yuyin_com_nr);
        tv_good_yuyin_person_name = (TextView) findViewById(R.id.tv_good_yuyin_person_name);
        tv_find_good_yuyin_time = (TextView) findViewById(R.id.tv_find_good_yuyin_time);
        tv_good_lianxiren = (TextView) findViewById(R.id.tv_good_lianxiren);
        tv_lianxidianhua = (TextView) findViewById(R.id.tv_lianxidianhua);
        // Binds the same view id as tv_good_yuyin_tishi, so both fields refer to one hint view.
        tv_yuyin_tishi = (TextView) findViewById(R.id.tv_good_yuyin_tishi);
        tv_good_com = (TextView) findViewById(R.id.tv_good_com);
        img_find_good = (ImageView) findViewById(R.id.img_find_good);
        yu_bg = (ImageView)findViewById( R.id.yu_bg);
        yuyin = (ImageView) findViewById(R.id.yuyin);
        duration = (TextView)findViewById( R.id.duration);
        // This listener is overwritten when onCreate sets the activity as the icon's listener
        // after initView returns.
        img_find_good_yuyin_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(BaseApplication.isLogin){
                    AddFavorites.Collect(FindGoodsYuYinDetialActivity.this,8,Identifier,img_find_good_yuyin_collect);
                }else{
                    openActivity(LoginActivity.class);
                }
            }
        });
        img_find_yunyin_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(BaseApplication.isLogin){
                    // A value of 1 means the user has not matched this listing yet, so a toast is
                    // shown instead of dialing. Any other value, including the initial 0, dials.
                    if(IsMatching==1){
                        Toast.makeText(FindGoodsYuYinDetialActivity.this, "配货之后才能联系对方", Toast.LENGTH_LONG).show();
                    }else{

                        // ACTION_DIAL only opens the dialer with the number filled in. The number
                        // is read from the text view, so it is the full number only when the last
                        // reply left it unmasked.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tv_good_yuyin_person_tele.getText()));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);

                    }
                }else{
                    openActivity(LoginActivity.class);
                }
                System.out.println("@@@@@@@@@@@@IsMatching"+IsMatching);
            }
        });

    }
    /**
     * Posts Identifier and the user id as form fields. The callback either fills the views from
     * the Data object or shows a toast with Msg or a connection error.
     */
    private void FindGoodsDetail() {
        RequestParams params=new RequestParams();
        params.addBodyParameter("Identifier",""+Identifier);
        params.addBodyParameter("userId",""+BaseApplication.UserId);
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://api.example/App/FindGoodsDetail", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if(responseInfo.result!=null){
                    System.out.println("@@@@@@@@@@@@@@@@+"+responseInfo.result);
                    // The reply is parsed once per field. A Status other than "success", or a
                    // missing Data, ends in a toast showing Msg.
                    String Status = JSON.parseObject(responseInfo.result).getString("Status");
                    String Msg = JSON.parseObject(responseInfo.result).getString("Msg");
                    if (Status.equals("success")) {
                        String data = JSON.parseObject(responseInfo.result).getString("Data");
                        if(data!=null){
                            System.out.println("@@@@@@@@@@@@@"+responseInfo.result);
                            findGoodsDetail = JSON.parseObject(data, FindGoodsDetail.class);
                            // Widens the bubble with the clip length. For example, on a 1080-pixel
                            // screen where 60dp is 180px and 10dp is 30px, a 10-second clip gives
                            // 230px.
                            ViewGroup.LayoutParams params=yu_bg.getLayoutParams();
                            params.width=getPopWidth(findGoodsDetail.getVoiceLength());
                            duration.setText(findGoodsDetail.getVoiceLength()+"″");
                            // Replaced on each reply, so a tap always plays the audio path from
                            // the latest reply.
                            yu_bg.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    MMediaPlayer.PlayListAudio(yuyin,1,player,findGoodsDetail.getAudioPath(),null);
                                }
                            });

                            // Stored in the field because the dial handler reads it later, outside
                            // this callback.
                            IsMatching = findGoodsDetail.getIsMatching();
                            // Only the exact string "True" shows the collected icon. Any other
                            // value shows the plain icon.
                            if(findGoodsDetail.getIsCollected().equals("True")){
                                img_find_good_yuyin_collect.setBackgroundResource(R.mipmap.shoucangchenggong);
                            }else{
                                img_find_good_yuyin_collect.setBackgroundResource(R.mipmap.sc);
                                System.out.println("@@@@@@@@@@@findGoodsDetail.getIsCollected()"+findGoodsDetail.getIsCollected());
                            }
                            // equals is called on tele, name and the company, so the reply must
                            // supply them as non-null strings.
                            String tele=findGoodsDetail.getPersonTel();
                            String name=findGoodsDetail.getPerson();
                            if(name.equals("")){
                                tv_good_yuyin_person_name.setText(("")  );
                            }else{
                                tv_good_yuyin_person_name.setText(name);

                            }
                            if(findGoodsDetail.getCompany().equals("")){
                                tv_good_yuyin_com_nr.setText(( ""));
                            }else{
                                tv_good_yuyin_com_nr.setText(findGoodsDetail.getCompany());
                            }

                            id = findGoodsDetail.getIdentifier();
                            if(tele.equals("")){
                                tv_good_yuyin_person_tele.setText(("")  );
                            }else{
                                tv_good_yuyin_person_tele.setText(tele);
                            }

                            // For a logged-in user, a value of 1 shows an enabled orange matching
                            // button. Any other value shows a disabled button marked as matched,
                            // along with the full number.
                            if (BaseApplication.isLogin) {
                                if (findGoodsDetail.getIsMatching() == 1) {
                                    btn_find_yuyin_picking.setBackgroundColor(Color.parseColor("#FE4C1C"));
                                    btn_find_yuyin_picking.setText("配货");
                                    btn_find_yuyin_picking.setClickable(true);
                                } else {
                                    btn_find_yuyin_picking.setText("已配货");
                                    btn_find_yuyin_picking.setBackgroundResource(R.color.park);
                                    btn_find_yuyin_picking.setClickable(false);
                                }
                                if (findGoodsDetail.getIsMatching() == 1) {
                                    // Masking keeps the first seven characters and appends four
                                    // asterisks. For example, "12345678901" becomes "1234567****".
                                    // A number of seven characters or fewer stays as set above.
                                    if(tele.length()>7){
                                        String phone = tele.substring(0, 7);
                                        tv_good_yuyin_person_tele.setText(phone+ "****");
                                    }
                                }else {
                                    tv_good_yuyin_person_tele.setText(tele);
                                }

                                // A value of 2 hides the hint. Both calls act on the same view.
                                if(findGoodsDetail.getIsMatching()==2){

                                    tv_good_yuyin_tishi.setVisibility(View.GONE);
                                    tv_yuyin_tishi.setVisibility(View.GONE);

                                }
                            } else {
                                // Logged-out users see the masked form whenever the number is
                                // longer than seven characters.
                                if(tele.length()>7){
                                    String phone = tele.substring(0, 7);
                                    tv_good_yuyin_person_tele.setText(phone+ "****");
                                }

                            }
                            // Repeats the favourite icon choice made above, using the same rule.
                            if(findGoodsDetail.getIsCollected().equals("True")){
                                img_find_good_yuyin_collect.setBackgroundResource(R.mipmap.shoucangchenggong);
                            }else{
                                img_find_good_yuyin_collect.setBackgroundResource(R.mipmap.sc);
                            }
                            tv_find_good_yuyin_time.setText(findGoodsDetail.getReleaseTime());
                        }else{
                            // A duration of 0 is Toast.LENGTH_SHORT.
                            Toast.makeText(FindGoodsYuYinDetialActivity.this,Msg,0).show();
                        }
                    }else{
                        Toast.makeText(FindGoodsYuYinDetialActivity.this,Msg,0).show();
                    }
                }else{
                    // A null result body is treated like a network failure and gets the same
                    // message.
                    Toast.makeText(FindGoodsYuYinDetialActivity.this,"未连接至服务器，请重试...",0).show();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(FindGoodsYuYinDetialActivity.this,"未连接至服务器，请重试...",0).show();

            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        txt_title.setText("找货");
        String part1 = "点击";
        String part2 = "【配货】";
        String part3 = "，推送您的联系方式给货主，增加成功的机率,并可查看对方联系方式";
        String sum = part1+part2+part3;
        SpannableStringBuilder style = new SpannableStringBuilder(sum);
        // part1 is two characters and part2 is four, so the span from 2 to 6 colours exactly the
        // bracketed part2.
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font)), 2, 6, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_good_yuyin_tishi.setText(style);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_find_good_yuyin_collect:
                if(BaseApplication.isLogin){
                    // Uses id from the reply, so tapping before any reply arrives sends 0.
                    AddFavorites.Collect(FindGoodsYuYinDetialActivity.this, 8, id,img_find_good_yuyin_collect);
                }else{
                    openActivity(LoginActivity.class);
                }
                break;
            // This button is made unclickable once a reply shows the listing already matched.
            // BaseApplication.column is set to 2 before the matching screen opens with Identifier.
            case R.id.btn_find_yuyin_picking:
                Bundle bundle = new Bundle();
                bundle.putInt("Identifier", Identifier);
                BaseApplication.column = 2;
                openActivity(FindGoodsDetialWindowsActivity.class, bundle);
                break;
        }
    }
    /**
     * Width of the voice bubble: grows with the clip length, capped at half the screen.
     */
    private int getPopWidth(int time)
    {
        // Each second of audio adds perLength pixels to a 60dp base, and the result is capped at
        // half the screen minus a 10dp margin. With 1080px, 180px and 30px, perLength is
        // (540-180-30)/60 = 5 by integer division. A 60-second clip gives 480px, and a 70-second
        // clip gives 530px, which is cut to 510px.
        int screenWidth = DisplayUtils.getScreenWidthPixels(FindGoodsYuYinDetialActivity.this);
        int baseWidth = DisplayUtils.dp2px(FindGoodsYuYinDetialActivity.this, 60);
        int marginLength=DisplayUtils.dp2px(FindGoodsYuYinDetialActivity.this, 10);
        int perLength = (screenWidth/2 - baseWidth-marginLength) / 60;
        int popWidth = baseWidth + perLength * time;
        screenWidth=screenWidth/2-marginLength;
        if(popWidth>screenWidth){
            popWidth=screenWidth;
        }
        return popWidth;
    }

    @Override
    protected void onPause() {
        super.onPause();
        System.out.println("@@@@@@@@@@@@@@@@+onPause");
        // Stops the clip when the screen leaves the foreground, so audio does not keep playing
        // behind other screens.
        if (player != null && player.isPlaying())
        {
            player.stop();

        }

    }

}
