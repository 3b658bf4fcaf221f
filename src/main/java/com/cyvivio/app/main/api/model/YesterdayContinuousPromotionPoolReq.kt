/*
 * Reuses the body of YesterdayLimitUpPoolReq unchanged. It only switches the service to 12 and the
 * response class to YesterdayContinuousPromotionPoolResp, which parses the same way.
 */
package com.cyvivio.app.main.api.model

/**
 * 昨日连板池
 */
class YesterdayContinuousPromotionPoolReq(url: String? = "",
                                          reqId: String? = "",
                                          tradeDay: String? = null,
                                          sortParams: SortParams) : YesterdayLimitUpPoolReq(url,
    reqId, tradeDay, sortParams) {

    override fun getRespClass(): String = YesterdayContinuousPromotionPoolResp::class.java.name

    override fun getSf(): Int = 12
}
