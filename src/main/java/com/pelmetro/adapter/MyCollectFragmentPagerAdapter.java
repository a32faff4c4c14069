/*
 * Supplies a ViewPager with one fragment per title in the given list. The page count is the list
 * size, each page title is its list entry, and that entry also picks the fragment class and is
 * passed as both newInstance arguments.
 */
package com.pelmetro.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pelmetro.fragment.DoubleMyCollectFragment;
import com.pelmetro.fragment.MyCollectFragment;

import java.util.List;

public class MyCollectFragmentPagerAdapter extends FragmentPagerAdapter {
    final int PAGE_COUNT = 2;
    private Context mContext;
    private List<String> mListStr;

    public MyCollectFragmentPagerAdapter(FragmentManager fm, Context context, List<String> listStr) {
        super(fm);
        mContext = context;
        this.mListStr = listStr;
    }

    @Override
    public Fragment getItem(int position) {

        // Only the exact title 找设备 gets DoubleMyCollectFragment; every other title gets
        // MyCollectFragment.
        if("找设备".equals(mListStr.get(position))){
            return DoubleMyCollectFragment.newInstance(mListStr.get(position), mListStr.get(position));
        }else {
            return MyCollectFragment.newInstance(mListStr.get(position), mListStr.get(position));
        }
    }

    @Override
    public int getCount() {

        // A null list gives zero pages, so the pager requests no fragment or title from it.
        return mListStr == null ? 0 : mListStr.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mListStr.get(position);
    }

}
