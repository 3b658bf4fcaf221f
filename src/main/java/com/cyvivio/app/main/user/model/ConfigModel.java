/*
 * Fetches configuration for the user area: server URLs, subscription functions, app settings and
 * H5 page addresses, plus session refresh and agreement signing. Each method builds its parameters
 * and headers, sends them through HttpUtils, and converts the reply for an IUpdatable,
 * CallbackAdapter or TCallback. Error paths call the inherited handleForceOffline, so an offline
 * or expired-session code opens the dialog before the caller hears of it. The static-address
 * request stores its parsed result in ServerManager as a shared side effect and can retry itself.
 */
package com.cyvivio.app.main.user.model;

import android.content.Context;
import android.os.Build;

import com.cyvivio.app.base.APIConfig;
import com.cyvivio.app.main.user.bean.AppConfigBean;
import com.cyvivio.app.main.user.bean.H5AddressBean;
import com.cyvivio.app.main.user.bean.SubscribeConfigBean;
import com.cyvivio.app.main.user.bean.UrlConfigBean;
import com.cyvivio.common.BUtils;
import com.cyvivio.util.AppManager;
import com.cyvivio.util.ServerManager;
import com.velvono.http.HttpContentParams;
import com.velvono.http.HttpContentParams2;
import com.velvono.http.HttpUtils;
import com.velvono.http.JSONArrayVolleyResponseAdapter;
import com.velvono.http.JSONObjectVolleyResponseAdapter;
import com.velvono.http.ResponseListener;
import com.velvono.http.VolleyResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.valvarex.toolkit.CallbackAdapter;
import net.valvarex.toolkit.CallbackAdapter2;
import net.valvarex.toolkit.JsonUtil;
import net.valvarex.toolkit.listener.IUpdatable;
import net.valvarex.toolkit.listener.TCallback;

import org.json.JSONObject;

public class ConfigModel extends AbstractModel {
    /**
     * Relative paths appended to the server path. Unlike most endpoints here, they are not taken
     * from APIConfig.
     */
    private static final String STATIC_ADDRESS =  "/investment-adviser/constants/staticAddress";
    private static final String SIGN_AGREEMENT = "/cus/sign_agreement";

    public ConfigModel() { }

    /**
     * 获取服务器地址信息
     * @param context context
     * @param sessionCode 会话控制码
     * @param listener 数据回调接口
     */
    void getUrlConfig(final Context context, String sessionCode, final IUpdatable<UrlConfigBean> listener) {
        // The session code travels both in the body and in the header, together with the
        // organisation code from APIConfig.
        HttpContentParams2 sessionParams = new HttpContentParams2();
        sessionParams.put("sessionCode", sessionCode);

        Map<String, String> header = HttpUtils.createDefaultHeaderMap();
        header.put("sessionCode", sessionCode);
        header.put("orgCode", APIConfig.getOrgCode());

        // CallbackAdapter2 bridges the JSON-to-UrlConfigBean adapter to the listener. The override
        // below only adds the offline check before the normal error delivery.
        CallbackAdapter2<UrlConfigBean> adapter = new CallbackAdapter2<>(listener);
        HttpUtils.post(APIConfig.getServerPath() + APIConfig.SERVER_INFO, sessionParams.toString(),
                header, new JSONObjectVolleyResponseAdapter<UrlConfigBean>(adapter, UrlConfigBean.class) {
            @Override
            public void onErrorCode(int errCode, String message) {
                handleForceOffline(context, errCode, message);
                super.onErrorCode(errCode, message);
            }
        });
    }

    /**
     * 订阅配置
     * <p>使用了API, {@link com.cyvivio.app.base.APIConfig#SUBSCRIBE_INFO}</p>
     * @param sessionCode 会话控制码
     * @param adapter 结果适配接口
     */
    void getSubscriptionConfig(String sessionCode, final CallbackAdapter<SubscribeConfigBean> adapter){
        final String url = APIConfig.getServerPath() + APIConfig.SUBSCRIBE_INFO;

        HttpContentParams2 sessionParams = new HttpContentParams2();
        sessionParams.put("sessionCode", sessionCode);

        Map<String, String> header = HttpUtils.createDefaultHeaderMap();
        header.put("orgCode", APIConfig.getOrgCode());
        header.put("sessionCode", sessionCode);

        // The reply is parsed as a JSON array of FunBean items. The inner adapter wraps that array
        // into one SubscribeConfigBean before handing it to the caller's adapter.
        HttpUtils.post(url, sessionParams.toString(), header, new JSONArrayVolleyResponseAdapter(new CallbackAdapter<SubscribeConfigBean.FunBean>() {
            @Override
            public void callback(List<SubscribeConfigBean.FunBean> list, int code, String msg) {
                if(adapter != null){
                    // A bean is built only for a non-empty list with code 0. Any other case yields
                    // an empty list with the same code and message, so callers test for emptiness
                    // rather than null.
                    if(!list.isEmpty() && code == 0){
                        SubscribeConfigBean bean = new SubscribeConfigBean();
                        bean.setFun(list);

                        // createList(1) lets the caller's adapter supply the list it expects,
                        // sized for the single bean.
                        List<SubscribeConfigBean> dataList = adapter.createList(1);
                        dataList.add(bean);
                        adapter.callback(dataList, code, msg);
                    }else{
                        adapter.callback(new ArrayList<SubscribeConfigBean>(0), code, msg);
                    }
                }
            }
        }, SubscribeConfigBean.FunBean.class));
    }

    /**
     * 获取App配置信息，接口地址见 APIConfig.APP_CONFIG
     * @param orgCode 授权码
     * @param version 客户端版本
     * @param listener 回调接口
     */
    void getAppConfig(String orgCode, String version, final IUpdatable<AppConfigBean> listener) {
        HttpContentParams2 contentParams = new HttpContentParams2();
        contentParams.put("orgCode", orgCode);
        // The client type is fixed to android, and the version is sent under the key versionCheck.
        contentParams.put("clientType", "android");
        contentParams.put("versionCheck", version);

        HttpUtils.post(APIConfig.getServerPath() + APIConfig.APP_CONFIG, contentParams.get(),
                new JSONObjectVolleyResponseAdapter<AppConfigBean>(new CallbackAdapter2(listener)) {
            @Override
            public void onErrorCode(int errCode, String message) {
                // No Context parameter exists here, so the application instance from BUtils is
                // used for the offline check.
                handleForceOffline(BUtils.getApp(), errCode, message);
                super.onErrorCode(errCode, message);
            }
        });
    }

    /**
     * 刷新sessionCode
     * @param sessionCode 会话控制码
     * @param listener 数据回调接口
     */
    void refreshSessionCode(final Context context, String sessionCode, final IUpdatable<JSONObject> listener) {
        // One listener serves both request paths below, so success and error handling are the same
        // whichever endpoint answers.
        VolleyResponseListener listener1 = new VolleyResponseListener() {
            @Override
            public void onSuccessCode(JSONObject result) {
                if (listener != null) {
                    List<JSONObject> temp = new ArrayList<>(1);
                    if(result != null) {
                        temp.add(result);
                    }

                    // A null result gives an empty list and the fixed message "response null"
                    // instead of a data callback.
                    if(temp.isEmpty()){
                        listener.onUpdateEmptyList("response null");
                    }else{
                        // The code reported on success is always 0, whatever the response carried.
                        listener.onUpdateDataList(temp, 0, getMessage());
                    }
                }
            }

            @Override
            public void onErrorCode(int errCode, String message) {
                handleForceOffline(context, errCode, message);
                if(listener != null){
                    listener.onUpdateError(errCode, message);
                }
            }
        };

        AppManager appManager = AppManager.INSTANCE;
        // The AppManager flag picks the endpoint. The unified auth service receives a JSON post
        // with device headers; otherwise a form post goes to the app's own refresh path.
        if(appManager.isUseUnifyAuthService()) {
            HttpContentParams contentParams = new HttpContentParams();
            contentParams.put("sessionCode", sessionCode);

            Map<String, String> header = new HashMap<>();
            header.put("channelType", "android");
            // Brand, model and Android release, joined by single spaces.
            header.put("systemType", Build.BRAND + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE);
            header.put("versionNumber", APIConfig.getVersion());
            // The organisation code here comes from ServerManager rather than APIConfig.
            header.put("orgCode", ServerManager.INSTANCE.getOrgCode());
            header.put("sessionCode", sessionCode);

            HttpUtils.postJson2(ServerManager.INSTANCE.getUnifyAuthUrl() + "customer/check_session", header, contentParams.toString(), listener1);
        }else {
            HttpContentParams2 contentParams = new HttpContentParams2();
            contentParams.put("sessionCode", sessionCode);

            HttpUtils.post(APIConfig.getServerPath() + APIConfig.REFRESH_SESSION, contentParams.toString(), listener1);
        }
    }

    /**
     * 请求签署协议
     */
    public void requestSignAgreement(final Context context, String sessionCode, final TCallback<String> callback) {
        HttpContentParams contentParams = new HttpContentParams();
        contentParams.put("sessionCode", sessionCode);

        HttpUtils.post(APIConfig.getServerPath() + SIGN_AGREEMENT, contentParams.get(), new VolleyResponseListener() {

            @Override
            public void onSuccessCode(JSONObject result) {
                // On success the response message is passed both as the data value and as the
                // message, with code 0.
                if (callback != null)
                    callback.nextStep(getMessage(), 0, getMessage());

            }

            @Override
            public void onErrorCode(int errCode, String message) {
                handleForceOffline(context, errCode, message);
                // Errors report the server message as the third argument, while the first argument
                // still takes getMessage().
                if (callback != null)
                    callback.nextStep(getMessage(), errCode, message);
            }
        });

    }

    /**
     * 获取H5地址配置信息
     * @param times 重试次数
     */
    public void requestStaticAddress(final Context context, final String sessionCode, final int times, final TCallback<H5AddressBean> callback) {
        // times is the number of retries left. With times 2, a failing call is sent up to three
        // times in all, counting down 2, 1, 0.
        requestStaticAddress(sessionCode, new VolleyResponseListener() {
            @Override
            public void onSuccessCode(JSONObject result) {
                // A success with no body reports code 2018 instead of 0.
                if (result != null) {
                    // The parsed addresses are stored in ServerManager before the callback. The
                    // callback receives null as data and must read them from there.
                    H5AddressBean value = JsonUtil.jsonToBean(result.toString(), H5AddressBean.class);
                    ServerManager.INSTANCE.setH5AddressImp(value);

                    if (callback != null)
                        callback.nextStep(null, 0, getMessage());
                } else if (callback != null)
                    callback.nextStep(null, 2018, getMessage());
            }

            @Override
            public void onErrorCode(int errCode, String message) {
                // Retries happen only when handleForceOffline returns false. An offline or
                // expired-session code for a non-guest ends the chain without calling the
                // callback.
                if (!handleForceOffline(context, errCode, message)) {
                    if (times > 0) {
                        requestStaticAddress(context, sessionCode, times - 1, callback);
                    } else if (callback != null)
                        callback.nextStep(null, errCode, message);
                }

            }
        });
    }

    private void requestStaticAddress(String sessionCode, final ResponseListener listener) {
        // Uses the base class header, so an empty session code sends the GET with no sessionCode
        // or Accept header.
        Map<String, String> header = createHttpHeader(sessionCode);
        HttpUtils.get(APIConfig.getServerPath() + STATIC_ADDRESS, header, listener);
    }
}
