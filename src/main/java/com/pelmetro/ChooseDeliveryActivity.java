/*
 * Lists courier company names from ExpressCompany.getExpressCompanyse() under a header row that
 * cannot be tapped, and returns the tapped company to the screen that opened it. The caller sets
 * the static FROM to its own name before starting this activity, and FROM picks which result keys
 * and code are sent back. datas holds the company beans and datalist holds their names in the same
 * order, so after allowing for the header, one row position maps to both.
 */
package com.pelmetro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmetro.adapter.CommonAdapter;
import com.pelmetro.base.BaseApplication;
import com.pelmetro.beans.ExpressCompany;
import com.pelmetro.beans.ExpressCompany2;
import com.pelmetro.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ChooseDeliveryActivity extends Activity {
	private int kuaidiTypeId;
	private String kuaidiName;
	private ListView lv;
	private CommonAdapter adapter;
	/**
	 * Static, so it keeps its value across instances until some caller reassigns it; onItemClick
	 * compares it against the two caller names.
	 */
	public static String FROM;
	private List<ExpressCompany2> datas = new ArrayList<ExpressCompany2>();
	private List<String> datalist = new ArrayList<String>();//存放快递公司名称
	private TextView head;
	/**
	 * Result code sent only to the MapFindDeliverActivity caller; the FindDeliveryActivity caller
	 * gets RESULT_OK instead.
	 */
	private int KuaidiRequest = 110;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_delivery);
		BaseApplication.instance.addActivity(this);
		lv = (ListView) findViewById(R.id.lv_choose_delivery);
		datas = ExpressCompany.getExpressCompanyse();
		//遍历
		for(int i = 0;i<datas.size();i++){
			kuaidiTypeId = datas.get(i).getExpressCompanyType();
			kuaidiName = datas.get(i).getExpressCompanyName();
			// Names are appended in datas order, so index i in datalist always matches index i in
			// datas.
			datalist.add(datas.get(i).getExpressCompanyName());
		}
		
		adapter = new CommonAdapter<String>(ChooseDeliveryActivity.this, datalist,
				R.layout.adapter_place_tanchuang) {

			@Override
			public void convert(ViewHolder helper, String item) {
				TextView textView = helper.getView(R.id.tv_tanchuang_place);
				textView.setText(item);
			}

		};
		View view = View.inflate(this, R.layout.list_head_type, null);
		head = (TextView) view.findViewById(R.id.tv_choose);
		head.setText("请选择快递公司");
		// Passing false makes the header row ignore taps, but it still occupies list position 0,
		// so company rows start at position 1.
		lv.addHeaderView(view, null, false);
		lv.setAdapter(adapter);

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(FROM == "FindDeliveryActivity"){
					Intent intent = new Intent(ChooseDeliveryActivity.this, FindDeliveryActivity.class);
					// position-1 removes the header offset: tapping the first company gives
					// position 1, which reads datas.get(0). For this caller the type id is sent as
					// a String.
					intent.putExtra("expressCompany",datas.get(position-1).getExpressCompanyType()+"");
					intent.putExtra("name",datas.get(position-1).getExpressCompanyName());
					setResult(RESULT_OK, intent);
				}
				if(FROM == "MapFindDeliverActivity"){
					Intent intent = new Intent(ChooseDeliveryActivity.this, MapFindDeliverActivity.class);
					Bundle b=new Bundle();
					// This caller gets the id as an int and the name through a Bundle, under
					// result code 110.
					b.putInt("id",datas.get(position-1).getExpressCompanyType());
					b.putString("name", datas.get(position-1).getExpressCompanyName());
					intent.putExtras(b);
					setResult(KuaidiRequest, intent);
				}

				// If FROM matches neither name, no result is set here, so the caller receives the
				// default canceled result.
				finish();
				
				
			}
		});

	}
}
