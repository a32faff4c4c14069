/*
 * Shows the expert-search screen as swipeable pages with linked tabs. The pages come from
 * TabLayoutFragmentPagerAdapter through the support fragment manager.
 */
package com.pelmetro;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.pelmetro.adapter.TabLayoutFragmentPagerAdapter;
import com.pelmetro.base.BaseActivity;

/**
 * 查找专家
 */
public class FindExpertActivity extends BaseActivity {

    ViewPager pager_content;

    TabLayout tabl_sliding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_expert);
        // initView must run before initData, which uses the pager and the tab layout.
        initView();
        initData();

    }

    @Override
    protected void initView() {
        super.initView();
        pager_content = (ViewPager) findViewById(R.id.pager_content);
        tabl_sliding = (TabLayout) findViewById(R.id.sliding);
    }

    @Override
    protected void initData() {
        super.initData();
        txt_title.setText(R.string.expert);
        pager_content.setAdapter(new TabLayoutFragmentPagerAdapter(
                getSupportFragmentManager(),
                FindExpertActivity.this)
        );
        // Runs after the adapter is set, so the tabs are built from the adapter's pages and stay
        // in sync with swipes.
        tabl_sliding.setupWithViewPager(pager_content);
    }

    @Override
    protected void openActiviadfty(Class<?> pClass, Bundle pBundle) {
        super.openActiviadfty(pClass, pBundle);
    }
}
