/*
 * Shows one post and its replies as a single list. onCreateView inflates the layout, looks up the
 * views and starts a request for the comment list, keyed by DetailActivity.Identifier. onResume
 * starts the same request again. On success the JSON is parsed into a GetMyCommentList, and the
 * first sent message's Identifier is stored in id for the text and voice reply screens. A new
 * My56Adapter is then set on the list. The adapter draws row 0 as the post and each later row as
 * one reply. Voice entries get a bar whose width comes from getPopWidth, and image entries get a
 * three-column grid from showGridImage.
 */
package com.pelmetro.fragment;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.pelmetro.DetailActivity;
import com.pelmetro.NetImageTouchActivity;
import com.pelmetro.R;
import com.pelmetro.Release_wenzi_560_Activity;
import com.pelmetro.VoiceActivity;
import com.pelmetro.base.BaseApplication;
import com.pelmetro.beans.GetMyCommentList;
import com.pelmetro.biaoqing.DisplayUtils;
import com.pelmetro.biaoqing.StringUtils;
import com.pelmetro.http.MyCallback;
import com.pelmetro.http.MyHttp;
import com.pelmetro.http.MyRequest;
import com.pelmetro.utils.DataUtil;
import com.pelmetro.utils.DisplayUtil;
import com.pelmetro.utils.ListViewUtil;
import com.pelmetro.utils.Logger.Timber;
import com.pelmetro.utils.MMediaPlayer;
import com.pelmetro.widget.CircleImageView;
import com.pelmetro.widget.MyGridView;
import com.pelmetro.widget.voiceBarTime;

import java.util.ArrayList;

public class My560Fragment extends Fragment implements AdapterView
        .OnItemClickListener, View.OnClickListener {

    private ListView list_huifu;
    View view;
    private ImageView yuyin;
    private ImageView wenzi;
    /**
     * Static, so every instance of this fragment shares one player; it is reassigned from
     * MMediaPlayer.getInstace() each time a view is created and passed into every PlayListAudio
     * call.
     */
    private static MMediaPlayer player;
    /**
     * Replaced by a new adapter on every successful load; the voice click listeners call
     * notifyDataSetChanged on whichever adapter this holds at click time.
     */
    private My56Adapter my;
    /**
     * Stays 0 until the first successful load, so a reply screen opened before then receives id 0.
     */
    private int id = 0;
    private int type = 0;
    private int pageSize = 10;

    /**
     * Android re-creates fragments through a public no-argument constructor, so this must stay.
     */
    public My560Fragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my560, container, false);
        // Must follow the inflate above, because initView looks up its views through the view
        // field.
        initView();
        initData();
        player = MMediaPlayer.getInstace();
        // These two registrations are replaced by the anonymous listeners set below, so the
        // fragment's own onClick never receives clicks from these icons.
        yuyin.setOnClickListener(this);
        wenzi.setOnClickListener(this);
        wenzi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), Release_wenzi_560_Activity.class);
                intent.putExtra("560", "560back");  // 返回回复详情
                intent.putExtra("id", id);  // 帖子或消息的ID
                // Taken from DetailActivity's static field, not from this fragment's type field.
                intent.putExtra("type", DetailActivity.type); // 帖子或消息的类型
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.push_left_in,
                        R.anim.push_left_out);
            }
        });
        yuyin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), VoiceActivity.class);
                intent.putExtra("560", "560back");
                intent.putExtra("id", id);  // 帖子或消息的ID
                intent.putExtra("type", DetailActivity.type); // 帖子或消息的类型
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.push_left_in,
                        R.anim.push_left_out);
            }
        });
        return view;
    }

    private void initView() {
        yuyin = (ImageView) view.findViewById(R.id.yuyin);
        wenzi = (ImageView) view.findViewById(R.id.wenzi);
        list_huifu = (ListView) view.findViewById(R.id.list_huifu);
    }

    private void initData() {
        MyRequest request = new MyRequest();
        request.setUrl("http://api.example/MsgCircle/GetCommentList");
        RequestParams params = new RequestParams();
        // The post key comes from DetailActivity's static Identifier, so that value must be set
        // before this fragment loads.
        params.addBodyParameter("Msgid", DetailActivity.Identifier);
        // Sent as the literal 100, not from the pageSize field.
        params.addBodyParameter("PageSize", "100");
        request.setRequestParams(params);
        MyHttp.postVoice(getActivity(), request, new MyCallback() {
            @Override
            public void onSuccess(String s) {
                Timber.d(s);
                // The parsed result goes into the fragment field too, because the post row in the
                // adapter reads commentList directly.
                commentList = JSON.parseObject(s, GetMyCommentList.class);
                // Expects at least one entry in sendmsg; its Identifier becomes the id passed to
                // the reply screens.
                id = commentList.getData().getSendmsg().get(0).getIdentifier();
                my = new My56Adapter(commentList);
                list_huifu.setAdapter(my);
            }

            @Override
            public void onFail(HttpException error) {

            }

            @Override
            public void onPress(long onLoading, Boolean isUploading) {

            }
        });

    }

    private static final int KEY_NOHF_TEXT = 1;
    private static final int KEY_NOHF_VOICE = 2;
    private static final int KEY_HF_TEXT = 3;
    private static final int KEY_HF_VOICE = 4;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    GetMyCommentList commentList;

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so replies posted from the text or voice screens show up on
        // return; on first display this runs after the load in onCreateView, giving two requests.
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    public class My56Adapter extends BaseAdapter {
        private GetMyCommentList list;

        public My56Adapter(GetMyCommentList list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            // The post always takes one row and each reply adds one; with 3 replies the count is
            // 4, and a null reply list gives just the post row.
            return list.getData().getRepleymsg() != null ? list.getData().getRepleymsg().size() + 1 : 1;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Two view types keep ListView from handing a post row to a reply position or the
            // reverse, since the casts of getTag in getView rely on that.
            return position == 0 ? 0 : 1;
        }

        @Override
        public Object getItem(int position) {
            // Row indices are shifted by one for replies: position 3 maps to repleymsg index 2.
            return position == 0 ? list.getData().getSendmsg().get(position) : list.getData().getRepleymsg().get(position - 1);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        int cun = 0;

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater layoutInflater = getActivity().getLayoutInflater();
            // getViewTypeCount always returns 2, so the branch is chosen by position alone: 0 is
            // the post, anything else a reply.
            if (getViewTypeCount() != 0 && position != 0) {
                SendmsgHolder sendmsgHolder;
                if (convertView == null) {
                    // Inflated with no parent; the row's own root layout params are not applied.
                    convertView = layoutInflater.inflate(R.layout.item_huifu, null);
                    sendmsgHolder = new SendmsgHolder(convertView);
                    convertView.setTag(sendmsgHolder);
                } else {
                    sendmsgHolder = (SendmsgHolder) convertView.getTag();
                }
                if (position != 0) {
                    sendmsgHolder.txtUserName.setText(list.getData().getRepleymsg().get(position - 1).getUserName());
                    String head = list.getData().getRepleymsg().get(position - 1).getHeadUrl();
                    // An empty head URL is turned into null so Picasso shows the default avatar
                    // placeholder.
                    Picasso.with(getActivity()).load(TextUtils.isEmpty(head) ? null : head).placeholder(R.mipmap.morentouxiang)
                            .into(sendmsgHolder.CImgLogo);
                    sendmsgHolder.txtSendTime.setText(DataUtil.dataTimetoDate(list.getData().getRepleymsg().get(position - 1).getSendTime()));
                    // A recycled row may still hold an image grid from an earlier reply, so it is
                    // cleared before rebinding.
                    sendmsgHolder.llFeizhuanhua.removeAllViews();
                    // setBackground(Drawable) needs API 16; below that neither branch runs, so a
                    // recycled row keeps whatever background it had.
                    if (Build.VERSION.SDK_INT >= 16) {
                        // A reply with IsLight 1 gets the blue background, all others plain white.
                        if (list.getData().getRepleymsg().get(position - 1).getIsLight() == 1) {
                            sendmsgHolder.llBg.setBackground(getActivity().getResources().getDrawable(R.drawable.blue_bg));
                        } else {
                            sendmsgHolder.llBg.setBackgroundColor(Color.WHITE);
                        }
                    }


                    // For type 5 only name, avatar, time and background are set; the voice bar,
                    // text and grid are left as the recycled row had them.
                    if (list.getData().getRepleymsg().get(position - 1).getMsgType() != 5) {
                        // Type 4 is a voice reply: the voice bar is shown and the text view
                        // hidden; every other type shows text plus any images.
                        if (list.getData().getRepleymsg().get(position - 1).getMsgType() == 4) {
                            sendmsgHolder.ll_yuyin.setVisibility(View.VISIBLE);
                            sendmsgHolder.llFeizhuanhua.removeAllViews();
                            ViewGroup.LayoutParams params = sendmsgHolder.img_yuyin_bg.getLayoutParams();
                            try {
                                // If this throws, for instance when the bar has no layout params
                                // yet, the exception is swallowed and the bar keeps its current
                                // width.
                                params.width = getPopWidth(list.getData().getRepleymsg().get(position - 1).getVoiceLength());
                            } catch (Exception e) {
                            }
                            // The duration is shown as a number followed by a seconds mark, for
                            // example 12″.
                            sendmsgHolder.txt_duration.setText(list.getData().getRepleymsg().get(position - 1).getVoiceLength() + "″");
                            sendmsgHolder.img_yuyin.setBackgroundResource(R.drawable.pop3);
                            // Copied to a final local so the click listener below can reach this
                            // row's views.
                            final SendmsgHolder holder = sendmsgHolder;
                            sendmsgHolder.img_yuyin_bg.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // The icon is reset and the whole list redrawn before
                                    // playback, which also resets the icons drawn on other rows.
                                    holder.img_yuyin.setBackgroundResource(R.drawable.pop3);
                                    my.notifyDataSetChanged();
                                    // Reply playback uses position - 1, the reply's index in
                                    // repleymsg, and passes the adapter held in my.
                                    MMediaPlayer.PlayListAudio(holder.img_yuyin, position - 1, player, list.getData().getRepleymsg().get(position - 1).getVoiceUrl(), my);
                                }
                            });
                            sendmsgHolder.txtHuifu.setVisibility(View.GONE);
                        } else {
                            sendmsgHolder.ll_yuyin.setVisibility(View.GONE);

                            // The image field is turned into a string and split on commas, so
                            // "a.jpg,b.jpg" gives two URLs.
                            String[] img = list.getData().getRepleymsg().get(position - 1).getImgarr().toString().split(",");
                            // A grid is added when the split gives at least one entry. An empty
                            // value adds nothing.
                            if (img.length >= 1) {
                                showGridImage(img, sendmsgHolder.llFeizhuanhua, getActivity());
                            }
                            sendmsgHolder.txtHuifu.setVisibility(View.VISIBLE);
                            // The message text goes through StringUtils.getEmotionContent before
                            // display, with the target TextView passed in as well.
                            sendmsgHolder.txtHuifu.setText(StringUtils.getEmotionContent(getActivity(), sendmsgHolder.txtHuifu, list.getData().getRepleymsg().get(position - 1).getMsgContent()));

                        }
                        Timber.d("状态不对");
                    }

                }

            } else if (getViewTypeCount() == 0 || position == 0) {
                TieziHolder tieziHolder;
                if (convertView == null) {
                    convertView = layoutInflater.inflate(R.layout.item_tiezi, null);
                    tieziHolder = new TieziHolder(convertView);
                    convertView.setTag(tieziHolder);
                } else {
                    tieziHolder = (TieziHolder) convertView.getTag();
                }
                // The post row's avatar comes from BaseApplication.HeadImage, not from the post
                // data; an empty value shows the loading placeholder.
                Picasso.with(getActivity()).load(TextUtils.isEmpty(BaseApplication.HeadImage) ? null : BaseApplication.HeadImage).placeholder(R.drawable
                        .loading)
                        .error(R.drawable.nopic).into(tieziHolder.CImgLogo);

                // Reads the fragment's commentList; it is set in the same onSuccess that builds
                // this adapter, so it is the same object as list.
                tieziHolder.txtUserName.setText(commentList.getData().getSendmsg().get(0).getUserName());
                tieziHolder.txtSendTime.setText(DataUtil.dataTimetoDate(commentList.getData().getSendmsg().get(0).getSendTime()));
                // For post type 5 the content goes into txtMsgContent; for every other type the
                // llZhuanha section is hidden and content goes into llFeizhuanhua.
                if (commentList.getData().getSendmsg().get(0).getMsgType() != 5) {
                    tieziHolder.llZhuanha.setVisibility(View.GONE);
                    Timber.d(String.valueOf(commentList.getData().getSendmsg().get(0).getMsgType()));
                    if (commentList.getData().getSendmsg().get(0).getMsgType() == 4) {
                        // 语音
                        // 原帖语音
                        voiceBarTime voiceTime = new voiceBarTime(getActivity());
                        voiceTime.setChang(commentList.getData().getSendmsg().get(0).getVoiceLength());// 设置语音条的时常
                        // Cleared first so a recycled post row does not gain a second voice bar on
                        // every bind.
                        tieziHolder.llFeizhuanhua.removeAllViews();
                        tieziHolder.llFeizhuanhua.addView(voiceTime);
                        ViewGroup.LayoutParams params = tieziHolder.img_yuyin_bg.getLayoutParams();
                        try {
                            // Same width rule and swallowed exception as the reply voice bar.
                            params.width = getPopWidth(list.getData().getSendmsg().get(0).getVoiceLength());
                        } catch (Exception e) {
                        }
                        tieziHolder.txt_duration.setText(list.getData().getSendmsg().get(0).getVoiceLength() + "″");
                        tieziHolder.img_yuyin.setBackgroundResource(R.drawable.pop3);
                        final TieziHolder holder = tieziHolder;
                        tieziHolder.img_yuyin_bg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                holder.img_yuyin.setBackgroundResource(R.drawable.pop3);
                                my.notifyDataSetChanged();
                                // Post playback passes position, which is always 0 here, rather
                                // than a reply index.
                                MMediaPlayer.PlayListAudio(holder.img_yuyin, position, player, list.getData().getSendmsg().get(0).getVoiceUrl(), my);
                            }
                        });

                    } else {
                        String[] img = commentList.getData().getSendmsg().get(0).getImgarr().toString().split(",");
                        // showGridImage clears llFeizhuanhua in both of its branches, so the text
                        // view must be added after this call or it would be removed.
                        showGridImage(img, tieziHolder.llFeizhuanhua, getActivity());
                        // A new TextView is created and appended on each bind; the container was
                        // just cleared, so only one is present.
                        TextView t = new TextView(getActivity());
                        t.setText(StringUtils.getEmotionContent(getActivity(), t, commentList.getData().getSendmsg().get(0).getMsgContent()));
                        tieziHolder.llFeizhuanhua.addView(t);
                    }
                } else {
                    tieziHolder.txtMsgContent.setText(StringUtils.getEmotionContent(getActivity(), tieziHolder.txtMsgContent, commentList.getData().getSendmsg().get(0).getMsgContent()));
                }
            }
            return convertView;
        }
    }

    class MyGridViewAdapter extends BaseAdapter {
        private Context mContext;
        /**
         * One image URL per grid cell; the cell count is the length of this array.
         */
        private String mStr[];

        public MyGridViewAdapter(String[] s, Context context) {
            this.mStr = s;
            this.mContext = context;
        }

        @Override
        public int getCount() {
            return mStr.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // When no holder is found for a row, the image load below is skipped and the cell is
            // returned as it is.
            com.pelmetro.fragment.My560Fragment.MyGridViewAdapter.MyViewHolder holder = null;
            LayoutInflater inflater = LayoutInflater.from(mContext);
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_grid_img, parent, false);
                holder = new com.pelmetro.fragment.My560Fragment.MyGridViewAdapter.MyViewHolder(convertView);

            } else {
                holder = (com.pelmetro.fragment.My560Fragment.MyGridViewAdapter.MyViewHolder) convertView.getTag();
            }
            // Logs the first URL on every cell bind, whatever the position.
            Timber.d(mStr[0]);
            if (holder != null) {
                // Each image is loaded into a square of 100 dp per side, with the loading drawable
                // while pending and nopic on failure.
                Picasso.with(mContext).load(mStr[position]).resize(DisplayUtil.dip2px(getActivity(), 100), DisplayUtil
                        .dip2px
                                (getActivity(), 100)).placeholder(R.drawable.loading).error(R.drawable.nopic).into(holder.img_photo);
            }
            return convertView;
        }

        class MyViewHolder {
            private ImageView img_photo;

            public MyViewHolder(View convertView) {
                if (convertView != null) {
                    img_photo = (ImageView) convertView.findViewById(R.id.img_adapter_gridview);
                }
            }
        }
    }

    private void showGridImage(final String[] img, LinearLayout ll, final Context context) {
        // A grid is built only when the first entry is longer than four characters; "" or "x.jp"
        // fails this and just empties the container.
        if (img.length >= 1 && img[0].length() > 4) {
            // Cleared so repeated binds of a recycled row do not stack grids.
            ll.removeAllViews();
            // Copied into an ArrayList because putStringArrayListExtra accepts only that type.
            final ArrayList<String> list_pic = new ArrayList<>();
            for (String imgstr : img) {
                list_pic.add(imgstr);
            }
            MyGridView imgGrid = new MyGridView(context);
            // Colour value 0 is fully transparent, so the row's background shows through.
            imgGrid.setBackgroundColor(0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            imgGrid.setLayoutParams(params);
            // Column width is given in raw pixels, not dp.
            imgGrid.setColumnWidth(90);
            MyGridViewAdapter imgGridAdapter = new MyGridViewAdapter(img, context);
            imgGrid.setNumColumns(3);
            imgGrid.setAdapter(imgGridAdapter);
            // Run after the adapter is set, with the same column count of 3 set on the grid.
            ListViewUtil.updateGridViewLayoutParams(imgGrid, 3);
            ll.addView(imgGrid);
            imgGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Opens the image viewer with all URLs of this message and the tapped index,
                    // so it can start at that picture.
                    startActivity(new Intent(getActivity(), NetImageTouchActivity.class)
                            .putStringArrayListExtra("pic_paths", list_pic).putExtra("index", position));
                }
            });

        } else {
            ll.removeAllViews();
        }


    }

    /**
     * Views of the post row from item_tiezi, found once per inflated row and reused through the
     * row's tag.
     */
    public class TieziHolder {
        private CircleImageView CImgLogo;
        private TextView txtUserName;
        private TextView txtSendTime;
        private LinearLayout llZhuanha;
        private TextView txtMsgContent;
        private LinearLayout llFeizhuanhua;
        private voiceBarTime vcbtBen;
        private TextView txtMsgContentFZ;

        private TextView txt_duration;
        private ImageView img_yuyin;
        private ImageView img_yuyin_bg;

        public TieziHolder(View convertView) {
            CImgLogo = (CircleImageView) convertView.findViewById(R.id.CImg_logo);
            txtUserName = (TextView) convertView.findViewById(R.id.txt_UserName);
            txtSendTime = (TextView) convertView.findViewById(R.id.txt_SendTime);
            llZhuanha = (LinearLayout) convertView.findViewById(R.id.ll_zhuanha);
            txtMsgContent = (TextView) convertView.findViewById(R.id.txt_MsgContent);
            llFeizhuanhua = (LinearLayout) convertView.findViewById(R.id.ll_feizhuanhua);
            txtMsgContentFZ = (TextView) convertView.findViewById(R.id.txt_MsgContentFZ);
            txt_duration = (TextView) convertView.findViewById(R.id.duration);
            img_yuyin = (ImageView) convertView.findViewById(R.id.yuyin);
            img_yuyin_bg = (ImageView) convertView.findViewById(R.id.yu_bg);
        }
    }

    /**
     * Views of a reply row from item_huifu, found once per inflated row and reused through the
     * row's tag.
     */
    public class SendmsgHolder {
        private CircleImageView CImgLogo;
        private TextView txtUserName;
        private TextView txtSendTime;
        private TextView txtHuifu;
        private LinearLayout llFeizhuanhua;
        private LinearLayout llBg;
        private LinearLayout ll_yuyin;
        private TextView txt_duration;
        private ImageView img_yuyin;
        private ImageView img_yuyin_bg;

        public SendmsgHolder(View convertView) {
            llBg = (LinearLayout) convertView.findViewById(R.id.ll_bg);
            ll_yuyin = (LinearLayout) convertView.findViewById(R.id.ll_yuyin);
            CImgLogo = (CircleImageView) convertView.findViewById(R.id.CImg_logo);
            txtUserName = (TextView) convertView.findViewById(R.id.txt_UserName);
            txtSendTime = (TextView) convertView.findViewById(R.id.txt_SendTime);
            txtHuifu = (TextView) convertView.findViewById(R.id.txt_huifu);
            llFeizhuanhua = (LinearLayout) convertView.findViewById(R.id.ll_feizhuanhua);
            txt_duration = (TextView) convertView.findViewById(R.id.duration);
            img_yuyin = (ImageView) convertView.findViewById(R.id.yuyin);
            img_yuyin_bg = (ImageView) convertView.findViewById(R.id.yu_bg);
        }
    }


    /**
     * 根据时长计算宽度
     *
     * @param time 时长
     * @return 语音条宽度
     */
    private int getPopWidth(int time) {
        // All three sizes are in pixels, so the bar scales with the screen.
        int screenWidth = DisplayUtils.getScreenWidthPixels(getActivity());
        int baseWidth = (int) DisplayUtils.dp2px(getActivity(), 60);
        int marginLength = DisplayUtils.dp2px(getActivity(), 10);
        // Pixels per second, so that 60 seconds spans half the screen minus the base width and
        // margin; at 1080 px wide with base 180 and margin 30 this gives (540 - 180 - 30) / 60 = 5
        // after integer division.
        int value = (screenWidth / 2 - baseWidth - marginLength) / 60;
        // Continuing the example, a 10 second clip gives 180 + 5 * 10 = 230 px.
        int popWidth = baseWidth + value * time;
        int maxWidth = screenWidth / 2 - marginLength;
        // The cap is half the screen minus the margin, 510 px in the example; a 70 second clip
        // would give 530 and is cut to 510.
        if (popWidth > maxWidth) {
            return maxWidth;
        }
        return popWidth;
    }

}
