/*
 * A singleton no-argument function that returns the ShMarketLiveChartResp class token for the
 * Shanghai market live chart response.
 */
package com.cyvivio.app.main.api

import com.cyvivio.app.main.api.model.ShMarketLiveChartResp

/**
 * 查询[交易日]最新沪市大盘数据的响应类型
 */
internal object ShMarketLiveChartRespClass : () -> Class<ShMarketLiveChartResp> {
    override fun invoke(): Class<ShMarketLiveChartResp> {
        return ShMarketLiveChartResp::class.java
    }
}
