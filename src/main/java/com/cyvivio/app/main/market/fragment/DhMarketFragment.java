/*
 * Hosts a two-page pager: page 0 is a MarketFragment under the market_hs_id tab, and page 1 is an
 * OptionalFragment under market_optional_id. A search box opens SearchActivity. initData wires the
 * tabs and search, then posts initFragments 10 ms later on the fragment's handler; initFragments
 * builds both children, the adapter and a page listener. Every page change runs showFragment,
 * which tells each child whether it is visible, and setTabSelect, which recolours the tabs. Parent
 * visibility and activity results are passed to the children the same way.
 */
package com.cyvivio.app.main.market.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.cyvivio.R;
import com.cyvivio.app.base.BaseFragment;
import com.cyvivio.app.main.market.adapter.MarketAdapter;
import com.cyvivio.app.main.optional.fragment.OptionalFragment;
import com.cyvivio.app.main.search.activity.SearchActivity;
import com.cyvivio.app.widget.UnderlineTextView;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.log.LogUtils;

public class DhMarketFragment extends BaseFragment {
    /**
     * Child pages in pager order. The list is null until initFragments runs, so the methods that
     * read it catch the resulting exception.
     */
    private List<BaseFragment> mFragments;
    /**
     * True from the moment initFragments is scheduled until it runs, so onFragmentHidden can post
     * it again after clearing the handler.
     */
    private boolean mInitPending;

    private UnderlineTextView market_optional_id;
    private UnderlineTextView market_hs_id;
    private ViewPager mViewPager;
    private FrameLayout searchLayout;

    @Override
    protected void initLayout(View parentHolder) {
        mViewPager = parentHolder.findViewById(R.id.market_view_pager_id);
        searchLayout = parentHolder.findViewById(R.id.search_layout_id);
        market_optional_id = parentHolder.findViewById(R.id.market_optional_id);
        market_hs_id = parentHolder.findViewById(R.id.market_hs_id);
    }

    @Override
    protected void initData() {
        // A tap only bolds and enlarges its own label and moves the pager. Colour and selected
        // state follow in onPageSelected through setTabSelect.
        market_optional_id.setOnClickListener(v -> {
            market_optional_id.setTypeface(null, Typeface.BOLD);
            market_optional_id.setTextSize(20);
            market_hs_id.setTypeface(null, Typeface.NORMAL);
            market_hs_id.setTextSize(18);
            mViewPager.setCurrentItem(1);
        });

        market_hs_id.setOnClickListener(v -> {
            market_optional_id.setTypeface(null, Typeface.NORMAL);
            market_optional_id.setTextSize(18);
            market_hs_id.setTypeface(null, Typeface.BOLD);
            market_hs_id.setTextSize(20);
            mViewPager.setCurrentItem(0);
        });

        searchLayout.setOnClickListener(v -> SearchActivity.start(mActivity));

        mInitPending = true;
        getHandler().postDelayed(()->initFragments(), 10);

        // Marks the market tab as selected right away, before the pager has an adapter, matching
        // page 0, where the pager starts.
        setTabSelect(0);
    }

    private void initFragments() {
        mInitPending = false;
        mFragments = new ArrayList<>();
        mFragments.add(new MarketFragment());
        mFragments.add(new OptionalFragment());

        // A limit of 2 covers both pages, so neither child is destroyed while the other is on
        // screen.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showFragment(position);
                setTabSelect(position);
            }
        });

        mViewPager.setAdapter(new MarketAdapter(getChildFragmentManager(),
                mFragments));
    }

    /**
     * Shows the child at position and hides every other non-null child. -1 matches no index, so it
     * hides them all. For position 1, OptionalFragment gets onFragmentShown and MarketFragment
     * gets onFragmentHidden.
     */
    private void showFragment(int position) {
        try {
            if (position >= 0) {//当前页显示
                mFragments.get(position).onFragmentShown();
            }

            int i = 0;
            for (BaseFragment baseFragment : mFragments) {
                if (baseFragment != null && position != i) {
                    baseFragment.onFragmentHidden();
                }
                i++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onFragmentShown(boolean init) {
        // Once init is done, the current page is shown, or page 0 if there is no pager. Before
        // that, each call posts a fresh check 500 later using the isInitDone() value at that time.
        if (init) {
            showFragment(mViewPager == null ? 0 : mViewPager.getCurrentItem());
        } else {
            post(() -> onFragmentShown(isInitDone()), 500);
        }
        LogUtils.DEBUG.i(getClass().getSimpleName(), "onFragmentShown() ");
    }

    @Override
    protected void onFragmentHidden(boolean init) {
        showFragment(-1);
        // Clearing the handler also drops a pending retry or a pending initFragments; a dropped
        // initFragments is posted again so the children are still built.
        getHandler().removeCallbacksAndMessages(null);
        if (mInitPending) {
            getHandler().postDelayed(()->initFragments(), 10);
        }
        LogUtils.DEBUG.i(getClass().getSimpleName(), "onFragmentHidden()");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Routes the result to the child on screen. Before initFragments the list is null and
            // the exception is caught; super still runs either way.
            int position = mViewPager.getCurrentItem();
            mFragments.get(position).onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * tab 切换
     */
    private void setTabSelect(final int position) {
        // Position 1 highlights the optional tab. Any other position, including 0, highlights the
        // market tab.
        if (position == 1) {
            market_optional_id.setSelected(true);
            market_hs_id.setSelected(false);

            market_optional_id.setTextColor(UIUtils.getColorByAttr(mActivity, R.attr.market_menu_title_checked));
            market_hs_id.setTextColor(UIUtils.getColorByAttr(mActivity, R.attr.market_menu_title_normal));
        } else {
            market_optional_id.setSelected(false);
            market_hs_id.setSelected(true);

            market_optional_id.setTextColor(UIUtils.getColorByAttr(mActivity, R.attr.market_menu_title_normal));
            market_hs_id.setTextColor(UIUtils.getColorByAttr(mActivity, R.attr.market_menu_title_checked));
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_dh_market;
    }
}
