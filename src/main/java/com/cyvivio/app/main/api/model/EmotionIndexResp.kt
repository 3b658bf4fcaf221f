/*
 * Parses emotion index rows from the fields and data arrays into EmotionIndex objects, replacing
 * any earlier list.
 */
package com.cyvivio.app.main.api.model

import com.cyvivio.app.main.api.entity.EmotionIndex
import dz.app.quote.DZUtils
import org.json.JSONObject

class EmotionIndexResp : DhResponse<EmotionIndex>() {
  override fun parseBody(response: JSONObject?) {
    response?:return
    val parseList = DZUtils.parseList<EmotionIndex>(response, "fields","data"){EmotionIndex()}
    dataList.clear()
    dataList.addAll(parseList)
  }
}
