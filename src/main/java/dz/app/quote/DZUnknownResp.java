/*
 * Keeps a reply as raw JSON: parseBody reads nothing, and the user request id comes from "ReqID"
 * whenever that key holds a non-null value.
 */
package dz.app.quote;

import org.json.JSONObject;

public class DZUnknownResp extends DZResponse {
    public final JSONObject sourceObject;

    public DZUnknownResp() {
        sourceObject = null;
    }

    public DZUnknownResp(JSONObject sourceObject) {
        this.sourceObject = sourceObject;
    }

    public final JSONObject getSourceObject() {
        return sourceObject;
    }

    @Override
    public void parseBody(JSONObject json) {
    }

    @Override
    public void parseBaseData(JSONObject json) {
        super.parseBaseData(json);
        if (json != null && !json.isNull("ReqID")) {
            // optInt turns a non-numeric ReqID into 0, so the id becomes "0".
            setUserReqId(String.valueOf(json.optInt("ReqID")));
        }
    }
}
