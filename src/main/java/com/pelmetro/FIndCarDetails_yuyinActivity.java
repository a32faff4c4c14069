/*
 * Shows one voice-posted vehicle listing. The Identifier from the launching Intent is posted with
 * the user id each time the screen resumes, and the JSON reply fills in the date, voice length,
 * contact name, collect icon, match button and phone number. The fields IsMatching, AudioPath,
 * VoiceLength and MobilePhone are written by that reply and read later by the click listeners, so
 * the voice, dial and match actions use whatever the latest response stored. Login state from
 * BaseApplication decides whether collect and dial open the login screen and whether the phone
 * number is masked. Playback goes through the shared MMediaPlayer instance and is stopped when the
 * screen pauses.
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
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.pelmetro.biaoqing.DisplayUtils;
import com.pelmetro.utils.AddFavorites;
import com.pelmetro.utils.MMediaPlayer;

/**
 * 语音找车详情
 */
public class FIndCarDetails_yuyinActivity extends BaseActivity {
    /**
     * Shared player from MMediaPlayer.getInstace(); onPause stops it and clears this field when it
     * was playing.
     */
    private MMediaPlayer player;
    private TextView time, PhoneNumber, LinkMan, gongsi_geren, Time, tipText;
    private ImageView boda, yuyin, yuyin_bg;
    private Button peihuo;
    private ImageButton collect;
    /**
     * IsMatching and VoiceLength come from the server reply; Identifier comes from the launching
     * Intent and names the listing in every request and handoff.
     */
    private int Identifier, IsMatching, VoiceLength;
    /**
     * AudioPath is the clip played when the voice bubble is tapped; MobilePhone is the full number
     * used by the dial button, even while the number on screen is masked.
     */
    private String AudioPath, MobilePhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_car_details_yuyin);
        initView();

    }
    @Override
    protected void onResume() {
        super.onResume();

        // Fetching here rather than in onCreate reloads the listing, including match and collect
        // state, whenever the user comes back, for example from the match or login screen.
        FindVehicleList();
    }

    @Override
    protected void initView() {
        super.initView();
        player = MMediaPlayer.getInstace();
        txt_title.setText("找车");
        tipText = (TextView) findViewById(R.id.aaa);
        yuyin_bg = (ImageView) findViewById(R.id.yuyin_bg);
        yuyin = (ImageView) findViewById(R.id.yuyin);
        Time = (TextView) findViewById(R.id.Time);
        time = (TextView) findViewById(R.id.time);
        collect = (ImageButton) findViewById(R.id.collect);
        String str1 = "点击";
        String str2 = "配货";
        String str3 = "，推送您的联系方式给车主，增加成功的机率";
        String sum = str1 + str2 + str3;
        SpannableStringBuilder style = new SpannableStringBuilder(sum);
        // Indices 2 to 4 cover exactly str2, because str1 is two characters long, so only the word
        // after 点击 gets the font color.
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font)), 2, 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tipText.setText(style);
        // Defaults to 0 when the Intent carries no Identifier, and that value is then sent to the
        // server as it is.
        Identifier=getIntent().getIntExtra("Identifier",0);
        System.out.println("@@@@@@@@@@@@@@@@+"+Identifier);
        peihuo = (Button) findViewById(R.id.peihuo);
        boda = (ImageView) findViewById(R.id.boda);
        LinkMan = (TextView) findViewById(R.id.LinkMan);
        gongsi_geren = (TextView) findViewById(R.id.gongsi_geren);
        PhoneNumber = (TextView) findViewById(R.id.PhoneNumber);
        
        peihuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b=new Bundle();
                b.putInt("Identifier",Identifier);
                // The match screen receives the same Identifier so it acts on this listing.
                openActivity(FindGoodsDetialWindowsActivity.class,b);
            }
        });
        
        yuyin_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("@@@@@@@@@@@@@@@@+"+AudioPath);
                System.out.println("@@@@@@@@@@@@@@@@+"+VoiceLength);
                // Plays the clip stored by the last reply and passes the yuyin icon to the player
                // along with it.
                MMediaPlayer.PlayListAudio(player, AudioPath, yuyin);
            }
        });


        collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //收藏
                if (BaseApplication.isLogin) {
					// The type code 9 and the listing Identifier are passed to
					// AddFavorites.Collect together with the collect button itself.
					AddFavorites.Collect(FIndCarDetails_yuyinActivity.this, 9, Identifier, collect);
                } else {
                    //未登录
					openActivity(LoginActivity.class);
                }
            }
        });
        boda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BaseApplication.isLogin) {
                    // IsMatching 1 is the same value that shows the active 配货 button below, so
                    // dialing is refused with a toast until the user has matched.
                    if (IsMatching == 1) {
                        Toast.makeText(FIndCarDetails_yuyinActivity.this, "配货之后才能联系对方", Toast.LENGTH_SHORT).show();
                    } else {
                        // ACTION_DIAL only opens the dialer with the number filled in; the user
                        // still places the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL,
                                Uri.parse("tel:" + MobilePhone));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        return;
                    }
                } else {
                    //未登录
					openActivity(LoginActivity.class);
                }
            }
        });
    }
    
    
    private void FindVehicleList() {
        HttpUtils utils = new HttpUtils();

        RequestParams params = new RequestParams();
        // Both values are sent as strings; Identifier is 0 if the Intent had none.
        params.addBodyParameter("Identifier",""+Identifier);
        params.addBodyParameter("userId", "" + BaseApplication.UserId);
        System.out.println("@@@@@@@@@@@@@@@@+"+BaseApplication.UserId);

        utils.send(HttpRequest.HttpMethod.POST, "http://api.example/App/FindVehicleDetail", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if(responseInfo.result!=null) {
                    // Status and Msg are read from the same top-level object, and any Status other
                    // than success shows Msg as a toast.
                    String Status=JSON.parseObject(responseInfo.result).getString("Status");
                    String Msg=JSON.parseObject(responseInfo.result).getString("Msg");
                    if(Status.equals("success")) {
                        String Data = JSON.parseObject(responseInfo.result).getString("Data");
                        if (Data != null) {
                            // Data is a JSON object string mapped onto FindCarDetails; its fields
                            // are copied into the activity fields that the listeners read.
                            FindCarDetails FindVehicleLists= JSON.parseObject(Data, FindCarDetails.class);
                            IsMatching= FindVehicleLists.getIsMatching();
                            AudioPath= FindVehicleLists.getAudioPath();
                            VoiceLength= FindVehicleLists.getVoiceLength();
                            MobilePhone= FindVehicleLists.getMobilePhone();
                            ViewGroup.LayoutParams params = yuyin_bg.getLayoutParams();
                            // Sizes the voice bubble by clip length through getPopWidth; the
                            // worked numbers are there.
                            params.width = getPopWidth(VoiceLength);
                            // Keeps only the text before the first space of ReleaseTime, so a
                            // value holding a date and a time shows just the date.
                            Time.setText(FindVehicleLists.getReleaseTime().split(" ")[0]);
                            time.setText(VoiceLength+"''");
                            // UserType 2 shows the person's name in the company/personal slot; any
                            // other type shows the company name.
                            if( FindVehicleLists.getUserType()==2){
                               gongsi_geren.setText(""+ FindVehicleLists.getCompellation());
                            }else {
                               gongsi_geren.setText(""+ FindVehicleLists.getCompany());
                            }
                            LinkMan.setText(""+FindVehicleLists.getCompellation());
                            // IsCollected is compared with the exact string True, so any other
                            // text, lower-case true included, shows the not-collected icon.
                            if (FindVehicleLists.getIsCollected().equals("True")) {
                                collect.setBackgroundResource(R.mipmap.shoucangchenggong);
                            } else {
                                collect.setBackgroundResource(R.mipmap.sc);
                            }
                            String MobilePhone=FindVehicleLists.getMobilePhone();
                            if (BaseApplication.isLogin) {
                                // IsMatching 1 leaves an orange, clickable 配货 button; any other
                                // value shows a grey 已配货 button that no longer responds.
                                if ( FindVehicleLists.getIsMatching() == 1) {
                                    peihuo.setBackgroundColor(Color.parseColor("#FE4C1C"));
                                    peihuo.setText("配货");
                                    peihuo.setClickable(true);
                                } else {
                                    peihuo.setBackgroundColor(Color.parseColor("#AAAAAA"));
                                    peihuo.setText("已配货");
                                    peihuo.setClickable(false);
                                }
                                if ( FindVehicleLists.getIsMatching() == 1) {
                                    // Before matching, an 11-character number keeps its first 7
                                    // characters followed by ****, while numbers of 7 characters
                                    // or fewer are shown whole.
                                    if (MobilePhone.length() > 7) {
                                        PhoneNumber.setText(MobilePhone.substring(0, 7)+"****");
                                    } else {
                                        PhoneNumber.setText(MobilePhone);
                                    }
                                } else {
                                    PhoneNumber.setText(MobilePhone);
                                    // Once matched, this replaces the listener set in initView
                                    // with one that dials directly, with no login or IsMatching
                                    // check.
                                    boda.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(Intent.ACTION_DIAL,
                                                    Uri.parse("tel:" + MobilePhone));
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(intent);
                                            return;
                                        }
                                    });
                                }

                            } else {
                                // Logged-out users always see the masked form, whatever IsMatching
                                // is.
                                if (MobilePhone.length() > 7) {
                                    PhoneNumber.setText(MobilePhone.substring(0, 7)+"****");
                                } else {
                                    PhoneNumber.setText(MobilePhone);
                                }
                            }


                        } else {
                            Toast.makeText(FIndCarDetails_yuyinActivity.this, Msg, Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(FIndCarDetails_yuyinActivity.this, Msg, Toast.LENGTH_SHORT).show();
                    }
                }else {
                    // A null result body is reported the same way as a network failure.
                    Toast.makeText(FIndCarDetails_yuyinActivity.this, "未连接至服务器，请稍后重试...", Toast.LENGTH_SHORT).show();
                }
                System.out.println(responseInfo.result);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(FIndCarDetails_yuyinActivity.this, "未连接至服务器，请稍后重试...", Toast.LENGTH_SHORT).show();
            }
        });
    }
    
    
    /*
       * 获取popWindow宽度
       */
    public  int getPopWidth(int time) {
        //屏幕总宽度
        int width = DisplayUtils.getScreenWidthPixels(this);
        //最小宽度
        int minWidth = DisplayUtils.dp2px(this, 60);
        // Each second of audio gets one sixtieth of the space between the minimum width and the
        // cap.
        int  marginLength= DisplayUtils.dp2px(this, 10);
        //每秒所占长度
        //计算出每秒所占长度-》计算popWidth
        int my=(width / 2 - minWidth-marginLength) / 60;
        // Example: a 1080-pixel screen at density 3 gives minWidth 180 and marginLength 30, so my
        // = (540 - 180 - 30) / 60 = 5 after integer division, and a 10-second clip gives 5 * 10 +
        // 180 = 230 pixels.
        int result =my* time + minWidth;
        // The cap is half the screen minus the margin, 510 pixels in that example; a 70-second
        // clip would compute 530 and be cut to 510.
        int result1= width / 2-marginLength;
        //防止溢出
        return result <= result1 ? result : result1;
    }

     @Override
    protected void onPause() {
        super.onPause();
        System.out.println("@@@@@@@@@@@@@@@@+onPause");
        // Playback is stopped only if something is playing, and the field is cleared only in that
        // same case, so an idle player keeps its reference.
        if (player != null){
            if (player.isPlaying()) {
                player.stop();
                player=null;
            }
        }
    }
    
}
