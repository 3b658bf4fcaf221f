/*
 * Parses promotion index rows and replaces any earlier list.
 */
package com.cyvivio.app.main.api.model

import com.cyvivio.app.main.api.entity.PromotionData
import dz.app.quote.DZUtils
import org.json.JSONObject

class ContinuousPromotionIndexResp:DhResponse<PromotionData>() {
  override fun parseBody(response: JSONObject?) {
    response?:return
    val market = response.optInt("market", 0)
    val code = response.optString("code", "")

    val list = DZUtils.parseList<PromotionData>(response, "fields", "data") { PromotionData() }
    // Each row gets the reply's top-level market and code. These default to 0 and to an empty
    // string when absent.
    list.forEach {
      it.market =market
      it.code = code
    }

    dataList.clear()
    dataList.addAll(list)
  }
}
