/*
 * Sort request made of an optional field, a direction, and a window given by begin and count.
 */
package net.valvarex.quote.sdk

data class SortParams(
        var sortField: Field? = null,
        var desc: Boolean = false,
        var begin: Int,
        var count: Int
)
