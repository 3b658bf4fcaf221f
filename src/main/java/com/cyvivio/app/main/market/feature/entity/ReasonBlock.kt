package com.cyvivio.app.main.market.feature.entity

/**
 * @desc 涨停原因-标签
 **/
data class ReasonBlock(
    val blockCode: String? = "",
    val blockName: String? = "",
    val createTime: String? = "",
    val lrId: Int? = -1,
    val publishTime: String? = "",
    val stockCount: Int? = 0
)
