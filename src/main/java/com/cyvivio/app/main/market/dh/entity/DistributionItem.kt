/*
 * Mutable pair of an integer and a caption, defaulting to zero and empty.
 */
package com.cyvivio.app.main.market.dh.entity

data class DistributionItem(
    var topNumber: Int = 0,
    var bottomString: String = ""
)
