/*
 * Signal date and tier record that the chart renderer reads and updates through
 * RenderTotalInterface.
 */
package com.cyvivio.app.main.market.chart.entity

import com.cyvivio.app.main.market.chart.widget.render.RenderTotalInterface

/**
 * 领跑竞速，选股信号
 */
data class AiStockSelectedSignalBean(
        /** 信号日期*/
        var time: String? = "",
        var tier: Int = 0
) : RenderTotalInterface {

    /**
     * A null time is rendered as an empty date string.
     */
    override fun getRenderDate(): String = time.orEmpty()

    override fun getRenderTier(): Int = tier

    override fun setRenderTier(tier: Int) {
        this.tier = tier
    }
}
