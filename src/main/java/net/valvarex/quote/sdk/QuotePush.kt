package net.valvarex.quote.sdk

import net.valvarex.quote.sdk.entity.Quotation

/**
 * Description :行情推送接口
 */
interface QuotePush: Push {

    /**
     * 更新最新报价
     * @see Quotation
     */
    fun onQuoteListPush(data:List<Quotation>?)
}
