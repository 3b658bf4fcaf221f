/*
 * Mutable holder for a stock's market, code and name, all nullable.
 */
package net.valvarex.webs.bean

data class WebSimpleStock(
    var market: String? = null,
    var code: String? = null,
    var name: String? = null
)
