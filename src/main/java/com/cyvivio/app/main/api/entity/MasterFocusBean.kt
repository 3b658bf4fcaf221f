/*
 * Maps one block entry from JSON through Gson; every property is nullable, so a key absent from
 * the response leaves null.
 */
package com.cyvivio.app.main.api.entity

import com.google.gson.annotations.SerializedName

data class MasterFocusBean(
        @SerializedName("blockCode") var blockCode: String?,
        @SerializedName("blockId") var blockId: Int?,
        @SerializedName("blockMarket") var blockMarket: Int?,
        @SerializedName("blockName") var blockName: String?,
        @SerializedName("blockNameT") var blockNameT: String?,
        @SerializedName("blockRr") var blockRr: Double?,
        @SerializedName("count") var count: Int?,
        @SerializedName("rank") var rank: Int?,
        @SerializedName("type") var type: Int?
)
