/*
 * Records a voice clip to an MP3 file on external storage while a button is held, lets the user
 * replay it, and uploads it with user and location fields to one of several endpoints. A touch
 * listener drives start and stop. A background thread polls the recorder volume every 200 ms and
 * posts messages to a main-thread handler, which updates the level image and the whole-second
 * length in result. Releasing the button with result above zero swaps the recording stub for the
 * preview stub and calls assignViews, which must run before playVoice, the confirm and code
 * buttons, or the upload callbacks use the views it binds. Recording state, elapsed time, volume,
 * the player and the file path are static, so they are shared by every instance of this activity.
 * Guests must first request a code, and the reply supplies the id and session key sent with their
 * upload.
 */
package com.pelmetro;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.czt.mp3recorder.MP3Recorder;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.pelmetro.base.BaseApplication;
import com.pelmetro.utils.Logger.Timber;

import java.io.File;
import java.io.IOException;

public class VoiceActivity extends Activity implements View.OnClickListener {
    /**
     * Compared against the float recodeTime, which grows by 0.2 per poll, so the default of 60 is
     * reached after about 300 polls.
     */
    private static int MAX_TIME = 60;//最长录制时间，单位秒，0为无时间限制
    /**
     * Start acts only when the state is not RECORD_ING and stop only when it is, so a press while
     * recording or a repeated release does nothing; the timing thread uses the same field as its
     * loop condition.
     */
    private static int RECORD_ING = 1;//正在录音
    private static int RECODE_ED = 2;//完成录音
    private static int RECODE_STATE = 0;//录音的状态

    /**
     * Reset to zero at the start of each timing run and read by the handler, which truncates it to
     * whole seconds in result.
     */
    private static float recodeTime = 0.0f;//录音的时间
    /**
     * Written by the timing thread from the recorder and read on the UI thread by setDialogImage.
     */
    private static double voiceValue = 0.0;//麦克风获取的音量值
    /**
     * Becomes true once playback starts and returns to false on completion, on confirm or on a
     * successful upload; playVoice uses it to choose between creating a player and pausing or
     * resuming.
     */
    private static boolean playState = false;//播放状态
    /**
     * A fresh player is built for each play from the beginning and is released and set to null on
     * completion or when confirming.
     */
    private static MediaPlayer media;
    /**
     * Absolute recording path set in onCreate and read by the upload methods; start and playVoice
     * rebuild the same path from the storage directory.
     */
    private static String FileName = null;

    private AnimationDrawable animationDrawable;
    /**
     * Shown in order: get at launch, send after a recording of at least one second, success after
     * the server reports success.
     */
    private ViewStub viewStub_get, viewStub_send, viewStub_success;
    private LinearLayout isSHOW;
    private TextView hint, txtZt;
    private Button voice_button, btnVoiceCancle, btnVoiceOk;
    private HttpUtils utils;
    /**
     * Sent as MsgId only by the feedback upload; defaults to 0 when the caller gives no id.
     */
    private int id;
    /**
     * Read as a string extra under the "type" key, while typeback reads the same key as an int, so
     * only one of them can match the extra's real type; the other falls back to null or 0.
     */
    private String type;
    private int typeback;

    private Thread timeThread;
    private ImageView voice_image, voice_image1;
    private TextView get_verificationcode;
    private EditText phonenumber, verificationcode;

    /**
     * Created for each code request in getCheckNum, but started only when the server reply is not
     * an error.
     */
    private TimeCount time;
    /**
     * Recording length in whole seconds, refreshed on every 200 ms tick; it decides whether the
     * preview appears and is sent as the voice length.
     */
    private int result;
    /**
     * Chooses the upload target in onClick: "560" and "560back" use the media endpoint, and any
     * other value, including the empty default, uses the general publish endpoint.
     */
    private String sourceType = "";

    /**
     * A new recorder is made for each session and writes to the shared voice file.
     */
    private MP3Recorder mp3Recorder;

    /**
     * The file path is set before initView and intDate so that uploads and playback always have
     * it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice);
        BaseApplication.instance.addActivity(this);
        FileName = Environment.getExternalStorageDirectory().getAbsolutePath();
        FileName += "/myvoice/voice.mp3";
        initView();
        intDate();

        // Runtime permissions exist only from API 23 on; on older versions the manifest grants
        // them at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestRecordPermission();
        }
    }

    private void initView() {
        utils = new HttpUtils();
        //点击录音的界面
        viewStub_get = (ViewStub) findViewById(R.id.viewstub_get);
        // A missing extra becomes an empty string so that the equals checks in onClick cannot meet
        // null.
        sourceType = getIntent().getStringExtra("560");
        if (sourceType == null) sourceType = "";
        type = getIntent().getStringExtra("type");
        typeback = getIntent().getIntExtra("type", 0);
        id = getIntent().getIntExtra("id", 0);
        // Making a ViewStub visible inflates its layout; the views looked up next are fetched
        // after that.
        viewStub_get.setVisibility(View.VISIBLE);
        hint = (TextView) findViewById(R.id.hinthint);//显示提示
        voice_image = (ImageView) findViewById(R.id.voice_image);//将录音的音量大小改变图片
        voice_button = (Button) findViewById(R.id.voice_button);//按住录音
        //录音完的预览界面
        viewStub_send = (ViewStub) findViewById(R.id.viewstub_send);
        //上传成功的界面
        viewStub_success = (ViewStub) findViewById(R.id.viewstub_success);
        // onClick has no branch for this id, and the touch listener set in intDate consumes every
        // event on this button, so recording is driven only by touch.
        voice_button.setOnClickListener(this);

        System.out.println("@@@@@@@@@@@@@@@@+" + BaseApplication.USER_TYPE);
        System.out.println("@@@@@@@@@@@@@@@@+" + BaseApplication.column);
        // The prompt depends on user type and column. Columns 10000 and 20 give the same text for
        // every type, while the type-specific column is 3 for type 1, 43 for type 2 and 4 for type
        // 3. For example, type 2 with column 43 asks for a vehicle source, and a user type other
        // than 1–3 leaves the hint as the layout set it.
        if (BaseApplication.USER_TYPE == 1) {
            if (BaseApplication.column == 3) {
                hint.setText("请发布您的货源");
            } else if (BaseApplication.column == 10000) {
                hint.setText("请发布您的需求或资源");
            } else if (BaseApplication.column == 20) {
                hint.setText("发布您的意见或建议");
            } else {
                hint.setText("请发布您的资源");
            }
        } else if (BaseApplication.USER_TYPE == 2) {
            if (BaseApplication.column == 43) {
                hint.setText("请发布您的车源");
            } else if (BaseApplication.column == 10000) {
                hint.setText("请发布您的需求或资源");
            } else if (BaseApplication.column == 20) {
                hint.setText("发布您的意见或建议");
            } else {
                hint.setText("请发布您的资源");
            }
        } else if (BaseApplication.USER_TYPE == 3) {
            if (BaseApplication.column == 4) {
                hint.setText("请发布您的库源");
            } else if (BaseApplication.column == 10000) {
                hint.setText("请发布您的需求或资源");
            } else if (BaseApplication.column == 20) {
                hint.setText("发布您的意见或建议");
            } else {
                hint.setText("请发布您的资源");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Pressing darkens the button and starts recording; lifting restores the colour, stops, and
     * then checks the length. Returning true consumes the event, so the view's own touch handling,
     * and with it any click, never runs.
     */
    private void intDate() {
        voice_button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    voice_button.setBackgroundColor(Color.parseColor("#DE5638"));
                    start();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    voice_button.setBackgroundColor(Color.parseColor("#FE4D1C"));
                    // stop runs before result is read, and result holds the value from the last
                    // handler tick. A hold of about 2.6 s leaves result at 2, and a hold shorter
                    // than about one second leaves it at 0.
                    stop();
                    // Only a recording of at least one whole second moves to the preview;
                    // otherwise the recording view stays and a "too short" toast appears.
                    if (result > 0) {
                        System.out.println("recodeTime+" + result);
                        viewStub_get.setVisibility(View.GONE);
                        viewStub_send.setVisibility(View.VISIBLE);
                        // The send stub has just been inflated, so assignViews can now find its
                        // views.
                        assignViews();
                    } else {
                        Toast.makeText(VoiceActivity.this, "说话时间太短！", Toast.LENGTH_SHORT).show();
                    }
                }
                return true;
            }
        });
    }

    /**
     * Creates the folder and an empty file only when the folder is missing, then records into a
     * new MP3Recorder and starts the timing thread.
     */
    public void start() {
        System.out.println("开始录音");
        if (RECODE_STATE != RECORD_ING) {
            File f = new File(Environment.getExternalStorageDirectory(), "myvoice/voice.mp3");
            if (!f.getParentFile().exists()) {
                try {
                    f.getParentFile().mkdirs();
                    f.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            mp3Recorder = new MP3Recorder(f);

            // The state must be RECORD_ING before myThread, because the timing loop runs only
            // while it holds.
            RECODE_STATE = RECORD_ING;
            try {
                mp3Recorder.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
            myThread();
        }
    }

    /**
     * The guard means a finger release after the handler's automatic stop does not call stop on
     * the recorder a second time.
     */
    public void stop() {
        System.out.println("结束录音");
        if (RECODE_STATE == RECORD_ING) {
            RECODE_STATE = RECODE_ED;
            mp3Recorder.stop();
            voiceValue = 0.0;
        }
    }

    /**
     * Each recording gets its own thread, which ends by itself once the state leaves RECORD_ING.
     */
    private void myThread() {
        timeThread = new Thread(ImageThread);
        timeThread.start();
    }

    private Runnable ImageThread = new Runnable() {

        @Override
        public void run() {
            // Reset here rather than in start, so the elapsed time counts from the moment the
            // thread runs.
            recodeTime = 0.0f;
            while (RECODE_STATE == RECORD_ING) {
                // Once the limit is reached, message 16 is posted, and the handler ends recording
                // on the UI thread.
                if (recodeTime >= MAX_TIME && MAX_TIME != 0) {
                    handler.sendEmptyMessage(16);
                } else {
                    try {
                        Thread.sleep(200);
                        // Each pass sleeps 200 ms and then adds 0.2, so five passes make about one
                        // second.
                        recodeTime += 0.2;
                        // Checked again after the sleep because stop may have run meanwhile; the
                        // volume is only read while recording continues.
                        if (RECODE_STATE == RECORD_ING) {
                            voiceValue = mp3Recorder.getVolume();
                            handler.sendEmptyMessage(17);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    /**
     * Created on the main thread, so handleMessage runs there and may touch views. The timing
     * thread sends only codes 16 and 17.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 16:
                    // 达到最长录制时间，自动停止录音
                    if (RECODE_STATE == RECORD_ING) {
                        RECODE_STATE = RECODE_ED;
                        mp3Recorder.stop();
                        voiceValue = 0.0;
                    }
                    break;
                case 17:
                    // After an automatic stop no more ticks arrive, so result keeps its last
                    // value, for example 59 or 60.
                    result = (int) recodeTime;
                    setDialogImage();
                    break;
            }
        }
    };

    /**
     * Filled from the code reply in get_verificationcode and sent by toUploadFile for guests; both
     * stay empty until a code request succeeds.
     */
    String linshiid = "";
    String sessionKey = "";

    /**
     *根据麦克风获取的音量切换图片
     */
    void setDialogImage() {
        // Maps the volume to seven level images: below 200 gives the first, above 1500 the last,
        // and a value of 700, for example, falls in 600–800 and shows yndh3.
        if (voiceValue < 200.0) {
            voice_image.setImageResource(R.mipmap.yndh);

        } else if (voiceValue > 200.0 && voiceValue < 400) {
            voice_image.setImageResource(R.mipmap.yndh1);
        } else if (voiceValue > 400.0 && voiceValue < 600) {
            voice_image.setImageResource(R.mipmap.yndh2);
        } else if (voiceValue > 600.0 && voiceValue < 800) {
            voice_image.setImageResource(R.mipmap.yndh3);
        } else if (voiceValue > 800.0 && voiceValue < 1100) {
            voice_image.setImageResource(R.mipmap.yndh4);
        } else if (voiceValue > 1100.0 && voiceValue < 1500) {
            voice_image.setImageResource(R.mipmap.yndh5);
        } else if (voiceValue > 1500.0) {
            voice_image.setImageResource(R.mipmap.yndh6);
        }
    }

    //播放或暂停录音
    private void playVoice() {
        // With nothing playing, a new player is prepared from the file and started, and the label
        // and animation switch to their playing state.
        if (!playState) {
            txtZt.setText("暂停");
            animationDrawable.start();
            media = new MediaPlayer();
            File file = new File(Environment.getExternalStorageDirectory(), "myvoice/voice.mp3");
            try {
                media.setDataSource(file.getAbsolutePath());
                media.prepare();//准备
                media.start();//播放
                playState = true;
                // On completion the player is released and the static field set to null, so the
                // next tap builds a new one. Frame 0 is selected so the icon returns to its
                // resting frame.
                media.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        playState = false;
                        //释放资源
                        media.release();
                        media = null;
                        //停止动画
                        animationDrawable.stop();
                        animationDrawable.selectDrawable(0);
                        txtZt.setText("重听");
                    }
                });
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // playState stays true in both branches, so each later tap toggles pause and resume
            // here until playback completes.
            if (media.isPlaying()) {
                txtZt.setText("播放");
                media.pause();
                playState = true;
                animationDrawable.stop();
            } else {
                txtZt.setText("暂停");
                animationDrawable.start();
                media.start();
                playState = true;
            }
        }
    }

    //录音完之后的页面
    private void assignViews() {
        // Binds the preview views and their listeners. The animation comes from voice_image1's
        // background, which must be an AnimationDrawable for the cast to succeed.
        isSHOW = (LinearLayout) findViewById(R.id.isSHOW);
        txtZt = (TextView) findViewById(R.id.txt_zt);
        btnVoiceCancle = (Button) findViewById(R.id.btn_voice_cancle);
        voice_image1 = (ImageView) findViewById(R.id.voice_image1);
        btnVoiceOk = (Button) findViewById(R.id.btn_voice_ok);
        btnVoiceOk.setOnClickListener(this);
        btnVoiceCancle.setOnClickListener(this);
        get_verificationcode = (TextView) findViewById(R.id.get_verificationcode);
        get_verificationcode.setOnClickListener(this);
        phonenumber = (EditText) findViewById(R.id.phonenumber);
        verificationcode = (EditText) findViewById(R.id.verificationcode);
        voice_image1.setOnClickListener(this);
        animationDrawable = (AnimationDrawable) voice_image1.getBackground();
        // Logged-in users hide the phone and code section, because toUploadFile then sends their
        // UserId instead.
        if (BaseApplication.isLogin) {
            isSHOW.setVisibility(View.GONE);
        } else {
            isSHOW.setVisibility(View.VISIBLE);
        }
    }

    /**
     *上传数据
     */
    private void toUploadFile() {
        // Builds a multipart POST. A logged-in user sends UserId; a guest sends the temporary id,
        // session key and typed code from the earlier code request. The file goes under the "abc"
        // part, along with length, column and coordinates.
        System.out.println("@@@@@@@@@@@@@@@@+yuyin");
        File file = new File(FileName);
        RequestParams params = new RequestParams();
        if (BaseApplication.isLogin) {
            params.addBodyParameter("userId", "" + BaseApplication.UserId);
            System.out.println("@@@@@@@@@@@@@@@@+" + BaseApplication.UserId);
        } else {
            String passcode = verificationcode.getText().toString().trim();
            params.addBodyParameter("userId", linshiid);
            params.addBodyParameter("sessionKey", sessionKey);
            Timber.d("空" + passcode);
            params.addBodyParameter("passCode", passcode);
            System.out.println("@@@@@@@@@@linshiid@@@@@@+" + linshiid);
        }
        params.addBodyParameter("VoiceLength", "" + result);
        params.addBodyParameter("column", "" + BaseApplication.column);
        params.addBodyParameter("abc", file);
        params.addBodyParameter("name", "abc");
        params.addBodyParameter("longitude", "" + BaseApplication.lng);
        params.addBodyParameter("latitude", "" + BaseApplication.lat);
        params.addBodyParameter("from", "Android");
        System.out.println("@@@@@@@@@@@@@@@@+" + BaseApplication.column);
        System.out.println("@@@@@@@@@@@@@@@@+" + BaseApplication.lng);
        System.out.println("@@@@@@@@@@@@@@@@+" + BaseApplication.lat);
        utils.send(HttpRequest.HttpMethod.POST, "http://api.example/App/AllPublishAudio", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        System.out.println("@@@@@@@@@@@@@@@@+" + responseInfo.result);
                        String Status = JSON.parseObject(responseInfo.result).getString("Status");
                        String Msg = JSON.parseObject(responseInfo.result).getString("Msg");
                        // Success hides both earlier stubs and shows the success view. Any other
                        // status re-enables the confirm button that onClick disabled, so the user
                        // can retry. The server message is shown in both cases.
                        if (Status.equals("success")) {
                            playState = false;
                            animationDrawable.stop();
                            viewStub_get.setVisibility(View.GONE);
                            viewStub_send.setVisibility(View.GONE);
                            viewStub_success.setVisibility(View.VISIBLE);
                        } else {
                            btnVoiceOk.setEnabled(true);
                        }
                        Toast.makeText(VoiceActivity.this, Msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        System.out.println("@@@@@@@@@@@@@@@@@@@@e" + e);
                        // A transport failure only logs and re-enables the button; no toast is
                        // shown.
                        btnVoiceOk.setEnabled(true);
                    }
                });
    }

    /**
     * Posts to the media endpoint through the application's shared HttpUtils with user id, the
     * caller's type, the file, length, head image URL and coordinates; the result handling matches
     * toUploadFile.
     */
    private void toUploadFile560(String type, String voicelength, String MsgId, String HeadUrl) {
        File file = new File(FileName);
        RequestParams params = new RequestParams();
        params.addBodyParameter("userid", "" + BaseApplication.UserId);
        params.addBodyParameter("type", type);
        params.addBodyParameter("abc", file);
        params.addBodyParameter("name", "abc");
        params.addBodyParameter("voicelength", voicelength);
        params.addBodyParameter("HeadUrl", HeadUrl);
        params.addBodyParameter("longitude", "" + BaseApplication.lng);
        params.addBodyParameter("latitude", "" + BaseApplication.lat);
        System.out.println("@@@@@@@@@@@@@@@@+" + BaseApplication.UserId);
        System.out.println("@@@@@@@@@@@@@@@@+" + HeadUrl);
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://api.example/MsgCircle/UpMedia", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        System.out.println("@@@@@@@@@@@@@@@@@@@@请求成功  responseInfo " + responseInfo.result);
                        String Status = JSON.parseObject(responseInfo.result).getString("Status");
                        String Msg = JSON.parseObject(responseInfo.result).getString("Msg");
                        if (Status.equals("success")) {
                            playState = false;
                            animationDrawable.stop();
                            viewStub_get.setVisibility(View.GONE);
                            viewStub_send.setVisibility(View.GONE);
                            viewStub_success.setVisibility(View.VISIBLE);
                        } else {
                            btnVoiceOk.setEnabled(true);
                        }
                        Toast.makeText(VoiceActivity.this, Msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        System.out.println("@@@@@@@@@@@@@@@@@@@@e" + e);
                        btnVoiceOk.setEnabled(true);
                    }
                });
    }


    /**
     * Same request and result handling as toUploadFile560, plus MsgId taken from the id intent
     * extra.
     */
    private void toUploadFile560FeedBack(String type, String voicelength, String HeadUrl) {
        File file = new File(FileName);
        RequestParams params = new RequestParams();
        params.addBodyParameter("userid", "" + BaseApplication.UserId);
        params.addBodyParameter("type", type);
        params.addBodyParameter("abc", file);
        params.addBodyParameter("name", "abc");
        params.addBodyParameter("voicelength", voicelength);
        params.addBodyParameter("MsgId", "" + id);
        params.addBodyParameter("HeadUrl", HeadUrl);
        params.addBodyParameter("longitude", "" + BaseApplication.lng);
        params.addBodyParameter("latitude", "" + BaseApplication.lat);
        System.out.println("@@@@@@@@@@@@@@@@+" + BaseApplication.UserId);
        System.out.println("@@@@@@@@@@@@@@@@+" + HeadUrl);
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://api.example/MsgCircle/UpMedia", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        System.out.println("@@@@@@@@@@@@@@@@@@@@请求成功  responseInfo " + responseInfo.result);
                        String Status = JSON.parseObject(responseInfo.result).getString("Status");
                        String Msg = JSON.parseObject(responseInfo.result).getString("Msg");
                        if (Status.equals("success")) {
                            playState = false;
                            animationDrawable.stop();
                            viewStub_get.setVisibility(View.GONE);
                            viewStub_send.setVisibility(View.GONE);
                            viewStub_success.setVisibility(View.VISIBLE);
                        } else {
                            btnVoiceOk.setEnabled(true);
                        }
                        Toast.makeText(VoiceActivity.this, Msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        System.out.println("@@@@@@@@@@@@@@@@@@@@e" + e);
                        btnVoiceOk.setEnabled(true);
                    }
                });

    }

    /**
     * On confirm, any player is released first so playback stops before sending. The button is
     * disabled only after an upload has been started; the early return for missing guest fields
     * leaves it enabled.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.voice_image1) {
            playVoice();
        } else if (v.getId() == R.id.btn_voice_ok) {
            if (media != null) {
                media.release();
                media = null;
            }
            playState = false;
            if (sourceType.equals("560")) {
                toUploadFile560(type, "" + result, "", BaseApplication.HeadImage);
            } else if (sourceType.equals("560back")) {
                // The int extra is sent as text, so a typeback of 3 goes out as "3".
                toUploadFile560FeedBack("" + typeback, "" + result, BaseApplication.HeadImage);
                System.out.println("@@@@@@@@@@@@@@@@560back");
            } else {
                if (BaseApplication.isLogin) {
                    toUploadFile();
                } else {
                    // Only checks that both fields are non-empty; the code itself is checked by
                    // the server.
                    if (!TextUtils.isEmpty(phonenumber.getText().toString()) && !TextUtils.isEmpty(verificationcode
                            .getText()
                            .toString())) {
                        toUploadFile();
                    } else {
                        Toast.makeText(VoiceActivity.this, "请同时输入手机号和验证码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
            btnVoiceOk.setEnabled(false);
            Timber.d("点击的一次了");
        } else if (v.getId() == R.id.btn_voice_cancle) {
            // Cancel just closes the activity; the recorded file stays on storage.
            finish();
        } else if (v.getId() == R.id.get_verificationcode) {
            getCheckNum();
        }
    }

    /**
     * 获取验证码
     */
    private void getCheckNum() {
        // Accepts exactly 11 digits starting with 1. The timer is created before the request but
        // started only in its success callback, so the countdown begins once the server accepts.
        if (!TextUtils.isEmpty(phonenumber.getText().toString())) {
            if (phonenumber.getText().toString().matches("^1[0-9]{10}$")) {
                time = new TimeCount(60000, 1000);//设置一分钟倒计时，每秒减一
                get_verificationcode(phonenumber, VoiceActivity.this, "http://api.example/App/GetCode");
            } else {
                Toast.makeText(VoiceActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
            }
        } else {
        Toast.makeText(VoiceActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
    }
}

    /**
     * Posts the number with actionStr "other". Any status other than "error" counts as success:
     * Data is split on commas, with the session key at index 0 and the temporary user id at index
     * 1. For example, "k,42" gives sessionKey "k" and linshiid "42", and the whole Data string is
     * also stored in preferences.
     */
    public void get_verificationcode(EditText phonenumber, final Context context, String url) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("mobile", phonenumber.getText().toString().trim());
        params.addBodyParameter("actionStr", "other");
        utils.send(HttpRequest.HttpMethod.POST,
                url, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        System.out.println(responseInfo.result);
                        String Msg = JSON.parseObject(responseInfo.result).getString("Msg");
                        if (!JSON.parseObject(responseInfo.result).getString("Status").equals("error")) {
                            String Data = JSON.parseObject(responseInfo.result).getString("Data");
                            linshiid = Data.split(",")[1];
                            sessionKey = Data.split(",")[0];
                            time.start();
                            SharedPreferences sp = context.getSharedPreferences("Session_key", context.MODE_PRIVATE);
                            SharedPreferences.Editor editer = sp.edit();
                            editer.putString("Session_key", JSON.parseObject(responseInfo.result).getString("Data"));
                            // commit writes the preferences synchronously on the calling thread.
                            editer.commit();
                        }
                        Toast.makeText(context, Msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // On failure the timer is not started, so the code button stays clickable.
                        System.out.println("" + s);
                        System.out.println(e.toString());
                    }
                });
    }

    /**
     * 验证码重新发送倒计时
     */

    class TimeCount extends CountDownTimer {
        /**
         * Built in getCheckNum with 60000 ms total and a 1000 ms interval. Each tick blocks clicks
         * and shows the remaining seconds, with 45300 ms left showing 45; onFinish makes the
         * button clickable again with larger text.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            get_verificationcode.setText("重新获取");
            get_verificationcode.setTextSize(16);
            get_verificationcode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            get_verificationcode.setClickable(false);
            get_verificationcode.setText("(" + millisUntilFinished / 1000 + ")秒后可再次发送");
            get_verificationcode.setTextSize(10);
        }
    }

    /**
     * 动态获取录音权限
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestRecordPermission() {
        // Only the record permission decides whether to ask; if it is already granted, storage
        // access is not requested even when it is missing. Code 2 is not checked in the callback.
        if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[] {Manifest.permission.RECORD_AUDIO,Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
        }
    }

    /**
     * Ignores the request code and the grant arrays and checks the record permission directly; if
     * it is still denied the activity closes, since recording cannot work without it.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            finish();
        }
    }
}
