/*
 * Declares warning queries, additions and deletions, each taking a retryCount. Queries report
 * DZWarnBean results and changes report a String through the listener.
 */
package com.cyvivio.app.main.market.quotation.presenter

import com.velvono.common.BasePresenter
import net.valvarex.quote.warn.entity.DZWarnBean
import net.valvarex.toolkit.listener.IUpdatable

interface WarningPresenter : BasePresenter {
    fun requestAllWarning(listener: IUpdatable<DZWarnBean>?, retryCount: Int)

    /**
     * Shares its exchange id and nullable code parameters with the history request.
     */
    fun requestQueryWarning(
        exchangeId: Int,
        code: String?,
        listener: IUpdatable<DZWarnBean>?, retryCount: Int
    )

    fun requestHistoryWarning(
        exchangeId: Int,
        code: String?,
        listener: IUpdatable<DZWarnBean>?, retryCount: Int
    )

    fun requestAddWarning(bean: DZWarnBean, listener: IUpdatable<String>?, retryCount: Int)

    fun deleteWarning(
        exchangeId: Int,
        code: String?,
        listener: IUpdatable<String>?, retryCount: Int
    )

    /**
     * Deletes history entries by Long ids rather than by exchange and code.
     */
    fun deleteHistoryWarnById(list: List<Long>, listener: IUpdatable<String>?, retryCount: Int)
}
