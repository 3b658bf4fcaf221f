/*
 * A singleton no-argument function that returns the MarketAmountResp class token for the
 * turnover-history response.
 */
package com.cyvivio.app.main.api

import com.cyvivio.app.main.api.model.MarketAmountResp

/**
 * 查询截至[交易日]一段时间市场成交额的响应类型
 */
internal object MarketAmountRespClass : () -> Class<MarketAmountResp> {
    override fun invoke(): Class<MarketAmountResp> {
        return MarketAmountResp::class.java
    }
}
