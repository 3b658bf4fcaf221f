/*
 * Hosts a single OptionalFragment in frame_option_view under a fixed, highlighted
 * market_optional_id title, with a search box that opens SearchActivity. The child is created in
 * lazyLoad, whose call timing is set by BaseLazyFragment, and only on the first such call. Show
 * and hide calls run the base class logic first, then go to the child if it exists. Activity
 * results are forwarded to the child.
 */
package com.cyvivio.app.main.market.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.FrameLayout;

import com.cyvivio.R;
import com.cyvivio.app.base.BaseFragment;
import com.cyvivio.app.base.BaseLazyFragment;
import com.cyvivio.app.main.optional.fragment.OptionalFragment;
import com.cyvivio.app.main.search.activity.SearchActivity;
import com.cyvivio.app.widget.UnderlineTextView;

import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.log.LogUtils;

public class DhOptionalFragment extends BaseLazyFragment {

    private BaseFragment mFragment;

    private UnderlineTextView market_optional_id;
    private FrameLayout searchLayout;
    /**
     * Set at the start of initFragments so that later lazyLoad calls do not add a second child.
     */
    private boolean isInitChildFragmentDone = false;

    @Override
    protected void initLayout(View parentHolder) {
        searchLayout = parentHolder.findViewById(R.id.search_layout_id);
        market_optional_id = parentHolder.findViewById(R.id.market_optional_id);
    }

    @Override
    protected void initData() {
        // Keeps BaseLazyFragment's own initData work, which this override would otherwise replace.
        super.initData();
        market_optional_id.setTypeface(null, Typeface.BOLD);
        market_optional_id.setTextSize(20);
        market_optional_id.setTextColor(UIUtils.getColorByAttr(mActivity, R.attr.market_menu_title_checked));

        searchLayout.setOnClickListener(v -> SearchActivity.start(mActivity));


    }

    private void initFragments() {
        isInitChildFragmentDone = true;

        mFragment = new OptionalFragment();

        getChildFragmentManager().beginTransaction().add(R.id.frame_option_view, mFragment).commitAllowingStateLoss();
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
        super.onFragmentShown(init);

        if(mFragment != null){
            mFragment.onFragmentShown();
        }
        LogUtils.DEBUG.i(getClass().getSimpleName(), "onFragmentShown() ");
    }

    @Override
    protected void onFragmentHidden(boolean init) {
        super.onFragmentHidden(init);

        if(mFragment != null){
            mFragment.onFragmentHidden();
        }
        getHandler().removeCallbacksAndMessages(null);
        LogUtils.DEBUG.i(getClass().getSimpleName(), "onFragmentHidden()");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Until lazyLoad has built the child, mFragment is null. The exception is caught and
            // super still runs.
            mFragment.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void lazyLoad() {
        if(!isInitChildFragmentDone){
            initFragments();
            // The new child gets onFragmentShown at once instead of waiting for the next show call
            // on this host.
            mFragment.onFragmentShown();
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_dh_optional;
    }

}
