/*
 * Declares one method through which an implementer is handed a BaseViewContainer, which may be
 * null.
 */
package net.valvarex.quote.chart.view

import net.valvarex.quote.chart.layer.BaseViewContainer

interface BindContainer {
    fun setViewContainer(viewContainer: BaseViewContainer?)
}
