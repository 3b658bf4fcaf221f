/*
 * Stateless singleton function that supplies the TodayHotspotResp Java class whenever it is
 * invoked.
 */
package com.cyvivio.app.main.api

import com.cyvivio.app.main.api.model.TodayHotspotResp

internal object TodayHotspotRespClassProvider: () -> Class<TodayHotspotResp> {

    override fun invoke(): Class<TodayHotspotResp> {
        return TodayHotspotResp::class.java
    }
}
