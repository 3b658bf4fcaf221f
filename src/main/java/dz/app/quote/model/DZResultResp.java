/*
 * A generic response that keeps the parsed JSON body as it is, for requests whose reply needs no
 * typed parsing, such as DZSubscribePushReq.
 */
package dz.app.quote.model;

import dz.app.quote.DZResponse;

import org.json.JSONObject;

/**
 * 通用结果响应，保存原始响应体.<br/>
 */
public class DZResultResp extends DZResponse {
    public JSONObject bodyObj;

    public DZResultResp() {
        super();
    }

    public DZResultResp(int result, String errorMsg) {
        super(result, errorMsg);
    }
    
    @Override
    public void parseBody(JSONObject bodyObj) {
        this.bodyObj = bodyObj;
    }
}
