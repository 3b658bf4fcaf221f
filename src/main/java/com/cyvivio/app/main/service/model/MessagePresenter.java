/*
 * Sends push-related POST requests to the server: binding a device token to a customer, unbinding
 * it, and asking the server to push a message. Each request builds a JSON body and posts it
 * through HttpUtils, using a URL from url() and headers from header(). The bind and unbind calls
 * only log their outcome through LogListener, while requestPushingMessage reports to a
 * PushingCallback.
 */
package com.cyvivio.app.main.service.model;

import com.cyvivio.app.base.APIConfig;
import com.cyvivio.common.AccountUtil;
import com.cyvivio.util.ServerManager;
import com.velvono.http.HttpUtils;
import com.velvono.http.VolleyResponseListener;

import net.valvarex.toolkit.log.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Push-related calls on the main server: binds / unbinds the push client id (device token) of the
 * customer, and asks the server to send a push message (developer screen).
 */
public class MessagePresenter {

    private static final String TAG = "MessagePresenter";

    private static final String SET_DEVICE_TOKEN = "/push/set_device_token";
    private static final String DELETE_DEVICE_TOKEN = "/push/delete_device_token";
    private static final String PUSH_MESSAGE = "/push/push_message";

    /**
     * Result of {@link #requestPushingMessage}.
     */
    public interface PushingCallback {
        /**
         * @param insertCount number of messages the server queued
         * @param code        reply code, 0 on success
         */
        void onResult(int insertCount, int code);
    }

    private static String url(String path) {
        // The three parts are concatenated without separators, so each endpoint constant starts
        // with "/". Server path and API path are read on every call rather than cached.
        return APIConfig.getServerPath() + ServerManager.INSTANCE.getServerApiPath() + path;
    }

    private static Map<String, String> header() {
        Map<String, String> header = HttpUtils.createDefaultHeaderMap();
        // The session code goes into the header, and bind and push also put it in the body.
        header.put("sessionCode", AccountUtil.getSessionCode());
        return header;
    }

    /**
     * 绑定推送 token 与用户
     */
    public void setDeviceToken(String deviceToken, int customerId) {
        JSONObject params = new JSONObject();
        // A JSONException here is only printed. The request is still posted with the fields added
        // before the failure.
        try {
            params.put("sessionCode", AccountUtil.getSessionCode());
            params.put("customerId", customerId);
            params.put("deviceToken", deviceToken);
            // channelType is fixed to "android" in both bind and unbind.
            params.put("channelType", "android");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.post(url(SET_DEVICE_TOKEN), params, header(), new LogListener("setDeviceToken"));
    }

    /**
     * 解除推送 token 绑定
     */
    public void deleteDeviceToken(String deviceToken) {
        JSONObject params = new JSONObject();
        try {
            // The unbind body carries no customer id or session code. The header still sends the
            // session code.
            params.put("deviceToken", deviceToken);
            params.put("channelType", "android");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.post(url(DELETE_DEVICE_TOKEN), params, header(), new LogListener("deleteDeviceToken"));
    }

    /**
     * 模拟推送：请服务器向 ids 中的用户发送一条消息
     *
     * @param ids JSON array text of customer ids, e.g. "[1,2]"
     */
    public void requestPushingMessage(int type, String ids, String url, String title, String content,
                                      String exData, final PushingCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("sessionCode", AccountUtil.getSessionCode());
            params.put("type", type);
            // ids is put as a string, so the server receives the JSON array text, such as "[1,2]",
            // rather than an array.
            params.put("ids", ids);
            params.put("url", url);
            params.put("title", title);
            params.put("content", content);
            params.put("exData", exData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.post(url(PUSH_MESSAGE), params, header(), new VolleyResponseListener() {
            @Override
            public void onSuccessCode(JSONObject result) {
                // With a null callback the result is ignored.
                if (callback != null) {
                    // A null reply, or one without insertCount, counts as success with count 0.
                    // Code 0 with count 0 therefore does not mean the request failed.
                    callback.onResult(result == null ? 0 : result.optInt("insertCount", 0), 0);
                }
            }

            @Override
            public void onErrorCode(int errCode, String message) {
                if (callback != null) {
                    // Failures always report insertCount 0 with the server's code. The message is
                    // not passed on.
                    callback.onResult(0, errCode);
                }
            }
        });
    }

    /**
     * Listener for calls whose result is only logged. name prefixes each log line, as in
     * "setDeviceToken failed: code, message".
     */
    private static class LogListener extends VolleyResponseListener {
        private final String name;

        LogListener(String name) {
            this.name = name;
        }

        @Override
        public void onSuccessCode(JSONObject result) {
            LogUtils.DEBUG.d(TAG, name + " ok");
        }

        @Override
        public void onErrorCode(int errCode, String message) {
            LogUtils.DEBUG.e(TAG, name + " failed: " + errCode + ", " + message);
        }
    }
}
