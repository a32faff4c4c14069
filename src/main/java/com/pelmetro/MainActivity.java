/*
 * Launcher activity that switches three home tabs inside main_content through the FragmentManager.
 * Each tab's fragment is created on its first show and tagged "tab" plus its index. After that,
 * tabs are hidden and shown instead of replaced, so each fragment keeps its state. After the
 * activity is recreated, onCreate finds the fragments by tag and resumes the one that was visible.
 * Activity results are forwarded to the current tab.
 */
package com.pelmetro;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmetro.base.BaseApplication;
import com.pelmetro.beans.UpWuliuEvent;
import com.pelmetro.fragment.MainFragment;
import com.pelmetro.fragment.MineFragment;
import com.pelmetro.fragment.WuliuquanFragment;

import de.greenrobot.event.EventBus;

/**
 * The launcher: hosts the three home tabs 首页, 物流圈 and 我的.
 */
public class MainActivity extends Activity implements View.OnClickListener {

    /**
     * tabIds, tabs and the tags share one index: 0 is home, 1 is 物流圈, 2 is mine.
     */
    private final int[] tabIds = {R.id.tab_home, R.id.tab_circle, R.id.tab_mine};
    private final Fragment[] tabs = new Fragment[3];
    /**
     * Stays -1 until the first showTab, so the equality check there cannot skip that first call.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        BaseApplication.instance.addActivity(this);
        for (int id : tabIds) {
            findViewById(id).setOnClickListener(this);
        }
        // Defaults to the home tab. After recreation, the last restored fragment that is not
        // hidden wins.
        int shown = 0;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i] = getFragmentManager().findFragmentByTag("tab" + i);
            if (tabs[i] != null && !tabs[i].isHidden()) {
                shown = i;
            }
        }
        showTab(shown);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabIds.length; i++) {
            if (tabIds[i] == v.getId()) {
                showTab(i);
            }
        }
    }

    private void showTab(int index) {
        // Tapping the tab already shown does nothing, so the fragment is not re-added and the
        // event is not posted again.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            if (i != index && tabs[i] != null) {
                transaction.hide(tabs[i]);
            }
        }
        // On its first visit a tab's fragment is added with its tag. Later visits only show it.
        if (tabs[index] == null) {
            tabs[index] = createTab(index);
            transaction.add(R.id.main_content, tabs[index], "tab" + index);
        } else {
            transaction.show(tabs[index]);
        }
        transaction.commit();
        // Runs the transaction at once instead of on the next main-loop pass, so the fragment is
        // attached before the selection update and the event below.
        getFragmentManager().executePendingTransactions();
        for (int i = 0; i < tabIds.length; i++) {
            findViewById(tabIds[i]).setSelected(i == index);
        }
        current = index;
        // Every switch to tab 1 posts an UpWuliuEvent on the default EventBus.
        if (index == 1) {
            EventBus.getDefault().post(new UpWuliuEvent());
        }
    }

    private Fragment createTab(int index) {
        switch (index) {
            case 0:
                return new MainFragment();
            case 1: return new WuliuquanFragment();
            case 2: return new MineFragment();
            default:
                return LabelFragment.of(((TextView) findViewById(tabIds[index])).getText());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // showTab fills tabs[index] before it sets current, so tabs[current] is non-null whenever
        // current is 0 or more.
        if (current >= 0) {
            tabs[current].onActivityResult(requestCode, resultCode, data);
        }
    }

    /** A tab whose screen has not joined the build: it shows its label. */
    public static class LabelFragment extends Fragment {
        static LabelFragment of(CharSequence label) {
            LabelFragment f = new LabelFragment();
            Bundle b = new Bundle();
            b.putCharSequence("label", label);
            f.setArguments(b);
            return f;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView t = new TextView(getActivity());
            t.setGravity(Gravity.CENTER);
            t.setText(getArguments().getCharSequence("label"));
            return t;
        }
    }
}
