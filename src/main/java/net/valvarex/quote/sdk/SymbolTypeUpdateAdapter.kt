/*
 * Resolves a stock's SymbolType from a quote lookup. A non-empty list yields the first Quotation's
 * symbolType with code 0. An empty list, an empty result or an error falls back to
 * Utils.getSymbolType on the stock's marketId, with code -1 or the error's own code. Each path
 * sends the type's text as the message.
 */
package net.valvarex.quote.sdk

import net.valvarex.quote.sdk.entity.Quotation

internal class SymbolTypeUpdateAdapter constructor(private val result: Callback<SymbolType>?,
                                                   private val stock: SimpleStock) : UpdateAdapter<Quotation>() {
    override fun onUpdateEmptyList(message: String?) {
        callback(-1)

    }

    override fun onUpdateError(code: Int, message: String?) {
        callback(code)
    }

    private fun callback(code: Int) {
        val symbolType = Utils.getSymbolType(stock.marketId, null, 0)
        this.result?.callback(symbolType, code, symbolType.toString())
    }

    override fun onUpdateDataList(quotes: MutableList<Quotation>?, code: Int, message: String?) {
        if (quotes != null && quotes.isNotEmpty()) {
            val result = this.result
            val symbolType = quotes.get(0).symbolType
            result?.callback(symbolType, 0, symbolType.toString())
            return
        }
        callback(-1)
    }
}
