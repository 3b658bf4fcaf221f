/*
 * Total-pool signal render that keeps all its data and popup handling, changing only the popup
 * title and using a golden diamond icon.
 */
package com.cyvivio.app.main.market.chart.widget.render

import android.content.Context
import com.cyvivio.R

class SmartInvestmentSelectionSignalRender : TotalDragonSelectedSignalRender {
    constructor(context: Context) : super(context)

    override fun getFirstLineText(): String {
        return context.getString(R.string.dh_home_menu_ztjx)
    }

    override val drawIconResId: Int
        get() {
            return R.mipmap.icon_golden_diamond
        }
}
