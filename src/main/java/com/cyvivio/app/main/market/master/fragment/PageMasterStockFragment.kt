/*
 * Hosts a trade-date header and a master stock pool list as child fragments, both fed by the
 * JumpMasterStockPageData read from the "object" argument. Without that data the page shows only
 * the no-data text. Visibility changes from the host are forwarded to both children. Forwarding a
 * show waits until both child references exist.
 */
package com.cyvivio.app.main.market.master.fragment

import android.os.Bundle
import android.view.View
import com.cyvivio.R
import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.base.EmptyFragment
import com.cyvivio.app.main.market.bigmarketlive.fragment.BeforeAfterTradeDateFragment
import com.cyvivio.app.main.market.bigmarketlive.fragment.DhBigMarketLiveFragment
import com.cyvivio.app.main.market.master.entity.JumpMasterStockPageData
import com.cyvivio.databinding.FragmentMasterStockPageBinding

class PageMasterStockFragment: BaseFragment() {
    private var binding: FragmentMasterStockPageBinding? = null
    private var data: JumpMasterStockPageData? = null
    private var fragment: MasterStockPoolListFragment? = null
    private var dateFragment: DhBigMarketLiveFragment? = null

    override fun readBundle(arguments: Bundle?) {
        arguments?.let {
            data = it.getSerializable("object") as? JumpMasterStockPageData
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_master_stock_page
    }

    override fun initLayout(fragmentView: View?) {
        val v = fragmentView ?: requireView()
        val binding = FragmentMasterStockPageBinding.bind(v).also{ this.binding = it }
        binding.also {
            // A null data hides both child containers and shows the no-data label; the children
            // are still added below.
            it.tvNoData.visibility = if (data == null) View.VISIBLE else View.GONE
            it.frameMasterStockList.visibility = if (data == null) View.GONE else View.VISIBLE
            it.frameBigMarketLive.visibility = if (data == null) View.GONE else View.VISIBLE
        }

        val existingDate = childFragmentManager.findFragmentById(R.id.frame_big_market_live) as? DhBigMarketLiveFragment
        val existingList = childFragmentManager.findFragmentById(R.id.frame_master_stock_list) as? MasterStockPoolListFragment
        // When both children are already in their containers, as after the fragment manager
        // restores state, they are reused so that a second copy is not added on top.
        if (existingDate != null && existingList != null) {
            dateFragment = existingDate
            fragment = existingList
            return
        }

        // Creates the page-specific subclasses and passes them the custom date and the whole jump
        // data.
        dateFragment = BeforeAfterTradeDateFragment.newInstance(data?.customDate ?: "")
        fragment = PageMasterStockPoolFragment.newInstance(data)
        // commitAllowingStateLoss lets the add go through even after state has been saved, at the
        // cost that it may not survive a restore.
        childFragmentManager.beginTransaction()
            .add(R.id.frame_big_market_live, dateFragment ?: EmptyFragment())
            .add(R.id.frame_master_stock_list, fragment ?: EmptyFragment())
            .commitAllowingStateLoss()
    }

    override fun initData() {
    }

    override fun onFragmentShown(dataInited: Boolean) {
        if (null != dateFragment && fragment != null) {
            onContentFragmentShown()
        } else {
            // If either child reference is still missing, this tries once more after a 500 delay;
            // the null-checked calls then skip any child that is still missing.
            postDelayed({onContentFragmentShown()}, 500L)
        }
    }

    override fun onFragmentHidden(dataInited: Boolean) {
        dateFragment?.onFragmentHidden()
        fragment?.onFragmentHidden()
    }

    private fun onContentFragmentShown() {
        dateFragment?.onFragmentShown()
        fragment?.onFragmentShown()
    }

    override fun getPageTitle(): String {
        return getString(R.string.dh_home_menu_dsxg)
    }

}
