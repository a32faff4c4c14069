/*
 * Shows the signed-in user's favorites for one category, picked by the title string passed in as
 * the first argument. onCreate turns the title into a logisticsType code. initData, run from both
 * onCreateView and onResume, posts the user id and that code to the favorites endpoint. For most
 * titles it parses the reply into that category's bean list in the shared raw list, and a fresh
 * instance of the category's list activity builds the adapter through getCommonDate. For the
 * goods, vehicle and matching-station titles it instead installs one of its own adapters over a
 * field list, then sends a second request that refills that list from a Status/Msg/Data envelope.
 * Row taps read the bean at the tapped position from the same list and open a detail screen with
 * its identifier.
 */
package com.pelmetro.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.pelmetro.DetailActivity;
import com.pelmetro.FIndCarDetailsActivity;
import com.pelmetro.FIndCarDetails_yuyinActivity;
import com.pelmetro.FindDCActivity;
import com.pelmetro.FindDeliveryActivity;
import com.pelmetro.FindDeliveryDetialActivity;
import com.pelmetro.FindEndNodeActivity;
import com.pelmetro.FindEndNodeDetialActivity;
import com.pelmetro.FindFinanceActivity;
import com.pelmetro.FindFinanceDetialActivity;
import com.pelmetro.FindGardenActivity;
import com.pelmetro.FindGardenDetialActivity;
import com.pelmetro.FindGoodsDetialActivity;
import com.pelmetro.FindGoodsYuYinDetialActivity;
import com.pelmetro.FindInsuranceActivity;
import com.pelmetro.FindJiaYouZhanActivity;
import com.pelmetro.FindJiaYouZhanDetialActivity;
import com.pelmetro.FindMatchingStationDetailsActivity;
import com.pelmetro.FindMatchingStationListActivity;
import com.pelmetro.FindNonstopActivity;
import com.pelmetro.FindPersonnelActivity;
import com.pelmetro.FindPersonnelDetialActivity;
import com.pelmetro.FindRepairActivity;
import com.pelmetro.FindStorageActivity;
import com.pelmetro.FindYunInsuranceActivity;
import com.pelmetro.FindZhaoBiaoActivity;
import com.pelmetro.FindZhaoBiaoDetialActivity;
import com.pelmetro.R;
import com.pelmetro.adapter.CommonAdapter;
import com.pelmetro.base.BaseApplication;
import com.pelmetro.beans.FindBiddingList;
import com.pelmetro.beans.FindCarList;
import com.pelmetro.beans.FindDistributionCenterListBean;
import com.pelmetro.beans.FindExpressList;
import com.pelmetro.beans.FindFinancialList;
import com.pelmetro.beans.FindGasStationList;
import com.pelmetro.beans.FindGoodsList;
import com.pelmetro.beans.FindLogisticsParkList;
import com.pelmetro.beans.FindLogisticsRailWayListBean;
import com.pelmetro.beans.FindMaintenanceListBean;
import com.pelmetro.beans.FindMatchingStationList;
import com.pelmetro.beans.FindResumeList;
import com.pelmetro.beans.FindStorageListBean;
import com.pelmetro.beans.FindTerminalList;
import com.pelmetro.beans.FindVehicleInsuranceListBean;
import com.pelmetro.biaoqing.DisplayUtils;
import com.pelmetro.http.MyHttp;
import com.pelmetro.http.MyListCallback;
import com.pelmetro.http.MyRequest;
import com.pelmetro.utils.DataUtil;
import com.pelmetro.utils.GetCarType;
import com.pelmetro.utils.Logger.Timber;
import com.pelmetro.utils.MMediaPlayer;
import com.pelmetro.widget.voiceBarTime;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏界面
 * 根据传进来的类型变化数据
 */
public class MyCollectFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ImageView img_goods_find, search,  huatong;//返回，搜索，话筒
    private ListView list_collect;
    /**
     * Media player from MMediaPlayer.getInstace(), assigned in initView; both inner adapters pass
     * it to PlayListAudio when a voice bar is tapped.
     */
    private MMediaPlayer player;
    private View view;
    /**
     * The value stored under this key becomes mParam1, and every title branch in onCreate,
     * initData and onItemClick tests equality against it.
     */
    private static final String ARG_PARAM1 = "param1";//标题
    private static final String ARG_PARAM2 = "param2";//层级
    /**
     * The category title. A null or unmatched title leaves type at 2, sets no adapter in initData
     * and makes onItemClick do nothing, because every comparison is literal.equals(mParam1).
     */
    private String mParam1;
    private String mParam2;
    /**
     * Raw list holding beans of whatever class the current title parses to in initData.
     * onItemClick casts its elements back, so the class used for a title in initData and in
     * onItemClick must match, or the cast throws.
     */
    private List list;
    private int layoutId = 0;
    /**
     * logisticsType code posted by initData. It stays 2 unless onCreate matches a title, so '找仓库',
     * '找货物险', '找设备', '找货源' and '找车源' all post 2.
     */
    private int type = 2;//找货源
    /**
     * Backing list for FindGoodAdapter. The same instance is handed to each new adapter and is
     * cleared and refilled in place by getFindGoodsList, so notifyDataSetChanged on the current
     * adapter sees the new rows.
     */
    private List<FindGoodsList> datas = new ArrayList<FindGoodsList>();
    private FindGoodAdapter adapter;
    /**
     * Sent as the page number, with pageSize 10, in getFindGoodsList; nothing in this class
     * changes it from 1.
     */
    private int page = 1;
    /**
     * When true, the three follow-up loaders clear their list before adding the new page. It is
     * never set false here, so each response replaces the previous rows instead of appending.
     */
    private boolean IsRefresh = true;
    private static final int RequestCode = 19;
    /**
     * Backing list for MyAdapter, refilled in place by FindVehicleList and read by onItemClick for
     * the vehicle title.
     */
    private List<FindCarList> findCarLists = new ArrayList<>();
    private MyAdapter myAdapter;
    /**
     * Backing list for the matching-station adapter, refilled in place by FindPickingStationList
     * and read by onItemClick for '找配货站'.
     */
    private List<FindMatchingStationList> findMatchingStationLists = new ArrayList<>();
    /**
     * Recreated on every initData success for '找配货站'. FindPickingStationList calls
     * notifyDataSetChanged on whichever instance is current when its reply arrives.
     */
    private FindMatchingStationListActivity.MyAdapter MamyAdapter;
    /**
     * Last page parsed by FindPickingStationList, before being appended to
     * findMatchingStationLists.
     */
    List<FindMatchingStationList> list2;
    private CommonAdapter<?> commonAdapter;//通用的adapter
    /**
     * Positions of the last tapped voice row: iii for MyAdapter, i for FindGoodAdapter. Rebinding
     * a row at any other position resets its icon. Both start at 0, so row 0 is not reset before
     * the first tap.
     */
    private int iii=0,i=0;//找车源和 找货源的i

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MyCollectFragment.
     */
    public static MyCollectFragment newInstance(String param1, String param2) {
        // The title and level travel in the arguments Bundle, which Android keeps across fragment
        // re-creation; onCreate reads them back from there.
        MyCollectFragment fragment = new MyCollectFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public MyCollectFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mParam1 stays null, and the fragment then behaves as an unmatched
        // title with type 2.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            // Maps the title to a logisticsType code and, for some titles, a layout id. For
            // example '找专线' gives type 10 and item_findnonstop, and '找货运险' gives type 36 with no
            // layout.
            if ("找车辆保险".equals(mParam1)) {
                type = 32;
                layoutId = R.layout.item_findinsurance;
            } else if ("找维修配件".equals(mParam1)) {
                type = 33;
                layoutId = R.layout.item_findrepair;
            } else if ("找货物险".equals(mParam1)) {
                layoutId = R.layout.item_findyuninsurance;
            } else if ("找配送中心".equals(mParam1)) {
                type = 3;
                layoutId = R.layout.item_find_d_c;
            } else if ("找设备".equals(mParam1)) {
                layoutId = R.layout.item_find_equipment;
            } else if ("找专线".equals(mParam1)) {
                layoutId = R.layout.item_findnonstop;
                type = 10;
            } else if ("找快递".equals(mParam1)) {
                type = 4;
            } else if ("找金融".equals(mParam1)) {
                type = 5;
            } else if ("找园区".equals(mParam1)) {
                type = 6;
            } else if ("找配货站".equals(mParam1)) {
                type = 7;
            } else if ("找人才".equals(mParam1)) {
                type = 14;
            } else if ("找末端网点".equals(mParam1)) {
                type = 25;
            } else if ("找加油加气站".equals(mParam1)) {
                type = 31;
            } else if ("找招标".equals(mParam1)) {
                type = 34;
            } else if ("找货运险".equals(mParam1)) {
                type = 36;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_my_collect, container, false);
        // initView must run first, because the initData callback writes to list_collect, which
        // initView looks up from the inflated view.
        initView();
        initData();
        list_collect.setOnItemClickListener(this);
        return view;
    }

    private void initView() {
        player = MMediaPlayer.getInstace();
        // list_collect is the one ListView; initData swaps its adapter per title, and onItemClick
        // relies on its positions matching the backing list of that adapter.
        list_collect = ((ListView) view.findViewById(R.id.list_collect));
    }

    /**
     * Posts userId and type to the favorites endpoint and, on success, installs the adapter for
     * the current title. It runs again on every onResume, so each run builds a new adapter.
     */
    private void initData() {
        MyRequest myRequest = new MyRequest();
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("userId", String.valueOf(BaseApplication.UserId));
        requestParams.addBodyParameter("logisticsType", String.valueOf(type));
        myRequest.setUrl("http://api.example/App/MyFavorites");
        myRequest.setRequestParams(requestParams);
        // Of the callback methods only onSuccess acts; failures, list results and progress reports
        // are ignored, which leaves the previous adapter in place.
        MyHttp.post(getActivity(), myRequest, new MyListCallback() {
            @Override
            public void onSuccess(String result) {
                Timber.d(result);
                // Each branch parses result as a JSON array of the title's bean class into list. A
                // fresh instance of that category's list activity then builds the adapter through
                // getCommonDate, with the host activity as context.
                if ("找仓库".equals(mParam1)) {
                    list = JSON.parseArray(result, FindStorageListBean.class);
                    list_collect.setAdapter(new FindStorageActivity().getCommonDate(list, getActivity()));
                } else if ("找专线".equals(mParam1)) {
                    list = JSON.parseArray(result, FindLogisticsRailWayListBean.class);
                    list_collect.setAdapter(new FindNonstopActivity().getCommonDate(list, getActivity()));
                } else if ("找配送中心".equals(mParam1)) {
                    list = JSON.parseArray(result, FindDistributionCenterListBean.class);
                    list_collect.setAdapter(new FindDCActivity().getCommonDate(list, getActivity()));
                } else if ("找维修配件".equals(mParam1)) {
                    list = JSON.parseArray(result, FindMaintenanceListBean.class);
                    list_collect.setAdapter(new FindRepairActivity().getCommonDate(list, getActivity()));
                } else if ("找车辆保险".equals(mParam1)) {
                    list = JSON.parseArray(result, FindVehicleInsuranceListBean.class);
                    list_collect.setAdapter(new FindInsuranceActivity().getCommonDate(list, getActivity()));
                } else if ("找快递".equals(mParam1)) {
                    list = JSON.parseArray(result, FindExpressList.class);
                    list_collect.setAdapter(new FindDeliveryActivity().getCommonDate(list, getActivity()));
                } else if ("找金融".equals(mParam1)) {
                    list = JSON.parseArray(result, FindFinancialList.class);
                    list_collect.setAdapter(new FindFinanceActivity().getCommonDate(list, getActivity()));
                } else if ("找园区".equals(mParam1)) {
                    list = JSON.parseArray(result, FindLogisticsParkList.class);
                    list_collect.setAdapter(new FindGardenActivity().getCommonDate(list, getActivity()));
                } else if ("找配货站".equals(mParam1)) {
                    // The first reply is not parsed for this title. A new adapter wraps
                    // findMatchingStationLists, and FindPickingStationList fills it from a second
                    // request with logisticsType 7.
                    MamyAdapter = new FindMatchingStationListActivity.MyAdapter(getActivity(), findMatchingStationLists);
                    list_collect.setAdapter(MamyAdapter);
                    FindPickingStationList();
                } else if ("找人才".equals(mParam1)) {
                    list = JSON.parseArray(result, FindResumeList.class);
                    // Logs the row count for this title only.
                    Timber.d("找人才"+list.size());
                    list_collect.setAdapter(new FindPersonnelActivity().getCommonDate(list, getActivity()));
                } else if ("找末端网点".equals(mParam1)) {
                    list = JSON.parseArray(result, FindTerminalList.class);
                    list_collect.setAdapter(new FindEndNodeActivity().getCommonDate(list, getActivity()));
                } else if ("找货运险".equals(mParam1)) {
                    list = JSON.parseArray(result, GetSuranceIndexBean.class);
                    list_collect.setAdapter(new FindYunInsuranceActivity().getCommonDate(list, getActivity()));
                } else if ("找加油加气站".equals(mParam1)) {
                    list = JSON.parseArray(result, FindGasStationList.class);
                    list_collect.setAdapter(new FindJiaYouZhanActivity().getCommonDate(list, getActivity()));
                } else if ("找招标".equals(mParam1)) {
                    list = JSON.parseArray(result, FindBiddingList.class);
                    list_collect.setAdapter(new FindZhaoBiaoActivity().getCommonDate(list, getActivity()));
                }else if ("找货源".equals(mParam1)) {
                    // Same pattern as the matching stations: the first reply is ignored, and
                    // getFindGoodsList fills datas with logisticsType 8.
                    adapter = new FindGoodAdapter(getActivity(), datas);
                    list_collect.setAdapter(adapter);
                    getFindGoodsList(list_collect);

                }else if ("找车源".equals(mParam1)) {
                    // The first reply is ignored here too; FindVehicleList fills findCarLists with
                    // logisticsType 9 and the stored location.
                    myAdapter = new MyAdapter(getActivity(), findCarLists);
                    list_collect.setAdapter(myAdapter);
                    FindVehicleList(list_collect);
                }
            }

            @Override
            public void onFail(HttpException error) {

            }

            @Override
            public void onListSuccess(List result) {

            }

            @Override
            public void onPress(long onLoading, Boolean isUploading) {

            }
        }, FindDistributionCenterListBean.class);

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Width in pixels for a voice bar lasting time seconds: it grows linearly from 60dp and is
     * capped just under half the screen. Example: on a 1080px screen where 60dp is 180px and 10dp
     * is 30px, everySWidth = (540-180-30)/60 = 5 by integer division. Then 10s gives 5*10+180 =
     * 230px, and 70s gives 530px, which is capped to 540-30 = 510px.
     */
    private int getPopWidth(int time) {
        //获取屏幕宽度,这里没用资源文件
        int width = DisplayUtils.getScreenWidthPixels(getActivity());
        //最小宽度
        int minWidth = DisplayUtils.dp2px(getActivity(), 60);
        //最大增加宽度,
        int maxAddWidth = DisplayUtils.dp2px(getActivity(), 10);
        //默认每秒增加的宽度
        int everySWidth = ((width / 2) - minWidth - maxAddWidth) / 60;
        //实际宽度
        int realWidth = everySWidth * time + minWidth;
        //最大
        int maxWidth = width / 2 - maxAddWidth;
        // The cap keeps long recordings from exceeding width/2 minus 10dp; zero or negative times
        // are not clamped from below.
        realWidth = realWidth <= maxWidth ? realWidth : maxWidth;
        return realWidth;
    }

    /**
     * Loads page 1 of favorite goods with the shared BaseApplication.utils client and refreshes
     * the current FindGoodAdapter. The listpull argument is not read.
     */
    private void getFindGoodsList(final ListView listpull) {
        RequestParams params2 = new RequestParams();
        params2.addBodyParameter("areaId", "118.189336");
        params2.addBodyParameter("userId", String.valueOf(BaseApplication.UserId));
        params2.addBodyParameter("logisticsType", "8");
        params2.addBodyParameter("page", page + "");
        params2.addBodyParameter("pageSize", 10 + "");

        // The reply is expected as a JSON object with Status, Msg and Data fields, where Data is a
        // JSON array of goods.
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://api.example/App/MyFavorites", params2,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // A null body is treated as a connection failure and shown as the generic
                        // retry toast.
                        if (responseInfo.result != null) {
                            // The body is parsed three times, once per field. Only the exact
                            // Status value 'success' proceeds; any other status shows Msg.
                            String Status = JSON.parseObject(responseInfo.result).getString("Status");
                            String Msg = JSON.parseObject(responseInfo.result).getString("Msg");
                            if (Status.equals("success")) {
                                String data = JSON.parseObject(responseInfo.result).getString("Data");
                                if (data != null) {
                                    Timber.d(data);
                                    // Data is parsed to a JSONArray and serialized back before
                                    // binding to FindGoodsList, so Data must be JSON array text.
                                    JSONArray array = JSONArray.parseArray(data);
                                    List<FindGoodsList> list = JSON.parseArray(array.toJSONString(), FindGoodsList.class);
                                    if (IsRefresh) {
                                        // Clearing the same datas instance that the adapter holds,
                                        // not reassigning it, is what lets notifyDataSetChanged
                                        // pick up the new rows.
                                        datas.clear();
                                    }
                                    datas.addAll(list);
                                    adapter.notifyDataSetChanged();//刷新数据
                                    if (list.size() < 10) {

                                    }
                                } else {
                                    Toast.makeText(getActivity(), Msg, Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(getActivity(), Msg, Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(getActivity(), "无法连接服务器，请重试...", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // The toast is shown only while the fragment is attached, since
                        // getActivity returns null after detach.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "无法连接服务器，请重试...", Toast.LENGTH_LONG).show();
                        }
                    }
                });

    }

    /**
     * Loads favorite vehicles (logisticsType 9) with a new HttpUtils client, sending the stored
     * longitude and latitude, and refreshes myAdapter. The Mylistview argument is not read.
     */
    private void FindVehicleList(final ListView Mylistview) {
        HttpUtils utils = new HttpUtils();
        RequestParams params2 = new RequestParams();
        params2.addBodyParameter("userId", BaseApplication.UserId + "");
        params2.addBodyParameter("logisticsType", "9");
        params2.addBodyParameter("longitude", BaseApplication.lng + "");
        params2.addBodyParameter("latitude", BaseApplication.lat + "");

        utils.send(HttpRequest.HttpMethod.POST, "http://api.example/App/MyFavorites", params2, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo.result != null) {
                    System.out.println(responseInfo.result);
                    String Status = JSON.parseObject(responseInfo.result).getString("Status");
                    String Msg = JSON.parseObject(responseInfo.result).getString("Msg");
                    if (Status.equals("success")) {
                        String Data = JSON.parseObject(responseInfo.result).getString("Data");
                        if (Data != null) {
                            //对Data解析
                            List<FindCarList> list = GetFindVehicleListData(Data);
                            if (IsRefresh) {
                                // Clears in place for the same reason as datas: myAdapter holds
                                // this very list.
                                findCarLists.clear();
                            }
                            findCarLists.addAll(list);
                            myAdapter.notifyDataSetChanged();
                            if (list.size() < 10) {

                            }

                        } else {
                            Toast.makeText(getActivity(), Msg, Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(getActivity(), Msg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "未连接至服务器，请稍后重试...", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "未连接至服务器，请稍后重试...", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //找车源的adapter
    public class MyAdapter extends BaseAdapter {
        /**
         * Vehicle adapter with two row kinds. Rows whose isVoice is 2 use the plain
         * item_find_car_list layout with route and vehicle fields; every other value uses
         * item_find_car_list_yuyin with a tappable voice bar.
         */
        private Context mContext;
        /**
         * Holds the fragment's own findCarLists instance, passed in by initData, so in-place
         * refills show up here.
         */
        private List<FindCarList> findCarLists;
        private LayoutInflater inflater;
        final int TYPE_0 = 0;
        final int TYPE_1 = 1;

        public MyAdapter(Context context, List<FindCarList> findCarLists) {
            this.findCarLists = findCarLists;
            this.mContext = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // A null list reports zero rows instead of throwing.
            return findCarLists == null ? 0 : findCarLists.size();
        }

        @Override
        public Object getItem(int position) {
            return findCarLists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Two types let ListView recycle each convertView only into rows of the same layout,
            // so the cached view always contains the ids getView looks up.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Example: isVoice 2 gives type 1, the plain layout; isVoice 0, 1 or anything else
            // gives type 0, the voice layout.
            return findCarLists.get(position).getIsVoice() == 2 ? 1 : 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            int Type = getItemViewType(position);
            // A new row is inflated only when there is nothing to recycle. A recycled view is
            // still re-bound field by field below, since no holder is cached.
            if (convertView == null) {
                if (Type == 0) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_find_car_list_yuyin, null);
                } else {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_find_car_list, null);
                }
            }

            if (Type == 0) {
                //语音
                final TextView duration, Distance, time;
                final ImageView yu_bg, yuyin;
                duration = (TextView) convertView.findViewById(R.id.duration);
                Distance = (TextView) convertView.findViewById(R.id.Distance);
                time = (TextView) convertView.findViewById(R.id.time);
                yu_bg = (ImageView) convertView.findViewById(R.id.yu_bg);
                yuyin = (ImageView) convertView.findViewById(R.id.yuyin);
                // Keeps the text before the first space of the release time, so a value in the
                // form 'day time' shows only the day; a value with no space is shown whole.
                time.setText(findCarLists.get(position).getReleaseTime().split(" ")[0]);
                Distance.setText(DataUtil.mToKm(findCarLists.get(position).getDistance()));
                duration.setText(findCarLists.get(position).getVoiceLength() + "''");
                ViewGroup.LayoutParams params = yu_bg.getLayoutParams();
                // The bar's width tracks the recording length through getPopWidth, e.g. 10 seconds
                // gives 230px in that method's worked example.
                params.width = getPopWidth(findCarLists.get(position).getVoiceLength());
                //控制语音播放状态
                yu_bg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Remembers the tapped row before playback starts, so rebinding does not
                        // reset this row's icon.
                        iii=position;
                        MMediaPlayer.PlayListAudio(yuyin,
                                position, player, findCarLists
                                        .get(position).getAudioPath(), myAdapter);
                    }
                });
                // Recycled views can carry another row's playing icon; any row other than the last
                // tapped one is set back to the pop3 drawable.
                if (iii != position) {
                    yuyin.setBackgroundResource(R.drawable.pop3);
                }
            } else {
                //不含语音
                TextView StartAddress, EndAddress, CarNumber, Carlength, Distance, CarType, time;
                StartAddress = (TextView) convertView.findViewById(R.id.StartAddress);
                EndAddress = (TextView) convertView.findViewById(R.id.EndAddress);
                CarNumber = (TextView) convertView.findViewById(R.id.CarNumber);
                Carlength = (TextView) convertView.findViewById(R.id.Carlength);
                Distance = (TextView) convertView.findViewById(R.id.Distance);
                CarType = (TextView) convertView.findViewById(R.id.CarType);
                time = (TextView) convertView.findViewById(R.id.time);
                StartAddress.setText(findCarLists.get(position).getDepartureAddress());
                EndAddress.setText(findCarLists.get(position).getDestinationAddress());
                CarNumber.setText(findCarLists.get(position).getVehicleNumber());
                // Length is shown with an 'M' suffix, e.g. 9.6 becomes '9.6M'.
                Carlength.setText(findCarLists.get(position).getVehicleLength() + "M");
                Distance.setText(DataUtil.mToKm(findCarLists.get(position).getDistance()));
                // The numeric vehicle type is turned into display text by GetCarType.
                CarType.setText(GetCarType.getCarType(findCarLists.get(position).getVehicleType()));
                time.setText(findCarLists.get(position).getReleaseTime().split(" ")[0]);
            }
            return convertView;
        }
    }

    /**
     * Turns a JSON array text into FindCarList beans by parsing to a JSONArray and re-serializing.
     * It is static and is shared with other callers through the class.
     */
    public static List<FindCarList> GetFindVehicleListData(String jsonString) {
        JSONArray array = JSONArray.parseArray(jsonString);
        return JSON.parseArray(array.toJSONString(), FindCarList.class);
    }

    /**
     * Loads favorite matching stations with logisticsType 7 and a new HttpUtils client, then
     * refreshes the current MamyAdapter; it follows the same Status/Msg/Data handling as the other
     * loaders.
     */
    private void FindPickingStationList() {
        HttpUtils utils = new HttpUtils();
        RequestParams params2 = new RequestParams();
        params2.addBodyParameter("userId", BaseApplication.UserId + "");
        params2.addBodyParameter("logisticsType", "7");
        utils.send(HttpRequest.HttpMethod.POST, "http://api.example/App/MyFavorites", params2, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo.result != null) {
                    System.out.println(responseInfo.result);
                    String Status = JSON.parseObject(responseInfo.result).getString("Status");
                    String Msg = JSON.parseObject(responseInfo.result).getString("Msg");
                    if (Status.equals("success")) {
                        String Data = JSON.parseObject(responseInfo.result).getString("Data");
                        if (Data != null) {
                            // list2 keeps the parsed page, and its rows are then appended to the
                            // list the adapter holds.
                            list2 = GetMatchingStationListData(Data);
                            if (IsRefresh) {
                                findMatchingStationLists.clear();
                                // Data is logged only on a refresh, inside the clearing branch.
                                Timber.d(Data);
                            }
                            findMatchingStationLists.addAll(list2);
                            MamyAdapter.notifyDataSetChanged();
                            if (list2.size() < 10) {

                            }
                        } else {
                            Toast.makeText(getActivity(), Msg, Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(getActivity(), Msg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "未连接至服务器，请稍后重试...", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "未连接至服务器，请稍后重试...", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Same array round trip as GetFindVehicleListData, binding to FindMatchingStationList.
     */
    public static List<FindMatchingStationList> GetMatchingStationListData(String jsonString) {
        JSONArray array = JSONArray.parseArray(jsonString);
        return JSON.parseArray(array.toJSONString(), FindMatchingStationList.class);
    }

    /**
     * The tapped position indexes the list behind the current title's adapter: list for the
     * getCommonDate titles, findMatchingStationLists, datas or findCarLists for the three others.
     * That holds only while the adapter and the list come from the same initData run.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if ("找仓库".equals(mParam1)) {
            // Titles handled by DetailActivity pass a fragmentName key and the identifier as a
            // String under 'Identifier'.
            startActivity(new Intent(getActivity(), DetailActivity.class)
                    .putExtra("fragmentName", "FindStorage").putExtra("Identifier", ((FindStorageListBean) list.get(position)).getIdentifier() + ""));
        } else if ("找专线".equals(mParam1)) {
            startActivity(new Intent(getActivity(), DetailActivity.class)
                    .putExtra("fragmentName", "FindNonstop").putExtra("Identifier", ((FindLogisticsRailWayListBean) list.get(position)).getIdentifier() + ""));
        } else if ("找配送中心".equals(mParam1)) {
            startActivity(new Intent(getActivity(), DetailActivity.class)
                    .putExtra("fragmentName", "FindDC").putExtra("Identifier", ((FindDistributionCenterListBean) list.get(position)).getIdentifier() + ""));
        } else if ("找货运险".equals(mParam1)) {
            startActivity(new Intent(getActivity(), DetailActivity.class)
                    .putExtra("fragmentName", "FindYuninsurance").putExtra("Identifier", ((GetSuranceIndexBean) list.get(position)).getIdentifier() + ""));
        } else if ("找维修配件".equals(mParam1)) {
            startActivity(new Intent(getActivity(), DetailActivity.class)
                    .putExtra("fragmentName", "FindRepair").putExtra("Identifier", ((FindMaintenanceListBean) list.get(position)).getIdentifier() + ""));
        } else if ("找车辆保险".equals(mParam1)) {
            Timber.d(((FindVehicleInsuranceListBean) list.get(position)).getIdentifier() + "");
            startActivity(new Intent(getActivity(), DetailActivity.class)
                    .putExtra("fragmentName", "FindInsurance").putExtra("Identifier", ((FindVehicleInsuranceListBean) list.get(position)).getIdentifier() + ""));
        } else if ("找快递".equals(mParam1)) {
            // These detail screens instead take the identifier as an int under 'id' inside a
            // Bundle.
            Bundle bundle = new Bundle();
            bundle.putInt("id", ((FindExpressList) list.get(position)).getIdentifier());
            Intent it = new Intent(getActivity(), FindDeliveryDetialActivity.class);
            it.putExtras(bundle);
            getActivity().startActivity(it);

        } else if ("找金融".equals(mParam1)) {
            Intent intent = new Intent(getActivity(), FindFinanceDetialActivity.class);
            intent.putExtra("id", ((FindFinancialList) list.get(position)).getIdentifier());
            getActivity().startActivity(intent);
        } else if ("找园区".equals(mParam1)) {
            Intent it = new Intent(getActivity(), FindGardenDetialActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("id", ((FindLogisticsParkList) list.get(position)).getIdentifier());
            it.putExtras(bundle);
            getActivity().startActivity(it);
        } else if ("找配货站".equals(mParam1)) {
            Intent it = new Intent(getActivity(), FindMatchingStationDetailsActivity.class);
            Bundle bundle = new Bundle();
            // The matching-station screen reads an int under 'Identifier', not 'id'.
            bundle.putInt("Identifier", findMatchingStationLists.get(position).getIdentifier());
            it.putExtras(bundle);
            getActivity().startActivity(it);
        } else if ("找人才".equals(mParam1)) {
            Intent it = new Intent(getActivity(), FindPersonnelDetialActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("id", ((FindResumeList) list.get(position)).getIdentifier());
            it.putExtras(bundle);
            getActivity().startActivity(it);
        } else if ("找末端网点".equals(mParam1)) {
            Intent it = new Intent(getActivity(), FindEndNodeDetialActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("id", ((FindTerminalList) list.get(position)).getIdentifier());
            it.putExtras(bundle);
            getActivity().startActivity(it);
        } else if ("找加油加气站".equals(mParam1)) {
            Intent it = new Intent(getActivity(), FindJiaYouZhanDetialActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("id", ((FindGasStationList) list.get(position)).getIdentifier());
            it.putExtras(bundle);
            getActivity().startActivity(it);
        } else if ("找招标".equals(mParam1)) {
            Intent it = new Intent(getActivity(), FindZhaoBiaoDetialActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("id", ((FindBiddingList) list.get(position)).getIdentifier());
            it.putExtras(bundle);
            getActivity().startActivity(it);
        } else if ("找货源".equals(mParam1)) {
            Bundle bundle = new Bundle();
            // Goods details use the key 'id_good'.
            bundle.putInt("id_good", datas.get(position).getIdentifier());
            Intent it;
            // isVoice 1 opens the voice detail screen and every other value opens the text one,
            // while FindGoodAdapter chooses its text layout only for isVoice 2.
            if (datas.get(position).getIsVoice() == 1) {
                it = new Intent(getActivity(), FindGoodsYuYinDetialActivity.class);
                it.putExtras(bundle);
            } else {
                it = new Intent(getActivity(), FindGoodsDetialActivity.class);
                it.putExtras(bundle);
            }
            getActivity().startActivity(it);
        } else if ("找车源".equals(mParam1)) {
            Timber.d("呵呵呵你大爷第一");
            Bundle bundle = new Bundle();
            bundle.putInt("Identifier", findCarLists.get(position).getIdentifier());
            Timber.d("" + findCarLists.get(position).getIdentifier() + "");
            Timber.d("呵呵呵你大爷第二" + findCarLists.get(position).getIdentifier() + "");
            System.out.println("@@@@@@@@@@@@@@@@+" + findCarLists.get(position).getIdentifier() + "");
            Intent it;
            // For vehicles isVoice 2 opens FIndCarDetailsActivity and any other value opens
            // FIndCarDetails_yuyinActivity, the same split MyAdapter uses for its layouts.
            if (findCarLists.get(position).getIsVoice() == 2) {
                it = new Intent(getActivity(), FIndCarDetailsActivity.class);
            } else {
                it = new Intent(getActivity(), FIndCarDetails_yuyinActivity.class);
            }
            it.putExtras(bundle);
            getActivity().startActivity(it);
        }
    }

    //找货源adapter
    public class FindGoodAdapter extends BaseAdapter {
        /**
         * Holds the fragment's datas instance, so refills by getFindGoodsList are visible after
         * notifyDataSetChanged.
         */
        private List<FindGoodsList> datas;
        private Context context;

        public FindGoodAdapter(Context context, List<FindGoodsList> datas) {
            this.context = context;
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

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // isVoice 2 selects the text layout adapter_find_goods; any other value selects
            // adapter_find_goods_yuyin with a voice bar. A fresh view is inflated on every call
            // and convertView is never reused.
            if (datas.get(position).getIsVoice() == 2) {
                View view;
                ViewHolderText holderText;
                holderText = new ViewHolderText();
                view = View.inflate(context, R.layout.adapter_find_goods, null);
                holderText.tv_find_good_start = (TextView) view.findViewById(R.id.tv_find_good_start);
                holderText.tv_find_good_end = (TextView) view.findViewById(R.id.tv_find_good_end);
                holderText.tv_find_good_type = (TextView) view.findViewById(R.id.tv_find_good_type);
                holderText.tv_find_good_type_heavy = (TextView) view.findViewById(R.id.tv_find_good_type_heavy);
                holderText.tv_find_good_distance = (TextView) view.findViewById(R.id.tv_find_good_distance);
                holderText.tv_find_good_car_type = (TextView) view.findViewById(R.id.tv_find_good_car_type);
                holderText.tv_find_good_car_time = (TextView) view.findViewById(R.id.tv_find_good_car_time);
                holderText.tv_find_good_start.setText(datas.get(position).getDepartureAddress());
                holderText.tv_find_good_end.setText(datas.get(position).getDestinationAddress());
                holderText.tv_find_good_type.setText(datas.get(position).getGoodsName());
                holderText.tv_find_good_distance.setText(DataUtil.mToKm(datas.get(position).getDistance()));
                holderText.tv_find_good_car_time.setText(datas.get(position).getReleaseTime());
                // A zero weight falls back to the bulk value with '㎡', and a null bulk hides the
                // field. The "#" pattern rounds half-even to a whole number, so bulk 12.5 shows
                // '12㎡' and 13.5 shows '14㎡'.
                if (datas.get(position).getGoodsWeight() == 0) {
                    if (datas.get(position).getGoodsBulk() != null) {
                        DecimalFormat format = new DecimalFormat("#");
                        String heavyText = format.format(new BigDecimal(datas.get(position).getGoodsBulk() + ""));
                        holderText.tv_find_good_type_heavy.setText(heavyText + "㎡");
                    } else {
                        holderText.tv_find_good_type_heavy.setVisibility(View.GONE);
                    }
                } else {
                    DecimalFormat format = new DecimalFormat("#");
                    // A nonzero weight is shown as a whole number with 't', e.g. 3 becomes '3t'.
                    String heavyText = format.format(new BigDecimal(datas.get(position).getGoodsWeight()));
                    holderText.tv_find_good_type_heavy.setText(heavyText + "t");
                }
                // Vehicle type 0 means no requirement, so the field is hidden rather than showing
                // GetCarType text.
                if (datas.get(position).getRequirementVehicleType() == 0) {
                    holderText.tv_find_good_car_type.setVisibility(View.GONE);
                } else {
                    holderText.tv_find_good_car_type.setText(GetCarType.getCarType(datas.get(position).getRequirementVehicleType()));
                }
                // The holder is stored as a tag, but getView never reads it back because rows are
                // not recycled.
                view.setTag(holderText);
                return view;
            } else {
                View view;
                ViewHolderYuYin holderYuYin;
                holderYuYin = new ViewHolderYuYin();
                view = View.inflate(context, R.layout.adapter_find_goods_yuyin, null);
                holderYuYin.tv_find_good_car_time = (TextView) view.findViewById(R.id.tv_find_good_car_time);
                holderYuYin.tv_find_good_distance_yuyin = (TextView) view.findViewById(R.id.tv_find_good_distance_yuyin);
                holderYuYin.tv_find_good_distance_yuyin.setText("" + DataUtil.mToKm(datas.get(position).getDistance()));
                holderYuYin.tv_find_good_car_time.setText(datas.get(position).getReleaseTime());
                holderYuYin.duration = (TextView) view.findViewById(R.id.duration);
                holderYuYin.duration.setText(datas.get(position).getVoiceLength() + "");
                // Voice rows look up yu_bg1 and yuyin_findgood1 directly, not through the holder.
                final ImageView yu_bg = (ImageView) view.findViewById(R.id.yu_bg1);
                final ImageView yuyin = (ImageView) view.findViewById(R.id.yuyin_findgood1);
                holderYuYin.duration.setText(datas.get(position).getVoiceLength() + "");
                ViewGroup.LayoutParams params = yu_bg.getLayoutParams();
                // Bar width follows recording length, as in MyAdapter.
                params.width = getPopWidth(datas.get(position).getVoiceLength());
                //控制语音播放状态
                yu_bg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Records the tapped row in i. PlayListAudio gets null instead of an
                        // adapter here, unlike the vehicle list, which passes myAdapter.
                        i=position;
                        MMediaPlayer.PlayListAudio(yuyin,
                                position, player, datas
                                        .get(position).getAudioPath(), null);
                        System.out.println("@@@@@@@@@@执行了 i = position");

                    }
                });
                // Any row other than the last tapped one gets its icon reset to pop3 whenever it
                // is built.
                if (i != position) {
                    yuyin.setBackgroundResource(R.drawable.pop3);
                    System.out.println("@@@@@@@@@@执行了i != position");
                }

                return view;
            }
        }

        /**
         * Field group for the text layout, filled once per inflated row.
         */
        class ViewHolderText {
            private TextView tv_find_good_start, tv_find_good_end, tv_find_good_type, tv_find_good_type_heavy, tv_find_good_distance, tv_find_good_car_type, tv_find_good_car_time;
        }

        /**
         * Field group for the voice layout; only some of its fields are assigned in getView.
         */
        class ViewHolderYuYin {
            private TextView duration, tv_find_good_distance_yuyin, tv_find_good_car_time;
            private ImageView yu_bg, yuyin;
            private voiceBarTime vb_find_good;
        }
    }

    /**
     * initData runs here as well as in onCreateView, so on first display the favorites request is
     * sent twice. Returning to the fragment reloads the list and replaces its adapter.
     */
    @Override
    public void onResume() {
        super.onResume();
        initData();
    }
}
