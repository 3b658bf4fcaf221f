/*
 * Request that sends a caller-supplied raw string instead of a JSON body. toSendData returns that
 * string directly, getBody is only an empty wrapper, and getSf returns -1.
 */
package dz.app.quote.model;

import android.text.TextUtils;

import dz.app.quote.DZJSONParamsWrapper;
import dz.app.quote.DZRequest;

/**
 * 终端往服务器发送的是原始的数据
 */
public class DZDirectionRequest extends DZRequest {
    public final String sendData;

    @Override
    public DZJSONParamsWrapper getBody() {
        return new DZJSONParamsWrapper();
    }

    public DZDirectionRequest(String directionData, String reqName, String reqType) {
        super(reqName, reqType);
        // Null or empty input becomes "", so toSendData never returns null.
        this.sendData = TextUtils.isEmpty(directionData) ? "" : directionData;
    }


    @Override
    public String toSendData() {
        return this.sendData;
    }

    @Override
    public int getSf() {
        return -1;
    }
}
