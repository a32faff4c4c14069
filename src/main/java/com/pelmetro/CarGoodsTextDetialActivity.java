/*
 * Shows one vehicle's details and the goods entries matched to it, both fetched from the server,
 * and opens a goods detail screen when an entry is tapped. onCreate reads the Identifier extra and
 * posts it. The success callback fills the vehicle text fields, replaces the shared data list with
 * the parsed DataArrar array and installs a new adapter over it. The adapter draws voice rows with
 * a bar whose width grows with the recording length, and plays audio through the shared
 * MMediaPlayer, which onPause stops. The item click listener and the adapter both read the
 * activity's data list, and the field i remembers the last voice bar tapped.
 */
package com.pelmetro;

import android.content.Context;
import android.os.Bundle;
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
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.pelmetro.base.BaseActivity;
import com.pelmetro.base.BaseApplication;
import com.pelmetro.beans.DataArrar;
import com.pelmetro.biaoqing.DisplayUtils;
import com.pelmetro.utils.DataUtil;
import com.pelmetro.utils.MMediaPlayer;

import java.util.ArrayList;
import java.util.List;

public class CarGoodsTextDetialActivity extends BaseActivity {


    private ListView lv_can_pei;
    private TextView tv_detial_car_num;
    private TextView tv_detial_car_length_nr;
    private TextView tv_detial_car_type_nr;
    private TextView tv_detial_car_heavy_nr;
    private TextView tv_car_good_detial_name;
    private TextView tv_car_good_detial_num;
    /**
     * Replaced as a whole by the success callback, not filled in place, so the click listener
     * always reads the list the current adapter shows.
     */
    private List<DataArrar> data = new ArrayList<>();
    private CarGoodsTextDetialAdapter adapter;
    /**
     * Vehicle id taken from the intent, 0 when the extra is missing; sent as the Identifier body
     * parameter.
     */
    private int Identifier;
    /**
     * Single player from MMediaPlayer.getInstace(), passed to every voice row's click handler and
     * stopped in onPause.
     */
    private MMediaPlayer player;
    /**
     * Position of the last voice bar tapped; it starts at 0, so row 0 is treated as the tapped row
     * until another bar is pressed.
     */
    private int i;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_goods_detial);
        // The player is fetched before any row exists, because row click handlers hand it to
        // PlayListAudio.
        player=MMediaPlayer.getInstace();
        initView();
        initData();
        img_back.setOnClickListener(this);

        // Must be read before the request below, which posts it.
        Identifier = getIntent().getIntExtra("Identifier", 0);
        System.out.println("@@@@@@@@@@@@@@@@Identifier" + Identifier);
        // Asynchronous; the vehicle fields and list stay empty until onSuccess runs.
        getMyMatchingVehicleListText();

        lv_can_pei.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The tapped entry's goods identifier goes to the next screen under the key
                // id_good.
                bundle.putInt("id_good", data.get(position).getIdentifier());

                // IsVoice 1 opens the voice detail screen; any other value opens the text one,
                // matching the row layout the adapter chose.
                if (data.get(position).getIsVoice() == 1) {
                    openActivity(FindGoodsYuYinDetialActivity.class, bundle);
                } else {
                    openActivity(FindGoodsDetialActivity.class, bundle);
                }
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        lv_can_pei = (ListView) findViewById(R.id.lv_can_pei);
        tv_detial_car_num = (TextView) findViewById(R.id.tv_detial_car_num);
        tv_detial_car_length_nr = (TextView) findViewById(R.id.tv_detial_car_length_nr);
        tv_detial_car_type_nr = (TextView) findViewById(R.id.tv_detial_car_type_nr);
        tv_detial_car_heavy_nr = (TextView) findViewById(R.id.tv_detial_car_heavy_nr);
        tv_car_good_detial_name = (TextView) findViewById(R.id.tv_car_good_detial_name);
        tv_car_good_detial_num = (TextView) findViewById(R.id.tv_car_good_detial_num);
    }

    @Override
    protected void initData() {
        super.initData();
        txt_title.setText("车辆配货");
    }

    @Override
    public void onClick(View v) {
        // Only delegates to BaseActivity, which also receives the back button clicks registered in
        // onCreate.
        super.onClick(v);
    }

    private void getMyMatchingVehicleListText() {

        RequestParams params = new RequestParams();
        params.addBodyParameter("Identifier", String.valueOf(Identifier));

        // Response handling: a null result or a non-success Status shows the same long toast as a
        // network failure, so the user sees one message for all three cases.
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://api.example/App/MyVehicleDetail", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                if (responseInfo.result != null) {

                    // The raw result is parsed again for each field read; Status is expected in
                    // every response because equals is called on it.
                    String Status = JSON.parseObject(responseInfo.result).getString("Status");
                    String Msg = JSON.parseObject(responseInfo.result).getString("Msg");
                    if (Status.equals("success")) {

                        // Data is itself a JSON object string, and each vehicle field below is
                        // read by parsing it again.
                        String Data = JSON.parseObject(responseInfo.result).getString("Data");
                        System.out.println("@@@@@@@@@Data" + Data);
                        tv_detial_car_num.setText(JSON.parseObject(Data).getString("VehicleNumber"));
                        tv_detial_car_length_nr.setText(JSON.parseObject(Data).getString("VehicleLength"));
                        tv_detial_car_type_nr.setText(JSON.parseObject(Data).getString("VehicleTypeName"));
                        tv_detial_car_heavy_nr.setText(JSON.parseObject(Data).getString("VehicleWeight"));
                        tv_car_good_detial_name.setText(JSON.parseObject(Data).getString("Person"));
                        tv_car_good_detial_num.setText(JSON.parseObject(Data).getString("PersonTel"));

                        // The goods array arrives as a string; it is parsed to a JSONArray,
                        // serialized back and mapped onto DataArrar beans.
                        String DataArrar = JSON.parseObject(Data).getString("DataArrar");

                        data = JSON.parseArray(JSONArray.parseArray(DataArrar).toJSONString(), DataArrar.class);

                        // A fresh adapter is created on every success rather than notifying an
                        // existing one.
                        if (data != null) {

                            adapter = new CarGoodsTextDetialAdapter(CarGoodsTextDetialActivity.this, data);
                            lv_can_pei.setAdapter(adapter);
                        }


                    } else {
                        Toast.makeText(CarGoodsTextDetialActivity.this, "无法连接服务器，请重试", Toast.LENGTH_LONG).show();
                    }

                } else {
                    Toast.makeText(CarGoodsTextDetialActivity.this, "无法连接服务器，请重试", Toast.LENGTH_LONG).show();
                }


            }

            @Override
            public void onFailure(HttpException error, String msg) {

                // Network or HTTP errors reach this callback and show the same toast as a bad
                // response.
                Toast.makeText(CarGoodsTextDetialActivity.this, "无法连接服务器，请重试", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 获取泡泡宽度
     */
    private int getPopWidth(int time) {
        // Width grows linearly with seconds up to half the screen minus a margin. Example, 1080 px
        // wide at density 3: base 180, margin 30, perLength (540-180-30)/60 = 5 by integer
        // division; 10 s gives 5*10+180 = 230, and 66 s or more reaches the cap of 510.
        int screenWidth = DisplayUtils.getScreenWidthPixels(this);
        int baseWidth = DisplayUtils.dp2px(this, 60);
        int marginLength = DisplayUtils.dp2px(this, 10);
        int perLength = (screenWidth / 2 - baseWidth - marginLength) / 60;
        int popWidth = perLength * time + baseWidth;
        int maxWidth = screenWidth / 2 - marginLength;
        return popWidth > maxWidth ? maxWidth : popWidth;
    }
    @Override
    protected void onPause() {
        super.onPause();
        System.out.println("@@@@@@@@@@@@@@@@+onPause");
        // Stops audio started from a row so it does not keep playing after the screen is left.
        if (player!=null&&player.isPlaying()){
            player.stop();
        }
    }
    /**
     * Builds one of two row layouts depending on IsVoice: 1 for a voice row, any other value for a text row.
     */
    public class CarGoodsTextDetialAdapter extends BaseAdapter {
        private Context context;
        /**
         * Holds the very list the activity passed in; the initial empty list is replaced by the
         * constructor.
         */
        private List<DataArrar> data = new ArrayList<>();

        public CarGoodsTextDetialAdapter(Context context, List<DataArrar> data) {
            this.context = context;
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Each row is built from its own layout so it always shows its own item.
            convertView = null;

            // IsVoice 1 selects the voice layout; every other value falls to the text layout
            // below.
            if (data.get(position).getIsVoice() == 1) {
                //语音

                if (convertView == null) {

                    convertView = View.inflate(context, R.layout.adapter_car_goods_detial_yuyin, null);
                    ViewHolderYuYin holderYuYin = new ViewHolderYuYin();
                    holderYuYin.tv_car_good_detial_tele = (TextView) convertView.findViewById(R.id.tv_car_good_detial_tele);
                    holderYuYin.tv_car_good_detial_text_juli = (TextView) convertView.findViewById(R.id.tv_car_good_detial_text_juli);

                    holderYuYin.tv_car_good_detial_tele.setText(data.get(position).getPersonTel());

                    // An empty Distance string shows a fixed zero-kilometre label instead of going
                    // through mToKm; the text row has no such check.
                    if ("".equals(data.get(position).getDistance())) {
                        holderYuYin.tv_car_good_detial_text_juli.setText("距离0KM");
                    } else {

                        holderYuYin.tv_car_good_detial_text_juli.setText(DataUtil.mToKm(data.get(position).getDistance()));
                    }

                    final ImageView yu_bg_car_good_detial = (ImageView) convertView.findViewById(R.id.yu_bg_car_good_detial);

                    final ImageView yuyin_car_good_detial = (ImageView) convertView.findViewById(R.id.yuyin_car_good_detial);
                    final TextView duration_car_good_detial = (TextView) convertView.findViewById(R.id.duration_car_good_detial);
                    // Voice length shown with a seconds mark.
                    duration_car_good_detial.setText(data.get(position).getVoiceLength() + "″");
              /*
               * 根据录音的时长设置显示bar的长度
               */

                    ViewGroup.LayoutParams params = yu_bg_car_good_detial.getLayoutParams();
                    // Bar width follows the recording length through getPopWidth, so longer clips
                    // draw wider bars.
                    params.width = getPopWidth(data.get(position).getVoiceLength());

                    yu_bg_car_good_detial.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Records the tapped row first, so rows rebuilt afterwards can tell
                            // whether they are the one being played.
                            i=position;

                            // Passes this row's icon, its position, the shared player and the
                            // row's audio path; the last argument is null.
                            MMediaPlayer.PlayListAudio(yuyin_car_good_detial, position, player, data.get(position).getAudioPath(), null);
                            System.out.println("@@@@@@@@@@执行了 i = position");
                        }
                    });
                    // Every voice row except the last tapped one is reset to the pop3 image when
                    // rebuilt, while the tapped row keeps whatever icon PlayListAudio set.
                    if (i!=position){
                        yuyin_car_good_detial.setBackgroundResource(R.drawable.pop3);
                        System.out.println("@@@@@@@@@@执行了i != position");
                    }
                    // The holder is attached as the row's tag.
                    convertView.setTag(holderYuYin);

                } else {

                    ViewHolderYuYin tag = (ViewHolderYuYin) convertView.getTag();
                }

            } else {
                //文字
                if (convertView == null) {

                    convertView = View.inflate(context, R.layout.adapter_car_goods_detial_text, null);
                    ViewHolderText holderText = new ViewHolderText();

                    holderText.tv_car_good_detial_distance = (TextView) convertView.findViewById(R.id.tv_car_good_detial_distance);
                    holderText.tv_car_good_detial_type_heavy = (TextView) convertView.findViewById(R.id.tv_car_good_detial_type_heavy);
                    holderText.tv_car_good_detial_type = (TextView) convertView.findViewById(R.id.tv_car_good_detial_type);

                    holderText.tv_car_good_detial_distance.setText(DataUtil.mToKm(data.get(position).getDistance()));
                    holderText.tv_car_good_detial_type.setText(data.get(position).getGoodsName());
                    // A weight of 0 hides the weight label entirely with GONE rather than showing
                    // 0t.
                    if (data.get(position).getGoodsWeight() == 0) {
                        holderText.tv_car_good_detial_type_heavy.setVisibility(View.GONE);

                    } else {
                        // Non-zero weight is shown with a t suffix.
                        holderText.tv_car_good_detial_type_heavy.setText(data.get(position).getGoodsWeight() + "t");
                    }

                    convertView.setTag(holderText);
                } else {
                    ViewHolderText tag = (ViewHolderText) convertView.getTag();
                }

            }

            // Either a voice row or a text row, built for this position alone.
            return convertView;
        }

        class ViewHolderYuYin {
            private ImageView yu_bg_car_good_detial;
            private ImageView yuyin_car_good_detial;
            private TextView tv_car_good_detial_tele;
            private TextView tv_car_good_detial_text_juli;
        }

        class ViewHolderText {
            private TextView tv_car_good_detial_distance;
            private TextView tv_car_good_detial_type_heavy;
            private TextView tv_car_good_detial_type;

        }
    }
}
