package com.pelmetro.base;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

/**
 * Base of the tab fragments of the support pagers: keeps the application context for initData().
 */
public class BaseFragment extends Fragment implements AdapterView.OnItemClickListener {

    protected Context mAppConext;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Keeps the application context, which outlives the activity. It stays null until the
        // fragment is attached.
        mAppConext = activity.getApplicationContext();
    }

    protected void initView() {
    }

    protected void initData() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
