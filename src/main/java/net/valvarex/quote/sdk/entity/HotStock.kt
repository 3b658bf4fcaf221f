/*
 * Holds one hot-stock entry. Every field is nullable and has a default, so an entry can be built
 * with no arguments.
 */
package net.valvarex.quote.sdk.entity

import net.valvarex.quote.sdk.Utils

data class HotStock (
    val name: String? = null,
        
    val traditionalName: String? = null,
        
    val marketId: Int? = -1,
        
    val code: String? = null,
        
    val remark: String? = null
) {

    override fun toString(): String {
        // A null marketId is looked up as -1, the same value as the default.
        return "HotStock[$name, ${Utils.getMarketTypeBy(marketId ?: -1)}, $code,$remark]"
    }
}
