/*
 * Contract for chart icon layers: CanvasRender drawing plus untyped data replacement, visibility
 * and tip toggles, touch handling and paint setup.
 */
package com.cyvivio.app.main.market.chart.widget.render

import android.graphics.Canvas
import android.view.MotionEvent

import net.valvarex.quote.chart.layer.CanvasRender

interface IconRender : CanvasRender {
    fun handlerDrawIconData(canvas: Canvas)

    fun getDataList(): List<*>

    fun setDataList(list: List<*>)

    fun setVisible(isVisible: Boolean)

    fun setShowTips(isShow: Boolean)

    fun onActionDown(event: MotionEvent): Boolean

    fun initPaint()

}
