/*
 * One page of LimUpReason entries plus total, size, index and page counters.
 */
package com.cyvivio.app.main.market.feature.entity

data class LimUpReasonData(
  val total: Int? = 0,
  val pageSize: Int? = 0,
  val pageIndex: Int? = 0,
  val totalPage: Int? = 0,
  val list: MutableList<LimUpReason>? = null
)
