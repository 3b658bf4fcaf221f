/*
 * Fills the SpecialPagerFragment slots with AStockHandicapFragment and AStockWebInfoFragment, and
 * adds a DhBlockLeadingRiseFragment below them that is wired to the chart in both directions.
 * Hotspot data from the block fragment goes into the chart's updateCoreHotspot. Cross-line moves
 * on the chart go back to the block fragment as the selected candle set. A
 * ShadowHeaderLayoutHandler on the pager shadow layout turns nested scrolling of the web info
 * fragment on and off. Show, hide and preload events are passed on to the block fragment once it
 * exists.
 */
package com.cyvivio.app.main.market.fragment.npage

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.cyvivio.R
import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.base.EmptyFragment
import com.cyvivio.app.entity.BaseStock
import com.cyvivio.app.main.info.fragment.AStockWebInfoFragment
import com.cyvivio.app.main.market.chart.entity.CandleLineSet
import com.cyvivio.app.main.market.chart.fragment.AbstractChartFragment
import com.cyvivio.app.main.market.chart.fragment.StockChartFragment
import com.cyvivio.app.main.market.fragment.page.AStockHandicapFragment
import com.cyvivio.app.main.market.fragment.page.AbsHandicapFragment
import com.cyvivio.app.main.market.widget.ShadowHeaderLayoutHandler

import net.valvarex.webs.jsbridge.BridgeWebView

class AStockPagerFragment : SpecialPagerFragment(), StockChartFragment.Callback {
    private var mShadowHeaderHandler: ShadowHeaderLayoutHandler? = null

    /**
     * Kept so that visibility, preload and cross-line events can be passed on to it; it stays null
     * until initLayout runs.
     */
    private var sectorBlockFragment: DhBlockLeadingRiseFragment? = null
    /**
     * Filled only as a side effect of createInfoFragment, so every use goes through a safe cast
     * that does nothing while it is null.
     */
    private var webInfoFragment: BaseFragment? = null

    override fun createTaxisFragment(stock: BaseStock, stockType: Int): AbsHandicapFragment {
        return AStockHandicapFragment()
    }

    override fun createInfoFragment(stock: BaseStock, stockType: Int): BaseFragment {
        // `also` records the new instance before handing it to the base class.
        return AStockWebInfoFragment().also { webInfoFragment = it }
    }

    override fun initLayout(view: View) {
        super.initLayout(view)

        view.findViewById<FrameLayout>(R.id.block_leading_rise_layout_id).visibility = View.VISIBLE
        // The block fragment is added into block_leading_rise_layout_id, which is made visible
        // just above.
        sectorBlockFragment = createSectorBlockFragment(mStock)
        // sectorBlockFragment was assigned on the line above, so the EmptyFragment fallback only
        // satisfies the nullable type. commitAllowingStateLoss does not throw if state is already
        // saved, but the add can then be lost on restore.
        childFragmentManager.beginTransaction()
            .add(R.id.block_leading_rise_layout_id, sectorBlockFragment ?: EmptyFragment())
            .commitAllowingStateLoss()

        mPagerShadowLayout?.orientation = LinearLayout.VERTICAL
        mPagerShadowLayout?.setBackgroundColor(Color.WHITE)

        mShadowHeaderHandler = ShadowHeaderLayoutHandler(mPagerShadowLayout)
        // The handler reports its state as isDoing, and the web info fragment enables nested
        // scrolling exactly while that is true.
        mShadowHeaderHandler?.setOnStateChangeListener { isDoing ->
            (webInfoFragment as? AStockWebInfoFragment)?.isNestedScrollingEnabled(isDoing)
        }
    }

    override fun initData() {
        super.initData()
        (webInfoFragment as? AStockWebInfoFragment)?.setOnScrollChangeListener(object :
            AStockWebInfoFragment.OnScrollChangeListener {
            override fun onScrollTop(webView: BridgeWebView?) {}
            override fun onScrollBottom(webView: BridgeWebView?) {}
        })
    }

    override fun onScrollBottomForChild(view: View, l: Int, t: Int, oldl: Int, oldt: Int) {}
    override fun onScrollChangedForChild(l: Int, t: Int, oldl: Int, oldt: Int) {}

    override fun createChartFragment(stock: BaseStock): AbstractChartFragment {
        // Registering this fragment as the chart callback is what routes cross-line events into
        // onCrossLineMoveAndDismiss.
        return super.createChartFragment(stock).apply {
            (this as? StockChartFragment)?.setCallback(this@AStockPagerFragment)
        }
    }

    private fun createSectorBlockFragment(stock: BaseStock?): DhBlockLeadingRiseFragment {
        // With no stock, market id 0 and an empty code are passed.
        return (DhBlockLeadingRiseFragment.start(stock?.marketId ?: 0, stock?.code ?: "")).apply {
            // Each hotspot result from the block fragment is pushed into the chart, if the chart
            // is a StockChartFragment.
            listener = {
                (getChartFragment() as? StockChartFragment)?.updateCoreHotspot(it)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The handler holds the pager shadow layout, so it is dropped together with the view.
        mShadowHeaderHandler = null
    }

    override fun onFragmentShown(isInitDone: Boolean) {
        super.onFragmentShown(isInitDone)
        // Forwarded only after init is done; before that the block fragment may not have been
        // created yet.
        if (isInitDone) {
            sectorBlockFragment?.onFragmentShown()
        }
    }

    override fun onFragmentHidden(isInitDone: Boolean) {
        super.onFragmentHidden(isInitDone)
        if (isInitDone) {
            sectorBlockFragment?.onFragmentHidden()
        }
    }

    override fun preLoad() {
        super.preLoad()
        // Preloading also asks the block fragment for its hotspot blocks.
        sectorBlockFragment?.requestCoreHotspotBlocks()
    }

    override fun onCrossLineMoveAndDismiss(set: CandleLineSet, isDismiss: Boolean) {
        // When the cross line is dismissed, null clears the selection; otherwise the candle set
        // under the line is selected.
        sectorBlockFragment?.setSelectedKLineData(if (isDismiss) null else set)
    }

}
