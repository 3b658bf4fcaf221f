/*
 * Mutable holder of three integers and one caption, defaulting to zeros and empty.
 */
package com.cyvivio.app.main.market.dh.entity

data class DistributionThreeItem(
    var top1Number: Int = 0,
    var top2Number: Int = 0,
    var top3Number: Int = 0,
    var bottomString: String = ""
)
