/*
 * Registers a new account by posting mobile, pwd, verification code, orgCode, channelType, an
 * encoded login name, tranche and the UI language to REGISTER. The result is reported through
 * IUpdatable. Errors pass through handleForceOffline before onUpdateError.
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

import net.valvarex.toolkit.EncryptUtil;
import net.valvarex.toolkit.listener.IUpdatable;

import org.json.JSONObject;

/**
 * 注册
 */

public class RegisterModel extends AbstractModel {

    void register(String mobile, String pwd, String verificationCode, String orgCode, String channelType,
            String tranche, String loginName, final IUpdatable<JSONObject> listener) {
        HttpContentParams2 params = new HttpContentParams2();
        params.put("mobile", mobile);
        // pwd is sent as given, and only loginName is URL-encoded. tranche here is a
        // caller-supplied string, not the 0/1 integer LoginModel computes.
        params.put("pwd", pwd);
        params.put("verificationCode", verificationCode);
        params.put("orgCode", orgCode);
        params.put("loginName", EncryptUtil.encodeUrlParam(loginName));
        params.put("channelType", channelType);
        params.put("tranche", tranche);
        params.put("language", ThemeUtil.getLanguageForParams(BUtils.getApp()));

        HttpUtils.post(APIConfig.getServerPath() + APIConfig.REGISTER, params.toString(), new VolleyResponseListener() {
            @Override
            public void onSuccessCode(JSONObject response) {
                if (listener != null) {
                    // A null response is reported through onUpdateEmptyList with the message
                    // instead of as a list.
                    if (response != null) {
                        List<JSONObject> list = new ArrayList<>(1);
                        list.add(response);
                        // The server code is forwarded unchanged alongside the one-element list.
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

}
