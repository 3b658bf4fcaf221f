/*
 * One spread-table band: an upper price bound and a tick value, both in thousandths, as
 * SpreadTable compares and divides them.
 */
package net.valvarex.quote.sdk.entity

import dz.app.quote.bean.DZSpreadTable

/**
 * 价格变动单位集。
 */
open class SpreadTableSet(data: DZSpreadTable.DZSpreadTableItem) {
    /** 直到目标价格。 */
    val priceTo: Double = data.price_to
    /** 变动价格, 直接除以 1000 即可得到。 */
    val value: Int = data.value

    override fun toString(): String {
        return "SpreadTableSet[$priceTo, $value]"
    }
}
