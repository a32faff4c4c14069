/*
 * Shows the signed-in user's lease posts in a pull-to-refresh list. It fetches them through
 * MyHttp.post and grows pageSize instead of moving a page number. Pull-down refetches the current
 * pageSize, and pull-up adds 10 and refetches the whole list. Each success builds a new adapter
 * and scrolls back near where the user was. The wutiao stub is shown on failure or when the reply
 * has no rows. Rows are text or voice depending on IsVoice, and voice bubbles are sized by clip
 * length and play through MMediaPlayer, which onPause stops.
 */
package com.pelmetro;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.pelmetro.base.BaseActivity;
import com.pelmetro.base.BaseApplication;
import com.pelmetro.beans.FindDistributionCenterListBean;
import com.pelmetro.beans.GetLeaseListBeans;
import com.pelmetro.biaoqing.DisplayUtils;
import com.pelmetro.http.MyHttp;
import com.pelmetro.http.MyListCallback;
import com.pelmetro.http.MyRequest;
import com.pelmetro.utils.MMediaPlayer;
import com.pelmetro.utils.WLMediaplayer;

import java.util.List;

public class MyWantedActivity extends BaseActivity implements AdapterView.OnItemLongClickListener{

    /**
     * Replaced by each successful reply. Item clicks index into it with an offset of one.
     */
    List<GetLeaseListBeans>list;
    private PullToRefreshListView list_mywanted;
    MyWAdapter myWAdapter;
    /**
     * Setting this ViewStub to VISIBLE inflates its layout the first time.
     */
    private ViewStub wutu;
    private MMediaPlayer player;
    int cun = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wanted);
        player=MMediaPlayer.getInstace();
        initView();
        initData();
        list_mywanted.setOnClickListener(this);
        list_mywanted.setMode(PullToRefreshBase.Mode.BOTH);
        list_mywanted.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Leaves pageSize unchanged, so it reloads the same number of rows already asked
                // for.
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Asks again for all rows plus ten more. For example, going from 10 to 20 returns
                // rows 1 to 20, not rows 11 to 20.
                pageSize=pageSize+10;
                initData();
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        list_mywanted=(PullToRefreshListView)findViewById(R.id.list_mywanted);
        wutu=(ViewStub)findViewById(R.id.wutiao);
    }

    @Override
    protected void initData() {
        super.initData();

        txt_title.setText(R.string.mywanted);
        MyRequest myRequest=new MyRequest();
        RequestParams params=new RequestParams();
        params.addBodyParameter("userId",String.valueOf(BaseApplication.UserId));
        params.addBodyParameter("pageSize",String.valueOf(pageSize));
        myRequest.setUrl("http://app.example/App/GetLeaseList");
        myRequest.setRequestParams(params);
        MyHttp.post(this, myRequest, new MyListCallback() {
            @Override
            public void onListSuccess(List c) {

            }

            @Override
            public void onSuccess(String s) {
                Log.d("Find","返回值："+s);
                // A null list is treated as empty. Every success builds a new adapter, which
                // resets the scroll position. That is why the selection is restored below.
                list= JSON.parseArray(s,GetLeaseListBeans.class);
                if(list!=null&&list.size()!=0){
                    wutu.setVisibility(View.GONE);
                    myWAdapter=new MyWAdapter(MyWantedActivity.this,list);
                    list_mywanted.setAdapter(myWAdapter);
                    // After a pull-up, the list scrolls near the first of the new rows. For
                    // example, with pageSize 20 and 6 child views it selects row 4. Otherwise
                    // pageSize is set to 10.
                    if(pageSize>10){
                        ((ListView)list_mywanted.getRefreshableView()).setSelection(pageSize-10- list_mywanted.getChildCount());
                    }else{
                        pageSize=10;
                    }
                }else{
                    wutu.setVisibility(View.VISIBLE);
                }
                list_mywanted.onRefreshComplete();
            }

            @Override
            public void onFail(HttpException error) {
                list_mywanted.onRefreshComplete();
                wutu.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPress(long onLoading, Boolean isUploading) {

            }
        },FindDistributionCenterListBean.class);
        list_mywanted.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // Position 1 is taken as the first bean, and its identifier is passed as a String extra
        // named "identifier".
        startActivity(new Intent(this, MyWantedDateilActivity.class).putExtra("identifier",String.valueOf(list.get(position - 1).getIdentifier())));
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returns true so a long press is consumed and does nothing else.
        return true;
    }
    private class MyWAdapter extends BaseAdapter {
        List<GetLeaseListBeans> listStr=null;
        Context mContext;
        public MyWAdapter(Context context,List<GetLeaseListBeans> listStr){
            this.listStr=listStr;
            this.mContext=context;
        }


        @Override
        public int getItemViewType(int position) {


            // Only the string "1" selects the voice type (1). A null or any other value gives the
            // text type (0).
            return "1".equals(listStr.get(position).getIsVoice())?1:0;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getCount() {
            return listStr==null?0:listStr.size();
        }

        @Override
        public Object getItem(int position) {
            return listStr.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater=LayoutInflater.from(mContext);

            // Each inflated row stores a holder of its own type in its tag. Recycling by view type
            // makes the cast on reuse match.
            if (getItemViewType(position)==0){ // 文字租仓
                MyWantedActivity.MyWAdapter.TextHolder textHolder;
                if(convertView==null){
                    convertView=inflater.inflate(R.layout.item_wanted_text,parent,false);
                    textHolder=new MyWantedActivity.MyWAdapter.TextHolder(convertView);
                    convertView.setTag(textHolder);
                }else{
                    textHolder=(MyWantedActivity.MyWAdapter.TextHolder)convertView.getTag();
                }
                textHolder.txt_title.setText(listStr.get(position).getDescription());
                System.out.println("@@@@@@@@@@@@@@@@+"+listStr.get(position).getReleaseTime());
                textHolder.txt_mate.setText(listStr.get(position).getReleaseTime());
                // RentArea is written only when it is non-null.
                if(listStr.get(position).getRentArea()!=null){
                    textHolder.txt_kj.setText(String.valueOf(listStr.get(position).getRentArea()));

                }
            }else{ // 语音租仓
                MyWantedActivity.MyWAdapter.VoiceHolder voiceHolder;
                if(convertView==null){
                    convertView=inflater.inflate(R.layout.item_wanted_voice,parent,false);
                    voiceHolder=new MyWantedActivity.MyWAdapter.VoiceHolder(convertView);
                    convertView.setTag(voiceHolder);
                }else{
                    voiceHolder=(MyWantedActivity.MyWAdapter.VoiceHolder)convertView.getTag();
                }
                // An empty or null VoiceLength shows 0″.
                voiceHolder.duration.setText(listStr.get(position).getVoiceLength()==null||listStr.get(position).getVoiceLength().length()==0?"0″":listStr.get(position).getVoiceLength()+"″");
                voiceHolder.txtReleaseTime.setText(listStr.get(position).getReleaseTime());
                //根据语音时长设置气泡宽度
                WLMediaplayer.getInstance();
                ViewGroup.LayoutParams params = voiceHolder.yuBg.getLayoutParams();
                try{
                   // VoiceLength must be a numeric string. For example, "15" becomes
                   // getPopWidth(15). A null or non-numeric value throws, the error is caught, and
                   // the bubble keeps its current width.
                   params.width = getPopWidth(Integer.parseInt(listStr.get(position).getVoiceLength()));
                 }catch (Exception e){
                }
                // A final copy so the click listener can reach this row's views.
                final MyWantedActivity.MyWAdapter.VoiceHolder holder=voiceHolder;
                voiceHolder.yuBg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Resets the icon and redraws the list, then starts the clip for this
                        // position through the shared player.
                        holder.yuyin.setBackgroundResource(R.drawable.pop3);
                        myWAdapter.notifyDataSetChanged();
                        System.out.println("@@@@@@@@@@@@@@@@+"+listStr.get(position).getAudioPath());
                        MMediaPlayer.PlayListAudio(holder.yuyin, position, player, listStr.get(position).getAudioPath(), myWAdapter);
                    }
                });
                voiceHolder.txtReleaseTime.setText(listStr.get(position).getReleaseTime());
            }
            return convertView;
        }
        @Override
        public void notifyDataSetInvalidated() {
            super.notifyDataSetInvalidated();
        }
        class TextHolder{
            private TextView txt_title,txt_dq,txt_kj,txt_mate;

            public TextHolder(View convertView){
                this.txt_title=(TextView)convertView.findViewById(R.id.txt_title);
                this.txt_dq=(TextView)convertView.findViewById(R.id.txt_dq);
                this.txt_kj=(TextView)convertView.findViewById(R.id.txt_kj);
                // The txt_mate field is bound to the release-time view.
                this.txt_mate=(TextView)convertView.findViewById(R.id.txt_ReleaseTime);
            }

        }

        class VoiceHolder{
            private TextView duration;
            private TextView txtTitle;
            private ImageView yuBg;
            private ImageView yuyin;
            private TextView txtReleaseTime;
            public VoiceHolder(View convertView){
                this.txtTitle=(TextView)convertView.findViewById(R.id.txt_title);
                this.yuBg = (ImageView) convertView.findViewById(R.id.yu_bg);
                this.yuyin = (ImageView) convertView.findViewById(R.id.yuyin);
                this.duration = (TextView) convertView.findViewById(R.id.duration);
                this.txtReleaseTime=(TextView)convertView.findViewById(R.id.txt_ReleaseTime);
            }
        }
    }


    /**
     * Same sizing rule as the bubble in the goods list. For example, on a 720px screen at 2x
     * density: base 120, margin 20, step (360-120-20)/60 = 3. A 30s clip gives 210 and the cap is
     * 340.
     */
    private int getPopWidth(int time) {
        int screenWidth = DisplayUtils.getScreenWidthPixels(this);
        int baseWidth = DisplayUtils.dp2px(this, 60);
        int marginLength = DisplayUtils.dp2px(this, 10);
        int perLength = (screenWidth / 2 - baseWidth - marginLength) / 60;
        int popWidth = perLength * time + baseWidth;
        popWidth = popWidth > (screenWidth / 2 - marginLength) ? (screenWidth / 2 - marginLength) : popWidth;
        return popWidth;

    }
    @Override
    protected void onPause() {
        super.onPause();
        System.out.println("@@@@@@@@@@@@@@@@+onPause");
        // Stops playback when the screen is paused so audio does not keep playing.
        if(player!=null&&player.isPlaying()){
            player.stop();
        }
    }


}
