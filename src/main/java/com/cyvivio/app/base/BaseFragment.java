/*
 * Base class for the app's fragments: it ties the fragment lifecycle to subclass hooks and shared
 * state. onCreate resolves the host as a BaseActivity and fetches the application. onViewCreated
 * stores the root view, then calls readBundle, initLayout, initStatusBar and initData in that
 * order, so subclasses read arguments before binding views and bind views before loading data. The
 * isInitDone and isPaused flags follow attach, resume, pause and destroy, and isInitDone is passed
 * to the shown and hidden hooks. A main-looper Handler carries posted tasks and toasts; onDestroy
 * drops its pending work and getHandler recreates it on demand.
 */
package com.cyvivio.app.base;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyvivio.R;
import com.cyvivio.common.BUtils;
import com.cyvivio.common.Constant;
import com.cyvivio.common.ThemeUtil;

import net.valvarex.toolkit.CommonUtils;
import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.common.IGetWrapData;
import net.valvarex.toolkit.log.LogUtils;

public abstract class BaseFragment extends Fragment
        implements KeyManager,
        SwipeRefreshLayout.OnRefreshListener,
        Handler.Callback {

    /**
     * Set in onCreate from getActivity() when the host is a BaseActivity and cleared in onDestroy;
     * getContext and toast prefer it over the host context.
     */
    protected BaseActivity mActivity;
    protected DhInvestmentAdviserApplication mApplication;

    /** 是否已经完成初始化 */
    protected boolean isInitDone = false;
    /** 是否初始化完 */
    protected boolean isInitData = false;
    /** 是否可见 */
    public boolean isFragmentShown = false;
    /** 是否暂停 */
    protected boolean isPaused = false;
    private boolean needInterceptPush = false;
    /**
     * Runs on the main looper with this fragment as callback. handleMessage returns false, so
     * messages without a Runnable fall through to the Handler's own handleMessage. It is null from
     * onDestroy until the next getHandler call.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper(), this);

    protected View mMyRootView;

    /**
     * Set when the attached context or the host implements IGetWrapData and null otherwise, so
     * subclasses must check it before use.
     */
    protected IGetWrapData mIGetWrapData = null;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof IGetWrapData) {
            this.mIGetWrapData = (IGetWrapData)context;
        }

        LogUtils.DEBUG.d(getClass().getSimpleName(), "onAttach(" + context + ")");
        // Reset here so a re-attached fragment reports not initialized until its next onResume.
        isInitDone = false;
        ThemeUtil.fitLanguageConfig(context);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        LogUtils.DEBUG.d(getClass().getSimpleName(), "onActivityCreated()" + savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.DEBUG.d(getClass().getSimpleName(), "onCreate()" + savedInstanceState);
        initApp();
    }

    private void initApp() {
        try {
            if (mActivity == null) {
                // The cast throws ClassCastException when the host is not a BaseActivity. The
                // catch below then leaves mActivity null and also skips the mApplication
                // assignment that follows.
                mActivity = (BaseActivity) getActivity();
            }
            mApplication = DhInvestmentAdviserApplication.getApp();
        } catch (Exception se) {
            LogUtils.ERROR.w("BaseFragment", "activity no extend BaseActivity");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.DEBUG.d(getClass().getSimpleName(), "onPause()");
        isPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.DEBUG.d(getClass().getSimpleName(), "onResume()");
        isPaused = false;
        // isInitDone stays true through onPause; only onAttach and onDestroy clear it.
        isInitDone = true;
    }

    public boolean isPaused() {
        return isPaused;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.DEBUG.d(getClass().getSimpleName(), "onDestroy()");

        if (mHandler != null) {
            // A null token removes every pending Runnable and message, so tasks posted before
            // destroy never run.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        isInitDone = false;
        mActivity = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        LogUtils.DEBUG.d(getClass().getSimpleName(), "onCreateView()");

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself; getLayoutResource must name a valid layout.
        return inflater.inflate(getLayoutResource(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.DEBUG.d(getClass().getSimpleName(), "onViewCreated()");

        mMyRootView = view;
        // Uses super.getContext() rather than the override, so the check sees the real host and
        // not the application fallback.
        Context host = super.getContext();
        if (host instanceof IGetWrapData) {
            this.mIGetWrapData = (IGetWrapData) host;
        }

        // Order matters: first the arguments, then the views, then status-bar styling of those
        // views, then the data.
        readBundle(getArguments());
        initLayout(view);
        initStatusBar(view);
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.DEBUG.d(getClass().getSimpleName(), "onDestroyView()");
        this.mMyRootView = null;
        // Cleared together with the view, so the host reference does not outlive the view. It is
        // set again on the next attach or view creation.
        this.mIGetWrapData = null;
    }

    /**
     * 为子类处理Bundle获取的数据
     */
    protected void readBundle(Bundle bundle) {
    }

    protected abstract int getLayoutResource();

    protected abstract void initLayout(View view);

    protected abstract void initData();

    protected void initStatusBar(View rootView) {
        initStatusBarImpl(rootView);
    }

    /**
     * Styles an optional title bar and an optional status-bar spacer, both found by id in
     * rootView; a layout without them is left unchanged.
     */
    private void initStatusBarImpl(final View rootView) {
        View titleView = null;
        View statusView = null;

        try {
            titleView = rootView.findViewById(R.id.title_layout_id);
            statusView = rootView.findViewById(R.id.space_id);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        if (titleView != null) {
            int resId;
            // A left or right gradient is checked first, and left wins when both report true. Top
            // or bottom comes next, and otherwise the overridable default is used. The
            // application's title setup chooses among the same drawables.
            if (APIConfig.isGradientAngleFromLeft() ||
                    APIConfig.isGradientAngleFromRight()) {
                resId = APIConfig.isGradientAngleFromLeft() ? R.drawable.bg_user_from_left : R.drawable.bg_user_from_right;
            } else if (APIConfig.isGradientAngleFromTop() ||
                    APIConfig.isGradientAngleFromBottom()) {
                resId = APIConfig.isGradientAngleFromTop() ? R.drawable.bg_user_from_top : R.drawable.bg_user_from_bottom;
            } else {
                LogUtils.DEBUG.d("initStatusBarImpl Default:" +
                        this.getClass().getSimpleName());
                resId = getTitleDefaultBackgroundResource();
            }
            titleView.setBackgroundResource(resId);
        }
        if (statusView != null) {
            if (!UIUtils.isAPILevelUp21()) {
                statusView.setVisibility(View.GONE);
            }

            // 刘海屏适配
            if (Constant.iNotchHeight != 0) {
                // A zero notch height keeps the spacer's layout height; any other value replaces
                // it, e.g. a notch height of 80 sets the spacer to 80.
                UIUtils.setViewHeight(statusView, Constant.iNotchHeight);
            }
        }
    }

    /**
     * 子类实现这个方法，获取背景颜色
     *
     * @return 背景颜色
     */
    public int getActivityBackgroundColor() {
        // Opaque white as an ARGB int.
        return 0xFFFFFFFF;
    }

    protected int getTitleDefaultBackgroundResource() {
        return R.drawable.bg_user_from_defalut;
    }

    /**
     * 是否已经完成初始化（onResume之后为true）
     */
    public final boolean isInitDone() {
        return isInitDone;
    }

    /**
     * Reapplies status-bar styling whenever the root view exists, then forwards isInitDone. That
     * flag is false for a page shown before its first onResume.
     */
    public final void onFragmentShown() {
        LogUtils.DEBUG.d(getClass().getSimpleName(), "onFragmentShown()");
        isFragmentShown = true;
        if (mMyRootView != null) {
            initStatusBarImpl(mMyRootView);
        }
        onFragmentShown(isInitDone);
    }

    /**
     * 页面显示到用户眼前
     *
     * @param inited 是否已经初始化过数据
     */
    protected void onFragmentShown(boolean inited) {

    }

    /**
     * Unlike onFragmentShown, this does not touch the views.
     */
    public final void onFragmentHidden() {
        LogUtils.DEBUG.d(getClass().getSimpleName(), "onFragmentHidden()");
        isFragmentShown = false;
        onFragmentHidden(isInitDone);
    }

    /**
     * 页面隐藏到用户眼睛后面
     *
     * @param inited 是否已经初始化过数据
     */
    protected void onFragmentHidden(boolean inited) {

    }

    /**
     * Recreates the main-looper Handler after onDestroy cleared it, so post, cancel and toast
     * always get a handler. Tasks posted after destroy go to the new handler, and nothing clears
     * them unless onDestroy runs again.
     */
    public final Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper(), this);
        }
        return mHandler;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @NonNull
    public String getPageTitle() {
        return "";
    }

    public boolean isIgnoreActivityTitle() {
        return false;
    }

    @NonNull
    @Override
    public Context getContext() {
        Context context = super.getContext();
        // Falls back in order: the BaseActivity from onCreate, then the host context, then
        // BUtils.getApp(). Callers therefore still get a context after onDestroy or detach.
        return mActivity == null ? (context == null ? BUtils.getApp() : context) : mActivity;
    }

    @Override
    public void onRefresh() {

    }

    /**
     * 业务相关: 点击了标题栏的右边按钮
     */
    public void onRightClick() {
    }

    /**
     * 业务相关: 在主线程弹出提示。<br>
     * 优先使用所在Activity作为Context，没有时使用Application。
     *
     * @param resId 文本id
     */
    public final void toast(int resId) {
        toast(UIUtils.getString(getContext(), resId));
    }

    public final void toast(final String msg) {
        // Queued on the main looper. mActivity is read when the task runs, so a toast queued just
        // before onDestroy is shown through the application instead.
        getHandler().post(() -> {
            ContextWrapper activity = mActivity;
            CommonUtils.toast(activity == null ? BUtils.getApp() : activity, msg);
        });
    }

    /**
     * 延迟执行任务。页面销毁时会移除未执行的任务。
     *
     * @param r     任务
     * @param delay 延迟时间，单位毫秒
     */
    public final void post(Runnable r, long delay) {
        // Zero and negative delays post at once: post(r, 0) and post(r, -5) both queue r without
        // waiting, while post(r, 300) waits 300 ms.
        if (delay <= 0) {
            getHandler().post(r);
        } else {
            getHandler().postDelayed(r, delay);
        }
    }

    /**
     * 取消任务
     */
    public final void cancel(Runnable r) {
        // Removes only pending posts of this exact Runnable from the current handler; a task that
        // is already running is not stopped.
        getHandler().removeCallbacks(r);
    }

    /**
     * 在主线程执行任务
     */
    public final void post(Runnable r) {
        getHandler().post(r);
    }

    public final void postDelayed(Runnable r, Long delay) {
        // The boxed delay is unboxed for postDelayed, so a null Long throws NullPointerException.
        getHandler().postDelayed(r, delay);
    }

    /**
     * 业务相关: 推送时是否需要拦截。
     */
    public synchronized boolean isNeedInterceptPush() {
        // Synchronized together with the setter, so a value written on one thread is visible to
        // readers on another.
        return needInterceptPush;
    }

    /**
     * 业务相关: 设置推送时是否需要拦截。
     *
     * @param needInterceptPush true:需要拦截
     */
    public synchronized void setNeedInterceptPush(boolean needInterceptPush) {
        this.needInterceptPush = needInterceptPush;
    }

    /**
     * 配置页面 : 标题字体是否加粗，默认加粗
     */
    public boolean isTitleBold() {
        return true;
    }

    /**
     * 配置页面 : 标题字体大小，默认18
     */
    public float getTitleSize() {
        return 18F;
    }

    /**
     * 配置页面 : 标题背景色
     */
    public int getTitleBackgroundColor() {
        // -1 is the same int as 0xFFFFFFFF, the value getActivityBackgroundColor returns.
        return -1;
    }

    /**
     * 子类可以重写该方法对back键进行响应
     * @return 返回true表示已经处理、false没有处理
     */
    public boolean onBackClick() {
        return false;
    }

    public void finish() {

    }
}
