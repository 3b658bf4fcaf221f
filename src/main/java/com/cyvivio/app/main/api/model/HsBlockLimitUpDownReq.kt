/*
 * Requests block limit-up and limit-down counts, sending only count, which defaults to 7. The
 * class is open so that it can be subclassed.
 */
package com.cyvivio.app.main.api.model

import dz.app.quote.DZJSONParamsWrapper

/**
 * sf 31
 */
open class HsBlockLimitUpDownReq(url: String? = "",reqId: String? ="", private val count:Int = 7) : DhRequest(url,reqId) {

  override fun getBody(): DZJSONParamsWrapper {
    return DZJSONParamsWrapper().apply {
      put("count",count)
    }
  }

  override fun getRespClass(): String = HsBlockLimitUpDownResp::class.java.name

  override fun getSf(): Int = SF_HS_BLOCK_LIMIT_UP_DOWN

}
