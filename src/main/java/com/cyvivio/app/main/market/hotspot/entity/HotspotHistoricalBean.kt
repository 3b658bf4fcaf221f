/*
 * Describes one hotspot block and the stocks listed under it. The five block fields take their
 * JSON keys from SerializedName, and the other fields use their own property names as keys.
 */
package com.cyvivio.app.main.market.hotspot.entity

import com.google.gson.annotations.SerializedName

data class HotspotHistoricalBean(
    @SerializedName("BlockName")var blockName: String? = "",
    @SerializedName("BlockName_T")var blockNameTW: String? = "",
    @SerializedName("BlockCode")var blockCode: String? = "",
    @SerializedName("BlockID")var blockID: Int? = 0,
    @SerializedName("BlockMarket")var blockMarket: Int? = 0 ,
    /** 推荐多次 */
    var recommendedTime:String? = "",
    /** 首次推荐 */
    var firstDateTime:String? = "",
    var recommendedNum: Int? = 0,
    var stockList: MutableList<HotspotHistoricalStockBean>? = null
)
