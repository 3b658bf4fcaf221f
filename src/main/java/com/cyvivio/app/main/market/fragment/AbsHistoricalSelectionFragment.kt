/*
 * Shows items of type B in a horizontal ViewPager2 banner that moves to the next page every six
 * seconds, with a page indicator, a "more" subtitle and a no-data message. Subclasses supply the
 * request, the page views and binding, click handling and the heights. initLayout sizes the views
 * and builds the adapter and the looping runnable. updateData then fills the adapter, picks
 * looping, a single still page or the empty state, and rebuilds stockList. Pause, resume and view
 * destruction stop or restart the loop.
 */
package com.cyvivio.app.main.market.fragment

import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.cyvivio.R
import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.entity.BaseStock
import com.cyvivio.app.widget.adapter.CustomPagerAdapter
import com.cyvivio.databinding.FragmentHistoricalSelectionBinding
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.common.IStockName

/**
 * 历史验证-甄选
 */
abstract class AbsHistoricalSelectionFragment<B : IStockName> : BaseFragment() {

    /**
     * Rebuilt from each list given to updateData, holding market, code and name per item. It is
     * left empty after a null or empty list.
     */
    protected val stockList: MutableList<BaseStock> = mutableListOf()

    private var adapter: CustomPagerAdapter<B>? = null
    protected var binding: FragmentHistoricalSelectionBinding? = null

    /**
     * Set only once a non-empty list reaches the adapter and never cleared, so pause and resume
     * act on the loop only after the first data has arrived.
     */
    private var isInitBanner = false
    private var delayMillis= 6000L
    /**
     * The page the loop moves on from. Both the loop and onPageSelected update it, so after a
     * manual swipe the loop continues from the swiped page.
     */
    private var currentPosition = 0
    private var autoScrollRunnable: Runnable? = null

    override fun getLayoutResource() =  R.layout.fragment_historical_selection

    override fun initLayout(rootView: View?) {
        // Falls back to requireView() when no root is passed. The pager height is then set in a
        // posted task rather than at once.
        binding = FragmentHistoricalSelectionBinding.bind(rootView?: requireView())
        binding?.bannerPager?.let { pager ->
            pager.post {
                pager.layoutParams.height = getPagerHeight()
            }
        }
        binding?.tvSubTitle?.let { tv ->
            tv.text = getMoreText()
            tv.setOnClickListener { onClickMore() }
        }
        binding?.root?.layoutParams?.height = getTotalHeight()

        initViewPager()
    }

    abstract fun request()

    abstract fun onClickMore()

    open fun getMoreText(): String = context.getString(R.string.home_live_title_more)

    open fun getTotalHeight(): Int = getPagerHeight() + UIUtils.dp2px(context, 49f)

    abstract fun getPagerHeight(): Int

    abstract fun onClickItem(data: B, position: Int)

    abstract fun getStockFromPage(): String

    abstract fun createSelectPager(parent: ViewGroup): View

    abstract fun bindData(view: View, data: B, position: Int)

    private fun initViewPager() {

        adapter = object : CustomPagerAdapter<B>() {
            override fun createCustomView(parent: ViewGroup): View {
                return createSelectPager(parent).apply {
                    // ViewPager2 requires each page to fill the pager, so both dimensions are
                    // MATCH_PARENT (-1).
                    layoutParams = ViewGroup.LayoutParams(-1, -1)
                }
            }

            override fun bindData(view: View, data: B, position: Int) {
                // Set on every bind, so a reused view always reports the item and position it
                // currently shows.
                view.setOnClickListener {
                    onClickItem(data, position)
                }
                this@AbsHistoricalSelectionFragment.bindData(view, data, position)
            }

        }

        // Advances one page and wraps after the last: with 3 items it goes 0, 1, 2, 0. It reposts
        // itself, so it runs until its callbacks are removed. With no adapter the count is 0 and
        // it stays on page 0.
        autoScrollRunnable = Runnable {
            currentPosition++
            if (currentPosition >= (adapter?.itemCount ?: 0)) {
                currentPosition = 0
            }
            binding?.bannerPager?.let {
                it.setCurrentItem(currentPosition, true)
                it.postDelayed(autoScrollRunnable, delayMillis)
            }
        }

        val checkColor = UIUtils.getColorByAttr(context, R.attr.hy_home_live_pager_check)
        val normalColor = UIUtils.getColorByAttr(context, R.attr.hy_home_live_pager_normal)
        binding?.pagerGuide?.let {
            it.setColors(normalColor, checkColor)
            it.visibility = View.VISIBLE
        }
        binding?.bannerPager?.let {
            it.adapter = adapter
            it.orientation = ViewPager2.ORIENTATION_HORIZONTAL
            // Any page selection, by swipe or by the loop, moves the indicator and restarts the
            // six-second wait.
            it.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    binding?.pagerGuide?.checked(position)
                    currentPosition = position
                    startAutoScroll()
                }
            })
        }
    }

    protected fun updateData(list: List<B>?) {
        val isEmpty = list.isNullOrEmpty()
        if (!isEmpty) {
            val count = list!!.size
            // With no adapter, as after onDestroyView, the views stay unchanged, though stockList
            // is still rebuilt below.
            adapter?.let {
                it.setList(list)
                currentPosition = 0
                if (it.itemCount >= 1) {
                    binding?.bannerPager?.setCurrentItem(if (it.itemCount == 1) 0 else 1)
                }
                // With two or more items, every page is kept offscreen, the pager ends on page 0
                // and the loop starts from a posted task. A single item stops the loop and hides
                // the indicator.
                if (count > 1) {
                    binding?.pagerGuide?.let {pagerGuide ->
                        pagerGuide.visibility = View.VISIBLE
                        pagerGuide.fill(count, 0)
                        pagerGuide.checked(0)
                    }
                    binding?.bannerPager?.let {
                        it.offscreenPageLimit = list.size
                        it.setCurrentItem(0)
                    }
                    post {
                        startAutoScroll()
                    }
                } else {
                    stopAutoScroll()
                    binding?.pagerGuide?.visibility = View.GONE
                    binding?.bannerPager?.setCurrentItem(0)
                }
                binding?.tvNoData?.visibility = View.GONE
                binding?.bannerPager?.visibility = View.VISIBLE
                isInitBanner = true
            }
        } else {
            //没有数据时，显示默认提示
            binding?.pagerGuide?.visibility = View.GONE
            binding?.tvNoData?.visibility = View.VISIBLE
            binding?.bannerPager?.visibility = View.GONE
        }
        updateStockList(list)
    }

    private fun updateStockList(list: List<B>?) {
        val newStockList = mutableListOf<BaseStock>()
        // A null code becomes an empty string. Market and name are copied as given.
        for (item in list.orEmpty()) {
            val stock = BaseStock(item.iStockMarket, item.iStockCode?:"")
            stock.name = item.isStockName
            newStockList.add(stock)
        }
        stockList.clear()
        if (newStockList.isNotEmpty()) {
            stockList.addAll(newStockList)
        }
    }

    override fun onFragmentShown(isInitDone: Boolean) {
        super.onFragmentShown(isInitDone)
        if (isInitDone) {
            request()
        }
    }

    override fun onResume() {
        super.onResume()
        if (isInitBanner) {
            startAutoScroll()
        }
    }

    override fun onPause() {
        if (isInitBanner) {
            stopAutoScroll()
        }
        super.onPause()
    }

    /**
     * The loop is stopped before binding is cleared, because stopAutoScroll reaches the pager
     * through binding.
     */
    override fun onDestroyView() {
        stopAutoScroll()
        autoScrollRunnable = null
        adapter = null
        binding = null
        super.onDestroyView()
    }

    /**
     * Removing first keeps at most one pending run, however often this is called.
     */
    private fun startAutoScroll() {
        stopAutoScroll()
        binding?.bannerPager?.postDelayed(autoScrollRunnable, delayMillis)
    }

    private fun stopAutoScroll() {
        binding?.bannerPager?.removeCallbacks(autoScrollRunnable)
    }

}
