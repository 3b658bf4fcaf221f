package com.cyvivio.app.main.api.model

import dz.app.quote.DZTResponse
import dz.app.quote.DZUtils
import org.json.JSONObject

abstract class AbstractFactorResponse<T> : DZTResponse<T>() {

  override fun parseBody(jsonObject: JSONObject?) {
    if (jsonObject == null) {
      return
    }
    // A missing "symbols" array leaves title and rows null, and the existing list is still
    // cleared and refilled from whatever readContents returns.
    val rows = jsonObject.optJSONArray("symbols")
    // the first row holds the column titles, the rest are the data rows
    val title = rows?.optJSONArray(0)
    // The title row is removed before reading so it is never turned into a bean.
    rows?.remove(0)
    val resultList = DZUtils.readContents(title, rows)
    val beans = onCreateBeanList(resultList)
    dataList.clear()
    dataList.addAll(beans)
  }

  /**
   * Each map in resultList holds one data row, keyed by the column titles.
   */
  abstract fun onCreateBeanList(resultList: List<Map<String, Any>>): List<T>
}
