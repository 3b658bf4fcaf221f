/*
 * One stock in a group, without quote details; equality, hash and key depend only on market and
 * stock code, so id, order, group and status are ignored.
 */
package com.cyvivio.app.main.optional.entity

import com.cyvivio.app.main.market.quotation.Stocks
import net.valvarex.toolkit.NumberUtils
import net.valvarex.toolkit.listener.KeyMark

/**
 * description:新版接口（不带详情）自选股
 */
data class NewOptionalBean(var id: Int = 0,
                           var marketCode: String? = "",
                           var stockCode: String? = "",
                           var orderNo: Int = 0,
                           var groupId: Int = 0,
                           var status: Int = 0) : KeyMark {
    override fun equals(other: Any?): Boolean {
        return if (other is NewOptionalBean) {
            // Beans with the same codes but a different groupId or orderNo count as equal.
            marketCode == other.marketCode && stockCode == other.stockCode
        } else {
            super.equals(other)
        }
    }

    override fun hashCode(): Int {
        // A null code adds 0, so it stays consistent with equals, where two nulls compare equal.
        return 31 * (marketCode?.hashCode() ?: 0) + (stockCode?.hashCode() ?: 0)
    }

    override fun getKey(): String {
        return Stocks.getKey(NumberUtils.toInt(marketCode), stockCode)
    }
}
