/*
 * Holds version-check fields; every property is nullable and defaults to empty text or zero.
 */
package com.cyvivio.app.main.user.bean

data class CheckVersionBean(
    var appMarket: String? = "",
    var clientType: String? = "",
    var id: Int? = 0,
    var orgCode: String? = "",
    var remark: String? = "",
    var versionChecking: String? = ""
)
