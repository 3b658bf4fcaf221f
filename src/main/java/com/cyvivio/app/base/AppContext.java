/*
 * Holds one application Context in a lazily set singleton: init stores the first context it
 * receives and ignores later calls. getInstance throws until init has run, so isInitialized lets
 * callers check first.
 */
package com.cyvivio.app.base;

import android.content.Context;

/**
 * The app's own holder of the application context, set once by the Application.
 */
public class AppContext {

    private static volatile AppContext instance = null;
    private final Context mContext;

    private AppContext(Context context) {
        mContext = context;
    }

    public static AppContext getInstance() {
        if (instance == null) {
            throw new RuntimeException("AppContext not initialised");
        }
        return instance;
    }

    public static void init(Context context) {
        if (instance == null) {
            // Double-checked locking on the volatile field makes concurrent first calls create
            // only one instance.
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

    public Context getContext() {
        return mContext;
    }
}
