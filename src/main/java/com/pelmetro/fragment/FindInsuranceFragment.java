/*
 * Shows the details of one vehicle insurance listing and offers a dial button and a collect
 * button. The listing is fetched from the server for the identifier held in
 * DetailActivity.Identifier. onCreateView inflates the layout and binds the views through
 * initView. Each onResume then posts a request, and its success callback fills the text views and
 * stores the contact number and record id in fields. onClick reads those fields, so both buttons
 * depend on a successful load: before one, the number is null and the id is 0.
 * BaseApplication.isLogin decides whether the full number is kept and whether collecting is
 * allowed.
 */
package com.pelmetro.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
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
import com.pelmetro.beans.FindDistributionCenterListBean;
import com.pelmetro.beans.FindVehicleInsuranceDetailBean;
import com.pelmetro.http.MyClassCallback;
import com.pelmetro.http.MyHttp;
import com.pelmetro.http.MyRequest;
import com.pelmetro.utils.AddFavorites;
import com.pelmetro.utils.Logger.Timber;
import com.pelmetro.utils.WlStringUtils;

public class FindInsuranceFragment extends Fragment implements View.OnClickListener {

    private TextView txtInsuranceName, txtInsuranceName2, txtOrganizationType, txtAreaId, txtCharacteristicServiec, txtNewActivity, txtPerson, txtPersonTel, txtAddress, txtTime;
    private ImageButton imabtnBoda, imabtnCollect;
    private View view;
    /**
     * Record identifier copied from the last successful response; it stays 0 until then and is
     * what the collect button sends.
     */
    private int logisticsId;
    /**
     * Contact number, stored only when a response arrives while logged in. Null means either
     * nothing has loaded yet or the load happened while logged out, and the dial button treats
     * null as a cue to open the login screen.
     */
    private String MobilePhone = null;

    /**
     * Returns a fresh instance with no arguments; all input comes from static state that is read
     * when the data loads.
     */
    public static Fragment getIninstance() {
        return new FindInsuranceFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        view = inflater.inflate(R.layout.fragment_find_insurance, container, false);
        initView();
        // Listeners are set after initView, because the button fields are null until it has run.
        imabtnBoda.setOnClickListener(this);
        imabtnCollect.setOnClickListener(this);
        return view;
    }


    /**
     * Every lookup goes through the inflated view field, so this must run after the inflate in
     * onCreateView.
     */
    public void initView() {
        txtInsuranceName = (TextView) view.findViewById(R.id.txt_insurance_name);
        txtInsuranceName2 = (TextView) view.findViewById(R.id.txt_insurance_name2);
        imabtnCollect = (ImageButton) view.findViewById(R.id.imabtn_collect);
        txtInsuranceName2 = (TextView) view.findViewById(R.id.txt_insurance_name2);
        txtOrganizationType = (TextView) view.findViewById(R.id.txt_OrganizationType);
        txtAreaId = (TextView) view.findViewById(R.id.txt_AreaId);
        txtCharacteristicServiec = (TextView) view.findViewById(R.id.txt_CharacteristicServiec);
        txtNewActivity = (TextView) view.findViewById(R.id.txt_NewActivity);
        txtPerson = (TextView) view.findViewById(R.id.txt_Person);
        txtPersonTel = (TextView) view.findViewById(R.id.txt_PersonTel);
        imabtnBoda = (ImageButton) view.findViewById(R.id.imabtn_boda);
        txtAddress= (TextView) view.findViewById(R.id.txt_Address);
        txtTime= (TextView) view.findViewById(R.id.txt_Time);
    }

    /*
     * 重新加载数据 onResume()起到一个刷新页面的作用
     */
    @Override
    public void onResume() {
        super.onResume();
        // Loading on every resume means that coming back from the login screen refetches the
        // record. The stored number and the collect state then follow the new login status.
        initDate();
    }

    public void initDate() {
        MyRequest request = new MyRequest();
        RequestParams params = new RequestParams();
        // userId is sent with the identifier, and the isCollected flag in the reply is applied to
        // the collect button.
        params.addBodyParameter("userId", String.valueOf(BaseApplication.UserId));
        params.addBodyParameter("identifier", DetailActivity.Identifier);
        request.setUrl("http://api.logistics.example/App/FindVehicleInsuranceDetail");
        request.setRequestParams(params);
        // Only onSuccess does any work, so a failed request leaves the views as they were: blank
        // on a first load, or the previous values on a refresh.
        MyHttp.post(getActivity(), request, new MyClassCallback() {
            @Override
            public void onClassSuccess(Class<?> cls) {

            }

            @Override
            public void onSuccess(String result) {

                Log.d("Find", "返回值：" + result);
                FindVehicleInsuranceDetailBean mFindVehicleInsuranceDetailBean = JSON.parseObject(result, FindVehicleInsuranceDetailBean.class);
                // A null parse result ends the callback before any view or field is touched.
                if (mFindVehicleInsuranceDetailBean == null) return;


                /**
                 * 判断有没有登录
                 */
                if (BaseApplication.isLogin) {
                    // Only this branch stores the number, so after a load while logged out the
                    // dial button opens the login screen instead of dialing.
                    MobilePhone = mFindVehicleInsuranceDetailBean.getPersonTel();
                    txtPersonTel.setText(WlStringUtils.getTel(mFindVehicleInsuranceDetailBean.getPersonTel()));
                } else {
                    // Logged-out users see the number passed through getTelEncrypt rather than
                    // getTel.
                    txtPersonTel.setText(WlStringUtils.getTelEncrypt(mFindVehicleInsuranceDetailBean.getPersonTel()));
                }

                txtCharacteristicServiec.setText(mFindVehicleInsuranceDetailBean.getCharacteristicServiec());
                txtAddress.setText(mFindVehicleInsuranceDetailBean.getAddress());
                txtInsuranceName.setText(mFindVehicleInsuranceDetailBean.getCommonInsurance());
                // Both name views show the same CommonInsurance value.
                txtInsuranceName2.setText(mFindVehicleInsuranceDetailBean.getCommonInsurance());
                txtPerson.setText(mFindVehicleInsuranceDetailBean.getPerson());
                txtTime.setText(mFindVehicleInsuranceDetailBean.getTime());
                txtNewActivity.setText( mFindVehicleInsuranceDetailBean.getNewActivity());
                txtAreaId.setText(mFindVehicleInsuranceDetailBean.getAreaName());
                txtOrganizationType.setText(mFindVehicleInsuranceDetailBean.getOrganizationTypeName());


                logisticsId = mFindVehicleInsuranceDetailBean.getIdentifier();

                /**
                 * 判断有没有收藏
                 */
                AddFavorites.isCollect(mFindVehicleInsuranceDetailBean.getIsCollected(), imabtnCollect);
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
                // Dialing needs a stored number longer than two characters; a number of one or two
                // characters does nothing, and null opens the login screen.
                if (MobilePhone != null) {
                    if (MobilePhone.length() > 2) {
                        // ACTION_DIAL opens the dialer with the number filled in but places no
                        // call, so no call permission is required.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + MobilePhone));
                        getActivity().startActivity(intent);
                    }
                } else {
                    getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                }

                break;
            case R.id.imabtn_collect:
                Timber.d(String.valueOf(logisticsId));
                if (BaseApplication.isLogin) {
                    // The constant 32 is passed as-is, together with the id from the last load and
                    // the button.
                    AddFavorites.Collect(getActivity(), 32, logisticsId, imabtnCollect);
                } else {
                    // The login screen slides in; on return, onResume reloads the record with the
                    // new login state.
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
                break;
        }
    }
}
