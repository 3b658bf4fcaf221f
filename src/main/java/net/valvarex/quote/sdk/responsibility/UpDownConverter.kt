package net.valvarex.quote.sdk.responsibility

import dz.app.quote.DZUtils
import dz.app.quote.bean.DZQuoteSnapshots
import dz.app.quote.bean.DZUpDown
import net.valvarex.quote.sdk.entity.IndexUpDown

internal object UpDownConverter : (DZUpDown) -> IndexUpDown {
    override fun invoke(down: DZUpDown): IndexUpDown {
        // A block result is keyed by its block id; otherwise the market id also fills the exchange
        val quotation = DZQuoteSnapshots()
        if (down.block_id != 0) {
            quotation.market_id = down.block_id
        } else {
            quotation.market_id = down.market_id
            quotation.exchange_id = DZUtils.toBigMarket(quotation.market_id)
        }

        // Code and name are blanked because the statistic describes a market or block, not one
        // security.
        quotation.code = ""
        quotation.name = ""
        // Rising, falling and unchanged counts are copied into the index fields of the snapshot.
        quotation.index_up_count = down.up
        quotation.index_down_count = down.down
        quotation.index_equ_count = down.no_change
        return IndexUpDown(quotation)
    }
}
