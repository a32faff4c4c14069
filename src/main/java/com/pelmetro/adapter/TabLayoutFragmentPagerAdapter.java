/*
 * Feeds a fixed two-page ViewPager. Position 0 builds ExpertonlineFragment titled 专家在线, and any
 * other position builds ExchengeFragment titled 交流信息.
 */
package com.pelmetro.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pelmetro.fragment.ExchengeFragment;
import com.pelmetro.fragment.ExpertonlineFragment;

public class TabLayoutFragmentPagerAdapter extends FragmentPagerAdapter {
    final int PAGE_COUNT = 2;
    private Context mContext;

    public TabLayoutFragmentPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Every position other than 0 falls to the second page, so getItem and getPageTitle agree
        // only because getCount returns 2.
        if (position==0 ) {
            return ExpertonlineFragment.newInstance();
        }else
            return ExchengeFragment.newInstance();
    }

    @Override
    public int getCount() {

        return PAGE_COUNT;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position==0 ?"专家在线":"交流信息";
    }

}
