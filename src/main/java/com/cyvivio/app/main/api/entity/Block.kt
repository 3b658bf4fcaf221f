/*
 * Mutable record of a block's id, name and lim_up_count, plus an isCheck selection flag.
 */
package com.cyvivio.app.main.api.entity

data class Block(
        var block_id: Int? = 0,
        var block_name: String? = "",
        var lim_up_count: Int? = 0,
        var isCheck: Boolean = false
)
