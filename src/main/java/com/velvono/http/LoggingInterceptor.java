/*
 * OkHttp interceptor that, when LogUtils.CAN_PRINT_HTTP_REQ_RESP is set, logs the request URL and
 * headers together with the response code and body. It then returns a copy of the response
 * carrying a new body built from the bytes it read.
 */
package com.velvono.http;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import net.valvarex.toolkit.log.LogUtils;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class LoggingInterceptor implements Interceptor {
    private static final String TAG = "LoggingInterceptor";
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String reqPath = request.url().toString();

        // The request is always sent first; the flag decides only whether the response is
        // inspected.
        Response response = chain.proceed(request);
        if (!LogUtils.CAN_PRINT_HTTP_REQ_RESP) {
            return response;
        }
        ResponseBody responseBody = response.body();
        MediaType mediaType = null;
        byte[] respBodyBytes = new byte[0];
        String respBodyStr = "";
        if (responseBody != null) {
            mediaType = responseBody.contentType();
            // bytes() reads the whole body and uses it up, which is why a new body is built below.
            // The charset comes from the media type, or is UTF-8 when the media type is absent.
            respBodyBytes = responseBody.bytes();
            respBodyStr = new String(respBodyBytes, mediaType != null
                    ? mediaType.charset(StandardCharsets.UTF_8) : StandardCharsets.UTF_8);
        }
        // 不能中断响应流
        LogUtils.DEBUG.d(TAG, reqPath + "\n" +
                "发送请求头:" + request.headers().toString() + "\n" +
                "响应代码:" + response.code() + "\n" +
                "响应内容:" + respBodyStr);

        // Rebuilt from the raw bytes with the original media type. An absent body becomes an empty
        // body.
        ResponseBody responseBody2 = ResponseBody.create(mediaType, respBodyBytes);
        return response.newBuilder().body(responseBody2).build();
    }
}
