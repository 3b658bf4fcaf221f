/*
 * Runs the model's uploads through ThreadUtils.requestSync and gathers device details for error
 * reports. The public static statisticsMessage is the entry point for errors. It merges device
 * fields, app version and login name into one JSON text, and sends that as the phone message next
 * to the error text. Behavior uploads pass straight through with the caller's callback.
 */
package com.cyvivio.app.main.stats;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.cyvivio.app.base.APIConfig;
import com.cyvivio.common.AccountUtil;
import com.velvono.http.HttpContentParams;

import java.util.List;

import net.valvarex.toolkit.ThreadUtils;
import net.valvarex.toolkit.listener.Callback;
import net.valvarex.toolkit.listener.IUpdatable;
import net.valvarex.toolkit.log.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class StatisticsPresenter {

    StatisticsPresenter() {
    }

    private void statisticsMessage(final String account,
                                   final String reason,
                                   final String infoMessage) {
        // All three listener methods are empty, so an error report is fire-and-forget and its
        // outcome is never seen by the caller.
        ThreadUtils.requestSync(() -> new StatisticsModel().requestRecordingErrorMessage(account,
                reason, infoMessage, new IUpdatable<JSONObject>() {
                    @Override
                    public void onUpdateDataList(List<JSONObject> list, int code, String message) {

                    }

                    @Override
                    public void onUpdateEmptyList(String message) {

                    }

                    @Override
                    public void onUpdateError(int errorCode, String msg) {

                    }
                }));
    }

    /**
     * Builds the device description from Build; for example, on an API level 33 device "level"
     * holds "Android 33", while "version" holds the release name.
     */
    private HttpContentParams createPhoneMessage() {
        final HttpContentParams params = new HttpContentParams();
        params.put("level", "Android " + Build.VERSION.SDK_INT);
        params.put("version", "Android " + Build.VERSION.RELEASE);
        params.put("brand", Build.BRAND);
        params.put("manufacturer", Build.MANUFACTURER);
        params.put("board", Build.BOARD);
        params.put("model", Build.MODEL);
        return params;
    }

    /**
     * 统计用户行为
     * @param array 日志信息
     * @param callback 请求结果回调
     */
    void statisticsUserBehavior(final JSONArray array, final Callback callback) {
        // A new model is created for each upload; the callback is handed on unchanged.
        ThreadUtils.requestSync(() -> new StatisticsModel().requestRecordingUserBehavior(array, callback));
    }

    /**
     * 上传错误信息及手机信息
     * @param context 上下文
     * @param infoMessage 错误信息
     */
    public static void statisticsMessage(final Context context, final String infoMessage) {
        // Any exception while collecting details or sending is caught and logged, so a report
        // never throws into its caller, including the cache's catch blocks that call this method.
        try {
            final String account = AccountUtil.getAccount(context);
            StatisticsPresenter presenter = new StatisticsPresenter();
            HttpContentParams params = presenter.createPhoneMessage();
            params.put("app_version", APIConfig.getVersion());
            // A null or empty account is written as "NullName" inside the device JSON, but the raw
            // account is still passed on as loginName.
            params.put("app_loginName", TextUtils.isEmpty(account) ? "NullName" : account);
            // Always sent as false.
            params.put("app_isDebug", false);
            presenter.statisticsMessage(account,
                    params.get().toString(), infoMessage);
        } catch (Exception e) {
            LogUtils.DEBUG.e("记录崩溃信息请求失败：" + e, e);
        }
    }

}
