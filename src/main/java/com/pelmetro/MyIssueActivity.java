/*
 * Shows the list of entries published for BaseApplication.UserId and opens a detail screen when
 * one is tapped. Each onResume calls MyPublish, which posts the user id, parses the reply's Data
 * array into MyPublish objects, replaces datas and installs a new MyIssueActivityAdapter. It also
 * switches between the list and the rl_issue view depending on whether the list is empty. The
 * adapter draws entries whose IsFormat is 2 as voice rows with a tappable audio bubble, and all
 * others as text rows. The item click listener routes by Type, but only for entries whose IsFormat
 * is 1; any other entry just gets a toast.
 */
package com.pelmetro;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.pelmetro.base.BaseActivity;
import com.pelmetro.base.BaseApplication;
import com.pelmetro.beans.MyPublish;
import com.pelmetro.biaoqing.DisplayUtils;
import com.pelmetro.utils.MMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/*
 * 我的发布界面
 */
public class MyIssueActivity extends BaseActivity {

    private ListView lv_my_issue;
    private RelativeLayout rl_issue;
    /**
     * Starts empty, so nothing is shown or clickable before the first reply. MyPublish replaces
     * the whole list rather than filling it. The item click listener reads this field at tap time,
     * so it sees the list that was handed to the current adapter.
     */
    private List<MyPublish> datas = new ArrayList<>();
    /**
     * Static field holding the adapter most recently built by MyPublish; voice-row clicks pass it
     * to MMediaPlayer.PlayListAudio.
     */
    private static MyIssueActivityAdapter adapter;
    /**
     * Static position of the voice row last tapped for playback, starting at 0. getView compares
     * each voice row against it to decide whether to reset that row's icon.
     */
    private static int i;
    /**
     * Obtained once from MMediaPlayer.getInstace() in onCreate, shared with every voice row's
     * click handler, and stopped in onPause and onDestroy.
     */
    private MMediaPlayer player;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_issue);
        player = MMediaPlayer.getInstace();
        initView();
        initData();

        // The listener is registered once, and datas is reassigned on every fetch. Because the
        // listener looks up datas.get(position) on each tap, it follows whichever list is current.
        lv_my_issue.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Only entries with IsFormat 1 are opened; every other value falls through to the
                // toast at the end.
                if (datas.get(position).getIsFormat() == 1) {
                    // Types 2 and 3 choose between two detail screens by IsVolice: 1 opens the
                    // plain detail activity, and any other value opens the Yuyin variant. Each
                    // target reads its own extra key ("id_good", "Identifier" or "id"), so a key
                    // must not be renamed without changing the screen that reads it.
                    if (datas.get(position).getType() == 2) {//找货
                        Bundle bundle = new Bundle();
                        bundle.putInt("id_good", datas.get(position).getIdentifier());
                        if (datas.get(position).getIsVolice() == 1) {
                            openActivity(FindGoodsDetialActivity.class, bundle);//跳转到找货详情页面
                        } else {
                            openActivity(FindGoodsYuYinDetialActivity.class, bundle);//跳转到找货语音详情页面
                        }
                    } else if (datas.get(position).getType() == 3) {//找车
                        Bundle bundle = new Bundle();
                        bundle.putInt("Identifier", datas.get(position).getIdentifier());
                        if (datas.get(position).getIsVolice() == 1) {
                            openActivity(FIndCarDetailsActivity.class, bundle);//跳转到找车详情页面
                        } else {
                            openActivity(FIndCarDetails_yuyinActivity.class, bundle);//跳转到找车语音详情页面
                        }
                    } else if (datas.get(position).getType() == 4) {//找仓库
                        // Types 4, 5, 8, 33, 34, 36 and 37 all share DetailActivity. The
                        // fragmentName extra selects the fragment to show, and the identifier is
                        // passed as a String rather than an int.
                        startActivity(new Intent(MyIssueActivity.this,
                                DetailActivity.class).putExtra("fragmentName",
                                "FindStorage").putExtra("Identifier",
                                String.valueOf(datas.get(position).getIdentifier())));
                        // Called immediately after startActivity so the push-left animation
                        // applies to the launch just made.
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    } else if (datas.get(position).getType() == 5) {
                        startActivity(new Intent(MyIssueActivity.this,
                                DetailActivity.class).putExtra("fragmentName",
                                "FindNonstop").putExtra("Identifier",
                                String.valueOf(datas.get(position).getIdentifier())));
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    } else if (datas.get(position).getType() == 6) {//找配货站
                        Bundle bundle = new Bundle();
                        bundle.putInt("Identifier", datas.get(position).getIdentifier());
                        openActivity(FindMatchingStationDetailsActivity.class, bundle);//跳转到找配货站详情页面
                    } else if (datas.get(position).getType() == 7) {//找园区
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", datas.get(position).getIdentifier());
                        openActivity(FindGardenDetialActivity.class, bundle);
                    } else if (datas.get(position).getType() == 8) {//找DC
                        startActivity(new Intent(MyIssueActivity.this,
                                DetailActivity.class).putExtra("fragmentName",
                                "FindDC").putExtra("Identifier",
                                String.valueOf(datas.get(position).getIdentifier())));
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    } else if (datas.get(position).getType() == 9) {//找配送公司
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", datas.get(position).getIdentifier());
                        openActivity(FindDeliveryDetialActivity.class, bundle);
                    } else if (datas.get(position).getType() == 10) {//找金融
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", datas.get(position).getIdentifier());
                        // Types 10 and 25 both open FindFinanceDetialActivity with the same "id"
                        // key.
                        openActivity(FindFinanceDetialActivity.class, bundle);
                    } else if (datas.get(position).getType() == 20) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", datas.get(position).getIdentifier());
                        openActivity(FeedBackListDetialActivity.class, bundle);
                    } else if (datas.get(position).getType() == 25) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", datas.get(position).getIdentifier());
                        openActivity(FindFinanceDetialActivity.class, bundle);
                    } else if (datas.get(position).getType() == 32) {//找尾程
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", datas.get(position).getIdentifier());
                        openActivity(FindEndNodeDetialActivity.class, bundle);
                    } else if (datas.get(position).getType() == 33) {//找保险
                        startActivity(new Intent(MyIssueActivity.this,
                                DetailActivity.class).putExtra("fragmentName",
                                "FindInsurance").putExtra("Identifier",
                                String.valueOf(datas.get(position).getIdentifier())));
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    } else if (datas.get(position).getType() == 34) {//找维修
                        startActivity(new Intent(MyIssueActivity.this,
                                DetailActivity.class).putExtra("fragmentName",
                                "FindRepair").putExtra("Identifier",
                                String.valueOf(datas.get(position).getIdentifier())));
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    } else if (datas.get(position).getType() == 35) {//招标信息
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", datas.get(position).getIdentifier());
                        openActivity(FindZhaoBiaoDetialActivity.class, bundle);
                    } else if (datas.get(position).getType() == 36) {
                        startActivity(new Intent(MyIssueActivity.this,
                                DetailActivity.class).putExtra("fragmentName",
                                "FindYuninsurance").putExtra("Identifier",
                                String.valueOf(datas.get(position).getIdentifier())));
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    } else if (datas.get(position).getType() == 37) {//找设备
                        startActivity(new Intent(MyIssueActivity.this,
                                DetailActivity.class).putExtra("fragmentName",
                                "FindEquipment").putExtra("Identifier",
                                String.valueOf(datas.get(position).getIdentifier())));
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    } else if (datas.get(position).getType() == 38) {//找人才
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", datas.get(position).getIdentifier());
                        openActivity(FindPersonnelDetialActivity.class, bundle);
                    } else if (datas.get(position).getType() == 39) {//找信息
                        Bundle bundle = new Bundle();
                        bundle.putInt("Identifier", datas.get(position).getIdentifier());
                        // Any Type not matched above, for example 1 or 11, does nothing on tap
                        // even though the entry is complete.
                        openActivity(FindInformationDetailsActivity.class, bundle);//跳转到找信息详情页面
                    }
                } else {
                    // Shown for every entry whose IsFormat is not 1, whatever its Type.
                    Toast.makeText(MyIssueActivity.this, "未完善暂时不能操作", Toast.LENGTH_SHORT)
                            .show();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate loads the list on first display and again each
        // time the activity returns to the foreground.
        MyPublish();
    }

    @Override
    protected void initView() {
        super.initView();
        lv_my_issue = (ListView) findViewById(R.id.lv_my_issue);
        rl_issue = (RelativeLayout) findViewById(R.id.rl_issue);
    }

    @Override
    protected void initData() {
        super.initData();
        // txt_title is inherited from BaseActivity, whose initData runs first.
        txt_title.setText("我的发布");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the player without checking isPlaying, unlike onPause.
        player.stop();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

    }

    /**
     * Takes its list through the constructor and uses two row layouts, chosen per entry by
     * IsFormat.
     */
    public class MyIssueActivityAdapter extends BaseAdapter {

        final int TYPE_0 = 0;
        final int TYPE_1 = 1;

        /**
         * A separate reference from the outer datas field, though MyPublish passes the same list
         * object in.
         */
        private List<MyPublish> datas;

        public MyIssueActivityAdapter(List<MyPublish> datas) {
            this.datas = datas;
        }

        @Override
        public int getCount() {
            // A null list yields zero rows instead of failing.
            return datas == null ? 0 : datas.size();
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
        public int getItemViewType(int position) {
            // IsFormat 2 selects the voice layout; 1 or any other value selects the text layout.
            return datas.get(position).getIsFormat() == 2 ? TYPE_0 : TYPE_1;
        }

        @Override
        public int getViewTypeCount() {
            // This must match the two values getItemViewType returns. ListView then recycles a
            // convertView only into a row of the same type, which is what lets the
            // inflate-only-when-null code below reuse views safely.
            return 2;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);
            if (type == TYPE_0) {
                if (convertView == null) {
                    convertView = View.inflate(MyIssueActivity.this, R.layout.item_my_issue_yunyin_wanshan, null);
                }
            } else {
                if (convertView == null) {
                    convertView = View.inflate(MyIssueActivity.this, R.layout.item_my_issue_text_wanshan, null);
                }
            }
            if (type == TYPE_0) {
                final ImageView yu_bg_car_good_detial = (ImageView) convertView.findViewById(R.id.yu_bg_car_good_detial);
                final ImageView yuyin_car_good_detial = (ImageView) convertView.findViewById(R.id.yuyin_car_good_detial);
                TextView duration_car_good_detial = (TextView) convertView.findViewById(R.id.duration_car_good_detial);
                TextView tv_my_issue_yuyin_type = (TextView) convertView.findViewById(R.id.tv_my_issue_yuyin_type);
                TextView tv_my_issue_text_time = (TextView) convertView.findViewById(R.id.tv_my_issue_text_time);
                // The width is changed on the existing LayoutParams object, so the bubble grows
                // with VoiceLength up to the cap applied in getPopWidth.
                ViewGroup.LayoutParams params = yu_bg_car_good_detial.getLayoutParams();
                params.width = getPopWidth(datas.get(position).getVoiceLength());
                // The listener is set again on every bind because a recycled view may have last
                // shown a different position; the closure captures this row's position.
                yu_bg_car_good_detial.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tapped position is recorded before playback starts, so later rebinds
                        // of other rows reset their icons.
                        i = position;
                        MMediaPlayer.PlayListAudio(yuyin_car_good_detial, position, player, datas.get(position).getContent(), adapter);
                    }
                });
                // Rows other than the last tapped one get the pop3 icon. This stops a recycled
                // view from carrying over another row's playing-state icon. The tapped row keeps
                // whatever icon PlayListAudio set on it.
                if (i != position) {
                    yuyin_car_good_detial.setBackgroundResource(R.drawable.pop3);
                }
                // VoiceLength is shown as-is with a ″ mark appended.
                duration_car_good_detial.setText(datas.get(position).getVoiceLength() + "″");// 语音时长
                // A relative value containing "小时前" is shown unchanged. Otherwise only the text
                // before the first space is kept, with slashes turned into dashes, so "Y/M/D
                // hh:mm" becomes "Y-M-D".
                if (datas.get(position).getPublishDateTime().indexOf("小时前") != -1) {
                    tv_my_issue_text_time.setText(datas.get(position).getPublishDateTime());
                } else {
                    tv_my_issue_text_time.setText(datas.get(position).getPublishDateTime().split(" ")[0].replaceAll("/", "-"));
                }
                // Sets the status label and colour: grey "未完善" when IsFormat is 2, orange-red
                // "已完善" otherwise.
                if (datas.get(position).getIsFormat() == 2) {
                    tv_my_issue_yuyin_type.setText("未完善");
                    tv_my_issue_yuyin_type.setTextColor(Color.parseColor("#999999"));
                } else {
                    tv_my_issue_yuyin_type.setText("已完善");
                    tv_my_issue_yuyin_type.setTextColor(Color.parseColor("#fe4d1c"));
                }
            } else {
                TextView tv_my_issue_text_name = (TextView) convertView.findViewById(R.id.tv_my_issue_text_name);
                TextView tv_my_issue_text_time = (TextView) convertView.findViewById(R.id.tv_my_issue_text_time);
                TextView tv_my_issue_text_type = (TextView) convertView.findViewById(R.id.tv_my_issue_text_type);
                // Any IsFormat other than 1 is labelled "未完善". This matches the click listener,
                // which opens only IsFormat 1 entries.
                if (datas.get(position).getIsFormat() != 1) {
                    tv_my_issue_text_type.setText("未完善");//文字类型
                    tv_my_issue_text_type.setTextColor(Color.parseColor("#999999"));
                } else {
                    tv_my_issue_text_type.setText("已完善");//文字类型
                    tv_my_issue_text_type.setTextColor(Color.parseColor("#fe4d1c"));
                }
                // The entry's Content field is shown as the row's title text.
                tv_my_issue_text_name.setText(datas.get(position).getContent());
                if (datas.get(position).getPublishDateTime().indexOf("小时前") != -1) {
                    tv_my_issue_text_time.setText(datas.get(position).getPublishDateTime());
                } else {
                    // The date handling is the same as for voice rows.
                    tv_my_issue_text_time.setText(datas.get(position).getPublishDateTime().split(" ")[0].replaceAll("/", "-"));
                }
            }
            return convertView;
        }
    }

    /**
     * 获取语音框的宽度
     */
    private int getPopWidth(int time) {
        final int screenWidth = DisplayUtils.getScreenWidthPixels(this);
        int baseWidth = DisplayUtils.dp2px(this, 60);
        int marginLength = DisplayUtils.dp2px(this, 10);
        // Half the screen minus the base and margin is split into 60 steps, with integer division
        // truncating. For example, with a 1080 px screen at 3 px per dp, base 180 and margin 30
        // give (540 - 180 - 30) / 60 = 5 px per unit. A length of 10 then gives 5 * 10 + 180 = 230
        // px.
        int perLength = (screenWidth / 2 - baseWidth - marginLength) / 60;
        int popWidth = perLength * time + baseWidth;
        int maxWidth = screenWidth / 2 - marginLength;
        // The result is capped at half the screen minus the margin, 510 px in the example above. A
        // length of 70 would compute 530, so it gets 510.
        return popWidth > maxWidth ? maxWidth : popWidth;
    }

    private void MyPublish() {
        RequestParams params = new RequestParams();
        // The user id is sent as a string body parameter; the reply must be a JSON object with
        // Status, Msg and, on success, a Data array.
        params.addBodyParameter("userId", BaseApplication.UserId + "");
        System.out.println("@@@@@@@@@" + "BaseApplication.UserId " + BaseApplication.UserId);
        HttpUtils utils = new HttpUtils();
        utils.send(HttpRequest.HttpMethod.POST,
                "http://ykapp.example/App/MyPublish", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // A null body gets the same "cannot reach the server" toast as a network
                        // failure.
                        if (responseInfo.result != null) {
                            // Status and Msg come from the top-level object. Msg is what the toast
                            // shows when Status is not "success" or when Data is absent.
                            String Status = JSON.parseObject(responseInfo.result).getString("Status");
                            String Msg = JSON.parseObject(responseInfo.result).getString("Msg");
                            if (Status.equals("success")) {
                                String Data = JSON.parseObject(responseInfo.result).getString("Data");
                                if (Data != null) {
                                    // The Data array is converted into MyPublish objects, and the
                                    // result replaces the datas field outright.
                                    datas = JSON.parseArray(JSONArray.parseArray(Data).toJSONString(), MyPublish.class);
                                    // A new adapter is built on every successful fetch and kept in
                                    // the static field, so later voice-row clicks pass
                                    // PlayListAudio this adapter.
                                    adapter = new MyIssueActivityAdapter(datas);
                                    lv_my_issue.setAdapter(adapter);
                                    // An empty list hides the ListView and shows rl_issue in its
                                    // place; a non-empty list reverses this.
                                    if (datas.size() == 0) {
                                        lv_my_issue.setVisibility(View.GONE);
                                        rl_issue.setVisibility(View.VISIBLE);
                                    } else {
                                        rl_issue.setVisibility(View.GONE);
                                        lv_my_issue.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    Toast.makeText(MyIssueActivity.this, Msg, Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(MyIssueActivity.this, Msg, Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(MyIssueActivity.this, "无法连接服务器，请重试...", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // Network or HTTP errors show the same message as an empty body.
                        Toast.makeText(MyIssueActivity.this, "无法连接服务器，请重试...", Toast.LENGTH_LONG).show();
                    }
                }
        );
    }

    @Override
    protected void onPause() {
        super.onPause();
        System.out.println("@@@@@@@@@@@@@@@@+"+"onPause");
        // The null check and the isPlaying check stop playback only when something is actually
        // playing as the screen leaves the foreground.
        if (player != null && player.isPlaying()) {
            player.stop();
        }
    }
}
