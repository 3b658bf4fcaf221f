/*
 * A singleton no-argument function that returns the LimitUpQueueResp class token for the queue
 * response.
 */
package com.cyvivio.app.main.api

import com.cyvivio.app.main.api.model.LimitUpQueueResp

/**
 * 查询[交易日]连板梯队的响应类型
 */
internal object LimitUpQueueRespClass : () -> Class<LimitUpQueueResp> {
    override fun invoke(): Class<LimitUpQueueResp> {
        return LimitUpQueueResp::class.java
    }
}
