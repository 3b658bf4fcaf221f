/*
 * Entry point for user-related requests. Each method wraps one call to a ConfigModel,
 * RegisterModel or LoginModel in ThreadUtils.requestSync and passes the caller's IUpdatable either
 * straight through or wrapped in CallbackAdapter2. No state is kept between calls, because a fresh
 * model is built inside every lambda. The same instance can therefore serve several requests, or a
 * new one can be created per request.
 */
package com.cyvivio.app.main.user.model;

import android.content.Context;

import com.cyvivio.app.base.APIConfig;
import com.cyvivio.app.main.user.bean.AppConfigBean;
import com.cyvivio.app.main.user.bean.SubscribeConfigBean;
import com.cyvivio.app.main.user.bean.SubscribeInfo;
import com.cyvivio.app.main.user.bean.UrlConfigBean;
import com.cyvivio.common.BUtils;

import net.valvarex.toolkit.CallbackAdapter2;
import net.valvarex.toolkit.ThreadUtils;
import net.valvarex.toolkit.listener.IUpdatable;

import org.json.JSONObject;

/**
 * UserPresenter，去请求数据
 */
public final class UserPresenter {
    /**
     * 请求网址配置
     */
    public void requestMarketConfig(Context context, String sessionCode, final IUpdatable<UrlConfigBean> updatable) {
        ThreadUtils.requestSync(()->{
            ConfigModel configModel = new ConfigModel();
            configModel.getUrlConfig(context, sessionCode, updatable);
        });
    }

    /**
     * 请求网址配置
     */
    public void requestMarketConfig(String sessionCode, final IUpdatable<UrlConfigBean> updatable) {
        // Uses the application context from BUtils, so callers that hold no Context can still
        // request the URL config.
        Context context = BUtils.getApp();
        requestMarketConfig(context, sessionCode, updatable);
    }

    /**
     * 获取订阅配置
     */
    public void requestSubscriptionConfig(String sessionCode, final IUpdatable<SubscribeConfigBean> updatable) {
        ThreadUtils.requestSync(()->{
            ConfigModel configModel = new ConfigModel();
            // CallbackAdapter2 adapts the IUpdatable to the callback that getSubscriptionConfig
            // takes. requestUserSubscribeInfo does the same for LoginModel.
            configModel.getSubscriptionConfig(sessionCode, new CallbackAdapter2<>(updatable));
        });
    }

    /**
     * 请求APP配置信息
     */
    public void requestAppConfig(String orgCode, String version, final IUpdatable<AppConfigBean> updatable) {
        ThreadUtils.requestSync(()->{
            ConfigModel configModel = new ConfigModel();
            configModel.getAppConfig(orgCode, version, updatable);
        });
    }

    /**
     * 请求注册
     */
    public void requestRegister(final String mobile, String pwd, String nickName, String code,
                                String employeeCode, final IUpdatable<JSONObject> updatable) {
        ThreadUtils.requestSync(()->{
            RegisterModel registerModel = new RegisterModel();
            // Org code and channel type are read from APIConfig at call time and placed between
            // nickName and the verification code. The password is forwarded exactly as received,
            // and RegisterPresenter hashes it with MD5 before calling.
            registerModel.register(mobile, pwd, nickName, APIConfig.getOrgCode(),
                    APIConfig.getChannelType(), code, employeeCode, updatable);
        });
    }

    /**
     * 刷新session
     */
    public void requestRefreshingSessionCode(String sessionCode, final IUpdatable<JSONObject> updatable) {
        ThreadUtils.requestSync(()->{
            ConfigModel configModel = new ConfigModel();
            // Like the Context-less requestMarketConfig, this uses the application context from
            // BUtils rather than one supplied by the caller.
            configModel.refreshSessionCode(BUtils.getApp(), sessionCode, updatable);
        });
    }

    /**
     * 请求用户订阅时间状态
     */
    public void requestUserSubscribeInfo(String sessionCode,
                                         final IUpdatable<SubscribeInfo> updatable){
        ThreadUtils.requestSync(()->{
            LoginModel loginModel = new LoginModel();
            loginModel.requestUserSubscribeInfo(sessionCode, new CallbackAdapter2<>(updatable));
        });
    }

}
