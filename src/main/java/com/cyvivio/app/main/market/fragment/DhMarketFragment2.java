/*
 * Single-page version of the market host. It styles the market_hs_id title as selected, opens
 * SearchActivity from the search box, and adds one MarketFragment into frame_market_view 10 ms
 * after initData. Once that child exists, parent show and hide calls are passed on to it, and
 * activity results are forwarded to it.
 */
package com.cyvivio.app.main.market.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.FrameLayout;

import com.cyvivio.R;
import com.cyvivio.app.base.BaseFragment;
import com.cyvivio.app.main.search.activity.SearchActivity;
import com.cyvivio.app.widget.UnderlineTextView;

import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.log.LogUtils;

public class DhMarketFragment2 extends BaseFragment {
    private BaseFragment mFragment;

    private UnderlineTextView market_hs_id;
    private FrameLayout searchLayout;

    @Override
    protected void initLayout(View parentHolder) {
        searchLayout = parentHolder.findViewById(R.id.search_layout_id);
        market_hs_id = parentHolder.findViewById(R.id.market_hs_id);
    }

    @Override
    protected void initData() {
        // Only one tab exists here, so it is styled as selected once and never changes.
        market_hs_id.setTypeface(null, Typeface.BOLD);
        market_hs_id.setTextSize(20);
        market_hs_id.setTextColor(UIUtils.getColorByAttr(mActivity, R.attr.market_menu_title_checked));

        searchLayout.setOnClickListener(v -> SearchActivity.start(mActivity));

        // The child is added on a later handler turn; until then mFragment is null, so shown and
        // hidden skip it and an activity result before it hits a null (caught there).
        getHandler().postDelayed(()->initFragments(), 10);
    }

    private void initFragments() {
        mFragment = new MarketFragment();

        // commitAllowingStateLoss commits even if the host's state has already been saved, where a
        // plain commit would throw.
        getChildFragmentManager().beginTransaction().add(R.id.frame_market_view, mFragment).commitAllowingStateLoss();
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
        if (mFragment != null) {
            mFragment.onFragmentShown();
        }
        LogUtils.DEBUG.i(getClass().getSimpleName(), "onFragmentShown() ");
    }

    @Override
    protected void onFragmentHidden(boolean init) {
        if (mFragment != null) {
            mFragment.onFragmentHidden();
        }
        getHandler().removeCallbacksAndMessages(null);
        LogUtils.DEBUG.i(getClass().getSimpleName(), "onFragmentHidden()");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            mFragment.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // super runs after forwarding, whether or not the child received the result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_dh_market2;
    }

}
