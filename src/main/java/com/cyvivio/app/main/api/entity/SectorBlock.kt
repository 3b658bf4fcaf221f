/*
 * Gson maps the capitalized JSON keys Market, Code and Blocks onto these mutable fields.
 */
package com.cyvivio.app.main.api.entity

import com.google.gson.annotations.SerializedName

data class SectorBlock(
    @SerializedName("Market")
    var market: Int? = 0,

    @SerializedName("Code")
    var code: String? = "",

    @SerializedName("Blocks")
    var blocks: List<SectorBlockQuotation>? = null
)
