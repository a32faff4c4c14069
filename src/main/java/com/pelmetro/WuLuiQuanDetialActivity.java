/*
 * Shows one feed post and its replies, titled "物流圈". onCreate reads the post id, type and use from
 * the launching intent's extras and wires the two reply buttons. onResume POSTs the post id, the
 * shared location and paging values to the comment-list endpoint. A successful response is parsed
 * into a GetCommentList, and a new WuLiuQuanAdapter built from it replaces the list's adapter. In
 * that adapter, row 0 renders the post and the other rows render replies; their comma-separated
 * image URLs go to MyGridViewAdapter, whose cells open a full-screen viewer. Both reply buttons
 * lead to the login screen when BaseApplication.isLogin is false.
 */
package com.pelmetro;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.squareup.okhttp.OkHttpClient;
import com.pelmetro.base.BaseActivity;
import com.pelmetro.base.BaseApplication;
import com.pelmetro.beans.GetCommentList;
import com.pelmetro.biaoqing.DisplayUtils;
import com.pelmetro.biaoqing.StringUtils;
import com.pelmetro.utils.DisplayUtil;
import com.pelmetro.utils.Logger.Timber;
import com.pelmetro.utils.MMediaPlayer;
import com.pelmetro.widget.CircleImageView;
import com.pelmetro.widget.MyGridView;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Extends BaseActivity, from which txt_title and openActivity come; onCreate calls the initView
 * and initData hooks in that order, so views exist before initData sets text on them.
 */
public class WuLuiQuanDetialActivity extends BaseActivity {

    private ListView lv_detial;
    private TextView detial_wenzi;
    private ImageView detial_yuyin;
    /**
     * Post id taken from the "Identifier" extra; it is sent as Msgid and forwarded to both reply
     * screens.
     */
    private int id;
    /**
     * Taken from the "type" extra and forwarded to the reply screens, as "typehuifu" for text and
     * "type" for voice.
     */
    private int type;
    /**
     * Neither paging value is changed in this class, so each fetch asks for page 1 with a page
     * size of 100.
     */
    private int page = 1;
    private int pageSize = 100;
    private ScrollView scrollView;
    private boolean isFresh;
    /**
     * Set by each successful fetch; the header row reads this field directly, while reply rows
     * read the adapter's own reference to the same object.
     */
    private GetCommentList getCommentLists;
    private WuLiuQuanAdapter adapter;
    /**
     * Holds the split image list of the post; it is overwritten each time the header row is built
     * for message types 2 and 3.
     */
    private String[] temp;
    private int i;
    /**
     * Shared player obtained once in onCreate and handed to every MMediaPlayer.PlayListAudio call,
     * for the post and for replies.
     */
    private MMediaPlayer player;
    /**
     * Play indicator of the reply voice tapped last; the next reply tap resets it to the pop3
     * drawable before a new one is tracked.
     */
    private ImageView imageView;
    private int use;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wu_lui_quan_detial);

        player = MMediaPlayer.getInstace();

        // The launching intent must carry extras, because getExtras() is used without a null
        // check; a missing key reads as 0, which Bundle.getInt returns by default.
        id = getIntent().getExtras().getInt("Identifier");
        type = getIntent().getExtras().getInt("type");
        use = getIntent().getExtras().getInt("use");

        initView();
        initData();


    }

    @Override
    protected void onResume() {
        super.onResume();

        // The fetch runs in onResume rather than onCreate, so the list is reloaded each time the
        // screen returns to the foreground, for example after leaving a reply screen.
        GetCommentList();

    }

    @Override
    protected void initView() {
        super.initView();

        lv_detial = (ListView) this.findViewById(R.id.lv_detial);
        detial_wenzi = (TextView) this.findViewById(R.id.detial_wenzi);
        detial_yuyin = (ImageView) this.findViewById(R.id.detial_yuyin);
        scrollView = (ScrollView) this.findViewById(R.id.scrollview);


        detial_wenzi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Replying needs a logged-in user; otherwise the login screen opens and nothing is
                // passed along.
                if (BaseApplication.isLogin) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", id);
                    // The text reply screen receives the post id, a marker under the key "560"
                    // naming this screen, and the type under "typehuifu".
                    bundle.putString("560", "WuLuiQuanDetial");
                    bundle.putInt("typehuifu", type);
                    openActivity(Release_wenzi_560_Activity.class,bundle);
                } else {
                    openActivity(LoginActivity.class);
                }

            }
        });

        detial_yuyin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (BaseApplication.isLogin) {
                    // The shared column value is set to 10000 before VoiceActivity starts; the
                    // voice screen gets the post id and type as plain intent extras instead of a
                    // bundle.
                    BaseApplication.column = 10000;
                    Intent intent = new Intent(WuLuiQuanDetialActivity.this, VoiceActivity.class);
                    intent.putExtra("560", "560back");
                    intent.putExtra("id", id);
                    intent.putExtra("type", type);
                    startActivity(intent);
                } else {
                    openActivity(LoginActivity.class);
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        txt_title.setText("物流圈");
        // Clears any hint from the layout, so the text-reply control shows no placeholder.
        detial_wenzi.setHint("");
    }

    /**
     * Replaces the whole list with each call: nothing is appended, and the scroll position goes
     * with the old adapter.
     */
    private void GetCommentList() {
        RequestParams params = new RequestParams();

        // All parameters are sent as form body strings; the coordinates come from the
        // application-wide BaseApplication.lng and lat.
        params.addBodyParameter("Msgid", id + "");
        params.addBodyParameter("longitude", BaseApplication.lng + "");
        params.addBodyParameter("latitude", BaseApplication.lat + "");
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("pageSize", pageSize + "");
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://api.example/MsgCircle/GetCommentList", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // A null result is treated like a network failure and shows the same connection
                // toast as onFailure.
                if (responseInfo.result != null) {
                    String Status = JSON.parseObject(responseInfo.result).getString("Status");
                    String Msg = JSON.parseObject(responseInfo.result).getString("Msg");
                    // Only Status "success" with a non-null Data field leads to parsing; any other
                    // outcome toasts the server's Msg instead, and the current list stays as it
                    // was.
                    if (Status.equals("success")) {
                        String Data = JSON.parseObject(responseInfo.result).getString("Data");
                        if (Data != null) {

                            System.out.println("@@@@@@@@@@@@@@@@@@" + responseInfo.result);
                            // The whole response body, not just Data, is mapped onto
                            // GetCommentList, so the bean's getData() mirrors the Data object of
                            // the response.
                            getCommentLists = JSON.parseObject(responseInfo.result, GetCommentList.class);

                            // The adapter field holds the adapter built from the latest fetch.
                            // Each fetch replaces it.
                            adapter = new WuLiuQuanAdapter(getCommentLists);
                            lv_detial.setAdapter(adapter);

                        } else {
                            Toast.makeText(WuLuiQuanDetialActivity.this, Msg, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(WuLuiQuanDetialActivity.this, Msg, Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(WuLuiQuanDetialActivity.this, "无法连接服务器，请重试...", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Toast.makeText(WuLuiQuanDetialActivity.this, "无法连接服务器，请重试...", Toast.LENGTH_LONG).show();
            }
        });
    }


    // Voice bubble width grows with the duration, capped at half the screen width
    private int getPopWidth(int time) {
        // With a 1080 px screen at density 3, base is 180 and margin is 30, and perLength is (540
        // - 180 - 30) / 60 = 5 after integer division. A 10-second clip gives 180 + 50 = 230 px; a
        // 70-second clip gives 530, which is capped at the 510 px maximum.
        int screenWidth = (int) DisplayUtils.getScreenWidthPixels(this);
        int baseWidth = DisplayUtils.dp2px(this, 60);
        int marginLength = DisplayUtils.dp2px(this, 10);
        // Integer division spreads the room left in half the screen over 60 seconds, so clips of
        // 60 seconds or more reach the cap.
        int perLength = (screenWidth / 2 - baseWidth - marginLength) / 60;
        int popWidth = baseWidth + time * perLength;
        int maxWidth = screenWidth / 2 - marginLength;
        return popWidth > maxWidth ? maxWidth : popWidth;
    }

    /**
     * Lays out one header row for the post plus one row per reply; it reads the post as sendmsg
     * index 0 and replies from repleymsg.
     */
    public class WuLiuQuanAdapter extends BaseAdapter {
        private GetCommentList datas;
        private String[] tempAapter;

        public WuLiuQuanAdapter(GetCommentList datas) {
            this.datas = datas;
        }

        @Override
        public int getCount() {
            // The header row is always counted, so a null reply list still gives one row and an
            // empty list gives one row as well.
            return datas.getData().getRepleymsg() != null ? datas.getData().getRepleymsg().size() + 1 : 1;
        }

        @Override
        public Object getItem(int position) {
            // Row 0 maps to the post, and row n to reply n - 1; every reply lookup in this adapter
            // uses the same offset.
            return position == 0 ? datas.getData().getSendmsg().get(0) : datas.getData().getRepleymsg().get(position - 1);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Two view types keep the ListView from offering a header row's view for recycling
            // into a reply row.
            return position == 0 ? 0 : 1;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // getViewTypeCount returns 2 here, so the header branch is chosen by position 0 alone;
            // each call inflates a fresh header view.
            if (getViewTypeCount() == 0 || position == 0) {
                convertView = LayoutInflater.from(WuLuiQuanDetialActivity.this).inflate(R.layout.item_wuliu_head, null);
                MyGridView gv_detial = (MyGridView) convertView.findViewById(R.id.gv_detial);
                RelativeLayout rl_yuyin = (RelativeLayout) convertView.findViewById(R.id.rl_yuyin);
                CircleImageView img_wuliuquan_detial_head = (CircleImageView) convertView.findViewById(R.id.img_wuliuquan_detial_head);
                TextView tv_wuliuquan_detial_name = (TextView) convertView.findViewById(R.id.tv_wuliuquan_detial_name);
                TextView tv_wuliuquan_detial_juli = (TextView) convertView.findViewById(R.id.tv_wuliuquan_detial_juli);
                TextView tv_wuliuquan_detial_time = (TextView) convertView.findViewById(R.id.tv_wuliuquan_detial_time);
                TextView tv_wuliuquan_detial_nr = (TextView) convertView.findViewById(R.id.tv_wuliuquan_detial_nr);
                ImageView yu_bg = (ImageView) convertView.findViewById(R.id.yu_bg);
                final ImageView yuyin_findgood = (ImageView) convertView.findViewById(R.id.yuyin_findgood);
                TextView duration = (TextView) convertView.findViewById(R.id.duration);


                if (getCommentLists.getData().getSendmsg().get(0).getHeadUrl() != "") {
                    Glide.with(WuLuiQuanDetialActivity.this).load(getCommentLists.getData().getSendmsg().get(0).getHeadUrl()).into(img_wuliuquan_detial_head);
                }
                //用户名
                tv_wuliuquan_detial_name.setText(getCommentLists.getData().getSendmsg().get(0).getUserName());

                //计算距离
                if ("".equals(getCommentLists.getData().getSendmsg().get(0).getDistance())) {

                    tv_wuliuquan_detial_juli.setText("距离0KM");
                } else {
                    tv_wuliuquan_detial_juli.setText("距离" + getCommentLists.getData().getSendmsg().get(0).getDistance() + "KM");
                }
                //时间
                if (getCommentLists.getData().getSendmsg().get(0).getSendTime() != null) {
                    // A relative time containing "小时前" is shown unchanged. Any other value keeps
                    // only the text before its first space, with slashes turned into dashes, so
                    // "a/b/c 10:20" shows as "a-b-c". A null time hides the label.
                    if (getCommentLists.getData().getSendmsg().get(0).getSendTime().indexOf("小时前") != -1) {
                        tv_wuliuquan_detial_time.setText(getCommentLists.getData().getSendmsg().get(0).getSendTime());
                    } else {
                        tv_wuliuquan_detial_time.setText(getCommentLists.getData().getSendmsg().get(0).getSendTime().split(" ")[0].replaceAll("/", "-"));
                    }
                } else {
                    tv_wuliuquan_detial_time.setVisibility(View.GONE);
                }
                // MsgType selects the content: 1 is text only, 2 is text with an image grid, 3 is
                // images only, and 4 hides text and grid. The voice block is hidden only in the
                // first three branches, so it stays visible for type 4 and for any other value.
                if (getCommentLists.getData().getSendmsg().get(0).getMsgType() == 1) {
                    gv_detial.setVisibility(View.GONE);
                    rl_yuyin.setVisibility(View.GONE);
                    // Content is passed through StringUtils.getEmotionContent with the target
                    // view, and the returned value is what gets displayed.
                    tv_wuliuquan_detial_nr.setText(StringUtils.getEmotionContent(WuLuiQuanDetialActivity.this, tv_wuliuquan_detial_nr, getCommentLists.getData().getSendmsg().get(0).getMsgContent().toString()));

                } else if (getCommentLists.getData().getSendmsg().get(0).getMsgType() == 2) {
                    tv_wuliuquan_detial_nr.setText(StringUtils.getEmotionContent(WuLuiQuanDetialActivity.this, tv_wuliuquan_detial_nr, getCommentLists.getData().getSendmsg().get(0).getMsgContent().toString()));
                    rl_yuyin.setVisibility(View.GONE);
                    String Imgarr = getCommentLists.getData().getSendmsg().get(0).getImgarr();
                    // Imgarr must be non-null for types 2 and 3; each comma-separated entry
                    // becomes one grid cell.
                    temp = Imgarr.split(",");
                    gv_detial.setAdapter(new MyGridViewAdapter(WuLuiQuanDetialActivity.this,temp));

                } else if (getCommentLists.getData().getSendmsg().get(0).getMsgType() == 3) {
                    tv_wuliuquan_detial_nr.setVisibility(View.GONE);
                    String Imgarr = getCommentLists.getData().getSendmsg().get(0).getImgarr();
                    temp = Imgarr.split(",");
                    // String.split always returns at least one element here, so this check passes
                    // even for an empty Imgarr, which yields one empty entry that the grid shows
                    // as the nopic image.
                    if (temp.length != 0) {
                        gv_detial.setAdapter(new MyGridViewAdapter(WuLuiQuanDetialActivity.this,temp));
                    }
                    rl_yuyin.setVisibility(View.GONE);
                } else if (getCommentLists.getData().getSendmsg().get(0).getMsgType() == 4) {
                    tv_wuliuquan_detial_nr.setVisibility(View.GONE);
                    gv_detial.setVisibility(View.GONE);
                }

                // Duration and bubble width are set for every message type, although the voice
                // block is visible only when the type is not 1, 2 or 3.
                duration.setText(getCommentLists.getData().getSendmsg().get(0).getVoiceLength() + "″");
                ViewGroup.LayoutParams params = yu_bg.getLayoutParams();
                int popWidth = getPopWidth(getCommentLists.getData().getSendmsg().get(0).getVoiceLength());
                // Changing the view's own LayoutParams takes effect without setLayoutParams,
                // because the row was just inflated and has not been measured yet.
                params.width = popWidth;
                yu_bg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the post's bubble plays its VoiceUrl on the shared player,
                        // passing the indicator view and the fixed index 1.
                        MMediaPlayer.PlayListAudio(yuyin_findgood, 1, player, getCommentLists.getData().getSendmsg().get(0).getVoiceUrl(), null);
                    }
                });
            } else {
                if (getViewTypeCount() != 0) {
                    if (position == 0) {
                    } else {


                        // A reply with MsgType 4 gets the voice layout; every other type gets the
                        // text-and-images layout.
                        if (datas.getData().getRepleymsg().get(position - 1).getMsgType() == 4) {

                            convertView = LayoutInflater.from(WuLuiQuanDetialActivity.this).inflate(R.layout.adapter_detial_yuyin, null);

                            CircleImageView img_wuliuquan_detial_head_small = (CircleImageView) convertView.findViewById(R.id.img_wuliuquan_detial_head_small);
                            TextView tv_wuliuquan_detial_name_small = (TextView) convertView.findViewById(R.id.tv_wuliuquan_detial_name_small);
                            TextView tv_wuliuquan_detial_time_small = (TextView) convertView.findViewById(R.id.tv_wuliuquan_detial_time_small);
                            TextView duration = (TextView) convertView.findViewById(R.id.duration);
                            ImageView yu_bg = (ImageView) convertView.findViewById(R.id.yu_bg);
                            final ImageView yuyin_findgood = (ImageView) convertView.findViewById(R.id.yuyin_findgood);
                            RelativeLayout rl_yuyin = (RelativeLayout) convertView.findViewById(R.id.rl_yuyin);
                            LinearLayout li_sailm = (LinearLayout) convertView.findViewById(R.id.li_sailm);
                            RelativeLayout rl_small = (RelativeLayout) convertView.findViewById(R.id.rl_small);

                            // IsLight 1 tints the row light blue, and any other value sets white
                            // explicitly on all three containers.
                            if (datas.getData().getRepleymsg().get(position - 1).getIsLight() == 1) {

                                rl_yuyin.setBackgroundColor(Color.parseColor("#F1FAFF"));
                                li_sailm.setBackgroundColor(Color.parseColor("#F1FAFF"));
                                rl_small.setBackgroundColor(Color.parseColor("#F1FAFF"));

                            } else {

                                rl_yuyin.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                li_sailm.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                rl_small.setBackgroundColor(Color.parseColor("#FFFFFF"));
                            }

                            tv_wuliuquan_detial_name_small.setText(datas.getData().getRepleymsg().get(position - 1).getUserName());

                            // A null or empty SendTime hides the time label.
                            if (datas.getData().getRepleymsg().get(position - 1).getSendTime() != null && !"".equals(datas.getData().getRepleymsg().get(position - 1).getSendTime())) {
                                if (datas.getData().getRepleymsg().get(position - 1).getSendTime().indexOf("小时前") != -1) {
                                    tv_wuliuquan_detial_time_small.setText(datas.getData().getRepleymsg().get(position - 1).getSendTime());
                                } else {
                                    tv_wuliuquan_detial_time_small.setText(datas.getData().getRepleymsg().get(position - 1).getSendTime().split(" ")[0].replaceAll("/", "-"));

                                }
                            }else{
                                tv_wuliuquan_detial_time_small.setVisibility(View.GONE);
                            }

                            // Only a null HeadUrl skips loading; otherwise Glide shows the default
                            // avatar until the image arrives.
                            if (datas.getData().getRepleymsg().get(position - 1).getHeadUrl() != null) {
                                Glide.with(WuLuiQuanDetialActivity.this).load(datas.getData().getRepleymsg().get(position - 1).getHeadUrl()).placeholder(R.mipmap.morentouxiang).into(img_wuliuquan_detial_head_small);
                            }

                            duration.setText(datas.getData().getRepleymsg().get(position - 1).getVoiceLength() + "″");
                            yu_bg.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                        // imageView is shared by all reply rows, so tapping a
                                        // second reply puts the first reply's indicator back to
                                        // pop3 before playback moves on.
                                        if (imageView != null) {
                                            imageView.setBackgroundResource(R.drawable.pop3);
                                        }
                                        imageView = yuyin_findgood;
                                    // Playback gets this row's list position and the reply's
                                    // VoiceUrl, and uses the same shared player as the header.
                                    MMediaPlayer.PlayListAudio(yuyin_findgood, position, player, datas.getData().getRepleymsg().get(position - 1).getVoiceUrl(), null);
                                }
                            });

                        }else {
                            convertView = LayoutInflater.from(WuLuiQuanDetialActivity.this).inflate(R.layout.adapter_detial_text, null);
                            CircleImageView img_wuliuquan_detial_text_head_small = (CircleImageView) convertView.findViewById(R.id.img_wuliuquan_detial_text_head_small);
                            MyGridView gv_wuliuquan_detial_text_nr = (MyGridView) convertView.findViewById(R.id.gv_wuliuquan_detial_text_nr);
                            TextView tv_wuliuquan_detial_text_nr = (TextView) convertView.findViewById(R.id.tv_wuliuquan_detial_text_nr);
                            TextView tv_wuliuquan_detial_text_time_small = (TextView) convertView.findViewById(R.id.tv_wuliuquan_detial_text_time_small);
                            TextView tv_wuliuquan_detial_text_name_small = (TextView) convertView.findViewById(R.id.tv_wuliuquan_detial_text_name_small);
                            LinearLayout rl_small = (LinearLayout) convertView.findViewById(R.id.rl_small);
                            LinearLayout ll_bg = (LinearLayout) convertView.findViewById(R.id.ll_bg);


                            // The same IsLight rule applies to the text layout's two containers
                            // and its image grid.
                            if (datas.getData().getRepleymsg().get(position - 1).getIsLight() == 1) {
                                rl_small.setBackgroundColor(Color.parseColor("#F1FAFF"));
                                ll_bg.setBackgroundColor(Color.parseColor("#F1FAFF"));
                                gv_wuliuquan_detial_text_nr.setBackgroundColor(Color.parseColor("#F1FAFF"));


                            } else {
                                rl_small.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                ll_bg.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                gv_wuliuquan_detial_text_nr.setBackgroundColor(Color.parseColor("#FFFFFF"));

                            }

                            if (datas.getData().getRepleymsg().get(position - 1).getHeadUrl() != null) {
                                Glide.with(WuLuiQuanDetialActivity.this).load(datas.getData().getRepleymsg().get(position - 1).getHeadUrl()).placeholder(R.mipmap.morentouxiang).into(img_wuliuquan_detial_text_head_small);
                            }
                            // This uses the same time rule as the voice rows: a relative value is
                            // kept, an absolute one is cut to its date part with dashes, and a
                            // null or empty value hides the label.
                            if (datas.getData().getRepleymsg().get(position - 1).getSendTime() != null && !"".equals(datas.getData().getRepleymsg().get(position - 1).getSendTime())) {
                                if (datas.getData().getRepleymsg().get(position - 1).getSendTime().indexOf("小时前") != -1) {
                                    tv_wuliuquan_detial_text_time_small.setText(datas.getData().getRepleymsg().get(position - 1).getSendTime());
                                } else {
                                    tv_wuliuquan_detial_text_time_small.setText(datas.getData().getRepleymsg().get(position - 1).getSendTime().split(" ")[0].replaceAll("/", "-"));
                                }

                            }else {
                                tv_wuliuquan_detial_text_time_small.setVisibility(View.GONE);
                            }

                            tv_wuliuquan_detial_text_time_small.setText(datas.getData().getRepleymsg().get(position - 1).getSendTime());
                            tv_wuliuquan_detial_text_name_small.setText(datas.getData().getRepleymsg().get(position - 1).getUserName());
                            // Type 1 hides the grid and shows text, 2 shows both, and 3 hides the
                            // text; the grid is given an adapter only for types 2 and 3.
                            if (datas.getData().getRepleymsg().get(position - 1).getMsgType() == 1) {
                                gv_wuliuquan_detial_text_nr.setVisibility(View.GONE);
                                tv_wuliuquan_detial_text_nr.setText(StringUtils.getEmotionContent(WuLuiQuanDetialActivity.this, tv_wuliuquan_detial_text_nr, datas.getData().getRepleymsg().get(position - 1).getMsgContent()));

                            } else if (datas.getData().getRepleymsg().get(position - 1).getMsgType() == 2) {

                                // This local temp hides the activity field of the same name, so
                                // the post's image list is left untouched.
                                String temp = datas.getData().getRepleymsg().get(position - 1).getImgarr();

                                // The split result is stored in the adapter field tempAapter,
                                // which is overwritten by each reply row that has images.
                                tempAapter = temp.split(",");
                                gv_wuliuquan_detial_text_nr.setAdapter(new MyGridViewAdapter(WuLuiQuanDetialActivity.this,tempAapter));

                                tv_wuliuquan_detial_text_nr.setText(StringUtils.getEmotionContent(WuLuiQuanDetialActivity.this, tv_wuliuquan_detial_text_nr, datas.getData().getRepleymsg().get(position - 1).getMsgContent()));
                            } else if (datas.getData().getRepleymsg().get(position - 1).getMsgType() == 3) {
                                tv_wuliuquan_detial_text_nr.setVisibility(View.GONE);
                                String temp = datas.getData().getRepleymsg().get(position - 1).getImgarr();
                                tempAapter = temp.split(",");
                                gv_wuliuquan_detial_text_nr.setAdapter(new MyGridViewAdapter(WuLuiQuanDetialActivity.this,tempAapter));

                            }

                        }

                    }
                }
            }

            return convertView;
        }

    }

    /**
     * Backs one image grid with a fixed array of image URL strings; each cell loads its URL and
     * opens the full-screen viewer at its own index.
     */
    public class MyGridViewAdapter extends BaseAdapter {

        /**
         * Caches the cell's ImageView in the view's tag, so a recycled cell skips findViewById.
         */
        class MyViewHolder {
            private ImageView img_photo;
        }


        private Context context;
        private String[] temp;


        public MyGridViewAdapter(Context context, String[] temp) {
            // A null array is replaced with an empty one, so getCount returns 0 rather than
            // failing.
            temp = temp == null ? new String[0] : temp;
            this.context = context;
            this.temp = temp;
        }

        @Override
        public int getCount() {
            return temp.length;
        }

        @Override
        public Object getItem(int position) {
            return temp[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            MyViewHolder holder;
            // The whole URL array is copied into a new list on each call, so the viewer always
            // receives every image of this grid in order.
            final ArrayList<String> list_pic = new ArrayList<String>();
            for(String imgstr : temp){
                list_pic.add(imgstr);
            }
            Timber.d(temp.length + temp[0]);

            // Loading and the click handler are set up on every call, so a recycled cell is
            // rebound to the current position.
            if (convertView == null) {
                convertView = View.inflate(WuLuiQuanDetialActivity.this, R.layout.adapter_gridview, null);
                holder = new MyViewHolder();
                holder.img_photo = (ImageView) convertView.findViewById(R.id.img_adapter_gridview);
                convertView.setTag(holder);
            } else {
                holder = (MyViewHolder) convertView.getTag();
            }
            System.out.println("@@@@@@@@@@@temp[position]" + temp[position]);
            // Each non-empty entry is loaded by Glide with the nopic placeholder, resized to 100
            // dp on each side.
            if (temp[position] != "") {
                String a = temp[position];
                OkHttpClient okHttpClient = new OkHttpClient();
                okHttpClient.setConnectTimeout(3, TimeUnit.SECONDS);
                okHttpClient.setReadTimeout(5, TimeUnit.SECONDS);
                okHttpClient.setWriteTimeout(5, TimeUnit.SECONDS);

                Glide.with(context)
                        .load(a)
                        .placeholder(R.drawable.nopic)
                        .override(DisplayUtil.dip2px(WuLuiQuanDetialActivity.this, 100), DisplayUtil.dip2px(WuLuiQuanDetialActivity.this, 100))
                        .into(holder.img_photo);
            } else {
                // Clearing cancels any load still pending for a recycled cell, so an image meant
                // for an earlier position cannot replace the nopic image shown here.
                Glide.clear(holder.img_photo);
                holder.img_photo.setImageResource(R.drawable.nopic);
            }
            holder.img_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The viewer gets all of the grid's URLs as "pic_paths" and the tapped cell's
                    // index as "index".
                    startActivity(new Intent(WuLuiQuanDetialActivity.this,NetImageTouchActivity.class).putStringArrayListExtra("pic_paths",list_pic).putExtra("index",position));
                }
            });
            System.out.println("temp"+temp);
            return convertView;
        }
    }

}
