/*
 * Lazily creates one shared RequestQueue, started on first use, with a NoCache and a private
 * Network that sends each request over HttpURLConnection. That Network turns a 2xx reply into a
 * NetworkResponse and every other outcome into a Volley error type. getCodeBy then maps such an
 * error back to a number for listeners like VolleyCompleteListener. The shown code never stops the
 * queue, so it lives as long as the process.
 */
package com.velvono.http;

import android.os.SystemClock;

import com.android.volley.Header;
import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NoCache;

import hk.android.volley.BadURLError;
import hk.android.volley.NoConnectionError;
import hk.android.volley.ServerError;
import hk.android.volley.TimeoutError;
import hk.android.volley.VolleyError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 持有全局唯一的请求队列：响应不缓存，请求经 HttpURLConnection 发出。
 */
public final class VolleyUtils {

    /** 没有HTTP响应的网络异常（连接失败、超时、地址错误等）的错误码 */
    public static final int CODE_NETWORK_ERROR = 885;

    /**
     * Null until the first getRequestQueue call, and guarded by the class lock through that
     * synchronized method.
     */
    private static RequestQueue sRequestQueue;

    private VolleyUtils() {
    }

    public static synchronized RequestQueue getRequestQueue() {
        if (sRequestQueue == null) {
            // NoCache means no response is stored or served from a cache. start() launches the
            // queue's dispatcher threads.
            sRequestQueue = new RequestQueue(new NoCache(), new UrlConnectionNetwork());
            sRequestQueue.start();
        }
        return sRequestQueue;
    }

    /**
     * 网络异常的错误码：有HTTP响应时为其状态码，否则为 {@link #CODE_NETWORK_ERROR}
     */
    public static int getCodeBy(VolleyError error) {
        // A 404 reply gives 404. A timeout or connection failure carries no response and gives
        // CODE_NETWORK_ERROR.
        if (error != null && error.networkResponse != null) {
            return error.networkResponse.statusCode;
        }
        return CODE_NETWORK_ERROR;
    }

    /**
     * 用 HttpURLConnection 执行请求：2xx 返回响应，5xx 为 ServerError，其它状态为带响应的 VolleyError；
     * 超时为 TimeoutError，连接失败为 NoConnectionError，地址不合法为 BadURLError。
     */
    private static final class UrlConnectionNetwork implements Network {

        @Override
        public NetworkResponse performRequest(Request<?> request) throws com.android.volley.VolleyError {
            // Start time for the network duration recorded in the NetworkResponse.
            long start = SystemClock.elapsedRealtime();
            HttpURLConnection connection;
            try {
                // openConnection does not connect yet. Only a malformed URL or an I/O failure
                // while opening ends up here.
                connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            } catch (MalformedURLException e) {
                throw new BadURLError(e);
            } catch (IOException e) {
                throw new NoConnectionError(e);
            }
            try {
                // The same timeout is used for both connect and read, taken from the request's
                // retry policy. With HttpRetryPolicy that is 15000 ms.
                int timeout = request.getTimeoutMs();
                connection.setConnectTimeout(timeout);
                connection.setReadTimeout(timeout);
                connection.setUseCaches(false);
                connection.setDoInput(true);
                Map<String, String> headers = request.getHeaders();
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
                // The body is read before the method is set, because DEPRECATED_GET_OR_POST
                // chooses POST only when a body exists.
                byte[] body = request.getBody();
                connection.setRequestMethod(methodOf(request, body));
                if (body != null) {
                    connection.setDoOutput(true);
                    // A Content-Type from getHeaders takes precedence. The request's body content
                    // type is used only when none was set.
                    if (connection.getRequestProperty("Content-Type") == null) {
                        connection.setRequestProperty("Content-Type", request.getBodyContentType());
                    }
                    // Writing the body sends the request. try-with-resources closes the stream
                    // before the status is read.
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body);
                    }
                }
                int status = connection.getResponseCode();
                // -1 means the reply was not valid HTTP. The IOException thrown here becomes a
                // NoConnectionError below.
                if (status == -1) {
                    throw new IOException("no valid HTTP response");
                }
                // For a status of 400 or above the body is on the error stream, which can be null
                // and then yields empty data. Below 400 the normal input stream is read.
                byte[] data = read(status >= 400 ? connection.getErrorStream() : connection.getInputStream());
                List<Header> allHeaders = new ArrayList<>();
                for (Map.Entry<String, List<String>> entry : connection.getHeaderFields().entrySet()) {
                    // The status line is listed under a null key and is skipped. Each value of a
                    // multi-valued header becomes its own Header.
                    if (entry.getKey() != null) {
                        for (String value : entry.getValue()) {
                            allHeaders.add(new Header(entry.getKey(), value));
                        }
                    }
                }
                // notModified is false because no cache revalidation ever happens.
                NetworkResponse response = new NetworkResponse(status, data, false,
                        SystemClock.elapsedRealtime() - start, allHeaders);
                // Example: 204 is returned, 503 throws ServerError, and 404 throws a plain
                // VolleyError. Each error carries the response, so getCodeBy reports its status.
                if (status >= 200 && status < 300) {
                    return response;
                }
                if (status >= 500) {
                    throw new ServerError(response);
                }
                throw new VolleyError(response);
            } catch (SocketTimeoutException e) {
                throw new TimeoutError();
            } catch (IOException e) {
                throw new NoConnectionError(e);
            } finally {
                // Runs for every outcome, including thrown errors, so the connection is always
                // released.
                connection.disconnect();
            }
        }

        /**
         * Any other method constant throws IllegalStateException. The IOException handlers don't
         * catch it, so it leaves performRequest as is.
         */
        private static String methodOf(Request<?> request, byte[] body) {
            switch (request.getMethod()) {
                case Request.Method.DEPRECATED_GET_OR_POST:
                    return body != null ? "POST" : "GET";
                case Request.Method.GET:
                    return "GET";
                case Request.Method.POST:
                    return "POST";
                case Request.Method.PUT:
                    return "PUT";
                case Request.Method.DELETE:
                    return "DELETE";
                case Request.Method.HEAD:
                    return "HEAD";
                case Request.Method.OPTIONS:
                    return "OPTIONS";
                case Request.Method.TRACE:
                    return "TRACE";
                default:
                    throw new IllegalStateException("Unsupported request method " + request.getMethod());
            }
        }

        /**
         * A null stream, such as an error status with no body, yields an empty array. Otherwise
         * the stream is read fully in 8 KB chunks and then closed.
         */
        private static byte[] read(InputStream in) throws IOException {
            if (in == null) {
                return new byte[0];
            }
            try (InputStream input = in) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int len;
                while ((len = input.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                return out.toByteArray();
            }
        }
    }
}
