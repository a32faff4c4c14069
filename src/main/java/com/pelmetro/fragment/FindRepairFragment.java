/*
 * Shows one maintenance listing's details, fetched again each time the fragment resumes.
 * onCreateView inflates the layout, binds the widgets and wires the dial and favourite buttons.
 * onResume then posts the current user id and the static DetailActivity.Identifier to the detail
 * endpoint. The success callback fills the views and stores the listing's identifier in
 * logisticsId, which the favourite button sends later. A tap on that button before the first reply
 * arrives therefore sends 0, the int default.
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
import com.pelmetro.beans.FindMaintenanceDetailBean;
import com.pelmetro.http.MyClassCallback;
import com.pelmetro.http.MyHttp;
import com.pelmetro.http.MyRequest;
import com.pelmetro.utils.AddFavorites;
import com.pelmetro.utils.Logger.Timber;
import com.pelmetro.utils.WlStringUtils;

public class FindRepairFragment extends Fragment implements View.OnClickListener{

	private TextView txtCompanyName,txt_gsgr;
	private TextView txtCompanyAddress;
	private ImageButton imabtnCollect;
	private TextView txtServicetype;
	private ImageButton imabtnBoda;
	private TextView txtGsgr;
	private TextView txtPersonTel;
	private TextView  txtPerson;
	private TextView txtCountyId;
	private TextView txtMainproduction;
	private TextView txtNewActivity;
	private TextView txtReleaseTime;
	/**
	 * Listing id from the last successful reply; it is 0 until then and is the id passed to
	 * AddFavorites.Collect.
	 */
	private int         logisticsId;
	View view;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		view = inflater.inflate(R.layout.fragment_find_repair, container,false);
		// initView must run before the two listener registrations, which dereference the buttons
		// it looks up.
		initView();
		imabtnBoda.setOnClickListener(this);
		imabtnCollect.setOnClickListener(this);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// This runs on every resume, not just the first, so coming back from the login screen
		// re-requests the detail and refreshes the favourite icon.
		initData();
	}

	/**
	 * Each lookup assumes the layout defines that id; findViewById returns null otherwise, and the
	 * first setText or setOnClickListener on it would throw.
	 */
	private void initView() {
		txtCompanyName = (TextView) view.findViewById(R.id.txt_CompanyName);
		txt_gsgr = (TextView) view.findViewById(R.id.txt_gsgr);
		imabtnCollect = (ImageButton) view.findViewById(R.id.imabtn_collect);
		txtServicetype = (TextView) view.findViewById(R.id.txt_Servicetype);
		txtMainproduction = (TextView) view.findViewById(R.id.txt_Mainproduction);
		txtCountyId = (TextView) view.findViewById(R.id.txt_CountyId);
		txtNewActivity = (TextView) view.findViewById(R.id.txt_NewActivity);
		txtGsgr = (TextView) view.findViewById(R.id.txt_gsgr);
		txtPerson = (TextView) view.findViewById(R.id.txt_Person);
		txtPersonTel = (TextView) view.findViewById(R.id.txt_PersonTel);
		imabtnBoda = (ImageButton) view.findViewById(R.id.imabtn_boda);
		txtCompanyAddress = (TextView) view.findViewById(R.id.txt_CompanyAddress);
		txtReleaseTime = (TextView) view.findViewById(R.id.txt_ReleaseTime);

	}

	private void initData() {
		MyRequest myRequest = new MyRequest();
		RequestParams params = new RequestParams();
		// Both values are read from static fields when the request is built, so they reflect
		// whichever user and listing are current at resume time.
		params.addBodyParameter("userId", String.valueOf(BaseApplication.UserId));
		params.addBodyParameter("identifier", DetailActivity.Identifier);
		myRequest.setUrl("http://app.example/App/FindMaintenanceDetail");
		myRequest.setRequestParams(params);
		// The callback writes to views with no check that the fragment is still attached; an empty
		// response body makes the bean null and leaves the views as they are.
		MyHttp.post(getActivity(), myRequest, new MyClassCallback() {
			@Override
			public void onSuccess(String s) {
				FindMaintenanceDetailBean findMaintenanceDetailBean = JSON.parseObject(s, FindMaintenanceDetailBean.class);
				if (findMaintenanceDetailBean == null) return;
				txtServicetype.setText(String.valueOf(findMaintenanceDetailBean.getServicetype()));
				txtCompanyName.setText(findMaintenanceDetailBean.getCompanyName());
				// The company name is written to two views, txtCompanyName and txt_gsgr.
				txt_gsgr.setText(findMaintenanceDetailBean.getCompanyName());
				txtMainproduction.setText(findMaintenanceDetailBean.getMainproduction());
				txtCompanyAddress.setText(findMaintenanceDetailBean.getCompanyAddress());
				txtCountyId.setText(findMaintenanceDetailBean.getCountyName());
				// The dial button later passes this TextView to tlakTel, so whatever isQuanxian
				// returns here is what the dial action works from.
				txtPersonTel.setText(WlStringUtils.isQuanxian(findMaintenanceDetailBean.getPersonTel()));
				txtPerson.setText(findMaintenanceDetailBean.getPerson());
				txtNewActivity.setText(findMaintenanceDetailBean.getNewActivity());
				txtReleaseTime.setText(findMaintenanceDetailBean.getReleaseTime());

				logisticsId = findMaintenanceDetailBean.getIdentifier();
				// Boolean.valueOf(String) is true only for "true" in any letter case; null or
				// other text such as "1" gives false and shows the not-collected state.
				AddFavorites.isCollect(Boolean.valueOf(findMaintenanceDetailBean.getIsCollected()),imabtnCollect);
				Timber.d(findMaintenanceDetailBean.getIsCollected());

			}

			@Override
			public void onClassSuccess(Class<?> list) {

			}

			@Override
			public void onFail(HttpException error) {

			}

			@Override
			public void onPress(long onLoading, Boolean isUploading) {

			}
		},FindDistributionCenterListBean.class);

	}

	@Override
	public void onClick(View v) {
		// One listener serves both buttons, so the clicked view's id picks the branch.
		if(v.getId() == R.id.imabtn_boda){
			WlStringUtils.tlakTel(getActivity(),txtPersonTel);
		}else if(v.getId() == R.id.imabtn_collect){
			if(BaseApplication.isLogin){
				// This requires a login first; 33 is the first int passed to Collect here, where
				// the storage and insurance fragments pass 2 and 36.
				AddFavorites.Collect(getActivity(), 33, logisticsId,imabtnCollect);
			}else {
				// overridePendingTransition must come right after startActivity to apply the slide
				// animation to that launch; on return, onResume fetches the detail again.
				startActivity(new Intent(getActivity(), LoginActivity.class));
				getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		}
	}
}
