/*
 * Lets a business object follow its page: one method per lifecycle step, including onDestroyView,
 * plus separate calls for when the page becomes visible or hidden.
 */
package com.velvono.http.websocket.push;

/**
 * 跟随页面（Activity/Fragment）生命周期的业务对象。
 */
public interface BusinessLifeCycleCallback {
    void onCreate();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroyView();

    void onDestroy();

    /** 页面对用户可见 */
    void onFragmentShown();

    /** 页面对用户不可见 */
    void onFragmentHidden();
}
