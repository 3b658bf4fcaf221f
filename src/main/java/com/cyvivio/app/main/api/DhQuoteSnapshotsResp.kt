/*
 * Binds the SDK sort-service response base to DhQuoteSnapshots by returning a new, empty instance
 * from createBean each time it is called.
 */
package com.cyvivio.app.main.api

import com.cyvivio.app.main.api.entity.DhQuoteSnapshots
import net.valvarex.quote.sdk.extra.DZSortServiceExResp

class DhQuoteSnapshotsResp(): DZSortServiceExResp<DhQuoteSnapshots>() {

	override fun createBean(): DhQuoteSnapshots {
		return DhQuoteSnapshots()
	}
}
