/*
 * A base screen that shows a stock quote list with a date picker above it. initLayout binds the
 * views and then runs three steps in order: add the date picker, check the feature permission, and
 * register listeners. The list fragment is added only when the permission check passes; otherwise
 * a cover image replaces the list. A date change arrives through switchData, which records
 * selectedDate. Usage is reported through statisticsBehavior, either right away when the screen is
 * shown or later from onFragmentShown once a date exists.
 */
package com.cyvivio.app.main.market.corehotspot.fragment

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.cyvivio.R
import com.cyvivio.app.base.DateState
import com.cyvivio.app.base.EmptyFragment
import com.cyvivio.app.base.TimerFragment
import com.cyvivio.app.main.market.bigmarketlive.fragment.BigMarketLiveZeroUpdateFragment
import com.cyvivio.app.main.market.bigmarketlive.fragment.DhBigMarketLiveFragment
import com.cyvivio.app.main.market.dh.ui.AbsBasicListStockQuoteFragment
import com.cyvivio.app.main.stats.UserBehaviorFactory
import com.cyvivio.app.main.stats.UserBehaviorType
import com.cyvivio.app.main.stats.UserData
import com.cyvivio.common.BUtils
import com.cyvivio.common.setCommonChangeHeaderTitleListener
import com.cyvivio.util.AppUsePermissionsManager
import com.google.android.material.appbar.AppBarLayout
import net.valvarex.toolkit.DateTimeUtils
import net.valvarex.toolkit.log.LogUtils

/**
 * 带日期选择的行情列表
 */
abstract class AbsDateStockQuoteListFragment<T> : TimerFragment(), AppBarLayout.OnOffsetChangedListener, DateState {

    //通用切换头部
    protected var floatTitleLayout: LinearLayout? = null
    /**
     * Pull-to-refresh, enabled only while the app bar is fully expanded; see onOffsetChanged.
     */
    protected var refreshLayout: SwipeRefreshLayout? = null
    private var appBarLayout: AppBarLayout? = null
    private var listLayout: View? = null
    /**
     * The date picker hosted in the getDateLayoutResId container.
     */
    private var dateFragment: DhBigMarketLiveFragment? = null
    private var ivCover: ImageView? = null
    //行情列表
    protected var listFragment: AbsBasicListStockQuoteFragment<T>? = null
    /**
     * Set to true by switchData when a new date arrives, and left for subclasses to read.
     */
    protected var isSwitching = false
    /**
     * The last date passed to switchData, in yyyyMMdd form; onFragmentShown uses it as the sign
     * that a date was ever chosen.
     */
    protected var selectedDate: String? = null
    protected var todayDate: String? = null

    /**
     * 显示日期选择布局
     */
    protected abstract fun getDateLayoutResId(): Int

    /**
     * Container that receives the fragment from createStockQuoteFragment.
     */
    protected abstract fun getQuoteListResId(): Int

    /**
     * 创建读取的列表fragment
     */
    abstract fun createStockQuoteFragment() : AbsBasicListStockQuoteFragment<T>?

    abstract fun getFunPermission(): String

    /**
     * Together with getDescriptionBehavior, this identifies the event that statisticsBehavior
     * reports.
     */
    abstract fun getUserBehaviorType(): UserBehaviorType

    abstract fun getDescriptionBehavior(): String

    /**
     * Order matters: the views must be bound before the permission branch hides them or fills the
     * list container, and before initListener attaches to the app bar and refresh layout.
     */
    override fun initLayout(view: View?) {
        refreshLayout = view?.findViewById(R.id.layout_refresh)
        appBarLayout = view?.findViewById(R.id.app_bar_layout)
        floatTitleLayout = view?.findViewById(R.id.float_title_layout_id)
        listLayout = view?.findViewById(R.id.frame_ai_stock_selection_list)
        ivCover = view?.findViewById(R.id.iv_cover)
        refreshLayout?.setOnRefreshListener(this)
        initDateFragment()
        initPermission()
        initListener()
    }

    private fun initPermission() {
        val funPermission = getFunPermission()
        // The lookup needs a non-null context, so this must run while the fragment is attached.
        if (AppUsePermissionsManager.getFunPermission(context!!, funPermission)) {
            initFragment()
        } else {
            onNotPermission()
        }
    }

    /**
     * Subclasses may override this to show a different locked state.
     */
    protected open fun onNotPermission() {
        listLayout?.visibility = View.GONE
        floatTitleLayout?.visibility = View.GONE
        ivCover?.visibility = View.VISIBLE
        ivCover?.setImageResource(R.mipmap.icon_ai_stock_selected_cover)
    }

    private fun initDateFragment() {
        dateFragment = DhBigMarketLiveFragment.create(
            true,
            false,
            BigMarketLiveZeroUpdateFragment::class.java
        )
        // Falls back to an EmptyFragment so the transaction always has a fragment to add.
        childFragmentManager.beginTransaction()
            .add(getDateLayoutResId(), dateFragment ?: EmptyFragment())
            .commitAllowingStateLoss()
    }

    protected open fun initFragment() {
        val allBlockFragment = createStockQuoteFragment()
        listFragment = allBlockFragment
        if (allBlockFragment != null) {
            childFragmentManager.beginTransaction()
                .add(getQuoteListResId(), allBlockFragment)
                .commitAllowingStateLoss()

            // Marks the list as shown directly after the add is committed, so it starts as
            // visible.
            allBlockFragment.onFragmentShown()
            //滑动到标题的时候显示标题栏
            floatTitleLayout?.let {
                // Ties the floating title to the list's scroll, using floatTitleLayout's top as
                // the offset; the callback body is empty.
                allBlockFragment.setCommonChangeHeaderTitleListener(
                    it,
                    0,
                    it.top
                ) { _, _ ->
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference to the child list when the view is torn down; onRefresh then treats
        // the list as absent.
        listFragment = null
    }

    private fun initListener() {
        appBarLayout?.addOnOffsetChangedListener(this)
        refreshLayout?.setColorSchemeColors(
            BUtils.getColorByAttr(
                context,
                R.attr.swipe_refresh_color
            )
        )
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        // A verticalOffset of 0 means fully expanded, so refresh cannot start while the header is
        // partly collapsed.
        refreshLayout?.isEnabled = verticalOffset == 0
    }

    override fun onRefresh() {
        // With no list, nothing would end the refresh, so the spinner is stopped here; when a list
        // exists, this method leaves the spinner as it is.
        if (listFragment == null) {
            refreshLayout?.isRefreshing = false
        }
    }

    override fun switchData(date: String) {
        // Dates that arrive before initialisation finishes are dropped, and selectedDate is not
        // updated for them.
        if (!isInitDone) {
            return
        }
        isSwitching = true
        selectedDate = date
        if (!isFragmentShown) {
            // The picker is updated only while hidden, so a hidden screen shows the new date when
            // it becomes visible; the date is parsed with the yyyyMMdd pattern.
            dateFragment?.setSelectedTime(DateTimeUtils.getDate(date, "yyyyMMdd"))
        }
        if (isFragmentShown) {
            statisticsBehavior()
        }
    }

    private fun statisticsBehavior() {
        // Uses the application context so the reporter does not hold the fragment's context.
        UserBehaviorFactory.create(context!!.applicationContext, getUserBehaviorType())
            .statistics(UserData(getDescriptionBehavior()))
        LogUtils.DEBUG.d("操作上报", "${getUserBehaviorType()} ${getDescriptionBehavior()}")
    }

    override fun onFragmentShown(isInitDone: Boolean) {
        super.onFragmentShown(isInitDone)
        // Reports a view only after a date has been recorded, so the first show before any
        // switchData is not counted.
        if (!selectedDate.isNullOrEmpty()) {
            statisticsBehavior()
        }
    }
}
