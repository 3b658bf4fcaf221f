/*
 * Parameters for adding a stock to a group; its key comes from market and stock code only.
 */
package com.cyvivio.app.main.optional.entity

import com.cyvivio.app.main.market.quotation.Stocks
import net.valvarex.toolkit.NumberUtils
import net.valvarex.toolkit.listener.KeyMark

/**
 * description:添加到自选组 接口参数
 */
data class AddOptionalParam(var groupId: Int = 0, var marketCode: String = "", var stockCode: String = "") : KeyMark {
    override fun getKey(): String {
        // marketCode is passed through NumberUtils.toInt before building the key.
        return Stocks.getKey(NumberUtils.toInt(marketCode), stockCode)
    }
}
