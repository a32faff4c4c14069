/*
 * Lists finance product names from JinRongCP.getJinRongCPs() and returns the tapped product's name
 * and type to the calling screen. The caller sets the static TYPE to its own name before starting
 * this activity, and onItemClick uses TYPE to choose the Intent's target class. The list has no
 * header row, so a row position indexes datas directly.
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
import com.pelmetro.beans.JinRongCP;
import com.pelmetro.beans.JinRongCP2;
import com.pelmetro.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ChooseFinanceTypeActivity extends Activity {
	private ListView lv_finance;
	private CommonAdapter adapter;
	private List<JinRongCP2> datas = new ArrayList<JinRongCP2>();
	/**
	 * Static and null until a caller assigns it; it keeps the last assigned value across
	 * instances.
	 */
	public static String TYPE = null ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_finance_type);
		lv_finance = (ListView) findViewById(R.id.lv_finance);
		datas = JinRongCP.getJinRongCPs();
		System.out.println("@@@@@@@@@@@datas"+datas);
		adapter = new CommonAdapter<JinRongCP2>(this, datas, R.layout.adapter_place_tanchuang) {

			@Override
			public void convert(ViewHolder helper, JinRongCP2 item) {
				TextView textView = helper.getView(R.id.tv_tanchuang_place);
				textView.setText(item.getJinRongCPName());
			}

		};
		lv_finance.setAdapter(adapter);

		lv_finance.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = null;
				
				if(TYPE == "FindFinanceActivity" ){
					intent = new Intent(ChooseFinanceTypeActivity.this,FindFinanceActivity.class);
				}else if(TYPE == "MapFindFinancialActivity"){
					intent = new Intent(ChooseFinanceTypeActivity.this,MapFindFinancialActivity.class);
				}
				
				Bundle b=new Bundle();
				// Both callers get the product name under "fintype" and its type number under
				// "finid".
				b.putString("fintype",datas.get(position).getJinRongCPName());
				b.putInt("finid",datas.get(position).getJinRongCPType());
				intent.putExtras(b);
				// Both callers get result code 3; the chosen target class only sets the Intent's
				// component.
				setResult(3, intent);
				finish();
			}
		});

	}
}
