/*
 * Supplies HsLimitDownResp as the response class of the ten-day limit-down request.
 */
package com.cyvivio.app.main.api

import com.cyvivio.app.main.api.model.HsLimitDownResp

internal object RequestHsLimitDown10DaysClass : () -> Class<HsLimitDownResp> {

    override fun invoke(): Class<HsLimitDownResp> = HsLimitDownResp::class.java
}
