package com.cyvivio.app.main.market.feature.entity

import com.google.gson.annotations.SerializedName

/**
 * 选股item
 */

data class ChooseStockItemData(
  @SerializedName("Code")
  var code: String? = null,
  @SerializedName("Market")
  var market: Int? = -1,
  @SerializedName("HitTime")
  var hitTime: String? = null,
  @SerializedName("HitPrice")
  var hitPrice: Double? = Double.NaN,
  var chooseMaxPrice: Double? = Double.NaN,
  var chooseMaxRate: Double? = Double.NaN,
  var chooseMaxTime: String? = null,
  var hold: Double? = Double.NaN,
  var rate: Double? = Double.NaN
)
