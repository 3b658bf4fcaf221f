/*
 * Pairs one block with one stock and their rates, and gives DZBaseBean this class's own declared
 * fields along with a skip-null flag.
 */
package com.cyvivio.app.main.api.entity

import dz.app.quote.DZBaseBean
import java.lang.reflect.Field

data class RelatedBlock(
    val block_id: Int? = 0,
    val block_rr: Double? = Double.NaN,
    val block_name: String? = "",
    val stock_eid: Int? = 0,
    val stock_mid: Int? = 0,
    val stock_code: String? = "",
    val stock_name: String? = "",
    val stock_rr: Double? = Double.NaN
) : DZBaseBean() {

    override fun skipNullValue(): Boolean {
        return true
    }

    override fun getBeanFields(): Array<Field> =
        javaClass.declaredFields
}
