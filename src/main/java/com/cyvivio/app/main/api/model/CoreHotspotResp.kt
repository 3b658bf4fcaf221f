/*
 * Pairs the column names in fields with each row in data to get keyed maps, then maps those onto
 * CoreHotspot beans. The result replaces any earlier list, and a null body changes nothing.
 */
package com.cyvivio.app.main.api.model

import com.cyvivio.app.main.api.entity.CoreHotspot
import dz.app.quote.DZUtils
import net.valvarex.toolkit.JsonUtil
import org.json.JSONArray
import org.json.JSONObject

class CoreHotspotResp : DhResponse<CoreHotspot>() {
  override fun parseBody(response: JSONObject?) {
    response?: return
    val fieldsArray = response.optJSONArray("fields")
    val dataArray = response.optJSONArray("data")
    val resultList = DZUtils.readContents(DZUtils.readFields(fieldsArray), dataArray)
    //为了jsonToBeanList 能够解析；
    val jsonArray = JSONArray(resultList)
    val coreHotspots = JsonUtil.jsonToBeanList(jsonArray, CoreHotspot::class.java)
    dataList.clear()
    dataList.addAll(coreHotspots)

  }
}
