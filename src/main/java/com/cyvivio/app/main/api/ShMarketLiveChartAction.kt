/*
 * Keeps a nullable trade day, the needRiseRateLevel flag and an optional listener, and forwards
 * all three plus the attempt number to ApiResponsibility.requestShMarketLiveChart each time it is
 * invoked.
 */
package com.cyvivio.app.main.api

import com.cyvivio.app.main.api.entity.ShMarketLiveChart

import net.valvarex.quote.sdk.Updatable

/**
 * 查询[交易日]最新沪市大盘数据
 */
internal class ShMarketLiveChartAction(
        private val tradeDay: String?,
        private val needRiseRateLevel: Boolean,
        private val listener: Updatable<ShMarketLiveChart>?
) : (Int) -> Unit {
    override fun invoke(attempt: Int) {
        ApiResponsibility.requestShMarketLiveChart(tradeDay, needRiseRateLevel, listener, attempt)
    }
}
