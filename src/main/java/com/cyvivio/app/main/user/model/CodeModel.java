/*
 * Requests SMS verification codes by posting a mobile number and a purpose value to the code
 * endpoint, then relays the outcome to an IUpdatable listener. Register and login both send use 1,
 * and forget-password sends 2. The shared getCode wraps a non-null response in a one-element list
 * and runs the forced-offline check before reporting errors.
 */
package com.cyvivio.app.main.user.model;

import com.cyvivio.app.base.APIConfig;
import com.cyvivio.common.BUtils;
import com.velvono.http.HttpContentParams2;
import com.velvono.http.HttpUtils;
import com.velvono.http.VolleyResponseListener;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.toolkit.listener.IUpdatable;

import org.json.JSONObject;

public class CodeModel extends AbstractModel{

    /**
     * 获取注册短信验证码
     * @param mobile 手机号码
     * @param listener 回调接口
     */
    public void getRegisterCode(String mobile, IUpdatable<JSONObject> listener){
       getCode(mobile, 1, listener);
    }

    /**
     * 获取登录短信验证码
     * @param mobile 手机号码
     * @param listener 回调接口
     */
    public void getLoginCode(String mobile, IUpdatable<JSONObject> listener){
        getCode(mobile, 1, listener);
    }

    /**
     * 获取忘记密码短信验证码
     * @param mobile 手机号码
     * @param listener 回调接口
     */
    public void getForgetPasswordCode(String mobile, IUpdatable<JSONObject> listener){
        getCode(mobile, 2, listener);
    }

    /**
     * mobile
     * use 1：注册/登录；2：忘记密码
     */
    private void getCode(String mobile, int use, final IUpdatable<JSONObject> listener){
        HttpContentParams2 contentParams = new HttpContentParams2();
        contentParams.put("mobile", mobile);
        contentParams.put("use", use);
        HttpUtils.post(APIConfig.getServerPath() + APIConfig.GET_CODE, contentParams.toString(), new VolleyResponseListener() {
            @Override
            public void onSuccessCode(JSONObject result) {
                if (listener != null) {
                    if (result != null) {
                        List<JSONObject> temp = new ArrayList<>(1);
                        temp.add(result);

                        // The result object itself is the single list item, and the code and
                        // message come from the response listener's own state.
                        listener.onUpdateDataList(temp, getCode(), getMessage());
                    } else {
                        listener.onUpdateEmptyList(getMessage());
                    }
                }
            }

            @Override
            public void onErrorCode(int errCode, String message) {
                // No Context is passed in, so the application instance is used. The return value
                // is ignored, so the listener always receives the error.
                handleForceOffline(BUtils.getApp(), errCode, message);
                if(listener != null){
                    listener.onUpdateError(errCode, message);
                }
            }
        });
    }

}
