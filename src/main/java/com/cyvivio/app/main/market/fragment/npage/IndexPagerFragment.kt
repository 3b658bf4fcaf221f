/*
 * Supplies the fragments for an index's pages, always an IndexHandicapFragment for the handicap
 * page and a DhIndexStocksFragment for the info page, whatever the stock or type. preLoad also
 * forwards to the info fragment once it exists.
 */
package com.cyvivio.app.main.market.fragment.npage

import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.entity.BaseStock
import com.cyvivio.app.main.market.fragment.page.AbsHandicapFragment
import com.cyvivio.app.main.market.fragment.page.DhIndexStocksFragment
import com.cyvivio.app.main.market.fragment.page.IndexHandicapFragment

class IndexPagerFragment : SpecialPagerFragment() {

    override fun createTaxisFragment(stock: BaseStock, stockType: Int): AbsHandicapFragment? {
        return IndexHandicapFragment()
    }

    override fun createInfoFragment(stock: BaseStock, stockType: Int): BaseFragment? {
        return DhIndexStocksFragment()
    }

    override fun preLoad() {
        super.preLoad()
        // The safe cast gives null when the info fragment is missing or of another type, and then
        // its preLoad is skipped.
        val fragmentByInfoTag = getFragmentByInfoTag() as? DhIndexStocksFragment
        fragmentByInfoTag?.preLoad()
    }
}
