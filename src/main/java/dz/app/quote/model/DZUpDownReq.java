/*
 * Requests rise and fall details for a list of symbols or for a set of market or block ids. Each
 * constructor fills just one selector. getBody sends the first non-null one, checked in the order
 * symbols, markets, blocks.
 */
package dz.app.quote.model;

import dz.app.quote.DZBaseReqResp;
import dz.app.quote.DZJSONParamsWrapper;
import dz.app.quote.DZRequest;

import java.util.List;

import org.json.JSONArray;

/**
 * 获取个股和板块的涨跌详情 <br/>
 *
 */
public class DZUpDownReq extends DZRequest {
    public final List<DZStockParams> symbols;

    public final int[] markets;

    public final int[] blocks;

    public DZUpDownReq(String targetUrl, String reqid, List<DZStockParams> symbols) {
        super(targetUrl, reqid);
        this.symbols = symbols;
        markets = null;
        blocks = null;
    }

    /**
     * The same id array is routed by bBlock: true sends it under "blocks", false under "markets".
     * A null ids array leaves the body with no keys.
     */
    public DZUpDownReq(String targetUrl, String reqid, int[] ids, boolean bBlock) {
        super(targetUrl, reqid);
        symbols = null;
        markets = bBlock ? null : ids;
        blocks = bBlock ? ids : null;
    }

    @Override
    public int getSf() {
        return DZBaseReqResp.SF_OTHER_UP_DOWN;
    }

    @Override
    public String getRespClass() {
        return DZUpDownResp.class.getName();
    }

    @Override
    public DZJSONParamsWrapper getBody() {
        DZJSONParamsWrapper param = new DZJSONParamsWrapper();
        if (symbols != null) {
            JSONArray symbolAry = createSymbols(symbols);
            param.put("symbols", symbolAry);
        } else if (markets != null) {
            param.put("markets", createFields(markets));
        } else if (blocks != null) {
            param.put("blocks", createFields(blocks));
        }
        return param;
    }
}
