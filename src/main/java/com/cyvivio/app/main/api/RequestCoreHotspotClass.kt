/*
 * Returns CoreHotspotResp as the class the core-hotspot response is read into.
 */
package com.cyvivio.app.main.api

import com.cyvivio.app.main.api.model.CoreHotspotResp

internal object RequestCoreHotspotClass : () -> Class<CoreHotspotResp> {
    override fun invoke(): Class<CoreHotspotResp> = CoreHotspotResp::class.java
}
