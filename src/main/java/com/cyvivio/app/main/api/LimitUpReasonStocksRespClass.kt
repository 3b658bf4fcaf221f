/*
 * A singleton no-argument function that returns the LimitUpReasonStocksResp class token for the
 * per-block limit-up detail response.
 */
package com.cyvivio.app.main.api

import com.cyvivio.app.main.api.model.LimitUpReasonStocksResp

/**
 * 根据概念blockId查询[交易日]板块所有涨停明细的响应类型
 */
internal object LimitUpReasonStocksRespClass : () -> Class<LimitUpReasonStocksResp> {
    override fun invoke(): Class<LimitUpReasonStocksResp> {
        return LimitUpReasonStocksResp::class.java
    }
}
