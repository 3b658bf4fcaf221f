/*
 * Loads the native indicator library named by TechIndexConfig, records success in a shared static
 * flag, and gates native calls on that flag. Uninitlibrary and ApiVersion run only after a
 * successful load; otherwise it logs or returns a fixed message. computeTechIndex needs a prior
 * successful load() and throws otherwise. It also checks its inputs, passes the work to
 * FxManager.channel, and turns an empty result into an exception carrying diagnostic details. The
 * synchronized static methods share the class lock around isLoadOk.
 */
package com.fx.plusplus;

import android.text.TextUtils;

import com.fx.TechIndexConfig;

import net.valvarex.toolkit.log.LogUtils;

public class TechIndexLibHelper {
    private static final String TAG = "TechIndexLibHelper";
    /**
     * 辅助线，背景折线
     */
    static public final int EIDSDrawLine = 9;
    static public final int EIDSPolyLine = 10;
    /**
     * 画量能
     */
    static public final int EIDSStickLineVol = 1;
    /**
     * 画彩色柱子
     */
    static public final int EIDSStickLine = 11;
    static public final int EIDSStickLine2 = 2;
    /**
     * 绘制实心K线
     */
    static public final int EIDSDrawKline = 14;

    //cover the top and bottom part of bars with width proportional with the
    //length of the bar body
    static public final int EIDSThickStickLine = 6;
    /**
     * 曲线
     */
    static public final int EIDSDrawLine2 = 0;
    static public final int EIDSDrawLine4 = 4;
    /**
     * 画点数据
     */
    static public final int EIDSDrawPoint = 3;
    static public final int EIDSDrawPoint2 = 8;
    /**
     * 单点数据
     */
    static public final int EIDSDrawSingleDot = 5;
    /**
     * 彩色标注
     */
    static public final int EIDSDrawIcon = 12;
    /**
     * 文字
     */
    static public final int EIDSDrawText = 13;
    /**
     * 图标+颜色+数值
     */
    static public final int EIDSDrawNum = 15;
    /**
     * 图例名称
     */
    static public final int EIDSDrawTitle = -1;
    static public final int EIDSDrawTitleEx = 21;
    /**
     * 图例名称，但不画线条
     */
    static public final int EIDSNotDrawLine = 15;
    /**
     * 不画图例名字
     */
    static public final int EIDSNotDrawTitle = 16;
    /**
     * 绘图-多空柱状图
     */
    static public final int EIDSDrawBand = 20;//多空柱状图

    /**
     * 无效的值
     */
    static public final double INVALID_VALUE = 140737488355327.00;

    /**
     * Set only by load(): true after System.loadLibrary returns, false after any failure, so a
     * failed reload() clears an earlier success.
     */
    private static boolean isLoadOk = false;

    public synchronized static void load() {
        // Throwable is caught because System.loadLibrary reports a missing or broken library with
        // UnsatisfiedLinkError, which is an Error that an Exception handler would not catch.
        try {
            System.loadLibrary(TechIndexConfig.INSTANCE.getIndexLibraryVersion());
            isLoadOk = true;
            // The version is logged after the flag is set, so getApiVersion reaches the native
            // call instead of returning the not-initialised text.
            LogUtils.DEBUG.d("指标库版本", getApiVersion());
        } catch (Throwable e) {
            isLoadOk = false;
            LogUtils.ERROR.e(
                    "System.loadLibrary（’plusplus‘）load：无法加载指标库，errorMsg:"
                            + e.getMessage(), e);
        }
    }

    public synchronized static void reload() {
        load();
    }

    public synchronized static void destroyLibrary() {
        try {
            // Uninitlibrary is called only when the library loaded; otherwise only an error is
            // logged.
            if (isLoadOk) {
                FXInvoker.Uninitlibrary();
            } else {
                LogUtils.ERROR.e(TAG, "指标库destroyLibrary！" + System.currentTimeMillis());
            }
        } catch (Exception e) {
            LogUtils.ERROR.e(TAG, "指标库destroyLibrary！" + System.currentTimeMillis());
        }
    }

    public synchronized static String getApiVersion() {
        try {
            // Never returns null: when the library is not loaded or the native call throws an
            // Exception, the caller gets the fixed not-initialised message.
            if (isLoadOk) {
                return FXInvoker.ApiVersion();
            } else {
                return "指标库未初始化！";
            }
        } catch (Exception e) {
            return "指标库未初始化！";
        }
    }

    public synchronized static boolean isLoadOk() {
        return isLoadOk;
    }

    /**
     * Preconditions are checked in order: library loaded, then parameters non-empty, then formula
     * non-empty. TextUtils.isEmpty is true for both null and "", so both raise
     * NullPointerException.
     */
    public static String computeTechIndex(String formula, String indexName, String parametersJson, KlineDataProvider klineDataProvider, IndexCallbackHandlerFactory indexCallbackHandlerFactory, int marketId, String code) {
        if (!isLoadOk) {
            throw new IllegalStateException(indexName + "：指标库未初始化！");
        }
        if (TextUtils.isEmpty(parametersJson)) {
            throw new NullPointerException(indexName + "：传入的指标数据是空！");
        }
        if (TextUtils.isEmpty(formula)) {
            throw new NullPointerException(indexName + "：传入的指标公式是空！");
        }
        LogUtils.DEBUG.d(TAG, "computeTechIndex() thread=" + Thread.currentThread().getName() + ", thread_id=" + Thread.currentThread().getId());
        String result = FxManager.INSTANCE.channel(indexName, formula, parametersJson, marketId, code, klineDataProvider, indexCallbackHandlerFactory);
        if (TextUtils.isEmpty(result)) {
            // Only a short prefix of the formula goes into the message. A 150-character formula
            // contributes its first 70 characters, while an 80-character formula contributes just
            // "0".
            String subFormula = "0";
            if (formula.length() >= 100) {
                subFormula = formula.substring(0, 70);
            }
            throw new NullPointerException(indexName + "：计算指标结果为空，指标信息长度：" + parametersJson.length()
                    + "， 指标数据: " + subFormula
                    + "，指标库返回数据：" + result
                    + "，计算K线数据量：" + klineDataProvider.getKlineDataList().size()
                    + "，计算的商品代码：" + code
                    + "，市场ID：" + marketId);
        }
        // A non-empty result string from the channel call is returned as is.
        return result;
    }
}
