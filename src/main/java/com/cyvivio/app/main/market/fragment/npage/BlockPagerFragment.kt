/*
 * Fills the SpecialPagerFragment slots with a HotHandicapFragment and a DhIndexStocksFragment.
 * Preloading is also forwarded to the info fragment.
 */
package com.cyvivio.app.main.market.fragment.npage

import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.entity.BaseStock
import com.cyvivio.app.main.market.fragment.page.AbsHandicapFragment
import com.cyvivio.app.main.market.fragment.page.DhIndexStocksFragment
import com.cyvivio.app.main.market.fragment.page.HotHandicapFragment

/**
 * @describe 板块分页展示内容页面
 */
class BlockPagerFragment : SpecialPagerFragment() {

    override fun createTaxisFragment(stock: BaseStock, stockType: Int): AbsHandicapFragment {
        return HotHandicapFragment()
    }

    override fun createInfoFragment(stock: BaseStock, stockType: Int): BaseFragment {
        return DhIndexStocksFragment()
    }

    override fun preLoad() {
        // The info fragment is looked up by its tag, and the safe cast skips it unless it is a
        // DhIndexStocksFragment.
        super.preLoad()
        (getFragmentByInfoTag() as? DhIndexStocksFragment)?.preLoad()
    }

}
