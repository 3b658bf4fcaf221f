/*
 * Mutable record for one tuyere block; rise defaults to NaN, so a missing value differs from zero.
 */
package com.cyvivio.app.main.api.entity

data class CoreTuyere(
        var tuyere_block_id: Int? = 0,
        var tuyere_block_name: String? = "",
        var rise: Double? = Double.NaN,
        var block_market: Int? = 0,
        var block_code: String? = ""
)
