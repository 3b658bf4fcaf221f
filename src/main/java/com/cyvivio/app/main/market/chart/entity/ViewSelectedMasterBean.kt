/*
 * Mutable holder for the selected chart point's date, price, maximum rise, screen point and tier,
 * filled from any ViewSelectedRenderProvider via copyBean.
 */
package com.cyvivio.app.main.market.chart.entity

import android.graphics.PointF
import com.cyvivio.app.main.market.chart.widget.render.RenderTotalInterface
import com.cyvivio.app.main.market.chart.widget.render.ViewSelectedRenderProvider

data class ViewSelectedMasterBean(
    var date:String? = "",
    var price:Double? = Double.NaN,
    var maxRise:Double? = Double.NaN,
    var pointF:PointF = PointF(),
    var tier:Int = 0
) : RenderTotalInterface{

    /**
     * Overwrites this instance in place and returns it, so one bean can be reused; pointF is left
     * unchanged.
     */
    fun copyBean(bean:ViewSelectedRenderProvider):ViewSelectedMasterBean{
        date = bean.getRenderDate()
        price = bean.getSelectedPrice()
        maxRise = bean.getSelectedMaxRise()
        tier = bean.getRenderTier()
        return this
    }

    override fun getRenderTier(): Int = tier

    override fun setRenderTier(tier: Int) {
        this.tier = tier
    }

    override fun getRenderDate(): String = date.orEmpty()
}
