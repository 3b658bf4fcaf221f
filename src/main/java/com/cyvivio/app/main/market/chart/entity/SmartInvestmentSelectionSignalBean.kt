/*
 * Follows the same render contract as SelectedMasterBean and adds a stock code and a market field,
 * which defaults to -1. Because it is a plain class, it has no generated equals, hashCode or copy.
 */
package com.cyvivio.app.main.market.chart.entity

import com.cyvivio.app.main.market.chart.widget.render.ViewSelectedRenderProvider

class SmartInvestmentSelectionSignalBean(
    // 信号弹出日期
    var time: String? = "",

    // 信号产生价格
    var price: Double? = Double.NaN,

    // 最大涨幅
    var maxRise: Double? = Double.NaN,

    // 信号股票code
    var code: String? = "",

    // 市场
    var market: Int? = -1,

    // 渲染等级
    var tier: Int = 0

) : ViewSelectedRenderProvider {

    override fun getRenderTier(): Int = tier

    /**
     * The tier is stored only in this object, so getRenderTier returns whatever value was last set
     * here.
     */
    override fun setRenderTier(tier: Int) {
        this.tier = tier
    }

    override fun getRenderDate(): String = time ?: ""

    override fun getSelectedPrice(): Double? = price

    override fun getSelectedMaxRise(): Double? = maxRise
}
