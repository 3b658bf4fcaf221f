package net.valvarex.quote.sdk

/**
 * description:历史、K线范围获取
 * 具体使用参见 @see Range
 */
data class RangeType(
    var range: Range = Range.LAST,
    var begin: String? = null,
    var end: String? = null,
    var count: Int = 240
)
