/*
 * Each constructor mirrors a DZIndexReq constructor and then passes respClassPath to
 * setNewRespClassPath, where a null path is ignored, so callers can choose the response class for
 * sort and snapshot bodies.
 */
package net.valvarex.quote.sdk.extra

import dz.app.quote.DZRequest
import dz.app.quote.model.DZQuoteDataSortReq

open class DZSortServiceReq : DZIndexReq {

    /**
     * Stock-list form: sorting falls back to DZIndexReq's default and the stocks are sent under
     * symbols.
     */
    constructor(url: String, reqId: String?, fields: List<String>?, stockParams: List<DZRequest.DZStockParams>, respClassPath: String?) : super(url, reqId, fields, stockParams) {
        setNewRespClassPath(respClassPath)
    }

    /**
     * Full form: sortParams may be null here, which gives begin 0 and count 20 with no sort keys.
     */
    constructor(url: String, reqId: String?, fields: List<String>?, stockParams: List<DZRequest.DZStockParams>?, sortParams: DZQuoteDataSortReq.DZSortParams?, isIndex: Boolean, respClassPath: String?) : super(url, reqId, fields, stockParams, sortParams, isIndex) {
        setNewRespClassPath(respClassPath)
    }

    /**
     * The markets and blocks forms take their scope rules from the matching DZIndexReq
     * constructor.
     */
    constructor(url: String, reqId: String?, fields: List<String>?, sortParams: DZQuoteDataSortReq.DZSortParams?, markets: IntArray?, respClassPath: String?) : super(url, reqId, fields, sortParams, markets) {
        setNewRespClassPath(respClassPath)
    }

    constructor(url: String, reqId: String?, fields: List<String>?, sortParams: DZQuoteDataSortReq.DZSortParams?, blocks: Array<String>, respClassPath: String?) : super(url, reqId, fields, sortParams, blocks) {
        setNewRespClassPath(respClassPath)
    }
}
