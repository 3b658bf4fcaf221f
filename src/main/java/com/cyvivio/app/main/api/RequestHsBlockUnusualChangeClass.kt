/*
 * Returns HsBlockUnusualChangeResp as the class that the block unusual-change response is read
 * into.
 */
package com.cyvivio.app.main.api

import com.cyvivio.app.main.api.model.HsBlockUnusualChangeResp

internal object RequestHsBlockUnusualChangeClass : () -> Class<HsBlockUnusualChangeResp> {

    override fun invoke(): Class<HsBlockUnusualChangeResp> = HsBlockUnusualChangeResp::class.java
}
