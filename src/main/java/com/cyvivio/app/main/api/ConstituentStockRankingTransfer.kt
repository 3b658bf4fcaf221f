/*
 * Converts a DhQuoteSnapshots model into a DhQuotation through the DhQuotation constructor,
 * serving as an SDK ModelTransfer.
 */
package com.cyvivio.app.main.api

import com.cyvivio.app.main.api.entity.DhQuotation
import com.cyvivio.app.main.api.entity.DhQuoteSnapshots

import net.valvarex.quote.sdk.ModelTransfer

internal class ConstituentStockRankingTransfer : ModelTransfer<DhQuoteSnapshots, DhQuotation> {

    override fun transfer(oldDataModel: DhQuoteSnapshots): DhQuotation = DhQuotation(oldDataModel)
}
