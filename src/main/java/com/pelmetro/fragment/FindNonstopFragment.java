/*
 * Shows one rail-way logistics listing fetched for DetailActivity.Identifier, covering its route,
 * types, price, size, company and contact, and offers dial and collect buttons. onCreateView
 * inflates the layout and binds the views through initView. Each onResume then calls initDatad,
 * whose success callback fills the views and stores the record id. Dialing works from the text
 * already written into txtPersonTel, so it depends on what the last load wrote there. Collecting
 * uses the stored id and requires BaseApplication.isLogin.
 */
package com.pelmetro.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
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
import com.pelmetro.beans.FindDistributionCenterListBean;
import com.pelmetro.beans.FindLogisticsRailWayDetailBean;
import com.pelmetro.http.MyClassCallback;
import com.pelmetro.http.MyHttp;
import com.pelmetro.http.MyRequest;
import com.pelmetro.utils.AddFavorites;
import com.pelmetro.utils.WlStringUtils;

public class FindNonstopFragment extends Fragment implements View.OnClickListener {
    private TextView txtSendRegionName, txtReceiveRegionName,
            txtDSType, txtTransportType, txtTransGoodsType, txtPrice,
            txtLength, txtVehicleType, txtCompanyName,
            txtDSAddress, txtPerson, txtPersonTel, txtReleaseTime, txtWeight;
    private ImageButton imabtnBoda, imabtnCollect;
    /**
     * Copied from the last successful response and 0 before it; the collect button sends this
     * value.
     */
    private int logisticsId;
    View view;

    private void assignViews() {
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        view = inflater.inflate(
                R.layout.fragment_find_nonstop, container, false);
        initView();
        // Listeners are attached after initView has bound the button fields.
        imabtnBoda.setOnClickListener(this);
        imabtnCollect.setOnClickListener(this);
        return view;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Refetching on every resume, including the return from the login screen, updates the
        // collect state for the current user.
        initDatad();
    }
    /**
     * Must run after the inflate, since each lookup searches the view field.
     */
    private void initView() {
        txtSendRegionName= (TextView) view.findViewById(R.id.txt_SendRegionName);
        txtReceiveRegionName= (TextView) view.findViewById(R.id.txt_ReceiveRegionName);
        imabtnCollect= (ImageButton) view.findViewById(R.id.imabtn_collect);
        txtDSType= (TextView) view.findViewById(R.id.txt_DSType);
        txtTransportType= (TextView) view.findViewById(R.id.txt_TransportType);
        txtTransGoodsType= (TextView) view.findViewById(R.id.txt_TransGoodsType);
        txtPrice= (TextView) view.findViewById(R.id.txt_Price);
        txtLength= (TextView) view.findViewById(R.id.txt_Length);
        txtVehicleType= (TextView) view.findViewById(R.id.txt_VehicleType);
        txtWeight= (TextView) view.findViewById(R.id.txt_Weight);
        txtCompanyName= (TextView) view.findViewById(R.id.txt_CompanyName);
        txtDSAddress= (TextView) view.findViewById(R.id.txt_DSAddress);
        txtPerson= (TextView) view.findViewById(R.id.txt_Person);
        txtPersonTel= (TextView) view.findViewById(R.id.txt_PersonTel);
        imabtnBoda= (ImageButton) view.findViewById(R.id.imabtn_boda);
        txtReleaseTime= (TextView) view.findViewById(R.id.txt_ReleaseTime);
    }
    private void initDatad() {
        MyRequest request = new MyRequest();
        RequestParams params = new RequestParams();
        params.addBodyParameter("userId", String.valueOf(BaseApplication.UserId));
        // The identifier is read from the static field at request time, so it must be set before
        // this fragment resumes.
        params.addBodyParameter("identifier", DetailActivity.Identifier);
        request.setUrl("http://api.logistics.example/App/FindLogisticsRailWayDetail");
        request.setRequestParams(params);
        // Only onSuccess acts; a failure leaves the views unchanged, blank on a first load.
        MyHttp.post(getActivity(), request, new MyClassCallback() {
            @Override
            public void onClassSuccess(Class<?> cls) {

            }

            @Override
            public void onSuccess(String result) {
                FindLogisticsRailWayDetailBean mFindLogisticsRailWayDetailBean = JSON.parseObject(result, FindLogisticsRailWayDetailBean.class);
                // A null parse result returns before any view or the id is written.
                if (mFindLogisticsRailWayDetailBean == null) return;
                txtDSAddress.setText(mFindLogisticsRailWayDetailBean.getDSAddress());
                txtReceiveRegionName.setText(mFindLogisticsRailWayDetailBean.getReceiveRegionName());
                txtCompanyName.setText(mFindLogisticsRailWayDetailBean.getCompanyName());
                // String.valueOf gives the text "null" for a missing price, which is shown as 电议.
                // Otherwise price and unit name are joined directly, e.g. 1200 with unit name 元/吨
                // gives 1200元/吨.
                if ("null".equals(String.valueOf(mFindLogisticsRailWayDetailBean.getPrice()))) {
                    txtPrice.setText("电议");
                } else {
                    txtPrice.setText(mFindLogisticsRailWayDetailBean.getPrice() + mFindLogisticsRailWayDetailBean.getPriceUnitName());
                }
                // The phone text goes through isQuanxian, and this displayed text is also what the
                // dial button passes on.
                txtPersonTel.setText(WlStringUtils.isQuanxian(mFindLogisticsRailWayDetailBean.getPersonTel()));
                txtPerson.setText(mFindLogisticsRailWayDetailBean.getPerson());
                txtSendRegionName.setText(mFindLogisticsRailWayDetailBean.getSendRegionName());
                txtReleaseTime.setText(mFindLogisticsRailWayDetailBean.getReleaseTime());
                // String.valueOf writes the text "null" when a type name is null, instead of
                // leaving the view blank.
                txtDSType.setText(String.valueOf(mFindLogisticsRailWayDetailBean.getDSTypeName()));
                txtTransportType.setText(String.valueOf(mFindLogisticsRailWayDetailBean.getTransportTypeName()));
                // Weight and length get the suffixes t and m, e.g. weight 20 shows 20t and length
                // 9.6 shows 9.6m.
                txtWeight.setText(String.valueOf(mFindLogisticsRailWayDetailBean.getWeight()) + "t");
                txtLength.setText(String.valueOf(mFindLogisticsRailWayDetailBean.getLength()) + "m");
                txtVehicleType.setText(String.valueOf(mFindLogisticsRailWayDetailBean.getVehicleTypeName()));
                txtTransGoodsType.setText(String.valueOf(mFindLogisticsRailWayDetailBean.getTransGoodsTypeName()));
                logisticsId = mFindLogisticsRailWayDetailBean.getIdentifier();
                AddFavorites.isCollect(mFindLogisticsRailWayDetailBean.getIsCollected(), imabtnCollect);
            }

            @Override
            public void onPress(long total, Boolean isUploading) {

            }

            @Override
            public void onFail(HttpException error) {

            }
        }, FindDistributionCenterListBean.class);

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.imabtn_boda:
                // There is no login check here; tlakTel receives the phone text view as currently
                // displayed.
                WlStringUtils.tlakTel(getActivity(), txtPersonTel);
                break;
            case R.id.imabtn_collect:
                if (BaseApplication.isLogin) {
                    // The constant 10 is passed as-is with the stored id and the button.
                    AddFavorites.Collect(getActivity(), 10, logisticsId, imabtnCollect);
                } else {
                    // The login screen slides in; on return, onResume reloads the record.
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
                break;
        }
    }


}
