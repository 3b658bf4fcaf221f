/*
 * Keeps the container from setViewContainer. A null argument is ignored, and any earlier container
 * is kept.
 */
package com.cyvivio.app.main.market.chart.signal

import net.valvarex.quote.chart.layer.BaseViewContainer
import net.valvarex.quote.chart.view.BindContainer

abstract class AbsBindViewContainer : BindContainer {

    protected lateinit var container: BaseViewContainer

    override fun setViewContainer(viewContainer: BaseViewContainer?) {
        if (viewContainer != null) this.container = viewContainer
    }
}
