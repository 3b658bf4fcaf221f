/*
 * Groups a block's limit-up stocks; lim_up_count is stored separately, not computed from dataList.
 */
package com.cyvivio.app.main.api.entity

data class LimitUpBlock(
    var block_id: Int? = 0,
    var block_name: String? = "",
    var lim_up_count: Int? = 0,
    val dataList: List<LimitUpStock>? = null,
    var isCheck: Boolean = true,
)
