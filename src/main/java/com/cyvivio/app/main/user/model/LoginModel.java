/*
 * Sends this app's account requests to the server: verification-code, one-key, password, openId,
 * guest and secure logins, plus logout and a subscription query. Most public entry points hand an
 * Impl method to ThreadUtils.requestSync. Each Impl method builds a form body and the shared
 * headers (Accept, channelType, versionNumber, systemType) and posts them through HttpUtils. Every
 * login success goes through ThreadUtils.doSync into handleLogin, which parses a UserInfoBean,
 * stamps it with a mode tag that differs per entry point, and delivers it as a one-element list.
 * Failures reach the listener as an empty list with the code and message.
 */
package com.cyvivio.app.main.user.model;

import android.content.Context;
import android.os.Build;

import com.cyvivio.app.base.APIConfig;
import com.cyvivio.app.main.user.bean.SubscribeInfo;
import com.cyvivio.app.main.user.bean.UserInfoBean;
import com.cyvivio.common.AccountUtil;
import com.cyvivio.common.AppUtil;
import com.cyvivio.common.BUtils;
import com.cyvivio.common.ThemeUtil;
import com.velvono.http.EncryptHttpUtils;
import com.velvono.http.HttpContentParams;
import com.velvono.http.HttpContentParams2;
import com.velvono.http.HttpUtils;
import com.velvono.http.VolleyResponseListener;
import com.igexin.sdk.PushManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.valvarex.toolkit.CallbackAdapter;
import net.valvarex.toolkit.EncryptUtil;
import net.valvarex.toolkit.JsonUtil;
import net.valvarex.toolkit.ThreadUtils;
import net.valvarex.toolkit.log.LogUtils;

import org.json.JSONObject;

/**
 * 登录注册模型
 */

public class LoginModel {
    /**
     * Server base path, read once in the constructor. Every request except wxLogin is built from
     * it, so if APIConfig.getServerPath() can later return something else, only wxLogin sees the
     * new value until a new LoginModel is made.
     */
    private final String mUrl;

    public LoginModel() {
        mUrl = APIConfig.getServerPath();
    }

    /**
     * Fills the device argument with PushManager's client id for this context, then delegates to
     * the full codeLogin.
     */
    public void codeLogin(Context context, String mobile, String verificationCode, String openId, String nickName, String pic, final CallbackAdapter<UserInfoBean> listener) {
        codeLogin(context, mobile, verificationCode, PushManager.getInstance().getClientid(context), openId, nickName, pic, listener);
    }

    /**
     * The result never comes back as a return value; it arrives only through listener once the
     * queued request completes.
     */
    public void codeLogin(final Context context, final String mobile, final String verificationCode,
            final String device, final String openId,
            final String nickName, final String pic,
            final CallbackAdapter<UserInfoBean> listener) {
        ThreadUtils.requestSync(() -> codeLoginImpl(context, mobile, verificationCode, device, openId, nickName, pic, listener));
    }

    /**
     * One-key login sends no verification code. The device id comes from AppUtil.getUUID, and type
     * and accessCode go to the nine-argument codeLoginImpl.
     */
    public void mobileOneKeyLogin(final Context context, final String mobile,
            final String openId, final String nickName, final String pic,
            final int type, final String accessCode, final CallbackAdapter<UserInfoBean> listener) {
        ThreadUtils.requestSync(() -> codeLoginImpl(context, mobile, AppUtil.getUUID(context), openId, nickName, pic, type, accessCode, listener));
    }

    /**
     * Verification-code login posts mobile, verificationCode, device, orgCode and the openId
     * profile fields (nickName, pic) to MOBILE_LOGIN.
     */
    public void codeLoginImpl(final Context context, final String mobile, final String verificationCode,
            final String device, final String openId,
            final String nickName, final String pic,
            final CallbackAdapter<UserInfoBean> listener) {
        HttpContentParams2 httpContentParams = new HttpContentParams2();
        httpContentParams.put("mobile", mobile);
        httpContentParams.put("verificationCode", verificationCode);
        httpContentParams.put("device", device);
        httpContentParams.put("orgCode", APIConfig.getOrgCode());
        httpContentParams.put("openId", openId);
        httpContentParams.put("nickName", nickName);
        httpContentParams.put("pic", pic);

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Accept", "application/json; charset=utf-8");
        headerMap.put("channelType", "android");
        headerMap.put("versionNumber", APIConfig.getVersion());
        // systemType is the handset description built by getSystemType.
        headerMap.put("systemType", getSystemType());

        // HttpContentParams2.toString() supplies the request body, and the header map travels
        // alongside it.
        HttpUtils.post(mUrl + APIConfig.MOBILE_LOGIN, httpContentParams.toString(), headerMap, new VolleyResponseListener() {
            @Override
            public void onSuccessCode(final JSONObject response) {
                // getCode and getMessage are read from this response listener when the deferred
                // lambda runs, and passed to handleLogin with mode tag 1 (verification-code
                // login).
                ThreadUtils.doSync(() -> LoginModel.this.handleLogin(context, response.toString(), listener, getCode(), getMessage(), 1));
            }

            @Override
            public void onErrorCode(int code, String message) {
                // With a null listener, errors are dropped and nothing is reported.
                if (listener != null) {
                    // Failure is reported as an empty list plus the code and message given to
                    // onErrorCode.
                    listener.callback(listener.createList(0), code, message);
                }
            }
        });
    }

    /**
     * Posts to the same MOBILE_LOGIN endpoint, but the body carries type and accessCode instead of
     * verificationCode. device is whatever the caller passes; mobileOneKeyLogin sets it to the app
     * UUID.
     */
    public void codeLoginImpl(final Context context, final String mobile, final String device,
            final String openId, final String nickName, final String pic, final int type, final String accessCode,
            final CallbackAdapter<UserInfoBean> listener) {
        HttpContentParams2 httpContentParams = new HttpContentParams2();
        httpContentParams.put("mobile", mobile);
        httpContentParams.put("device", device);
        httpContentParams.put("orgCode", APIConfig.getOrgCode());
        httpContentParams.put("openId", openId);
        httpContentParams.put("nickName", nickName);
        httpContentParams.put("pic", pic);
        httpContentParams.put("type", type);
        httpContentParams.put("accessCode", accessCode);

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Accept", "application/json; charset=utf-8");
        headerMap.put("channelType", "android");
        headerMap.put("versionNumber", APIConfig.getVersion());
        headerMap.put("systemType", getSystemType());

        HttpUtils.post(mUrl + APIConfig.MOBILE_LOGIN, httpContentParams.toString(), headerMap, new VolleyResponseListener() {
            @Override
            public void onSuccessCode(final JSONObject response) {
                // Tag 4 marks a one-key login on the resulting UserInfoBean.
                ThreadUtils.doSync(() -> LoginModel.this.handleLogin(context, response.toString(), listener, getCode(), getMessage(), 4));
            }

            @Override
            public void onErrorCode(int code, String message) {
                if (listener != null) {
                    listener.callback(listener.createList(0), code, message);
                }
            }
        });
    }

    /**
     * Takes orgCode and channelType from APIConfig and device from AppUtil.getUUID, then
     * delegates.
     */
    public void pwdLogin(final Context context, final String loginName, final String pwd, final CallbackAdapter<UserInfoBean> listener) {
        pwdLogin(context, loginName, pwd, APIConfig.getOrgCode(), APIConfig.getChannelType(), AppUtil.getUUID(context), listener);
    }

    public void pwdLogin(final Context context, final String loginName, final String pwd, final String orgCode, final String channelType, final String device,
            final CallbackAdapter<UserInfoBean> listener) {
        ThreadUtils.requestSync(() -> pwdLoginImpl(context, loginName, pwd, orgCode, channelType, device, listener));
    }

    /**
     * Password login to the LOGIN endpoint. The pwd argument is placed in the body exactly as
     * received.
     */
    private void pwdLoginImpl(final Context context, String loginName, String pwd, String orgCode,
            String channelType, String device, final CallbackAdapter<UserInfoBean> listener) {
        HttpContentParams2 params = new HttpContentParams2();
        params.put("loginName", loginName);
        params.put("pwd", pwd);
        params.put("device", device);
        params.put("orgCode", orgCode);
        params.put("channelType", channelType);
        // tranche is 0 when AccountUtil.isHKPhoneLegal accepts the login name and 1 when it
        // rejects it.
        params.put("tranche", !AccountUtil.isHKPhoneLegal(loginName) ? 1 : 0);
        params.put("language", ThemeUtil.getLanguageForParams(context));

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Accept", "application/json; charset=utf-8");
        headerMap.put("channelType", "android");
        headerMap.put("versionNumber", APIConfig.getVersion());
        headerMap.put("systemType", getSystemType());

        HttpUtils.post(mUrl + APIConfig.LOGIN, params.toString(), headerMap, new VolleyResponseListener() {
            @Override
            public void onSuccessCode(final JSONObject response) {
                LogUtils.DEBUG.i("密码登录成功:");
                // Tag 0 records a password login.
                ThreadUtils.doSync(() -> LoginModel.this.handleLogin(context, response.toString(), listener, getCode(), getMessage(), 0));
            }

            @Override
            public void onErrorCode(int code, String message) {
                LogUtils.DEBUG.i("密码失败:");
                // A failed password login still yields only an empty list plus code and message,
                // the same shape as the other logins.
                if (listener != null) {
                    listener.callback(listener.createList(0), code, message);
                }
            }
        });
    }

    /**
     * Posts openId, the app UUID and orgCode to WX_LOGIN. It is not wrapped in
     * ThreadUtils.requestSync and reads APIConfig.getServerPath() fresh instead of using mUrl.
     * Success is tagged 5.
     */
    public void wxLogin(final Context context, final String openId, final CallbackAdapter<UserInfoBean> listener) {
        HttpContentParams2 httpContentParams = new HttpContentParams2();
        httpContentParams.put("openId", openId);
        httpContentParams.put("device", AppUtil.getUUID(context));
        httpContentParams.put("orgCode", APIConfig.getOrgCode());

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Accept", "application/json; charset=utf-8");
        headerMap.put("channelType", "android");
        headerMap.put("versionNumber", APIConfig.getVersion());
        headerMap.put("systemType", getSystemType());

        HttpUtils.post(APIConfig.getServerPath() + APIConfig.WX_LOGIN, httpContentParams.toString(), headerMap, new VolleyResponseListener() {
            @Override
            public void onSuccessCode(final JSONObject response) {
                ThreadUtils.doSync(() -> LoginModel.this.handleLogin(context, response.toString(), listener, getCode(), getMessage(), 5));
            }

            @Override
            public void onErrorCode(int code, String message) {
                if (listener != null) {
                    listener.callback(listener.createList(0), code, message);
                }
            }
        });
    }

    /**
     * 游客登录
     */
    public void guestLogin(final Context context, final String orgCode, final String channelType, final String deviceToken, final CallbackAdapter<UserInfoBean> listener) {
        // Queues guestLoginImpl; the outcome reaches only the listener.
        ThreadUtils.requestSync(() -> guestLoginImpl(context, orgCode, channelType, deviceToken, listener));
    }

    /**
     * Guest login reuses the password LOGIN endpoint. It sends the configured guest account under
     * the "mobile" key, where pwdLoginImpl uses "loginName".
     */
    private void guestLoginImpl(final Context context, final String orgCode, final String channelType, String deviceToken, final CallbackAdapter<UserInfoBean> listener) {
        HttpContentParams2 params = new HttpContentParams2();
        params.put("mobile", APIConfig.getGuestAccount()); //游客账号、密码
        // The guest password is hashed with EncryptUtil.encryptByMd5 before sending, unlike
        // pwdLoginImpl, which forwards pwd untouched.
        params.put("pwd", EncryptUtil.encryptByMd5(APIConfig.getGuestPassword()));
        params.put("orgCode", orgCode);
        params.put("channelType", channelType);
        // Sends the caller's deviceToken under its own key, where the other logins send a "device"
        // field.
        params.put("deviceToken", deviceToken);
        params.put("language", ThemeUtil.getLanguageForParams(context));

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Accept", "application/json; charset=utf-8");
        headerMap.put("channelType", "android");
        headerMap.put("versionNumber", APIConfig.getVersion());
        headerMap.put("systemType", getSystemType());

        HttpUtils.post(mUrl + APIConfig.LOGIN, params.toString(), headerMap, new VolleyResponseListener() {
            @Override
            public void onSuccessCode(final JSONObject response) {
                // Tag 2 marks a guest session on the parsed user.
                ThreadUtils.doSync(() -> LoginModel.this.handleLogin(context, response.toString(), listener, getCode(), getMessage(), 2));
            }

            @Override
            public void onErrorCode(int code, String message) {
                if (listener != null) {
                    listener.callback(listener.createList(0), code, message);
                }
            }
        });
    }

    /**
     * 获取用户数据
     */
    public void loginWithoutPassword(final Context context, final String loginName, final CallbackAdapter<UserInfoBean> listener) {
        // Queues loginWithoutPasswordImpl; the outcome reaches only the listener.
        ThreadUtils.requestSync(() -> loginWithoutPasswordImpl(context, loginName, listener));
    }

    /**
     * Logs in by login name alone, with no password.
     */
    private void loginWithoutPasswordImpl(final Context context, String loginName, final CallbackAdapter<UserInfoBean> listener) {
        HttpContentParams params = new HttpContentParams();
        params.put("loginName", loginName);
        params.put("orgCode", APIConfig.getOrgCode());
        params.put("channelType", APIConfig.getChannelType());
        params.put("device", AppUtil.getUUID(context));
        // Same tranche rule as pwdLoginImpl: 0 when isHKPhoneLegal accepts the name, 1 otherwise.
        params.put("tranche", !AccountUtil.isHKPhoneLegal(loginName) ? 1 : 0);
        params.put("language", ThemeUtil.getLanguageForParams(context));
        // versionNumber travels in the body here, because no header map is passed to
        // EncryptHttpUtils.
        params.put("versionNumber", APIConfig.getVersion());

        // Goes through EncryptHttpUtils with the private-key URL and public key from APIConfig.
        // params.get() is passed instead of a string body.
        EncryptHttpUtils.post(mUrl + "/cus/secure_login", APIConfig.getQuotePrivateKeyUrl(), params.get(), APIConfig.getQuotePublicKey(), new VolleyResponseListener() {
            @Override
            public void onSuccessCode(final JSONObject response) {
                // Tag 3 marks a login without password.
                ThreadUtils.doSync(() -> LoginModel.this.handleLogin(context, response.toString(), listener, getCode(), getMessage(), 3));
            }

            @Override
            public void onErrorCode(int code, String message) {
                if (listener != null) {
                    listener.callback(listener.createList(0), code, message);
                }
            }
        });
    }

    /**
     * 处理登录
     */
    private void handleLogin(Context context, String response, CallbackAdapter<UserInfoBean> listener, int code, String msg, int tag) {
        // When the listener is null nothing is parsed or reported.
        if (listener != null) {
            try {
                UserInfoBean userInfoBean = JsonUtil.jsonToBean(response, UserInfoBean.class);
                if (userInfoBean != null) {
                    // Tag values set by the callers: 0 password, 1 verification code, 2 guest, 3
                    // without password, 4 one-key, 5 wxLogin.
                    userInfoBean.setLoginMode(tag);
                    List<UserInfoBean> list = new ArrayList<>(1);
                    list.add(userInfoBean);
                    listener.callback(list, code, msg);
                } else {
                    // A response that parses to null is reported with code 2018 and the server's
                    // message, the same as a parse exception.
                    listener.callback(listener.createList(0), 2018, msg);
                }
            } catch (Exception e) {
                // Any exception in the try block lands here and produces a failure callback with
                // 2018, including one thrown by the success callback itself, which then means a
                // second callback.
                listener.callback(listener.createList(0), 2018, msg);
            }
        }
    }

    /**
     * 注销
     */
    public void logout(final String sessionCode, final CallbackAdapter<JSONObject> listener) {
        // Queues logoutImpl; the outcome reaches only the listener.
        ThreadUtils.requestSync(() -> logoutImpl(sessionCode, listener));
    }

    /**
     * Posts sessionCode and the ThemeUtil language for the application context, without a header
     * map.
     */
    private void logoutImpl(final String sessionCode, final CallbackAdapter<JSONObject> listener) {
        HttpContentParams2 httpContentParams = new HttpContentParams2();
        httpContentParams.put("sessionCode", sessionCode);
        httpContentParams.put("language", ThemeUtil.getLanguageForParams(BUtils.getApp()));

        HttpUtils.post(mUrl + APIConfig.LOGOUT, httpContentParams.toString(), new VolleyResponseListener() {
            @Override
            public void onSuccessCode(JSONObject response) {
                if (listener != null) {
                    // Only code 0 is delivered, as a one-element list holding the raw response.
                    // Any other code arrives as an empty list with that code and message.
                    if (getCode() == 0) {
                        List<JSONObject> list = listener.createList(1);
                        list.add(response);
                        listener.callback(list, 0, getMessage());
                    } else {
                        listener.callback(listener.createList(0), getCode(), getMessage());
                    }
                }
            }

            @Override
            public void onErrorCode(int code, String message) {
                if (listener != null) {
                    listener.callback(listener.createList(0), code, message);
                }
            }
        });
    }

    /**
     * 获取系统类型
     */
    private String getSystemType() {
        // For example, BRAND "abc", MODEL "x1" and RELEASE "13" give "abc x1 Android 13".
        return Build.BRAND + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }

    /**
     * 查询客户端订阅情况
     */
    void requestUserSubscribeInfo(String sessionCode, final CallbackAdapter<SubscribeInfo> callback) {
        // Package-private and not wrapped in ThreadUtils.requestSync.
        HttpContentParams httpContentParams = new HttpContentParams();
        httpContentParams.put("sessionCode", sessionCode);
        // Headers start from HttpUtils.createDefaultHeaderMap, then get orgCode and sessionCode
        // added; sessionCode is therefore sent both in the body and as a header.
        Map<String, String> headerMap = HttpUtils.createDefaultHeaderMap();
        headerMap.put("orgCode", APIConfig.getOrgCode());
        headerMap.put("sessionCode", sessionCode);

        HttpUtils.post(mUrl + APIConfig.SUBSCRIBE_USER_INFO, httpContentParams.get(), headerMap, new VolleyResponseListener() {
            @Override
            public void onSuccessCode(JSONObject response) {
                if (callback != null) {
                    if (getCode() == 0) {
                        // On code 0 the whole response is parsed into SubscribeInfo and delivered
                        // as a one-element list with code 0. Other codes give an empty list.
                        SubscribeInfo subscribeInfo = JsonUtil.jsonToBean(response.toString(), SubscribeInfo.class);
                        List<SubscribeInfo> list = callback.createList(1);
                        list.add(subscribeInfo);
                        callback.callback(list, 0, getMessage());
                    } else {
                        callback.callback(callback.createList(0), getCode(), getMessage());
                    }
                }
            }

            @Override
            public void onErrorCode(int code, String message) {
                if (callback != null) {
                    callback.callback(callback.createList(0), code, message);
                }
            }
        });
    }

}
