/*
 * Minimal stock identity made of exchange, market, code and trade code. Its key combines only
 * marketId and code, so two instances that differ only in exchangeId or tradeCode share a key.
 * Both create overloads delegate to Utils.toSimpleStock.
 */
package net.valvarex.quote.sdk

import net.valvarex.quote.sdk.Utils.Companion.getMarketTypeBy
import net.valvarex.quote.sdk.Utils.Companion.toSimpleStock
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.listener.KeyMark

/**
 *
 * 行情相关：股票最简单的key结构，用于行情相关
 * @param exchangeId Int
 * @param marketId Int
 * @param code String
 * @param tradeCode String
 * */
data class SimpleStock(
        var exchangeId: Int = -1,
        var marketId: Int = -1,
        var code: String = "",
        var tradeCode: String = ""
) : KeyMark {

    companion object {

        fun create(marketBlock: MarketBlock): SimpleStock {
            return toSimpleStock(marketBlock)
        }

        fun create(marketBlock: MarketBlock, code: String = "", tradeCode: String = ""): SimpleStock {
            return toSimpleStock(marketBlock, code, tradeCode)
        }

    }

    override fun getKey(): String =
        UIUtils.getKey(marketId, code)

    override fun toString(): String {
        // The market type shown is looked up from marketId, not from exchangeId.
        return "SimpleStock[${getMarketTypeBy(marketId)}, $code]"
    }
}
