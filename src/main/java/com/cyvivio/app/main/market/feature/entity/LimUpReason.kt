/*
 * Holds one stock's reason text, times, identifiers and ReasonBlock list; every field is nullable
 * and has a default.
 */
package com.cyvivio.app.main.market.feature.entity

data class LimUpReason(
  val block: List<ReasonBlock>? = null,
  val createTime: String? = "",
  val id: Int? = -1,
  val limitReason: String? = "",
  val publishTime: String? = "",
  val stockCode: String? = "",
  val stockName: String? = "",
  val uniqueCode: String? = ""
)
