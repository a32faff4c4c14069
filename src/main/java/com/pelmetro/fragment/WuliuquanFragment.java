/*
 * Shows a paged, pull-to-refresh feed of posts fetched by POST from a server, with each row drawn
 * in one of five layouts picked from the post's message type. onCreateView builds the views, loads
 * page 1 and registers the fragment with EventBus. Pull-down, pull-up and an UpWuliuEvent each set
 * the shared page and IsRefresh fields and then call GetGoodsCircleList. Its callback parses the
 * Data array into GoodsCircleList objects and either replaces or extends the shared list, which is
 * the same object MyAdapter reads, then notifies the adapter. Header buttons and row taps open
 * other activities, checking BaseApplication.isLogin first where a login is needed; voice rows
 * size their bubble with getPopWidth and play through MMediaPlayer.
 */
package com.pelmetro.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.pelmetro.Dialog_560_select_typeActivity;
import com.pelmetro.LoginActivity;
import com.pelmetro.My560ListActivity;
import com.pelmetro.NetImageTouchActivity;
import com.pelmetro.R;
import com.pelmetro.WuLuiQuanDetialActivity;
import com.pelmetro.XRTextView;
import com.pelmetro.base.BaseApplication;
import com.pelmetro.beans.GoodsCircleList;
import com.pelmetro.beans.UpWuliuEvent;
import com.pelmetro.biaoqing.DisplayUtils;
import com.pelmetro.biaoqing.StringUtils;
import com.pelmetro.utils.DisplayUtil;
import com.pelmetro.utils.Logger.Timber;
import com.pelmetro.utils.MMediaPlayer;
import com.pelmetro.utils.WLMediaplayer;
import com.pelmetro.widget.MyGridView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the feed list, its two adapters and the paging state. Fields are set up in onCreateView
 * and initView and are then shared by the network callbacks, the adapters and the event handler,
 * so views must exist before the first response arrives.
 */
@SuppressLint("ValidFragment")
public class WuliuquanFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private Context context;
    private View rootView;
    private ImageView back;
    private TextView title;
    private Button top_right;
    private ImageView yuyin;
    private TextView wenzi;
    /**
     * Pull-to-refresh wrapper around the feed ListView. It starts in Mode.BOTH, and after each
     * successful load the total item count decides whether pull-up stays enabled.
     */
    private PullToRefreshListView Mylistview;
    /**
     * Built over the same list instance held in the field below, so clearing or appending to that
     * list and then calling notifyDataSetChanged is all it takes to redraw the rows.
     */
    private MyAdapter adapter;
    private ArrayList<String> data_grid = new ArrayList<String>();
    private ArrayList<String> data_grid1 = new ArrayList<String>();
    /**
     * One-based page number sent with each request. It is reset to 1 by pull-down and by
     * onUpWuliu, advanced before each pull-up request, and stepped back by one when a pull-up
     * fails, so it stays at the last page that loaded.
     */
    private int page = 1;
    /**
     * Read when the response arrives, not when the request is sent. A true value makes onSuccess
     * clear the list before appending, and a false value lets onFailure give back a page number.
     */
    private boolean IsRefresh = false;  //判断当前是刷新还是加载
    /**
     * One player shared by every voice row; each tap on a bubble passes it to
     * MMediaPlayer.PlayListAudio along with that row's clip.
     */
    private MMediaPlayer mMediaPlayer;//播放音频对象
    private WLMediaplayer d = WLMediaplayer.getInstance();
    /**
     * Feed items in display order. This exact object is handed to MyAdapter, so its index i is the
     * adapter position i; the click handler shifts by one to skip the header row of the
     * pull-to-refresh list.
     */
    private List<GoodsCircleList> list = new ArrayList<GoodsCircleList>();
    /**
     * Endpoint that GetGoodsCircleList posts page, pageSize and coordinates to.
     */
    private String path = "http://app.example/MsgCircle/GetCircleData";//查询物流圈接口
    /**
     * Adapter position of the voice row last tapped. It starts at 0, so before any tap the row at
     * position 0 counts as the playing one and its icon background is not reset to pop3 when it is
     * bound.
     */
    private int playingPosition;

    private XRTextView xrtextview = null;

    private TextView textview = null;
    private String content = "abcdefgABCDEF我要你lfwjkdfl;skjf asljkflskjfls;kjfsljfwfisdlfjsllkjsdfjlskjf546132s1f3sd4f31s3dffslfks" +
            "jdfljlsadkjflsajdf sdfjklsajdflsa;jdfls 的!@#$%^&*()_";

    @Override
    public void onStart() {
        super.onStart();

    }



    @Override
    public void onPause() {
        super.onPause();
         
    }




    /**
     * Builds the view and starts the first load. initView must run before GetGoodsCircleList
     * because the response handler writes to adapter and Mylistview. The EventBus registration
     * made here is the one that onDestroy removes.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        rootView = inflater.inflate(R.layout.fragment_wuliuquan, container, false);
        // Creates the adapter and list view that the request started on the next line will fill.
        initView();
        GetGoodsCircleList();
        // 注册订阅者
        EventBus.getDefault().register(this);
        return rootView;
    }


    /**
     * Wires the title bar and the list. The adapter must exist before setAdapter, and the refresh
     * listener set at the end drives every later page load.
     */
    private void initView() {
        // Obtains the shared player instance that voice rows hand to PlayListAudio.
        mMediaPlayer = MMediaPlayer.getInstace();//初始化音频
        // getActivity() supplies the adapter's context. Inside getView, however, the adapter
        // inflates and loads images through getActivity() again rather than through this stored
        // value.
        adapter = new MyAdapter(getActivity(), list);
        title = (TextView) rootView.findViewById(R.id.title);
        back = (ImageView) rootView.findViewById(R.id.back);
        yuyin = (ImageView) rootView.findViewById(R.id.yuyin);
        wenzi = (TextView) rootView.findViewById(R.id.wenzi);
        top_right = (Button) rootView.findViewById(R.id.top_right);


        // Fixed header texts. The back arrow is hidden and the right-hand button is shown, which
        // leads to the user's own list or to login.
        title.setText("物流圈");
        top_right.setVisibility(View.VISIBLE);
        top_right.setText("我的物流圈");
        back.setVisibility(View.GONE);

        // All three header controls are routed to this fragment's onClick, which switches on the
        // view id.
        yuyin.setOnClickListener(this);
        wenzi.setOnClickListener(this);
        top_right.setOnClickListener(this);

        // Row taps go to onItemClick. Mode.BOTH allows both pull directions at start, and the
        // success handler later narrows this to pull-down only while fewer than six items are
        // loaded.
        Mylistview = (PullToRefreshListView) rootView.findViewById(R.id.lv_wuliquan);
        Mylistview.setOnItemClickListener(this);
        Mylistview.setAdapter(adapter);
        Mylistview.setMode(PullToRefreshBase.Mode.BOTH);
        // OnRefreshListener2 gives separate callbacks for pull-down and pull-up. Each one sets
        // page and IsRefresh before calling GetGoodsCircleList, because the request and its
        // callback read those fields.
        Mylistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down restarts at page 1 and marks the load as a refresh, so the returned
                // page replaces everything shown instead of being added after it.
                page = 1;
                IsRefresh = true;
                GetGoodsCircleList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-up appends. The page number is advanced before the request, so the first
                // pull-up after a fresh load sends page "2" and the second sends "3".
                IsRefresh = false;
                page++;
                GetGoodsCircleList();
            }
        });
    }

     //查询物流圈联网方法
    private void GetGoodsCircleList() {

        // Sends one POST per call, using a new HttpUtils each time, and handles the reply in the
        // anonymous callback. The body carries the current page, a fixed page size of 10 and the
        // coordinates stored in BaseApplication. Nothing stops a second call while one is in
        // flight, and both callbacks read page and IsRefresh as they are when the response
        // arrives.
        HttpUtils utils = new HttpUtils();

        RequestParams params = new RequestParams();
        // Values go as string form fields; a page of 3 is sent as "3".
        params.addBodyParameter("page", "" + page);
        params.addBodyParameter("pageSize", "10");
        // The coordinates are sent as the string form of whatever BaseApplication holds at the
        // moment of the call.
        params.addBodyParameter("longitude", "" + BaseApplication.lng);
        params.addBodyParameter("latitude", "" + BaseApplication.lat);
        // Sent asynchronously; the call returns at once and the results arrive only through
        // onSuccess or onFailure.
        utils.send(HttpRequest.HttpMethod.POST, path, params,
                new RequestCallBack<String>() {

                    // Checks the reply in layers: a null body, then Status, then Data. A Data
                    // array is merged into list according to IsRefresh, and each failed layer
                    // shows a toast instead. The refresh indicator is stopped at the end unless
                    // the fragment has been detached.
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // A detached fragment has no activity for toasts and may no longer show
                        // its list, so the response is dropped without changing list, page or the
                        // indicator.
                        if (getActivity() == null) {
                            return;
                        }
                        Timber.d(responseInfo.result);
                        if (responseInfo.result != null) {
                            System.out.println(responseInfo.result);
                            // The same body text is parsed again for each of Status, Msg and Data.
                            // Only the exact, case-sensitive value "success" counts as success;
                            // any other status shows Msg to the user.
                            String status = JSON.parseObject(responseInfo.result).getString("Status");
                            String msg = JSON.parseObject(responseInfo.result).getString("Msg");
                            if (status.equals("success")) {//联网成功
                                // Data is read back as raw JSON text and handed to
                                // GetFindWuliuGoodsListData, which expects an array.
                                String data = JSON.parseObject(responseInfo.result).getString("Data");
                                if (data != null) {
                                    List<GoodsCircleList> list1 = GetFindWuliuGoodsListData(data);
                                    Log.e("<<<", "有数据吗lit1的长度:"+list1.size());
                                    // Clearing only on refresh is what separates the two pull
                                    // directions. With 10 items shown, a pull-down that returns 10
                                    // leaves 10 rows, while a pull-up that returns 10 leaves 20.
                                    if (IsRefresh) {
                                        list.clear();
                                        Log.e("<<<", "list清空了吗?list="+list.size());
                                    }
                                    // Items are appended without any duplicate check, so an item
                                    // that shows up on two pages appears twice.
                                    list.addAll(list1);
                                    Log.e("<<<", "有数据吗list的长度:"+list.size());
                                    // The adapter reads this same list object, so this one call
                                    // redraws the new contents.
                                    adapter.notifyDataSetChanged();
                                    // When the list holds fewer than 6 items, pull-up paging is
                                    // turned off and only pull-down stays active. Once the list
                                    // holds 6 or more items, both directions are enabled again.
                                    if (list.size()<6) {
                                        // The indicator is stopped before the mode is switched,
                                        // and it is stopped again at the end of onSuccess after
                                        // every branch of the status checks.
                                        Mylistview.onRefreshComplete();
                                        Mylistview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                    } else {
                                        Mylistview.setMode(PullToRefreshBase.Mode.BOTH);
                                    }
                                } else {
                                    // Success with a null Data field shows the server's Msg and
                                    // leaves list as it was.
                                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getActivity(), "未连接至服务器，请稍后重试...", Toast.LENGTH_SHORT).show();
                        }
                        // Shared by all outcomes past the detached check, so success, bad status
                        // and a null body all end the pull animation.
                        Mylistview.onRefreshComplete();
                    }

                    // The page rollback happens before the detached check, so the page count stays
                    // right even if the fragment has gone. On a retry after page 3 fails, page
                    // drops to 2 and the next pull-up asks for page 3 again.
                    @Override
                    public void onFailure(HttpException e, String s) {
                        // On network failure the indicator is stopped and a failed pull-up gives
                        // its page number back. The list keeps its current items.
                        if (!IsRefresh && page > 1) {
                            page--;
                        }
                        if (getActivity() == null) {
                            return;
                        }
                        Mylistview.onRefreshComplete();
                        Toast.makeText(getActivity(), "未连接至服务器，请稍后重试...", Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * Each header control checks BaseApplication.isLogin. Logged-out users go to LoginActivity
     * with the slide-in transition. Logged-in users go to their own list, also with the
     * transition, or to the release dialog without it, because those branches break before
     * overridePendingTransition.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_right:
                // The login flag is read at tap time, so logging in elsewhere takes effect on the
                // next tap without rebuilding this fragment.
                if (BaseApplication.isLogin) {//判断是否登录
                    startActivity(new Intent(getActivity(),My560ListActivity.class));//首先跳转到我的物流圈
                } else {//如果当前未登录，跳转到登录界面
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                // Sits after both branches of the if, so the top_right button applies the slide-in
                // transition whether the user is logged in or not.
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

                break;
            case R.id.wenzi:
                //文字
                if (BaseApplication.isLogin) {//判断是否登录
                    // The ReleaseType extra carries the literal "wenzi"; the yuyin case sends
                    // "yuyin", so the same dialog activity is opened for both buttons.
                    startActivity(new Intent(getActivity(), Dialog_560_select_typeActivity.class).putExtra("ReleaseType", "wenzi"));
                    break;
                }
                //如果当前未登录，跳转到登录界面
                startActivity(new Intent(getActivity(), LoginActivity.class));
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.yuyin:
                //语音
                if (BaseApplication.isLogin) {
                    startActivity(new Intent(getActivity(), Dialog_560_select_typeActivity.class).putExtra("ReleaseType", "yuyin"));//ReleaseType 传值数据类型
                    break;
                }
                startActivity(new Intent(getActivity(), LoginActivity.class));
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
        }
    }

    /**
     * Opens the detail screen for the tapped post. ListView positions here are one ahead of list
     * because the pull-to-refresh list adds its own header view at position 0, so position 1 maps
     * to list.get(0).
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The detail screen receives three ints under the keys "Identifier", "type" (the post's
        // send type) and "use" (the poster's user id).
        bundle.putInt("Identifier", list.get(position - 1).getIdentifier());//物流圈详情页传回去ID
        bundle.putInt("type",list.get(position-1).getSendType());
        bundle.putInt("use", list.get(position - 1).getUserId());
        System.out.println("@@@@@@@@@@@list.get(position-1).getUserId()" + list.get(position - 1).getUserId());
        intent.putExtras(bundle);
        intent.setClass(getActivity(), WuLuiQuanDetialActivity.class);//物流圈详情页
        startActivity(intent);

        // Must run right after startActivity so the slide-in animation replaces the default
        // activity transition.
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    //解析物流圈列表数据
    public List<GoodsCircleList> GetFindWuliuGoodsListData(String jsonString) {
        // Parses Data twice: first into a JSONArray, then back to text and into typed objects,
        // with fastjson mapping fields by name. Input "[]" yields an empty list, so a refresh then
        // clears the feed and switches pull-up off because the size is below six.
        JSONArray array = JSONArray.parseArray(jsonString);
        return JSON.parseArray(array.toJSONString(), GoodsCircleList.class);
    }

    //判断是否为空
    public String ifKong(String word) {
        // Replaces only the empty string: "" becomes "111" and "abc" stays "abc". A null input is
        // returned as null, because "".equals(null) is false.
        return "".equals(word) ? "111" : word;
    }


    //加载图片适配器
    public class GridViewAdapter extends BaseAdapter {
        /**
         * Adapter for the image grid inside rows of types 2 and 3. getView in MyAdapter creates a
         * new instance on every bind from the comma-split image field, so each cell is one URL
         * string.
         */
        private Context context;
        private String[] data;

        public GridViewAdapter(String[] data, Context context) {
            this.context = context;
            this.data = data;
        }

        @Override
        public int getCount() {
            // The count is the array length. A comma-separated field "a,b" gives two cells, while
            // an empty field splits into one empty string and so gives one cell with no image
            // loaded.
            return data.length;
        }

        @Override
        public Object getItem(int position) {
            return data[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses the cell and its holder when the grid supplies a convertView, loads the URL for
         * this position with Glide, and installs a click listener that opens the full-screen
         * viewer.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            MyViewHolder holder;
            // The whole array is copied into an ArrayList on each call because
            // putStringArrayListExtra needs an ArrayList. It is final so the click listener below
            // can capture it.
            final ArrayList<String> datas = new ArrayList<>();
            for (String imgstr : data) {
                datas.add(imgstr);
            }
            // A new cell gets its holder stored as the view tag; a recycled cell gets its holder
            // back from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.adapter_gridview, parent, false);
                holder = new MyViewHolder();
                holder.img_photo = (ImageView) convertView.findViewById(R.id.img_adapter_gridview);
                convertView.setTag(holder);
            } else {
                holder = (MyViewHolder) convertView.getTag();
            }
            String picUrl =  datas.get(position);
            // Empty or null URLs skip the Glide request, so no placeholder is shown for them.
            if (!"".equals(picUrl)&&picUrl!=null) {
                // Decodes at a fixed 100 dp square, converted to pixels for this screen, and shows
                // the loading drawable until the image arrives.
                Glide.with(getActivity()).load(picUrl)
                        .override(DisplayUtil.dip2px(getActivity(),100),DisplayUtil.dip2px(getActivity(),100))
                        .placeholder(R.drawable.loading)
                        .into(holder.img_photo);

            }

            // The listener is replaced on every bind, so a recycled cell opens the viewer with
            // this row's URL list and this cell's index.
            holder.img_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                        // The viewer receives every URL of the post under "pic_paths" and the
                        // tapped cell's index under "index".
                        startActivity(new Intent(getActivity(), NetImageTouchActivity.class)
                                .putStringArrayListExtra("pic_paths", datas)
                                .putExtra("index", position));
                }
            });
            return convertView;
        }

        class MyViewHolder {
            ImageView img_photo;
        }

    }


    /**
     * 物流圈listview适配器
     */
    public class MyAdapter extends BaseAdapter {
        /**
         * Draws the feed rows in five layouts keyed by message type. getView either inflates a
         * layout and builds a holder, or takes the holder of a recycled row of the same type from
         * its tag, and then fills it in the same way in both branches. A display change must
         * therefore be made in both the inflate branch and the reuse branch for that type.
         */
        private Context context;
        /**
         * This empty list is replaced by the constructor argument, so the adapter ends up reading
         * the fragment's list directly.
         */
        private List<GoodsCircleList> list = new ArrayList<GoodsCircleList>();

        public MyAdapter(Context context, List<GoodsCircleList> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
        /**
         * ListView requires every value from getItemViewType to be at least 0 and less than this
         * count. The types used here run from 1 to 5, so the count must be at least 6 even though
         * type 0 is never returned.
         */
        @Override
        public int getViewTypeCount() {
            return 6;
        }

        /**
         * Maps msgType to a layout: 1 to 1, 2 to 2, both 0 and 3 to 3, 4 to 4, and any other
         * value, such as 5 or -1, to the fallback layout 5.
         */
        @Override
        public int getItemViewType(int position) {
            int type = list.get(position).getMsgType();

            if (type == 1) {
                return 1;
            } else if (type == 2) {
                return 2;
            } else if (type == 3 || type == 0) {
                return 3;
            } else if (type == 4) {
                return 4;
            } else {
                return 5;
            }
        }

        /**
         * The view type is computed first so that a recycled convertView can be cast to the
         * matching holder. ListView only hands back views of the same type, which makes the casts
         * in the else branch hold.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);
            // Head image URL of the current row; an empty value is replaced by a fixed fallback
            // address before loading.
            String picHead="";

            if(convertView == null){
                switch (type) {
                    case 1:
                        // Type 1 layout: head image, icon, name, distance, time, message and reply
                        // count, with no image grid.
                        convertView = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_wuliuquan_text_fragment, null);

                        final MyTextViewHolder myTextViewHolder = new MyTextViewHolder();
                        myTextViewHolder.tv_wuliquan_text_juli = (TextView) convertView.findViewById(R.id.tv_wuliquan_text_juli);
                        myTextViewHolder.tv_wuliquan_text_name = (TextView) convertView.findViewById(R.id.tv_wuliquan_text_name);
                        myTextViewHolder.tv_wuliuquan_text_huifu_num = (TextView) convertView.findViewById(R.id.tv_wuliuquan_text_huifu_num);
                        myTextViewHolder.tv_wuliuquan_text_message = (TextView) convertView.findViewById(R.id.tv_wuliuquan_text_message);
                        myTextViewHolder.tv_wuliuquan_time = (TextView) convertView.findViewById(R.id.tv_wuliuquan_text_time);
                        myTextViewHolder.img_wuliquan_text_head = (ImageView) convertView.findViewById(R.id.img_wuliquan_text_head);
                        myTextViewHolder.img_wuliuquan_text_type = (ImageView) convertView.findViewById(R.id.img_wuliuquan_text_type);
                        // The holder is stored on the view so that later binds of a recycled row
                        // skip the findViewById calls.
                        convertView.setTag(myTextViewHolder);

                        //加载图片
                        picHead = list.get(position).getHeadUrl();
                        // Only the empty string is replaced by the fallback image; a null URL is
                        // passed to Glide as it is.
                        if ("".equals(picHead)) {
                            picHead = "http://h.hiphotos.baidu.com/zhidao/pic/item/eac4b74543a9822628850ccc8c82b9014b90eb91.jpg";
                        }
                        Glide.with(getActivity()).load(picHead)
                                .into(myTextViewHolder.img_wuliquan_text_head);

                        //选择加载哪一种图标
                        switch (list.get(position).getSendType()) {
                            case 1:
                                myTextViewHolder.img_wuliuquan_text_type.setImageResource(R.drawable.wlqche);
                                break;
                            case 2:
                                myTextViewHolder.img_wuliuquan_text_type.setImageResource(R.drawable.wlqhuo);
                                break;
                            case 3:
                                myTextViewHolder.img_wuliuquan_text_type.setImageResource(R.drawable.wlqku);
                                break;
                            case 4:
                                myTextViewHolder.img_wuliuquan_text_type.setImageResource(R.drawable.qita);
                                break;
                            default:
                                break;
                        }
                        myTextViewHolder.tv_wuliquan_text_name.setText(list.get(position).getUserName());
                        // The literal equality checks come first, so a null distance reaches the
                        // null test without throwing. Empty, the text "null" and null all show
                        // "距离0km"; a value of "3.5" shows "距离3.5km".
                        if ("".equals(list.get(position).getDistance()) || "null".equals(list.get(position).getDistance()) || list.get(position).getDistance() == null) {
                            Log.e("<<<", "走没走"+list.get(position).getDistance());
                            myTextViewHolder.tv_wuliquan_text_juli.setText("距离0km");
                        } else {
                            Log.e("<<<", "这里呢"+list.get(position).getDistance());
                            myTextViewHolder.tv_wuliquan_text_juli.setText("距离" + list.get(position).getDistance() + "km");
                        }
                        // Times that contain "小时前" are shown unchanged. Any other value keeps only
                        // the text before its first space and swaps slashes for dashes, so a value
                        // shaped yyyy/M/d HH:mm is shown as yyyy-M-d.
                        if (list.get(position).getSendTime().indexOf("小时前")!=-1) {
                            myTextViewHolder.tv_wuliuquan_time.setText(list.get(position).getSendTime());
                        } else {
                            myTextViewHolder.tv_wuliuquan_time.setText(list.get(position).getSendTime().split(" ")[0].replaceAll("/", "-"));
                        }
                        // The message text is passed through StringUtils.getEmotionContent
                        // together with the target TextView, while type 5 rows set the raw message
                        // text instead.
                        myTextViewHolder.tv_wuliuquan_text_message.setText(StringUtils.getEmotionContent(getActivity(), myTextViewHolder.tv_wuliuquan_text_message, list.get(position).getMsgContent().toString()));
                        myTextViewHolder.tv_wuliuquan_text_huifu_num.setText(String.valueOf(list.get(position).getCommentNum()));
                        break;
                    case 2:

                        // Type 2 layout: the same fields as type 1 plus an image grid.
                        convertView = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_wuliuquan_text_img_fragment, null);
                        final MyTextImgViewHolder myTextImgViewHolder = new MyTextImgViewHolder();
                        myTextImgViewHolder.gridView = (MyGridView) convertView.findViewById(R.id.gv_text_img_tupian);
                        myTextImgViewHolder.tv_wuliuquan_time = (TextView) convertView.findViewById(R.id.tv_wuliuquan_text_img_time);
                        myTextImgViewHolder.tv_wuliuquan_text_message = (TextView) convertView.findViewById(R.id.tv_wuliuquan_text_img_message);
                        myTextImgViewHolder.tv_wuliuquan_text_huifu_num = (TextView) convertView.findViewById(R.id.tv_wuliuquan_text_img_huifu_num);
                        myTextImgViewHolder.tv_wuliquan_text_name = (TextView) convertView.findViewById(R.id.tv_wuliquan_text_img_name);
                        myTextImgViewHolder.tv_wuliquan_text_juli = (TextView) convertView.findViewById(R.id.tv_wuliquan_text_img_juli);
                        myTextImgViewHolder.img_wuliquan_text_img__head = (ImageView) convertView.findViewById(R.id.img_wuliquan_text_img__head);
                        myTextImgViewHolder.img_wuliuquan_type = (ImageView) convertView.findViewById(R.id.img_wuliuquan_text_img_type);
                        convertView.setTag(myTextImgViewHolder);
                        //加载图片
                        picHead = list.get(position).getHeadUrl();
                        if ("".equals(picHead)) {
                            picHead = "http://h.hiphotos.baidu.com/zhidao/pic/item/eac4b74543a9822628850ccc8c82b9014b90eb91.jpg";
                        }
                        Glide.with(getActivity()).load(picHead)
                                .override(DisplayUtil.dip2px(getActivity(),100),DisplayUtil.dip2px(getActivity(),100))
                                .into(myTextImgViewHolder.img_wuliquan_text_img__head);
                        //选择加载哪一种图标
                        switch (list.get(position).getSendType()) {
                            case 1:
                                myTextImgViewHolder.img_wuliuquan_type.setImageResource(R.drawable.wlqche);
                                break;
                            case 2:
                                myTextImgViewHolder.img_wuliuquan_type.setImageResource(R.drawable.wlqhuo);
                                break;
                            case 3:
                                myTextImgViewHolder.img_wuliuquan_type.setImageResource(R.drawable.wlqku);
                                break;
                            case 4:
                                myTextImgViewHolder.img_wuliuquan_type.setImageResource(R.drawable.qita);
                                break;
                            default:
                                break;
                        }
                        myTextImgViewHolder.tv_wuliquan_text_name.setText(list.get(position).getUserName());
                        if ("".equals(list.get(position).getDistance()) || "null".equals(list.get(position).getDistance()) || list.get(position).getDistance() == null) {
                            Log.e("<<<", "走没走"+list.get(position).getDistance());
                            myTextImgViewHolder.tv_wuliquan_text_juli.setText("距离0km");
                        } else {
                            Log.e("<<<", "这里呢"+list.get(position).getDistance());
                            myTextImgViewHolder.tv_wuliquan_text_juli.setText("距离" + list.get(position).getDistance() + "km");
                        }
                        if (list.get(position).getSendTime().indexOf("小时前")!=-1) {
                            myTextImgViewHolder.tv_wuliuquan_time.setText(list.get(position).getSendTime());
                        } else {
                            myTextImgViewHolder.tv_wuliuquan_time.setText(list.get(position).getSendTime().split(" ")[0].replaceAll("/", "-"));
                        }
                        myTextImgViewHolder.tv_wuliuquan_text_message.setText(StringUtils.getEmotionContent(getActivity(), myTextImgViewHolder.tv_wuliuquan_text_message, list.get(position).getMsgContent().toString()));
                        myTextImgViewHolder.tv_wuliuquan_text_huifu_num.setText(list.get(position).getCommentNum()+"");
                        //gritView加载图片
                        String[] imgArr1 = list.get(position).getImgarr().split(",");
                        GridViewAdapter gridViewAdapter1 = new GridViewAdapter(imgArr1, getActivity());
                        myTextImgViewHolder.gridView.setAdapter(gridViewAdapter1);
                        break;
                    case 3:

                        // Type 3 layout: an image grid with no message text view, so the message
                        // content is not shown for these rows.
                        convertView = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_wuliuquan_img_fragment, null);
                        final MyImgViewHolder myImgViewHolder = new MyImgViewHolder();
                        myImgViewHolder.gridView = (MyGridView) convertView.findViewById(R.id.gv_img_tupian);
                        myImgViewHolder.tv_wuliquan_text_juli = (TextView) convertView.findViewById(R.id.tv_wuliquan_img_juli);
                        myImgViewHolder.tv_wuliquan_text_name = (TextView) convertView.findViewById(R.id.tv_wuliquan_img_name1);
                        myImgViewHolder.tv_wuliuquan_text_huifu_num = (TextView) convertView.findViewById(R.id.tv_wuliuquan_img_huifu_num);
                        myImgViewHolder.tv_wuliuquan_time = (TextView) convertView.findViewById(R.id.tv_wuliuquan_img_time);
                        myImgViewHolder.img_wuliquan_img_head = (ImageView) convertView.findViewById(R.id.img_wuliquan_img_head);
                        myImgViewHolder.img_wuliuquan_type = (ImageView) convertView.findViewById(R.id.img_wuliuquan_img_type);
                        convertView.setTag(myImgViewHolder);


                        //加载图片
                        picHead = list.get(position).getHeadUrl();
                        if ("".equals(picHead)) {
                            picHead = "http://h.hiphotos.baidu.com/zhidao/pic/item/eac4b74543a9822628850ccc8c82b9014b90eb91.jpg";
                        }
                        Glide.with(getActivity()).load(picHead)
                                .override(DisplayUtil.dip2px(getActivity(),100),DisplayUtil.dip2px(getActivity(),100))
                                .into(myImgViewHolder.img_wuliquan_img_head);
                        //选择加载哪一种图标
                        switch (list.get(position).getSendType()) {
                            case 1:
                                myImgViewHolder.img_wuliuquan_type.setImageResource(R.drawable.wlqche);
                                break;
                            case 2:
                                myImgViewHolder.img_wuliuquan_type.setImageResource(R.drawable.wlqhuo);
                                break;
                            case 3:
                                myImgViewHolder.img_wuliuquan_type.setImageResource(R.drawable.wlqku);
                                break;
                            case 4:
                                myImgViewHolder.img_wuliuquan_type.setImageResource(R.drawable.qita);
                                break;
                            default:
                                break;
                        }
                        // Appending "" turns a null user name into the text "null" in this branch
                        // only.
                        myImgViewHolder.tv_wuliquan_text_name.setText(list.get(position).getUserName() + "");
                        if ("".equals(list.get(position).getDistance()) || "null".equals(list.get(position).getDistance()) || list.get(position).getDistance() == null) {
                            Log.e("<<<", "走没走"+list.get(position).getDistance());
                            myImgViewHolder.tv_wuliquan_text_juli.setText("距离0km");
                        } else {
                            Log.e("<<<", "这里呢"+list.get(position).getDistance());
                            myImgViewHolder.tv_wuliquan_text_juli.setText("距离" + list.get(position).getDistance() + "km");
                        }
                        if (list.get(position).getSendTime().indexOf("小时前")!=-1) {
                            myImgViewHolder.tv_wuliuquan_time.setText(list.get(position).getSendTime());
                        } else {
                            myImgViewHolder.tv_wuliuquan_time.setText(list.get(position).getSendTime().split(" ")[0].replaceAll("/", "-"));
                        }
                        myImgViewHolder.tv_wuliuquan_text_huifu_num.setText(list.get(position).getCommentNum() + "");
                        //girdView加载图片
                        String[] imgArr = list.get(position).getImgarr().split(",");
                        GridViewAdapter gridViewAdapter = new GridViewAdapter(imgArr, getActivity());
                        myImgViewHolder.gridView.setAdapter(gridViewAdapter);
                        break;
                    case 4:

                          // Type 4 layout: a voice bubble whose width follows the clip length, a
                          // play icon and a duration label in place of the message text.
                          convertView = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_wuliuquan_yuyin_fragment, null);
                        final MyYuYinViewHolder myYuYinViewHolder = new MyYuYinViewHolder();
                        myYuYinViewHolder.tv_wuliquan_yuyin_juli = (TextView) convertView.findViewById(R.id.tv_wuliquan_yuyin_juli);
                        myYuYinViewHolder.tv_wuliquan_yuyin_name = (TextView) convertView.findViewById(R.id.tv_wuliquan_yuyin_name);
                        myYuYinViewHolder.tv_wuliuquan_yuyin_huifu_num = (TextView) convertView.findViewById(R.id.tv_wuliuquan_yuyin_huifu_num);
                        myYuYinViewHolder.tv_wuliuquan_yuyin_time = (TextView) convertView.findViewById(R.id.tv_wuliuquan_yuyin_time);
                        myYuYinViewHolder.img_wuliquan_yuyin_head = (ImageView) convertView.findViewById(R.id.img_wuliquan_yuyin_head);
                        myYuYinViewHolder.img_wuliuquan_yuyin_type = (ImageView) convertView.findViewById(R.id.img_wuliuquan_yuyin_type);
                        myYuYinViewHolder.yu_bg = (ImageView) convertView.findViewById(R.id.yu_bg);
                        myYuYinViewHolder.yuyin = (ImageView) convertView.findViewById(R.id.yuyin);
                        myYuYinViewHolder.duration = (TextView) convertView.findViewById(R.id.duration);
                        convertView.setTag(myYuYinViewHolder);
                        //加载图片
                        picHead = list.get(position).getHeadUrl();
                        if ("".equals(picHead)) {
                            picHead = "http://h.hiphotos.baidu.com/zhidao/pic/item/eac4b74543a9822628850ccc8c82b9014b90eb91.jpg";
                        }
                        Glide.with(getActivity()).load(picHead)
                                .into(myYuYinViewHolder.img_wuliquan_yuyin_head);
                        //选择加载哪一种图标
                        switch (list.get(position).getSendType()) {
                            case 1:
                                myYuYinViewHolder.img_wuliuquan_yuyin_type.setImageResource(R.drawable.wlqche);
                                break;
                            case 2:
                                myYuYinViewHolder.img_wuliuquan_yuyin_type.setImageResource(R.drawable.wlqhuo);
                                break;
                            case 3:
                                myYuYinViewHolder.img_wuliuquan_yuyin_type.setImageResource(R.drawable.wlqku);
                                break;
                            case 4:
                                myYuYinViewHolder.img_wuliuquan_yuyin_type.setImageResource(R.drawable.qita);
                                break;
                            default:
                                break;
                        }
                        myYuYinViewHolder.tv_wuliquan_yuyin_name.setText(list.get(position).getUserName());
                        // The duration is shown as the voice length followed by two single quotes;
                        // a length of 12 shows as 12''.
                        myYuYinViewHolder.duration.setText(list.get(position).getVoiceLength()+"''");
                        // 播放音频
                        ViewGroup.LayoutParams params = myYuYinViewHolder.yu_bg.getLayoutParams();
                        params.width = getPopWidth(list.get(position).getVoiceLength());
                        // The listener is set on every bind, so after recycling it plays this
                        // row's clip. It records the position first, so that later binds can tell
                        // which row is playing.
                        myYuYinViewHolder.yu_bg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                playingPosition = position;
                                // Receives the row's icon view, the position, the shared player,
                                // the clip URL and the adapter.
                                MMediaPlayer.PlayListAudio(myYuYinViewHolder.yuyin, position, mMediaPlayer, list.get(position).getVoiceUrl(), adapter);
                            }
                        });
                        // Rows other than the recorded playing position get the idle pop3
                        // background, which clears a playing icon carried over by a recycled view.
                        if(playingPosition!=position){
                            myYuYinViewHolder.yuyin.setBackgroundResource(R.drawable.pop3);
                        }
                        list.get(position).getVoiceUrl();
                        if ("".equals(list.get(position).getDistance()) || "null".equals(list.get(position).getDistance()) || list.get(position).getDistance() == null) {
                            Log.e("<<<", "走没走"+list.get(position).getDistance());
                            myYuYinViewHolder.tv_wuliquan_yuyin_juli.setText("距离0km");
                        } else {
                            Log.e("<<<", "这里呢"+list.get(position).getDistance());
                            myYuYinViewHolder.tv_wuliquan_yuyin_juli.setText("距离" + list.get(position).getDistance() + "km");
                        }
                        if (list.get(position).getSendTime().indexOf("小时前")!=-1) {
                            myYuYinViewHolder.tv_wuliuquan_yuyin_time.setText(list.get(position).getSendTime());
                        } else {
                            myYuYinViewHolder.tv_wuliuquan_yuyin_time.setText(list.get(position).getSendTime().split(" ")[0].replaceAll("/", "-"));
                        }
                        myYuYinViewHolder.tv_wuliuquan_yuyin_huifu_num.setText(list.get(position).getCommentNum() + "");
                        break;
                    case 5:
                            // Fallback layout for any message type other than 0 to 4. Its message
                            // text is set raw, without the emotion conversion used in types 1 and
                            // 2.
                            convertView = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_wuliuquan_text_laba_fragment,
                                    null);
                            MyTextLabaViewHolder myTextLabaViewHolder = new MyTextLabaViewHolder();
                            myTextLabaViewHolder.img_wuliquan_text_laba_head = (ImageView) convertView
                                    .findViewById(R.id.img_wuliquan_text_laba_head);
                            myTextLabaViewHolder.img_wuliuquan_text_laba_type = (ImageView) convertView
                                    .findViewById(R.id.img_wuliuquan_text_laba_type);
                            myTextLabaViewHolder.tv_wuliquan_text_laba_juli = (TextView) convertView
                                    .findViewById(R.id.tv_wuliquan_text_laba_juli);
                            myTextLabaViewHolder.tv_wuliquan_text_laba_name = (TextView) convertView
                                    .findViewById(R.id.tv_wuliquan_text_laba_name);
                            myTextLabaViewHolder.tv_wuliuquan_text_laba_huifu_num = (TextView) convertView
                                    .findViewById(R.id.tv_wuliuquan_text_laba_huifu_num);
                            myTextLabaViewHolder.tv_wuliuquan_text_laba_message = (TextView) convertView
                                    .findViewById(R.id.tv_wuliuquan_text_laba_message);
                            myTextLabaViewHolder.tv_wuliuquan_text_laba_time = (TextView) convertView
                                    .findViewById(R.id.tv_wuliuquan_text_laba_time);
                            convertView.setTag(myTextLabaViewHolder);

                            // 加载图片
                            picHead = list.get(position).getHeadUrl();
                            if ("".equals(picHead)) {
                                picHead = "http://h.hiphotos.baidu.com/zhidao/pic/item/eac4b74543a9822628850ccc8c82b9014b90eb91.jpg";
                            }
                            Glide.with(getActivity()).load(picHead)
                                    .into(myTextLabaViewHolder.img_wuliquan_text_laba_head);

                            // 判断加载不同类型的图片
                            switch (list.get(position).getSendType()) {
                                case 1:
                                    myTextLabaViewHolder.img_wuliuquan_text_laba_type
                                            .setImageResource(R.drawable.wlqche);
                                    break;
                                case 2:
                                    myTextLabaViewHolder.img_wuliuquan_text_laba_type
                                            .setImageResource(R.drawable.wlqhuo);
                                    break;
                                case 3:
                                    myTextLabaViewHolder.img_wuliuquan_text_laba_type
                                            .setImageResource(R.drawable.wlqku);
                                    break;
                                case 4:
                                    myTextLabaViewHolder.img_wuliuquan_text_laba_type
                                            .setImageResource(R.drawable.qita);
                                    break;
                                default:
                                    break;
                            }
                            myTextLabaViewHolder.tv_wuliquan_text_laba_name.setText(list.get(position).getUserName());
                            if ("".equals(list.get(position).getDistance()) || "null".equals(list.get(position).getDistance()) || list.get(position).getDistance() == null) {
                                Log.e("<<<", "走没走"+list.get(position).getDistance());
                                myTextLabaViewHolder.tv_wuliquan_text_laba_juli.setText("距离0km");
                            } else {
                                Log.e("<<<", "这里呢"+list.get(position).getDistance());
                                myTextLabaViewHolder.tv_wuliquan_text_laba_juli.setText("距离" + list.get(position).getDistance() + "km");
                            }
                            if (list.get(position).getSendTime().indexOf("小时前")!=-1) {
                                myTextLabaViewHolder.tv_wuliuquan_text_laba_time.setText(list.get(position).getSendTime());
                            } else {
                                myTextLabaViewHolder.tv_wuliuquan_text_laba_time.setText(list.get(position)
                                        .getSendTime().split(" ")[0].replaceAll("/", "-"));
                            }

                            myTextLabaViewHolder.tv_wuliuquan_text_laba_message.setText(list.get(position).getMsgContent());
                            myTextLabaViewHolder.tv_wuliuquan_text_laba_huifu_num.setText(list.get(position)
                                    .getCommentNum() + "");
                        break;
                }
            }else {
                // Reuse branch: the tag holds a holder of the class created for this same type,
                // and each case repeats the binding of the inflate branch.
                switch (type) {
                    case 1:
                        // Only the binding is repeated here; the holder is not rebuilt for a
                        // recycled row.
                        final MyTextViewHolder myTextViewHolder = (MyTextViewHolder) convertView.getTag();
                        //加载图片
                        picHead = list.get(position).getHeadUrl();
                        if ("".equals(picHead)) {
                            picHead = "http://h.hiphotos.baidu.com/zhidao/pic/item/eac4b74543a9822628850ccc8c82b9014b90eb91.jpg";
                        }
                        Glide.with(getActivity()).load(picHead)
                                .into(myTextViewHolder.img_wuliquan_text_head);
                        //选择加载哪一种图标
                        switch (list.get(position).getSendType()) {
                            case 1:
                                myTextViewHolder.img_wuliuquan_text_type.setImageResource(R.drawable.wlqche);
                                break;
                            case 2:
                                myTextViewHolder.img_wuliuquan_text_type.setImageResource(R.drawable.wlqhuo);
                                break;
                            case 3:
                                myTextViewHolder.img_wuliuquan_text_type.setImageResource(R.drawable.wlqku);
                                break;
                            case 4:
                                myTextViewHolder.img_wuliuquan_text_type.setImageResource(R.drawable.qita);
                                break;
                            default:
                                break;
                        }
                        myTextViewHolder.tv_wuliquan_text_name.setText(list.get(position).getUserName());
                        if ("".equals(list.get(position).getDistance()) || "null".equals(list.get(position).getDistance()) || list.get(position).getDistance() == null) {
                            Log.e("<<<", "走没走"+list.get(position).getDistance());
                            myTextViewHolder.tv_wuliquan_text_juli.setText("距离0km");
                        } else {
                            Log.e("<<<", "这里呢"+list.get(position).getDistance());
                            myTextViewHolder.tv_wuliquan_text_juli.setText("距离" + list.get(position).getDistance() + "km");
                        }
                        if (list.get(position).getSendTime().indexOf("小时前")!=-1) {
                            myTextViewHolder.tv_wuliuquan_time.setText(list.get(position).getSendTime());
                        } else {
                            myTextViewHolder.tv_wuliuquan_time.setText(list.get(position).getSendTime().split(" ")[0].replaceAll("/", "-"));
                        }
                        myTextViewHolder.tv_wuliuquan_text_message.setText(StringUtils.getEmotionContent(getActivity(), myTextViewHolder.tv_wuliuquan_text_message, list.get(position).getMsgContent().toString()));
                        myTextViewHolder.tv_wuliuquan_text_huifu_num.setText( list.get(position).getCommentNum()+"");
                        break;
                    case 2:
                        final MyTextImgViewHolder myTextImgViewHolder = (MyTextImgViewHolder) convertView.getTag();
                        //加载图片
                        picHead = list.get(position).getHeadUrl();
                        if ("".equals(picHead)) {
                            picHead = "http://h.hiphotos.baidu.com/zhidao/pic/item/eac4b74543a9822628850ccc8c82b9014b90eb91.jpg";
                        }
                        Glide.with(getActivity()).load(picHead)
                                .override(DisplayUtil.dip2px(getActivity(),100),DisplayUtil.dip2px(getActivity(),100))
                                .into(myTextImgViewHolder.img_wuliquan_text_img__head);
                        //选择加载哪一种图标
                        switch (list.get(position).getSendType()) {
                            case 1:
                                myTextImgViewHolder.img_wuliuquan_type.setImageResource(R.drawable.wlqche);
                                break;
                            case 2:
                                myTextImgViewHolder.img_wuliuquan_type.setImageResource(R.drawable.wlqhuo);
                                break;
                            case 3:
                                myTextImgViewHolder.img_wuliuquan_type.setImageResource(R.drawable.wlqku);
                                break;
                            case 4:
                                myTextImgViewHolder.img_wuliuquan_type.setImageResource(R.drawable.qita);
                                break;
                            default:
                                break;
                        }
                        myTextImgViewHolder.tv_wuliquan_text_name.setText(list.get(position).getUserName());
                        if ("".equals(list.get(position).getDistance()) || "null".equals(list.get(position).getDistance()) || list.get(position).getDistance() == null) {
                            Log.e("<<<", "走没走"+list.get(position).getDistance());
                            myTextImgViewHolder.tv_wuliquan_text_juli.setText("距离0km");
                        } else {
                            Log.e("<<<", "这里呢"+list.get(position).getDistance());
                            myTextImgViewHolder.tv_wuliquan_text_juli.setText("距离" + list.get(position).getDistance() + "km");
                        }
                        if (list.get(position).getSendTime().indexOf("小时前")!=-1) {
                            myTextImgViewHolder.tv_wuliuquan_time.setText(list.get(position).getSendTime());
                        } else {
                            myTextImgViewHolder.tv_wuliuquan_time.setText(list.get(position).getSendTime().split(" ")[0].replaceAll("/", "-"));
                        }
                        myTextImgViewHolder.tv_wuliuquan_text_message.setText(StringUtils.getEmotionContent(getActivity(), myTextImgViewHolder.tv_wuliuquan_text_message, list.get(position).getMsgContent().toString()));
                        myTextImgViewHolder.tv_wuliuquan_text_huifu_num.setText(list.get(position).getCommentNum()+"");
                        //gritView加载图片
                        String[] imgArr1 = list.get(position).getImgarr().split(",");
                        GridViewAdapter gridViewAdapter1 = new GridViewAdapter(imgArr1, getActivity());
                        myTextImgViewHolder.gridView.setAdapter(gridViewAdapter1);
                        break;
                    case 3:
                        final MyImgViewHolder myImgViewHolder = (MyImgViewHolder) convertView.getTag();
                        //加载图片
                        picHead = list.get(position).getHeadUrl();
                        if ("".equals(picHead)) {
                            picHead = "http://h.hiphotos.baidu.com/zhidao/pic/item/eac4b74543a9822628850ccc8c82b9014b90eb91.jpg";
                        }
                        Glide.with(getActivity()).load(picHead)
                                .override(DisplayUtil.dip2px(getActivity(),100),DisplayUtil.dip2px(getActivity(),100))
                                .into(myImgViewHolder.img_wuliquan_img_head);
                        //选择加载哪一种图标
                        switch (list.get(position).getSendType()) {
                            case 1:
                                myImgViewHolder.img_wuliuquan_type.setImageResource(R.drawable.wlqche);
                                break;
                            case 2:
                                myImgViewHolder.img_wuliuquan_type.setImageResource(R.drawable.wlqhuo);
                                break;
                            case 3:
                                myImgViewHolder.img_wuliuquan_type.setImageResource(R.drawable.wlqku);
                                break;
                            case 4:
                                myImgViewHolder.img_wuliuquan_type.setImageResource(R.drawable.qita);
                                break;
                            default:
                                break;
                        }
                        myImgViewHolder.tv_wuliquan_text_name.setText(list.get(position).getUserName());
                        if ("".equals(list.get(position).getDistance()) || "null".equals(list.get(position).getDistance()) || list.get(position).getDistance() == null) {
                            Log.e("<<<", "走没走"+list.get(position).getDistance());
                            myImgViewHolder.tv_wuliquan_text_juli.setText("距离0km");
                        } else {
                            Log.e("<<<", "这里呢"+list.get(position).getDistance());
                            myImgViewHolder.tv_wuliquan_text_juli.setText("距离" + list.get(position).getDistance() + "km");
                        }
                        if (list.get(position).getSendTime().indexOf("小时前")!=-1) {
                            myImgViewHolder.tv_wuliuquan_time.setText(list.get(position).getSendTime());
                        } else {
                            myImgViewHolder.tv_wuliuquan_time.setText(list.get(position).getSendTime().split(" ")[0].replaceAll("/", "-"));
                        }
                        myImgViewHolder.tv_wuliuquan_text_huifu_num.setText(list.get(position).getCommentNum() + "");
                        //girdView加载图片
                        String[] imgArr = list.get(position).getImgarr().split(",");
                        data_grid.clear();
                        Log.e("<<<","图片集合"+imgArr.length);
                        GridViewAdapter gridViewAdapter = new GridViewAdapter(imgArr, getActivity());
                        Log.e("<<<", "图片集合"+gridViewAdapter.getCount());
                        myImgViewHolder.gridView.setAdapter(gridViewAdapter);

                        break;
                    case 4:
                        // Voice rows rebind the bubble width and the click listener as well,
                        // because a recycled row may have held a clip of a different length.
                        final MyYuYinViewHolder myYuYinViewHolder = (MyYuYinViewHolder) convertView.getTag();
                        //加载图片
                        picHead = list.get(position).getHeadUrl();
                        if ("".equals(picHead)) {
                            picHead = "http://h.hiphotos.baidu.com/zhidao/pic/item/eac4b74543a9822628850ccc8c82b9014b90eb91.jpg";
                        }
                        Glide.with(getActivity()).load(picHead)
                                .into(myYuYinViewHolder.img_wuliquan_yuyin_head);
                        //选择加载哪一种图标
                        switch (list.get(position).getSendType()) {
                            case 1:
                                myYuYinViewHolder.img_wuliuquan_yuyin_type.setImageResource(R.drawable.wlqche);
                                break;
                            case 2:
                                myYuYinViewHolder.img_wuliuquan_yuyin_type.setImageResource(R.drawable.wlqhuo);
                                break;
                            case 3:
                                myYuYinViewHolder.img_wuliuquan_yuyin_type.setImageResource(R.drawable.wlqku);
                                break;
                            case 4:
                                myYuYinViewHolder.img_wuliuquan_yuyin_type.setImageResource(R.drawable.qita);
                                break;
                            default:
                                break;
                        }
                        ifKong(list.get(position).getUserName());
                        ifKong(list.get(position).getDistance());
                        ifKong(list.get(position).getSendTime());
                        ifKong(list.get(position).getCommentNum() + "");
                        myYuYinViewHolder.tv_wuliquan_yuyin_name.setText(list.get(position).getUserName());
                        myYuYinViewHolder.duration.setText(list.get(position).getVoiceLength()+"''");
                        list.get(position).getVoiceUrl();
                        // 播放音频
                        ViewGroup.LayoutParams params = myYuYinViewHolder.yu_bg.getLayoutParams();
                        // Width comes from the same getPopWidth rule as in the inflate branch, so
                        // a row looks the same whether it was inflated or recycled.
                        params.width = getPopWidth(list.get(position).getVoiceLength());
                        myYuYinViewHolder.yu_bg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                playingPosition = position;
                                MMediaPlayer.PlayListAudio(myYuYinViewHolder.yuyin, position, mMediaPlayer, list.get(position).getVoiceUrl(), adapter);
                            }
                        });
                        // The same idle-icon reset as in the inflate branch; it is needed because
                        // recycled voice rows keep their previous background.
                        if(playingPosition!=position){
                            myYuYinViewHolder.yuyin.setBackgroundResource(R.drawable.pop3);
                        }
                        if ("".equals(list.get(position).getDistance()) || "null".equals(list.get(position).getDistance()) || list.get(position).getDistance() == null) {
                            Log.e("<<<", "走没走"+list.get(position).getDistance());
                            myYuYinViewHolder.tv_wuliquan_yuyin_juli.setText("距离0km");
                        } else {
                            Log.e("<<<", "这里呢"+list.get(position).getDistance());
                            myYuYinViewHolder.tv_wuliquan_yuyin_juli.setText("距离" + list.get(position).getDistance() + "km");
                        }
                        if (list.get(position).getSendTime().indexOf("小时前")!=-1) {
                            myYuYinViewHolder.tv_wuliuquan_yuyin_time.setText(list.get(position).getSendTime());
                        } else {
                            myYuYinViewHolder.tv_wuliuquan_yuyin_time.setText(list.get(position).getSendTime().split(" ")[0].replaceAll("/", "-"));
                        }
                        myYuYinViewHolder.tv_wuliuquan_yuyin_huifu_num.setText(list.get(position).getCommentNum() + "");
                        break;
                    case 5:
                        // The fallback type in the reuse branch keeps the raw message text,
                        // matching its inflate branch.
                        final MyTextLabaViewHolder myTextLabaViewHolder = (MyTextLabaViewHolder) convertView.getTag();
                        //加载图片
                        picHead = list.get(position).getHeadUrl();
                        if ("".equals(picHead)) {
                            picHead = "http://h.hiphotos.baidu.com/zhidao/pic/item/eac4b74543a9822628850ccc8c82b9014b90eb91.jpg";
                        }
                        Glide.with(getActivity()).load(picHead)
                                .into(myTextLabaViewHolder.img_wuliquan_text_laba_head);
                        //选择加载哪一种图标
                        switch (list.get(position).getSendType()) {
                            case 1:
                                myTextLabaViewHolder.img_wuliuquan_text_laba_type.setImageResource(R.drawable.wlqche);
                                break;
                            case 2:
                                myTextLabaViewHolder.img_wuliuquan_text_laba_type.setImageResource(R.drawable.wlqhuo);
                                break;
                            case 3:
                                myTextLabaViewHolder.img_wuliuquan_text_laba_type.setImageResource(R.drawable.wlqku);
                                break;
                            case 4:
                                myTextLabaViewHolder.img_wuliuquan_text_laba_type.setImageResource(R.drawable.qita);
                                break;
                            default:
                                break;
                        }
                        myTextLabaViewHolder.tv_wuliquan_text_laba_name.setText(list.get(position).getUserName());
                        if ("".equals(list.get(position).getDistance()) || "null".equals(list.get(position).getDistance()) || list.get(position).getDistance() == null) {
                            Log.e("<<<", "走没走"+list.get(position).getDistance());
                            myTextLabaViewHolder.tv_wuliquan_text_laba_juli.setText("距离0km");
                        } else {
                            Log.e("<<<", "这里呢"+list.get(position).getDistance());
                            myTextLabaViewHolder.tv_wuliquan_text_laba_juli.setText("距离" + list.get(position).getDistance() + "km");
                        }
                        if (list.get(position).getSendTime().indexOf("小时前")!=-1) {
                            myTextLabaViewHolder.tv_wuliuquan_text_laba_time.setText(list.get(position).getSendTime());
                        } else {
                            myTextLabaViewHolder.tv_wuliuquan_text_laba_time.setText(list.get(position).getSendTime().split(" ")[0].replaceAll("/", "-"));
                        }
                        myTextLabaViewHolder.tv_wuliuquan_text_laba_message.setText(list.get(position).getMsgContent());
                        myTextLabaViewHolder.tv_wuliuquan_text_laba_huifu_num.setText(list.get(position).getCommentNum() + "");
                        break;
                }
            }
            return convertView;
        }

        /**
         * Views of a type 1 row, looked up once when the row is inflated.
         */
        class MyTextViewHolder {
            private ImageView img_wuliquan_text_head;//头像
            private ImageView  img_wuliuquan_text_type;//类型
            private TextView tv_wuliquan_text_name;//名字
            private TextView tv_wuliquan_text_juli;//距离
            private TextView tv_wuliuquan_text_message;//信息提示
            private TextView tv_wuliuquan_text_huifu_num;//回复数量
            private TextView tv_wuliuquan_time;//时间

        }

        /**
         * Views of a type 2 row, including the grid that GridViewAdapter fills.
         */
        class MyTextImgViewHolder {
            private MyGridView gridView;//显示图片
            private ImageView img_wuliquan_text_img__head;//头像
            private ImageView img_wuliuquan_type;//类型
            private TextView tv_wuliquan_text_name;//名字
            private TextView tv_wuliquan_text_juli;//距离
            private TextView tv_wuliuquan_text_message;//信息提示
            private TextView tv_wuliuquan_text_huifu_num;//回复数量
            private TextView tv_wuliuquan_time;//时间

        }

        /**
         * Views of a type 3 row. It has no message field, which matches the layout that has no
         * message view.
         */
        class MyImgViewHolder {
            private MyGridView gridView;//显示图片
            private ImageView img_wuliquan_img_head;
            private ImageView img_wuliuquan_type;
            private TextView tv_wuliquan_text_name;//名字
            private TextView tv_wuliquan_text_juli;//距离
            private TextView tv_wuliuquan_text_huifu_num;//回复数量
            private TextView tv_wuliuquan_time;//时间

        }

        /**
         * Views of a type 4 row. yu_bg is resized by getPopWidth and handles taps, and yuyin is
         * handed to PlayListAudio.
         */
        class MyYuYinViewHolder {

            private ImageView img_wuliquan_yuyin_head;
            private ImageView img_wuliuquan_yuyin_type;
            private TextView tv_wuliquan_yuyin_name;
            private TextView tv_wuliquan_yuyin_juli;
            private TextView tv_wuliuquan_yuyin_time;
            private TextView tv_wuliuquan_yuyin_huifu_num;
            private ImageView yu_bg;//语音框背景
            private ImageView yuyin;//语音按钮
            private TextView duration;//时长

        }

        /**
         * Views of a type 5 row, looked up once when the row is inflated.
         */
        class MyTextLabaViewHolder {
            private ImageView img_wuluiquan_laba;
            private ImageView img_wuliquan_text_laba_head;//头像
            private ImageView img_wuliuquan_text_laba_type;//类型
            private TextView tv_wuliquan_text_laba_name;//名字
            private TextView tv_wuliquan_text_laba_juli;//距离
            private TextView tv_wuliuquan_text_laba_time;//时间
            private TextView tv_wuliuquan_text_laba_huifu_num;//回复数量
            private TextView tv_wuliuquan_text_laba_message;
        }
    }

    /**
     * 根据语音时长计算语音框的宽度
     *
     * @param duration 语音时长（秒）
     */
    private int getPopWidth(int duration) {
        // Grows linearly from a 60 dp base to at most half the screen width minus 10 dp. Take a
        // 1080 px screen where dp2px gives 180 for 60 and 30 for 10: the step is (540 - 180 - 30)
        // / 60 = 5 px per second after integer division. A 10 s clip then gets 230 px, a 60 s clip
        // gets 480 px, and a 70 s clip would get 530 px, which is capped at 510.
        int length=0;
        //获取当前屏幕的宽度
        int width = DisplayUtils.getScreenWidthPixels(getActivity());
        //设置固定的宽度
        int min_width = DisplayUtils.dp2px(getActivity(), 60);
        //按60秒划分可增长的宽度，每秒增加一份
        length=DisplayUtils.dp2px(getActivity(), 10);
        // Integer division drops the remainder, so in the example a full 60 s stops at 480 px,
        // below the 510 px cap.
        int perLength=(width/2-min_width-length)/60;
        min_width = min_width + perLength * duration;
        int max_width = width / 2 - length;
        // Only the upper bound is clamped; a length of 0 gives the base width of 60 dp.
        if (min_width > max_width) {
            min_width = max_width;
        }
        return min_width;
    }
    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Removes the subscription made in onCreateView, after which UpWuliuEvent posts no longer
     * reach onUpWuliu.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销
        EventBus.getDefault().unregister(this);
    }

    /**
     * 接收物流圈更新事件，重新加载第一页
     * @param upWuliuEvent
     */
    @Subscribe
    public void onUpWuliu(UpWuliuEvent upWuliuEvent){
        // Does the same as a pull-down: page 1, refresh mode, then a request whose result replaces
        // the whole list. With no thread mode given, EventBus runs this on the thread that posted
        // the event.
        page=1;
        IsRefresh=true;
        GetGoodsCircleList();
    }
    /**
     * Waits two seconds off the main thread, then stops the pull-to-refresh indicator from
     * onPostExecute, which AsyncTask runs on the main thread.
     */
    private class FinishRefresh extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {

            try {
                // A 2000 ms pause. An interruption only prints the stack trace, and the task still
                // goes on to onPostExecute.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            // Stops the pull animation on Mylistview, the same call used at the end of the request
            // callbacks.
            Mylistview.onRefreshComplete();
        }
    }



}
