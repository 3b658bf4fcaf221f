/*
 * A singleton no-argument function that returns the LimitUpReasonMarketsResp class token for the
 * market limit-up reason response.
 */
package com.cyvivio.app.main.api

import com.cyvivio.app.main.api.model.LimitUpReasonMarketsResp

/**
 * 查询[交易日]相关市场涨停原因数据的响应类型
 */
internal object LimitUpReasonMarketsRespClass : () -> Class<LimitUpReasonMarketsResp> {
    override fun invoke(): Class<LimitUpReasonMarketsResp> {
        return LimitUpReasonMarketsResp::class.java
    }
}
