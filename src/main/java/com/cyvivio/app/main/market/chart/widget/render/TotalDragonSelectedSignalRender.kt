/*
 * Selected-stock render with the total-pool title on the popup's first line and a purple diamond
 * icon; it is open so that other signal renders can extend it.
 */
package com.cyvivio.app.main.market.chart.widget.render

import android.content.Context
import com.cyvivio.R

/**
 * 总龙池图标
 */
open class TotalDragonSelectedSignalRender : SelectedMasterStockSignalRender {
    constructor(context: Context) : super(context)

    override fun getFirstLineText(): String {
        return context.getString(R.string.total_pool)
    }

    override val drawIconResId: Int
        get() {
            return R.mipmap.icon_purple_diamond
        }
}
