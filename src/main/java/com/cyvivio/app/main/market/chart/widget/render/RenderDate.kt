/*
 * Declares one method returning a date string for a render layer.
 */
package com.cyvivio.app.main.market.chart.widget.render

interface RenderDate {
    fun getRenderDate(): String
}
