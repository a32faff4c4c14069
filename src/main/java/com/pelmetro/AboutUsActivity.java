/*
 * Static about page: it loads its layout, runs the shared title setup from BaseActivity, then
 * titles the page "关于我们".
 */
package com.pelmetro;

import android.os.Bundle;

import com.pelmetro.base.BaseActivity;

/**
 * 关于我们：静态介绍页
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        txt_title.setText("关于我们");
    }
}
