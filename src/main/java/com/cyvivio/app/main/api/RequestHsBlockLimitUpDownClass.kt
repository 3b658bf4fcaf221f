/*
 * Supplies HsBlockLimitUpDownResp as the response class for the block limit-up/limit-down request.
 */
package com.cyvivio.app.main.api

import com.cyvivio.app.main.api.model.HsBlockLimitUpDownResp

internal object RequestHsBlockLimitUpDownClass : () -> Class<HsBlockLimitUpDownResp> {

    override fun invoke(): Class<HsBlockLimitUpDownResp> = HsBlockLimitUpDownResp::class.java
}
