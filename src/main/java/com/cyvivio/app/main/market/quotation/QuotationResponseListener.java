/*
 * Base listener for quote HTTP replies. onResponse copies the reply's envelope fields into fields
 * exposed through getters, then sends status 0 to onSuccessCode and any other status to
 * onErrorCode. Server, connection, timeout and bad-URL failures may also switch the app to the
 * next quote server, announced by a local broadcast, before every failure reaches onErrorCode.
 */
package com.cyvivio.app.main.market.quotation;

import android.content.Intent;
import android.text.TextUtils;

import com.cyvivio.app.main.user.bean.UrlConfigBean;
import com.cyvivio.common.AccountUtil;
import com.cyvivio.common.AppUtil;
import com.cyvivio.common.BUtils;
import com.velvono.http.ResponseListener;
import com.velvono.http.VolleyUtils;

import hk.android.volley.BadURLError;
import hk.android.volley.NoConnectionError;
import hk.android.volley.ServerError;
import hk.android.volley.TimeoutError;
import hk.android.volley.VolleyError;

import net.valvarex.toolkit.log.LogUtils;

import org.json.JSONObject;

public abstract class QuotationResponseListener implements ResponseListener {

    private final String mUrl;
    private int status;
    private String message;
    private int requestType;
    private int requestId;
    private String serverTime;

    /**
     * Static, so the server-switch check in onErrorResponse runs for one listener at a time across
     * all instances, and the check and the switch never interleave between them.
     */
    private final static Object syncObject = new Object();

    public QuotationResponseListener(String url) {
        mUrl = url;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public int getRequestType() {
        return requestType;
    }

    public int getRequestId() {
        return requestId;
    }

    public String getServerTime() {
        return serverTime;
    }

    @Override
    public final void onResponse(JSONObject response) {
        // A missing status defaults to -2018, which is non-zero, so a reply without one goes to
        // onErrorCode. The fields are set before dispatch, so the hooks see this reply's values.
        status = response.optInt("status", -2018);
        requestType = response.optInt("reqtype", -2018);
        requestId = response.optInt("reqid", -2018);
        message = response.optString("msg");
        serverTime = response.optString("servertime");
        if (status == 0) {
            onSuccessCode(response);
        } else {
            onErrorCode(status, message);
        }
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // Other VolleyError kinds skip the server switch and are only logged and reported.
        if (error instanceof ServerError
                || error instanceof NoConnectionError
                || error instanceof TimeoutError
                || error instanceof BadURLError) {
            synchronized (syncObject) {
                final String url = mUrl;
                if (!TextUtils.isEmpty(url)) {
                    // 当前地址未被标记为故障时切换到下一个行情地址
                    if (!AccountUtil.isErrServer(BUtils.getApp(), url)) {
                        final UrlConfigBean.Server server = AccountUtil.nextUrlConfig(BUtils.getApp());
                        // A null server means no next address was offered, so nothing is
                        // broadcast.
                        if (null != server) {
                            Intent intent = new Intent("broadcast.change.quote.url");
                            intent.putExtra("oldUrl", mUrl);
                            intent.putExtra("newUrl", AccountUtil.getQuotationUrl(server));
                            AppUtil.sendLocalBroadcast(BUtils.getApp(), intent);
                            LogUtils.ERROR.e("行情接口发生错误，切换行情地址，新地址[" + AccountUtil.getQuotationUrl(server) + "]，旧地址[" + url + "]");
                        }
                    }
                } else {
                    LogUtils.ERROR.e("行情接口发生错误，跳过切换行情地址，旧地址[" + mUrl + "]");
                }
            }
        }
        LogUtils.ERROR.e("行情错误回包[" + mUrl + "]", error);
        // Runs for every failure, whether or not a switch happened; the code comes from
        // VolleyUtils.getCodeBy and the message is the error's toString.
        onErrorCode(VolleyUtils.getCodeBy(error), error.toString());
    }
}
