/*
 * Reuses the AI stock selection quote list under its own head tag and title array, and reports
 * that no block search is needed.
 */
package com.cyvivio.app.main.market.corehotspot.fragment

import com.cyvivio.R

class MonitoringPoolListFragment : AiStockSelectionQuoteListFragment() {

    override fun getHeadTag(): String {
        return "TAG_MONITORING_POOL"
    }

    override fun getTitleStringArrayId(): Int {
        return R.array.monitoring_pool_titles
    }

    override fun isNeedBlockSearch() = false

}
