/*
 * Extends the quote library's Quotation with extra fields that only DhQuoteSnapshots carries.
 */
package com.cyvivio.app.main.api.entity

import net.valvarex.quote.sdk.entity.Quotation

/**
 * 对行情库中Quotation 的补充，带上快照中的额外字段
 */
class DhQuotation : Quotation {

    // 是否双子星
    var shuang_zi: Int? = null

    constructor()

    /**
     * The super constructor fills the shared quote fields first. Only shuang_zi is declared in
     * this class; the other properties assigned here are inherited from Quotation.
     */
    constructor(quoteSnapshots: DhQuoteSnapshots) : super(quoteSnapshots) {
        shuang_zi = quoteSnapshots.shuang_zi
        limitUpCause = quoteSnapshots.lim_up_cause
        limitUpShape = quoteSnapshots.lim_up_shape
        mainBuyAmount = quoteSnapshots.main_buy_amount
        mainSellAmount = quoteSnapshots.main_sell_amount
        mainNetAmount = quoteSnapshots.main_net_amount
        limitUpObAmount = quoteSnapshots.lim_up_ob_amount
        blockNames = quoteSnapshots.block_names
        blockRank = quoteSnapshots.block_rank
        limitUpStateShow = quoteSnapshots.lim_up_state_show
        cmTag = quoteSnapshots.cm_tag
    }
}
