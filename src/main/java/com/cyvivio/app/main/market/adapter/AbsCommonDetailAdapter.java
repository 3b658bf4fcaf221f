/*
 * Pages a list of stock entries through a FragmentStatePagerAdapter, with subclasses supplying
 * each page's fragment via createFragment. getItem builds one fragment per position, caches it,
 * and writes the entry and position into its arguments. destroyItem clears that cache slot, so the
 * page is rebuilt when it comes back. showFragment walks the cache and tells each cached
 * BaseFragment whether it is the selected page.
 */
package com.cyvivio.app.main.market.adapter;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.cyvivio.app.base.BaseFragment;
import com.cyvivio.app.entity.BaseStock;
import com.cyvivio.common.BUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用详情适配器
 */
public abstract class AbsCommonDetailAdapter<T extends BaseStock> extends FragmentStatePagerAdapter {
    private final List<T> mList;
    private final SparseArray<Fragment> mFragments;

    public AbsCommonDetailAdapter(FragmentManager fm, List<T> list, int total) {
        super(fm);
        // Copies the entries into the adapter's own list with capacity total, so later changes to
        // the caller's list do not reach the pager.
        mList = new ArrayList<>(total);
        mList.addAll(list);
        mFragments = new SparseArray<>(list == null ? 0 : list.size());
    }

    @Override
    public Fragment getItem(int position) {
        BaseStock data    = mList.get(position);
        Fragment  fragment = mFragments.get(position);
        if (fragment == null) {
            // A null from the subclass is returned without caching, so the next getItem for that
            // position calls createFragment again.
            fragment = createFragment((T)data,position);
            if(fragment == null){
                return null;
            }
            // Keeps any arguments the subclass already set, then adds the entry under "object" and
            // the position under "arg".
            Bundle args = fragment.getArguments();
            if(args == null){
                args = new Bundle();
            }
            args.putParcelable("object", data);
            args.putInt("arg", position);
            fragment.setArguments(args);
            mFragments.put(position, fragment);
        }
        return fragment;
    }


    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // Stores null instead of removing the key, so getItem rebuilds the fragment later and
        // showFragment's instanceof check skips this slot.
        mFragments.put(position, null);
    }

    public T getItemData(int pos) {
        if (pos < 0 || pos >= getCount()) {
            return null;
        }
        return mList.get(pos);
    }

    public Fragment getFragment(int pos) {
        return mFragments.get(pos);
    }

    public void showFragment(int selected) {
        if (selected < 0) {
            return;
        }
        // Each key whose fragment is a BaseFragment gets onFragmentShown if it equals selected,
        // otherwise onFragmentHidden; a negative selected returns before any call.
        int[] keys = BUtils.keys(mFragments);
        for (int k : keys) {
            Fragment f = mFragments.get(k);
            if (f instanceof BaseFragment) {
                BaseFragment fragment = (BaseFragment) f;
                if (k != selected) {
                    fragment.onFragmentHidden();
                } else {
                    fragment.onFragmentShown();
                }
            }
        }
    }

    public List<T> getList() {
        return mList;
    }

    protected abstract Fragment createFragment(T t,int position);
}
