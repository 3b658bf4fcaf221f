/*
 * Supplies ContinuousPromotionIndexResp as the response class, in the no-argument function form
 * that RequestImplResponse expects.
 */
package com.cyvivio.app.main.api

import com.cyvivio.app.main.api.model.ContinuousPromotionIndexResp

internal object RequestContinuousPromotionIndexClass : () -> Class<ContinuousPromotionIndexResp> {

    override fun invoke(): Class<ContinuousPromotionIndexResp> = ContinuousPromotionIndexResp::class.java
}
