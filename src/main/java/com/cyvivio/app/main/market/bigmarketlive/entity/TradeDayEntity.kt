/*
 * Holds the trade-date list that Gson reads from the "tradeDates" key.
 */
package com.cyvivio.app.main.market.bigmarketlive.entity

import com.google.gson.annotations.SerializedName

data class TradeDayEntity(
    @SerializedName(value = "tradeDates")
    var tradeDays: List<String>? = null
)
