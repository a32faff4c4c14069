/*
 * Shows the car types returned by CarType.getCarType() as a list with one name per row, and on a
 * tap hands the chosen type back to the screen that opened it, then closes. onCreate builds the
 * adapter from carTypes, and the click listener reads that same list by row position. The list
 * that is shown and the list that is indexed must therefore stay the same object, in the same
 * order.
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
import com.pelmetro.beans.CarType;
import com.pelmetro.beans.CarType2;
import com.pelmetro.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ChooseCarTypeActivity extends Activity {
	private ListView lv_choose_car;
	private TextView tv_choose_type;
	private CommonAdapter<CarType2> adapter;
	/**
	 * Replaced in onCreate by the list from CarType.getCarType(), and that list then backs both
	 * the adapter and the click lookups.
	 */
	private List<CarType2> carTypes = new ArrayList<CarType2>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_car_type);
		tv_choose_type = (TextView) findViewById(R.id.tv_choose_type);
		lv_choose_car = (ListView) findViewById(R.id.lv_choose_car);
		carTypes = CarType.getCarType();
		adapter = new CommonAdapter<CarType2>(ChooseCarTypeActivity.this, carTypes,
				R.layout.adapter_place_tanchuang) {

			@Override
			public void convert(ViewHolder helper, CarType2 item) {
				TextView textView = helper.getView(R.id.tv_tanchuang_place);
				textView.setText(item.getTypeName());
			}

		};
		lv_choose_car.setAdapter(adapter);

		lv_choose_car.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(ChooseCarTypeActivity.this, AddCarInfoActivity.class);
				Bundle b = new Bundle();
				// The tapped row's display name goes under "car" and its numeric value under "id";
				// the calling screen reads these keys from the returned Intent.
				b.putString("car", carTypes.get(position).getTypeName());
				b.putInt("id", carTypes.get(position).getTypeValue());
				intent.putExtras(b);
				// Result code 4 is what the caller's onActivityResult sees; the target class set
				// on the Intent does not decide where the result is delivered.
				setResult(4, intent);
				finish();

			}
		});

	}
}
