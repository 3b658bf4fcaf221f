/*
 * A singleton that returns the LimitUpBlockFilterResp class token, so it can be passed anywhere a
 * no-argument function producing a Class is expected.
 */
package com.cyvivio.app.main.api

import com.cyvivio.app.main.api.model.LimitUpBlockFilterResp

/**
 * 查询[交易日]的连板概念筛选列表的响应类型
 */
internal object LimitUpBlockFilterRespClass : () -> Class<LimitUpBlockFilterResp> {
    override fun invoke(): Class<LimitUpBlockFilterResp> {
        return LimitUpBlockFilterResp::class.java
    }
}
