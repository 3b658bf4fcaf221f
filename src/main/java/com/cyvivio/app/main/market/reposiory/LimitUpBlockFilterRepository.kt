/*
 * Wraps a callback-based filter-list request for a trade day into one lambda. It also holds
 * selection state that callers read and write directly.
 */
package com.cyvivio.app.main.market.reposiory

import com.cyvivio.app.main.api.ApiResponsibility
import net.valvarex.quote.sdk.Updatable

class LimitUpBlockFilterRepository {

    /**
     * Every outcome calls onNext once: data passes through, while empty and error both send an
     * empty list, so callers cannot tell them apart.
     */
    fun requestLimitUpBlockFilterList(tradeDay: String, onNext: (List<String>) -> Unit) {
        ApiResponsibility.requestLimitUpBlockFilterList(tradeDay, object :Updatable<String>{
            override fun onUpdateDataList(newDate: MutableList<String>, code: Int, msg: String?) {
                onNext(newDate)
            }

            override fun onUpdateEmptyList(msg: String?) {
                onNext(ArrayList())
            }

            override fun onUpdateError(code: Int, msg: String?) {
                onNext(arrayListOf())
            }

        })
    }

    val cacheSelectedList: MutableList<String> = arrayListOf<String>()

    var isSelectedAnd = true
}
