/*
 * Feedback entry screen that labels its title and history views and routes clicks from three
 * registered views. Back closes it, history opens the feedback detail screen or login, and the
 * button opens the voice screen.
 */
package com.pelmetro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmetro.base.BaseActivity;
import com.pelmetro.base.BaseApplication;

public class FeedbackActivity extends BaseActivity {
	private TextView title;
	private ImageView back;
	private TextView history;
	private Button btn_find_good_yijian;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_good:
			finish();
			break;
		case R.id.title_add:
			// Guests go to login instead of the history screen.
			if(BaseApplication.isLogin){
				openActivity(FeedBackDetialActivity.class);
			}else{
				openActivity(LoginActivity.class);
			}
			break;
		case R.id.btn_find_good_yijian:
			// Shared column set before launching the voice screen, whose intent carries "Feedback"
			// under key "560".
			BaseApplication.column = 20;
			startActivity(new Intent(FeedbackActivity.this, VoiceActivity.class)
					.putExtra("560", "Feedback"));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		initView();
		initData();
		
		// Listeners are attached after initView, because the fields are null before it; the title
		// view gets none and never reaches onClick.
		back.setOnClickListener(this);
		btn_find_good_yijian.setOnClickListener(this);
		history.setOnClickListener(this);
	}

	@Override
	protected void initView() {
		title = (TextView) findViewById(R.id.title_good);
		history = (TextView) findViewById(R.id.title_add);
		back = (ImageView) findViewById(R.id.back_good);
		btn_find_good_yijian = (Button) findViewById(R.id.btn_find_good_yijian);
	}

	@Override
	protected void initData() {
		title.setText("意见反馈");
		history.setText("历史");
	}
}
