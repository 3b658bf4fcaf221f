/*
 * Groups LimitUpStock entries under lim_up_n, which defaults to "lim_up_top"; only isAddOption can
 * be reassigned.
 */
package com.cyvivio.app.main.api.entity

data class LimitUpReasonMarketLevel(
    val lim_up_n: String? = "lim_up_top",
    val stocks: List<LimitUpStock>? = null,
    var isAddOption: Boolean = false,
)
