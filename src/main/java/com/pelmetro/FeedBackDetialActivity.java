/*
 * Lists the current user's feedback posts. onCreate posts type 20 and the user id, then turns the
 * Data array of the reply into FeedBackList rows shown by the inner FeedBackAdapter. Each row
 * shows the voice length, a bubble sized by getPopWidth that plays the clip through the shared
 * MMediaPlayer, and either a not-replied label or a fixed thank-you text with the post date.
 * Tapping a replied row opens FeedBackListDetialActivity with that row's Identifier, while
 * unreplied rows only show a toast. The selectedPosition field links bubble taps to getView so
 * that only the tapped row keeps its playing icon.
 */
package com.pelmetro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.pelmetro.adapter.CommonAdapter;
import com.pelmetro.base.BaseActivity;
import com.pelmetro.base.BaseApplication;
import com.pelmetro.beans.FeedBackList;
import com.pelmetro.biaoqing.DisplayUtils;
import com.pelmetro.utils.MMediaPlayer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FeedBackDetialActivity extends BaseActivity {


    private ListView lv_feed_back;
    private FeedBackAdapter feedBackAdapter;
    /**
     * Replaced by the parsed list when the reply arrives; after that, the item click listener and
     * the adapter read the same list.
     */
    private List<FeedBackList> datas=new ArrayList<>();
    //适配器
    private CommonAdapter adapter;
    private MMediaPlayer player;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back_detial);
        // The player is fetched before any rows exist because every row's bubble listener passes
        // it to PlayListAudio.
        player=MMediaPlayer.getInstace();
        initView();
        initData();
        FeedBackList();
        lv_feed_back.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // IsReply -1 marks feedback without an answer; any other value opens the detail
                // screen, keyed by the row's Identifier.
                if (datas.get(position).getIsReply()==-1){
                    Toast.makeText(FeedBackDetialActivity.this,"还没有回复",Toast.LENGTH_SHORT).show();
                }else {
                    Bundle bundle=new Bundle();
                    bundle.putInt("id",datas.get(position).getIdentifier());
                    openActivity(FeedBackListDetialActivity.class,bundle);
                }
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        lv_feed_back= (ListView) findViewById(R.id.lv_feed_back);
    }

    @Override
    protected void initData() {
        super.initData();
        txt_title.setText("意见反馈");
    }
    private void FeedBackList(){
        RequestParams params=new RequestParams();
        /**
         * 20=反馈
         */
        params.addBodyParameter("type","20");
        // The user id comes from the global login state and is sent as a string.
        params.addBodyParameter("userId",""+BaseApplication.UserId);
        HttpUtils utils=new HttpUtils();
        utils.send(HttpRequest.HttpMethod.POST, "http://api.example/App/MyPublish", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if(responseInfo.result!=null) {
                    String  Status=JSON.parseObject(responseInfo.result).getString("Status");
                    String Msg=JSON.parseObject(responseInfo.result).getString("Msg");
                    if(Status.equals("success")){
                        String Data=JSON.parseObject(responseInfo.result).getString("Data");
                        if(Data!=null) {
                            JSONArray js=JSONArray.parseArray(Data);
                            // The Data array is serialized again and mapped to FeedBackList
                            // objects, and a new adapter is built around the new list on every
                            // successful reply.
                            datas=JSON.parseArray(js.toJSONString(),FeedBackList.class);
                            feedBackAdapter=new FeedBackAdapter(datas);
                            lv_feed_back.setAdapter(feedBackAdapter);
                        }else {
                            Toast.makeText(FeedBackDetialActivity.this,Msg,Toast.LENGTH_LONG).show();
                            return;
                        }
                    }else {
                        Toast.makeText(FeedBackDetialActivity.this,Msg,Toast.LENGTH_LONG).show();
                        return;
                    }
                }else {
                    // A null body is reported the same way as a network failure.
                    Toast.makeText(FeedBackDetialActivity.this,"无法连接服务器，请重试...",Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(FeedBackDetialActivity.this,"无法连接服务器，请重试...",Toast.LENGTH_LONG).show();
            }
        });
    }
    @Override
    public void onClick(View v) {
        // Hands the click straight to BaseActivity's handling.
        super.onClick(v);
    }
    /**
     * Row of the last tapped bubble, shared by every row's listener and read in getView; it starts
     * at 0, so row 0 counts as selected until another bubble is tapped.
     */
    private int selectedPosition;
    class FeedBackAdapter extends BaseAdapter{
        List<FeedBackList> datas;
        public FeedBackAdapter(List<FeedBackList> datas ){
            this.datas=datas;
        }
        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return datas==null?0:datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if(convertView==null){
                // Rows are inflated only when no recycled view is supplied; the lookups below run
                // in both cases, so each call must set every field again.
                convertView=LayoutInflater.from(FeedBackDetialActivity.this).inflate(R.layout.adapter_feed_back_detial,null);
            }
            TextView tv_huifu= (TextView) convertView.findViewById(R.id.tv_huifu);
            TextView tv_feed_back_nr= (TextView) convertView.findViewById(R.id.tv_feed_back_nr);
            TextView tv_feed_back_time= (TextView) convertView.findViewById(R.id.tv_feed_back_time);
            ImageView yu_bg=(ImageView) convertView.findViewById(R.id.yu_bg);
            final ImageView yuyin_findgood=(ImageView)convertView.findViewById(R.id.yuyin_findgood);
            TextView duration=(TextView) convertView.findViewById(R.id.duration);
            // The voice length is shown followed by the ″ seconds mark.
            duration.setText(datas.get(position).getVoiceLength()+"″");

            ViewGroup.LayoutParams params = yu_bg.getLayoutParams();
            // Bubble width grows with clip length, as worked out in getPopWidth.
            params.width = getPopWidth(datas.get(position).getVoiceLength());
            yu_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedPosition = position;
                    // The row's Content is used as the clip to play, and the icon, position and
                    // adapter are passed along with the shared player.
                    MMediaPlayer.PlayListAudio(yuyin_findgood,position,player,datas.get(position).getContent(),feedBackAdapter);
                }
            });
            // A recycled view may still show another row's animated icon, so every row that is not
            // selected is reset to the static pop3 image.
            if (selectedPosition != position){//不是被点击的item,背景图片就是静态的
                yuyin_findgood.setBackgroundResource(R.drawable.pop3);
            }
            if (datas.get(position).getIsReply()==-1){
                tv_huifu.setText("未回复");
                tv_huifu.setVisibility(View.VISIBLE);
                tv_feed_back_nr.setVisibility(View.GONE);
                tv_feed_back_time.setVisibility(View.GONE);
            }else {
                tv_huifu.setVisibility(View.GONE);
                tv_feed_back_nr.setVisibility(View.VISIBLE);
                tv_feed_back_time.setVisibility(View.VISIBLE);
                // Replied rows show this fixed thank-you text rather than any reply content from
                // the server.
                tv_feed_back_nr.setText("感谢您的及时反馈，我们将在第一时间进行完善，如有疑问请致电客服！");
                SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd");
                // PublishDateTime is wrapped in a Date and shown as year-month-day only.
                tv_feed_back_time.setText(simpleDateFormat.format(new Date(datas.get(position).getPublishDateTime())));
            }
            return convertView;
        }
    }

    /*
   * 获取popWindow宽度
   */
    private int getPopWidth(int time) {
        //屏幕总宽度
        int width = DisplayUtils.getScreenWidthPixels(this);
        //最小宽度
        int minWidth = DisplayUtils.dp2px(this, 60);
        int  marginLength= DisplayUtils.dp2px(this, 10);
        //每秒所占长度
        //计算出每秒所占长度-》计算popWidth
        int my=(width / 2 - minWidth-marginLength) / 60;
        // Example: a 720-pixel screen at density 2 gives minWidth 120 and marginLength 20, so my =
        // (360 - 120 - 20) / 60 = 3, and a 5-second clip gives 3 * 5 + 120 = 135 pixels.
        int result =my* time + minWidth;
        // The cap is half the screen minus the margin, 340 pixels in that example; a 75-second
        // clip would compute 345 and be cut to 340.
        int result1= width / 2-marginLength;
        //防止溢出
        return result <= result1 ? result : result1;
    }

    @Override
    protected void onPause() {
        super.onPause();
        System.out.println("@@@@@@@@@@@@@@@@+onPause");
        if (player != null){
            if (player.isPlaying()) {
                // Stops playback when the screen pauses but keeps the player reference, which the
                // row listeners use again when the user returns.
                player.stop();
            }
        }
    }
}
