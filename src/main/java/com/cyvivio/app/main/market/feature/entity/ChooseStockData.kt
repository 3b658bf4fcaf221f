package com.cyvivio.app.main.market.feature.entity

import com.google.gson.annotations.SerializedName

/**
 * 选股数据
 */

data class ChooseStockData(
  @SerializedName("Type")
  var type: Long? = -1,
  @SerializedName("Time")
  var time: Long? = -1,
  @SerializedName("Count")
  var count: Int? = -1,
  @SerializedName("TotalCount")
  var totalCount: Int? = -1,
  @SerializedName("Body")
  var body: MutableList<ChooseStockItemData>?
)
