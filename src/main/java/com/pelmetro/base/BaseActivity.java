package com.pelmetro.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmetro.R;
import com.pelmetro.adapter.CommonAdapter;

/**
 * Base of the app's screens: binds the title bar (R.id.title, R.id.back, R.id.rela_title) after the
 * subclass sets its content view and calls initView(), closes the screen on back, and opens others.
 */
public class BaseActivity extends FragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    protected TextView txt_title;
    protected ImageView img_back;
    protected RelativeLayout rela_title;
    /** Rows asked for by the lists that grow their page: 10, then 10 more on each pull up. */
    protected int pageSize = 10;

    /**
     * Call after setContentView. Views absent from the layout stay null; only the back button is
     * null-checked, so a layout without R.id.title fails at the first txt_title use.
     */
    protected void initView() {
        txt_title = (TextView) findViewById(R.id.title);
        img_back = (ImageView) findViewById(R.id.back);
        rela_title = (RelativeLayout) findViewById(R.id.rela_title);
        if (img_back != null) {
            img_back.setOnClickListener(this);
        }
    }

    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        // Subclasses that override onClick pass other ids to super so the back button still closes
        // the screen.
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    protected void openActivity(Class<?> c) {
        openActivity(c, null);
    }

    protected void openActivity(Class<?> c, Bundle b) {
        Intent intent = new Intent(this, c);
        if (b != null) {
            intent.putExtras(b);
        }
        startActivity(intent);
    }

    /**
     * Same as openActivity(c, b).
     */
    protected void openActiviadfty(Class<?> c, Bundle b) {
        openActivity(c, b);
    }

    public CommonAdapter<?> getAdapter(Context context, String url) {
        // Returns null here; screens that need an adapter override it.
        return null;
    }
}
