/*
 * Shows the user's saved equipment favorites. The list loads again on each resume. A POST to the
 * favorites endpoint returns a JSON array, which is parsed into GetSBWl rows. The adapter for
 * those rows comes from FindEquipmentActivity.getCommonDate. A tapped row opens DetailActivity
 * with that row's identifier. The field list holds the rows used for both the adapter and the
 * click lookup.
 */
package com.pelmetro.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.pelmetro.DetailActivity;
import com.pelmetro.FindEquipmentActivity;
import com.pelmetro.R;
import com.pelmetro.base.BaseApplication;
import com.pelmetro.beans.GetSBWl;
import com.pelmetro.http.MyHttp;
import com.pelmetro.http.MyListCallback;
import com.pelmetro.http.MyRequest;
import com.pelmetro.utils.Logger.Timber;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏 "找设备" 页：收藏的设备列表（logisticsType 35），点击进入设备详情
 */
public class DoubleMyCollectFragment extends Fragment implements AdapterView.OnItemClickListener {

    private static final String ARG_PARAM1 = "param1";//标题
    private static final String ARG_PARAM2 = "param2";//层级
    private ListView list_collect;
    /**
     * Replaced on each load; onItemClick reads it by position, so it must be the list the adapter
     * was built from.
     */
    private List<GetSBWl> list = new ArrayList<>();

    public static DoubleMyCollectFragment newInstance(String param1, String param2) {
        DoubleMyCollectFragment fragment = new DoubleMyCollectFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public DoubleMyCollectFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collect_equipment, container, false);
        list_collect = (ListView) view.findViewById(R.id.list_collect);
        list_collect.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here rather than once in onCreateView picks up changes made while the fragment
        // was hidden.
        initData();
    }

    private void initData() {
        MyRequest myRequest = new MyRequest();
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("userId", String.valueOf(BaseApplication.UserId));
        requestParams.addBodyParameter("logisticsType", "35");
        myRequest.setUrl("http://api.example/App/MyFavorites");
        myRequest.setRequestParams(requestParams);
        MyHttp.post(getActivity(), myRequest, new MyListCallback() {
            @Override
            public void onSuccess(String result) {
                Timber.d(result);
                // The reply can arrive after the fragment has left its activity; it is dropped
                // then, since the adapter needs a context.
                if (getActivity() == null) {
                    return;
                }
                // The whole body is one array; an empty array gives an empty list and no rows.
                list = JSON.parseArray(result, GetSBWl.class);
                list_collect.setAdapter(new FindEquipmentActivity().getCommonDate(list, getActivity()));
            }

            // A failed request leaves the previous rows on screen.
            @Override
            public void onFail(HttpException error) {
            }

            @Override
            public void onListSuccess(List result) {
            }

            @Override
            public void onPress(long onLoading, Boolean isUploading) {
            }
        }, GetSBWl.class);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The identifier goes as a String, alongside fragmentName "FindEquipment", for
        // DetailActivity to read.
        startActivity(new Intent(getActivity(), DetailActivity.class)
                .putExtra("fragmentName", "FindEquipment")
                .putExtra("Identifier", String.valueOf(list.get(position).getIdentifier())));
    }
}
