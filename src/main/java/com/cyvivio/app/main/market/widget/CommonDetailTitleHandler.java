/*
 * Binds the title bar of a detail screen. It finds the title and subtitle text views and the back,
 * left, right and search click areas under a root view, and forwards their clicks to a single
 * listener through onAvoidDoubleClick. The subtitle switches between a stock code and a price plus
 * change-percentage line. showMode records which of the two is showing, and isAnimationEnd holds
 * back price updates until the switch animation has ended. Clicks that arrive before a listener is
 * set are dropped.
 */
package com.cyvivio.app.main.market.widget;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.cyvivio.R;
import com.cyvivio.common.AppUtil;
import com.cyvivio.common.BUtils;

import net.valvarex.toolkit.listener.AvoidDoubleClickListener;

/**
 * 公共标题行视图
 *
 */
public class CommonDetailTitleHandler extends AvoidDoubleClickListener {

    private TextView mTitleView;

    private TextView mSubtitleView;

    /**
     * Set to false when the code-to-price animation starts and to true in its end callback. Direct
     * price updates are ignored while it is false.
     */
    private boolean isAnimationEnd = false;

    /**
     * Holds STOCK_CODE or CHANGE_PCT. It starts as STOCK_CODE, so the first price update always
     * goes through the animated path.
     */
    private int showMode = 0;

    private final static int STOCK_CODE = 0;
    private final static int CHANGE_PCT = 1;

    private View mLeftLayout;
    private View mRightLayout;

    private OnCommonDetailTitleClickListener mListener;

    /**
     * setOnClickListener is called directly on each click view, so every one of these ids must
     * exist under root. Both the back area and the back icon lead to onBackClicked.
     */
    public CommonDetailTitleHandler(View root) {
        mTitleView = root.findViewById(R.id.title_id);
        mSubtitleView = root.findViewById(R.id.sub_title_id);

        View backlayout = root.findViewById(R.id.back_icon_layout_id);
        backlayout.setOnClickListener(this);
        View backViewIcon = root.findViewById(R.id.back_icon_id);
        backViewIcon.setOnClickListener(this);

        mLeftLayout = root.findViewById(R.id.left_icon_layout_id);
        mRightLayout = root.findViewById(R.id.right_icon_layout_id);
        mLeftLayout.setOnClickListener(this);
        mRightLayout.setOnClickListener(this);

        // 搜索
        root.findViewById(R.id.search_layout_id).setOnClickListener(this);
    }

    public void setOnCommonDetailTitleClickListener(OnCommonDetailTitleClickListener listener) {
        this.mListener = listener;
    }

    public void setTitle(String s) {
        if (mTitleView != null) {
            // The text is set from a Runnable posted to the view, so it is applied later on the
            // view's UI thread queue rather than inside this call.
            mTitleView.post(() -> mTitleView.setText(s));
        }

    }

    public void setSubtitle(String s) {
        mSubtitleView.setText(s);
    }

    public String getTitle() {
        return mTitleView.getText().toString();
    }

    /**
     * When this is set to anything but View.VISIBLE, handlePriceAndChangePct and handleStockCode
     * return without changing the subtitle.
     */
    public void setSubtitleVisible(int visibility){
        mSubtitleView.setVisibility(visibility);
    }


    /**
     * 屏蔽左右切换按钮
     */
    public void hideLeftRightChangeIcon() {
        // INVISIBLE hides the switch buttons but keeps their space in the layout.
        if (mLeftLayout != null)
            mLeftLayout.setVisibility(View.INVISIBLE);

        if (mRightLayout != null)
            mRightLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAvoidDoubleClick(View v) {
        if (mListener != null) {
            // Ids that match none of the branches are ignored.
            int id = v.getId();
            if (id == R.id.back_icon_id || id == R.id.back_icon_layout_id) {
                // 返回按钮
                mListener.onBackClicked(v);
            } else if (id == R.id.left_icon_layout_id) {
                // 左按钮
                mListener.onLeftIconClicked(v);
            } else if (id == R.id.right_icon_layout_id) {
                // 右按钮
                mListener.onRightIconClicked(v);
            } else if (id == R.id.search_layout_id) {
                // 搜索
                mListener.onSearchClicked(v);
            }
        }


    }

    /**
     * Does nothing while the subtitle is hidden, and showMode is not updated then either. The
     * up/down colours are drawn on a light round background, as they don't read on the title bar;
     * it stays behind the code shown after scrolling back up.
     */
    public void handlePriceAndChangePct(String price, String changePct, final int color) {
        if (mSubtitleView.getVisibility() != View.VISIBLE) {
            return;
        }
        mSubtitleView.setBackgroundResource(R.drawable.ph_bg_round);

        // Price and percentage are joined by two tab characters, for example "12.30\t\t+1.5%".
        final String text = price + "\t\t" + changePct;
        // Coming from the code, text and colour change only in the animation's end callback, which
        // shows the text and colour captured by this first call.
        if (showMode == STOCK_CODE) {
            isAnimationEnd = false;
            AppUtil.startAnimationForView(mSubtitleView, 1, 0, 200, new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    isAnimationEnd = true;
                    mSubtitleView.setTextColor(color);
                    mSubtitleView.setText(text);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        } else {
            // Already in price mode, updates apply at once, but only after the switch animation
            // has ended. Calls made during the animation are discarded rather than queued.
            if (isAnimationEnd) {
                mSubtitleView.setTextColor(color);
                mSubtitleView.setText(text);
            }
        }

        // Set even while the animation is running, so a second call during it takes the else
        // branch.
        showMode = CHANGE_PCT;
    }

    public void handleStockCode(final String code) {
        if (mSubtitleView.getVisibility() != View.VISIBLE) {
            return;
        }

        // Switching back from prices animates first and then restores the app_subtitle theme
        // colour. isAnimationEnd is left unchanged here.
        if (showMode == CHANGE_PCT) {
            AppUtil.startAnimationForView(mSubtitleView, 1, 0, 200, new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The colour is resolved from the app_subtitle theme attribute against the
                    // subtitle's own context.
                    mSubtitleView.setTextColor(BUtils.getColorByAttr(mSubtitleView.getContext(), R.attr.app_subtitle));
                    mSubtitleView.setText(code);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } else {
            mSubtitleView.setTextColor(BUtils.getColorByAttr(mSubtitleView.getContext(), R.attr.app_subtitle));
            mSubtitleView.setText(code);
        }

        showMode = STOCK_CODE;
    }

    public void hideOrShowOpenOtherAppView(boolean isShow) {

    }

    /**
     * Callbacks for the title bar; each one receives the view that was clicked.
     */
    public interface OnCommonDetailTitleClickListener {
        /**
         * 右击事件
         *
         * @param view 视图
         */
        void onRightIconClicked(View view);

        /**
         * 左击事件
         *
         * @param view 视图
         */
        void onLeftIconClicked(View view);

        /**
         * 开启其他应用
         *
         * @param view 视图
         */
        void onOpenOtherAppClicked(View view);

        /**
         * 回退
         *
         * @param view 视图
         */
        void onBackClicked(View view);

        /**
         * 搜索
         *
         * @param view 视图
         */
        void onSearchClicked(View view);
    }



}
