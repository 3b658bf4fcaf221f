/*
 * Builds a trading-time query in one of two modes fixed by the constructor. By-config mode uses
 * market ids plus an optional trade time id, and by-symbol mode uses a market, a code and an
 * optional time. byConfig records the mode, and getBody sends either a "by_config" object or a
 * "by_symbol" pair.
 */
package dz.app.quote.model;

import android.text.TextUtils;

import dz.app.quote.DZBaseReqResp;
import dz.app.quote.DZJSONParamsWrapper;
import dz.app.quote.DZRequest;

import org.json.JSONArray;

/**
 * 获取交易时间函数;
 */
public class DZTradeTimeReq extends DZRequest {
    public final int marketId;
    public final int tradeTimeId;
    public final String code;
    public final String time;
    public final boolean byConfig;
    public final int[] marketIds;

    public DZTradeTimeReq(String targetUrl, String reqid, int[] marketIds, int tradeTimeId) {
        super(targetUrl, reqid);
        
        this.marketIds = marketIds;
        // Fields that belong to the other mode get -1 or null here.
        marketId = -1;
        this.tradeTimeId = tradeTimeId;
        byConfig = true;

        code = null;
        time = null;
    }

    public DZTradeTimeReq(String targetUrl, String reqid, int marketId, String code, String time) {
        super(targetUrl, reqid);

        this.marketId = marketId;
        tradeTimeId = -1;
        this.code = code;
        this.time = time;
        byConfig = false;

        marketIds = null;
    }

    @Override
    public int getSf() {
        return DZBaseReqResp.SF_STRUCT_TRADE_TIME_SCH;
    }

    @Override
    public DZJSONParamsWrapper getBody() {
        DZJSONParamsWrapper wrapper = new DZJSONParamsWrapper();
        if (byConfig) {
            DZJSONParamsWrapper configBody = new DZJSONParamsWrapper();
            if (marketIds != null) {
                JSONArray array = new JSONArray();
                for (int marketId : marketIds) {
                    array.put(marketId);
                }
                configBody.put("market_id", array);
            }
            // Only positive ids are sent. For example, new DZTradeTimeReq(url, id, null, 0) sends
            // "by_config":{}.
            if (tradeTimeId > 0) {
                configBody.put("trade_time_id", tradeTimeId);
            }
            wrapper.put("by_config", configBody.get());
        } else {
            // The symbol is sent as the two-element array [marketId, code]. time is added at top
            // level only when it is non-empty.
            JSONArray array = new JSONArray();
            array.put(marketId);
            array.put(code);
            wrapper.put("by_symbol", array);
            if (!TextUtils.isEmpty(time)) {
                wrapper.put("time", time);
            }
        }
        return wrapper;
    }
}
