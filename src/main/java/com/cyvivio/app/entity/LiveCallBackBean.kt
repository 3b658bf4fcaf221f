/*
 * One page of live items, with its page index, page size and totals.
 */
package com.cyvivio.app.entity

data class LiveCallBackBean(
    var list: List<LiveItem>? = null,
    var pageIndex: Int? = 0,
    var pageSize: Int? = 0,
    var total: Int? = 0,
    var totalPage: Int? = 0
)
