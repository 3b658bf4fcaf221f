/*
 * Mutable customer record: id, nullable nickname and picture, and user id.
 */
package com.cyvivio.app.entity

data class NoticeCusInfo(
    var cusId: Int = 0,
    var nickName: String? = "",
    var pic: String? = "",
    var ucUserId: Int = 0
)
