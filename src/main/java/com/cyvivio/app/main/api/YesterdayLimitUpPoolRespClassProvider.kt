/*
 * Stateless singleton function that gives back the YesterdayLimitUpPoolResp Java class whenever it
 * is invoked.
 */
package com.cyvivio.app.main.api

import com.cyvivio.app.main.api.model.YesterdayLimitUpPoolResp

internal object YesterdayLimitUpPoolRespClassProvider:
    () -> Class<YesterdayLimitUpPoolResp> {

    override fun invoke(): Class<YesterdayLimitUpPoolResp> {
        return YesterdayLimitUpPoolResp::class.java
    }
}
