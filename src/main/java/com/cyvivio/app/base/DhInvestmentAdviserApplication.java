/*
 * Sets up the process once. onCreate loads preferences, starts crash reporting and registers this
 * application with AppContext. It then configures the chart library, the log flags, and the title
 * and status-bar look shared with the web module through WebManager. These steps run in one try
 * block, so an exception skips the steps after it, but registering this class for activity
 * lifecycle callbacks still happens in finally. getApp returns the instance stored in AppContext.
 */
package com.cyvivio.app.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvivio.R;
import com.cyvivio.app.main.market.chart.widget.widget.ChartType;
import com.cyvivio.app.main.preference.Preferences;
import com.cyvivio.common.BUtils;
import com.cyvivio.common.Constant;
import com.cyvivio.common.ThemeUtil;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;

import net.valvarex.quote.chart.ChartConfig;
import net.valvarex.toolkit.common.SimpleApplication;
import net.valvarex.toolkit.log.LogUtils;
import net.valvarex.webs.WebManager;

public class DhInvestmentAdviserApplication extends SimpleApplication
        implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onCreate() {
        super.onCreate();

        try {
            Preferences.get(this);
            CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false);
            // Initializes only once; getApp below casts the context held by AppContext to this
            // class.
            if (!AppContext.isInitialized()) {
                AppContext.init(this);
            }
            initChartConfig();

            // 推送接收log
            LogUtils.CAN_PRINT_PUSH_RECEIVER = false;
            // http请求响应log
            LogUtils.CAN_PRINT_HTTP_REQ_RESP = false;
            // 标题/状态栏背景
            initTitleLayoutBackground();
            // log工具
            initLogUtils();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // 注册activity生命周期监听
            registerActivityLifecycleCallbacks(this);
        }

    }

    private void initChartConfig() {
        // This is the toolkit's own AppContext, separate from the one in com.cyvivio.app.base, and
        // chart config needs it first.
        net.valvarex.toolkit.common.AppContext.init(this);

        ChartConfig cc = ChartConfig.INSTANCE;
        cc.setTW(ThemeUtil.isTW(this));
        // Two decimal places and a default of 300 points; the shown and minimum point counts come
        // from ChartType.
        cc.setDec(2);
        cc.setDefaultShowNumber(300);
        cc.setShowPointNumber(ChartType.OTHERS_SMALL.getPointNum());
        cc.setMinShowNumber(ChartType.MIN_NUMBER.getPointNum());

        // Capacity 2 fits the two indicator names added next.
        ArrayList<String> list = new ArrayList<>(2);
        list.add("VOL"); // 成交量
        list.add("AMO"); // 金额
        cc.setMinZeroValueSkillList(list);
    }

    /**
     * 初始化标题背景<br>
     * 标题/状态栏背景
     */
    private void initTitleLayoutBackground() {
        int resId;
        int statusColor;
        if (APIConfig.isGradientAngleFromLeft() ||
                APIConfig.isGradientAngleFromRight()) {
            // 左 -> 横向
            resId = APIConfig.isGradientAngleFromLeft() ? R.drawable.bg_user_from_left :
                    R.drawable.bg_user_from_right;
            // Horizontal gradients color the status bar with the start color. Vertical ones use
            // the start color when the gradient begins at the top and the end color when it begins
            // at the bottom.
            statusColor = BUtils.getColorByAttr(this, R.attr.app_bg_start);
        } else if (APIConfig.isGradientAngleFromTop() ||
                APIConfig.isGradientAngleFromBottom()) {
            // 上 -> 纵向
            resId = APIConfig.isGradientAngleFromTop() ? R.drawable.bg_user_from_top :
                    R.drawable.bg_user_from_bottom;
            statusColor = BUtils.getColorByAttr(this, APIConfig.isGradientAngleFromTop() ?
                    R.attr.app_bg_start : R.attr.app_bg_end);
        } else {
            resId = R.drawable.bg_user_from_defalut;
            statusColor = BUtils.getColorByAttr(this, R.attr.app_background);
        }

        // Picks one of two view-option values from ThemeUtil.isStatusDarkFont and hands it to
        // WebManager along with the title drawable and the status color.
        int vOp = ThemeUtil.isStatusDarkFont(this) ? 1280 : 9216; // 根据状态栏字体深浅设置系统UI选项
        WebManager.INSTANCE.setTitleLayoutResId(resId);
        WebManager.INSTANCE.setStatusBarColor(statusColor);
        WebManager.INSTANCE.setViewOption(vOp);
        WebManager.INSTANCE.setDebug(false);
    }

    private void initLogUtils() {
        // Turns both debug switches off; this runs after the push and HTTP log flags set in
        // onCreate.
        LogUtils.DEBUG.setDebug(false);

        // 图表调试
        Constant.DEBUG_CHART = false;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Log.d("CyvivioApplication", "application terminate.");
    }

    public static DhInvestmentAdviserApplication getApp() {
        // Valid only once AppContext holds this application; if it holds any other context, the
        // cast throws.
        return (DhInvestmentAdviserApplication) AppContext.getInstance().getContext();
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity,
                                  @Nullable Bundle savedInstanceState) {
        // Only activity creation is logged; the other lifecycle callbacks are empty.
        LogUtils.DEBUG.i("CyvivioApp", "activity create>>" + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity,
                                            @NonNull Bundle outState) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {

    }

}
