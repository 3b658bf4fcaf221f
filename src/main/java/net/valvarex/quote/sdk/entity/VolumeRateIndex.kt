/*
 * Gson-mapped volume-rate record in which Time, VolumeRate, BuyVolumeSum and SellVolumeSum use
 * capitalised JSON keys, while market and code keep their property names.
 */
package net.valvarex.quote.sdk.entity

import com.google.gson.annotations.SerializedName

/**
 * Defaults of -1, empty string, 0 and NaN apply to arguments left out when constructed from
 * Kotlin; toString shows only time and volumeRate.
 */
data class VolumeRateIndex (var market: Int? = -1,
                            var code: String? = "",
                            @SerializedName("Time")
                            var time: Long? = 0,
                            @SerializedName("VolumeRate")
                            var volumeRate: Double? = Double.NaN,
                            @SerializedName("BuyVolumeSum")
                            var buyVolumeSum: Double? = Double.NaN,
                            @SerializedName("SellVolumeSum")
                            var sellVolumeSum: Double? = Double.NaN
) {

    override fun toString(): String {
        return "[$time, $volumeRate]"
    }
}
