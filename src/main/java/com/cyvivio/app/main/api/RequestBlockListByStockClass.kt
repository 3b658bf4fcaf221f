/*
 * Returns RelatedBlockResp as the response class for the related-block request.
 */
package com.cyvivio.app.main.api

import com.cyvivio.app.main.api.model.RelatedBlockResp

internal object RequestBlockListByStockClass : () -> Class<RelatedBlockResp> {
    override fun invoke(): Class<RelatedBlockResp> = RelatedBlockResp::class.java
}
