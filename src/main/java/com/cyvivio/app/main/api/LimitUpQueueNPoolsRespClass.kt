/*
 * A singleton that supplies the LimitUpQueueNPoolsResp class token as a no-argument function for
 * the ladder data response.
 */
package com.cyvivio.app.main.api

import com.cyvivio.app.main.api.model.LimitUpQueueNPoolsResp

/**
 * 查询[交易日]连板天梯数据的响应类型
 */
internal object LimitUpQueueNPoolsRespClass : () -> Class<LimitUpQueueNPoolsResp> {
    override fun invoke(): Class<LimitUpQueueNPoolsResp> {
        return LimitUpQueueNPoolsResp::class.java
    }
}
