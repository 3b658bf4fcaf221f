/*
 * Wraps one WebSocketQuotationManager made from a tag and forwards the owner's lifecycle calls to
 * it one to one. The owner makes these calls itself, except destroy, which the LifecycleOwner
 * constructor also hooks. A subscription goes straight to the manager when connected and is
 * otherwise queued with addPushParameter. After onDestroy the manager is dropped and every later
 * call does nothing, so pushing again needs a new PushHelper.
 */
package com.cyvivio.app.main.market.util;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.cyvivio.app.main.market.quotation.WebSocketContract;
import com.cyvivio.app.main.market.quotation.WebSocketQuotationManager;

/**
 * 页面使用行情推送(legacy push socket)的入口：一个页面一个连接，页面把自己的生命周期转给它，
 * 订阅以 WebSocketContract.PushParameter 为单位注册、替换、注销。
 */
public class PushHelper {

    /**
     * Becomes null in onDestroy, which is why every method checks it before use.
     */
    private WebSocketQuotationManager manager;

    public PushHelper(String tag) {
        manager = WebSocketContract.createManager(tag);
    }

    /**
     * @param mode owner kind (1 fragment, 0 activity); the lifecycle calls the owner makes already
     *             tell them apart, so it only documents the caller
     */
    public PushHelper(String tag, int mode) {
        this(tag);
    }

    /**
     * The connection is also released when the owner is destroyed, for owners that forward only
     * their view lifecycle.
     */
    public PushHelper(LifecycleOwner owner, String tag, int mode) {
        this(tag);
        if (owner != null) {
            // The observer removes itself before destroying, so it runs once. If the owner already
            // called onDestroy, the second call finds a null manager and does nothing.
            owner.getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        source.getLifecycle().removeObserver(this);
                        onDestroy();
                    }
                }
            });
        }
    }

    /**
     * 注销已有的全部订阅，只保留这一组。
     */
    public void clearAndRegister(WebSocketContract.PushParameter parameter) {
        if (manager == null) {
            return;
        }
        // The unsubscribe goes out only while connected, but clear() always drops the stored
        // parameters, so nothing old is sent again on the next connect.
        if (manager.isConnected()) {
            manager.unregisterPush();
        }
        manager.clear();
        registerParameter(parameter);
    }

    /**
     * 增加一组订阅；未连接时先记下，连上后(onOpen)统一发送(连接由生命周期 onCreate/onResume/onFragmentShown 发起)。
     */
    public void registerParameter(WebSocketContract.PushParameter parameter) {
        // A null parameter is ignored, so clearAndRegister(null) only clears.
        if (manager == null || parameter == null) {
            return;
        }
        if (manager.isConnected()) {
            manager.registerPush(parameter);
        } else {
            manager.addPushParameter(parameter);
        }
    }

    public void unregisterParameter(WebSocketContract.PushParameter parameter) {
        if (manager != null && parameter != null) {
            // Sent whatever the connection state, unlike unregister(), which checks isConnected
            // first.
            manager.unregisterPush(parameter);
        }
    }

    /**
     * 注销全部订阅(保留参数，恢复时可重新订阅)。
     */
    public void unregister() {
        // When not connected nothing is sent, and the stored parameters stay either way.
        if (manager != null && manager.isConnected()) {
            manager.unregisterPush();
        }
    }

    public void setNeedInterceptPush(boolean needInterceptPush) {
        if (manager != null) {
            manager.setNeedInterceptPush(needInterceptPush);
        }
    }

    public void onCreate() {
        if (manager != null) {
            manager.onCreate();
        }
    }

    public void onStart() {
        if (manager != null) {
            manager.onStart();
        }
    }

    public void onResume() {
        if (manager != null) {
            manager.onResume();
        }
    }

    public void onPause() {
        if (manager != null) {
            manager.onPause();
        }
    }

    public void onStop() {
        if (manager != null) {
            manager.onStop();
        }
    }

    public void onFragmentShown() {
        if (manager != null) {
            manager.onFragmentShown();
        }
    }

    public void onFragmentHidden() {
        if (manager != null) {
            manager.onFragmentHidden();
        }
    }

    public void onDestroyView() {
        if (manager != null) {
            manager.onDestroyView();
        }
    }

    public void onDestroy() {
        if (manager != null) {
            manager.onDestroy();
            // Dropping the reference turns every later call, including lifecycle forwarding, into
            // a no-op.
            manager = null;
        }
    }
}
