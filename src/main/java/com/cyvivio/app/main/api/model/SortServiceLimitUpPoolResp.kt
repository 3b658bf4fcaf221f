package com.cyvivio.app.main.api.model

import com.cyvivio.app.main.api.entity.LimitUpPool

/**
 * 排序服务（mf 104）返回的涨停池股票：header row of fields, then one row per stock.
 */
class SortServiceLimitUpPoolResp : SortServiceResp<LimitUpPool>() {
    /**
     * A new bean on every call, so rows never share an instance.
     */
    override fun createBean(): LimitUpPool = LimitUpPool()
}
