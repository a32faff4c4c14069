/*
 * Shows the detail of one goods listing together with the list of entries the server returns with
 * it. onCreate binds the views and reads the IsVoice and Identifier extras, then posts Identifier
 * to the server. The success callback refills the shared list, stretches the ListView to fit every
 * row, and fills either the text fields or the voice bar from the same Data object. MyAdapter
 * draws each entry as a voice row or a text row depending on its IsVoice2 flag, and tapping a row
 * opens the voice or text detail screen. One static player plays both the listing's own recording
 * and the rows' recordings, and onPause stops it.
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
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.pelmetro.base.BaseActivity;
import com.pelmetro.beans.WodePeiHuoDetails;
import com.pelmetro.biaoqing.DisplayUtils;
import com.pelmetro.utils.DataUtil;
import com.pelmetro.utils.MMediaPlayer;

import java.util.ArrayList;
import java.util.List;

public class MyMatchingGoodsDetailsActivity extends BaseActivity {
    private ListView                  Mylistview; //列表
    /**
     * Backing list shared with MyAdapter by reference: the response handler clears and refills
     * this same instance, so the adapter sees the new rows after notifyDataSetChanged without
     * being rebuilt.
     */
    private List<WodePeiHuoDetails>    wodePeiHuoDetailses    = new ArrayList<>();
    private MyAdapter                 myAdapter; //适配器
    private ImageView yuyin_bg; //语音长条的背景
    private ImageView yuyin_dt;//语音大图 语音三角形
    /**
     * Read from the intent extra, 0 when absent, and posted as the Identifier body parameter.
     */
    private int                       Identifier;
    /**
     * Defaults to 0 when the extra is missing. The layout shows the voice part only for 1, while
     * the response handler fills the text fields only for 2 and treats any other value as voice.
     */
    private int                       IsVoice;//判断发布货源的类型 1语音      2文字
    private TextView                  time; //语音时长

    /**
     * Filled from the response; the voice bar's click listener reads it at tap time, not when the
     * listener is created.
     */
    private String                    AudioPath; //语音大路径
    private String                    VoiceLength;//语音时长

    private LinearLayout              wenzi; //文字区域 用于隐藏显示
    private RelativeLayout            yuyinlayout; //语音部分 用于隐藏显示

    //货源信息区
    private TextView                  tv_find_good_detial_name;//货品名称
    private TextView                  tv_find_good_detial_heavy_nr;//数量/方量
    private TextView                  tv_find_good_detial_time_nr;//发车时间
    private TextView                  tv_find_good_detial_long_num;//车长
    private TextView                  tv_find_good_detial_type_num;//车型
    private TextView                  Name;//用户类型
    private TextView                  LinkMan;//联系人
    private TextView                  PhoneNumber;//手机

    //声音服务
    private static MMediaPlayer       player;
    /**
     * Position of the last tapped voice row. It starts at 0, so row 0's indicator is never reset
     * until another row is tapped.
     */
    private int                       iii                    = 0;

    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_matching_goods_details);
        // Views, adapter and Identifier must be set up before the request, because the callback
        // writes into them.
        initView();
        MyMatchingGoodsDetails(); //请求数据
    }

    @Override protected void initView()
    {
        super.initView();
        player = MMediaPlayer.getInstace();
        // The adapter is given the same list instance that the request later refills.
        myAdapter = new MyAdapter(wodePeiHuoDetailses);
        IsVoice = getIntent().getIntExtra("IsVoice", 0);
        Identifier = getIntent().getIntExtra("Identifier", 0);
        txt_title.setText("我的配货"); //标题
        //列表
        Mylistview = (ListView) findViewById(R.id.listView);
        yuyin_bg = (ImageView) findViewById(R.id.yuyin_bg);
        yuyin_dt = (ImageView) findViewById(R.id.yuyin_dt);
        time = (TextView) findViewById(R.id.time);
        // Rows with IsVoice2 == 1 open the voice detail screen and all others open the text one.
        // Both receive the row's VIdentifier under the key Identifier.
        Mylistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                if (wodePeiHuoDetailses.get(position).getIsVoice2() == 1) {
                    Bundle bundle3 = new Bundle();
                    bundle3.putInt("Identifier", wodePeiHuoDetailses.get(position).getVIdentifier());
                    System.out.println("@@@@@@@@@@@@@@@@+" + wodePeiHuoDetailses.get(position).getIdentifier());
                    openActivity(FIndCarDetails_yuyinActivity.class, bundle3);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("Identifier", wodePeiHuoDetailses.get(position).getVIdentifier());
                    System.out.println("@@@@@@@@@@@@@@@@+" + wodePeiHuoDetailses.get(position).getIdentifier());
                    openActivity(FIndCarDetailsActivity.class, bundle);
                }
            }
        });
        Mylistview.setAdapter(myAdapter);
        //货源信息
        wenzi = (LinearLayout) findViewById(R.id.wenzi);
        yuyinlayout = (RelativeLayout) findViewById(R.id.yuyinlayout);
        tv_find_good_detial_name = (TextView) findViewById(R.id.tv_find_good_detial_name);
        tv_find_good_detial_heavy_nr = (TextView) findViewById(R.id.tv_find_good_detial_heavy_nr);
        tv_find_good_detial_time_nr = (TextView) findViewById(R.id.tv_find_good_detial_time_nr);
        tv_find_good_detial_long_num = (TextView) findViewById(R.id.tv_find_good_detial_long_num);
        tv_find_good_detial_type_num = (TextView) findViewById(R.id.tv_find_good_detial_type_num);
        Name = (TextView) findViewById(R.id.Name);
        LinkMan = (TextView) findViewById(R.id.LinkMan);
        PhoneNumber = (TextView) findViewById(R.id.PhoneNumber);
        // Only IsVoice 1 shows the voice section; 0, 2 or any other value shows the text section.
        if (IsVoice == 1) {
            wenzi.setVisibility(View.GONE);
            yuyinlayout.setVisibility(View.VISIBLE);
        } else {
            wenzi.setVisibility(View.VISIBLE);
            yuyinlayout.setVisibility(View.GONE);
        }

    }

    /**
     * Posts Identifier and handles the reply in the callback. A null result or a transport failure
     * shows the same retry toast, while a Status other than success, or a missing Data, shows the
     * server's Msg.
     */
    private void MyMatchingGoodsDetails()
    {
        HttpUtils       http   = new HttpUtils();
        RequestParams   params = new RequestParams(); //设置网络请求参数
        params.addBodyParameter("Identifier", Identifier + "");
        http.send(HttpRequest.HttpMethod.POST, "http://api.example/App/MyGoodsDetail", params,
                new RequestCallBack<String>() {
                    @Override public void onSuccess(ResponseInfo<String> responseInfo)
                    {
                        System.out.println("@@@@@@@@@@@@@@@@+" + responseInfo.result);
                        if (responseInfo.result != null) {
                            // The body is parsed again for each top-level field read; Status must
                            // be the string success to reach the data path.
                            String Status = JSON.parseObject(responseInfo.result).getString("Status");
                            String Msg = JSON.parseObject(responseInfo.result).getString("Msg");
                            if (Status.equals("success")) {
                                String Data = JSON.parseObject(responseInfo.result).getString("Data");
                                if (Data != null) {
                                    //返回列表数据
                                    String DataList = JSON.parseObject(Data).getString("DataList");
                                    if (DataList != null) {
                                        wodePeiHuoDetailses.clear();
                                        wodePeiHuoDetailses.addAll(GetMyMatchingGoodsDetailsData(DataList));
                                        View listItem;
                                        // The adapter was set in initView, so this return only
                                        // runs if it is missing; returning here also skips filling
                                        // the detail fields below.
                                        ListAdapter    listAdapter = Mylistview.getAdapter();
                                        if (listAdapter == null) {
                                            return;
                                        }
                                        int list_itemH = 0;
                                        // The first row is inflated and measured with unspecified
                                        // constraints (0, 0) to get one row's height. An empty
                                        // list leaves the height at 0, which collapses the
                                        // ListView.
                                        if (listAdapter.getCount() > 0) {
                                            listItem = listAdapter.getView(0, null, Mylistview);
                                            listItem.measure(0, 0);  //计算子项View 的宽高
                                            list_itemH = listItem.getMeasuredHeight();  //统计高度
                                        }
                                        ViewGroup.LayoutParams TuiJianViewH;
                                        TuiJianViewH = Mylistview.getLayoutParams();  //获取listView对象的布局参数
                                        // Every row is taken to be as tall as row 0, so the
                                        // ListView is sized to show all rows without scrolling;
                                        // for example, 4 rows with row 0 measuring 120 px give 480
                                        // px.
                                        TuiJianViewH.height = wodePeiHuoDetailses.size() * list_itemH; //列表的总高度
                                        Mylistview.setLayoutParams(TuiJianViewH); // 设置listView对象的布局参数
                                        Mylistview.setDividerHeight(0);  // 去掉横线
                                        // The notify comes after the resize so the rows are
                                        // redrawn into the new height.
                                        myAdapter.notifyDataSetChanged();
                                        System.out.println("@@@@@@@@@@@@@@@@+" + wodePeiHuoDetailses.size());
                                    }
                                    //返回货物详细信息
                                    JSONObject object = JSON.parseObject(Data);
                                    // Only IsVoice 2 fills the text fields; every other value,
                                    // including the default 0, reads the voice fields instead.
                                    if (IsVoice == 2) {
                                        tv_find_good_detial_name.setText(object.getString("GoodsName"));
                                        tv_find_good_detial_heavy_nr.setText(object.getString("GoodsWeight_Volume"));
                                        tv_find_good_detial_time_nr.setText(object.getString("DeliveryTime"));
                                        tv_find_good_detial_long_num.setText(object.getString("VehicleLength"));
                                        tv_find_good_detial_type_num.setText(object.getString("VehicleType"));
                                        Name.setText(object.getString("UserType"));
                                        LinkMan.setText(object.getString("Person"));
                                        PhoneNumber.setText(object.getString("PersonTel"));
                                    } else {
                                        AudioPath = object.getString("VoiceUrlPath");
                                        VoiceLength = object.getString("VoiceLength");
                                        ViewGroup.LayoutParams params = yuyin_bg.getLayoutParams();
                                        // A missing or empty length becomes "0" so parseInt gets a
                                        // number; the bar then gets the 60 dp base width from
                                        // getPopWidth.
                                        if (VoiceLength == null || VoiceLength.equals("")) {
                                            VoiceLength = "0";
                                        }
                                        // The width is written into the bar's existing layout
                                        // params object, and time shows the length followed by two
                                        // quote marks.
                                        params.width = getPopWidth(Integer.parseInt(VoiceLength));
                                        time.setText(VoiceLength + "''");
                                        // The listener reads AudioPath when tapped and plays it on
                                        // the shared player, passing yuyin_dt along with it.
                                        yuyin_bg.setOnClickListener(new View.OnClickListener() {
                                            @Override public void onClick(View v)
                                            {
                                                MMediaPlayer.PlayListAudio(player, AudioPath, yuyin_dt);
                                            }
                                        });
                                    }
                                } else {
                                    Toast.makeText(MyMatchingGoodsDetailsActivity.this, Msg, Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(MyMatchingGoodsDetailsActivity.this, Msg, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(MyMatchingGoodsDetailsActivity.this, "未连接至服务器，请稍后重试...",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override public void onFailure(HttpException e, String s)
                    {
                        Toast.makeText(MyMatchingGoodsDetailsActivity.this, "未连接至服务器，请稍后重试...", Toast.LENGTH_SHORT)
                                .show();
                    }
                });
    }

    //Json转WodePeiHuoDetails 列表数据
    public static List<WodePeiHuoDetails> GetMyMatchingGoodsDetailsData(String jsonString)
    {
        // Parses the array, serializes it again and maps each element onto a WodePeiHuoDetails by
        // its keys. A string that is not a JSON array makes the parse throw.
        JSONArray                      array     = JSONArray.parseArray(jsonString);
        List<WodePeiHuoDetails>         DataList  = JSON.parseArray(array.toJSONString(), WodePeiHuoDetails.class);
        return DataList;
    }

    //适配器
    class MyAdapter extends BaseAdapter
    {
        /**
         * This is a reference to the list passed in, not a copy, so changes to the activity's list
         * appear after notifyDataSetChanged.
         */
        private List<WodePeiHuoDetails> wodePeiHuoDetailses;
        /**
         * TYPE_0 marks rows whose IsVoice2 is 1, which use the voice layout; TYPE_1 marks every
         * other row, which uses the text layout.
         */
        final int                  TYPE_0 = 0;
        final int                  TYPE_1 = 1;

        public MyAdapter(List<WodePeiHuoDetails> wodePeiHuoDetailses)
        {
            this.wodePeiHuoDetailses = wodePeiHuoDetailses;
        }

        @Override public int getCount()
        {
            // Null-safe count; the activity always passes a non-null list, so this is normally the
            // list size.
            return wodePeiHuoDetailses == null ? 0 : wodePeiHuoDetailses.size();
        }

        @Override public Object getItem(int position)
        {
            return wodePeiHuoDetailses.get(position);
        }

        @Override public long getItemId(int position)
        {
            return position;
        }

        @Override public int getViewTypeCount()
        {
            // Declaring two types makes the ListView hand back only a recycled view of the same
            // layout. getView relies on this when it skips inflating.
            return 2;
        }

        @Override public int getItemViewType(int position)
        {
            return wodePeiHuoDetailses.get(position).getIsVoice2() == 1 ? TYPE_0 : TYPE_1;
        }

        @Override public View getView(final int position, View convertView, ViewGroup parent)
        {
            int Type = getItemViewType(position);

            // Inflate only when nothing is recycled; a reused convertView already has the layout
            // that matches Type.
            if (convertView == null) {
                if (Type == TYPE_0) {
                    convertView = LayoutInflater.from(MyMatchingGoodsDetailsActivity.this)
                            .inflate(R.layout.item_my_matching_goods_details_yuyin, null);
                } else {
                    convertView = LayoutInflater.from(MyMatchingGoodsDetailsActivity.this)
                            .inflate(R.layout.item_my_matching_goods_details, null);
                }

            }
            if (Type == TYPE_0) {
                TextView juli =(TextView) convertView.findViewById(R.id.juli);
                juli.setText(DataUtil.mToKm(wodePeiHuoDetailses.get(position).getDistance()));
                final ImageView yu_bg = (ImageView) convertView.findViewById(R.id.yu_bg);
                final ImageView yuyin = (ImageView) convertView.findViewById(R.id.yuyin);
                TextView duration = (TextView) convertView.findViewById(R.id.duration);
                duration.setText(wodePeiHuoDetailses.get(position).getVoiceLength2() + "''");
                TextView phonenumber = (TextView) convertView.findViewById(R.id.phonenumber);
                phonenumber.setText(wodePeiHuoDetailses.get(position).getPersonTel2());
                ViewGroup.LayoutParams params = yu_bg.getLayoutParams();
                // The bar width scales with the row's voice length through getPopWidth, the same
                // as the listing's own voice bar.
                params.width = getPopWidth(wodePeiHuoDetailses.get(position).getVoiceLength2());
                yu_bg.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v)
                    {
                        // The tapped row is recorded before playing, so later getView calls leave
                        // its indicator alone. The row position and myAdapter are handed to the
                        // player along with the URL.
                        iii = position;
                        MMediaPlayer.PlayListAudio(yuyin, position, player, wodePeiHuoDetailses.get(position).getVoiceUrlPath2(), myAdapter);
                    }
                });
                // Views are recycled, so every row except the last tapped one has its indicator
                // reset to pop3 and does not keep the image from a row it showed earlier.
                if (iii != position) { //条件为true说明要对当前给定的position进行控件初始化
                    yuyin.setBackgroundResource(R.drawable.pop3);
                }
            } else {
                TextView carnumber = (TextView) convertView.findViewById(R.id.carnumber);
                TextView distance = (TextView) convertView.findViewById(R.id.distance);
                TextView name =(TextView) convertView.findViewById(R.id.name);
                TextView phonenumber =(TextView) convertView.findViewById(R.id.phonenumber);
                carnumber.setText(wodePeiHuoDetailses.get(position).getVehicleNumber()+"");
                // Distance goes through DataUtil.mToKm in both row layouts, so voice and text rows
                // format it the same way.
                distance.setText(DataUtil.mToKm(wodePeiHuoDetailses.get(position).getDistance()));
                name.setText(wodePeiHuoDetailses.get(position).getPerson2()+"");
                phonenumber.setText(wodePeiHuoDetailses.get(position).getPersonTel2()+"");
            }

            return convertView;
        }
    }

    //    根据时长获取聊天弹出
    private int getPopWidth(int time)
    {
        int screenWidth = DisplayUtils.getScreenWidthPixels(this);
        int baseWidth = DisplayUtils.dp2px(this, 60);
        // The width grows from a 60 dp base by a fixed step per unit of length, and the step is
        // set so that about 60 units fill the space up to the cap. For example, on a 1080 px
        // screen where dp2px gives 180 for 60 dp and 30 for 10 dp, the step is (540 - 180 - 30) /
        // 60 = 5, so a length of 10 gives 230 px.
        int perWidth = ((screenWidth / 2 - baseWidth - DisplayUtils.dp2px(this, 10)) / 60);
        int squareWidth = perWidth * time + baseWidth;
        int maxWidth = screenWidth / 2 - DisplayUtils.dp2px(this, 10);
        // The cap is half the screen minus 10 dp. In the same example a length of 100 would give
        // 680 px and is cut to 510.
        return squareWidth > maxWidth ? maxWidth : squareWidth;
    }

    @Override protected void onPause()
    {
        super.onPause();
        System.out.println("@@@@@@@@@@@@@@@@+" + "onPause");
        // Stops the shared player when leaving, so a recording started here does not keep playing
        // behind another screen. The static instance is only stopped, not released, so it can be
        // reused.
        if (player != null && player.isPlaying()) {
            player.stop();
        }
    }


}
