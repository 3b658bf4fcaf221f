/*
 * Wraps a raw option-group query result and reads all its fields once, at construction. The call
 * and put snapshot lists become Quotation lists, and the market and code become a SimpleStock.
 * Only hasData still reads the wrapped query afterwards.
 */
package net.valvarex.quote.sdk.entity

import android.text.TextUtils

import dz.app.quote.bean.DZOptionGroupSymbolQuery
import dz.app.quote.bean.DZQuoteSnapshots

/**
 * 期权[期权中心]。
 */
class OptionSymbol(val data: DZOptionGroupSymbolQuery) {
    val callList: List<net.valvarex.quote.sdk.entity.Quotation> = getQuotation(data.call)
    val putList: List<net.valvarex.quote.sdk.entity.Quotation> = getQuotation(data.put)
    val keepLine: Int = data.keep_line
    val avgOptionPrice: Double = if (TextUtils.isEmpty(data.zg_price)) 0.0 else data.zg_price.toDouble()
    val expireDate: String? = data.expire_date
    val optionCode: String? = data.optionCode
    val stock: net.valvarex.quote.sdk.SimpleStock = net.valvarex.quote.sdk.SimpleStock(marketId = data.market, code = data.code)

    /**
     * Null and empty input both give an empty list. Otherwise the result has one Quotation per
     * snapshot, in the same order.
     */
    private fun getQuotation(list: List<DZQuoteSnapshots>?): List<net.valvarex.quote.sdk.entity.Quotation> {
        if (list.isNullOrEmpty()) {
            return emptyList()
        }
        val list1 = ArrayList<net.valvarex.quote.sdk.entity.Quotation>()
        list.forEach {
            list1.add(net.valvarex.quote.sdk.entity.Quotation(it))
        }
        return list1
    }

    /**
     * Delegates to the wrapped query rather than checking the converted callList and putList.
     */
    fun hasData(): Boolean {
        return data.hasData()
    }

    override fun toString(): String {
        return "[$avgOptionPrice, $keepLine, call=$callList, put=$putList]"
    }
}
