/*
 * Holds a token key and value with two user ids; expires defaults to -1.
 */
package com.cyvivio.common.remote.entity

data class XiaoETokenBean constructor(
    var tokenKey: String? = "",
    var tokenValue: String? = "",
    var userId: String? = "",
    var sdkUserId: String? = "",
    var expires: Int? = -1
)
