/*
 * Shows one question with its replies, and lets an expert account post a reply. GetReplyList sends
 * two POST requests. One loads the question chosen by DetailActivity.Identifier, fills the header
 * views and swaps in a new reply list. The other asks whether the current BaseApplication.UserId
 * is an expert and sets zhuanjia. The reply button calls ExpertReply, which needs both answers.
 * After a successful reply it calls GetReplyList again, and onResume calls it when the logged-in
 * user has changed since the last expert check.
 */
package com.pelmetro.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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
import com.pelmetro.LoginActivity;
import com.pelmetro.R;
import com.pelmetro.adapter.CommonAdapter;
import com.pelmetro.base.BaseApplication;
import com.pelmetro.beans.GetReplyList;
import com.pelmetro.beans.Replyes;
import com.pelmetro.utils.ListViewUtil;
import com.pelmetro.utils.Logger.Timber;
import com.pelmetro.utils.ViewHolder;
import com.pelmetro.widget.MyListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A simple {@link Fragment} subclass showing a question and its replies.
 */
public class FindExchengeFragment extends Fragment {

    /**
     * A new adapter is built on every initData call, so this points at whichever adapter was bound
     * most recently.
     */
    private CommonAdapter<Replyes> adapter;

    private TextView txt_title;//标题
    private TextView tv_ask; //提问人
    private TextView tv_fabu_time; //发布时间
    private TextView txt_question; //问题
    private EditText edit_zjhf;
    private Button btn_call_back;
    private MyListView lv_exchenge;
    /**
     * Replaced wholesale by each successful fetch, not appended to.
     */
    private List<Replyes> replyes = new ArrayList<>();

    /**
     * Question bean from the last successful fetch. It stays null until then, and ExpertReply
     * refuses to send while it is null.
     */
    private GetReplyList getReplyList;
    private int id;

    private boolean isFresh;
    /**
     * Sent as text with every reply-list request, together with pageSize; with the values here the
     * body carries "1" and "10".
     */
    private int page = 1;
    private int pageSize = 10;

    /**
     * Reset to false at the start of every expert check and set true only by a "success" answer,
     * so it reads false while that check is still pending.
     */
    private boolean zhuanjia = false; //判断账号是不是专家
    /**
     * User id, as text, that the last expert check was sent for; onResume compares it with the
     * current UserId.
     */
    private String checkedUserId; //已查询专家身份的账号

    public FindExchengeFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find_exchenge, container, false);
        txt_title = (TextView) view.findViewById(R.id.txt_title);//标题
        tv_ask = (TextView) view.findViewById(R.id.tv_ask); //提问人
        tv_fabu_time = (TextView) view.findViewById(R.id.tv_fabu_time);//发布时间
        txt_question = (TextView) view.findViewById(R.id.txt_question); //问题
        edit_zjhf = (EditText) view.findViewById(R.id.edit_zjhf);
        btn_call_back = (Button) view.findViewById(R.id.btn_call_back);
        lv_exchenge = (MyListView) view.findViewById(R.id.lv_exchenge);
        // The adapter is bound on the still-empty list first, so the list view has an adapter
        // before any data arrives.
        initData();
        GetReplyList();


        btn_call_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Users who are not logged in go to LoginActivity. When they come back, onResume
                // sees a different UserId and reloads, which re-runs the expert check.
                if (BaseApplication.isLogin) {
                    ExpertReply();
                } else {
                    FindExchengeFragment.this.getActivity().startActivity(new Intent(FindExchengeFragment.this.getActivity(), LoginActivity.class));
                }
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: the check ran for id "0", then the user logs in as 42. "0" differs from "42",
        // so everything is fetched again. checkedUserId is set during onCreateView, so it is not
        // null by the time this runs after creation.
        if (checkedUserId != null && !checkedUserId.equals(String.valueOf(BaseApplication.UserId))) {
            GetReplyList();
        }
    }


    private void initData() {
        // Each row shows the replier, the reply date cut to yyyy-MM-dd, and the reply text.
        adapter = new CommonAdapter<Replyes>(getActivity(), replyes, R.layout.item_find_exchenge) {
            @Override
            public void convert(ViewHolder helper, Replyes item) {
                TextView tv_back_name = helper.getView(R.id.tv_back_name);
                TextView tv_back_time = helper.getView(R.id.tv_back_time);
                TextView tv_back_content = helper.getView(R.id.tv_back_content);

                tv_back_name.setText(item.getReplyer());
                String time = item.getReplyDate();
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                // new Date(String) parses the server's date text itself. Text it cannot parse
                // throws IllegalArgumentException while the row is drawn.
                String times = format.format(new Date(time));
                tv_back_time.setText(times);
                tv_back_content.setText(item.getReplyContent());
            }
        };
        lv_exchenge.setAdapter(adapter);
        // Called right after setAdapter, so the height is measured from the rows the current list
        // holds; on the first call that list is empty.
        ListViewUtil.setListViewHeightBasedOnChildren(lv_exchenge);

    }


    private void GetReplyList() {

        RequestParams params = new RequestParams();
        // The question is picked by the static DetailActivity.Identifier as it stands when the
        // request is sent.
        params.addBodyParameter("identifier", DetailActivity.Identifier);
        params.addBodyParameter("page", "" + page);
        params.addBodyParameter("pageSize", "" + pageSize);

        HttpUtils utils = new HttpUtils();
        utils.send(HttpRequest.HttpMethod.POST, "http://ykapp.560315.com/Find/GetReplyList", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo.result != null) {
                    // The body is parsed once per field read, and each parse returns the top-level
                    // object that holds Status, Msg and Data.
                    String Status = JSON.parseObject(responseInfo.result).getString("Status");
                    String Msg = JSON.parseObject(responseInfo.result).getString("Msg");
                    if (Status.equals("success")) {
                        System.out.println("@@@@@@@@@@@@@@@@+result" + responseInfo.result);
                        String Data = JSON.parseObject(responseInfo.result).getString("Data");
                        if (Data != null) {
                            Timber.d(Data);
                            String question = JSON.parseObject(Data).getString("question");
                            // Data wraps a "question" object, mapped into the bean, and a
                            // "replyes" array, mapped below.
                            getReplyList = JSON.parseObject(question, GetReplyList.class);
                            txt_title.setText(getReplyList.getTitle());
                            tv_fabu_time.setText(getReplyList.getSentDate());
                            txt_question.setText("问题: \n" + getReplyList.getContent());
                            tv_ask.setText(getReplyList.getSenter());

                            String replye = JSON.parseObject(Data).getString("replyes");
                            // replyes now refers to a new list, so initData builds a fresh adapter
                            // around it and measures the height again, rather than notifying the
                            // old adapter.
                            replyes = JSON.parseArray(JSONArray.parseArray(replye).toJSONString(), Replyes.class);
                            initData();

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
                Toast.makeText(getActivity(), "无法连接服务器，请重试...", Toast.LENGTH_LONG).show();
            }
        });


        // 查看是否专家账号
        RequestParams params2 = new RequestParams();
        // Recorded and reset before the asynchronous query, so an expert flag left over from an
        // earlier account is not reused while the new answer is pending.
        checkedUserId = String.valueOf(BaseApplication.UserId);
        zhuanjia = false;
        params2.addBodyParameter("identifier", checkedUserId);


        new HttpUtils();
        // Sent on the same HttpUtils instance as the reply-list request. Both requests run at
        // once, and their callbacks can arrive in either order.
        utils.send(HttpRequest.HttpMethod.POST, "http://ykapp.560315.com/App/GetSpecialyer", params2, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo.result != null) {
                    System.out.println("@@@@@@@@@@@@@@@@+" + responseInfo.result);
                    String Status = JSON.parseObject(responseInfo.result).getString("Status");
                    JSON.parseObject(responseInfo.result).getString("Msg");
                    if (Status.equals("success")) {
                        JSON.parseObject(responseInfo.result).getString("Data");
                        // Only a "success" status marks the account as expert. Any other status,
                        // an empty result or a failure leaves zhuanjia false.
                        zhuanjia = true;
                    }
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(getActivity(), "无法连接服务器，请重试...", Toast.LENGTH_LONG).show();
            }
        });

    }

    private void ExpertReply() {
        // Without a loaded question there is no sender to send as replyer, so nothing is posted.
        if (getReplyList == null) {
            Toast.makeText(getActivity(), "无法连接服务器，请重试", Toast.LENGTH_SHORT).show();
            return;
        }
        if (zhuanjia) {
            RequestParams params = new RequestParams();
            params.addBodyParameter("senterid", String.valueOf(BaseApplication.UserId));
            params.addBodyParameter("identifier", DetailActivity.Identifier);
            // The question's sender is sent as replyer, and the expert's own id goes as senterid.
            params.addBodyParameter("replyer", getReplyList.getSenter());
            params.addBodyParameter("content", edit_zjhf.getText().toString());
            HttpUtils utils = new HttpUtils();
            // xUtils takes this socket timeout in milliseconds, so 500000 lets the reply request
            // wait about 500 seconds for data.
            utils.configSoTimeout(500000);
            utils.send(HttpRequest.HttpMethod.POST, "http://ykapp.560315.com/Find/ExpertReply", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    if (responseInfo.result != null) {
                        String Status = JSON.parseObject(responseInfo.result).getString("Status");
                        String Msg = JSON.parseObject(responseInfo.result).getString("Msg");
                        if (Status.equals("success")) {
                            Toast.makeText(getActivity(), Msg, Toast.LENGTH_LONG).show();
                            edit_zjhf.setText("");
                            adapter.notifyDataSetChanged();
                            // Clears the input and fetches again, which replaces the list with the
                            // server's copy that includes the new reply and repeats the expert
                            // check.
                            GetReplyList();//刷新
                        } else Toast.makeText(getActivity(), "回复失败，请重试", Toast.LENGTH_LONG).show();
                    } else Toast.makeText(getActivity(), "无法连接服务器，请重试", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    Toast.makeText(getActivity(), "无法连接服务器，请重试", Toast.LENGTH_LONG).show();
                }
            });
        } else {

            // Logged-in accounts that the last check did not mark as expert only get this message;
            // nothing is sent.
            Toast.makeText(getActivity(), "请使用专家账号登录后回复", Toast.LENGTH_SHORT).show();
        }


    }
}
