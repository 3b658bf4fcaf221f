/*
 * Switches a content view, tip TextViews and optional parent layouts among five display states:
 * loading, empty, error, success and all hidden. Each public setXState method goes through the
 * private setState. setState hides every other view, sets the tip text and top drawable, notifies
 * the state listener, and finally calls the afterSettingState hook. Text ids, drawables and parent
 * layouts are read only when a state is set, so they must be configured before the state call they
 * should affect. A retry click is wired only on entering the error state and is cleared by the
 * loading, empty, all-hidden and success states.
 */
package net.valvarex.quote.list;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.valvarex.toolkit.listener.AvoidDoubleClickListener;

/**
 * 加载帮助类<br/>
 * 用于行情页签在加载和错误时UI显示样式的一致
 */
public class LoadingHelper {
    /** 加载中状态提示文字 */
    public int mLoadingTextId;
    /** 为空状态提示文字 */
    public int mEmptyTextId;
    /** 错误状态提示文字 */
    public int mErrorTextId;

    /** 加载中状态提示图片 */
    public Drawable mLoadingDrawable;
    /** 为空状态提示图片 */
    public Drawable mEmptyDrawable;
    /** 错误状态提示图片 */
    public Drawable mErrorDrawable;

    /** 加载父视图 */
    public ViewGroup mLoadingLayout;
    /** 为空父视图 */
    public ViewGroup mEmptyLayout;
    /** 错误父视图 */
    public ViewGroup mErrorLayout;
    /** 隐藏所有父视图 */
    public ViewGroup mNoneLayout;

    /**
     * May be the same TextView as mEmptyView and mErrorView when the two-argument constructor is
     * used.
     */
    public final TextView mLoadingView;
    /** 空数据状态提示文字 */
    public final TextView mEmptyView;
    /** 错误状态提示文字 */
    public final TextView mErrorView;
    /** 内容 */
    public final View mSuccessView;

    /**
     * Read at click time, so it can be set or replaced after the error state is shown.
     */
    public OnRetryListener mListener;
    public OnStateChangeListener mStateChangeListener;

    /**
     * 构造函数
     * @param successView 内容视图，主要是数据视图
     * @param retryView 错误重试视图，点击事件触发重试
     */
    public LoadingHelper(View successView, TextView retryView) {
        // One TextView serves as the loading, empty and error tip, so each state change only swaps
        // its text, drawable and click listener.
        this(successView, retryView, retryView, retryView);
    }

    /**
     * 构造函数
     * @param successView 内容视图，主要是数据视图
     * @param loadingView 加载中提示视图
     * @param emptyView 空数据提示视图
     * @param errorView 错误重试视图，点击事件触发重试
     */
    public LoadingHelper(View successView, TextView loadingView, TextView emptyView, TextView errorView) {
        mSuccessView = successView;
        mLoadingView = loadingView;
        mEmptyView = emptyView;
        mErrorView = errorView;

        // Default texts, replaced by the setText setters and applied at the next setState.
        mLoadingTextId = R.string.quote_list_loading_data_in_child;
        mEmptyTextId = R.string.quote_list_no_data_in_today;
        mErrorTextId = R.string.quote_list_loading_fail_in_child;
    }

    /**
     * 设置错误重试监听
     */
    private void setRetryListener() {
        // One listener instance is shared by the error layout and the error view, so a click on
        // either calls onRetry when a listener is set.
        AvoidDoubleClickListener listener = new AvoidDoubleClickListener() {
            @Override public void onAvoidDoubleClick(View v) {
                if (mListener != null) {
                    mListener.onRetry();
                }
            }
        };
        if (mErrorLayout != null) {
            mErrorLayout.setOnClickListener(listener);
        }
        mErrorView.setOnClickListener(listener);
    }

    /**
     * 设置状态
     */
    private void setState(State state) {
        // Any exception thrown while switching, such as from a required view that is null, is
        // caught and reported through onUnknownState instead of reaching the caller.
        try {
            if (state == State.LOADING) {
                // 加载中
                if (mErrorLayout != null) {
                    mErrorLayout.setVisibility(View.GONE);
                }
                if (mEmptyLayout != null) {
                    mEmptyLayout.setVisibility(View.GONE);
                }
                if (mLoadingLayout != null) {
                    mLoadingLayout.setVisibility(View.VISIBLE);
                }
                if (mNoneLayout != null) {
                    mNoneLayout.setVisibility(View.GONE);
                }

                mSuccessView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.GONE);
                mErrorView.setVisibility(View.GONE);
                // Cleared so a TextView shared with the error tip does not trigger a retry while
                // loading.
                mErrorView.setOnClickListener(null);

                mLoadingView.setText(mLoadingTextId);
                mLoadingView.setVisibility(View.VISIBLE);
                // The drawable sits above the text; a null drawable removes any previous one.
                mLoadingView.setCompoundDrawablesWithIntrinsicBounds(null, mLoadingDrawable, null, null);

                if (mStateChangeListener != null) {
                    mStateChangeListener.onLoadingState(this, mSuccessView, mLoadingLayout);
                }

                Log.e(getClass().getSimpleName(), "ui状态设置：加载中");
            } else if (state == State.EMPTY) {
                // 空数据
                if (mErrorLayout != null) {
                    mErrorLayout.setVisibility(View.GONE);
                }
                if (mEmptyLayout != null) {
                    mEmptyLayout.setVisibility(View.VISIBLE);
                }
                if (mLoadingLayout != null) {
                    mLoadingLayout.setVisibility(View.GONE);
                }
                if (mNoneLayout != null) {
                    mNoneLayout.setVisibility(View.GONE);
                }

                mSuccessView.setVisibility(View.GONE);
                mLoadingView.setVisibility(View.GONE);

                // The error view is hidden only when it is a separate view, because a shared view
                // is the one about to be shown as the empty tip.
                if (mEmptyView != mErrorView) {
                    mErrorView.setVisibility(View.GONE);
                }

                mEmptyView.setText(mEmptyTextId);
                // Clearing the retry listener matters most when empty and error share one
                // TextView, so tapping the empty tip does not retry.
                mErrorView.setOnClickListener(null);

                mEmptyView.setVisibility(View.VISIBLE);
                mEmptyView.setCompoundDrawablesWithIntrinsicBounds(null, mEmptyDrawable, null, null);

                if (mStateChangeListener != null) {
                    mStateChangeListener.onEmptyState(this, mSuccessView, mEmptyLayout);
                }

                Log.e(getClass().getSimpleName(), "ui状态设置：空数据");
            } else if (state == State.ERROR) {
                // 错误
                if (mErrorLayout != null) {
                    mErrorLayout.setVisibility(View.VISIBLE);
                }
                if (mEmptyLayout != null) {
                    mEmptyLayout.setVisibility(View.GONE);
                }
                if (mLoadingLayout != null) {
                    mLoadingLayout.setVisibility(View.GONE);
                }
                if (mNoneLayout != null) {
                    mNoneLayout.setVisibility(View.GONE);
                }

                mSuccessView.setVisibility(View.GONE);
                mLoadingView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.GONE);

                mErrorView.setVisibility(View.VISIBLE);
                mErrorView.setText(mErrorTextId);
                mErrorView.setCompoundDrawablesWithIntrinsicBounds(null, mErrorDrawable, null, null);
                // The retry listener is attached again each time this state is entered, replacing
                // any earlier one.
                setRetryListener();

                if (mStateChangeListener != null) {
                    mStateChangeListener.onErrorState(this, mSuccessView, mErrorLayout);
                }

                Log.e(getClass().getSimpleName(), "ui状态设置：错误");
            } else if (state == State.ALL_NONE) {
                // 隐藏所有
                if (mErrorLayout != null) {
                    mErrorLayout.setVisibility(View.GONE);
                }
                if (mEmptyLayout != null) {
                    mEmptyLayout.setVisibility(View.GONE);
                }
                if (mLoadingLayout != null) {
                    mLoadingLayout.setVisibility(View.GONE);
                }
                if (mNoneLayout != null) {
                    mNoneLayout.setVisibility(View.VISIBLE);
                }

                mSuccessView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.GONE);
                mErrorView.setVisibility(View.GONE);
                mErrorView.setOnClickListener(null);
                mLoadingView.setVisibility(View.GONE);

                if (mStateChangeListener != null) {
                    mStateChangeListener.onNoneState(this, mSuccessView);
                }

                Log.e(getClass().getSimpleName(), "ui状态设置：全隐藏");
            } else {
                // 成功
                if (mErrorLayout != null) {
                    mErrorLayout.setVisibility(View.GONE);
                }
                if (mEmptyLayout != null) {
                    mEmptyLayout.setVisibility(View.GONE);
                }
                if (mLoadingLayout != null) {
                    mLoadingLayout.setVisibility(View.GONE);
                }
                if (mNoneLayout != null) {
                    mNoneLayout.setVisibility(View.GONE);
                }

                mSuccessView.setVisibility(View.VISIBLE);
                mLoadingView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.GONE);
                mErrorView.setVisibility(View.GONE);

                // The shared tip is reset to the loading text while hidden, so it never keeps
                // showing empty or error text.
                mLoadingView.setText(mLoadingTextId);
                mErrorView.setOnClickListener(null);

                if (mStateChangeListener != null) {
                    mStateChangeListener.onSuccessState(this, mSuccessView);
                }

                Log.e(getClass().getSimpleName(), "ui状态设置：成功");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), "ui状态设置异常，因为：" + e.getMessage());

            if (mStateChangeListener != null) {
                mStateChangeListener.onUnknownState(this, mSuccessView);
            }
        } finally {
            // Runs after both success and failure, receiving the requested state even when
            // switching threw.
            afterSettingState(state);
        }
    }

    /**
     * Empty hook for subclasses, called once per setState after the views and listener have been
     * updated.
     */
    public void afterSettingState(State state) {

    }

    public void setAllNoneState() {
        setState(State.ALL_NONE);
    }

    /**
     * Takes effect only at the next state change; passing null removes the drawable for that
     * state.
     */
    public void setDrawable(Drawable loadingDrawable, Drawable emptyDrawable, Drawable errorDrawable) {
        mEmptyDrawable = emptyDrawable;
        mLoadingDrawable = loadingDrawable;
        mErrorDrawable = errorDrawable;
    }

    /**
     * 设置为空数据状态
     */
    public void setEmptyState() {
        setState(State.EMPTY);
    }

    /**
     * 空数据状态显示文字
     * @param emptyViewTextId 显示文字资源ID
     */
    public void setEmptyViewText(int emptyViewTextId) {
        mEmptyTextId = emptyViewTextId;
    }

    /**
     * 设置为错误状态
     */
    public void setErrorState() {
        setState(State.ERROR);
    }

    /**
     * 错误状态显示文字
     * @param errorViewTextId 显示文字资源ID
     */
    public void setErrorViewText(int errorViewTextId) {
        mErrorTextId = errorViewTextId;
    }

    /**
     * 设置为加载中状态
     */
    public void setLoadingState() {
        setState(State.LOADING);
    }

    /**
     * 加载中状态显示文字
     * @param loadingViewTextId 显示文字资源ID
     */
    public void setLoadingViewText(int loadingViewTextId) {
        mLoadingTextId = loadingViewTextId;
    }

    /**
     * 设置重试监听器
     * @param listener 重试监听
     */
    public void setOnRetryListener(OnRetryListener listener) {
        mListener = listener;
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        mStateChangeListener = listener;
    }

    /**
     * Any of the four layouts may be null; null layouts are skipped in every state.
     */
    public void setParentLayout(ViewGroup loadingLayout, ViewGroup emptyLayout, ViewGroup errorLayout, ViewGroup noneLayout) {
        mLoadingLayout = loadingLayout;
        mEmptyLayout = emptyLayout;
        mErrorLayout = errorLayout;
        mNoneLayout = noneLayout;
    }

    public void setSuccessState() {
        setState(State.SUCCESS);
    }

    /**
     * 可用状态
     */
    public enum State {
        LOADING, EMPTY, ERROR, SUCCESS, ALL_NONE
    }

    /**
     * 重试监听器
     */
    public interface OnRetryListener {
        void onRetry();
    }

    /**
     * Each state has its own callback. The loading, empty and error callbacks also receive that
     * state's parent layout, which may be null. onUnknownState is called when switching throws.
     */
    public interface OnStateChangeListener {
        void onSuccessState(LoadingHelper helper, View successView);

        void onNoneState(LoadingHelper helper, View successView);

        void onUnknownState(LoadingHelper helper, View successView);

        void onLoadingState(LoadingHelper helper, View successView, ViewGroup loadingLayout);

        void onEmptyState(LoadingHelper helper, View successView, ViewGroup emptyLayout);

        void onErrorState(LoadingHelper helper, View successView, ViewGroup errorLayout);
    }

    /**
     * No-op implementation, so callers override only the callbacks they need.
     */
    public static class SimpleStateChangeAdapter implements OnStateChangeListener {
        @Override
        public void onSuccessState(LoadingHelper helper, View successView) {

        }

        @Override
        public void onNoneState(LoadingHelper helper, View successView) {

        }

        @Override
        public void onUnknownState(LoadingHelper helper, View successView) {

        }

        @Override
        public void onLoadingState(LoadingHelper helper, View successView, ViewGroup loadingLayout) {

        }

        @Override
        public void onEmptyState(LoadingHelper helper, View successView, ViewGroup emptyLayout) {

        }

        @Override
        public void onErrorState(LoadingHelper helper, View successView, ViewGroup errorLayout) {

        }
    }
}
