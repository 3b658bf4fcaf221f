/*
 * Holds one product's code, market type and enableStart/enableEnd strings. Every field is
 * read-only and has a default, so an empty instance can be built with no arguments.
 */
package net.valvarex.toolkit.common

import net.valvarex.toolkit.StringBuilderUtils

data class Products constructor(val enableEnd: String = "",
                                val enableStart: String = "",
                                val marketType: Int = 0,
                                val code: String = "") {
    override fun toString(): String {
        // Builds the text through StringBuilderUtils. It keeps constructor order, matching the
        // usual data class format.
        val stringBuilder = StringBuilderUtils.createBuilder("Products(").append("enableEnd=").append(enableEnd).append(", ")
                .append("enableStart=").append(enableStart).append(", ")
                .append("marketType=").append(marketType).append(", ")
                .append("code=").append(code).append(")")
        return stringBuilder.toString()
    }

}
