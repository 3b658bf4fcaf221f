/*
 * Holds one unusual-change record tying a block to one of its stocks. Absent values default to
 * empty strings, zero or -1 ids, and NaN rates.
 */
package com.cyvivio.app.main.api.entity

import dz.app.quote.DZBaseBean
import java.lang.reflect.Field

data class HsBlockUnusualChange(
    var id: String? = "",
    var block_id: Int? = 0,
    var tri_time: String? = "",
    var block_name: String? = "",
    var block_rr: Double? = Double.NaN,
    var stock_eid: Int? = -1,
    var stock_mid: Int? = -1,
    var stock_code: String? = "",
    var stock_name: String? = "",
    var stock_rr: Double? = Double.NaN,
    var tri_type: Int? = -1,
    var tri_value: Double? = Double.NaN,
) : DZBaseBean() {
    /**
     * Returns only the fields declared in this class, not those inherited from DZBaseBean.
     */
    override fun getBeanFields(): Array<Field> {
        return this.javaClass.declaredFields
    }
}
