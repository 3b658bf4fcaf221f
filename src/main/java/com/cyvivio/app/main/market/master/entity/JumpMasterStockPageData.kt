/*
 * Gson-mapped, Serializable payload for opening a master stock page, carrying a nullable block,
 * stage and stock plus a custom date. selectedTime has no SerializedName, so Gson uses its field
 * name. The three derived getters supply the page title, subtitle and cover image.
 */
package com.cyvivio.app.main.market.master.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class JumpMasterStockPageData(
    @SerializedName("id")
    var id: Int?,
    @SerializedName("block")
    var block: Block?,
    @SerializedName("customDate")
    var customDate: String?,
    @SerializedName("stage")
    var stage: Stage?,
    @SerializedName("stock")
    var stock: Stock?,
    var selectedTime: String?
) : Serializable {
    /**
     * Uses title unless it is empty or null, then blockName; for example, title "" with blockName
     * "X" gives "X", and a null block gives null.
     */
    val titleStr: String? get() = block?.title?.ifEmpty { block?.blockName } ?: block?.blockName
    val subTitleStr: String? get() = stage?.stageTitle
    val imgUrl: String? get() = stage?.cover

    /**
     * Unlike the other nested types, most of this one's JSON keys are capitalised.
     */
    data class Block(
        @SerializedName("BlockCode")
        var blockCode: String?,
        @SerializedName("BlockID")
        var blockID: Int?,
        @SerializedName("BlockMarket")
        var blockMarket: Int?,
        @SerializedName("BlockName")
        var blockName: String?,
        @SerializedName("title")
        var title: String?
    ) : Serializable

    data class Stock(
        @SerializedName("code")
        var code: String?,
        @SerializedName("market")
        var market: Int?,
        @SerializedName("name")
        var name: String?
    ) : Serializable

    data class Stage(
        @SerializedName("cover")
        var cover: String?,
        @SerializedName("stageId")
        var stageId: Int?,
        @SerializedName("stageTitle")
        var stageTitle: String?
    ) : Serializable
}
