/*
 * Shows one insurance product's details, fetched again each time the fragment resumes, with dial
 * and favourite buttons. onCreateView inflates the layout and binds the views through assignViews.
 * onResume posts the user id and the static DetailActivity.Identifier to the insurance-detail
 * endpoint. The reply fills the views and saves the product identifier in logisticsId, which the
 * favourite button later sends. Both buttons use this fragment as their listener, and onClick
 * tells them apart by view id.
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
import com.pelmetro.beans.FindDistributionCenterListBean;
import com.pelmetro.beans.SuranceDetail;
import com.pelmetro.http.MyClassCallback;
import com.pelmetro.http.MyHttp;
import com.pelmetro.http.MyRequest;
import com.pelmetro.utils.AddFavorites;
import com.pelmetro.utils.WlStringUtils;

public class FindYunInsuranceFragment extends Fragment implements View.OnClickListener {

	private TextView txtProductName;
	private TextView txtCountyId;
	private ImageButton imabtnCollect;
	private TextView txtFinanceType;
	private TextView txtTheFinanceType;
	private TextView txtPerson;
	private TextView txtAddress1;
	private TextView txtNewActivity;
	private TextView txtPersonTel;
	private ImageButton imabtnBoda;
	private TextView txtAddress;
	private TextView txtTime;
	/**
	 * This is 0 until the first reply arrives; it is the id the favourite button sends.
	 */
	private int      logisticsId;
	View view;

	private void assignViews() {
		txtProductName = (TextView) view.findViewById(R.id.txt_ProductName);
		txtCountyId = (TextView) view.findViewById(R.id.txt_CountyId);
		imabtnCollect = (ImageButton) view.findViewById(R.id.imabtn_collect);
		txtFinanceType = (TextView)view.findViewById(R.id.txt_FinanceType);
		txtTheFinanceType = (TextView)view.findViewById(R.id.txt_TheFinanceType);
		txtPerson = (TextView) view.findViewById(R.id.txt_Person);
		txtAddress1 = (TextView) view.findViewById(R.id.txt_Address1);
		txtNewActivity = (TextView) view.findViewById(R.id.txt_NewActivity);
		txtPersonTel = (TextView) view.findViewById(R.id.txt_PersonTel);
		imabtnBoda = (ImageButton) view.findViewById(R.id.imabtn_boda);
		txtAddress = (TextView) view.findViewById(R.id.txt_Address);
		txtTime = (TextView) view.findViewById(R.id.txt_Time);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		view = inflater.inflate(R.layout.fragment_find_yun_insurance, container,false);
		// assignViews must run first because the next two lines dereference the buttons it finds.
		assignViews();
		imabtnBoda.setOnClickListener(this);
		imabtnCollect.setOnClickListener(this);
		return view;

	}

	@Override
	public void onResume() {
		super.onResume();
		// The request repeats on every resume, so after returning from login the details and
		// favourite icon are refreshed.
		initDate();
	}

	private void initDate() {
		MyRequest myRequest = new MyRequest();
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", String.valueOf(BaseApplication.UserId));
		params.addBodyParameter("identifier", DetailActivity.Identifier);
		myRequest.setUrl("http://app.example/Find/SuranceDetail");
		myRequest.setRequestParams(params);
		MyHttp.post(getActivity(), myRequest, new MyClassCallback() {
			@Override
			public void onSuccess(String s) {
				Log.d("Find","返回值："+s);
				// An empty reply parses to null and leaves the views as they are. The view writes do
				// not check that the fragment is still attached.
				SuranceDetail suranceDetail = JSON.parseObject(s, SuranceDetail.class);
				if (suranceDetail == null) return;
				txtTime.setText(suranceDetail.getTime());

				txtPerson.setText(suranceDetail.getPerson());
				txtProductName.setText(suranceDetail.getProductName());

				txtAddress.setText(suranceDetail.getAddress());
				// The same address is written to two views.
				txtAddress1.setText(suranceDetail.getAddress());

				txtNewActivity.setText(suranceDetail.getNewActivity());
				// The dial button later passes this TextView to tlakTel, so whatever isQuanxian
				// returns here is what dialling works from.
				txtPersonTel.setText(WlStringUtils.isQuanxian(suranceDetail.getPersonTel()));
				// String.valueOf turns a null region or type name into the text "null". The plain
				// setText calls above show an empty view for null.
				txtCountyId.setText(String.valueOf(suranceDetail.getLFRegionName()));
				txtTheFinanceType.setText(String.valueOf(suranceDetail.getTheFinanceTypeName()));
				// txtFinanceType receives the product name, the same text as txtProductName.
				txtFinanceType.setText(String.valueOf(suranceDetail.getProductName()));

				logisticsId = suranceDetail.getIdentifier();
				// Only "true" in any letter case gives the collected state; null or any other text
				// shows not collected.
				AddFavorites.isCollect(Boolean.valueOf(suranceDetail.getIsCollected()),imabtnCollect);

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
	public void onClick(View v)
	{
		if(v.getId() == R.id.imabtn_boda){
			WlStringUtils.tlakTel(getActivity(),txtPersonTel);
		}else if(v.getId() == R.id.imabtn_collect){
			if(BaseApplication.isLogin){
				// This needs a login first; 36 is the first int passed to Collect here.
				AddFavorites.Collect(getActivity(), 36, logisticsId,imabtnCollect);
			}else {
				// When the user returns from login, onResume re-requests the detail.
				startActivity(new Intent(getActivity(), LoginActivity.class));
				getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		}
	}


}
