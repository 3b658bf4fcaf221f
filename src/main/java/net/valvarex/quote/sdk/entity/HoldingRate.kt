/*
 * Wraps broker holding-rate data. At construction the calculation day is formatted as yyyy-MM-dd
 * and each data entry becomes a BrokerAnalysis.
 */
package net.valvarex.quote.sdk.entity

import dz.app.quote.bean.DZBrokerHoldingRate

import net.valvarex.toolkit.DateTimeUtils

class HoldingRate constructor(data: DZBrokerHoldingRate) {

    val data: DZBrokerHoldingRate

    val calcDay: String

    val list: List<BrokerAnalysis>

    init {
        this.data = data

        this.calcDay = DateTimeUtils.getTime(data.calcDay, "yyyy-MM-dd")

        // This runs after data is assigned, because getBrokerAnalysisList reads this.data. A null
        // dataList yields an empty list.
        this.list = getBrokerAnalysisList()
    }

    private fun getBrokerAnalysisList() : List<BrokerAnalysis> {

        val analysisList = ArrayList<BrokerAnalysis>()

        data.dataList?.forEach {
            analysisList.add(BrokerAnalysis(it))
        }

        return analysisList
    }

    /**
     * Formats the same calcDay with a pattern the caller chooses, whereas the calcDay field is
     * fixed to yyyy-MM-dd.
     */
    fun getUpdateTime(pattern: String): String {
        return DateTimeUtils.getTime(data.calcDay, pattern)
    }

    override fun toString(): String {
        return "[calcDay=$calcDay, list=$list]"
    }

}
