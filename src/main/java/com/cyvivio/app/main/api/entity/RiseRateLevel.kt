/*
 * Plain value holder whose two nullable fields default to empty and zero.
 */
package com.cyvivio.app.main.api.entity

data class RiseRateLevel(
    val note: String? = "",
    val c: Int? = 0
)
