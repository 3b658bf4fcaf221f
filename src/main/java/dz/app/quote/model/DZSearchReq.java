/*
 * Builds a combined search request. Every constructor chains down to the nine-argument one, which
 * normalizes limit and desc. getBody writes all fields into a JSON body, and the reply is parsed
 * by DZSearchResp. Market and block ids are always sent as arrays, which are empty when the ids
 * are null.
 */
package dz.app.quote.model;

import dz.app.quote.DZBaseReqResp;
import dz.app.quote.DZJSONParamsWrapper;
import dz.app.quote.DZRequest;

import org.json.JSONArray;

/**
 * 综合查询
 */
public class DZSearchReq extends DZRequest {
    public final String code;
    public final int limit;
    public final int desc;
    public final int[] marketIds;
    public final int[] blockIds;
    public final int derivative;
    public final int options;

    public DZSearchReq(String targetUrl, String reqid, String code, int[] markets, int[] blocks) {
        // This short form uses limit 100 and desc 0. That default differs from the 50 that the
        // main constructor substitutes for a non-positive limit.
        this(targetUrl, reqid, 100, 0, code, markets, blocks, 0, 0);
    }

    public DZSearchReq(String targetUrl, String reqid, int limit, int desc, String code, int[] marketIds) {
        this(targetUrl, reqid, limit, desc, code, marketIds, null, 0);
    }

    public DZSearchReq(String targetUrl, String reqid, int limit, int desc, String code, int[] marketIds,
                       int[] blockIds, int derivative) {
        this(targetUrl, reqid, limit, desc, code, marketIds, blockIds, derivative, 0);
    }
    
    public DZSearchReq(String targetUrl, String reqid, int limit, int desc, String code, int[] marketIds,
                       int[] blockIds, int derivative, int options) {
        super(targetUrl, reqid);
        // A limit of zero or less becomes 50. For example, -5 gives 50, while 20 stays 20.
        this.limit = (limit <= 0) ? 50 : limit;
        // Only 0, 1 and 2 are kept. Any other value, such as 3 or -1, becomes 0.
        this.desc = (desc < 0 || desc > 2) ? 0 : desc;
        this.code = code;
        this.marketIds = marketIds;
        this.blockIds = blockIds;
        this.derivative = derivative;
        this.options = options;
    }

    @Override
    public int getSf() {
        return 1;
    }

    @Override
    public int getMf() {
        return DZBaseReqResp.MF_SEARCH;
    }

    @Override
    public String getRespClass() {
        return DZSearchResp.class.getName();
    }

    @Override
    public DZJSONParamsWrapper getBody() {
        DZJSONParamsWrapper wrapper = new DZJSONParamsWrapper();
        wrapper.put("limit", limit);
        wrapper.put("desc", desc);
        wrapper.put("code", code);
        wrapper.put("derivative", derivative);
        wrapper.put("options", options);
        JSONArray marketArray = new JSONArray();
        JSONArray blockArray = new JSONArray();

        // A null array leaves its list empty instead of dropping the key, so marketlists and
        // blockidlists are always present. The arrays are stored by reference, so changes the
        // caller makes before getBody runs appear in the body.
        if (marketIds != null) {
            for (int market : marketIds) {
                marketArray.put(market);
            }
        }

        if (blockIds != null) {
            for (int block : blockIds) {
                blockArray.put(block);
            }
        }
        wrapper.put("marketlists", marketArray);
        wrapper.put("blockidlists", blockArray);
        return wrapper;
    }
}
