package com.cyvivio.app.main.market.entity

import com.google.gson.annotations.SerializedName

/**
 * 描述: 交易板块
 */
data class DragonTigerBlock(

        // 板块代码
        @SerializedName("BlockCode")
        var blockCode: String? = null,

        // 板块ID
        @SerializedName("BlockID")
        var blockID: Int? = null,

        // 板块市场
        @SerializedName("BlockMarket")
        var blockMarket: Int? = null,

        // 板块名称
        @SerializedName("BlockName")
        var blockName: String? = null,

        // 板块繁体名称
        @SerializedName("BlockName_T")
        var blockNameT: String? = null,

        // 数量
        @SerializedName("Count")
        var count: Int? = null,

        // rank
        @SerializedName("Rank")
        var rank: Int? = null,

        // 代码列表
        @SerializedName("Sym")
        var sym: List<String>? = null,

        // 类型
        @SerializedName("Type")
        var type: Int? = null


)
