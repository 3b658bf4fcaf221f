/*
 * Sends HTTP requests through one shared OkHttp client in two ways. Encrypted posts look up an AES
 * key and a token cached per public key in keyMap and tokenMap. When either is missing, initKey
 * sends a fresh random key, RSA-encrypted with the public key, to the key URL and stores the
 * returned token; only then is the body encrypted and sent. If the server answers code 9901 or
 * 9902, the cache is cleared, the key is fetched again and the request is resent. Plain JSON,
 * form, multipart, upload and get requests are built inside doSync tasks and answered through
 * getCallback, which turns the body into a JSONObject for the ResponseListener. The global headers
 * in headerMap are added only to requests sent by postImpl.
 */
package com.velvono.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import hk.android.volley.VolleyError;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.valvarex.toolkit.EncryptUtil;
import net.valvarex.toolkit.FileUtils;
import net.valvarex.toolkit.JsonUtil;
import net.valvarex.toolkit.PreferencesUtils;
import net.valvarex.toolkit.ThreadUtils;
import net.valvarex.toolkit.log.LogUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EncryptHttpUtils {

    private static final String SHARE_KEY = "share_key";
    private static final String KEY_KEY = "key";
    private static final String TOKEN_KEY = "token";
    /**
     * Shared by every request in this class and handed out by get(), so interceptors and settings
     * apply to all callers.
     */
    private static final OkHttpClient client;

    static {
        // With retryOnConnectionFailure(false), a dropped connection goes straight to onFailure
        // once instead of being retried silently by OkHttp.
        client = new OkHttpClient.Builder()
                .addInterceptor(new LoggingInterceptor())
                .retryOnConnectionFailure(false)
                .build();
    }

    /**
     * Process-wide headers that addHeaders copies onto each postImpl request; an entry stays until
     * overwritten, so the token set by postEncryption is also sent on later encrypted posts and on
     * key requests.
     */
    private static Map<String, String> headerMap = new HashMap<>();
    /**
     * Keyed by the public key string, so each public key keeps its own AES key; a null or empty
     * entry means initKey must run before the next encrypted post.
     */
    private static Map<String, String> keyMap = new HashMap<String, String>(2);
    /**
     * Holds the server token for each public key; it is filled and cleared together with keyMap.
     */
    private static Map<String, String> tokenMap = new HashMap<String, String>(2);

    /**
     * Stored in headerMap, so it only reaches requests sent through postImpl, not the plain get,
     * post or form methods.
     */
    public static void setLanguage(String language) {
        headerMap.put("Accept-Language", language);
    }

    public static void setSessionCode(String code) {
        headerMap.put("sessionCode", code);
    }

    /**
     * 带加密参数的post请求，如果没有执行过{@link #initKey(String, String, String, SimpleCallback)},则会获取key，token
     *
     * @param url        请求地址
     * @param params     未加密的请求参数
     * @param publicKey  请求公钥
     * @param listener
     */
    public static void post(final String url, final String initKeyUrl, final String params, final String publicKey, ResponseListener listener) {
        // The form content type given here is switched to "application/text" in postEncryption
        // once the body is encrypted.
        postEncryptionInitKey(url, initKeyUrl, params, publicKey, "application/x-www-form-urlencoded; charset=utf-8", null, listener);
    }

    /**
     * 带加密参数的post请求，如果没有执行过{@link #initKey(String, String, String, SimpleCallback)},则会获取key，token
     *
     * @param url        请求地址
     * @param params     请求的json参数
     * @param publicKey  请求公钥
     * @param listener
     */
    public static void post(final String url, final String initKeyUrl, final JSONObject params, final String publicKey, ResponseListener listener) {
        // A null JSONObject is sent as an empty string rather than "null".
        postEncryptionInitKey(url, initKeyUrl, params == null ? "" : params.toString(), publicKey, "application/json; charset=utf-8", null, listener);
    }

    public static void post(final String url, final String initKeyUrl, final String params, final String publicKey, final String contentType, final ResponseListener listener) {
        postEncryptionInitKey(url, initKeyUrl, params, publicKey, contentType, null, listener);
    }

    public static void post(final String url, final String initKeyUrl, final String params, final String publicKey, final String contentType, final Map<String, String> header, final ResponseListener listener) {
        postEncryptionInitKey(url, initKeyUrl, params, publicKey, contentType, header, listener);
    }

    /**
     * initKey is skipped only when both key and token are non-empty; on key failure the listener
     * gets the error under initKeyUrl with the key request body, not under the caller's url.
     */
    private static void postEncryptionInitKey(final String url, final String initKeyUrl, final String params, final String publicKey, final String contentType, final Map<String, String> header, final ResponseListener listener) {
        String key = keyMap.get(publicKey);
        String token = tokenMap.get(publicKey);
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(token)) {
            initKey(initKeyUrl, params, publicKey, new SimpleCallback() {
                @Override
                public void success(String key, String token) {
                    postEncryption(url, initKeyUrl, params, publicKey, contentType, header, listener);
                }

                @Override
                public void failed(String param, int code, String msg) {
                    new ResponseListenerAdapter(listener).error(initKeyUrl, new VolleyError("code:" + code + ", msg:" + msg), param);
                }
            });
            return;
        }
        postEncryption(url, initKeyUrl, params, publicKey, contentType, header, listener);
    }

    /**
     * Reads the maps again instead of trusting the caller, so if an entry was cleared meanwhile,
     * params are sent as plain text with the original content type. Example: the form content type
     * with a cached key becomes "application/text", and the body is replaced by the AES output.
     * The first 16 characters of the key and the rest are passed as the two AES arguments, so a
     * key shorter than 16 characters throws StringIndexOutOfBoundsException.
     */
    private static void postEncryption(final String url, final String initKeyUrl, final String params, final String publicKey, final String contentType, final Map<String, String> header, final ResponseListener listener) {
        String key = keyMap.get(publicKey);
        String token = tokenMap.get(publicKey);
        String contentTypeVal = contentType;
        String p = params;
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(key)) {
            if ("application/x-www-form-urlencoded; charset=utf-8".equals(contentTypeVal)) {
                contentTypeVal = "application/text";
            }
            headerMap.put("token", token);
            p = EncryptUtil.encryptByAes(params, key.substring(0, 16), key.substring(16));
        }
        // The encrypted p is what goes on the wire; the plain params travel along for logging and
        // for the resend after a re-key.
        postImpl(url, initKeyUrl, p, params, publicKey, contentTypeVal, header, listener);
    }

    /**
     * Reads the value stored under KEY_KEY in SHARE_KEY through PreferencesUtils, not keyMap; an
     * empty value is returned as null.
     */
    public static String getKey(Context context) {
        String key = PreferencesUtils.getString(context, SHARE_KEY, KEY_KEY);
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return key;
    }

    /**
     * Same as getKey but for TOKEN_KEY, also independent of tokenMap.
     */
    public static String getToken(Context context) {
        String token = PreferencesUtils.getString(context, SHARE_KEY, TOKEN_KEY);
        if (TextUtils.isEmpty(token)) {
            return null;
        }
        return token;
    }

    /**
     * 初始化key和token
     */
    private static void initKey(final String url, final String srcParams, final String publicKey, final SimpleCallback callback) {
        // The random key is made before the public key check, and it is stored in keyMap only
        // after the server accepts it.
        final String key = EncryptUtil.encryptByMd5(EncryptUtil.getRandomString());
        // An empty public key throws on the caller's thread, before any request is queued.
        if (TextUtils.isEmpty(publicKey)) {
            throw new NullPointerException("公钥未初始化");
        }
        // If RSA encryption throws, the exception is dropped and paramKey is sent as an empty
        // string.
        String encryptPrivateKeyStr = "";
        try {
            byte[] encryptKey = EncryptUtil.encryptByRSA(key.getBytes(), publicKey);
            // URL_SAFE uses - and _ in place of + and /.
            encryptPrivateKeyStr = Base64.encodeToString(encryptKey, Base64.URL_SAFE);
        } catch (Exception e) {

        }
        final HttpContentParams2 params = new HttpContentParams2();
        params.put("paramKey", encryptPrivateKeyStr);
        // The key request goes through postImpl, so it carries the headerMap headers and is
        // decrypted when the response says so. url is passed as both the target and initKeyUrl.
        postImpl(url, url, params.build(), srcParams, publicKey, "application/x-www-form-urlencoded; charset=utf-8", null, new VolleyCompleteListener() {
            @Override
            public void onSuccessCode(JSONObject object) {
                int code = object.optInt("code");
                String msg = object.optString("msg");
                // Only code 0 stores the pair; the token comes from "result" and is null when that
                // field is absent.
                if (code == 0) {
                    String token = object.optString("result", null);
                    if (LogUtils.CAN_PRINT_HTTP_REQ_RESP) {
                        LogUtils.DEBUG.i("EncryptHttpUtils", "请求私钥成功");
                    }
                    keyMap.put(publicKey, key);
                    tokenMap.put(publicKey, token);
                    if (callback != null) {
                        callback.success(key, token);
                    }
                } else {
                    if (LogUtils.CAN_PRINT_HTTP_REQ_RESP) {
                        LogUtils.DEBUG.i("EncryptHttpUtils", "请求私钥失败：code=" + code + ", msg=" + msg + "\n公钥：" + publicKey);
                    }
                }
            }

            @Override
            public void onErrorCode(int code, String msg) {
                if (LogUtils.CAN_PRINT_HTTP_REQ_RESP) {
                    LogUtils.DEBUG.e("EncryptHttpUtils", "请求私钥失败：code=" + code + ", msg=" + msg + "\n公钥：" + publicKey);
                }
                if (callback != null) {
                    // failed receives the key request body, which postEncryptionInitKey forwards
                    // to the listener as the error's parameter.
                    callback.failed(params.build(), code, msg);
                }
            }
        });
    }

    /**
     * param is the body actually sent; srcParams is the caller's plain text, kept for logging and
     * for resending after code 9901 or 9902.
     */
    private static void postImpl(final String url, final String initKeyUrl, final String param, final String srcParams, final String publicKey, final String contentType, final Map<String, String> header, final ResponseListener listener) {
        RequestBody requestBody = RequestBody.create(MediaType.parse(contentType), param);
        final Request.Builder request = new Request.Builder().url(url).post(requestBody);
        // Global headers go first. addTempHeaders then uses header(), which replaces same-named
        // values, so a per-call header wins over headerMap.
        addHeaders(request);

        if (header != null) {
            addTempHeaders(request, header);
        }

        // OkHttp runs these callbacks on its own background threads, and the listener is reached
        // from there through ResponseListenerAdapter.
        client.newCall(request.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                new ResponseListenerAdapter(listener).error(url, new VolleyError(e), param);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseListenerAdapter listenerAdapter = new ResponseListenerAdapter(listener);
                try {
                    ResponseBody body = response.body();
                    if (body == null) {
                        listenerAdapter.error(url, new VolleyError("response body is null"), param);
                        return;
                    }
                    String result = body.string();
                    // Boolean.parseBoolean only returns true for "true" in any case, so a missing
                    // or other header value leaves the body as plain text.
                    if (Boolean.parseBoolean(response.header("content-encrypt"))) {
                        // The key is read from keyMap again here, not captured at send time, so a
                        // concurrent re-key can change which key decrypts this body; a null entry
                        // (after a 9901/9902 reset) is reported to the listener as an error.
                        String key = keyMap.get(publicKey);
                        if (TextUtils.isEmpty(key)) {
                            listenerAdapter.error(url, new VolleyError("key is null"), param);
                            return;
                        }
                        result = EncryptUtil.decryptByAes(result, key.substring(0, 16), key.substring(16));
                    }
                    if (LogUtils.CAN_PRINT_HTTP_REQ_RESP) {
                        LogUtils.DEBUG.d("EncryptHttpUtils", "路径&参数&结果\n" + url + "\n" + srcParams + "\n" + result);
                    }
                    final JSONObject json;
                    if (!TextUtils.isEmpty(result)) {
                        // Example: a body "[1,2]" is wrapped under the "data" key; an empty body
                        // becomes an empty object, whose optInt("code") gives 0.
                        if (result.startsWith("[") && result.endsWith("]")) {
                            HttpContentParams params = new HttpContentParams();
                            params.put("data", new JSONArray(result));
                            json = params.get();
                        } else {
                            json = new JSONObject(result);
                        }
                    } else {
                        json = new JSONObject();
                    }
                    int code = json.optInt("code");
                    // Clearing both entries forces the resend to fetch a new key instead of
                    // reusing the one the server rejected.
                    if (code == 9902 || code == 9901) {
                        keyMap.put(publicKey, null);
                        tokenMap.put(publicKey, null);
                        initKey(initKeyUrl, srcParams, publicKey, new SimpleCallback() {
                            @Override
                            public void success(String key, String token) {
                                // The resend passes the original plain params with the same content
                                // type and headers, encrypted with the new key.
                                postEncryptionInitKey(url, initKeyUrl, srcParams, publicKey, contentType, header, listener);
                            }

                            @Override
                            public void failed(String key, int code, String msg) {
                                new ResponseListenerAdapter(listener).error(initKeyUrl, new VolleyError("code:" + code + ", msg:" + msg), key);
                            }
                        });
                        return;
                    }
                    // The listener receives the sent (possibly encrypted) param, not srcParams.
                    listenerAdapter.response(url, param, json);
                } catch (JSONException e) {
                    if (LogUtils.CAN_PRINT_HTTP_REQ_RESP) {
                        LogUtils.DEBUG.e("EncryptHttpUtils", "路径&参数&结果\n" + url + "\n" + srcParams + "\n" + e.toString());
                    }
                    listenerAdapter.error(url, new VolleyError(e), param);
                }

            }
        });
    }

    /**
     * Null values are skipped, and header() replaces any header already set under the same name.
     */
    private static void addTempHeaders(Request.Builder request, Map<String, String> headers) {
        Set<String> keySet = headers.keySet();
        for (String key : keySet) {
            String val = headers.get(key);
            if (val != null) {
                request.header(key, val);
            }
        }
    }

    /**
     * Copies headerMap under the same rules as addTempHeaders.
     */
    private static void addHeaders(Request.Builder request) {
        Set<String> keySet = headerMap.keySet();
        for (String key : keySet) {
            String val = headerMap.get(key);
            if (val != null) {
                request.header(key, val);
            }
        }
    }

    /**
     * @param url      上传文件接口地址Url地址
     * @param file     待上传的文件
     * @param params   上传操作需要的键值对参数
     * @param listener
     */
    public static void uploadFile(final String url, final File file, final Map<String, String> header, final List<Pair<String, String>> params, final ResponseListener listener) {
        doSync(new Runnable() {
            @Override
            public void run() {
                RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                // The file goes in a part named "file" with the file's name as filename; the form
                // fields follow it in list order.
                Headers headers = Headers.of("Content-Disposition", "form-data; name=\"file\"; filename=\"" + FileUtils.getFileName(file.getPath()) + "\"");
                MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM).addPart(headers, fileBody);
                if (params != null && params.size() > 0) {
                    for (Pair<String, String> pair : params) {
                        builder.addFormDataPart(pair.first, pair.second);
                    }
                }

                MultipartBody multipartBody = builder.build();

                // With a null header map, build adds "Connection: close" instead.
                Request request = EncryptHttpUtils.build(new Request.Builder().url(url).post(multipartBody), header);
                client.newCall(request).enqueue(getCallback("uploadFile", listener));
            }
        });
    }

    public static void formData(final String url, final Map<String, String> header, final List<Pair<String, String>> params, final ResponseListener listener) {
        doSync(new Runnable() {
            @Override
            public void run() {
                MultipartBody.Builder builder = new MultipartBody.Builder();
                builder.setType(MultipartBody.FORM);
                if (params != null && !params.isEmpty()) {
                    for (Pair<String, String> pair : params) {
                        builder.addFormDataPart(pair.first, pair.second);
                    }
                }

                MultipartBody multipartBody = builder.build();
                Request request = EncryptHttpUtils.build(new Request.Builder().url(url).post(multipartBody), header);
                client.newCall(request).enqueue(getCallback("formData", listener));
            }
        });
    }

    public static void formUrlEncoded(final String url, final Map<String, String> header, final List<Pair<String, String>> params, final ResponseListener listener) {
        // The pairs are joined by HttpContentParams2, then sent through the string overload below.
        HttpContentParams2 parameters = new HttpContentParams2();
        if (params != null && !params.isEmpty()) {
            for (Pair<String, String> pair : params) {
                parameters.put(pair.first, pair.second);
            }
        }
        formUrlEncoded(url, header, parameters.get(), listener);
    }

    /**
     * 打包成x-www-form-urlencoded发起post请求
     *
     * @param url
     * @param header
     * @param params
     * @param listener
     */
    public static void formUrlEncoded(final String url, final Map<String, String> header, final String params, final ResponseListener listener) {
        doSync(new Runnable() {
            @Override
            public void run() {
                RequestBody paramsBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded; charset=utf-8"), params);
                Request.Builder builder = new Request.Builder().url(url).post(paramsBody);
                // Content-Type is also added explicitly, besides the body's media type.
                builder.addHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                Request request = EncryptHttpUtils.build(builder, header);
                client.newCall(request).enqueue(getCallback("formUrlEncoded", listener));
            }
        });
    }

    /**
     * 发送post请求，参数是一个JavaBean，会自动转成JSON字符串发送
     *
     * @param url
     * @param bean
     * @param header
     * @param listener
     * @param <K>      泛型JavaBean，每个JavaBean一定要有一个无参数构造函数。
     */
    public static <K> void post(final String url, final Map<String, String> header, final K bean, final ResponseListener listener) {
        // The bean is turned into a JSON string by JsonUtil and sent through the string overload.
        post(url, header, JsonUtil.beanToJson(bean), listener);
    }

    /**
     * 发送post请求，参数是一个JSON字符串
     *
     * @param url
     * @param jsonString
     * @param header
     * @param listener
     */
    public static void post(final String url, final Map<String, String> header, final String jsonString, final ResponseListener listener) {
        doSync(new Runnable() {
            @Override
            public void run() {
                RequestBody paramsBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);
                Request.Builder builder = new Request.Builder().url(url).post(paramsBody);
                builder.addHeader("Content-Type", "application/json; charset=utf-8");
                Request request = EncryptHttpUtils.build(builder, header);
                client.newCall(request).enqueue(getCallback("post", listener));
            }
        });
    }

    /**
     * get请求
     *
     * @param url
     * @param header
     * @param listener
     */
    public static void get(final String url, final Map<String, String> header, final ResponseListener listener) {
        doSync(new Runnable() {
            @Override
            public void run() {
                Request.Builder builder = new Request.Builder().url(url).get();
                Request request = EncryptHttpUtils.build(builder, header);
                client.newCall(request).enqueue(getCallback("get", listener));
            }
        });
    }

    /**
     * 返回的callback在后台线程处理
     *
     * @param tag
     * @param listener
     * @return
     */
    private static Callback getCallback(final String tag, final ResponseListener listener) {
        // With a null listener, both callbacks do nothing. Otherwise the listener call is moved
        // into a doSync task instead of running on the OkHttp thread.
        return new Callback() {

            @Override
            public void onFailure(Call arg0, final IOException e) {
                if (listener != null) {
                    doSync(new Runnable() {

                        public void run() {
                            try {
                                // Exceptions thrown by the listener here are printed and not
                                // rethrown, so the log line below still runs.
                                listener.onErrorResponse(new VolleyError(e));
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                            LogUtils.DEBUG.e("getCallback", tag + "" + e);
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call arg0, final Response response)
                    throws IOException {
                if (listener != null) {
                    doSync(new Runnable() {

                        public void run() {
                            // A null body is reported as success with an empty JSONObject.
                            if (response.body() != null) {
                                // the body can only be read once, keep it for the non-JSON fallback
                                String result = null;
                                try {
                                    result = response.body().string();

                                    LogUtils.DEBUG.e(tag + ".result>>" + result);

                                    final JSONObject json = new JSONObject(result);

                                    listener.onResponse(json);
                                } catch (JSONException e1) {
                                    // Example: a body "OK" becomes {"code":0,"message":"result is
                                    // not a JSONObject","result":"OK"}. A JSON array also ends up
                                    // here, because the JSONObject constructor rejects it and,
                                    // unlike postImpl, this path does not wrap arrays.
                                    HttpContentParams params = new HttpContentParams();
                                    params.put("code",0);
                                    params.put("message","result is not a JSONObject");
                                    params.put("result",result);
                                    LogUtils.DEBUG.e(tag +".NewResult>>"+params.get().toString());
                                    listener.onResponse(params.get());
                                } catch (Exception e1) {
                                    listener.onErrorResponse(new VolleyError(e1));
                                }
                            } else {
                                listener.onResponse(new JSONObject());
                            }
                        }
                    });
                }
            }
        };
    }

    /**
     * Caller headers replace the default entirely: "Connection: close" is added only when the map
     * is null, and an empty map adds no headers.
     */
    private static Request build(Request.Builder builder, Map<String, String> header) {
        if (header != null) {
            addTempHeaders(builder, header);
        } else {
            HashMap<String, String> defaultHeaders = new HashMap<>();
            defaultHeaders.put("Connection","close");
            addTempHeaders(builder,defaultHeaders);
        }

        return builder.build();
    }

    /**
     * 异步线程做一些事情。避免卡住UI线程。
     *
     * @param task
     */
    private static void doSync(Runnable task) {
        // Plain requests are built and enqueued inside this task, so building the request body and
        // multipart parts happens in whatever ThreadUtils.doSyncInBackground runs.
        ThreadUtils.doSyncInBackground(task);
    }

    /**
     * Receives the new key and token on success; on failure, the key request body with the code
     * and message.
     */
    public interface SimpleCallback {
        void success(String key, String token);
        void failed(String param, int code, String msg);
    }

    /**
     * Exposes the shared client so other code can reuse its interceptor, connection pool and retry
     * setting.
     */
    public static OkHttpClient get() {
        return client;
    }
}
