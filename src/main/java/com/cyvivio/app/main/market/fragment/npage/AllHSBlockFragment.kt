/*
 * Shows a sorted stock list for one block type, chosen by three tabs whose positions map to block
 * ids: 0 to 54000, 1 to 53000 and 2 to 52000. Picking a tab calls switchBlock on the nested
 * HSBlockStockQuoteFragment. That nested fragment requests sorted pages through
 * HSBlockListViewModel. A fresh request fills the list from hotStocks, while the Runnable from
 * getRunnable re-requests the loaded rows and updates them in place through updateHotStocks. One
 * SortParams object is shared and changed by request, switchBlock, onSort, onLoadMore and
 * releaseAll.
 */
package com.cyvivio.app.main.market.fragment.npage

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.cyvivio.R
import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.main.market.fragment.DhMoreHotStockQuoteFragment
import com.cyvivio.app.main.market.viewmodel.HSBlockListViewModel
import com.cyvivio.app.main.search.activity.SearchActivity
import com.cyvivio.app.widget.NoLongClickTabLayout
import com.cyvivio.common.setCommonChangeHeaderTitleListener
import com.cyvivio.util.setCustomTab
import com.google.android.material.tabs.TabLayout

import net.valvarex.quote.list.QuoteTitleCell
import net.valvarex.quote.sdk.SortParams
import net.valvarex.toolkit.UIUtils

class AllHSBlockFragment : BaseFragment() {
    // 板块id
    private var mBlockId = 0

    override fun readBundle(bundle: Bundle?) {
        // A missing "type" key reads as 0.
        bundle?.let { mBlockId = it.getInt("type") }
    }

    private var blockListFragment: Fragment? = null
    override fun initLayout(view: View?) {
        mActivity.apply {
            setCenterTitle("\u5168\u90e8\u677f\u5757")
            setBtnRightImg(R.attr.search_icon) {
                SearchActivity.start(this@AllHSBlockFragment.context)
            }
        }
        mBlockId = 54000
        blockListFragment = HSBlockStockQuoteFragment()
        val bundle = Bundle()
        // The nested fragment reads the block id back from this "type" key in its own readBundle.
        bundle.putInt("type", mBlockId)
        (blockListFragment as? HSBlockStockQuoteFragment)?.let { quote ->
            val floatTitle =
                view?.findViewById<LinearLayout>(R.id.float_title_layout_id)
            quote.setCommonChangeHeaderTitleListener(floatTitle, mBlockId, floatTitle?.top ?: 0) { _, _ ->

            }
        }
        blockListFragment?.arguments = bundle
        // The non-null assertion holds because blockListFragment was assigned just above.
        childFragmentManager.beginTransaction()
            .add(R.id.fragment_all_block, blockListFragment!!)
            .commit()
        // The tabs are added in this order, and their positions 0 to 2 are what the block id
        // mapping below relies on.
        listOf(
            getString(R.string.hot_industry),
            getString(R.string.hot_hs_concept),
            getString(R.string.hot_hs_area)
        ).forEach {
            requireView().findViewById<NoLongClickTabLayout>(R.id.tab_all_hs_block)
                .addTab(
                    requireView().findViewById<NoLongClickTabLayout>(R.id.tab_all_hs_block)
                        .newTab().setText(it)
                )
        }

        // pos records which tab starts selected, so that the same tab can be styled at the end of
        // initLayout.
        var pos = 0
        when (mBlockId) {
            52000 -> {
                requireView().findViewById<NoLongClickTabLayout>(R.id.tab_all_hs_block)
                    .getTabAt(2)?.select()
                pos = 2
            }
            53000 -> {
                requireView().findViewById<NoLongClickTabLayout>(R.id.tab_all_hs_block)
                    .getTabAt(1)?.select()
                pos = 1
            }
        }
        requireView().findViewById<NoLongClickTabLayout>(R.id.tab_all_hs_block)
            .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab?) {

                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    // Clearing the custom view leaves the styled custom view from setCustomTab on
                    // the selected tab only.
                    tab?.customView = null
                }

                override fun onTabSelected(tab: TabLayout.Tab?) {
                    val pos = tab?.position
                    // Uses the same position-to-id mapping as the initial selection above; a null
                    // or 0 position gives 54000.
                    mBlockId = when (pos) {
                        1 -> 53000
                        2 -> 52000
                        else -> 54000

                    }
                    if (blockListFragment is HSBlockStockQuoteFragment){
                        (blockListFragment as HSBlockStockQuoteFragment).switchBlock(mBlockId)
                    }
                    requireContext().setCustomTab(
                        tab,
                        textColor = UIUtils.getColorByAttr(context, R.attr.hy_tab_selected_text)
                    )
                }

            })
        // The first tab was selected automatically by addTab before this listener existed, so
        // onTabSelected never styled it, and it is styled here by hand.
        requireContext().setCustomTab(
            requireView().findViewById<NoLongClickTabLayout>(R.id.tab_all_hs_block).getTabAt(pos),
            textColor = UIUtils.getColorByAttr(context, R.attr.hy_tab_selected_text)
        )
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_all_hs_block
    }

    override fun initData() {

    }
    /**
     * 按板块排序的股票列表
     */
    class HSBlockStockQuoteFragment : DhMoreHotStockQuoteFragment() {
        /**
         * Scoped to this fragment and created lazily, on first use in initChildData.
         */
        private val blockViewModel by lazy {
            ViewModelProvider(this).get(HSBlockListViewModel::class.java)
        }
        // 板块ID
        private var blockId:Int = 54000
        /**
         * Sort column id sent with each request; onSort replaces it.
         */
        var sortType: Int = 219
        /**
         * Lets the hotStocks observer replace the list only once per request: request and
         * setSuccessState set it to true, and the first non-empty emission sets it back to false.
         */
        var reset: Boolean = true
        /**
         * Rebuilt in initChildData, so this first value is only used if a request runs before
         * then.
         */
        var params = SortParams(desc = true, begin = 0, count = requestCount)

        override fun setSuccessState() {
            super.setSuccessState()
            reset = true
        }

        override fun getIsStartFun(): Boolean {
            return true
        }

        /**
         * Page size; it also seeds params.count.
         */
        override val requestCount: Int get() {
            return 20
        }

        override fun readBundle(bundle: Bundle?) {
            super.readBundle(bundle)
            bundle?.let { blockId = it.getInt("type") }
        }

        override fun initChildData() {
            super.initChildData()
            params = SortParams(desc = true, begin = 0, count = requestCount)
            blockViewModel.hotStocks.observe(this) {
                // An empty or null result shows the empty state whatever the value of reset.
                if (it.isNullOrEmpty()) {
                    onUpdateEmptyList("")
                } else {
                    if (reset) {
                        onUpdateDataList(it, 0, "")
                        reset = false
                    }
                }
            }
            blockViewModel.updateHotStocks.observe(this) {
                // The refresh path replaces the rows in the adapter and redraws them all, without
                // touching reset.
                if (it.isNullOrEmpty()) {
                    onUpdateEmptyList("")
                } else {
                    mAdapter.updateList(it, false)
                    mAdapter.notifyDataSetChanged()
                }
            }
            request(0)
            // Marks the default sort column in the title row, matching the initial sortType.
            setTitleCellBySortType(219, 1)
        }

        /**
         * Restarts paging from the first row for the new block.
         */
        fun switchBlock(blockID: Int) {
            blockId = blockID
            request(0)
            params.begin = 0
            params.count = requestCount
        }

        override fun request(begin: Int, count: Int) {
            // Writes into the shared params, so later releaseAll and onLoadMore calls build on
            // these values.
            params.begin = begin
            params.count = count
            reset = true
            blockViewModel.requestBlockSortList(blockId, sortType, params)
        }

        fun releaseAll() {
            // Re-requests every loaded row from row 0, with count set to lineCount, so the loaded
            // rows are refreshed rather than a new page being appended.
            params.begin = 0
            params.count = lineCount
            blockViewModel.requestUpdateBlockSortList(blockId, sortType, params)

        }

        override fun getRunnable(): Runnable {
            // The base class gets this Runnable, and running it refreshes the loaded rows.
            return Runnable {
                releaseAll()
            }
        }

        override fun onSort(titleCell: QuoteTitleCell, sortValue: String, sortType: Int) {
            super.onSort(titleCell, sortValue, sortType)
            // A sort type of 0 falls back to 216. The order is descending only when sortValue is
            // exactly "D", and the list restarts from row 0.
            this.sortType = if (sortType == 0) 216 else sortType
            params.begin = 0
            params.desc = "D" == sortValue
            request(0)
        }

        override fun onLoadMore() {
            // The next page starts after the loaded rows; for example, with lineCount 20, begin
            // becomes 20.
            params.begin = lineCount
            super.onLoadMore()
        }
    }


}
