/*
 * Shows the detail record of one distribution center. Each time the fragment resumes it posts the
 * user id and the shared DetailActivity.Identifier to the server, parses the JSON reply into a
 * detail bean, and fills the text views and the favorite button from it. The identifier in the
 * reply is kept in logisticsId, which the click handler passes to AddFavorites when a logged-in
 * user taps the collect button. The call button hands the phone text view to WlStringUtils.
 */
package com.pelmetro.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.pelmetro.DetailActivity;
import com.pelmetro.LoginActivity;
import com.pelmetro.R;
import com.pelmetro.base.BaseApplication;
import com.pelmetro.beans.FindDistributionCenterDetailBean;
import com.pelmetro.beans.FindDistributionCenterListBean;
import com.pelmetro.http.MyClassCallback;
import com.pelmetro.http.MyHttp;
import com.pelmetro.http.MyRequest;
import com.pelmetro.utils.AddFavorites;
import com.pelmetro.utils.WlStringUtils;

public class FindDCFragment extends Fragment implements View.OnClickListener {
    /**
     * Root of the inflated layout. It is assigned in onCreateView, and initView finds every child
     * view through it.
     */
    View view;
    private TextView txtServiceRange;
    private TextView txtName;
    private TextView txtPerson;
    private TextView txtPersonTel;
    private TextView txtTime;
    private TextView txtAddress;
    private TextView txtGsgr;
    private TextView txtAreaId;
    private TextView txtDistributionType;
    private TextView txtClientCount;
    private TextView txtYsjg;

    private ImageButton imabtnBoda;
    private ImageButton imabtnCollect;

    /**
     * Stays 0 until the first successful reply sets it.
     */
    private int logisticsId;

    public FindDCFragment() {
        // Required empty public constructor
    }

    private void assignViews() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_find_dc, container, false);
        // Must run before the listeners are set, because imabtnBoda and imabtnCollect are null
        // until initView assigns them.
        initView();

        // 电话拨打
        imabtnBoda.setOnClickListener(this);
        // 收藏
        imabtnCollect.setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume keeps the views current when the user comes back, for example
        // from the login screen, so the collected state is fetched again.
        initData();

    }

    private void initView() {
        txtName = (TextView) view.findViewById(R.id.txt_dc_name);
        imabtnCollect = (ImageButton) view.findViewById(R.id.imabtn_collect);
        txtAreaId = (TextView) view.findViewById(R.id.txt_AreaId);
        txtClientCount = (TextView) view.findViewById(R.id.txt_ClientCount);
        txtDistributionType = (TextView) view.findViewById(R.id.txt_DistributionType);
        txtYsjg = (TextView) view.findViewById(R.id.txt_ysjg);
        txtAddress = (TextView) view.findViewById(R.id.txt_Address);
        txtServiceRange = (TextView) view.findViewById(R.id.txt_ServiceRange);
        txtGsgr = (TextView) view.findViewById(R.id.txt_gsgr);
        txtPerson = (TextView) view.findViewById(R.id.txt_Person);
        txtPersonTel = (TextView) view.findViewById(R.id.txt_PersonTel);
        imabtnBoda = (ImageButton) view.findViewById(R.id.imabtn_boda);
        txtTime = (TextView) view.findViewById(R.id.txt_Time);
    }

    /**
     * 查找详情
     */
    protected void initData() {
        MyRequest myRequest = new MyRequest();
        RequestParams params = new RequestParams();
        // Sending the user id lets the reply carry the isCollected flag for that user.
        params.addBodyParameter("userId", String.valueOf(BaseApplication.UserId));
        // The record is chosen by a static field of DetailActivity, so it must be set before this
        // fragment resumes.
        params.addBodyParameter("identifier", DetailActivity.Identifier);
        myRequest.setUrl("http://ykapp.560315.com/App/FindDistributionCenterDetail");
        myRequest.setRequestParams(params);
        // Only onSuccess does anything, so a failed request leaves the views showing whatever they
        // held before.
        MyHttp.post(getActivity(), myRequest, new MyClassCallback() {
            @Override
            public void onSuccess(String s) {
                Log.d("Find", "返回值：" + s);
                FindDistributionCenterDetailBean detailBean = JSON.parseObject(s, FindDistributionCenterDetailBean.class);
                // If no bean comes back, the views and logisticsId are left unchanged.
                if (detailBean == null) return;
                txtServiceRange.setText(detailBean.getServiceRange());
                txtName.setText(detailBean.getName());
                txtPerson.setText(detailBean.getPerson());
                // The number is passed through WlStringUtils.isQuanxian before it is shown, and
                // tlakTel later receives this same text view.
                txtPersonTel.setText(WlStringUtils.isQuanxian(detailBean.getPersonTel()));
                txtTime.setText(detailBean.getTime());
                txtAddress.setText(detailBean.getAddress());
                // txtGsgr shows the center's name a second time.
                txtGsgr.setText(detailBean.getName());
                // String.valueOf turns a null area name into the text "null".
                txtAreaId.setText(String.valueOf(detailBean.getAreaName()));
                txtDistributionType.setText(String.valueOf(detailBean.getDistributionTypeName()));
                // A count of 12 is shown as "12个".
                txtClientCount.setText(String.valueOf(detailBean.getClientCount()) + "个");
                // AddFavorites.isCollect sets the collect button's look from the flag returned by
                // the server.
                AddFavorites.isCollect(Boolean.valueOf(detailBean.getIsCollected()), imabtnCollect);

                // Kept for onClick, which sends it with the favorite request.
                logisticsId = detailBean.getIdentifier();

            }

            @Override
            public void onPress(long onLoading, Boolean isUploading) {

            }

            @Override
            public void onClassSuccess(Class<?> list) {

            }

            @Override
            public void onFail(HttpException error) {

            }
        }, FindDistributionCenterListBean.class);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imabtn_boda) {
            WlStringUtils.tlakTel(getActivity(), txtPersonTel);// 执行拨打电话

        } else if (v.getId() == R.id.imabtn_collect) { // 执行收藏
            // Guests cannot collect. They are sent to the login screen instead.
            if (BaseApplication.isLogin) {
                // Sends type code 3 with the stored id, then reloads the details so the button
                // reflects the server's new collected state.
                AddFavorites.Collect(getActivity(), 3, logisticsId, imabtnCollect);
                initData();

            } else {
                startActivity(new Intent(getActivity(), LoginActivity.class));
                // overridePendingTransition must come right after startActivity so the slide
                // animation applies to that transition.
                getActivity().overridePendingTransition(R.anim.push_left_in,
                        R.anim.push_left_out);
            }
        }

    }

}
