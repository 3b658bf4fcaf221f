/*
 * Copies a market description into plain fields, renaming big_market_id to exchangeId. It derives
 * a settle flag from use_settle.
 */
package net.valvarex.quote.sdk.entity

import dz.app.quote.bean.DZMarketInfo

open class MarketInfo (mi: DZMarketInfo) {

    val exchangeId: Int

    val marketId: Int

    val symbolType: Int

    val showVolumeUnit: Int

    val marketName: String

    val tradeTimeId: Int

    val useSettle: Int

    /**
     * This is recomputed on each read. It is true only when useSettle is exactly 1, so 0, 2 or any
     * other value reads as false.
     */
    val isUsingSettle: Boolean get() = useSettle == 1

    init {
        this.exchangeId = mi.big_market_id
        this.marketId = mi.market_id
        this.symbolType = mi.sym_type
        this.showVolumeUnit = mi.show_volume_unit
        this.marketName = mi.market_name
        this.tradeTimeId = mi.trade_time_id
        this.useSettle = mi.use_settle
    }

    override fun toString(): String {
        return "MarketInfo[$exchangeId, $marketId, $marketName]"
    }

}
