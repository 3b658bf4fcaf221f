package com.cyvivio.app.main.preference;

import android.content.Context;

import net.valvarex.toolkit.common.AppContext;

/**
 * Holds the app's stored UI state ({@link StatePreference}) and chart choices ({@link ValuePreference}),
 * loaded once from SharedPreferences.
 */
public class Preferences {

    private static volatile Preferences sInstance;

    private final StatePreference mStatePreference;
    private final ValuePreference mValuePreference;

    private Preferences(Context context) {
        mStatePreference = new StatePreference(context);
        mValuePreference = new ValuePreference(context);
    }

    /**
     * Loads the preferences on the first call; later calls return the loaded instance.
     */
    public static Preferences get(Context context) {
        // Double-checked locking. volatile makes other threads see a fully built instance.
        if (sInstance == null) {
            synchronized (Preferences.class) {
                if (sInstance == null) {
                    // The application context is kept, so the singleton never holds an activity.
                    // Contexts passed on later calls are ignored.
                    sInstance = new Preferences(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    public static Preferences get() {
        if (sInstance == null) {
            // Without a context, the first load uses the app-wide context.
            return get(AppContext.getInstance().getContext());
        }
        return sInstance;
    }

    public StatePreference getStatePreference() {
        return mStatePreference;
    }

    public ValuePreference getValuePreference() {
        return mValuePreference;
    }
}
