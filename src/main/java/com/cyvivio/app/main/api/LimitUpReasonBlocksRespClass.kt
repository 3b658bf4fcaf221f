/*
 * A singleton no-argument function that returns the LimitUpReasonBlocksResp class token for the
 * limit-up block list response.
 */
package com.cyvivio.app.main.api

import com.cyvivio.app.main.api.model.LimitUpReasonBlocksResp

/**
 * 查询[交易日]涨停板块列表的响应类型
 */
internal object LimitUpReasonBlocksRespClass : () -> Class<LimitUpReasonBlocksResp> {
    override fun invoke(): Class<LimitUpReasonBlocksResp> {
        return LimitUpReasonBlocksResp::class.java
    }
}
