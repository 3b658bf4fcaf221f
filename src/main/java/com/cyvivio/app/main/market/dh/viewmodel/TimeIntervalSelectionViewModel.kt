/*
 * Converts a pair of date strings from the yyyy/MM/dd form to yyyyMMdd with
 * DateTimeUtils.formatDate and publishes the converted pair through date.
 */
package com.cyvivio.app.main.market.dh.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import net.valvarex.toolkit.DateTimeUtils

class TimeIntervalSelectionViewModel : ViewModel() {
    private val tag = "BigMarketLiveViewModel"
    private val fromPattern = "yyyy/MM/dd"
    private val toPattern = "yyyyMMdd"
    val date = MutableLiveData<Pair<String, String>>()

    fun setDate(dateText: Pair<String, String>) {
        // A pair equal to the value currently held is neither converted nor posted again.
        if (date.value != dateText) {
            val from = Pair(
                DateTimeUtils.formatDate(
                    dateText.first,
                    fromPattern,
                    toPattern
                ), DateTimeUtils.formatDate(dateText.second, fromPattern, toPattern)
            )
            date.postValue(from)
        }
    }
}
