/*
 * Maps each icon kind to a short lowercase key in type; most keys match the constant name.
 */
package net.valvarex.webs.bean

enum class WebIconType(val type:String) {

    REFRESH("refresh"),

    SETTING ("setting"),

    CLEAN ("clean"),

    CLOSE ("close"),

    DATE ("date"),

    FONT ("font"),

    BACK ("back"),

    CUSTOMER_SERVICE ("cs"),

    DOWNLOAD ("download"),

    FROM_URL("url"),

    READ_ALL("read")
}
