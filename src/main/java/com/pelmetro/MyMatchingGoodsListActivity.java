/*
 * Loads the signed-in user's matching-goods records from the server ten rows at a time and shows
 * them in a pull-to-refresh list. Pull-down reloads page 1 and replaces the rows. Pull-up asks for
 * the next page and appends it. The fields page and IsRefresh link the refresh listener, the HTTP
 * callback and rollBackPage, and a failed request undoes a pull-up's page step. The adapter picks
 * a voice or a text row layout from each bean's IsVoice. Voice rows get a bubble whose width grows
 * with the clip length, and tapping a bubble plays the clip through the shared MMediaPlayer, which
 * onPause stops.
 */
package com.pelmetro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.pelmetro.base.BaseActivity;
import com.pelmetro.base.BaseApplication;
import com.pelmetro.beans.MyMatchingGoodsList;
import com.pelmetro.biaoqing.DisplayUtils;
import com.pelmetro.utils.MMediaPlayer;

import java.util.ArrayList;
import java.util.List;

public class MyMatchingGoodsListActivity extends BaseActivity {

    private PullToRefreshListView Mylistview;
    private MyAdapter myAdapter;
    /**
     * True only for a pull-down. The initial load and pull-up leave it false, so their rows are
     * appended and a failure may roll the page back.
     */
    private boolean IsRefresh;
    private LinearLayout nodata;
    /**
     * One-based page number sent with every request. The page size is fixed at 10.
     */
    private int page = 1;
    /**
     * The adapter is given this same list object, so clearing or adding here and then calling
     * notifyDataSetChanged is what updates the screen.
     */
    private List<MyMatchingGoodsList> myMatchingGoodsLists = new ArrayList<>();
    private static MMediaPlayer player;
    /**
     * Position of the voice row tapped last. Voice rows at other positions have their icon reset
     * to pop3 when bound. It starts at 0.
     */
    private int iii = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_matching_goods_list);
        initView();
        MyMatchingGoodsList();
    }

    @Override
    protected void initView() {
        super.initView();
        nodata = (LinearLayout) findViewById(R.id.nodata);
        player = MMediaPlayer.getInstace(this);
        myAdapter = new MyAdapter(myMatchingGoodsLists);
        txt_title.setText("我的配货");
        Mylistview = (PullToRefreshListView) findViewById(R.id.listView);
        // BOTH enables pull-down and pull-up. A short page later narrows this to PULL_FROM_START.
        Mylistview.setMode(PullToRefreshBase.Mode.BOTH);
        Mylistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                IsRefresh = true;
                MyMatchingGoodsList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page number goes up before the request is sent. It is rolled back on
                // failure, so the next pull-up asks for the failed page again.
                page++;
                IsRefresh = false;
                MyMatchingGoodsList();
            }
        });
        Mylistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The code treats list position 1 as the first bean, so it subtracts one before
                // indexing. For example, a tap at position 3 opens index 2.
                bundle.putInt("Identifier", myMatchingGoodsLists.get(position - 1).getIdentifier());
                bundle.putInt("IsVoice", myMatchingGoodsLists.get(position - 1).getIsVoice());
                openActivity(MyMatchingGoodsDetailsActivity.class, bundle);
            }
        });
        Mylistview.setAdapter(myAdapter);
    }

    /**
     * Posts userId, page and pageSize=10, then handles the reply on the callback. The outcome
     * depends on page and IsRefresh as they are when the reply arrives, not when the request was
     * sent.
     */
    private void MyMatchingGoodsList() {
        HttpUtils utils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("userId", "" + BaseApplication.UserId);
        params.addBodyParameter("page", "" + page);
        params.addBodyParameter("pageSize", "10");
        utils.send(HttpRequest.HttpMethod.POST, "http://app.example/App/MyMatchingGoodsList", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.println("@@@@@@@@@@@@@@@@+" + responseInfo.result);
                if (responseInfo.result != null) {
                    // The reply is read as a JSON object with Status, Msg and Data keys, and it is
                    // parsed again for each key.
                    String Status = JSON.parseObject(responseInfo.result).getString("Status");
                    String Msg = JSON.parseObject(responseInfo.result).getString("Msg");
                    if (Status.equals("success")) {
                        String Data = JSON.parseObject(responseInfo.result).getString("Data");
                        // With a success status but no Data, only Msg is shown. The page is not
                        // rolled back in this case.
                        if (Data != null) {
                            List<MyMatchingGoodsList> list = GetMyMatchingGoodsListData(Data);
                            // Rows are cleared only on a pull-down, right before the new page 1 is
                            // added, so the old rows stay visible while the request runs.
                            if (IsRefresh) {
                                myMatchingGoodsLists.clear();
                            }
                            myMatchingGoodsLists.addAll(list);
                            myAdapter.notifyDataSetChanged();
                            // A page with fewer than 10 rows is the last one, so pull-up is turned
                            // off. A full page turns it back on.
                            if (list.size() < 10) {
                                Mylistview.onRefreshComplete();
                                Mylistview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            } else {
                                Mylistview.setMode(PullToRefreshBase.Mode.BOTH);
                            }
                        } else {
                            Toast.makeText(MyMatchingGoodsListActivity.this, Msg, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        rollBackPage();
                        Toast.makeText(MyMatchingGoodsListActivity.this, Msg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    rollBackPage();
                    Toast.makeText(MyMatchingGoodsListActivity.this, "未连接至服务器，请稍后重试...", Toast.LENGTH_SHORT).show();
                }
                // Runs for every kind of reply so the refresh indicator stops. Setting the empty
                // view each time lets nodata show whenever the list has no rows.
                Mylistview.onRefreshComplete();
                Mylistview.setEmptyView(nodata);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                rollBackPage();
                Toast.makeText(MyMatchingGoodsListActivity.this, "未连接至服务器，请稍后重试...", Toast.LENGTH_SHORT).show();
                Mylistview.onRefreshComplete();
                Mylistview.setEmptyView(nodata);
            }
        });
    }

    /**
     * Binds the shared bean list to two row layouts. No view holder is used, so each bind looks up
     * its child views again.
     */
    class MyAdapter extends BaseAdapter {
        private List<MyMatchingGoodsList> myMatchingGoodsLists;
        final int TYPE_0 = 0;
        final int TYPE_1 = 1;

        public MyAdapter(List<MyMatchingGoodsList> myMatchingGoodsLists) {
            this.myMatchingGoodsLists = myMatchingGoodsLists;
        }

        @Override
        public int getCount() {
            return myMatchingGoodsLists == null ? 0 : myMatchingGoodsLists.size();
        }

        @Override
        public Object getItem(int position) {
            return myMatchingGoodsLists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // An IsVoice of 1 selects the voice layout (TYPE_0), and any other value selects the
            // text layout (TYPE_1).
            return myMatchingGoodsLists.get(position).getIsVoice() == 1 ? TYPE_0 : TYPE_1;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            int Type = getItemViewType(position);
            // The list recycles views per view type, so a non-null convertView already has the
            // layout that matches Type.
            if (convertView == null) {
                if (Type == TYPE_0) {
                    convertView = LayoutInflater.from(MyMatchingGoodsListActivity.this).inflate(R.layout.item_my_matching_goods_list_yuyin, null);
                } else {
                    convertView = LayoutInflater.from(MyMatchingGoodsListActivity.this).inflate(R.layout.item_my_matching_goods_list, null);
                }
            }

            if (Type == TYPE_0) {
                TextView matching_number = (TextView) convertView.findViewById(R.id.matching_number);
                matching_number.setText(myMatchingGoodsLists.get(position).getMatchingCount() + "个可匹配");
                ImageView yu_bg = (ImageView) convertView.findViewById(R.id.yu_bg);
                final ImageView yuyin = (ImageView) convertView.findViewById(R.id.yuyin);
                TextView duration = (TextView) convertView.findViewById(R.id.duration);
                duration.setText(myMatchingGoodsLists.get(position).getVoiceLength() + "''");
                ViewGroup.LayoutParams params = yu_bg.getLayoutParams();
                // Changes the width on the view's existing LayoutParams object in place.
                params.width = getPopWidth(myMatchingGoodsLists.get(position).getVoiceLength());
                yu_bg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Records this row before playback starts, so that when the adapter passed
                        // to PlayListAudio redraws, this row's icon is not reset.
                        iii = position;
                        MMediaPlayer.PlayListAudio(yuyin, position, player, myMatchingGoodsLists.get(position).getAudioPath(), myAdapter);
                    }
                });
                // A recycled view may still carry another row's playing icon, so every voice row
                // except the recorded one is set back to pop3.
                if (iii != position) {
                    yuyin.setBackgroundResource(R.drawable.pop3);
                }
            } else {
                TextView name = (TextView) convertView.findViewById(R.id.name);
                TextView weight_volume = (TextView) convertView.findViewById(R.id.weight_volume);
                TextView time = (TextView) convertView.findViewById(R.id.time);
                TextView matching_number = (TextView) convertView.findViewById(R.id.matching_number);

                name.setText("" + myMatchingGoodsLists.get(position).getGoodsName());
                // Only the text before the first space of DeliveryTime is shown. A value with no
                // space is shown whole.
                time.setText("发货时间：" + myMatchingGoodsLists.get(position).getDeliveryTime().split(" ")[0]);
                weight_volume.setText("" + myMatchingGoodsLists.get(position).getGoodsWeight_Volume());
                matching_number.setText(myMatchingGoodsLists.get(position).getMatchingCount() + "个可匹配");
            }
            return convertView;
        }
    }

    /**
     * Undoes only a pull-up's increment and never goes below page 1. A pull-down or the initial
     * load keeps page as it is.
     */
    private void rollBackPage() {
        if (!IsRefresh && page > 1) {
            page--;
        }
    }

    /**
     * The input must be a JSON array string. It is parsed, written back out, and then mapped to
     * beans.
     */
    public static List<MyMatchingGoodsList> GetMyMatchingGoodsListData(String jsonString) {
        JSONArray array = JSONArray.parseArray(jsonString);
        return JSON.parseArray(array.toJSONString(), MyMatchingGoodsList.class);
    }

    /**
     * Bubble width in pixels is a 60dp base plus a per-second step, capped at half the screen
     * minus 10dp. For example, with a 1080px screen at 3x density: base 180, margin 30, step
     * (540-180-30)/60 = 5 by integer division. A 20s clip gives 280, and a 70s clip gives 530,
     * which is capped to 510.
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
        // Stops any clip still playing when the screen leaves the foreground.
        if (player != null && player.isPlaying()) {
            player.stop();
        }
    }
}
