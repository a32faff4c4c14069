/*
 * Shows the detail record of one equipment listing. It follows the same flow as the distribution
 * center screen: onResume posts the user id and DetailActivity.Identifier, onSuccess parses the
 * reply into a bean and fills the views, and the stored identifier is used when a logged-in user
 * taps the collect button. The listing's image is also loaded asynchronously with Picasso, and the
 * price has a fallback text. A newInstance factory stores two string arguments, which onCreate
 * reads back into mParam1 and mParam2.
 */
package com.pelmetro.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.pelmetro.DetailActivity;
import com.pelmetro.LoginActivity;
import com.pelmetro.R;
import com.pelmetro.base.BaseApplication;
import com.pelmetro.beans.FindDistributionCenterListBean;
import com.pelmetro.beans.GetWlEquipmentDetailBean;
import com.pelmetro.http.MyClassCallback;
import com.pelmetro.http.MyHttp;
import com.pelmetro.http.MyRequest;
import com.pelmetro.utils.AddFavorites;
import com.pelmetro.utils.Logger.Timber;
import com.pelmetro.utils.WlStringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link FindEquipmentFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FindEquipmentFragment extends Fragment implements View.OnClickListener {
    /**
     * Root view set in onCreateView. assignViews resolves every child through it.
     */
    View view;
    private TextView txtNameCHN;
    private ImageView img_sb;
    private TextView txtAreamark2;
    private TextView txtGuige;
    private TextView txtPrice;
    private TextView txtXinghao;
    private TextView txtDz;

    private TextView txtGsgr;
    private TextView txtPerson;
    private TextView txtPersonTel;
    private ImageButton imabtnCollect; // 收藏
    private ImageButton imabtnBoda; // 拨打电话
    private TextView txtCompanyName;
    private TextView txt_SbRegionName;
    private TextView txtReleaseTime1;  // 发布时间

    /**
     * Set from each successful reply. It stays 0 before the first one.
     */
    private int logisticsId;// 收藏用的信息标识
    /**
     * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;


    /**
     * The framework re-creates fragments through this no-argument constructor, so arguments must
     * travel in the Bundle, not in constructor parameters.
     */
    public FindEquipmentFragment() {
        // Required empty public constructor
    }

    private void assignViews() {
        txtNameCHN = (TextView) view.findViewById(R.id.txt_NameCHN);
        img_sb = (ImageView) view.findViewById(R.id.img_sb);
        imabtnCollect = (ImageButton) view.findViewById(R.id.imabtn_collect);
        txtPrice = (TextView) view.findViewById(R.id.txt_Price);
        txtXinghao = (TextView) view.findViewById(R.id.txt_Xinghao);
        txtGuige = (TextView) view.findViewById(R.id.txt_Guige);
        txtAreamark2 = (TextView) view.findViewById(R.id.txt_Areamark2);
        txtGsgr = (TextView) view.findViewById(R.id.txt_gsgr);
        txtPerson = (TextView) view.findViewById(R.id.txt_Person);
        txtPersonTel = (TextView) view.findViewById(R.id.txt_PersonTel);
        imabtnBoda = (ImageButton) view.findViewById(R.id.imabtn_boda);
        txtCompanyName = (TextView) view.findViewById(R.id.txt_CompanyName);
        txtDz = (TextView) view.findViewById(R.id.txt_dz);
        txt_SbRegionName = (TextView) view.findViewById(R.id.txt_SbRegionName);
        txtReleaseTime1 = (TextView) view.findViewById(R.id.txt_ReleaseTime1);
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FindEquipmentFragment.
     */
    public static FindEquipmentFragment newInstance(String param1, String param2) {
        FindEquipmentFragment fragment = new FindEquipmentFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // Arguments set here are restored by the framework when it re-creates the fragment, so
        // onCreate can still read them.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was built with the bare constructor instead of
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_find_equipment, container, false);
        // Must come before the listener calls below, which would otherwise act on null buttons.
        assignViews();
        // 电话拨打
        imabtnBoda.setOnClickListener(this);
        // 收藏
        imabtnCollect.setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from the login screen refreshes the collected
        // flag.
        initData();
    }

    /**
     * 查找详情
     */
    private void initData() {
        MyRequest myRequest = new MyRequest();
        RequestParams params = new RequestParams();
        params.addBodyParameter("userId", String.valueOf(BaseApplication.UserId));
        params.addBodyParameter("identifier", DetailActivity.Identifier);
        myRequest.setUrl("http://ykapp.560315.com/Find/GetWlEquipmentDetail");
        myRequest.setRequestParams(params);
        MyHttp.post(getActivity(), myRequest, new MyClassCallback() {
            @Override
            public void onSuccess(String s) {
                // If parsing yields no bean, the views and logisticsId are left unchanged.
                GetWlEquipmentDetailBean detailBean = JSON.parseObject(s, GetWlEquipmentDetailBean.class);
                if (detailBean == null) return;
                txtAreamark2.setText(detailBean.getAreamark2()); // 地区
                txtGuige.setText(detailBean.getGuige());
                detailBean.getDescription();
                txtPersonTel.setText(WlStringUtils.isQuanxian(detailBean.getPersonTel()));
                // A missing price shows "电议". Otherwise the value is shown as text, so a price of
                // 1500 appears as "1500".
                if(detailBean.getPrice()!=null){
                    txtPrice.setText(String.valueOf(detailBean.getPrice()));
                }else {
                    txtPrice.setText("电议");
                }
                txtNameCHN.setText(detailBean.getNameCHN());
                txtReleaseTime1.setText(detailBean.getReleaseTime1());
                txtPerson.setText(detailBean.getPerson());
                txtCompanyName.setText(detailBean.getCompanyName());
                txt_SbRegionName.setText(detailBean.getSbRegionName());
                txt_SbRegionName.setText(detailBean.getSbRegionName());
                txtXinghao.setText(detailBean.getXinghao());
                // The company line shows the company name, the same value as txtCompanyName.
                txtGsgr.setText(detailBean.getCompanyName());
                // Kept for onClick, which sends it with the favorite request.
                logisticsId = detailBean.getIdentifier();
                // AddFavorites.isCollect sets the collect button's look from the server's flag.
                AddFavorites.isCollect(Boolean.valueOf(detailBean.getIsCollected()), imabtnCollect);

                // URLEncoder.encode with a charset name declares UnsupportedEncodingException, so
                // the call must be wrapped.
                try {
                    // With no image name, img_sb keeps whatever the layout gave it.
                    if (detailBean.getImages1() != null) {
                        // The stored file name is URL-encoded so that non-ASCII characters and
                        // spaces can go into the path after the fixed image folder.
                        String url = "http://www.560417.com/Content/Web/images/Wlshebei/" + URLEncoder.encode(detailBean.getImages1(), "UTF-8");
                        // Picasso loads in the background and fills img_sb when the download
                        // completes, showing the placeholder until then.
                        Picasso.with(getActivity()).load(url).placeholder(R.drawable.image_ceshi).placeholder(R.drawable.nopic).into(img_sb);

                        Timber.d(url + "呵呵呵你大爷");
                    }
                } catch (UnsupportedEncodingException e) {
                    // On an encoding failure the trace is printed and no image is requested. The
                    // text fields above are already filled.
                    e.printStackTrace();
                }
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
            // The phone text view filled in onSuccess is what tlakTel receives.
            WlStringUtils.tlakTel(getActivity(), txtPersonTel);// 执行拨打电话

        } else if (v.getId() == R.id.imabtn_collect) { // 执行收藏
            // Guests are sent to the login screen instead of collecting.
            if (BaseApplication.isLogin) {
                // Sends type code 35 with the stored id. Unlike the distribution center screen, no
                // reload follows, so the button is left as AddFavorites.Collect sets it.
                AddFavorites.Collect(getActivity(), 35, logisticsId, imabtnCollect);

            } else {
                startActivity(new Intent(getActivity(), LoginActivity.class));
                getActivity().overridePendingTransition(R.anim.push_left_in,
                        R.anim.push_left_out);
            }
        }
    }
}
