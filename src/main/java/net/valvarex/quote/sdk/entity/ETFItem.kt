/*
 * Exposes the code and the name_si and name_tr names of a DZETFItem, copied once in init, while
 * the source item stays available as data.
 */
package net.valvarex.quote.sdk.entity

import dz.app.quote.bean.DZETFTypes

/**
 * ETF项目
 */
class ETFItem(val data: DZETFTypes.DZETFItem) {

    val code: String?
    val name: String?
    val traditionalName: String?


    init {
        code = data.code
        name = data.name_si
        traditionalName = data.name_tr
    }

    override fun toString(): String {
        return "[${code}, ${name}, ${traditionalName}]"
    }


}
