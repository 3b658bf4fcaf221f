/*
 * Maps price bands to tick sizes. The constructor turns each raw item into a SpreadTableSet.
 * getTickPrice multiplies the price by 1000 to compare it with priceFrom and priceTo, takes the
 * first matching band and divides its value by 1000.
 */
package net.valvarex.quote.sdk.entity

import dz.app.quote.bean.DZSpreadTable

import net.valvarex.toolkit.QuoteUtils

/**
 * 点差表。
 * <br>按价格区间段，设定一组价格变动单位。
 */
open class SpreadTable(table: DZSpreadTable) {
    /** 点差表代码。一般就是品种代码。 */
    val code: String? = table.code
    /** 点差表的起始价格。 */
    val priceFrom: Double = table.price_from
    /** 点差表的完整的价格区间设置。 */
    val priceRangeList = getRangeList(table.items)

    /**
     * Null and empty input give an empty list, which makes every getTickPrice call return NaN.
     */
    private fun getRangeList(list: List<DZSpreadTable.DZSpreadTableItem>?): List<net.valvarex.quote.sdk.entity.SpreadTableSet> {
        if (list.isNullOrEmpty()) {
            return emptyList()
        }
        val list1 = ArrayList<net.valvarex.quote.sdk.entity.SpreadTableSet>()
        list.forEach {
            list1.add(net.valvarex.quote.sdk.entity.SpreadTableSet(it))
        }
        return list1
    }

    /**
     * 获取对应 [price] 的一个 Tick 的价格变动单位。
     * @param price 价格。
     * @param isAdd true 加价，false 减价。
     * @return 对应 [price] 的比如说，一个 Tick 应该是变动 0.01 美元，还是 0.1 美元。
     */
    fun getTickPrice(price: Double, isAdd: Boolean): Double {
        if (QuoteUtils.illegal(price) || priceRangeList.isEmpty()) {
            return Double.NaN
        }
        // Price 1.5 becomes 1500, the unit priceFrom and priceTo use; prices below priceFrom give
        // NaN.
        val pr: Double = price * 1000
        if (pr < priceFrom) {
            return Double.NaN
        }
        priceRangeList.forEach {
            val to = it.priceTo
            val value = it.value
            // Each band is tested against the table's priceFrom, not the previous band's end, so
            // the first band whose priceTo covers pr wins. Adding includes priceTo and reducing
            // excludes it, so at exactly priceTo the reducing tick comes from a later band.
            if (if (isAdd) (priceFrom <= pr && pr <= to) else (pr >= priceFrom && pr < to)) {
                return value / 1000.0
            }
        }
        return Double.NaN
    }

    override fun toString(): String {
        return "SpreadTable[$code, $priceFrom, $priceRangeList]"
    }
}
