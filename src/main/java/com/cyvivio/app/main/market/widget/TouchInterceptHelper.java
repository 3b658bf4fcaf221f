/*
 * Keeps one intercept flag for one kind of scrolling container, and local broadcasts toggle it.
 * The mode picks which pair of action strings is registered and which the receiver acts on.
 * Callers read the flag through needIntercept() and call unregister() when they are done.
 */
package com.cyvivio.app.main.market.widget;

import android.content.Context;
import android.content.Intent;

import net.valvarex.toolkit.BroadcastRegister;
import net.valvarex.toolkit.log.LogUtils;

/**
 * 类功能描述: 控制拦截实例帮助类。
 */
public class TouchInterceptHelper {
    /**
     * These mode codes are passed to the constructor, and each selects one pair of the action
     * strings below.
     */
    public static final int VIEW_PAGER = 0;
    public static final int SCROLL_VIEW = 1;
    public static final int SWIPE_REFRESH = 2;

    /**
     * Senders must use these exact strings as the Intent action, because the receiver compares
     * them with equals.
     */
    public static final String DISALLOW_VIEW_PAGER_INTERCEPT = "Disallow ViewPager Intercept";
    public static final String ALLOW_VIEW_PAGER_INTERCEPT = "Allow ViewPager Intercept";

    public static final String ALLOW_SCROLL_VIEW_INTERCEPT = "Allow ScrollView Intercept";
    public static final String DISALLOW_SCROLL_VIEW_INTERCEPT = "Disallow ScrollView Intercept";

    public static final String ALLOW_SWIPE_REFRESH_INTERCEPT = "Allow SwipeRefresh Intercept";
    public static final String DISALLOW_SWIPE_REFRESH_INTERCEPT = "Disallow SwipeRefresh Intercept";


    // 广播监听对象

    private BroadcastRegister mRegister;

    // 当前控制的view
    private int interceptMode;

    // 是否需要拦截
    private volatile boolean needIntercept = true;

    public TouchInterceptHelper(Context context, int interceptMode) {
        this.interceptMode = interceptMode;
        // The lambda tests the constructor argument interceptMode. The flag is written from this
        // callback and read by needIntercept(), which is why the field is volatile.
        mRegister = BroadcastRegister.registerLocal(context, (context1, intent) -> {
            if (interceptMode == VIEW_PAGER) {
                if (DISALLOW_VIEW_PAGER_INTERCEPT.equals(intent.getAction())) {
                    // 禁止ViewPager拦截
                    needIntercept = false;
                } else if (ALLOW_VIEW_PAGER_INTERCEPT.equals(intent.getAction())) {
                    // 允许ViewPager拦截
                    needIntercept = true;
                }
                // Logs after every matching broadcast, even when the flag did not change.
                LogUtils.DEBUG.d("SQC-VIEW_PAGER", "接收到广播，needIntercept:" + needIntercept);
            } else if (SCROLL_VIEW == interceptMode) {
                if (DISALLOW_SCROLL_VIEW_INTERCEPT.equals(intent.getAction())) {
                    needIntercept = false;
                } else if (ALLOW_SCROLL_VIEW_INTERCEPT.equals(intent.getAction())) {
                    needIntercept = true;
                }
                LogUtils.DEBUG.d("SQC-SCROLL_VIEW", "接收到广播，needIntercept:" + needIntercept);
            } else if (SWIPE_REFRESH == interceptMode) {
                if (DISALLOW_SWIPE_REFRESH_INTERCEPT.equals(intent.getAction())) {
                    needIntercept = false;
                } else if (ALLOW_SWIPE_REFRESH_INTERCEPT.equals(intent.getAction())) {
                    needIntercept = true;
                }
                LogUtils.DEBUG.d("SQC-SWIPE_REFRESH", "接收到广播，needIntercept:" + needIntercept);
            }
        }, getActions(interceptMode));
    }

    private String[] getActions(int interceptMode) {
        if (interceptMode == VIEW_PAGER) {
            return new String[]{ALLOW_VIEW_PAGER_INTERCEPT, DISALLOW_VIEW_PAGER_INTERCEPT};
        } else if (SCROLL_VIEW == interceptMode) {
            return new String[]{ALLOW_SCROLL_VIEW_INTERCEPT, DISALLOW_SCROLL_VIEW_INTERCEPT};
        } else if (SWIPE_REFRESH == interceptMode) {
            return new String[]{ALLOW_SWIPE_REFRESH_INTERCEPT, DISALLOW_SWIPE_REFRESH_INTERCEPT};
        } else {
            // An unknown mode registers the ViewPager actions, but the receiver has no branch for
            // that mode, so broadcasts leave the flag as it is.
            return new String[]{ALLOW_VIEW_PAGER_INTERCEPT, DISALLOW_VIEW_PAGER_INTERCEPT};
        }
    }

    public boolean needIntercept() {
        return needIntercept;
    }

    /**
     * Sets the flag directly, and the next matching broadcast overwrites it.
     */
    public void setNeedIntercept(boolean needIntercept) {
        this.needIntercept = needIntercept;
    }

    /**
     * Pairs with the registerLocal call in the constructor. After this, only setNeedIntercept
     * changes the flag.
     */
    public void unregister() {
        mRegister.unregisterLocal();
    }
}
