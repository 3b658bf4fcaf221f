/*
 * Holds one selected signal point (date, price, maximum rise) and exposes it through
 * ViewSelectedRenderProvider. The tier field stays mutable so callers can set the render level and
 * read it back later.
 */
package com.cyvivio.app.main.market.chart.entity

import com.cyvivio.app.main.market.chart.widget.render.ViewSelectedRenderProvider
import com.google.gson.annotations.SerializedName

data class SelectedMasterBean(
    // 信号弹出日期
    var time: String? = "",

    // 信号弹出价格
    var price: Double? = Double.NaN,

    // 最大涨幅
    @SerializedName("max_rise")
    var maxRise: Double? = Double.NaN,

    // 渲染等级
    var tier: Int = 0
) : ViewSelectedRenderProvider {

    override fun getRenderTier(): Int = tier

    override fun setRenderTier(tier: Int) {
        this.tier = tier
    }

    /**
     * A null time gives an empty string, so this getter never returns null.
     */
    override fun getRenderDate(): String = time ?: ""

    override fun getSelectedPrice(): Double? = price

    override fun getSelectedMaxRise(): Double? = maxRise
}
