/*
 * Shows a market screen with two child pages switched by a tab strip, a flipping view of unusual
 * block changes and a three-column grid of block rankings, all fed by HSViewModel. initLayout
 * wires views and adapters, and initBlockSortView builds the color tables and the grid adapter.
 * initData then subscribes to the ViewModel's LiveData and sends the first requests; results reach
 * the adapters only through those observers. Rankings refresh through the Runnable given to
 * TimerFragment, while unusual changes refresh on a private schedule started in onResume and
 * stopped in onPause and onDestroyView.
 */
package com.cyvivio.app.main.market.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager.widget.ViewPager
import com.cyvivio.R
import com.cyvivio.app.base.BaseFragmentActivity
import com.cyvivio.app.base.BaseViewPagerAdapter
import com.cyvivio.app.base.TimerFragment
import com.cyvivio.app.base.recycler.SpaceItemDecoration
import com.cyvivio.app.entity.BaseStock
import com.cyvivio.app.main.api.entity.HsBlockUnusualChange
import com.cyvivio.app.main.market.activity.StockDetailActivity
import com.cyvivio.app.main.market.adapter.HSBlockChangeAdapter
import com.cyvivio.app.main.market.fragment.viewmodel.HSViewModel
import com.cyvivio.common.BUtils
import com.cyvivio.databinding.FragmentHsMarketSubBinding
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import net.valvarex.quote.sdk.entity.BlockSort
import net.valvarex.toolkit.QuoteUtils
import net.valvarex.toolkit.UIUtils
import net.valvarex.widget.recyclerview.AbsRecyclerAdapterKt

class HSMarketSubFragment : TimerFragment() {

    /**
     * Created lazily on first read and scoped to this fragment, so the observers and every request
     * share one instance.
     */
    private val riseFallStopAnalysisViewModel: HSViewModel by lazy {
        ViewModelProvider(this)[HSViewModel::class.java]
    }
    private var mBlockChangeTimer: ScheduledExecutorService? = null //异动轮动 定时器
    private var mBlockChangeIntervalTime: Long = 30 * 1000 //异动轮动的更新速度是30秒一次
    /**
     * Cleared by the first unusual-change emission in initData, and decides whether that emission
     * is delayed.
     */
    private var isFirstLoadBlockChange: Boolean = true // 是否第一次拉取到数据

    /**
     * Paired with mBlockChangeTimer: both are set by startBlockTimer and both are null again after
     * stopBlockTimer.
     */
    private var mBlockChangeFuture: ScheduledFuture<*>? = null //异动轮动 定时器
    /**
     * Filled by initBlockSortView in the order up, down, flat; setBlockUpDownColor reads them, so
     * no grid item may be bound before that method runs.
     */
    private lateinit var mBackgroundColors: IntArray
    private lateinit var mTextColors: IntArray

    private var blockSortAdapter: AbsRecyclerAdapterKt<BlockSort>? = null

    /**
     * Null until initLayout runs; later accesses go through ?. so calls made without a view do
     * nothing.
     */
    private var binding:FragmentHsMarketSubBinding?=null

    private var hsBlockChangeAdapter: HSBlockChangeAdapter?=null


    override fun initLayout(view: View?) {
        binding= FragmentHsMarketSubBinding.bind(view?:requireView())

        val fragmentList: MutableList<TimerFragment> = mutableListOf()
        fragmentList.add(HSBlockRiseFallStopNewFragment())
        fragmentList.add(HSRecentlyRiseFallNewFragment())
        // 上方标签
        val topTabList: MutableList<String> = mutableListOf()
        topTabList.add("")
        topTabList.add("")

        binding?.apply {
            tvEmotionMore.setOnClickListener {
                toPage(74333)
            }

            tvBlockAll.setOnClickListener {
                toPage(53000)

            }
            // Together with the page listener below, keeps tab strip and pager in sync in both
            // directions, switching without the slide animation.
            analysisScrollTabId.setOnItemSelectedListener { _, _, position ->
                vpAnalysis.setCurrentItem(position, false)
            }

            // tab切换布局
            val simpleAdapter = BaseViewPagerAdapter(childFragmentManager, fragmentList)
            simpleAdapter.titleList = topTabList
            // Equals the page count, two, so neither child page is dropped while the other is
            // shown.
            vpAnalysis.offscreenPageLimit = fragmentList.size
            vpAnalysis.adapter = simpleAdapter
            vpAnalysis.setNoScroll(true)

            vpAnalysis.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    analysisScrollTabId.setCurrentItem(position)
                }
            })

            val context: Context = mActivity
            hsBlockChangeAdapter= HSBlockChangeAdapter(context, mutableListOf())
            vfChangeView.adapter = hsBlockChangeAdapter
            // 开始自动切换
            startFlipping()

            // Switching the ranking tab fetches that tab's list at once instead of waiting for the
            // next timer run.
            blockScrollTabId.setOnItemSelectedListener { _, _, position ->
                requestBlockSortListByPosition(position)
            }
        }

        // 初始化板块排序
        initBlockSortView()

        // 延时两秒 异动轮动页面高度跳动
        postDelayed({
            binding?.vfChangeView?.setVisibility(View.VISIBLE)
        }, 2000)
    }

    /**
     * Positions 0 and 1 both pass 208 and differ only by the explicit false on 1; position 2 and
     * any other index, negative included, pass 203.
     */
    private fun requestBlockSortListByPosition(position: Int) {
        when (position) {
            0 -> {
                riseFallStopAnalysisViewModel.requestBlockSortList(208)
            }

            1 -> {
                riseFallStopAnalysisViewModel.requestBlockSortList(
                    208,
                    false
                )
            }

            else -> {
                riseFallStopAnalysisViewModel.requestBlockSortList(203)
            }
        }
    }


    /**
     * 初始化板块排序
     */
    private fun initBlockSortView() {
        // Three columns with vertical scrolling switched off, so the grid never scrolls by itself.
        val layoutManager = object : GridLayoutManager(context, 3) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        val itemDecoration = SpaceItemDecoration(
            0,
            8,
            8,
            0
        )
        binding?.rvBlock?.addItemDecoration(itemDecoration)


        mBackgroundColors = intArrayOf(
            UIUtils.getColorByAttr(
                context,
                R.attr.dh_block_up_background_color
            ),  // 上升
            UIUtils.getColorByAttr(
                context,
                R.attr.dh_block_down_background_color
            ),  // 下降
            UIUtils.getColorByAttr(
                context,
                R.attr.dh_block_even_background_color
            ) //持平
        )
        mTextColors = intArrayOf(
            UIUtils.getColorByAttr(
                context,
                R.attr.dh_block_up_text_color
            ),  // 上升
            UIUtils.getColorByAttr(
                context,
                R.attr.dh_block_down_text_color
            ),  // 下降
            UIUtils.getColorByAttr(
                context,
                R.attr.dh_block_even_text_color
            ) //持平
        )
        // All five views take their color from the block's indexRise, so the lead stock's texts
        // follow the block's direction rather than stockRiseRate.
        blockSortAdapter = AbsRecyclerAdapterKt<BlockSort>(
            requireContext(), R.layout.item_hs_market_block,
            mutableListOf<BlockSort>()
        ) { itemView: View, item: BlockSort, _: Int ->
            val blockLayout = itemView.findViewById<LinearLayout>(R.id.block_layout)
            val tvBlockName = itemView.findViewById<TextView>(R.id.tv_block_name)
            val tvBlockRise = itemView.findViewById<TextView>(R.id.tv_block_rise)
            val tvLeadStockName = itemView.findViewById<TextView>(R.id.tv_lead_stock_name)
            val tvLeadStockRise = itemView.findViewById<TextView>(R.id.tv_lead_stock_rise)

            tvBlockName.setText(item.blockName)
            tvBlockRise.setText(QuoteUtils.getPercentWithSign(item.indexRise, 2))
            tvLeadStockName.setText(item.stockName)
            tvLeadStockRise
                .setText(QuoteUtils.getPercentWithSign(item.stockRiseRate, 2))

            setBlockUpDownColor(blockLayout, item.indexRise)
            setBlockUpDownColor(tvBlockName, item.indexRise)
            setBlockUpDownColor(tvBlockRise, item.indexRise)
            setBlockUpDownColor(tvLeadStockName, item.indexRise)
            setBlockUpDownColor(tvLeadStockRise, item.indexRise)
        }
        binding?.rvBlock?.layoutManager=layoutManager
        binding?.rvBlock?.adapter=blockSortAdapter
        // Opens StockDetailActivity with every block in the current list as BaseStock(market,
        // code) plus the tapped index; tapping the third of six tiles passes six entries and
        // position 2.
        blockSortAdapter?.setOnItemClickListener { _, _, position, _ ->
            val list: MutableList<BaseStock> = mutableListOf()
            blockSortAdapter?.list!!.forEach {
                list.add(BaseStock(it.blockMarket, it.blockCode))
            }
            StockDetailActivity.start(
                mActivity, Bundle(), list, position, ""
            )
        }
    }

    override fun initData() {
        // The first emission is applied 1000 ms later, later ones at once; the flag is cleared
        // before posting.
        riseFallStopAnalysisViewModel.hsBlockUnusualChanges.observe(this) {
            if (isFirstLoadBlockChange) {
                isFirstLoadBlockChange = false
                postDelayed({ updateBlockChangeData(it) }, 1000)
            } else {
                updateBlockChangeData(it)
            }
        }
        riseFallStopAnalysisViewModel.blockSorts.observe(this) {
            // A null or empty result is ignored, so the grid keeps the previous rankings.
            if (!it.isNullOrEmpty()) {
                blockSortAdapter?.list = it
            }
        }
        requestAll()
    }

    /**
     * Handed to TimerFragment through this override; each run re-requests rankings for the
     * selected tab, or tab 0 when there is no binding.
     */
    override fun getRunnable(): Runnable =
        Runnable {
            var position = 0
            binding?.blockScrollTabId?.let {
                position=it.getSelectedPosition()
            }
            requestBlockSortListByPosition(position)
        }

    /**
     * 页面开启之后需要立即加载数据
     */
    private fun requestAll() {
        // Unlike the timed tasks, fetches both feeds together: unusual changes plus rankings for
        // the selected tab.
        riseFallStopAnalysisViewModel.requestHsBlockUnusualChange()
        var position = 0
        binding?.blockScrollTabId?.let {
            position=it.getSelectedPosition()
        }
        requestBlockSortListByPosition(position)
    }




    private fun toPage(flag: Int) {
        BaseFragmentActivity.start(requireContext(), flag, Bundle())
    }


    /**
     * 设置板块上下色
     * 0：上涨
     * 1：下跌
     * 2：持平
     * @param v
     * @param value
     */
    private fun setBlockUpDownColor(v: View, value: Double) {
        // BUtils.getColor picks the entry for the value; TextViews get a text color, ViewGroups
        // such as the tile's LinearLayout a background, and any other view is left unchanged.
        if (v is TextView) {
            v.setTextColor(BUtils.getColor(v.context, value, mTextColors))
        } else if (v is ViewGroup) {
            v.setBackgroundColor(BUtils.getColor(v.context, value, mBackgroundColors))
        }
    }

    private fun getBlockRunnable(): Runnable =
        Runnable { riseFallStopAnalysisViewModel.requestHsBlockUnusualChange() }

    private fun startBlockTimer() {
        // Each start builds a new one-thread executor; the task runs on that thread, first after
        // getStartTime() ms, then every mBlockChangeIntervalTime ms, e.g. 30000.
        mBlockChangeTimer = Executors.newScheduledThreadPool(1)
        mBlockChangeFuture = mBlockChangeTimer?.scheduleAtFixedRate(
            getBlockRunnable(),
            getStartTime(),
            mBlockChangeIntervalTime,
            TimeUnit.MILLISECONDS
        )
    }

    private fun stopBlockTimer() {
        // cancel(true) may interrupt a request in progress; shutdown lets the thread end, and
        // nulling both fields lets the next start build fresh ones. With nothing running, every
        // step is skipped by ?.
        mBlockChangeFuture?.cancel(true)
        mBlockChangeFuture = null
        mBlockChangeTimer?.shutdown()
        mBlockChangeTimer = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stopping here as well keeps the schedule from outliving the view.
        stopBlockTimer()
    }

    override fun onPause() {
        super.onPause()
        // Pause stops both polling and flipping; onResume restarts them.
        stopBlockTimer()
        binding?.vfChangeView?.stopFlipping()
    }

    override fun onResume() {
        super.onResume()
        // Polling restarts only if isInOpeningTime holds at resume time; flipping restarts in
        // every case.
        if (isInOpeningTime) {
            startBlockTimer()
        }
        startFlipping()
    }

    private fun startFlipping() {
        binding?.vfChangeView?.startFlipping()
    }

    /**
     * 异动轮动
     * @param items
     */
    private fun updateBlockChangeData(items: List<HsBlockUnusualChange>?) {
        // A null or empty result becomes a one-item list holding a default HsBlockUnusualChange,
        // so the adapter is never handed an empty list.
        if(!items.isNullOrEmpty()){
            hsBlockChangeAdapter?.updateDataList(items)
        }else{
            val placeholderList = mutableListOf<HsBlockUnusualChange>()
            val placeholder = HsBlockUnusualChange()
            placeholderList.add(placeholder)
            hsBlockChangeAdapter?.updateDataList(placeholderList)
        }

    }

    override fun getLayoutResource(): Int = R.layout.fragment_hs_market_sub
}
