/*
 * Holds the outcome of one server reply: a status code and message plus the header fields
 * inherited from DZBaseReqResp. parse reads the header first through parseBaseData, then hands the
 * value under getBodyKey to the subclass's parseBody. Arrays and plain values are wrapped so that
 * parseBody always receives a JSONObject. code starts at ERR_INIT so parse can tell whether the
 * header supplied one, and the parseList helpers forward to DZUtils for subclasses that turn the
 * body into beans.
 */
package dz.app.quote;

import android.text.TextUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class DZResponse extends DZBaseReqResp {

    public static final int SUCCESS = 0;
    public static final int ERR_READ_TIMEOUT = 202109;
    public static final int ERR_CONNECTION_EXCEPTION = 202108;
    public static final int ERR_SEND = 202107;
    public static final int ERR_NULL_BODY = 202106;
    public static final int ERR_JSON_PARSE = 202105;
    public static final int ERR_ClASS_NOT_FOUND = 202104;
    public static final int ERR_ILLEGAL_ACCESS = 202103;
    public static final int ERR_INSTANTIATION = 202102;
    public static final int ERR_UNKNOWN = 202101;
    public static final int ERR_INIT = 202100;
    public static final int ERR_EMPTY_URL = 202204;
    public static final int ERR_REOPEN = 202203;

    public int code;
    public String message;

    public DZResponse() {
        this(ERR_INIT, "");
    }

    public DZResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Copies only the header state, not any parsed body; a null resp leaves this object unchanged.
     */
    public void copy(DZResponse resp) {
        if (resp == null) {
            return;
        }
        code = resp.code;
        message = resp.message;
        session = resp.session;
        reqid = resp.reqid;
        mf = resp.mf;
        sf = resp.sf;
        setUserReqId(resp.getUserReqId());
    }

    public void parse(JSONObject json) {
        parseBaseData(json);
        String bodyKey = getBodyKey();
        Object body = json.opt(bodyKey);
        if (body instanceof JSONObject) {
            parseBody((JSONObject) body);
        } else if (body instanceof JSONArray) {
            // Array bodies reach parseBody under the key "array", and any other non-null value
            // under "data".
            DZJSONParamsWrapper wrapper = new DZJSONParamsWrapper();
            wrapper.put("array", body);
            parseBody(wrapper.get());
        } else if (body != null) {
            DZJSONParamsWrapper wrapper = new DZJSONParamsWrapper();
            wrapper.put("data", body);
            parseBody(wrapper.get());
        } else {
            // A missing body only becomes ERR_NULL_BODY when the header set no code, so {"code":0}
            // with no body keeps SUCCESS and its message.
            if (code == ERR_INIT) {
                code = ERR_NULL_BODY;
                message = "body is null";
            }
        }
    }

    public abstract void parseBody(JSONObject json);

    public void parseBaseData(JSONObject json) {
        if (json == null) {
            return;
        }
        reqid = json.optString("req_id");
        mf = json.optInt("mf");
        sf = json.optInt("sf");
        session = json.optString("session");
        // Without a "code" key the code falls back to ERR_INIT, which parse relies on for its
        // missing-body check.
        code = json.optInt("code", ERR_INIT);
        message = json.optString("msg", "");
        // The user request id is the part of req_id before the first '#': "12#abc" gives "12",
        // "12" stays "12", and an empty or missing req_id gives null.
        if (!TextUtils.isEmpty(reqid)) {
            int i = reqid.indexOf("#");
            if (i != -1) {
                setUserReqId(reqid.substring(0, i));
            } else {
                setUserReqId(reqid);
            }
        } else {
            setUserReqId(null);
        }
    }

    /**
     * Overriding this changes which key parse reads the body from.
     */
    public String getBodyKey() {
        return "body";
    }

    public final <T extends DZBaseBean> List<T> parseList(JSONObject obj, String listKey, DZBeanFactory<T> factory) {
        return parseList(obj, "fields", listKey, factory);
    }

    public final <T extends DZBaseBean> List<T> parseList(JSONObject obj, String fieldsKey, String listKey, DZBeanFactory<T> factory) {
        return DZUtils.parseList(obj, fieldsKey, listKey, factory);
    }

    public final <T extends DZBaseBean> List<T> parseList(JSONArray fieldsArray, JSONArray listArray, DZBeanFactory<T> factory) {
        return DZUtils.parseList(fieldsArray, listArray, factory);
    }

    public final <T extends DZBaseBean> List<T> parseList(JSONArray arr, DZBeanFactory<T> factory) {
        return DZUtils.parseList(arr, factory);
    }

    public final List<String> parseList(JSONArray arr) {
        return DZUtils.readFields(arr);
    }
}
