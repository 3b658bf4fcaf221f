/*
 * Password changes for the personal center. forgetPassword sets a new password by mobile and
 * verification code at FORGET_PWD. resetPassword changes it by customerId at RESET_PWD, sending
 * pwd and pwdNew. Both report through IUpdatable the same way: a one-element list for a non-null
 * response, onUpdateEmptyList for null, and onUpdateError after handleForceOffline on failure.
 */
package com.cyvivio.app.main.user.model;

import com.cyvivio.app.base.APIConfig;
import com.cyvivio.common.BUtils;
import com.cyvivio.common.ThemeUtil;
import com.velvono.http.HttpContentParams2;
import com.velvono.http.HttpUtils;
import com.velvono.http.VolleyResponseListener;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.toolkit.listener.IUpdatable;

import org.json.JSONObject;

/**
 * 个人中心：重置密码
 */

public class ResetPwdModel extends AbstractModel {

    //忘记密码
    public void forgetPassword(String orgCode, String mobile, String pwd, String verificationCode, final IUpdatable<JSONObject> listener) {
        // The body holds only mobile, pwd and verificationCode; unlike resetPassword, no language
        // field is added.
        HttpContentParams2 params = new HttpContentParams2();
        params.put("mobile", mobile);
        params.put("pwd", pwd);
        params.put("verificationCode", verificationCode);

        HttpUtils.post(APIConfig.getServerPath() + APIConfig.FORGET_PWD, params.toString(), new VolleyResponseListener() {
            @Override
            public void onSuccessCode(JSONObject response) {
                if (listener != null) {
                    if (response != null) {
                        List<JSONObject> list = new ArrayList<>(1);
                        list.add(response);
                        listener.onUpdateDataList(list, getCode(), getMessage());
                    } else {
                        listener.onUpdateEmptyList(getMessage());
                    }
                }
            }

            @Override
            public void onErrorCode(int code, String message) {
                handleForceOffline(BUtils.getApp(), code, message);
                if (listener != null) {
                    listener.onUpdateError(code, message);
                }
            }
        });
    }

    //重置密码
    public void resetPassword(int customerId, String pwd, String pwdNew, final IUpdatable<JSONObject> listener) {
        // customerId identifies the account; pwd and pwdNew are both sent exactly as received.
        HttpContentParams2 params = new HttpContentParams2();
        params.put("customerId", customerId);
        params.put("pwd", pwd);
        params.put("pwdNew", pwdNew);
        // The language comes from ThemeUtil for the application context returned by
        // BUtils.getApp().
        params.put("language", ThemeUtil.getLanguageForParams(BUtils.getApp()));

        HttpUtils.post(APIConfig.getServerPath() + APIConfig.RESET_PWD, params.toString(), new VolleyResponseListener() {
            @Override
            public void onSuccessCode(JSONObject response) {
                if (listener != null) {
                    if (response != null) {
                        List<JSONObject> list = new ArrayList<>(1);
                        list.add(response);
                        listener.onUpdateDataList(list, getCode(), getMessage());
                    } else {
                        listener.onUpdateEmptyList(getMessage());
                    }
                }
            }

            @Override
            public void onErrorCode(int code, String message) {
                // handleForceOffline processes the code before the listener receives
                // onUpdateError.
                handleForceOffline(BUtils.getApp(), code, message);
                if (listener != null) {
                    listener.onUpdateError(code, message);
                }
            }
        });
    }
}
