/*
 * Turns a response body's "array" of per-stock capital tick statistics into CapitalTickStatistics
 * entities held in the inherited dataList. parseBody maps the array into flat
 * PluginCapitalTickStatistics objects through JsonUtil, then each object converts itself. The
 * conversion resolves an exchange id from the market number and wraps market and code in a
 * SimpleStock.
 */
package net.valvarex.quote.sdk.extra

import net.valvarex.quote.sdk.SimpleStock
import net.valvarex.quote.sdk.Utils
import net.valvarex.quote.sdk.entity.CapitalTickStatistics
import net.valvarex.toolkit.JsonUtil
import org.json.JSONObject

class PluginCapitalTickStatisticsResp: PluginTResponse<CapitalTickStatistics>() {
    override fun parseBody(body: JSONObject?) {
        // A null body skips everything, including the clear below, so the previous dataList
        // contents stay as they were.
        body?.let {
            // optJSONArray yields null rather than throwing when "array" is missing or is not an
            // array.
            val list = JsonUtil.jsonToBeanList(
                it.optJSONArray("array"),
                PluginCapitalTickStatistics::class.java
            )
            // Clearing first makes a repeated parse replace the earlier results instead of
            // appending to them.
            dataList.clear()
            // Each parsed element gives exactly one entity, in the array's order.
            list.forEach { data: PluginCapitalTickStatistics -> dataList.add(data.toCapitalTickStatistics()) }
        }
    }

    /**
     * Defaults mark figures that were never set: NaN for each decimal value, -1 for Market and
     * TradeTimes, and an empty Code.
     */
    data class PluginCapitalTickStatistics(
        val Market: Int = -1, /** 市场 */
        val Code: String? = "", /** 代码 */
        val ExBigBuyVol: Double = Double.NaN, /** 超大单买股数（股） */
        val ExBigSellVol: Double = Double.NaN, /** 超大单卖股数（股） */
        val BigBuyVol: Double = Double.NaN, /** 大单买股数（股） */
        val BigSellVol: Double = Double.NaN, /** 大单卖股数（股） */
        val MidBuyVol: Double = Double.NaN, /** 中单买股数（股） */
        val MidSellVol: Double = Double.NaN, /** 中单卖股数（股） */
        val SmallBuyVol: Double = Double.NaN, /** 小单买股数（股） */
        val SmallSellVol: Double = Double.NaN, /** 小单卖股数（股） */
        val MnSBuyVol: Double = Double.NaN, /** 中小买股数（股） */
        val MnSSellVol: Double = Double.NaN, /** 中小卖股数（股） */
        val ExBigBuyAmount: Double = Double.NaN, /** 超大单买金额（元） */
        val ExBigSellAmount: Double = Double.NaN, /** 超大单卖金额（元） */
        val BigBuyAmount: Double = Double.NaN, /** 大单买金额（元） */
        val BigSellAmount: Double = Double.NaN, /** 大单卖金额（元） */
        val MidBuyAmount: Double = Double.NaN, /** 中单买金额（元） */
        val MidSellAmount: Double = Double.NaN, /** 中单卖金额（元） */
        val SmallBuyAmount: Double = Double.NaN, /** 小单买金额（元） */
        val SmallSellAmount: Double = Double.NaN, /** 小单卖金额（元） */
        val AllBuyAmount: Double = Double.NaN, /** 总的买金额（元） */
        val AllSellAmount: Double = Double.NaN, /** 总的卖金额（元） */
        val AmountPerTrans: Double = Double.NaN, /** 平均每笔的成交金额（每笔的成交金额=每笔的成交股数*每股价格） */
        val StocksPerTrans: Double = Double.NaN, /** 平均每笔的成交股数 */
        val PriceNew: Double = Double.NaN, /** 最新价 */
        val ExBigChange: Double = Double.NaN, /** 超大单净流入（元） */
        val BigChange: Double = Double.NaN, /** 大单净流入（元） */
        val BigBuyChange: Double = Double.NaN, /** 大单买净额（元） */
        val TradeTimes: Int = -1, /** 交易次数 */
        val BuyRate: Double = Double.NaN, /** 净流入比 */
    ) {

        // Every figure is passed on positionally and unchanged; since nearly all are Doubles, a
        // reordering here would still compile but would shift values into the wrong fields.
        fun toCapitalTickStatistics(): CapitalTickStatistics {
            // The exchange id is derived from the Market number; a null Code becomes an empty
            // string in the SimpleStock.
            val exchangeId = Utils.getExchangeIdBy(Market)
            return CapitalTickStatistics(
                SimpleStock(exchangeId, Market, Code ?: "", ""),
                ExBigBuyVol,
                ExBigSellVol,
                BigBuyVol,
                BigSellVol,
                MidBuyVol,
                MidSellVol,
                SmallBuyVol,
                SmallSellVol,
                MnSBuyVol,
                MnSSellVol,
                ExBigBuyAmount,
                ExBigSellAmount,
                BigBuyAmount,
                BigSellAmount,
                MidBuyAmount,
                MidSellAmount,
                SmallBuyAmount,
                SmallSellAmount,
                AllBuyAmount,
                AllSellAmount,
                AmountPerTrans,
                StocksPerTrans,
                PriceNew,
                ExBigChange,
                BigChange,
                BigBuyChange,
                TradeTimes,
                BuyRate,
            )
        }

    }
}
