/*
 * Reads future and option code lists and three warrant counts from a DZDerivativeType. A null list
 * is replaced with an empty one, and a null warrants object gives zero counts.
 */
package net.valvarex.quote.sdk.entity

import dz.app.quote.bean.DZDerivativeType

/**
 * 衍生品种类对象
 */
open class DerivativeType(val data: DZDerivativeType) {

    val futureList: List<String>
    val optionList: List<String>
    val allCount: Int
    val callPutCount: Int
    val bullBearCount: Int


    init {
        val futures = data.futures
        futureList = if (futures == null) ArrayList<String>() else futures
        val options = data.options
        optionList = if (options == null) ArrayList<String>() else options

        val warrants = data.warrants
        allCount = if (warrants == null) 0 else warrants.all_count
        callPutCount = if (warrants == null) 0 else warrants.call_put_count
        bullBearCount = if (warrants == null) 0 else warrants.bull_bear_count
    }


    /**
     * Delegates to the wrapped object, so the result does not reflect the empty-list and zero
     * defaults set in init.
     */
    fun hasData(): Boolean {
        return data.hasData()
    }

    override fun toString(): String {
        return "[futureList=${futureList}, optionList=${optionList}, allCount=${allCount}, callPutCount=${callPutCount}, bullBearCount=${bullBearCount}]"
    }

}
