/*
 * Builds the request for the child stocks of one block on a trade day, with paging and sort
 * settings taken from SortParams.
 */
package com.cyvivio.app.main.api.model

import dz.app.quote.DZJSONParamsWrapper

/**
 * 题材列表获取子成份股
 *
 */
class BlockLimitUpChildStockReq(url: String?, reqId: String? = "", private val tradeDay:String,private val sortParams: SortParams,private val blockId:Int) : DhRequest(url, reqId) {


  override fun getBody(): DZJSONParamsWrapper {

    DZJSONParamsWrapper().run {
      put("trade_day", tradeDay)
      // A null sort field is sent as an empty string rather than as null.
      put("sort_field", sortParams.sort_field ?: "")
      put("begin",  sortParams.begin)
      put("count", sortParams.count)
      put("desc", sortParams.desc)
      put("block_id", blockId)
      return this
    }
  }

  override fun getRespClass(): String = BlockLimitUpChildStockResp::class.java.name

  override fun getSf(): Int = SF_BLOCK_LIMIT_UP_CHILD_STOCKS
}
