/*
 * Shows the market pages that AppManager supplies in a ViewPager with a MarketTitleHandler tab
 * strip, fading the content in over a loading view. Pages are built lazily: the first initialised
 * onFragmentShown posts initFragments, which fills the titles, pager and adapter, starts the
 * cross-fade, and shows page 0 after DURATION. isFinishingLoadingFragments guards that build and
 * every later use of the pages, so show, hide, activity results and the search group id do nothing
 * before it. Search opens for the current page's group when it has one.
 */
package com.cyvivio.app.main.market.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.cyvivio.R;
import com.cyvivio.app.base.BaseFragment;
import com.cyvivio.app.main.market.adapter.MarketAdapter;
import com.cyvivio.app.main.market.widget.MarketTitleHandler;
import com.cyvivio.app.main.optional.presenter.OptionalContract;
import com.cyvivio.app.main.search.activity.SearchActivity;
import com.cyvivio.util.AppManager;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.toolkit.log.LogUtils;

public class MarketFragment extends BaseFragment {
    /**
     * Length of both cross-fade animations. The same value delays the first showFragment(0), so
     * the page is announced as the fade ends.
     */
    private static final long DURATION = 800;
    private List<BaseFragment> mFragments;

    private MarketTitleHandler mTitleHandler;
    private View mMarketLayout;
    private ViewPager mViewPager;
    private View mTvLoading;
    /**
     * Set once at the start of initFragments and never cleared, so the build runs only once per
     * instance.
     */
    private boolean isFinishingLoadingFragments = false;

    @Override
    protected void initLayout(View parentHolder) {
        mMarketLayout = parentHolder.findViewById(R.id.market_layout);
        mTvLoading = parentHolder.findViewById(R.id.tv_loading_id);
        mViewPager = parentHolder.findViewById(R.id.market_view_pager_id);
        mTitleHandler = new MarketTitleHandler(parentHolder, 0);
        mTitleHandler.setAddSpace(false);
        mTitleHandler.setViewPager(mViewPager);
    }

    @Override
    protected void initData() {
        mTitleHandler.setOnSearchClickListener(v -> {
            // A positive group id from the current page opens search scoped to that group. 0,
            // which is also returned before the pages exist, opens plain search.
            int gid = getGroupId();
            if (gid > 0) {
                SearchActivity.startFromOptional(mActivity, gid);
                return;
            }
            SearchActivity.start(mActivity);
        });
    }

    private void initFragments() {
        if (isFinishingLoadingFragments) {
            return;
        }
        isFinishingLoadingFragments = true;
        // Tab titles and pages are matched by index, so tab i in the title strip labels pager page
        // i.
        mFragments = new ArrayList<>(AppManager.INSTANCE.getMarketPageFragments());

        List<String> tabs = new ArrayList<>(AppManager.INSTANCE.getMarketPageTabs());
        String[] items = tabs.toArray(new String[tabs.size()]);
        mTitleHandler.resetTitles(items);

        // A limit equal to the tab count, for example 5 for five tabs, keeps every page attached
        // once created.
        mViewPager.setOffscreenPageLimit(items.length);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showFragment(position);
            }
        });

        mViewPager.setAdapter(new MarketAdapter(getChildFragmentManager(),
                mFragments));

        // Page 0 is announced explicitly because setting an adapter does not fire onPageSelected
        // for the initial page.
        postDelayed(() -> showFragment(0), DURATION);
        crossFade();
    }

    /**
     * Besides showing the child at position and hiding the rest, this keeps the title strip's
     * current item and scroll in step. -1 hides every page.
     */
    private void showFragment(int position) {
        try {
            if (position >= 0) {//当前页显示
                mTitleHandler.setCurrentItem(position);
                mFragments.get(position).onFragmentShown();
            }

            int i = 0;
            for (BaseFragment baseFragment : mFragments) {
                if (baseFragment != null && position != i) {
                    baseFragment.onFragmentHidden();
                }
                i++;
            }

            mTitleHandler.scrollTo(position);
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
        // Once the build has started, a repeated initialised show just announces the current page
        // again; the first one schedules the build 30 later. Calls made before init is done check
        // again 300 later.
        if (init) {
            if (isFinishingLoadingFragments) {
                showFragment(mViewPager == null ? 0 : mViewPager.getCurrentItem());
            } else {
                post(()->initFragments(), 30);
            }
        } else {
            post(() -> onFragmentShown(isInitDone()), 300);
        }
        LogUtils.DEBUG.i(getClass().getSimpleName(), "onFragmentShown() ");
    }

    @Override
    protected void onFragmentHidden(boolean init) {
        if (isFinishingLoadingFragments) {
            showFragment(-1);
        }
        // Drops any queued build, page-0 show or retry. A dropped build is redone because the flag
        // is still false on the next initialised show.
        getHandler().removeCallbacksAndMessages(null);
        LogUtils.DEBUG.i(getClass().getSimpleName(), "onFragmentHidden()");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (isFinishingLoadingFragments) {
                int position = mViewPager.getCurrentItem();
                mFragments.get(position).onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns the current page's group id when that page implements IGetGroupIdCallback, otherwise
     * 0, including after any exception.
     */
    private int getGroupId() {
        if (isFinishingLoadingFragments) {
            try {
                int position = mViewPager.getCurrentItem();
                BaseFragment fragment = mFragments.get(position);
                if (fragment instanceof OptionalContract.IGetGroupIdCallback) {
                    return ((OptionalContract.IGetGroupIdCallback) fragment).getGroupId();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    private void crossFade() {

        // Set the content view to 0% opacity but visible, so that it is visible
        // (but fully transparent) during the animation.
        mMarketLayout.setAlpha(0f);
        mMarketLayout.setVisibility(View.VISIBLE);

        // Animate the content view to 100% opacity, and clear any animation
        // listener set on the view.
        mMarketLayout.animate()
                .alpha(1f)
                .scaleX(1f)
                .setDuration(DURATION)
                .setListener(null);

        // Animate the loading view to 0% opacity. After the animation ends,
        // set its visibility to GONE so it no longer takes part in layout.
        mTvLoading.animate()
                .alpha(0f)
                .setDuration(DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mTvLoading.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_market;
    }
}
