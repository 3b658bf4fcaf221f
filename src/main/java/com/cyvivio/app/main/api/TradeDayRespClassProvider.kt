/*
 * Singleton function that returns the TradeDayResp Java class each time it is invoked.
 */
package com.cyvivio.app.main.api

import com.cyvivio.app.main.api.model.TradeDayResp

internal object TradeDayRespClassProvider: () -> Class<TradeDayResp> {

    override fun invoke(): Class<TradeDayResp> {
        return TradeDayResp::class.java
    }
}
