/*
 * Base screen that supplies a fixed frame of a title bar plus a content container, and lets
 * subclasses fill in the content. The final getLayoutResource, initView and initData steps find
 * the title views, inflate the subclass layout into the container and wire the title buttons. They
 * then hand over to the abstract initContentView and initContentData hooks. Back finishes the
 * screen and search opens the search screen, while the tips and right-text handlers do nothing
 * unless overridden. It also forces the resource font scale to 1.0 and skips saving instance
 * state.
 */
package com.cyvivio.app.base;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvivio.R;
import com.cyvivio.app.main.search.activity.SearchActivity;

import net.valvarex.toolkit.log.LogUtils;

/**
 * app standard base activity.
 * Has a title view, with back button, title text, search button and tips button.
 */
public abstract class AppBaseActivity extends LightModeActivity {

    protected TextView mBackView;
    protected TextView mTitleView;
    protected TextView mRightTextView;
    protected ImageView mSearchView;
    protected ImageView mQuestionView;
    protected View mBackLayout;
    protected View mSearchViewLayout;
    protected View mQuestionViewLayout;
    protected LinearLayout mContentLayout;

    @Override
    protected final int getLayoutResource() {
        return R.layout.activity_app_base;
    }

    @Override
    protected final void initView() {
        View layout = findViewById(R.id.app_base_title_layout_id);
        mBackLayout = layout.findViewById(R.id.back_icon_layout_id);
        mBackView = layout.findViewById(R.id.back_text_id);
        mTitleView = layout.findViewById(R.id.title_id);
        mSearchView = layout.findViewById(R.id.search_id);
        mSearchViewLayout = layout.findViewById(R.id.search_layout_id);
        mQuestionView = layout.findViewById(R.id.tips_id);
        mQuestionViewLayout = layout.findViewById(R.id.tips_layout_id);
        mRightTextView = layout.findViewById(R.id.right_text_id);

        mContentLayout = findViewById(R.id.app_base_content_layout_id);

        // The title is set only when the launching intent has extras. An empty or missing "title"
        // extra falls back to getDefaultAppTitle.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String title = extras.getString("title");
            if (TextUtils.isEmpty(title)) {
                title = getDefaultAppTitle();
            }
            setTitle(title);
        }

        try {
            // With a non-null root, inflate attaches the layout to mContentLayout and returns that
            // root. So initContentView receives the container rather than the inflated child.
            View contentView = LayoutInflater.from(this)
                    .inflate(getContentLayoutResource(), mContentLayout);
            initContentView(contentView);
        } catch (Exception e) {
            e.printStackTrace();
            // When inflating fails, subclasses receive null and must handle it.
            initContentView(null);
        }
    }

    /**
     * @return app's default title. app_name is the default.
     */
    protected String getDefaultAppTitle() {
        return getString(R.string.app_name);
    }

    @Override
    protected final void initData() {
        // Relies on initView having already assigned these views; otherwise they are null here.
        mBackLayout.setOnClickListener(v -> onBackClicked());
        mSearchViewLayout.setOnClickListener(v -> onSearchClicked());
        mQuestionViewLayout.setOnClickListener(v -> onTipsClicked());
        mRightTextView.setOnClickListener(v -> onRightTextClicked());

        // Runs after the listeners are set, so subclass data code can replace any of them.
        initContentData();
    }

    protected void onBackClicked() {
        finish();
    }

    protected void onSearchClicked() {
        SearchActivity.start(this);
    }

    protected void onTipsClicked() {}

    protected void onRightTextClicked() {}

    protected void showSearchButton() {
        mSearchViewLayout.setVisibility(View.VISIBLE);
    }

    protected void hideSearchButton() {
        mSearchViewLayout.setVisibility(View.GONE);
    }

    protected void showQuestionButton() {
        mQuestionViewLayout.setVisibility(View.VISIBLE);
    }

    protected void hideQuestionButton() {
        mQuestionViewLayout.setVisibility(View.GONE);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // mTitleView must already have been assigned by initView before this runs.
        mTitleView.setText(title);
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        mTitleView.setText(titleId);
    }

    public final LinearLayout getChildContentView() {
        return mContentLayout;
    }

    protected abstract int getContentLayoutResource();

    protected abstract void initContentView(View contentView);

    protected abstract void initContentData();

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // super is not called, so the framework saves no view hierarchy state into outState.
        LogUtils.DEBUG.d(getClass().getSimpleName(), "ignore onSaveInstanceState()");
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        if (res != null) {
            Configuration configuration = res.getConfiguration();
            // For example, a system font scale of 1.3 is reset to 1.0, so text sizes ignore the
            // user's font setting.
            if (configuration != null && configuration.fontScale != 1.0f) { // 非默认值
                configuration.fontScale = 1.0f;
                res.updateConfiguration(configuration, res.getDisplayMetrics());
            }
        }
        return res;
    }
}
