/*
 * Base Application that wires up shared process state in onCreate: a static reference to itself,
 * the AppContext singleton, a main-thread Handler, the crash handler with itself as listener, and
 * toast setup. It also registers itself for activity lifecycle callbacks and logs each one with a
 * tag naming the activity. Static getters return null until onCreate has run.
 */
package net.valvarex.toolkit.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.hjq.toast.ToastUtils;

import net.valvarex.toolkit.StringBuilderUtils;

/**
 * 基础Application
 */
public class SimpleApplication extends Application implements Application.ActivityLifecycleCallbacks, CrashHandler.OnCrashCaughtListener {

    /**
     * Set in onCreate and cleared in onTerminate; CrashHandler reads it through getApp when
     * writing its log file.
     */
    private static SimpleApplication myApplication;

    private static Handler mAppHandler;

    public void log(Activity activity, String message) {
        // The tag looks like SimpleApplication>>MainActivity@12345, so two instances of the same
        // activity class can be told apart by their hash codes.
        Log.i(StringBuilderUtils.createBuilder("SimpleApplication>>").append(activity.getClass().getSimpleName()).append("@").append(activity.hashCode()).toString(), message);
    }

    public static SimpleApplication getApp() {
        return myApplication;
    }

    public static Handler getHandler() {
        return mAppHandler;
    }

    public CrashHandler getCrashHandler() {
        return CrashHandler.INSTANCE;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        log(activity, "onCreated()");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        log(activity, "onDestroy()");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        log(activity, "onPause()");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        log(activity, "onResume()");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        log(activity, "onSaveInstanceState()");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        log(activity, "onStart()");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        log(activity, "onStop()");
    }

    public void onCrashHandlerInitialization() {
        CrashHandler thisCrashHandler = CrashHandler.INSTANCE;
        thisCrashHandler.init();
        thisCrashHandler.setOnCrashCaughtListener(this);
    }

    @Override
    public void onCrashMessageReceived(String message) {
        // Because this class is the crash listener, CrashHandler skips its own file write, and
        // this call writes the crash log instead.
        getCrashHandler().write(message);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            myApplication = this;
            // A context set earlier is kept; init would also ignore a second call on its own.
            if (!AppContext.isInitialized())
                AppContext.init(this);
            // 初始化HANDLER
            mAppHandler = new Handler(Looper.getMainLooper());
            // 初始化崩溃记录器。
            onCrashHandlerInitialization();
            // 初始化Toast。
            onToastInitialization();
        } catch (Exception e) {
            Log.e("SimpleApplication", "SimpleApplication.onCreate()初始化异常，原因是：" + e, e);
        } finally {
            // Registered in finally, so lifecycle logging works even if a setup step above throws.
            registerActivityLifecycleCallbacks(this);
        }
    }

    /**
     * Empty here; subclasses can override it to act just before CrashHandler kills the process.
     */
    @Override
    public void onProcessKilledBefore() {

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        myApplication = null;
        Log.i("SimpleApplication", "onTerminate() application terminate.");
    }

    public void onToastInitialization() {
        ToastUtils.init(this);
    }

}
