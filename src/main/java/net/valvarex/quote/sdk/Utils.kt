/*
 * Static helpers for the quote SDK that classify market identifiers, format prices and pass
 * white-list and debug settings through to DZUtils. Most market checks turn a raw market id into
 * an exchange id with DZUtils.toBigMarket and compare it with fixed numbers, while finer checks
 * compare the raw id with one MarketBlock entry. getSymbolType chains these checks in a fixed
 * order, so the first test that matches decides the type. formatPrice builds on formatStringPrice
 * by parsing its text back into a number and rescaling it. White-list calls convert between
 * WhiteListItem and DZWhiteListItem in both directions, and any value without a mapping becomes
 * UNKNOWN.
 */
package net.valvarex.quote.sdk

import dz.app.quote.DZUtils
import dz.app.quote.DZWhiteListItem
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class Utils {
    companion object {

        @JvmStatic
        fun checkFeatureOrThrow() {
            // Only FeatureType.NORMAL is rejected, and every other feature type passes. The thrown
            // message says, in Chinese, that this API is not open to the basic SDK.
            if (QuoteBuildConfig.featureType == FeatureType.NORMAL) {
                throw IllegalStateException("此api暂时不对基础版sdk开放，需要此api功能请联系sdk开发者。")
            }
        }

        private fun getDecFormatValue(dec: Int): String {
            // Builds the zero run for a DecimalFormat pattern: dec 3 gives "000", and 0 or a
            // negative dec gives "" because repeat is never entered.
            var result = ""
            if (dec > 0) {
                repeat(dec) {
                    result += "0"
                }
            }
            return result
        }

        private fun isName(name: String?, target: String, targetTw: String): Boolean {
            // A null name gives false, since null == true is false. Otherwise the name matches if
            // it contains either the simplified or the traditional form.
            return name?.contains(target) == true || name?.contains(targetTw) == true
        }

        private fun toBigMarket(marketId: Int): Int {
            return DZUtils.toBigMarket(marketId)
        }

        private fun transferWhiteListItem(item: WhiteListItem): DZWhiteListItem {
            // An item with no case here, and likewise in the reverse overload below, maps to
            // UNKNOWN on the other side.
            return when (item) {
                WhiteListItem.SRC_MESSAGE_RECEIVED_PERMISSION -> DZWhiteListItem.SRC_MESSAGE_RECEIVED_PERMISSION
                WhiteListItem.SRC_MESSAGE_SENT_PERMISSION -> DZWhiteListItem.SRC_MESSAGE_SENT_PERMISSION
                else -> DZWhiteListItem.UNKNOWN
            }
        }

        private fun transferWhiteListItem(item: DZWhiteListItem): WhiteListItem {
            return when (item) {
                DZWhiteListItem.SRC_MESSAGE_RECEIVED_PERMISSION -> WhiteListItem.SRC_MESSAGE_RECEIVED_PERMISSION
                DZWhiteListItem.SRC_MESSAGE_SENT_PERMISSION -> WhiteListItem.SRC_MESSAGE_SENT_PERMISSION
                else -> WhiteListItem.UNKNOWN
            }
        }

        fun clearWhiteList(url: String?): List<WhiteListItem> {
            // A null result from DZUtils becomes an empty list, so callers never receive null.
            return DZUtils.clearWhiteList(url)?.map { transferWhiteListItem(it) } ?: listOf()
        }

        fun formatPrice(price: Double, dec: Int): Double {
            // NaN, 0.0 and -0.0 (which == 0.0 also matches) are returned unchanged without
            // formatting.
            return if (price.isNaN() || price == 0.0) {
                price
            } else {
                // Locale.US keeps the decimal separator a dot, so toBigDecimal can parse the text
                // on any device locale. The pattern has no grouping, so no commas appear. An
                // infinite price yields text that toBigDecimal rejects with NumberFormatException.
                val priceFormat = formatStringPrice(price, dec, DecimalFormatSymbols(Locale.US))
                // For dec > 0 the text already has dec digits, so this rescale changes nothing.
                // DecimalFormat's default HALF_EVEN rounding decides the result: 2.125 with dec 2
                // formats as "2.12" and returns 2.12. For dec <= 0 this is where rounding happens:
                // 12.5 with dec 0 becomes 13.0, and with dec -1 it becomes 10.0.
                return priceFormat.toBigDecimal().setScale(dec, BigDecimal.ROUND_HALF_UP).toDouble()
            }
        }

        /**
         * When dec <= 0 no pattern is built and the raw Double.toString is returned, so 12.5 with
         * dec 0 stays "12.5" and is not rounded. The DecimalFormat output follows symbols, by
         * default the default locale's, so its decimal separator may not be a dot.
         */
        fun formatStringPrice(price: Double, dec: Int, symbols: DecimalFormatSymbols = DecimalFormatSymbols()): String {
            // "$price" keeps the sign of negative zero, so -0.0 comes back as "-0.0".
            return if (price.isNaN() || price == 0.0) {
                "$price"
            } else {
                val dcP = getDecFormatValue(dec)
                val geDec = if (dcP.isNotEmpty()) {
                    // Pattern "0.000" for dec 3 always prints exactly three decimals, so 1.5
                    // becomes "1.500".
                    DecimalFormat("0.${dcP}", symbols)
                } else {
                    null
                }
                if (geDec != null) geDec.format(price) else price.toString()
            }
        }

        /**
         * The market sets are disjoint, so the order of these checks does not change the result.
         * Exchange 0 or 1 gives 2, a US exchange gives 3, exchange 32 or 33 gives 4. HK and every
         * other exchange fall to 3.
         */
        fun getDecByMarket(exchangeId: Int): Int {
            return when {
                isHSMarket(exchangeId) -> 2
                isUSMarket(exchangeId) -> 3
                isUSForex(exchangeId) -> 4
                isHKForex(exchangeId) -> 4
                else -> 3
            }
        }

        fun getExchangeIdBy(marketBlock: MarketBlock): Int {
            return toBigMarket(marketBlock.marketId)
        }

        fun getExchangeIdBy(marketId: Int): Int {
            return toBigMarket(marketId)
        }

        /**
         * An exchange id outside SH, SZ, HK and the US set yields UNKNOWN rather than throwing.
         */
        fun getMarketType(exchangeId: Int): MarketType {
            return when {
                isSHMarket(exchangeId) -> MarketType.SH
                isSZMarket(exchangeId) -> MarketType.SZ
                isHKMarket(exchangeId) -> MarketType.HK
                isUSMarket(exchangeId) -> MarketType.US
                else -> MarketType.UNKNOWN
            }
        }

        fun getMarketTypeBy(marketId: Int): MarketType {
            return getMarketType(toBigMarket(marketId))
        }

        /**
         * Returns the decimal text of the identity hash code of a new object, so values are not
         * guaranteed to be unique.
         */
        fun getReqId(): String {
            // Code in this file compares exchange ids (after toBigMarket) with numeric constants:
            // 0 for SH, 1 for SZ, 2 or 57 for HK, 47..54 or 62 for US stocks, plus 30. isUSMarket
            // counts 30 as US, so getMarketType maps it to US, while getSymbolType checks 30 before
            // isUSMarketBy and types it GlobalIndex.
            return Any().hashCode().toString()
        }

        fun getSymbolFlagBy(symbolFlag: Int): SymbolFlag {
            // Matches only when symbolFlag equals a single flag value exactly. The first equal
            // entry wins, and any other value yields Nothing.
            return when (symbolFlag) {
                SymbolFlag.AutoMatch.flag -> SymbolFlag.AutoMatch
                SymbolFlag.ShortSell.flag -> SymbolFlag.ShortSell
                SymbolFlag.Suspension.flag -> SymbolFlag.Suspension
                SymbolFlag.TestStock.flag -> SymbolFlag.TestStock
                SymbolFlag.IntraDayShortSell.flag -> SymbolFlag.IntraDayShortSell
                SymbolFlag.HaveFutures.flag -> SymbolFlag.HaveFutures
                SymbolFlag.HaveOptions.flag -> SymbolFlag.HaveOptions
                SymbolFlag.InSettleSystem.flag -> SymbolFlag.InSettleSystem
                SymbolFlag.Teletext.flag -> SymbolFlag.Teletext
                SymbolFlag.VCM.flag -> SymbolFlag.VCM
                SymbolFlag.CAS.flag -> SymbolFlag.CAS
                SymbolFlag.CreditBuy.flag -> SymbolFlag.CreditBuy
                SymbolFlag.ETF.flag -> SymbolFlag.ETF
                SymbolFlag.Delisting.flag -> SymbolFlag.Delisting
                SymbolFlag.BeMarket.flag -> SymbolFlag.BeMarket
                SymbolFlag.Expired.flag -> SymbolFlag.Expired
                else -> SymbolFlag.Nothing
            }
        }

        fun getSymbolFlagDesc(symbolFlag: SymbolFlag): String {
            // Returns a Chinese label for each flag. Nothing, and any other value, gets "无".
            return when (symbolFlag) {
                SymbolFlag.AutoMatch -> "自动撮合成交"
                SymbolFlag.ShortSell -> "可以沽空"
                SymbolFlag.Suspension -> "停牌"
                SymbolFlag.TestStock -> "测试股票"
                SymbolFlag.IntraDayShortSell -> "允许日内沽空"
                SymbolFlag.HaveFutures -> "有期货"
                SymbolFlag.HaveOptions -> "有期权"
                SymbolFlag.InSettleSystem -> "纳入结算"
                SymbolFlag.Teletext -> "大利市"
                SymbolFlag.VCM -> "允许熔断"
                SymbolFlag.CAS -> "允许收盘竞价"
                SymbolFlag.CreditBuy -> "允许融资买入"
                SymbolFlag.ETF -> "ETF"
                SymbolFlag.Delisting -> "已退市"
                SymbolFlag.BeMarket -> "待上市"
                SymbolFlag.Expired -> "已过期"
                else -> "无"
            }
        }

        /**
         * Branch order matters. SH, SZ and HK are tried first, then exchange 30, then US, then
         * exchange 3. Inside each market the narrow MarketBlock tests run before the broad ones.
         */
        fun getSymbolType(marketId: Int, name: String?, symbolFlag: Int): SymbolType? {
            return when {
                isSHMarketBy(marketId) -> when {
                    isSHIndexBy(marketId) -> SymbolType.ShIndex
                    // SZ_KCB_MARKET also satisfies isSHStockBy, so this earlier test is the one
                    // that types it ShTec.
                    isSHTecBy(marketId) -> SymbolType.ShTec
                    isSHEtfBy(marketId) -> SymbolType.ShEtf
                    isSHStockBy(marketId) -> SymbolType.ShStock
                    isSHStateBondBy(marketId) -> SymbolType.StateBond
                    isSHBondBy(marketId) -> SymbolType.Bond
                    else -> SymbolType.SH
                }
                isSZMarketBy(marketId) -> when {
                    isSZIndexBy(marketId) -> SymbolType.SzIndex
                    isSZEtfBy(marketId) -> SymbolType.SzEtf
                    // isSZStockBy also accepts the GEM block, so checking GEM first keeps it
                    // SzGem.
                    isSZGemBy(marketId) -> SymbolType.SzGem
                    isSZStockBy(marketId) -> SymbolType.SzStock
                    isSZStateBondBy(marketId) -> SymbolType.StateBond
                    isSZBondBy(marketId) -> SymbolType.Bond
                    else -> SymbolType.SZ
                }
                isHKMarketBy(marketId) -> when {
                    isHKIndexBy(marketId) -> SymbolType.HkIndex
                    isHKOptionBy(marketId) -> SymbolType.HkOption
                    isHKETF(marketId) -> SymbolType.HkETF
                    isHKStockBy(marketId) -> SymbolType.HkStock
                    isHKBondBy(marketId) -> SymbolType.Bond
                    isCallPut(marketId) || isBullBear(marketId) -> when {
                        // A null name makes this inner when give null, and the elvis below then
                        // falls back to CallPut or BullBear by market id. Name tests run in order,
                        // so a name containing both 牛 and 熊 is typed Bull.
                        name == null -> null
                        isName(name, "购", "購") -> SymbolType.Call
                        isName(name, "沽", "沽") -> SymbolType.Put
                        isName(name, "牛", "牛") -> SymbolType.Bull
                        isName(name, "熊", "熊") -> SymbolType.Bear
                        isName(name, "界", "界") -> SymbolType.InlineWarrant
                        isCallPut(marketId) -> SymbolType.CallPut
                        isBullBear(marketId) -> SymbolType.BullBear
                        else -> SymbolType.HK
                    } ?: when {
                        isCallPut(marketId) -> SymbolType.CallPut
                        else -> SymbolType.BullBear
                    }
                    isHKFutureBy(marketId) -> SymbolType.HkFuture
                    else -> SymbolType.HK
                }
                getExchangeIdBy(marketId) == 30 -> SymbolType.GlobalIndex
                isUSMarketBy(marketId) -> when {
                    // A US id is typed UsEtf only when symbolFlag equals the ETF flag exactly, and
                    // this wins over UsStock.
                    isUSEtf(marketId, symbolFlag) -> SymbolType.UsEtf
                    isUSStockBy(marketId) -> SymbolType.UsStock
                    else -> SymbolType.US
                }
                // Exchange 3 is reached only after the SH, SZ, HK and US checks have all failed.
                getExchangeIdBy(marketId) == 3 -> SymbolType.Future
                else -> SymbolType.Unknown
            }
        }

        fun isBullBear(marketId: Int): Boolean {
            // These block predicates compare the raw market id with one MarketBlock entry, without
            // mapping it to an exchange first.
            return marketId == MarketBlock.HK_BULL_BEAR.marketId
        }

        fun isCallPut(marketId: Int): Boolean {
            return marketId == MarketBlock.HK_WARRANT.marketId
        }

        fun isHKBondBy(marketId: Int) : Boolean {
            return marketId == MarketBlock.HK_BOND_MARKET.marketId
        }

        fun isHKETF(marketId: Int) : Boolean {
            return marketId == MarketBlock.HK_FUND.marketId || marketId == MarketBlock.HK_FUND2.marketId
        }

        fun isHKIndexBy(marketId: Int): Boolean {
            return marketId == MarketBlock.HK_INDEX.marketId
        }

        fun isHKMarket(exchangeId: Int):Boolean {
            return exchangeId == 2 || exchangeId == 57
        }

        fun isHKMarketBy(marketId :Int):Boolean {
            return isHKMarket(toBigMarket(marketId))
        }

        fun isHKOptionBy(marketId: Int): Boolean {
            return marketId == MarketBlock.HK_OPTION.marketId
        }

        fun isHKStockBy(marketId: Int): Boolean {
            return marketId == MarketBlock.HK_MAIN_BOARD_MARKET.marketId || marketId == MarketBlock.HK_GEM_MARKET.marketId
        }

        fun isHSMarket(exchangeId: Int): Boolean {
            return exchangeId == 0 || exchangeId == 1
        }

        fun isHSMarketBy(marketId :Int):Boolean {
            return isSHMarketBy(marketId) || isSZMarketBy(marketId)
        }

        private fun isHKForex(exchangeId :Int):Boolean {
            return exchangeId == 33
        }

        private fun isUSForex(exchangeId :Int):Boolean {
            return exchangeId == 32
        }

        /**
         * The range is half-open, so 2008, 2009 and 2010 match, plus 2015 and 2018.
         */
        fun isHKFutureBy(marketId: Int): Boolean {
            // HK futures market ids
            return marketId in 2008 until 2011 ||
                    marketId == 2015 ||
                    marketId == 2018
        }

        fun isHSStockBy(marketId :Int):Boolean {
            // Every SH or SZ id except the two index blocks counts, so bonds and ETFs also return
            // true.
            return isHSMarketBy(marketId) && !isSHIndexBy(marketId) && !isSZIndexBy(marketId)
        }

        fun isSHBondBy(marketId: Int): Boolean {
            // Both conditions must hold: the id maps to exchange 0 and it equals the bond block.
            return isSHMarketBy(marketId) && marketId == MarketBlock.SH_BOND_MARKET.marketId
        }

        fun isSHEtfBy(marketId: Int): Boolean {
            return isSHMarketBy(marketId) && marketId == MarketBlock.SH_FUN_MARKET.marketId
        }

        fun isSHIndexBy(marketId: Int): Boolean {
            return marketId == MarketBlock.SH_INDEX_MARKET.marketId
        }

        fun isSHMarket(exchangeId: Int): Boolean {
            return exchangeId == 0
        }

        fun isSHMarketBy(marketId :Int):Boolean {
            return isSHMarket(toBigMarket(marketId))
        }

        fun isSHStateBondBy(marketId: Int) : Boolean {
            return isSHMarketBy(marketId) && marketId == MarketBlock.SH_STATE_BOND_MARKET.marketId
        }

        fun isSHStockBy(marketId: Int): Boolean {
            return isSHMarketBy(marketId) && (marketId == MarketBlock.SH_A_STOCK_MARKET.marketId || marketId == MarketBlock.SZ_KCB_MARKET.marketId)
        }

        fun isSHTecBy(marketId: Int): Boolean {
            return marketId == MarketBlock.SZ_KCB_MARKET.marketId
        }

        fun isSZBondBy(marketId: Int): Boolean {
            return isSZMarketBy(marketId) && marketId == MarketBlock.SZ_BOND_MARKET.marketId
        }

        fun isSZEtfBy(marketId: Int): Boolean {
            return isSZMarketBy(marketId) && marketId == MarketBlock.SZ_FUND_MARKET.marketId
        }

        fun isSZGemBy(marketId: Int): Boolean {
            return marketId == MarketBlock.SZ_GEM_MARKET.marketId
        }

        fun isSZIndexBy(marketId: Int): Boolean {
            return marketId == MarketBlock.SZ_INDEX_MARKET.marketId
        }

        fun isSZMarket(exchangeId: Int): Boolean {
            return exchangeId == 1
        }

        fun isSZMarketBy(marketId :Int):Boolean {
            return isSZMarket(toBigMarket(marketId))
        }

        fun isSZStateBondBy(marketId: Int) : Boolean {
            return isSZMarketBy(marketId) && marketId == MarketBlock.SZ_STATE_BOND_MARKET.marketId
        }

        fun isSZStockBy(marketId: Int): Boolean {
            return isSZMarketBy(marketId) && (marketId == MarketBlock.SZ_A_STOCK_MARKET.marketId || isSZGemBy(marketId))
        }

        /**
         * This overload takes the enum. The one below takes a raw flag int, which is what
         * getSymbolType passes.
         */
        fun isUSEtf(marketId: Int, symbolFlag: SymbolFlag): Boolean {
            return isUSMarketBy(marketId) && symbolFlag == SymbolFlag.ETF
        }

        fun isUSEtf(marketId: Int, symbolFlag: Int): Boolean {
            return isUSMarketBy(marketId) && symbolFlag == SymbolFlag.ETF.flag
        }

        fun isUSMarket(exchangeId: Int): Boolean {
            // Exchange 30 counts as US here, in addition to the stock range.
            return isUSStock(exchangeId) || exchangeId == 30
        }

        fun isUSMarketBy(marketId :Int):Boolean {
            return isUSMarket(toBigMarket(marketId))
        }

        fun isUSStock(exchangeId: Int): Boolean {
            // 47..54 is inclusive, so eight exchange ids plus 62 match.
            return exchangeId in 47..54 || exchangeId == 62
        }

        fun isUSStockBy(marketId :Int):Boolean {
            return isUSStock(toBigMarket(marketId))
        }

        fun matchWhiteListItem(url: String?, item: WhiteListItem): Boolean {
            // The item is converted before the call, so a value without a mapping reaches DZUtils
            // as DZWhiteListItem.UNKNOWN.
            return DZUtils.matchWhiteListItem(url, transferWhiteListItem(item))
        }

        fun putWhiteListItem(url: String?, item: WhiteListItem) {
            DZUtils.putWhiteListItem(url, transferWhiteListItem(item))
        }

        /**
         * This and setPushDebug only forward the flag to DZUtils, with no state kept here.
         */
        fun setDebug(isDebug: Boolean) {
            DZUtils.setDebug(isDebug)
        }

        fun setPushDebug(isPushDebug: Boolean) {
            DZUtils.setPushDebug(isPushDebug)
        }

        fun toSimpleStock(marketBlock: MarketBlock): SimpleStock {
            // Passes the block's own code as both code and tradeCode.
            return toSimpleStock(marketBlock, marketBlock.code, marketBlock.code)
        }

        /**
         * An empty code or tradeCode falls back to marketBlock.code. The big-market exchange id
         * goes first, followed by the raw market id.
         */
        fun toSimpleStock(marketBlock: MarketBlock, code: String = "", tradeCode: String = "") : SimpleStock {
            return SimpleStock(toBigMarket(marketBlock.marketId),
                marketBlock.marketId, code.takeIf { it.isNotEmpty() } ?: marketBlock.code,
                tradeCode.takeIf { it.isNotEmpty() } ?: marketBlock.code)
        }
    }
}
