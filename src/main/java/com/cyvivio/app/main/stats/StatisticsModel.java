/*
 * Sends two kinds of statistics to the server by HTTP POST: an error report, and a batch of
 * user-behavior logs. The error report carries the account, the device text and error text, and
 * the cached user's level and channel. The behavior batch is sent with session and organization
 * headers. Each method builds its parameters and posts them to the server path plus a fixed
 * endpoint. It then turns the JSON reply's code and message, or the HTTP layer's error, into a
 * call on the caller's listener or callback.
 */
package com.cyvivio.app.main.stats;

import com.cyvivio.app.base.APIConfig;
import com.cyvivio.app.main.user.bean.UserInfoBean;
import com.cyvivio.app.main.user.model.AbstractModel;
import com.cyvivio.common.AccountUtil;
import com.cyvivio.common.BUtils;
import com.velvono.http.HttpContentParams;
import com.velvono.http.HttpUtils;
import com.velvono.http.VolleyCompleteListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.valvarex.toolkit.listener.Callback;
import net.valvarex.toolkit.listener.IUpdatable;
import net.valvarex.toolkit.log.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 上传错误信息
 */
public class StatisticsModel extends AbstractModel {
    /**
     * Read when the instance is built; the presenter creates a new model for every request, so
     * each request uses the server path current at that moment.
     */
    private final String mUrl = APIConfig.getServerPath();

    StatisticsModel() {

    }

    private static final String TAG = "Statistics";

    private static final String RECORD_ERR_BEHAVIOR = "/investment-adviser-customer/cus/add_error_behavior";
    private static final String RECORD_USER_BEHAVIOR = "/investment-adviser/cusOperaLog/upload";

    /**
     * The listener may be null, in which case the reply is only logged.
     */
    void requestRecordingErrorMessage(final String account,
                                      final String reason,
                                      final String infoMessage,
                                      final IUpdatable<JSONObject> listener) {
        final HttpContentParams params = new HttpContentParams();
        params.put("loginName", account);
        params.put("terminal", "Android");
        params.put("phoneMessage", reason);
        params.put("errorMessage", infoMessage);
        params.put("mobile", AccountUtil.getMobile(BUtils.getApp()));
        final UserInfoBean userInfoBean = AccountUtil.getUserInfo(BUtils.getApp());
        // Without cached user info the level falls back to -1 and the channel to a fixed
        // placeholder, so both keys are always sent.
        params.put("level", userInfoBean != null ? userInfoBean.getLevel() : -1);
        params.put("channel", userInfoBean != null ? userInfoBean.getRegisterChannel() : "registerChannel");
        LogUtils.DEBUG.e(TAG, "请求信息：" + params.get().toString());
        HttpUtils.post(mUrl + RECORD_ERR_BEHAVIOR, params.get(), new VolleyCompleteListener() {
            @Override
            public void onSuccessCode(JSONObject response) {
                if (null != listener) {
                    // optInt yields 0 when "code" is absent, so a reply without a code takes the
                    // success branch.
                    int code = response.optInt("code");
                    String msg = response.optString("message");
                    if (0 == code) {
                        // A code of 0 wraps the whole reply as a one-element list for
                        // onUpdateDataList; any other code sends only the server message to
                        // onUpdateEmptyList.
                        List<JSONObject> list = new ArrayList<>(1);
                        list.add(response);
                        listener.onUpdateDataList(list, code, msg);
                    } else {
                        listener.onUpdateEmptyList(msg);
                    }
                }
                LogUtils.DEBUG.i(TAG, "收集错误信息>>response=" + response);
            }

            @Override
            public void onErrorCode(int errorCode, String msg) {
                if (null != listener) {
                    listener.onUpdateError(errorCode, msg);
                }
                LogUtils.DEBUG.e(TAG, "收集错误信息>>code=" + errorCode + ", msg=" + msg);
            }
        });
    }

    /**
     * 上传用户行为日志
     * @param array 日志
     * @param callback 请求结果回调
     */
    void requestRecordingUserBehavior(JSONArray array, Callback callback) {
        // The session code and org code are added as headers on top of the default map, while the
        // body holds the array under "logs".
        Map<String, String> header = HttpUtils.createDefaultHeaderMap();
        header.put("sessionCode", AccountUtil.getSessionCode());
        header.put("orgCode", APIConfig.getOrgCode());
        HttpContentParams params = new HttpContentParams();
        params.put("logs", array);
        HttpUtils.post(mUrl + RECORD_USER_BEHAVIOR, params.get(), header, new VolleyCompleteListener() {
            @Override
            public void onSuccessCode(JSONObject response) {
                if (callback != null) {
                    // Server replies and HTTP failures both end in callback.nextStep, so the
                    // caller tells them apart only by the code it receives.
                    int code = response.optInt("code");
                    String msg = response.optString("message");
                    callback.nextStep(code, msg);
                }
            }

            @Override
            public void onErrorCode(int code, String message) {
                if (callback != null) {
                    callback.nextStep(code, message);
                }
            }
        });
    }
}
