/*
 * Wraps an option deal-volume record. It exposes the record's market and code as a SimpleStock,
 * plus the option code and the call and put volumes.
 */
package net.valvarex.quote.sdk.entity

import dz.app.quote.bean.DZOptionDealVolume

import net.valvarex.quote.sdk.SimpleStock

class OptionDealVolume constructor(data: DZOptionDealVolume) {

    val data: DZOptionDealVolume

    val stock: SimpleStock

    val optionCode: String

    val callVolume: Long

    val putVolume: Long

    init {

        this.data = data

        stock = SimpleStock(marketId = data.market, code = data.code)

        this.optionCode = data.optionCode

        this.callVolume = data.callVolume

        this.putVolume = data.putVolume
    }

    /**
     * Prints the wrapped record's own text rather than these copied fields.
     */
    override fun toString(): String {
        return data.toString()
    }
}
