/*
 * Record whose fields are all nullable and reassignable; market defaults to -1 and is_delisting to
 * 0.
 */
package com.cyvivio.app.main.api.entity

data class LimitUpSearch(
    var market: Int? = -1,
    var code: String? = "",
    var sc_name: String? = "",
    var shortname: String? = "",
    var tc_name: String? = "",
    var is_delisting: Int? = 0,
)
