/*
 * Declares two touch callbacks for a canvas: one receives move events with their view, and one
 * decides from an event whether a drawer was clicked.
 */
package com.cyvivio.app.main.market.chart.widget.widget

import android.view.MotionEvent
import android.view.View

interface OnCanvasRenderTouchListener {
    fun onMove(event: MotionEvent, view: View): Boolean
    fun isDrawerClicked(event: MotionEvent): Boolean
}
