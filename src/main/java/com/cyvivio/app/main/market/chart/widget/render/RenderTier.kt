/*
 * Declares a getter and setter for a render layer's integer tier.
 */
package com.cyvivio.app.main.market.chart.widget.render

interface RenderTier {
    fun getRenderTier(): Int

    fun setRenderTier(tier: Int)
}
