/*
 * Singleton no-argument function that returns the Java class for
 * YesterdayContinuousPromotionPoolResp on every invocation and holds no state.
 */
package com.cyvivio.app.main.api

import com.cyvivio.app.main.api.model.YesterdayContinuousPromotionPoolResp

internal object YesterdayContinuousPromotionPoolRespClassProvider:
    () -> Class<YesterdayContinuousPromotionPoolResp> {

    override fun invoke(): Class<YesterdayContinuousPromotionPoolResp> {
        return YesterdayContinuousPromotionPoolResp::class.java
    }
}
