/*
 * Holds one process-wide application Context behind a lazily created singleton. init must run
 * before getInstance, which throws otherwise. Repeated init calls keep the first context. release
 * clears both the held context and the instance, so a later init can store a new one.
 */
package net.valvarex.toolkit.common;

import android.content.Context;

public class AppContext {

    private static volatile AppContext instance = null;
    private Context mContext;

    private AppContext(Context context) {
        mContext = context.getApplicationContext();
    }

    public static AppContext getInstance() {
        if (instance == null) {
            throw new RuntimeException("AppContext还未初始化");
        }
        return instance;
    }

    public static void init(Context context) {
        if (instance == null) {
            synchronized (AppContext.class) {
                if (instance == null) {
                    instance = new AppContext(context);
                }
            }
        }
    }

    public static boolean isInitialized() {
        return instance != null;
    }

    public static void release() {
        if (instance != null) {
            instance.mContext = null;
        }
        instance = null;
    }

    public Context getContext() {
        return mContext;
    }
}
