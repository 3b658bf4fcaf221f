/*
 * Pages a fixed list of fragments that already exist, titling each page with the fragment's own
 * getPageTitle; only the current page is resumed.
 */
package com.cyvivio.app.main.market.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.cyvivio.app.base.BaseFragment;

import java.util.List;

/**
 * 行情页的分页：每页一个已创建好的 Fragment，标题取自页面的 getPageTitle()。
 */
public class MarketAdapter extends FragmentPagerAdapter {

    private final List<BaseFragment> mFragments;

    public MarketAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mFragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list yields no pages, so the pager never asks getItem or getPageTitle for a
        // position.
        return mFragments != null ? mFragments.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragments.get(position).getPageTitle();
    }
}
