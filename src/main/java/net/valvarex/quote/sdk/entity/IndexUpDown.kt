/*
 * Wraps an index quote snapshot. It copies the exchange and market ids, code, name and the
 * snapshot's index up, down and equal counts, and implements KeyMark with a key built from market
 * id and code.
 */
package net.valvarex.quote.sdk.entity

import dz.app.quote.bean.DZQuoteSnapshots

import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.listener.KeyMark

class IndexUpDown constructor(snapshots: DZQuoteSnapshots) : KeyMark {

    val snapshots: DZQuoteSnapshots

    val exchangeId: Int

    val marketId: Int

    val code: String

    val name: String

    val up: Int

    val down: Int

    val even: Int

    /**
     * The key comes from the snapshot's market_id and code, which are the same values init copies
     * into marketId and code.
     */
    override fun getKey(): String {
        return UIUtils.getKey(snapshots.market_id, snapshots.code)
    }

    init {
        this.snapshots = snapshots

        this.exchangeId = snapshots.exchange_id

        this.marketId = snapshots.market_id

        this.code = snapshots.code

        this.name = snapshots.name

        this.up = snapshots.index_up_count

        this.down = snapshots.index_down_count

        // The field named even holds the snapshot's equal count.
        this.even = snapshots.index_equ_count
    }

    override fun toString(): String {
        return "[$exchangeId, $marketId, $code, $name, $up, $down, $even]"
    }

}
