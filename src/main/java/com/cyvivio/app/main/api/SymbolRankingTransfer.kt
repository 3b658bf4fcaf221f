/*
 * ModelTransfer implementation that builds a new DhQuotation from the given DhQuoteSnapshots on
 * each transfer call.
 */
package com.cyvivio.app.main.api

import com.cyvivio.app.main.api.entity.DhQuotation
import com.cyvivio.app.main.api.entity.DhQuoteSnapshots
import net.valvarex.quote.sdk.ModelTransfer

internal class SymbolRankingTransfer: ModelTransfer<DhQuoteSnapshots, DhQuotation> {

    override fun transfer(oldDataModel: DhQuoteSnapshots): DhQuotation {
        return DhQuotation(oldDataModel)
    }
}
