/*
 * FragmentStatePagerAdapter over a caller-supplied list of fragments; setData replaces the list
 * and asks the pager to rebuild.
 */
package com.erp.android.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * 工作台标签的页面；setData 换上新的页面。
 */
public class PageFragmentAdapter extends FragmentStatePagerAdapter {
    private ArrayList<Fragment> mFragments;

    public PageFragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    public void setData(ArrayList<Fragment> fragments) {
        mFragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE for every page makes the pager drop and re-create all pages on
        // notifyDataSetChanged, so fragments from setData replace the old ones.
        return POSITION_NONE;
    }
}
