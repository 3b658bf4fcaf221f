package com.cyvivio.app.main.api.model

import com.cyvivio.app.main.api.entity.LimitUpQueueStock

/**
 * 排序服务（mf 104）返回的涨停排队股票：header row of fields, then one row per stock.
 */
class SortServiceLimitUpQueueStockResp : SortServiceResp<LimitUpQueueStock>() {
    /**
     * A new bean on every call, so rows never share an instance.
     */
    override fun createBean(): LimitUpQueueStock = LimitUpQueueStock()
}
