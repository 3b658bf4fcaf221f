/*
 * Receives kline messages and shows or hides the view, with hiding animated by default.
 */
package net.valvarex.quote.chart

import net.valvarex.quote.chart.entity.KlineMessage

interface KlineDataDispatcher {

    fun dispatch(message: KlineMessage)

    fun show()

    fun dismiss(isEnableAnimation: Boolean = true)
}
