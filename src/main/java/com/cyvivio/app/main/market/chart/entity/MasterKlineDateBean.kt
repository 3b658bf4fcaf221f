/*
 * Historical K-line point exposed through ViewSelectedRenderProvider. Its price and maxRise feed
 * the selected-value getters, while time and tier feed the render date and tier.
 */
package com.cyvivio.app.main.market.chart.entity

import com.cyvivio.app.main.market.chart.widget.render.ViewSelectedRenderProvider

/**
 * 领跑K线 - 历史数据相关的
 */
data class MasterKlineDateBean(

        // 当前 k 线时间
        var time: String? = "",

        var price: Double? = Double.NaN,

        /**
         * 模型触达百分比
         */
        var maxRise: Double? = Double.NaN,

        var code: String? = "",

        var market: Int? = -1,

        var tier: Int = 0

) : ViewSelectedRenderProvider {

    override fun getSelectedPrice(): Double? = price

    override fun getSelectedMaxRise(): Double? = maxRise

    /**
     * A null time becomes an empty string, while price and maxRise are passed through unchanged
     * and may be null or NaN.
     */
    override fun getRenderDate(): String = time.orEmpty()

    override fun getRenderTier(): Int = tier

    override fun setRenderTier(tier: Int) {
        this.tier = tier
    }
}
