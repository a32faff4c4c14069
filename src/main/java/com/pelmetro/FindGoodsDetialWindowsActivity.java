/*
 * Shows a dialog-style screen where the user either picks one of their own published listings to
 * match, or holds a panel to record a voice listing and then sends it. onCreate branches on
 * BaseApplication.USER_TYPE: type 1 loads goods into UserGoodsAdapter, type 2 loads vehicles into
 * MatchingGoodsListAdapter, and type 3 loads no list. Three ViewStubs act as steps (choose, send
 * recording, success), and the touch handler and network callbacks switch between them by toggling
 * visibility. Recording state sits in static fields shared by start/stop, a polling thread and its
 * Handler. The MP3 at a fixed external-storage path is what playVoice replays and what
 * toUploadFile or MatchStorauge upload, and finish() always hands a result code back to the
 * caller.
 */
package com.pelmetro;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.czt.mp3recorder.MP3Recorder;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.pelmetro.base.BaseApplication;
import com.pelmetro.beans.MatchingGoodsList;
import com.pelmetro.beans.ResponeBean;
import com.pelmetro.beans.UserMatchingGoods;
import com.pelmetro.biaoqing.DisplayUtils;
import com.pelmetro.http.MyCallback;
import com.pelmetro.http.MyHttp;
import com.pelmetro.http.MyRequest;
import com.pelmetro.utils.Logger.Timber;
import com.pelmetro.utils.MMediaPlayer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Each instance depends on static recording and playback fields, so only one such screen should be
 * recording or playing at a time.
 */
public class FindGoodsDetialWindowsActivity extends Activity {

    /**
     * Shared MMediaPlayer that both list adapters pass to MMediaPlayer.PlayListAudio when a row's
     * audio is tapped; onPause stops it.
     */
    private static MMediaPlayer player;

    /**
     * The same list instance is handed to UserGoodsAdapter, so reloads clear and refill it in
     * place rather than replacing the reference.
     */
    private List<UserMatchingGoods> userMatchingGoodses = new ArrayList<>();
    private TextView tv_window_title;
    private LinearLayout relativeLayout;
    private ListView resource_list;
    private UserGoodsAdapter userGoodsAdapter;
    private MatchingGoodsListAdapter matchingGoodsListAdapter;
    /**
     * Position of the highlighted row, compared in both adapters' getView; it is not reset when a
     * list is reloaded.
     */
    private int selectID = 0;
    /**
     * Starts as the intent's "Identifier" extra, then is replaced by the first loaded goods item
     * or by a tapped row; it is sent as gIdentifier by both matching requests.
     */
    private int IdentifierGood;
    private Button btn_quxiao, btn_queding;
    /**
     * Read from the intent with a default of 0 and sent as vIdentifier by MatchingVehicle.
     */
    private int Identifier;
    /**
     * Stays 0 until MatchingGoodsList loads, then holds the first or tapped vehicle's identifier;
     * it is sent as vIdentifier by MatchingGoods.
     */
    private int IdentifierCar;
    // 第一次显示
    private ViewStub peihuo_viewstub_get, peihuo_viewStub_send, peihuo_viewStub_success;

    /**
     * A new recorder is created in start() for every take, writing over the same file.
     */
    private MP3Recorder mp3Recorder;

    private static int counter;

    /**
     * Recording cap in seconds checked by ImageThread; a value of 0 disables the cap because the
     * check also requires MAX_TIME != 0.
     */
    private static int MAX_TIME = 60;
    // 正在录音状态标记
    private static int RECORD_ING = 1;
    // 录音完成状态标记
    private static int RECODE_ED = 2;
    // 录音当前状态
    private static int RECODE_STATE = 0;
    //设置录音时间；
    private static float recodeTime = 0.0f;

    /**
     * Written by the polling thread from mp3Recorder.getVolume() and read on the main thread by
     * setDialogImage; stop() resets it to 0.
     */
    private static double voiceValue = 0.0;

    private Thread timeThread;
    private Dialog dialog;
    private ImageView voice_image;

    /**
     * True from the first successful play until the completion listener runs; it decides whether
     * playVoice builds a new MediaPlayer or toggles the existing one.
     */
    private static boolean playState = false;

    /**
     * Static so the confirm button in the send step can release whatever playVoice left open
     * before uploading.
     */
    private static MediaPlayer media;

    /**
     * Absolute path of the recording, set in onCreate and read by toUploadFile; start(), playVoice
     * and MatchStorauge rebuild the same path from getExternalStorageDirectory on their own.
     */
    private static String FileName = null;

    /**
     * Speaker icon of the last vehicle row whose audio was tapped, kept so its background can be
     * reset when another row is tapped.
     */
    private ImageView imageView;

    /**
     * Passed in by the intent and sent only by MatchStorauge.
     */
    private String columnId;
    /**
     * Null until MatchingGoodsList succeeds, which is why the type-2 confirm path checks for null
     * before using it.
     */
    private List<MatchingGoodsList> matchingGoodsLists;
    private AnimationDrawable animationDrawable;

    private LinearLayout isSHOW;
    private Button btnVoiceOk;
    private EditText verificationcode;
    private EditText phonenumber;
    private TextView get_verificationcode;
    private TextView txtZt;
    private Button btnVoiceCancle;
    private ImageView voice_image1;
    /**
     * Assigned only in MatchStorauge; finish() reads its status to choose the result code.
     */
    private ResponeBean responeBean = null;

    private static final int KEY_STORAGE_CODE = 0x3DE;

    /**
     * Built in getCheckNum but started only once the server accepts the code request.
     */
    private TimeCount time;


    /**
     * Temporary user id taken from the code-request reply; together with sessionKey it replaces
     * the real user id when the user is not logged in.
     */
    private String linshiid;
    private String sessionKey;
    /**
     * Whole seconds of the current or last recording, truncated from recodeTime on every tick; it
     * must exceed 1 to proceed and is uploaded as VoiceLength.
     */
    private int result;

    private TextView tishi_content;

    /**
     * Wires up the choose step, fires the list request that matches the user type, and installs
     * the cancel, confirm and press-to-record handlers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_goods_detial_windows);
        /**
         * 添加到销毁列表
         */
        BaseApplication.instance.addActivity(this);

        // Defaults to 0 when the intent has no such extra.
        Identifier = getIntent().getIntExtra("Identifier", 0);
        columnId = getIntent().getStringExtra("columnId");
        player = MMediaPlayer.getInstace();
        // Reads the same key as Identifier, so both start with the same value; getExtras() is
        // dereferenced directly, so the launching intent must carry extras.
        IdentifierGood = getIntent().getExtras().getInt("Identifier");

        // FileName ends up as the storage root plus "/myvoice/voice.mp3", the same file that
        // start() records into.
        FileName = Environment.getExternalStorageDirectory().getAbsolutePath();
        FileName += "/myvoice/voice.mp3";// 录音文件
        // 查找ViewStub，并将第一个设为可见
        peihuo_viewstub_get = (ViewStub) findViewById(R.id.peihuo_viewstub_get);

        peihuo_viewStub_send = (ViewStub) findViewById(R.id.peihuo_viewstub_send);
        peihuo_viewStub_success = (ViewStub) findViewById(R.id.peihuo_viewstub_success);

        // Making a ViewStub visible inflates its layout, and later setVisibility calls on the same
        // stub field toggle that inflated layout, which is how the three steps are switched.
        peihuo_viewstub_get.setVisibility(View.VISIBLE);

        tv_window_title = (TextView) findViewById(R.id.tv_window_title);
        relativeLayout = (LinearLayout) findViewById(R.id.relativeLayout);
        btn_quxiao = (Button) findViewById(R.id.btn_quxiao);
        btn_queding = (Button) findViewById(R.id.btn_queding);
        resource_list = (ListView) findViewById(R.id.resource_list);

        // Only types 1 and 2 fetch a list; type 3 leaves resource_list empty.
        if (BaseApplication.USER_TYPE == 1) {
            tv_window_title.setText("请选择或语音发布货源信息");
            GetUserMatchingGoodsList();
        } else if (BaseApplication.USER_TYPE == 2) {
            tv_window_title.setText("请选择或语音发布车辆信息");
            MatchingGoodsList();
        } else if (BaseApplication.USER_TYPE == 3) {
            tv_window_title.setText("请选择或语音发布仓储需求");
        }

        Timber.d("的意义");
        if (BaseApplication.USER_TYPE == 3) {
            btn_queding.setText("求租");
        } else if (BaseApplication.USER_TYPE == 2) {
            btn_queding.setText("配货");
        } else if (BaseApplication.USER_TYPE == 1) {
            btn_queding.setText("配货");
        }
        Timber.d("的意义4444");
        // 点击取消
        btn_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();

            }
        });
        // 点击确定
        btn_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //确认配货
                if (BaseApplication.USER_TYPE == 1) {
                    if (userMatchingGoodses.size() > 0) {
                        //找货源
                        MatchingVehicle();
                    } else {
                        Toast.makeText(FindGoodsDetialWindowsActivity.this, "暂无可匹配货源,请先发布", Toast.LENGTH_SHORT).show();
                    }
                } else if (BaseApplication.USER_TYPE == 2) {

                    if (matchingGoodsLists != null && matchingGoodsLists.size() > 0) {
                        //找车源
                        MatchingGoods();
                        System.out.println("@@@@@@@@@@@@@@@@执行了");
                    } else {
                        Toast.makeText(FindGoodsDetialWindowsActivity.this, "暂无可匹配车辆,请先发布", Toast.LENGTH_SHORT).show();
                    }
                } else if (BaseApplication.USER_TYPE == 3) {
                    Toast.makeText(FindGoodsDetialWindowsActivity.this, "未录入信息，不能求租", Toast.LENGTH_SHORT).show();
                }


            }
        });
        //语音发布
        relativeLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    start();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    stop();
                    // result is refreshed by the handler every 200 ms tick, so releasing after
                    // about 2.5 s leaves 2 and moves to the send step, while about 1.5 s leaves 1
                    // and is rejected as too short.
                    if (result > 1) {
                        peihuo_viewstub_get.setVisibility(View.GONE);
                        peihuo_viewStub_send.setVisibility(View.VISIBLE);
                        peihuo_viewStub_success.setVisibility(View.GONE);
                        // Must run after the send stub is shown, because its view ids exist only
                        // once the stub is inflated; each accepted recording calls it again and
                        // reattaches the listeners.
                        assignsendViews();
                    } else {
                        Toast.makeText(FindGoodsDetialWindowsActivity.this, "说话时间太短！", Toast.LENGTH_SHORT).show();
                    }
                }
                return true;
            }
        });
    }

    /**
     * Binds the send step: playback icon and label, phone and code inputs for users who are not
     * logged in, and the upload and cancel buttons.
     */
    private void assignsendViews() {
        isSHOW = (LinearLayout) findViewById(R.id.isSHOW);
        txtZt = (TextView) findViewById(R.id.txt_zt);
        btnVoiceCancle = (Button) findViewById(R.id.btn_voice_cancle);
        voice_image1 = (ImageView) findViewById(R.id.voice_image1);
        btnVoiceOk = (Button) findViewById(R.id.btn_voice_ok);
        phonenumber = (EditText) findViewById(R.id.phonenumber);
        verificationcode = (EditText) findViewById(R.id.verificationcode);
        get_verificationcode = (TextView) findViewById(R.id.get_verificationcode);
        // The icon's background must be an AnimationDrawable; playVoice starts and stops it to
        // animate playback.
        animationDrawable = (AnimationDrawable) voice_image1.getBackground();
        // The phone and code inputs are shown only to users who are not logged in, whose uploads
        // need the code-based identity.
        if (BaseApplication.isLogin) {
            isSHOW.setVisibility(View.GONE);
        } else {
            isSHOW.setVisibility(View.VISIBLE);
        }

        get_verificationcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCheckNum();
            }
        });
        btnVoiceOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback is released first so the file is not still open and the next play
                // starts fresh.
                if (media != null) {
                    //关闭资源
                    media.release();
                    media = null;
                    playState = false;
                }

                if (BaseApplication.USER_TYPE == 1) {


                    // 配货
                    if (BaseApplication.isLogin) {// 如果登陆了
                        //点击就可以上传录音
                        toUploadFile();
                    } else {//如果没有登陆
                        if (!TextUtils.isEmpty(phonenumber.getText().toString()) && !TextUtils.isEmpty(verificationcode.getText().toString())) {
                            //点击就可以上传录音
                            toUploadFile();
                        } else {
                            Toast.makeText(FindGoodsDetialWindowsActivity.this, "请同时输入手机号和验证码", Toast.LENGTH_SHORT).show();
                        }
                    }

                } else if (BaseApplication.USER_TYPE == 2) {
                    // Type 2 forces column 2 before uploading; type 1 sends whatever column
                    // BaseApplication already holds.
                    BaseApplication.column = 2;
                    // 配货
                    if (BaseApplication.isLogin) {// 如果登陆了
                        //点击就可以上传录音
                        toUploadFile();
                    } else {//如果没有登陆
                        if (!TextUtils.isEmpty(phonenumber.getText().toString()) && !TextUtils.isEmpty(verificationcode.getText().toString())) {
                            //点击就可以上传录音
                            toUploadFile();
                        } else {
                            Toast.makeText(FindGoodsDetialWindowsActivity.this, "请同时输入手机号和验证码", Toast.LENGTH_SHORT).show();
                        }
                    }

                } else if (BaseApplication.USER_TYPE == 3) {
                    Timber.d("按了");
                    //求租
                    if (BaseApplication.isLogin) {// 如果登陆了
                        MatchStorauge();
                    } else {
                        if (!TextUtils.isEmpty(phonenumber.getText().toString()) && !TextUtils.isEmpty(verificationcode.getText().toString())) {
                            MatchStorauge();
                        } else {
                            Toast.makeText(FindGoodsDetialWindowsActivity.this, "请同时输入手机号和验证码", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
        btnVoiceCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the overridden finish(), so the caller still receives a result
                // code.
                finish();
            }
        });
        voice_image1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playVoice();
            }
        });
    }

    //获取验证码
    private void getCheckNum() {
        if (!TextUtils.isEmpty(phonenumber.getText())) {
            if (phonenumber.getText().toString().matches("^1[0-9]{10}$")) {
                time = new TimeCount(60000, 1000);//倒计时，点击发送验证码
                get_verificationcode(phonenumber, this, "http://app.example/App/GetCode");
            } else {
                Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
        }
    }

    // 获取验证码
    public void get_verificationcode(EditText phonenumber, final Context context, String url) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("mobile", phonenumber.getText().toString().trim());
        params.addBodyParameter("actionStr", "other");
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String Msg = JSON.parseObject(responseInfo.result).getString("Msg");
                // Any Status other than "error" is treated as success.
                if (!JSON.parseObject(responseInfo.result).getString("Status").equals("error")) {
                    time.start();
                    // Data的格式为 "sessionKey,临时用户id"
                    String Data = JSON.parseObject(responseInfo.result).getString("Data");
                    // For Data of the form "k,7", sessionKey becomes "k" and linshiid "7"; a reply
                    // without a comma would have no index 1.
                    linshiid = Data.split(",")[1];
                    sessionKey = Data.split(",")[0];

                    SharedPreferences sp = context.getSharedPreferences("Session_key", MODE_PRIVATE);
                    SharedPreferences.Editor editer = sp.edit();
                    // The whole unsplit Data string is saved under Session_key in private
                    // preferences.
                    editer.putString("Session_key", JSON.parseObject(responseInfo.result).getString("Data"));
                    editer.commit();
                }
                // Msg is shown whether or not the request succeeded.
                Toast.makeText(context, Msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                System.out.println("" + s);
                System.out.println(e.toString());
            }
        });
    }

    // 发送语音
    private void toUploadFile() {

        File file = new File(FileName);
        // 声明文件传输参数类
        RequestParams params = new RequestParams();
        // A logged-in user is sent by real id; otherwise the temporary id, session key and typed
        // code from the code request are sent instead.
        if (BaseApplication.isLogin) {
            params.addBodyParameter("userId", BaseApplication.UserId + "");
        } else {
            params.addBodyParameter("userId", linshiid);
            params.addBodyParameter("sessionKey", sessionKey);
            params.addBodyParameter("passCode", verificationcode.getText().toString());
        }
        params.addBodyParameter("column", BaseApplication.column + "");
        // The file part's key "abc" matches the value sent in the name field.
        params.addBodyParameter("abc", file);
        params.addBodyParameter("name", "abc");
        params.addBodyParameter("longitude", BaseApplication.lng + "");
        params.addBodyParameter("latitude", BaseApplication.lat + "");
        params.addBodyParameter("from", "Android");
        params.addBodyParameter("VoiceLength", result + "");
        System.out.println("@@@@@@@@@@@@@@" + " BaseApplication.column" + BaseApplication.column);
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://app.example/App/AllPublishAudio", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String Status = JSON.parseObject(responseInfo.result).getString("Status");
                String Msg = JSON.parseObject(responseInfo.result).getString("Msg");
                // A logged-in user returns to the choose step with the list reloaded so the new
                // listing appears; others go straight to the success step without
                // assignsuccessViews, so its text stays as the layout sets it.
                if (Status.equals("success")) {
                    if (BaseApplication.isLogin) {
                        playState = false;
                        animationDrawable.stop();

                        peihuo_viewstub_get.setVisibility(View.VISIBLE);
                        peihuo_viewStub_send.setVisibility(View.GONE);
                        peihuo_viewStub_success.setVisibility(View.GONE);
                        //重新获取列表
                        if (BaseApplication.USER_TYPE == 1) {
                            GetUserMatchingGoodsList();
                        } else if (BaseApplication.USER_TYPE == 2) {
                            MatchingGoodsList();
                            System.out.println("@@@@@@@@@@@@@@上传成功");
                        }
                    } else {
                        peihuo_viewstub_get.setVisibility(View.GONE);
                        peihuo_viewStub_send.setVisibility(View.GONE);
                        peihuo_viewStub_success.setVisibility(View.VISIBLE);
                    }

                }
                // The server message is shown in both the success and the failure branch.
                Toast.makeText(FindGoodsDetialWindowsActivity.this, Msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                System.out.println("@@@@@@@@@@@@@@@@@@@@e" + e);
            }
        });
    }

    /**
     * Sets the success message for the user type; it has to run after the success stub is
     * inflated, since tishi_content lives inside it.
     */
    private void assignsuccessViews() {

        tishi_content = (TextView) findViewById(R.id.tishi_content);
        if (BaseApplication.USER_TYPE == 3) {
            tishi_content.setText("您的意向已成功推送至对方，请尽快与对方取得联系！");
        } else if (BaseApplication.USER_TYPE == 2) {
            tishi_content.setText("您的车源信息已成功推送至货主，请尽快与货主联系！");
        } else if (BaseApplication.USER_TYPE == 1) {
            tishi_content.setText("您的货源信息已成功推送至车主，请尽快与车主联系！");
        }

    }

    /**
     * 显示Dialog
     */
    private void showDialog() {
        dialog = new Dialog(this, R.style.DialogStyle);
        dialog.setContentView(R.layout.dialog_voicebg);
        voice_image = (ImageView) dialog.findViewById(R.id.dialog_voiceimage);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.TOP);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 设置显示位置
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * Runs on timeThread and polls every 200 ms while recording; UI work is passed to the Handler,
     * which binds to the main looper because this field is set up while the activity is being
     * built.
     */
    private Runnable ImageThread = new Runnable() {

        Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {

                    // Message 17 is one tick: it copies elapsed time into result and redraws the
                    // level image.
                    case 17:
                        result = (int) recodeTime;
                        setDialogImage();
                        break;

                    // Message 16 means the time cap was hit and ends the take the same way stop()
                    // does; the state check skips it if the user already released.
                    case 16: // 录音时间达到上限
                        if (RECODE_STATE == RECORD_ING) {
                            RECODE_STATE = RECODE_ED;
                            mp3Recorder.stop();

                            voiceValue = 0.0;
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                        break;
                }

            }
        };

        public void run() {
            // Reset at the start of every take so result counts only the current recording.
            recodeTime = 0.0f;

            while (RECODE_STATE == RECORD_ING) {
                if (recodeTime >= MAX_TIME && MAX_TIME != 0) {
                    handler.sendEmptyMessage(16);
                } else {
                    try {
                        // Each pass adds 0.2 s, so five passes make a second and about 300 passes
                        // reach the 60 s cap.
                        Thread.sleep(200);
                        recodeTime += 0.2;

                        // Checked again after sleeping because stop() may have run meanwhile, and
                        // the stopped recorder should not be polled.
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
     * Starts a take unless one is already running: ensures the folder exists, makes a new
     * recorder, sets the state, shows the dialog, starts recording, then starts the polling
     * thread.
     */
    public void start() {
        System.out.println("开始录音");
        if (RECODE_STATE != RECORD_ING) {
            File f = new File(Environment.getExternalStorageDirectory(), "myvoice/voice." + "mp3");
            // The directory and empty file are created only when the folder is missing; an
            // existing folder is reused as is.
            if (!f.getParentFile().exists()) {
                try {
                    f.getParentFile().mkdirs();
                    f.createNewFile();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }

            }
            mp3Recorder = new MP3Recorder(f);

            // Set before myThread runs, because the polling loop exits at once unless the state
            // already says recording.
            RECODE_STATE = RECORD_ING;

            showDialog();
            try {
                mp3Recorder.start();
            } catch (IOException e) {
                e.printStackTrace();
            }

            myThread();
        }
    }

    /**
     * Ends a take only while one is running; switching the state to RECODE_ED also makes the
     * polling loop exit on its next check.
     */
    public void stop() {
        System.out.println("结束录音");
        if (RECODE_STATE == RECORD_ING) {
            RECODE_STATE = RECODE_ED;

            mp3Recorder.stop();

            voiceValue = 0.0;
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }


    /**
     * Starts a fresh thread for each take; ImageThread is the same Runnable each time.
     */
    private void myThread() {
        timeThread = new Thread(ImageThread);
        timeThread.start();
    }

    /**
     * Maps the polled volume to one of seven images, for example 450 picks xyyfb2; values of 2000
     * or more, and values exactly on 400, 600, 800, 1100 or 1500, leave the image unchanged.
     */
    void setDialogImage() {
        if (voiceValue < 200.0) {
            voice_image.setImageResource(R.mipmap.xyyfb);
        } else if (voiceValue > 200.0 && voiceValue < 400) {
            voice_image.setImageResource(R.mipmap.xyyfb1);
        } else if (voiceValue > 400.0 && voiceValue < 600) {
            voice_image.setImageResource(R.mipmap.xyyfb2);
        } else if (voiceValue > 600.0 && voiceValue < 800) {
            voice_image.setImageResource(R.mipmap.xyyfb3);
        } else if (voiceValue > 800.0 && voiceValue < 1100) {
            voice_image.setImageResource(R.mipmap.xyyfb4);
        } else if (voiceValue > 1100.0 && voiceValue < 1500) {
            voice_image.setImageResource(R.mipmap.xyyfb5);
        } else if (voiceValue > 1500.0 && voiceValue < 2000) {
            voice_image.setImageResource(R.mipmap.xyyfb6);
        }
    }

    /**
     * The first tap plays the recording in a new MediaPlayer; while playState is true, later taps
     * pause or resume that player, and completion resets everything for a fresh start.
     */
    private void playVoice() {
        if (!playState) {
            txtZt.setText("暂停");
            animationDrawable.start();
            media = new MediaPlayer();
            File file = new File(Environment.getExternalStorageDirectory(), "myvoice/voice.mp3");
            try {
                media.setDataSource(file.getAbsolutePath());
                media.prepare();
                media.start();
                playState = true;
                media.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        playState = false;
                        media.release();
                        media = null;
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
            // isPlaying separates a pause request from a resume request; playState stays true in
            // both cases.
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

    /**
     * 获取细分找货源
     */
    private void GetUserMatchingGoodsList() {
        HttpUtils utils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("userId", BaseApplication.UserId + "");
        System.out.println("@@@@@@@@@@@@@@@@+" + BaseApplication.UserId);
        utils.send(HttpRequest.HttpMethod.POST, "http://app.example/App/GetUserMatchingGoodsList", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Dismisses whatever dialog is showing, which can be the recording dialog, and
                // drops the reference.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }
                if (responseInfo.result != null) {
                    String Status = JSON.parseObject(responseInfo.result).getString("Status");
                    String Msg = JSON.parseObject(responseInfo.result).getString("Msg");
                    if (Status.equals("success")) {
                        String Data = JSON.parseObject(responseInfo.result).getString("Data");
                        if (Data != null) {
                            // Refilled in place because UserGoodsAdapter keeps this same list
                            // instance.
                            userMatchingGoodses.clear();
                            userMatchingGoodses.addAll(GetUserMatchingGoods(Data));

                            // The first item's identifier becomes the default match, which lines
                            // up with selectID 0 on a first load.
                            if (userMatchingGoodses.size() > 0) {
                                IdentifierGood = userMatchingGoodses.get(0).getIdentifier();
                            }
                            userGoodsAdapter = new UserGoodsAdapter(FindGoodsDetialWindowsActivity.this, userMatchingGoodses);
                            resource_list.setAdapter(userGoodsAdapter);
                            resource_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    selectID = position;
                                    IdentifierGood = userMatchingGoodses.get(position).getIdentifier();
                                    userGoodsAdapter.notifyDataSetChanged();
                                }
                            });

                            ListAdapter adapter1 = resource_list.getAdapter();
                            if (adapter1 == null) {
                                return;
                            }
                            // Sizes the ListView from its first row, measured with 0 specs
                            // (unspecified): a 120 px row gives 240 px for two items and 360 px
                            // for five, since the height is capped at three rows; an empty list
                            // measures a row anyway and gets height 0.
                            View item = adapter1.getView(0, null, resource_list);
                            // 为适配器下的item设置宽高
                            item.measure(0, 0);
                            // 获取item的高度
                            int list_itemH = item.getMeasuredHeight();
                            ViewGroup.LayoutParams TuiJianViewH = resource_list.getLayoutParams();
                            if (userMatchingGoodses.size() < 3) {
                                TuiJianViewH.height = userMatchingGoodses.size() * list_itemH;
                            } else {
                                TuiJianViewH.height = (list_itemH * 3);
                            }
                            resource_list.setLayoutParams(TuiJianViewH);
                            resource_list.setDividerHeight(0);

                        } else {
                            Toast.makeText(FindGoodsDetialWindowsActivity.this, Msg, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(FindGoodsDetialWindowsActivity.this, Msg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(FindGoodsDetialWindowsActivity.this, "未连接至服务器，请稍后重试...", Toast.LENGTH_SHORT).show();
                }
                System.out.println("@@@@@@@@@@@@@@@@+" + responseInfo.result);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }
                Toast.makeText(FindGoodsDetialWindowsActivity.this, "未连接至服务器，请稍后重试...", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * 转为找货源列表表体
     */
    class UserGoodsAdapter extends BaseAdapter {
        private List<UserMatchingGoods> userMatchingGoodses;
        private LayoutInflater inflater;

        public UserGoodsAdapter(Context context, List<UserMatchingGoods> userMatchingGoodses) {
            this.userMatchingGoodses = userMatchingGoodses;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the ListView shows no rows.
            return userMatchingGoodses == null ? 0 : userMatchingGoodses.size();
        }

        @Override
        public Object getItem(int position) {
            return userMatchingGoodses.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Recycles convertView when given one; every child is reset below, so nothing stale
            // carries over.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_usergoods, null);
            }

            ImageView isselect = (ImageView) convertView.findViewById(R.id.isselect);
            ImageView img_find_good = (ImageView) convertView.findViewById(R.id.img_find_good);
            ImageView img_find_good_bg = (ImageView) convertView.findViewById(R.id.img_find_good_bg);
            TextView goodsname = (TextView) convertView.findViewById(R.id.goodsname);

            if (position == selectID) {
                isselect.setBackgroundResource(R.mipmap.fabuxuanzhong);
            } else {
                isselect.setBackgroundResource(R.mipmap.fabukuang);
            }
            if (userMatchingGoodses.size() > 0) {
                String s1 = userMatchingGoodses.get(position).getNameCHN();
                String s2 = userMatchingGoodses.get(position).getGoodsWeight();
                // Null name or weight is shown as empty text, giving just the separator when both
                // are missing.
                if (s1 == null) {
                    s1 = "";
                }
                if (s2 == null) {
                    s2 = "";
                }
                goodsname.setText(s1 + "，" + s2);
                // Voice entries (isVoice 1) hide the text; any other value shows it.
                if (userMatchingGoodses.get(position).getIsVoice() == 1) goodsname.setVisibility(View.GONE);
                else goodsname.setVisibility(View.VISIBLE);
            }

            // Plays the row's audio through the shared player, passing this row's icon and the
            // adapter so MMediaPlayer can update them.
            img_find_good_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MMediaPlayer.PlayListAudio(img_find_good, position, FindGoodsDetialWindowsActivity.player, userMatchingGoodses.get(position).getAudioPath(), userGoodsAdapter);
                }
            });

            return convertView;
        }
    }

    /**
     * Parses the JSON array, then turns it back into text so fastjson can bind each element to
     * UserMatchingGoods.
     */
    public static List<UserMatchingGoods> GetUserMatchingGoods(String jsonString) {
        JSONArray array = JSONArray.parseArray(jsonString);
        return JSON.parseArray(array.toJSONString(), UserMatchingGoods.class);
    }

    /**
     * 配货详情
     */

    private void MatchingVehicle() {
        HttpUtils utils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("userId", BaseApplication.UserId + "");
        params.addBodyParameter("vIdentifier", Identifier + "");
        params.addBodyParameter("gIdentifier", IdentifierGood + "");
        params.addBodyParameter("type", "2");
        params.addBodyParameter("countyId", "");
        params.addBodyParameter("countyId2", "");
        utils.send(HttpRequest.HttpMethod.POST, "http://app.example/App/MatchingVehicle", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }

                if (responseInfo.result != null) {
                    String Status = JSON.parseObject(responseInfo.result).getString("Status");
                    String Msg = JSON.parseObject(responseInfo.result).getString("Msg");
                    // Success moves to the success step and fills in its message; any other status
                    // only shows Msg.
                    if (Status.equals("success")) {
                        peihuo_viewstub_get.setVisibility(View.GONE);
                        peihuo_viewStub_send.setVisibility(View.GONE);
                        peihuo_viewStub_success.setVisibility(View.VISIBLE);
                        assignsuccessViews();
                    } else {
                        Toast.makeText(FindGoodsDetialWindowsActivity.this, Msg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(FindGoodsDetialWindowsActivity.this, "未连接至服务器，请稍后重试...", Toast.LENGTH_SHORT).show();
                }


                System.out.println(responseInfo.result);

            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }
                Toast.makeText(FindGoodsDetialWindowsActivity.this, "未连接至服务器，请稍后重试...", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 获取细分找车源
     */
    private void MatchingGoods() {

        RequestParams params = new RequestParams();
        params.addBodyParameter("userId", BaseApplication.UserId + "");
        params.addBodyParameter("vIdentifier", IdentifierCar + "");
        params.addBodyParameter("gIdentifier", IdentifierGood + "");
        params.addBodyParameter("longitude", BaseApplication.lng + "");
        params.addBodyParameter("latitude", BaseApplication.lat + "");
        params.addBodyParameter("type", "1");
        params.addBodyParameter("countyId", "");
        params.addBodyParameter("countyId2", "");

        System.out.println(IdentifierCar);
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://app.example/App/MatchingVehicle", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }
                System.out.println(responseInfo.result);
                if (responseInfo.result != null) {
                    String Status = JSON.parseObject(responseInfo.result).getString("Status");
                    String Msg = JSON.parseObject(responseInfo.result).getString("Msg");
                    if (Status.equals("success")) {
                        String Data = JSON.parseObject(responseInfo.result).getString("Data");
                        peihuo_viewstub_get.setVisibility(View.GONE);
                        peihuo_viewStub_send.setVisibility(View.GONE);
                        peihuo_viewStub_success.setVisibility(View.VISIBLE);
                        assignsuccessViews();
                        System.out.println("@@@@@@@@@@@@@@@@@@@@" + responseInfo.result);
                        System.out.println("@@@@@@@@@@@@@@@@@@@@" + "Msg" + Msg);


                    } else {

                        Toast.makeText(FindGoodsDetialWindowsActivity.this, Msg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(FindGoodsDetialWindowsActivity.this, "无法连接服务器...", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }
                Toast.makeText(FindGoodsDetialWindowsActivity.this, "无法连接服务器...", Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * 获取车辆
     */
    private void MatchingGoodsList() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userId", BaseApplication.UserId + "");
        System.out.println("@@@@@@@@@@@@@@@@@@userId" + BaseApplication.UserId);
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://app.example/App/MatchingGoodsList", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }

                if (responseInfo.result != null) {

                    String Status = JSON.parseObject(responseInfo.result).getString("Status");
                    String Msg = JSON.parseObject(responseInfo.result).getString("Msg");
                    if (Status.equals("success")) {
                        String Data = JSON.parseObject(responseInfo.result).getString("Data");
                        if (Data != null) {
                            JSONArray array = JSONArray.parseArray(Data);
                            matchingGoodsLists = JSON.parseArray(array.toJSONString(), MatchingGoodsList.class);

                            // The first vehicle becomes the default IdentifierCar, lining up with
                            // selectID 0 on a first load.
                            if (matchingGoodsLists.size() > 0) {
                                IdentifierCar = matchingGoodsLists.get(0).getIdentifier();
                            }
                            matchingGoodsListAdapter = new MatchingGoodsListAdapter(FindGoodsDetialWindowsActivity.this, matchingGoodsLists);
                            resource_list.setAdapter(matchingGoodsListAdapter);
                            resource_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    selectID = position;
                                    IdentifierCar = matchingGoodsLists.get(position).getIdentifier();
                                    matchingGoodsListAdapter.notifyDataSetChanged();
                                }
                            });
                            ListAdapter adapter1 = resource_list.getAdapter();
                            if (adapter1 == null) {
                                return;
                            }

                            // Same three-row height cap as the goods list, worked out from the
                            // first row's measured height.
                            View item = adapter1.getView(0, null, resource_list);
                            // 为适配器下的item设置宽高
                            item.measure(0, 0);

                            // 获取item的高度
                            int list_itemH = item.getMeasuredHeight();
                            ViewGroup.LayoutParams TuiJianViewH = resource_list.getLayoutParams();
                            if (matchingGoodsLists.size() < 3) {
                                TuiJianViewH.height = matchingGoodsLists.size() * list_itemH;
                            } else {
                                TuiJianViewH.height = list_itemH * 3;
                            }
                            resource_list.setLayoutParams(TuiJianViewH);

                            resource_list.setDividerHeight(0);
                        } else {
                            Toast.makeText(FindGoodsDetialWindowsActivity.this, Msg, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(FindGoodsDetialWindowsActivity.this, Msg, Toast.LENGTH_SHORT).show();
                    }
                    System.out.println("@@@@@@@@@@@@@@@" + responseInfo.result);
                } else {
                    Toast.makeText(FindGoodsDetialWindowsActivity.this, "未连接至服务器，请稍后重试...", Toast.LENGTH_SHORT).show();
                }
                System.out.println("@@@@@@@@@@@@@请求成功" + responseInfo.result);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }
                System.out.println("@@@@@@@@@@@@@@@@@@请求失败");
            }
        });
    }

    //求租
    private void MatchStorauge() {
        final MyRequest request = new MyRequest();
        request.setUrl("http://app.example/App/AllPublishAudio");

        RequestParams params = new RequestParams();
        File f = new File(Environment.getExternalStorageDirectory(), "myvoice/voice.mp3");
        if (f.exists()) {
            params.addBodyParameter("voice", f);
        }

        params.addBodyParameter("name", "voice");
        params.addBodyParameter("column", "101");
        params.addBodyParameter("from", "Android");
        params.addBodyParameter("columnId", columnId);
        params.addBodyParameter("longitude", String.valueOf(BaseApplication.lng));
        params.addBodyParameter("latitude", String.valueOf(BaseApplication.lat));

        // Same identity rule as toUploadFile: real user id when logged in, otherwise temporary id,
        // session key and typed code.
        if (BaseApplication.isLogin) {
            params.addBodyParameter("userId", String.valueOf(BaseApplication.UserId));
        } else {
            params.addBodyParameter("userId", linshiid);
            params.addBodyParameter("sessionKey", sessionKey);
            params.addBodyParameter("passCode", verificationcode.getText().toString());
        }

        request.setRequestParams(params);
        MyHttp.postVoice(this, request, new MyCallback() {
            @Override
            public void onSuccess(String s) {
                Timber.d(s);
                responeBean = JSON.parseObject(s, ResponeBean.class);
                // Comparing from the literal side means a missing status simply counts as not
                // successful.
                if ("success".equals(responeBean.getStatus())) {
                    peihuo_viewstub_get.setVisibility(View.GONE);
                    peihuo_viewStub_send.setVisibility(View.GONE);
                    peihuo_viewStub_success.setVisibility(View.VISIBLE);
                    assignsuccessViews();
                } else {
                    Toast.makeText(getApplicationContext(), responeBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(HttpException error) {
                Toast.makeText(getApplicationContext(), "出现了错误", Toast.LENGTH_SHORT).show();
            }

            // Upload progress reports are received and ignored.
            @Override
            public void onPress(long onLoading, Boolean isUploading) {

            }
        });

    }

    /**
     * 转为找车源列表表体
     */
    class MatchingGoodsListAdapter extends BaseAdapter {
        private List<MatchingGoodsList> matchingGoodsLists;
        private LayoutInflater inflater;

        public MatchingGoodsListAdapter(Context context, List<MatchingGoodsList> userMatchingGoodses) {
            this.matchingGoodsLists = userMatchingGoodses;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return matchingGoodsLists == null ? 0 : matchingGoodsLists.size();
        }

        @Override
        public Object getItem(int position) {
            return matchingGoodsLists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            View view = inflater.inflate(R.layout.item_findgoods, null);

            final ImageView isselect =(ImageView) view.findViewById(R.id.isselect);
            final ImageView yu_bg = (ImageView) view.findViewById(R.id.yu_bg);
            final ImageView yuyin = (ImageView) view.findViewById(R.id.yuyin);
            final TextView goodsname = (TextView) view.findViewById(R.id.goodsname);
            RelativeLayout rl_yuyin = (RelativeLayout) view.findViewById(R.id.rl_yuyin);

           if (position == selectID) {
                isselect.setBackgroundResource(R.mipmap.fabuxuanzhong);
            } else {
                isselect.setBackgroundResource(R.mipmap.fabukuang);
            }
                    if (matchingGoodsLists.size() > 0) {

                        // isVoice 1 keeps only the audio control and 2 keeps only the text; any
                        // other value leaves the row as inflated, with no click handler.
                        if (matchingGoodsLists.get(position).getIsVoice() == 1) {// 1为语音，2为文字
                            goodsname.setVisibility(View.GONE);
                            yu_bg.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Resets the previously tapped row's icon before tracking this
                                    // row's icon as the current one.
                                    if (imageView != null) {
                                        imageView.setBackgroundResource(R.drawable.pop3);
                                    }
                                    imageView = yuyin;
                                    // No adapter is passed here, unlike the goods list, so
                                    // MMediaPlayer gets only the row's icon to update.
                                    MMediaPlayer.PlayListAudio(yuyin, position, FindGoodsDetialWindowsActivity.player, matchingGoodsLists.get(position).getAudioPath(), null);
                                }
                            });

                        } else if (matchingGoodsLists.get(position).getIsVoice() == 2) {
                            rl_yuyin.setVisibility(View.GONE);
                            goodsname.setText(matchingGoodsLists.get(position).getVehicleNumber() + "，" + matchingGoodsLists.get(position).getPerson());

                        }
                    }
            return view;
        }
    }

    /**
     * Countdown for the send-code label: it blocks taps while running and restores the label and
     * tap handling when done.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程
            get_verificationcode.setClickable(false);
            // Integer division shows whole seconds, so 59500 ms remaining reads as 59.
            get_verificationcode.setText("(" + millisUntilFinished / 1000 + ")秒后可再次发送");
            get_verificationcode.setTextSize(10);
        }

        @Override
        public void onFinish() {// 计时结束
            get_verificationcode.setText("重新获取");
            get_verificationcode.setTextSize(16);
            get_verificationcode.setClickable(true);
        }
    }

    @Override
    public void finish() {
        Intent it = new Intent(this, DetailActivity.class);

        if (responeBean != null) {
            if ("success".equals(responeBean.getStatus())) {
                Timber.d("你猜" + responeBean.getStatus());
                setResult(90, it);
            } else {
                setResult(99, it);
            }
        } else {
            setResult(99,it);
        }
        super.finish();
    }

    /**
     * 获取PopupWindow的宽度
     * 按秒数在基础宽度上递增，最大不超过屏幕宽度的一半减去边距
     */
    private int getPopWidth(int time) {
        int screenWidth = DisplayUtils.getScreenWidthPixels(this);
        //基础宽度
        int baseWidth = DisplayUtils.dp2px(this, 60);
        //基础的左右边距
        int marginLength = DisplayUtils.dp2px(this, 10);
        //每秒增加的宽度
        int perLength = ((screenWidth / 2) - baseWidth - marginLength) / 60;
        //根据秒数计算
        int popWidth = perLength * time + baseWidth;
        //PopupWindow最大的宽度
        int maxWidth = (screenWidth / 2) - marginLength;
        return popWidth > maxWidth ? maxWidth : popWidth;
    }

    @Override
    protected void onPause() {
        super.onPause();
        System.out.println("@@@@@@@@@@@@@@@@+"+"onPause");
        if (player!=null&&player.isPlaying()) {
            player.stop();
        }
    }
}
