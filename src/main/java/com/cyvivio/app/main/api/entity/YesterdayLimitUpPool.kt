package com.cyvivio.app.main.api.entity

/**
 * 昨日涨停池表
 */

class YesterdayLimitUpPool(
  val trade_day:Long? = 0,//交易日
  val dataList:List<LimitUpPool>? = null
)
