/*
 * Wraps a future-derivative record. At construction it copies the name and traditional name and
 * turns each symbol into a SimpleStock holding only its market id and code.
 */
package net.valvarex.quote.sdk.entity

import dz.app.quote.bean.DZFutureDerivative

import net.valvarex.quote.sdk.SimpleStock

open class FutureDerivative (data: DZFutureDerivative) {

    val data: DZFutureDerivative

    val name: String

    val traditionalName: String

    val symbolList: List<SimpleStock>

    init {

        this.data = data

        this.name = data.name

        this.traditionalName = data.tr_name

        // This must stay after the data assignment, because getFutureSymbolList reads this.data. A
        // null symbols list gives an empty list.
        this.symbolList = getFutureSymbolList()

    }

    private fun getFutureSymbolList() : List<SimpleStock> {

        val symbolList = ArrayList<SimpleStock>()

        data.symbols?.forEach {
            symbolList.add(SimpleStock(marketId = it.market_id, code = it.code))
        }

        return symbolList
    }

    override fun toString(): String {
        return "[${this.name}, ${this.traditionalName}, symbols=$symbolList]"
    }

}
