/*
 * Carries a selected chart point's time, price and maximum rise, exposing them through
 * ViewSelectedRenderProvider so a renderer can read them and set the tier.
 */
package com.cyvivio.app.main.market.chart.entity

import com.cyvivio.app.main.market.chart.widget.render.ViewSelectedRenderProvider

data class StageSelectDateBean(
    var time: String? = "",
    var price: Double? = Double.NaN,
    var maxRise: Double? = Double.NaN,
    var code: String? = "",
    var market: Int? = -1,
    var tier: Int = 0
) : ViewSelectedRenderProvider {
    override fun getRenderTier(): Int = tier

    override fun setRenderTier(tier: Int) {
        this.tier = tier
    }

    /**
     * A null time becomes an empty string.
     */
    override fun getRenderDate(): String = time.orEmpty()

    override fun getSelectedPrice(): Double? = price

    override fun getSelectedMaxRise(): Double? = maxRise
}
