/*
 * Shows the stocks that make up one block. create packs the market id, code, load-more flag and
 * block id into the arguments. readBundle restores the block id as a string, and request asks the
 * shared view model to rank symbols within that block by the chosen sort field and parameters.
 */
package com.cyvivio.app.main.market.fragment.page

import android.os.Bundle
import com.cyvivio.R
import net.valvarex.quote.sdk.SortParams

/**
 * 行业成分股列表
 **/
class BlockStocksListFragment: DhNewIndexStocksListFragment() {

    var blockId = "0"

    override fun request(sortField: String, sortParams: SortParams) {
        // Returns without requesting only when blockId is empty; the default "0" is still sent as
        // a block id.
        if (blockId.isNullOrEmpty()) return
        stocksViewModel.requestSymbolRankingByBlock(arrayOf(blockId), sortField, sortParams)
    }

    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        bundle?.let {
            blockId = it.getString("arg_four", "0")
        }
    }

    override fun initChildOtherData() {

    }

    override fun getHeadTag(): String {
        return "TAG_CORE_HOTSPOT_COMPONENT_STOCK";
    }

    override fun getTitleStringArrayId(): Int {
        return R.array.block_core_hotspot_stock_titles
    }

    companion object {

        fun create(marketId: Int, code: String, blockId: Int, canLoadMore: Boolean = true): BlockStocksListFragment {
            val blockListFragment = BlockStocksListFragment()
            val argument = Bundle()
            argument.putInt("from", marketId)
            argument.putString("arg_three", code)
            argument.putBoolean("loadMore", canLoadMore)
            // Stored as text under arg_four so readBundle can read it back with getString, e.g.
            // block 12 becomes "12".
            argument.putString("arg_four", blockId.toString())
            if (canLoadMore) {
                argument.putBoolean("arg_three", true)
            }
            blockListFragment.arguments = argument
            return blockListFragment
        }
    }

}
