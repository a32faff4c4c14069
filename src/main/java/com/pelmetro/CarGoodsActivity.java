/*
 * Shows the current user's vehicle listings in a pull-to-refresh list that is loaded page by page
 * from the server, and lets the user open, delete or add entries. GetGoodsList posts userId, page
 * and pageSize, then parses the "Data" array into the shared datas list, which the inner adapter
 * draws as voice rows or text rows. onResume, pull-down and a successful delete restart at page 1,
 * while pull-up moves to the next page. isFresh decides whether a response replaces datas or is
 * appended to it. If a load leaves datas empty, the screen hands over to CarGoodsNoActivity and
 * finishes.
 */
package com.pelmetro;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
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
import com.pelmetro.beans.MyMatchingVehicleList;
import com.pelmetro.biaoqing.DisplayUtils;
import com.pelmetro.utils.MMediaPlayer;

import java.util.ArrayList;
import java.util.List;

public class CarGoodsActivity extends BaseActivity {

    private ImageView back;
    private TextView add;
    private PullToRefreshListView lv_car_good;
    private List<MyMatchingVehicleList> datas = new ArrayList<>();
    /**
     * One-based page number. Pull-up raises it before its request and onFailure lowers it again.
     */
    private int page = 1;
    /**
     * Rows asked for per request. A reply with fewer rows than this is taken as the last page.
     */
    private int pageSize = 8;
    /**
     * Created in initData, which onCreate runs before onResume first calls notifyDataSetChanged on
     * it.
     */
    private static CarGoodActivityAdapter adapter;
    private AlertDialog alertDialog;
    /**
     * True only for pull-down loads, so that their reply replaces datas instead of being appended
     * to it.
     */
    private boolean isFresh;
    /**
     * Shared player from MMediaPlayer.getInstace(). Every voice row uses it, and onPause stops it.
     */
    private static MMediaPlayer player;
    /**
     * Voice icon of the row tapped last, so its background can be reset when another row is
     * tapped.
     */
    private ImageView imageView;
    private RelativeLayout rl_no;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_goods);
        //初始化播放器
        player = MMediaPlayer.getInstace();
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 each time the screen returns to the foreground, for example after
        // adding a vehicle. The list is cleared first so old rows don't stay on screen while the
        // request runs.
        page = 1;
        if (datas!=null) {
            datas.clear();
            adapter.notifyDataSetChanged();
        }
        GetGoodsList();
    }

    @Override
    protected void initView() {
        back = (ImageView) findViewById(R.id.back_good);
        lv_car_good = (PullToRefreshListView) findViewById(R.id.lv_car_good);
        add = (TextView) findViewById(R.id.title_add);
        rl_no = (RelativeLayout) findViewById(R.id.rl_no);
        add.setOnClickListener(this);
        back.setOnClickListener(this);
        // BOTH allows pull-down to refresh and pull-up to load more. GetGoodsList sets BOTH again
        // before each request, which lifts the limit set after a short page.
        lv_car_good.setMode(PullToRefreshBase.Mode.BOTH);
        lv_car_good.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                isFresh=true;
                GetGoodsList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Appends the next page. If the request fails, onFailure steps page back.
                isFresh=false;
                page ++;
                GetGoodsList();
            }
        });
        lv_car_good.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                alertDialog = new AlertDialog.Builder(CarGoodsActivity.this)
                        .setTitle("系统提示")
                        .setMessage("您确定要删除这条信息吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // List positions run one ahead of datas indexes, so position 1
                                // maps to datas.get(0). onItemClick uses the same offset.
                                DeleteMatchingVehicle(datas.get(position - 1).getIdentifier());
                            }
                        })
                        .setNegativeButton("返回", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                alertDialog.dismiss();
                            }
                        })
                        .show();
                // Returning true consumes the long press, so the item click handler does not also
                // run.
                return true;
            }
        });
    }

    @Override
    protected void initData() {
        // The adapter holds this same list instance, so changes to datas followed by
        // notifyDataSetChanged update the rows.
        adapter = new CarGoodActivityAdapter(datas);
        lv_car_good.setAdapter(adapter);
        lv_car_good.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_good:
                finish();
                break;
            case R.id.title_add:
                openActivity(AddCarInfoActivity.class);
                break;
        }
    }

    private void GetGoodsList(){
        lv_car_good.setMode(PullToRefreshBase.Mode.BOTH);
        RequestParams params = new RequestParams();
        params.addBodyParameter("userId", "" + BaseApplication.UserId);
        params.addBodyParameter("page", "" + page);
        params.addBodyParameter("pageSize", "" + pageSize);
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://ykapp.example/App/MyMatchingVehicleList", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String status, msg;
                String data;
                if (responseInfo.result != null) {
                    status = JSON.parseObject(responseInfo.result).getString("Status");
                    msg = JSON.parseObject(responseInfo.result).getString("Msg");
                    // Only a "success" status is used. Any other status shows the server's Msg.
                    // The body is parsed again for each field it reads.
                    if (status.equals("success")) {
                        data = JSON.parseObject(responseInfo.result).getString("Data");
                        if (data != null) {
                            JSONArray array = JSONArray.parseArray(data);
                            List<MyMatchingVehicleList> lists = JSON.parseArray(array.toJSONString(), MyMatchingVehicleList.class);
                            // Example: page 1 returns 8 rows, then a pull-up returns 3 more, so
                            // datas holds 11. A pull-down instead clears the list and refills it
                            // with page 1.
                            if (isFresh) {
                                datas.clear();
                            }
                            System.out.println("@@@@@@@@@@@@" + responseInfo.result);
                            System.out.println("@@@@@@@@@@@@@@@data" + data);
                            datas.addAll(lists);
                            adapter.notifyDataSetChanged();
                            lv_car_good.onRefreshComplete();
                            // With pageSize 8, a reply of 5 rows turns off pull-up until the next
                            // GetGoodsList sets BOTH again.
                            if (lists.size() < pageSize) {
                                lv_car_good.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                lv_car_good.onRefreshComplete();
                            }
                            // With no rows the list is hidden and the "no vehicles" page takes this
                            // one's place; otherwise only rl_no is hidden.
                            if (datas.size()==0){
                                lv_car_good.setVisibility(View.GONE);
                                startActivity(new Intent(CarGoodsActivity.this, CarGoodsNoActivity.class));
                                finish();
                            }else {
                                rl_no.setVisibility(View.GONE);
                            }
                        } else {
                            Toast.makeText(CarGoodsActivity.this, msg, Toast.LENGTH_LONG).show();
                        }
                        lv_car_good.onRefreshComplete();
                    } else{
                        Toast.makeText(CarGoodsActivity.this, msg, Toast.LENGTH_LONG).show();
                    }
                }else {
                    Toast.makeText(CarGoodsActivity.this,"无法连接服务器，请检查网络...",Toast.LENGTH_LONG).show();
                }
                lv_car_good.onRefreshComplete();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                System.out.println("@@@@@@@@@@@@@@@@@@请求失败"+e);
                // Only pull-up loads past page 1 roll back. Example: page 3 fails, page returns to
                // 2, and the next pull-up asks for page 3 again. onResume and delete have already
                // set page to 1, so they never roll back.
                if (!isFresh && page > 1) {
                    page--;
                }
                lv_car_good.onRefreshComplete();
                Toast.makeText(CarGoodsActivity.this,"无法连接服务器，请检查网络...",Toast.LENGTH_LONG).show();
            }
        });
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        //type:1是语音，2是文字
        if (datas.get(position - 1).getIsVoice() == 2) {
            Intent intent = new Intent(this, CarGoodsTextDetialActivity.class);
            intent.putExtra("Identifier", datas.get(position - 1).getIdentifier());
            startActivity(intent);
        } else if (datas.get(position-1).getIsVoice()==1){
            Intent intent = new Intent(this, CarGoodsYuYinDetialActivity.class);
            intent.putExtra("Identifier", datas.get(position - 1).getIdentifier());
            startActivity(intent);
        }
        // The slide animation runs on every item click, even when an IsVoice value other than 1 or
        // 2 opens no screen.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * Uses its own HttpUtils instance instead of BaseApplication.utils. The list is reloaded only
     * when the reply's Status is "success".
     */
    private void DeleteMatchingVehicle(int id){
        RequestParams params = new RequestParams();
        params.addBodyParameter("identifier", "" + id);
        HttpUtils utils = new HttpUtils();
        utils.send(HttpRequest.HttpMethod.POST, "http://ykapp.example/App/DeleteMatchingVehicle", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo.result != null) {
                    String Status = JSON.parseObject(responseInfo.result).getString("Status");
                    String Msg = JSON.parseObject(responseInfo.result).getString("Msg");
                    if (Status.equals("success")){
                        Toast.makeText(CarGoodsActivity.this,Msg, Toast.LENGTH_LONG).show();
                        // Restarts from page 1 on an empty list so the reload rebuilds the whole
                        // list. If the deleted entry was the last one, the reload finds datas
                        // empty and switches to CarGoodsNoActivity.
                        page=1;
                        datas.clear();
                        adapter.notifyDataSetChanged();
                        GetGoodsList();
                    }
                }else {
                    Toast.makeText(CarGoodsActivity.this, "无法连接服务器，请重试...", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(CarGoodsActivity.this, "无法连接服务器，请重试...", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Draws each entry with one of two layouts, chosen by its IsVoice value.
     */
    class CarGoodActivityAdapter extends BaseAdapter {

        /**
         * Shadows the outer field but is the same list object passed in by initData.
         */
        private List<MyMatchingVehicleList> datas;

        public CarGoodActivityAdapter(List<MyMatchingVehicleList> datas) {
            this.datas = datas;
        }

        @Override
        public int getCount() {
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


        final int TYPE_0 = 0;
        final int TYPE_1 = 1;

        @Override
        public int getItemViewType(int position) {
            // IsVoice 1 gives TYPE_0, the voice layout. Every other value, including 2, gives the
            // text layout. getViewTypeCount must stay 2 to match these two types.
            return datas.get(position).getIsVoice() == 1 ? TYPE_0 : TYPE_1;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);
            View view;
            // A new view is inflated on every call. convertView is never reused.
            if (type == TYPE_0) {
                view = LayoutInflater.from(CarGoodsActivity.this).inflate(R.layout.adapter_car_goods_yuyin, parent, false);
            } else {
                view = LayoutInflater.from(CarGoodsActivity.this).inflate(R.layout.adapter_car_goods_text, parent, false);
            }
            if (type == 0) {
                TextView tv_car_num = (TextView) view.findViewById(R.id.tv_car_num);
                TextView duration_car_good = (TextView) view.findViewById(R.id.duration_car_good);
                tv_car_num.setText(datas.get(position).getMatchingCount() + "个可匹配");
                duration_car_good.setText(datas.get(position).getVoiceLength()+"");
                ImageView yu_bg_car_good = (ImageView) view.findViewById(R.id.yu_bg_car_good);
                final ImageView yuyin_car_good = (ImageView) view.findViewById(R.id.yuyin_car_good);
                //动态设置长度
                ViewGroup.LayoutParams params = yu_bg_car_good.getLayoutParams();
                // Scales the voice bubble to the entry's voice length through getPopWidth.
                params.width = getPopWidth(datas.get(position).getVoiceLength());
                yu_bg_car_good.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Puts the pop3 background back on the previously tapped icon before this
                        // row's icon becomes the current one and its audio plays on the shared
                        // player.
                        if (imageView != null) {
                            imageView.setBackgroundResource(R.drawable.pop3);
                        }
                        imageView = yuyin_car_good;
                        MMediaPlayer.PlayListAudio(yuyin_car_good, position, player, datas.get(position).getAudioPath(), null);
                    }
                });
            } else {
                TextView tv_car_card = (TextView) view.findViewById(R.id.tv_car_card);
                TextView tv_car_num = (TextView) view.findViewById(R.id.tv_car_num);
                tv_car_card.setText(datas.get(position).getVehicleNumber());
                tv_car_num.setText(datas.get(position).getMatchingCount() + "个可匹配");
            }
            return view;
        }
    }

    /**
     * Worked example: screen width 1080 px with dp2px(60)=180 and dp2px(10)=30 gives
     * per_length=(540-180-30)/60=5 (integer division). A length of 10 gives 230. A length of 70
     * gives 530, which is capped at max_width 510, so a bubble never exceeds half the screen minus
     * the margin.
     */
    private int getPopWidth(int time) {
        int ScreenWidth = DisplayUtils.getScreenWidthPixels(this);
        int base_width = DisplayUtils.dp2px(this, 60);
        int margin_length = DisplayUtils.dp2px(this, 10);
        int per_length = (ScreenWidth / 2 - base_width - margin_length) / 60;
        int pop_width = per_length * time + base_width;
        int max_width = ScreenWidth / 2 - margin_length;
        if (pop_width > max_width) {
            pop_width = max_width;
        }
        return pop_width;
    }


    @Override
    protected void onPause() {
        super.onPause();
        System.out.println("@@@@@@@@@@@@@@@@+onPause");
        // Stops any playback still running when the screen leaves the foreground.
        if (player != null && player.isPlaying()) {
            player.stop();
        }
    }
}
