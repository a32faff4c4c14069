/*
 * Shows the basic-information screen titled "基本资料", adds the activity to the application's
 * activity list, and closes it when the back image is tapped.
 */
package com.pelmetro;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmetro.base.BaseActivity;
import com.pelmetro.base.BaseApplication;

public class BasicinfoActivity extends BaseActivity {

	private TextView title;
	private ImageView back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_basicinfo);
		BaseApplication.instance.addActivity(this);
		title = (TextView) findViewById(R.id.title);
		title.setText("基本资料");
		back = (ImageView) findViewById(R.id.back);
		Log.d("dsaf", "adsfdsa");
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});	
	}
	
}
