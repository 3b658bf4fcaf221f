/*
 * Personal-center edits and a profile lookup: nickname change, icon update and user-info query,
 * each posted to APIConfig's server path through HttpUtils. The two update calls report through
 * IUpdatable: a one-element list holding the response on success, onUpdateEmptyList for a null
 * response, onUpdateError on failure. queryUserInfo parses a UserInfoBean and reports it to a
 * CallbackAdapter. Every error path passes the code to handleForceOffline from AbstractModel
 * before the caller hears of it.
 */
package com.cyvivio.app.main.user.model;

import android.text.TextUtils;

import com.cyvivio.app.base.APIConfig;
import com.cyvivio.app.main.user.bean.UserInfoBean;
import com.cyvivio.common.BUtils;
import com.cyvivio.common.ThemeUtil;
import com.velvono.http.HttpContentParams2;
import com.velvono.http.HttpUtils;
import com.velvono.http.VolleyResponseAdapter;
import com.velvono.http.VolleyResponseListener;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.toolkit.CallbackAdapter;
import net.valvarex.toolkit.EncryptUtil;
import net.valvarex.toolkit.JsonUtil;
import net.valvarex.toolkit.listener.IUpdatable;

import org.json.JSONObject;

/**
 * 个人中心：修改个人信息
 */

public class ModifyUserInfoModel extends AbstractModel {

    //修改昵称
    public void modifyNickName(final String sessionCode, final String nickName, final IUpdatable<JSONObject> listener) {
        // Forwards unchanged to modifyUserNickName.
        modifyUserNickName(sessionCode, nickName, listener);
    }

    private void modifyUserNickName(final String sessionCode, final String nickName, final IUpdatable<JSONObject> listener) {
        HttpContentParams2 httpContentParams = new HttpContentParams2();
        httpContentParams.put("sessionCode", sessionCode);
        // The nickname is URL-encoded with EncryptUtil.encodeUrlParam before it goes into the
        // body; sessionCode goes in as is.
        httpContentParams.put("name", EncryptUtil.encodeUrlParam(nickName));

        HttpUtils.post(APIConfig.getServerPath() + APIConfig.MOD_USER_NICKNAME, httpContentParams.toString(), new VolleyResponseListener() {
            @Override
            public void onSuccessCode(JSONObject response) {
                if (listener != null) {
                    if (response != null) {
                        List<JSONObject> list = new ArrayList<>(1);
                        list.add(response);
                        // The server's code from getCode is passed through as is, so the listener
                        // sees it even on this path.
                        listener.onUpdateDataList(list, getCode(), getMessage());
                    } else {
                        listener.onUpdateEmptyList(getMessage());
                    }
                }
            }

            @Override
            public void onErrorCode(int code, String message) {
                // handleForceOffline runs before the listener is told of the error.
                handleForceOffline(BUtils.getApp(), code, message);
                if (listener != null) {
                    listener.onUpdateError(code, message);
                }
            }
        });
    }

    //修改用户头像
    public void modifyIconUrl(final int customerId, final String iconUrl, final IUpdatable<JSONObject> listener) {
        // The icon update calls modifyUserInfo, which identifies the account by customerId, not by
        // session code.
        modifyUserInfo(customerId, iconUrl, listener);
    }

    private void modifyUserInfo(final int customerId, final String iconUrl, final IUpdatable<JSONObject> listener) {
        HttpContentParams2 params = new HttpContentParams2();
        params.put("customerId", customerId);
        params.put("language", ThemeUtil.getLanguageForParams(BUtils.getApp()));
        // iconUrl is added only when non-empty; a null or empty URL posts just customerId and
        // language.
        if(!TextUtils.isEmpty(iconUrl)){
            params.put("iconUrl", iconUrl);
        }

        HttpUtils.post(APIConfig.getServerPath() + "/customer/update_cust", params.toString(), new VolleyResponseListener() {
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

    /**
     * The body comes from build() rather than toString(), and the response goes through a
     * VolleyResponseAdapter bound to the callback.
     */
    public void queryUserInfo(final String sessionCode, final CallbackAdapter<UserInfoBean> callback) {
        HttpContentParams2 httpContentParams = new HttpContentParams2();
        httpContentParams.put("sessionCode", sessionCode);

        HttpUtils.post(APIConfig.getServerPath() + APIConfig.QUERY_USER_INFO, httpContentParams.build(), new VolleyResponseAdapter<UserInfoBean>(callback) {
            @Override
            public void onSuccessCode(JSONObject response) {
                if (callback != null) {
                    //解析后台返回的json数据为UserInfoBean对象
                    UserInfoBean userInfoBean = JsonUtil.jsonToBean(response.toString(), UserInfoBean.class);
                    List<UserInfoBean> list = callback.createList(1);
                    list.add(userInfoBean);
                    // Success is reported with code 0 whatever getCode holds.
                    callback.callback(list, 0, getMessage());
                }
            }

            @Override
            public void onErrorCode(int code, String message) {
                handleForceOffline(BUtils.getApp(), code, message);
                // After handleForceOffline, error delivery is left to VolleyResponseAdapter's own
                // onErrorCode.
                super.onErrorCode(code, message);
            }
        });
    }
}
