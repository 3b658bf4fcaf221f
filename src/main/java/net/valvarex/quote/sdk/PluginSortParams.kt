/*
 * Sort settings: sortType defaults to 0 and desc to false, while begin and count are required.
 */
package net.valvarex.quote.sdk

data class PluginSortParams(
    var sortType: Int = 0,
    var desc: Boolean = false,
    var begin: Int,
    var count: Int
)
