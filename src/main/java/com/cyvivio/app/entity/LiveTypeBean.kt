/*
 * Live category record with code, name, cover image, sort order, status and timestamps, each
 * nullable with a default.
 */
package com.cyvivio.app.entity

data class LiveTypeBean(
    var code: String? = "",
    var coverImg: String? = "",
    var createTime: String? = "",
    var id: Int? = 0,
    var name: String? = "",
    var remark: String? = "",
    var sort: Int? = 0,
    var status: Int? = 0,
    var updateTime: String? = ""
)
