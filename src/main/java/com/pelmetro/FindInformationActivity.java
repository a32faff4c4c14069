/*
 * A menu of six logistics news categories. Tapping a row records the category's number in the
 * static state field, opens the list screen with that category's name as the keywords extra, and
 * then applies a slide-left transition. The back image simply finishes the activity.
 */
package com.pelmetro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmetro.base.BaseActivity;
import com.pelmetro.base.BaseApplication;

public class FindInformationActivity extends BaseActivity implements View.OnClickListener{
	private ImageView back;
	private TextView title;
	private LinearLayout zhaozixun1,zhaozixun2,zhaozixun3,zhaozixun4,zhaozixun5,zhaozixun6;
	/**
	 * Public and static, so the number of the last tapped row, from 1 to 6, stays readable from
	 * other classes after this screen is gone.
	 */
	public static int state;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_findinformation);
		// Registers this screen with the application instance, as the details screen also does.
		BaseApplication.instance.addActivity(FindInformationActivity.this);
		title = (TextView) findViewById(R.id.title);
		title.setText("找资讯");
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		zhaozixun1 = (LinearLayout) findViewById(R.id.zhaozixun1);
		zhaozixun2 = (LinearLayout) findViewById(R.id.zhaozixun2);
		zhaozixun3 = (LinearLayout) findViewById(R.id.zhaozixun3);
		zhaozixun4 = (LinearLayout) findViewById(R.id.zhaozixun4);
		zhaozixun5 = (LinearLayout) findViewById(R.id.zhaozixun5);
		zhaozixun6 = (LinearLayout) findViewById(R.id.zhaozixun6);

		zhaozixun1.setOnClickListener(this);
		zhaozixun2.setOnClickListener(this);
		zhaozixun3.setOnClickListener(this);
		zhaozixun4.setOnClickListener(this);
		zhaozixun5.setOnClickListener(this);
		zhaozixun6.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
		case R.id.zhaozixun1:
            // Each row pairs a fixed number with a fixed keywords string. Rows one to six set
            // state 1 to 6 in order.
            state=1;
			startActivity(new Intent(FindInformationActivity.this,FindInformationListActivity.class).putExtra("keywords", "企业物流资讯"));
			break;
		case R.id.zhaozixun2:
			state=2;
			startActivity(new Intent(FindInformationActivity.this,FindInformationListActivity.class).putExtra("keywords", "行业物流资讯"));
			break;
		case R.id.zhaozixun3:
			state=3;
			startActivity(new Intent(FindInformationActivity.this,FindInformationListActivity.class).putExtra("keywords", "社会物流资讯"));
			break;
		case R.id.zhaozixun4:
			state=4;
			startActivity(new Intent(FindInformationActivity.this,FindInformationListActivity.class).putExtra("keywords", "物流信息化"));
			break;
		case R.id.zhaozixun5:
			state=5;
			startActivity(new Intent(FindInformationActivity.this,FindInformationListActivity.class).putExtra("keywords", "物流自动化"));
			break;
		case R.id.zhaozixun6:
			state=6;
			startActivity(new Intent(FindInformationActivity.this,FindInformationListActivity.class).putExtra("keywords", "物流新技术"));
			break;
		default:break;

		}
		// Called after startActivity, so the slide animation applies to opening the list screen.
		// It runs for every handled tap.
		overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
	}


}
