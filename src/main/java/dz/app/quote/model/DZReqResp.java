/*
 * Maps a request class's simple name to the simple name of its paired response class, using a
 * string switch over the listed request names. Each returned value comes from the response class's
 * getSimpleName, so renaming a response class changes the output by itself. The case labels are
 * fixed literals, so they must be kept in step with the request class names by hand. Any unknown
 * name gives an empty string, never null, so callers should test for emptiness.
 */
package dz.app.quote.model;

/**
 * 请求对应响应类的映射类.<br/>
 */
public class DZReqResp {

    /**
     * 返回指定请求类对应响应类的名称.
     *
     * @param reqClassName 请求类的名称
     * @return 返回响应的类的名称，没找到返回空
     */
    public static String getRespClassName(String reqClassName) {
        // A String switch calls hashCode on reqClassName first, so a null argument throws
        // NullPointerException before the default branch is reached. Matching is exact and
        // case-sensitive, so a fully qualified name such as one from getName matches no case.
        switch (reqClassName) {
            case "DZQuoteKlineReq":
                return DZQuoteKlineResp.class.getSimpleName();
            case "DZSymbolReq":
                return DZSymbolResp.class.getSimpleName();
            case "DZFutureDerivativeReq":
                return DZFutureDerivativeResp.class.getSimpleName();
            case "DZOptionGroupReq":
                return DZOptionGroupResp.class.getSimpleName();
            case "DZTradeTimeReq":
                return DZTradeTimeResp.class.getSimpleName();
            case "DZTradeDayReq":
                return DZTradeDayResp.class.getSimpleName();
            case "DZQuoteTickReq":
                return DZQuoteTickResp.class.getSimpleName();
            case "DZQueryWarrantCBBCReq":
                return DZQueryWarrantCBBCResp.class.getSimpleName();
            case "DZOptionDealVolumeReq":
                return DZOptionDealVolumeResp.class.getSimpleName();
            case "DZQueryAhAdrReq":
                return DZQueryAhAdrResp.class.getSimpleName();
            case "DZQueryAhReq":
                return DZQueryAhResp.class.getSimpleName();
            case "DZOptionGroupSymbolQueryReq":
                return DZOptionGroupSymbolQueryResp.class.getSimpleName();
            case "DZHasDerivativeStockReq":
                return DZHasDerivativeStockResp.class.getSimpleName();
            case "DZSearchReq":
                return DZSearchResp.class.getSimpleName();
            case "DZQuoteSnapshotReq":
                return DZQuoteSnapshotResp.class.getSimpleName();
            case "DZBrokerQueueReq":
                return DZBrokerQueueResp.class.getSimpleName();
            case "DZBrokerInfoReq":
                return DZBrokerInfoResp.class.getSimpleName();
            case "DZBrokerBuySellVolumeReq":
                return DZBrokerBuySellVolumeResp.class.getSimpleName();
            case "DZBrokerHoldingRateReq":
                return DZBrokerHoldingRateResp.class.getSimpleName();
            case "DZSpreadTableReq":
                return DZSpreadTableResp.class.getSimpleName();
            case "DZMarketInfoReq":
                return DZMarketInfoResp.class.getSimpleName();
            case "DZLeadingStockReq":
                return DZLeadingStockResp.class.getSimpleName();
            case "DZQueryDerivativeTypeByStockReq":
                return DZQueryDerivativeTypeByStockResp.class.getSimpleName();
            case "DZUpDownReq":
                return DZUpDownResp.class.getSimpleName();
            case "DZDealStatsReq":
                return DZDealStatsResp.class.getSimpleName();
            case "DZOptionOutdatedReq":
                return DZOptionOutdatedResp.class.getSimpleName();
            case "DZQuoteTrendReq":
                return DZQuoteTrendResp.class.getSimpleName();
            case "DZQuoteUSTrendReq":
                return DZQuoteUSTrendResp.class.getSimpleName();
            case "DZQuoteDataSortReq":
                return DZQuoteDataSortResp.class.getSimpleName();
            case "DZSubscribePushReq":
                return DZSubscribePushResp.class.getSimpleName();
            // Any name not listed above falls through to here. Example: "DZSearchReq" gives
            // "DZSearchResp", but "DZSearchResp" itself gives "".
            default:
                return "";
        }
    }
}
