/*
 * Builds broker buy and sell rankings from a DZBrokerBuySellVolume reply. The property
 * initializers run in declaration order at construction: they pair buy and sell entries row by row
 * into BrokerLine items, take the largest chan_val of each side and format the last date.
 * getUpdateTime formats that same date with any other pattern.
 */
package net.valvarex.quote.sdk.entity

import dz.app.quote.bean.DZBrokerBuySellVolume

import net.valvarex.quote.sdk.SimpleStock
import net.valvarex.toolkit.DateTimeUtils

open class AllBrokerLines(
    val data: DZBrokerBuySellVolume
) {

    /** 当前查询标的 */
    var stock = SimpleStock()
    /** 所有经纪排行买入卖出 */
    val netBuySellList: List<BrokerLine> = getBuySellList()
    /** 最大买入量 */
    val maxBuy: Double = getMaxBuyVolume()
    /** 最大卖出量 */
    val maxSell: Double = getMaxSellVolume()
    /** 最近统计天数 */
    val days: Int = data.days
    /** 最后更新时间 */
    val updateTime: String = DateTimeUtils.getTime(data.lastDate, "yyyy-MM-dd")

    /**
     * 获取所有买入卖出的元素
     */
    private fun getBuySellList(): List<BrokerLine> {
        val buy = data.dataListBuy.orEmpty()
        val sell = data.dataListSell.orEmpty()
        val buySize = buy.size
        val sellSize = sell.size
        val maxSize = buySize.coerceAtLeast(sellSize)
        val result = arrayListOf<BrokerLine>()
        // Rows run to the longer side, and the shorter side is padded with empty DZBrokerElement
        // entries; with 3 buys and 1 sell, the second and third rows hold an empty sell.
        repeat(maxSize) { index ->
            val buyLine = if (index < buySize) buy[index]
            else DZBrokerBuySellVolume.DZBrokerElement()

            val sellLine = if (index < sellSize) sell[index]
            else DZBrokerBuySellVolume.DZBrokerElement()

            val buyItem = BrokerVolume(buyLine)
            val sellItem = BrokerVolume(sellLine)

            result.add(BrokerLine(buyItem, sellItem))
        }
        return result
    }

    /**
     * 获取最大买入量
     */
    private fun getMaxBuyVolume(): Double {
        // A null or empty buy list gives 0.0 rather than failing.
        return data.dataListBuy?.maxOfOrNull { it.chan_val } ?: 0.0
    }

    /**
     * 获取最大卖出量
     */
    private fun getMaxSellVolume(): Double {
        return data.dataListSell?.maxOfOrNull { it.chan_val } ?: 0.0
    }

    /**
     * 获取最后更新时间
     */
    fun getUpdateTime(pattern: String): String = DateTimeUtils.getTime(data.lastDate, pattern)

    /**
     * Prints the raw source lists rather than the paired lines.
     */
    override fun toString(): String {
        return "[" +
            "maxBuy=$maxBuy, " +
            "maxSell=$maxSell, " +
            "updateTime=$updateTime, " +
            "days=$days, " +
            "buy=${data.dataListBuy}, " +
            "sell=${data.dataListSell}]"
    }
}
