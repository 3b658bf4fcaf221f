package net.valvarex.quote.sdk.responsibility

import dz.app.quote.bean.DZSymbol
import net.valvarex.quote.sdk.SimpleStock

/**
 * Keeps only the market id and code of each DZSymbol when building a SimpleStock.
 */
object HasDerivativeStockMapper : Function1<DZSymbol, SimpleStock> {
    // Exchange id and the fourth argument keep their defaults
    override fun invoke(symbol: DZSymbol) = SimpleStock(marketId = symbol.market_id, code = symbol.code)
}
