/*
 * One page of LiveBean items plus paging counts; all fields nullable.
 */
package com.cyvivio.app.entity

data class RecordCallBackBean(
    var list: List<LiveBean>? = null,
    var pageIndex: Int? = 0,
    var pageSize: Int? = 0,
    var total: Int? = 0,
    var totalPage: Int? = 0
)
