/*
 * Binds the sort service reply to IndexStockSortEntity by returning a new, empty entity from
 * createBean.
 */
package com.cyvivio.app.main.api.model

import com.cyvivio.common.database.entity.IndexStockSortEntity
import net.valvarex.quote.sdk.extra.DZSortServiceExResp

class IndexSortResp : DZSortServiceExResp<IndexStockSortEntity>() {
    override fun createBean(): IndexStockSortEntity {
        return IndexStockSortEntity()
    }

}
