/*
 * Holds one block-and-stock record as nullable mutable properties with non-null defaults (NaN for
 * rates, -1 or 0 for ids). It serves DZBaseBean and KeyMark through a key built from block id plus
 * stock code, and through its own declared fields for reflection.
 */
package com.cyvivio.app.main.api.entity

import dz.app.quote.DZBaseBean
import java.lang.reflect.Field
import net.valvarex.toolkit.listener.KeyMark

data class Hotspot(
        var block_id: Int? = 0,
        var block_name: String? = "",
        var block_rr: Double? = Double.NaN,
        var block_3_day_rr: Double? = Double.NaN,
        var stock_eid: Int? = -1,
        var stock_mid: Int? = -1,
        var stock_code: String? = "",
        var stock_name: String? = "",
        var stock_3_day_rr: Double? = Double.NaN,
        var stock_rr: Double? = Double.NaN,
        var stock_cm_tag: Int? = -1, //是否是成分股
        var in_time: String? = "",
        var is_credit: Int? = 0,
        var block_market: Int? = -1, // 印射成分股 block_code 前缀
        var block_code: String? = "", // 印射成分股 block_code
        var firstDateTime: String? = "",
        var stock_1_month_top_rr: Double? = Double.NaN,
        var block_1_month_top_rr: Double? = Double.NaN
) : DZBaseBean(), KeyMark {
    override fun skipNullValue(): Boolean {
        return true
    }

    override fun getKey(): String {
        // Plain concatenation with no separator: block_id 12 and stock_code "600000" give
        // "12600000", and a null part appears as the text "null".
        return block_id.toString() + stock_code
    }

    override fun getBeanFields(): Array<out Field> {
        return javaClass.declaredFields
    }
}
