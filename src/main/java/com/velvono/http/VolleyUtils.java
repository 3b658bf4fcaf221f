package com.velvono.http;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;

import hk.android.volley.VolleyError;

/**
 * 持有全局唯一的请求队列（HttpURLConnection 传输，不缓存响应）。
 */
public final class VolleyUtils {

    /** 没有HTTP响应的网络异常（连接失败、超时、地址错误等）的错误码 */
    public static final int CODE_NETWORK_ERROR = 885;

    private static RequestQueue sRequestQueue;

    private VolleyUtils() {
    }

    public static synchronized RequestQueue getRequestQueue() {
        if (sRequestQueue == null) {
            sRequestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
            sRequestQueue.start();
        }
        return sRequestQueue;
    }

    /**
     * 网络异常的错误码：有HTTP响应时为其状态码，否则为 {@link #CODE_NETWORK_ERROR}
     */
    public static int getCodeBy(VolleyError error) {
        if (error != null && error.networkResponse != null) {
            return error.networkResponse.statusCode;
        }
        return CODE_NETWORK_ERROR;
    }
}
