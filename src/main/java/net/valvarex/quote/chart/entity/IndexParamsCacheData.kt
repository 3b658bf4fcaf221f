/*
 * Holds one record of index parameters whose fields are bound to JSON keys through Gson's
 * @SerializedName, with default values on every field. Only Time is a var, so the timestamp can be
 * changed after construction. As an IndexDataCacheProvider, getTimestamp returns Time, and
 * getValue maps the codes 11 to 18 onto the eight Sys in/out Double fields as Float values. Every
 * other code gives 0.
 */
package net.valvarex.quote.chart.entity

import com.google.gson.annotations.SerializedName

/**
 * Any JSON key with no matching field is left out of this record.
 */
data class IndexParamsCacheData(
        @SerializedName("Name")
        val Name: String = "",
        @SerializedName("Name_T")
        val Name_T: String = "",
        @SerializedName("Market")
        val Market: Int = 0,
        @SerializedName("Code")
        val Code: String = "",
        @SerializedName("Time")
        var Time: Long = 0,
        @SerializedName("TrendInstensity")
        val TrendInstensity: Int = 0,
        @SerializedName("AvgRiseRate")
        val AvgRiseRate: Double = 0.0,
        @SerializedName("SysSuperIn")
        val SysSuperIn: Double = 0.0,
        @SerializedName("SysBigIn")
        val SysBigIn: Double = 0.0,
        @SerializedName("SysBigOut")
        val SysBigOut: Double = 0.0,
        @SerializedName("SysMidIn")
        val SysMidIn: Double = 0.0,
        @SerializedName("SysMidOut")
        val SysMidOut: Double = 0.0,
        @SerializedName("SysSmallIn")
        val SysSmallIn: Double = 0.0,
        @SerializedName("SysSmallOut")
        val SysSmallOut: Double = 0.0,
        @SerializedName("SysSuperOut")
        val SysSuperOut: Double = 0.0,
        @SerializedName("CoreBlockCount")
        val CoreBlockCount: Int = 0,
        @SerializedName("LimitUpCount")
        val LimitUpCount: Int = 0,
        @SerializedName("HoldRate")
        val HoldRate: Double = 0.0,
        @SerializedName("HoldRateLast")
        val HoldRateLast: Double = 0.0,
        @SerializedName("HotMoneyNetAmtBuy")
        val HotMoneyNetAmtBuy: Double = 0.0,
        @SerializedName("HotMoneyNetAmtSell")
        val HotMoneyNetAmtSell: Double = 0.0,
        @SerializedName("XW_BuyAoumt")
        val XW_BuyAoumt: Double = 0.0,
        @SerializedName("XW_SellAmount")
        val XW_SellAmount: Double = 0.0,
        @SerializedName("DayStype")
        val DayStype: Int = 0,
        @SerializedName("JG_SellAmount")
        val JG_SellAmount: Double = 0.0,
         @SerializedName("JG_BuyAmount")
        val JG_BuyAmount: Double = 0.0,
         @SerializedName("JG_BuyNumber")
        val JG_BuyNumber: Double = 0.0,
         @SerializedName("JG_SellNumber")
        val JG_SellNumber: Double = 0.0
) : IndexDataCacheProvider {
    // Returns whatever Time currently holds, including a value set after construction.
    override fun getTimestamp(): Long {
        return Time
    }

    // Goes through the private lookup below, so this is the only public entry point for the
    // code-to-field mapping.
    override fun getValue(index: Int): Float {
        return getIndexParamsCacheDataValueBy(index)
    }

    private fun getIndexParamsCacheDataValueBy(index: Int): Float {
        return when (index) {
            // The codes run in in/out pairs from Super down to Small. Each Double is printed as
            // text and then parsed as a Float, which rounds it to float precision: 1234.5 comes
            // back as 1234.5f.
            11 -> SysSuperIn.toString().toFloat()
            12 -> SysSuperOut.toString().toFloat()
            13 -> SysBigIn.toString().toFloat()
            14 -> SysBigOut.toString().toFloat()
            15 -> SysMidIn.toString().toFloat()
            16 -> SysMidOut.toString().toFloat()
            17 -> SysSmallIn.toString().toFloat()
            // An index outside 11..18, including a negative one, gives 0f, the same result as a
            // field that holds zero.
            18 -> SysSmallOut.toString().toFloat()
            else -> 0.0f
        }
    }

}
