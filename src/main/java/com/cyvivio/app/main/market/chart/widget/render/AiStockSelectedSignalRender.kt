/*
 * Shows the AI stock-selection icon as a 15dp square at the bottom of the candle area on each
 * matching date. It ignores price and tier, has no tips and takes no touches.
 */
package com.cyvivio.app.main.market.chart.widget.render

import android.content.Context
import android.view.MotionEvent

import com.cyvivio.R
import com.cyvivio.app.main.market.chart.entity.AiStockSelectedSignalBean

import net.valvarex.toolkit.UIUtils

class AiStockSelectedSignalRender(context: Context) : AbsIconSignalRender<AiStockSelectedSignalBean>(context) {


    companion object {
        const val TAG = "AiStockSelectedSignalRender"
    }

    init {
        initPaint()
    }

    override val iconWidth: Int
        get() {
            return UIUtils.dp2px(context, 15f)
        }

    override val iconHeight: Int
        get() {
            return iconWidth
        }

    /**
     * Every element must be an AiStockSelectedSignalBean. A wrong type throws during the cast
     * loop, before dateList is cleared, so the previous data stays in place.
     */
    override fun setDataList(list: List<*>) {
        val signalBeans = mutableListOf<AiStockSelectedSignalBean>()
        list.forEach {
            signalBeans.add(it as AiStockSelectedSignalBean)
        }
        dateList.clear()
        dateList.addAll(signalBeans)
    }

    override fun getDrawIconY(): Float? {
        // Being non-null, this skips the base price-based placement and clamp, and the icon's
        // bottom sits on the coordinate height.
        return getLine().getNewCoordinateHeight() - iconHeight
    }

    override val drawIconResId: Int
        get() {
            return R.mipmap.icon_ai_stock_signal
        }

    override fun setShowTips(isShow: Boolean) {

    }

    override fun onActionDown(event: MotionEvent): Boolean {
        return false
    }

}
