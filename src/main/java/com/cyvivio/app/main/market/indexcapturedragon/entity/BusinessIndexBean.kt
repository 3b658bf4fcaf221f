package com.cyvivio.app.main.market.indexcapturedragon.entity

/**
 * Holds one index record. Its nullable fields default to empty strings and its IDs to -1.
 */
data class BusinessIndexBean(
    var createTime: String? = "",
    var id: Int? = -1,
    var indexId: Int? = -1,
    var indexKey: String? = "",
    var indexType: String? = "",
    var indexValue: String? = "",
    var publishDate: String? = "",
    var updateTime: String? = ""
)
