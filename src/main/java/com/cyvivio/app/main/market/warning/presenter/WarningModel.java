/*
 * Sends alert configuration requests to the warning service and turns the replies into
 * CallbackAdapter calls. add, modify and delete all go through setupWarning, which posts to
 * set_config; a delete is therefore a set_config whose bean holds only marketId and code. query
 * posts to get_config, then parses the "data" array on a ThreadUtils executor thread into
 * WarningBean objects. Each request passes the session code to RequestUtils and also sends it as a
 * "sessionCode" header. Callbacks get code 0 on success and the server's code on error, with an
 * empty list in every error case.
 */
package com.cyvivio.app.main.market.warning.presenter;

import com.cyvivio.app.main.market.quotation.RequestUtils;
import com.cyvivio.app.main.market.quotation.entity.WarningBean;
import com.cyvivio.common.AccountUtil;
import com.velvono.http.HttpUtils;
import com.velvono.http.VolleyResponseListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.valvarex.toolkit.CallbackAdapter;
import net.valvarex.toolkit.JsonUtil;
import net.valvarex.toolkit.ThreadUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class WarningModel {
    /**
     * Base URL read once when the instance is built; the endpoint paths below are appended to it
     * for each request.
     */
    private final String mUrl = AccountUtil.getWarningUrl();

    private static final String WARN_GET_WARNS = "/warn/get_config";
    private static final String WARN_SET_WARNS = "/warn/set_config";

    /**
     * Package-private constructor; WarningPresenter creates a fresh instance for each request.
     */
    WarningModel(){}

    public void add(WarningBean bean,
                    String uuid,
                    String sessionCode,
                    final CallbackAdapter<JSONObject> adapter){
        setupWarning(bean, uuid, sessionCode, adapter);
    }

    /**
     * Shared by add, modify and delete, so all three send the same request shape and differ only
     * in the bean passed in.
     */
    private void setupWarning(WarningBean bean,
                              String uuid,
                              String sessionCode,
                              final CallbackAdapter<JSONObject> callback) {
        JSONObject param = RequestUtils.getWarningAdditionRequest(bean, uuid, sessionCode);
        param.toString();
        Map<String, String> headers = HttpUtils.createDefaultHeaderMap();
        headers.put("sessionCode", sessionCode);
        HttpUtils.postJson2(mUrl + WARN_SET_WARNS,
                headers, param.toString(), new VolleyResponseListener() {
                    @Override
                    public void onSuccessCode(JSONObject data) {
                        // With a null callback the reply is simply ignored.
                        if (callback != null) {
                            // The list is sized for the single reply object; if data is null the
                            // list stays empty, but code 0 is still reported.
                            List<JSONObject> objects = callback.createList(1);
                            if (data != null) {
                                objects.add(data);
                            }
                            String message = getMessage();
                            callback.callback(objects, 0, message);
                        }
                    }

                    @Override
                    public void onErrorCode(int code, String message) {
                        if (callback != null) {
                            // Errors always carry an empty list, so callers can rely on a non-null
                            // list and must check the code to tell failure from success.
                            callback.callback(callback.createList(0), code, message);
                        }
                    }
                });
    }

    void modify(WarningBean bean,
                String uuid,
                String sessionCode,
                final CallbackAdapter<JSONObject> adapter) {
        setupWarning(bean, uuid, sessionCode, adapter);
    }

    public void query(String uuid, String sessionCode,
                      final CallbackAdapter<WarningBean> callback) {
        JSONObject param = RequestUtils.getWarningQueryRequest(uuid, sessionCode);
        Map<String, String> headers = HttpUtils.createDefaultHeaderMap();
        headers.put("sessionCode", sessionCode);
        HttpUtils.postJson2(mUrl + WARN_GET_WARNS,
                headers, param.toString(), new VolleyResponseListener() {
                    @Override
                    public void onSuccessCode(JSONObject data) {
                        // Parsing and the callback run on an executor thread rather than inside
                        // onSuccessCode itself, so the callback must not assume it is on the
                        // thread that delivered the reply.
                        ThreadUtils.getService().execute(() -> {
                            if (callback != null) {
                                try {
                                    JSONArray array = data.optJSONArray("data");
                                    // A missing or empty "data" array is reported as code 2018
                                    // with an empty list; WarningPresenter treats any empty list
                                    // as a failed query.
                                    if (array != null && array.length() != 0) {
                                        List<WarningBean> list = analyzedWarningQuery(array);
                                        callback.callback(list, 0, getMessage());
                                    } else {
                                        callback.callback(callback.createList(0), 2018, "empty data:" + getMessage());
                                    }
                                } catch (Exception ex) {
                                    // Parse errors are routed through onErrorCode with -2018, so
                                    // the caller gets an empty list and the exception message,
                                    // which may be null.
                                    onErrorCode(-2018, ex.getMessage());
                                }
                            }
                        });
                    }

                    @Override
                    public void onErrorCode(int code, String message) {
                        if (callback != null) {
                            callback.callback(callback.createList(0), code, message);
                        }
                    }
                });
    }

    /**
     * Converts each array element to a WarningBean with JsonUtil and derives the four switches
     * from the thresholds; for example, upPrice 12.3 turns upPriceSwitch on, while an upPrice left
     * as NaN leaves it off.
     */
    private List<WarningBean> analyzedWarningQuery(JSONArray infoArray) {
        int len = infoArray.length();
        List<WarningBean> list = new ArrayList<>(len);
        for (int i = 0; i < len; i++) {
            // A non-object element yields null here, and the toString call then throws; query's
            // catch reports that as -2018.
            JSONObject obj = infoArray.optJSONObject(i);
            WarningBean bean = JsonUtil.jsonToBean(obj.toString(), WarningBean.class);
            bean.upPriceSwitch = !Double.isNaN(bean.upPrice);
            bean.downPriceSwitch = !Double.isNaN(bean.downPrice);
            bean.upPctSwitch = !Double.isNaN(bean.upPct);
            bean.downPctSwitch = !Double.isNaN(bean.downPct);
            list.add(bean);
        }
        return list;
    }

    /**
     * Builds a bean carrying only marketId and code; every other field keeps the WarningBean
     * default and is sent through the same set_config request.
     */
    public void delete(int marketId, String code,
                       String uuid,
                       String sessionCode,
                       final CallbackAdapter<JSONObject> adapter){
        WarningBean bean = new WarningBean();
        bean.marketId = marketId;
        bean.code = code;
        setupWarning(bean, uuid, sessionCode, adapter);
    }

}
