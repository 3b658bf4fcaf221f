/*
 * Reuses the AI stock-selection list unchanged except for its own column titles and head tag.
 */
package com.cyvivio.app.main.market.corehotspot.fragment

import com.cyvivio.R

/**
 * AI 选股 (ZTJJ)
 */
class AiStockSelectionZTJJQuoteListFragment : AiStockSelectionQuoteListFragment() {

    override fun getTitleStringArrayId(): Int = R.array.ai_stock_selection_ztjjc_titles

    override fun getHeadTag(): String = "TAG_AI_STOCK_SELECTION_ZTJJ"

}
