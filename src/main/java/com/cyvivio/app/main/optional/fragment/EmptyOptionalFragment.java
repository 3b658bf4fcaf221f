/*
 * Shows the empty-watchlist screen, made of a tappable prompt layout and a container that hosts a
 * HotStockMerchFragment. initLayout adds the child fragment and sets up the prompt. Tapping the
 * prompt sends guests to login and signed-in users to search, along with the parent's group id.
 * hasOptionalInList and hasEmptyOptional record in isShowEmpty whether the list is empty, and
 * switchEmpty reads that flag to swap between the prompt and the hot-stock container.
 */
package com.cyvivio.app.main.optional.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvivio.R;
import com.cyvivio.app.base.BaseFragment;
import com.cyvivio.app.main.optional.presenter.OptionalContract;
import com.cyvivio.app.main.preference.Preferences;
import com.cyvivio.app.main.preference.StatePreference;
import com.cyvivio.app.main.search.activity.SearchActivity;
import com.cyvivio.app.main.user.activity.DhLoginActivity;
import com.cyvivio.common.AccountUtil;

import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.log.LogUtils;

public class EmptyOptionalFragment extends BaseFragment {
    private TextView descView1;
    private RelativeLayout layout;
    private FrameLayout changeLayout;
    private boolean isShowEmpty = false;
    private HotStockMerchFragment hotStockMerchFragment;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_optional_empty;
    }

    @Override
    protected void initLayout(View mContentView) {
        descView1 = (TextView) mContentView.findViewById(R.id.optional_addition_desc_id);
        layout = (RelativeLayout) mContentView.findViewById(R.id.optional_empty_content_layout_id);
        changeLayout =(FrameLayout)mContentView.findViewById(R.id.change_layout);
        hotStockMerchFragment = new HotStockMerchFragment();
        // commitAllowingStateLoss lets the add go through even after the fragment state has been
        // saved, where a plain commit would throw IllegalStateException.
        getChildFragmentManager().beginTransaction()
                .add(R.id.change_layout,hotStockMerchFragment)
                .commitAllowingStateLoss();
        checkViewWithoutAfs();
    }

    /**
     * Has the same body as checkViewWithoutAfs: 15dp side and bottom padding, 80dp top padding,
     * and a click handler that calls add.
     */
    private void checkView() {
        int padding = UIUtils.dp2px(getContext(), 15);
        descView1.setVisibility(View.VISIBLE);
        layout.setPadding(padding, UIUtils.dp2px(getContext(), 80), padding, padding);
        layout.setOnClickListener(view -> add());
    }

    private void checkViewWithoutAfs() {
        int padding = UIUtils.dp2px(getContext(), 15);
        descView1.setVisibility(View.VISIBLE);
        layout.setPadding(padding, UIUtils.dp2px(getContext(), 80), padding, padding);
        layout.setOnClickListener(view -> add());
    }

    private void add() {
        // Guests are sent to login instead of search, so a search started from here always carries
        // a group id.
        if (AccountUtil.isGuest(mActivity)) {
            DhLoginActivity.Companion.startActivity(mActivity);
        } else {
            int groupId = getGroupId();
            LogUtils.DEBUG.i("分组的内容：" + groupId);
            SearchActivity.startFromOptional(mActivity, groupId);
        }
    }

    /**
     * Clears the first-adding flag in StatePreference and writes it out before the layout is
     * refreshed. It also resets isShowEmpty, so a later switchEmpty(true) leaves the hot-stock
     * panel hidden.
     */
    public void hasOptionalInList() {
        StatePreference mStatePreference = Preferences.get().getStatePreference();
        mStatePreference.setFirstAddingFiveAfs(false);
        mStatePreference.write(getContext());
        post(()->checkViewWithoutAfs());
        isShowEmpty = false;

    }

    public void hasEmptyOptional() {
        post(()->checkView());
        isShowEmpty = true;
    }

    @Override
    protected void initData() {

    }


    /**
     * Returns 0 when there is no parent fragment or the parent does not implement
     * IGetGroupIdCallback.
     */
    private int getGroupId() {
        if (getParentFragment() instanceof OptionalContract.IGetGroupIdCallback) {
            return ((OptionalContract.IGetGroupIdCallback) getParentFragment()).getGroupId();
        }

        return 0;
    }

    /**
     * switchEmpty(true) takes effect only after hasEmptyOptional has set isShowEmpty, and it
     * passes the current group id to the hot-stock fragment each time. switchEmpty(false) always
     * brings back the prompt.
     */
    public void switchEmpty(boolean empty) {
        if (empty) {
            if (isShowEmpty) {
                changeLayout.setVisibility(View.VISIBLE);
                layout.setVisibility(View.GONE);
                hotStockMerchFragment.setGroupId(getGroupId());
            }
        } else {
            changeLayout.setVisibility(View.GONE);
            layout.setVisibility(View.VISIBLE);
        }

    }
}
