/*
 * Wraps an option group and copies its name, code and traditional name at construction. toString
 * prints them in the order code, name, traditional name.
 */
package net.valvarex.quote.sdk.entity

import dz.app.quote.bean.DZOptionGroup

open class FutureWithOption (data: DZOptionGroup) {

    val data: DZOptionGroup

    val name: String

    val code: String

    val traditionalName: String

    init {
        this.data = data

        this.name = data.name

        this.code = data.code

        this.traditionalName = data.tr_name
    }

    override fun toString(): String {
        return "[$code,$name,$traditionalName]"
    }
}
