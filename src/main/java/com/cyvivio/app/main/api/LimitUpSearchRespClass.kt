/*
 * A singleton no-argument function that returns the LimitUpSearchResp class token for the search
 * response.
 */
package com.cyvivio.app.main.api

import com.cyvivio.app.main.api.model.LimitUpSearchResp

/**
 * 涨停搜索的响应类型
 */
internal object LimitUpSearchRespClass : () -> Class<LimitUpSearchResp> {
    override fun invoke(): Class<LimitUpSearchResp> {
        return LimitUpSearchResp::class.java
    }
}
