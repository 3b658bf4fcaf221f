/*
 * Parses the fields and data arrays into LimitUpQuantityStockBean rows and replaces any earlier
 * list. A null body leaves the list unchanged.
 */
package com.cyvivio.app.main.api.model

import com.cyvivio.app.main.market.corehotspot.entity.LimitUpQuantityStockBean
import dz.app.quote.DZUtils
import org.json.JSONObject

class BlockLimitUpChildStockResp : DhResponse<LimitUpQuantityStockBean>() {
  override fun parseBody(response: JSONObject?) {
    response ?: return
    val list = DZUtils.parseList(response, "fields", "data") { LimitUpQuantityStockBean() }
    dataList.clear()
    dataList.addAll(list)
  }
}
