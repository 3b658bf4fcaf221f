/*
 * Shared base for the user-area request models. It decides whether a server error code means the
 * session has ended, opens the forced-offline dialog when the app is in front, and builds the
 * session header map used by GET requests. Subclasses call handleForceOffline from their error
 * callbacks and may use its result to stop further handling.
 */
package com.cyvivio.app.main.user.model;

import android.content.Context;
import android.text.TextUtils;

import com.cyvivio.R;
import com.cyvivio.app.main.user.activity.DialogActivity;
import com.cyvivio.common.AccountUtil;
import com.cyvivio.common.AppUtil;

import java.util.HashMap;
import java.util.Map;

import net.valvarex.toolkit.log.LogUtils;

public abstract class AbstractModel {
    public static final int OFFLINE_CODE = 1031;
    public static final int INVALID_SESSION_CODE = 401;

    /**
     * Returns true only for code 1031 or 401 on a non-guest account. The dialog also needs the app
     * in the foreground and a stored session code. Any exception is printed and yields false.
     */
    public final boolean handleForceOffline(Context context, int errorCode, String msg) {
        try {
            boolean isGuest = AccountUtil.isGuest(context);
            if (isGuest) {
                LogUtils.DEBUG.logd("当前是游客状态，不处理踢线 [" + errorCode + ", " + msg + "]");
                return false;
            }
            boolean offline = OFFLINE_CODE == errorCode; // 被踢下线
            boolean invalidSession = INVALID_SESSION_CODE == errorCode; // sessionCode失效
            if ((offline || invalidSession)) {
                if ((AppUtil.isAppOnForeground(context))) {
                    if (TextUtils.isEmpty(msg)) { // 为空处理
                        msg = context.getResources().getString(offline ? R.string.offline_msg : R.string.invalid_session);
                    }
                    if (AppUtil.isAppOnForeground(context) && !TextUtils.isEmpty(AccountUtil.getSessionCode())) {
                        // 去"踢线对话框"
                        DialogActivity.start(context, msg);
                    }
                }
            }
            // True is returned even when the app is in the background, so callers treat the
            // session as ended either way.
            if (offline || invalidSession) {
                LogUtils.DEBUG.e((offline ? "踢线：" : "sessionCode失效：") + errorCode + ", " + msg + ", Foreground " + AppUtil.isAppOnForeground(context));
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 创建header
     *
     * @param sessionCode sessionCode
     * @return Map HttpHeader
     */
    protected Map<String, String> createHttpHeader(String sessionCode) {
        // With an empty or null sessionCode the map stays empty, so no Accept header is sent
        // either.
        Map<String, String> header = new HashMap<>();
        if (!TextUtils.isEmpty(sessionCode)) {
            header.put("sessionCode", sessionCode);
            header.put("Accept", "application/json; charset=utf-8");
        }
        return header;
    }
}
