/*
 * Wraps a promotion ladder reply into one ContinuousPromotion, made from the trade day (default 0)
 * and the stock list from the data array. After each non-null reply, dataList therefore holds
 * exactly one element.
 */
package com.cyvivio.app.main.api.model

import com.cyvivio.app.main.api.entity.ContinuousPromotion
import com.cyvivio.app.main.api.entity.PromotionStock
import net.valvarex.toolkit.JsonUtil
import org.json.JSONObject

class ContinuousPromotionResp: DhResponse<ContinuousPromotion>() {

  override fun parseBody(response: JSONObject?) {
    response?:return
    val tradeDay = response.optLong("trade_day",0)
    val promotionStocks = JsonUtil.jsonToBeanList(response.optJSONArray("data"), PromotionStock::class.java)
    val continuousPromotion = ContinuousPromotion(tradeDay, promotionStocks)
    dataList.clear()
    dataList.add(continuousPromotion)
  }
}
