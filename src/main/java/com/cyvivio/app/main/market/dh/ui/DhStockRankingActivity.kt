/*
 * Shows a stock ranking screen with a live market header fragment on top and a pager of five stock
 * list pages, one for each ranking index 0 to 4, switched by a scrolling tab bar. The market id
 * and starting tab come from the extras that start() puts in the intent. initView builds every
 * page with marketId, so marketId must already hold the extra's value when initView runs. Tab
 * clicks move the pager and page swipes update the tab bar, which keeps both on the same index.
 */
package com.cyvivio.app.main.market.dh.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.cyvivio.R
import com.cyvivio.app.base.BaseActivity
import com.cyvivio.app.base.BaseViewPagerAdapter
import com.cyvivio.app.main.market.bigmarketlive.fragment.DhBigMarketLiveFragment
import com.cyvivio.app.main.search.activity.SearchActivity
import com.cyvivio.app.widget.ScrollTabView
import com.cyvivio.common.setCommonChangeHeaderTitleListener

class DhStockRankingActivity : BaseActivity() {

    companion object {
        /**
         * A context that is not an Activity has no task to join, so FLAG_ACTIVITY_NEW_TASK is
         * added, otherwise startActivity throws. The keys "arg" and "arg_two" are the ones
         * readBundle reads back.
         */
        fun start(c: Context, marketId: Int?, position: Int) {
            val intent = Intent(c, DhStockRankingActivity::class.java)
            if (c !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("arg", marketId)
            intent.putExtra("arg_two", position)
            c.startActivity(intent)
        }
    }

    private var stockAdapter: BaseViewPagerAdapter? = null
    private var marketId = 1001
    private var floatTitleLayout: LinearLayout? = null
    private var viewPager: ViewPager? = null
    private var position: Int = 0;
    //用于记录上一个位置,默认是0
    private var lastPosition: Int = 0;

    /**
     * Page i shows ranking type i, and the tab index is used directly as the index into this list.
     */
    private var mFragments: MutableList<DhIndexStockListFragment> = mutableListOf()

    /**
     * A null bundle or a missing key leaves market 1001 and tab 0, and lastPosition starts equal
     * to the requested tab.
     */
    override fun readBundle(bundle: Bundle?) {
        bundle?.let {
            marketId = it.getInt("arg", 1001)
            this.position = it.getInt("arg_two", 0)
            lastPosition = position
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_dh_stock_ranking
    }

    override fun initView() {
        floatTitleLayout = findViewById(R.id.float_title_layout_id)
        // commitAllowingStateLoss lets the header fragment be added even after state has been
        // saved, at the cost of it not being restored.
        supportFragmentManager
            .beginTransaction()
            .add(R.id.frame_big_market_live, DhBigMarketLiveFragment.create(false, true))
            .commitAllowingStateLoss();
        viewPager = findViewById(R.id.view_pager_id)
        setBtnBack()
        setCenterTitle("个股排行")
        setBtnRightImg(R.attr.search_icon) {
            SearchActivity.start(this)
        }
        mFragments = mutableListOf(
            DhIndexStockListFragment.create(
                marketId, 0,
                0,
                needRequestDataFirstly = false,
                isAll = true,
                isShowFooter = true
            ),
            DhIndexStockListFragment.create(
                marketId, 1,
                0,
                needRequestDataFirstly = false,
                isAll = true,
                isShowFooter = true
            ),
            DhIndexStockListFragment.create(
                marketId, 2,
                0,
                needRequestDataFirstly = false,
                isAll = true,
                isShowFooter = true
            ),
            DhIndexStockListFragment.create(
                marketId, 3,
                0,
                needRequestDataFirstly = false,
                isAll = true,
                isShowFooter = true
            ),
            DhIndexStockListFragment.create(
                marketId, 4,
                0,
                needRequestDataFirstly = false,
                isAll = true,
                isShowFooter = true
            )
        )
        mFragments.forEach {
            // Each page gets the floating title layout and its top at this moment, which is 0 if
            // the layout is missing. The callback does nothing.
            it.setCommonChangeHeaderTitleListener(floatTitleLayout, 0, floatTitleLayout?.top ?: 0,
                callback = { _, _ ->

                }
            )
        }
        stockAdapter = BaseViewPagerAdapter(supportFragmentManager, mFragments)
        // A limit equal to the page count keeps all five fragments alive, so switching tabs does
        // not recreate the lists.
        viewPager?.offscreenPageLimit = mFragments.size;
        viewPager?.adapter = stockAdapter
        viewPager?.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                findViewById<ScrollTabView>(R.id.market_item_tab).setCurrentItem(position)
                findViewById<ScrollTabView>(R.id.market_item_tab).clickItem(position)
                lastPosition = position
            }
        })
        findViewById<ScrollTabView>(R.id.market_item_tab).setOnItemSelectedListener { view, item, i ->
            onIndexStocksTabClicked(i)
        }
        // Deferred with post so that the tab bar is laid out before the starting tab from
        // readBundle is clicked.
        findViewById<ScrollTabView>(R.id.market_item_tab).post {
            findViewById<ScrollTabView>(R.id.market_item_tab).clickItem(position)
        }
    }

    /**
     * Does nothing until the adapter exists, and position must be 0 to 4 or mFragments throws. The
     * page is told it is shown before the pager moves to it.
     */
    private fun onIndexStocksTabClicked(position: Int) {
        if (stockAdapter != null) {
            mFragments[position].onFragmentShown()
            viewPager?.currentItem = position
        }
    }

    override fun initData() {
    }
}
