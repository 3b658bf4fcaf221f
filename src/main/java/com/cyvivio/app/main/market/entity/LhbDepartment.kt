package com.cyvivio.app.main.market.entity

import com.google.gson.annotations.SerializedName

/**
 * 描述: 龙虎榜营业部上榜数据
 */
data class LhbDepartment(

        // 排名类型
        @SerializedName("RankType")
        val rankType: Int = 0,

        // rank
        @SerializedName("Rank")
        val rank: Int = 0,

        // 营业部代码
        @SerializedName("BranchNo")
        val branchNo: String = "",

        // 营业部名称
        @SerializedName("BranchName")
        val branchName: String = "",

        // 营业部繁体名称
        @SerializedName("BranchName_T")
        val branchNameT: String = "",

        // 买
        @SerializedName("Buy")
        val buy: Double = 0.0,

        // 卖
        @SerializedName("Sell")
        val sell: Double = 0.0,

        // 所属游资ID
        @SerializedName("HotMoneyID")
        val hotMoneyID: String = "",

        // 净买入
        var net: Double = 0.0
)
