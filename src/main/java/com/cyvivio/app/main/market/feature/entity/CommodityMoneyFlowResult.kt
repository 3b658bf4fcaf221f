/*
 * Bundles CommodityMoneyFlow items, code and message; isRefresh must always be supplied.
 */
package com.cyvivio.app.main.market.feature.entity

class CommodityMoneyFlowResult(
  val dataList: List<CommodityMoneyFlow> = emptyList(),
  val code: Int = 0,
  val message: String? = "",
  val isRefresh: Boolean
)
