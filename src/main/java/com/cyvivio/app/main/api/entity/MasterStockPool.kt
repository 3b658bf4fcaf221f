/*
 * Holds one stock pool entry mapped from JSON and keyed by its nested stock's market and code. The
 * status arrives as raw JSON text and is parsed only on request.
 */
package com.cyvivio.app.main.api.entity

import com.cyvivio.app.main.market.quotation.Stocks
import com.google.gson.annotations.SerializedName
import net.valvarex.toolkit.JsonUtil
import net.valvarex.toolkit.listener.KeyMark

data class MasterStockPool(
    var id: Int? = -1,
    var ownStockPool: String? = "",
    var stockStatus: String? = null,
    var published_at: String? = "",
    var type: MasterStockPoolType? = null,
    var stock: String? = "",
    var stockValue: MasterStock? = null,
    var updated_by: String? = "",
    var created_by: String? = "",
    @SerializedName("isBsiness")
    var isBuy: Int? = 0,
) : KeyMark {
    override fun getKey(): String {
        // Without a stockValue, the key is built from market 0 and an empty code.
        return Stocks.getKey(stockValue?.market ?: 0, stockValue?.code.orEmpty())
    }

    /** Parses the JSON held in [stockStatus], or returns null when it is empty. */
    fun getStockStatus_2(): StockStatus? {
        if (stockStatus.isNullOrEmpty()) {
            return null
        }
        return JsonUtil.jsonToBean(stockStatus, StockStatus::class.java)
    }
}
