/*
 * Returns ContinuousPromotionResp as the class that the continuous-promotion response is read
 * into.
 */
package com.cyvivio.app.main.api

import com.cyvivio.app.main.api.model.ContinuousPromotionResp

internal object RequestContinuousPromotionClass : () -> Class<ContinuousPromotionResp> {

    override fun invoke(): Class<ContinuousPromotionResp> = ContinuousPromotionResp::class.java
}
