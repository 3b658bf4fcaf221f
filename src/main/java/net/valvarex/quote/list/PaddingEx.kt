/*
 * Holds four padding sides, each defaulting to -1, which means keep existing.
 */
package net.valvarex.quote.list

data class PaddingEx(
    var start: Int = -1,
    var top: Int = -1,
    var end: Int = -1,
    var bottom: Int = -1
)
