/*
 * Holds one page of hotspot block records, along with the page index and page size.
 */
package com.cyvivio.app.main.market.hotspot.entity

data class HotspotHistoricalResultBean(
    var pageIndex: Int? = -1,
    var pageSize: Int? = 10,
    var list: MutableList<HotspotHistoricalBean>? = null
)
