/*
 * Groups GateWay and Products lists with a tips string. Both lists are reassignable, may be set to
 * null, and start as new empty ArrayLists.
 */
package net.valvarex.toolkit.common

import net.valvarex.toolkit.StringBuilderUtils

data class QuoteRightItem constructor(var gateways: List<GateWay>? = java.util.ArrayList(),
                                      var products: List<Products>? = java.util.ArrayList(),
                                      val tips: String = "") {
    override fun toString(): String {
        // Each list is appended whole, so Products items appear in their own toString format.
        val stringBuilder = StringBuilderUtils.createBuilder("QuoteRightItem(").append("gateways=").append(gateways).append(", ")
                .append("products=").append(products).append(", ")
                .append("tips=").append(tips).append(")")
        return stringBuilder.toString()
    }
}
