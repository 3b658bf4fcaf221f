/*
 * Shows a stock strategy screen where a tab row and, on the first tab only, a radio group choose a
 * numeric strategy type. That type decides the authority check, the no-authority overlay image,
 * the monitor title and whether the lower monitor list is shown. Two StrategyListFragment children
 * read the type, the monitor types and the selected day back through the StrategyProvider methods,
 * and request() tells them to reload. Setup runs once, from lazyLoad. Reloads also follow
 * re-showing, picking a date, a login event, and market-session broadcasts that arrive while the
 * screen is shown and not paused.
 */
package com.cyvivio.app.main.market.feature.fragment

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import com.cyvivio.R
import com.cyvivio.app.base.BaseLazyFragment
import com.cyvivio.app.main.market.chart.utils.ChartUtils
import com.cyvivio.app.main.market.feature.entity.SjStrategyData
import com.cyvivio.app.main.market.feature.presenter.ISjStrategyListener
import com.cyvivio.app.main.market.feature.widget.CustomDatePicker
import com.cyvivio.app.main.market.quotation.CleanContract
import com.cyvivio.app.main.market.quotation.CleanDataBroadcastReceiver
import com.cyvivio.app.main.market.quotation.CleanUnlimitedAdapter
import com.cyvivio.app.main.market.quotation.MarketUtils
import com.cyvivio.app.main.market.quotation.entity.BSTitle
import com.cyvivio.app.main.market.quotation.entity.MarketInfo
import com.cyvivio.common.AppUtil
import com.cyvivio.common.SubscribeUtils
import com.cyvivio.databinding.FragmentStrategyBinding
import com.cyvivio.databinding.ItemStrategyNoAuthorityBinding
import com.cyvivio.util.AppManager
import com.cyvivio.util.setCustomTab
import com.google.android.material.tabs.TabLayout
import java.util.Date
import net.valvarex.toolkit.DateTimeUtils
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.common.MessageEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

//授权流程 没权限时候显示未授权界面：点击解锁
class StrategyFragment : BaseLazyFragment(), ISjStrategyListener, StrategyProvider {
    /**
     * List in the upper container; of the two children, only this one is told about hidden and
     * shown changes.
     */
    private var strategyListFragment: StrategyListFragment? = null
    /**
     * Same fragment class, created with "arg_two" true and placed in the lower monitor container;
     * it reloads only for types that have a monitor list.
     */
    private var strategyMonitorListFragment: StrategyListFragment? = null
    /**
     * Created and registered for its own actions in initLayout, and unregistered in onDestroyView.
     */
    private var mCleanRegister: CleanDataBroadcastReceiver? = null
    /**
     * Format used to parse and print the selected day in initDataPickerTimestamp and updateDate.
     */
    private val mPattern = "yyyy-MM-dd"
    /**
     * Selected day in milliseconds: midnight from getZeroTime plus eight hours. initDatePicker and
     * updateDate replace it, and getTimeSeconds hands it to the children.
     */
    private var mDayTime: Long = DateTimeUtils.getZeroTime(Date()) + 8 * 3600 * 1000

    /**
     * Makes lazyLoad build the children, picker and listeners only once; onFragmentShown reloads
     * only after this is set.
     */
    private var isInitFragmentDone = false

    // 默认为全部信号
    private var type: Long = 2251799813685248L

    /**
     * Stays null until initLayout binds the view, so every access uses safe calls.
     */
    private var binding: FragmentStrategyBinding? = null
    /**
     * Rebuilt on each initDataPickerTimestamp call, so its range ends at the latest trade day
     * known at that moment.
     */
    private var mDatePicker: CustomDatePicker? = null
    /**
     * Overlay shown without authority; it holds the unlock button and the background image that
     * checkTypeAuthority swaps.
     */
    private var lockBinding: ItemStrategyNoAuthorityBinding? = null
    /**
     * Read from the "arg_one" argument and used only to show or hide the back button.
     */
    private var isShowBack: Boolean = true

    companion object {
        /**
         * Stores the flag under "arg_one", the key readBundle reads with the same default of true.
         */
        fun newInstance(isShowBack: Boolean = true): StrategyFragment {
            val fragment = StrategyFragment()
            val args = Bundle()
            args.putBoolean("arg_one", isShowBack)
            fragment.arguments = args
            return fragment
        }
    }

    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        bundle?.let {
            // A missing key keeps true, matching the newInstance default.
            isShowBack = it.getBoolean("arg_one", true)
        }
    }

    override fun initLayout(view: View?) {
        // With a null parameter, falls back to requireView, which throws if the view does not
        // exist yet.
        binding = FragmentStrategyBinding.bind(view ?: requireView())
        binding?.btnBack?.visibility = if (isShowBack) View.VISIBLE else View.GONE
        lockBinding =
            ItemStrategyNoAuthorityBinding.inflate(LayoutInflater.from(context), binding?.llNoAuthority, false)
        lockBinding?.root?.let { rootView ->
            binding?.llNoAuthority?.addView(rootView)
        }
        mCleanRegister = CleanDataBroadcastReceiver(getCleanable())
        // The spread passes the receiver's action array as varargs; the !! holds because the
        // receiver was assigned just above.
        AppUtil.registerLocalBroadcast(mActivity, mCleanRegister, *mCleanRegister!!.actions)
    }

    /**
     * Adds both children in one transaction. commitAllowingStateLoss lets it run even after state
     * is saved, but then the change is not kept on restore.
     */
    private fun initFragments() {
        strategyListFragment =
            StrategyListFragment()

        strategyMonitorListFragment =
            StrategyListFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("arg_two", true)
                }
            }
        childFragmentManager.beginTransaction()
            .add(
                R.id.ai_strategy_stocks_list_layout_id,
                strategyListFragment!!,
                null
            )
            .add(
                R.id.ai_strategy_stocks_list_monitor_layout_id,
                strategyMonitorListFragment!!,
                null
            )
            .commitAllowingStateLoss()
    }

    /**
     * Called from request on every reload, because the type can change between calls. Permission
     * for the type's function code switches between the overlay and the content.
     */
    private fun checkTypeAuthority() {
        val checkPermission = SubscribeUtils.checkPermission(
            context, AppManager.getFunCodeByType(type)
        )

        if (checkPermission) {
            binding?.llNoAuthority?.visibility = View.GONE
            binding?.llYesAuthority?.visibility = View.VISIBLE
        } else {
            binding?.llNoAuthority?.visibility = View.VISIBLE
            binding?.llYesAuthority?.visibility = View.GONE
        }
        // 带监控列表的类型使用监控背景
        if (type == 2251799813685248L || type == 35184372088832L ||
            type == 70368744177664L || type == 140737488355328L ||
            type == 8796093022208L
        ) {
            // These five types are the same set for which request shows the lower list and
            // getMonitorTypes returns entries.
            lockBinding?.ivNoStrategyBg?.setImageResource(
                UIUtils.getResourceIdByAttr(
                    context,
                    R.attr.gdd_strategy_monitor_no_authority_bg
                )
            )
        } else {
            lockBinding?.ivNoStrategyBg?.setImageResource(
                UIUtils.getResourceIdByAttr(
                    context,
                    R.attr.gdd_strategy_no_authority_bg
                )
            )
        }
        // Only the tab 1 type gets the main-ascending title; every other type gets the start-up
        // title, even when the list is hidden.
        if (type == 8796093022208L) {
            binding?.tvMonitorTitle?.text = getString(R.string.gdd_strategy_bottom_list_main_ascending_title)
        } else {
            binding?.tvMonitorTitle?.text = getString(R.string.gdd_strategy_bottom_list_start_up_title)
        }
    }

    private fun initListener() {
        // Uses the overload that also takes the view, passing the current type's function code.
        lockBinding?.tvUnLock?.setOnClickListener {
            SubscribeUtils.checkPermission(context, view, AppManager.getFunCodeByType(type))
        }
        binding?.btnBack?.setOnClickListener {
            requireActivity().finish()
        }
        binding?.tvData?.setOnClickListener {
            // Rebuilds the picker so its upper bound reflects the latest trade day; the current
            // text is passed as the preselected date.
            reInitDataPicker()
            mDatePicker?.show(if (binding?.tvData?.text != null) binding?.tvData?.text.toString() else "")
        }
        // Built once here and shared by every checked-change callback.
        val varelaBoldTypeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        val varelaTypeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
        // Each of the four radio ids maps to a type. An unknown id leaves the type unchanged but
        // still restyles the buttons and reloads.
        binding?.faucetStartGroupId?.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.faucet_start_all_id -> {
                    type = 2251799813685248L
                }

                R.id.faucet_start_oversold_id -> {
                    type = 35184372088832L
                }

                R.id.faucet_start_largesse_id -> {
                    type = 70368744177664L
                }
                R.id.faucet_start_trend_id -> {
                    type = 140737488355328L
                }
            }
            // Bolds the checked button and resets the rest; children that are not TextViews are
            // skipped.
            for (index in group.children) {
                val button = index as? TextView ?: continue
                button.typeface = if (button.id == checkedId) varelaBoldTypeface else varelaTypeface
            }
            request()
        }
        // Tabs are added after the radio listener exists. Their own listener is attached only
        // after adding them, so selecting the first tab automatically during addTab fires no
        // callback.
        addStockTabs()
    }

    /**
     * tab 布局
     */
    private fun addStockTabs() {
        val tabs = UIUtils.getStringArray(resources, R.array.tabs_stock_selection)
        binding?.tabStrategy?.let { tabLayout ->
            for (tab in tabs) {
                tabLayout.addTab(tabLayout.newTab().setText(tab))
            }
            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    requireContext().setCustomTab(
                        tab,
                        textColor = UIUtils.getColorByAttr(context, R.attr.strategy_ai_tab_text_checked)
                    )
                    // Hidden for every tab; only the else branch, for position 0 or a null tab,
                    // shows it again.
                    binding?.faucetStartGroupId?.visibility = View.GONE
                    // 根据tab来显示对应主题
                    when (tab?.position) {
                        1 -> type = 8796093022208L
                        2 -> type = 2199023255552L
                        3 -> type = 4398046511104L
                        4 -> type = 17592186044416L
                        // Example: position 3 sets 4398046511104L. That value is outside the
                        // monitor set, so request hides the lower list and getMonitorTypes returns
                        // an empty array.
                        5 -> type = 288230376151711766L
                        else -> {
                            type = 2251799813685248L
                            binding?.faucetStartGroupId?.visibility = View.VISIBLE
                            // If another radio button was checked, this fires the group listener,
                            // which sets the same type and calls request a second time.
                            binding?.faucetStartAllId?.isChecked = true
                        }
                    }
                    request()
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    // Drops the custom view so the tab falls back to default rendering;
                    // setCustomTab restores styling when it is selected again.
                    tab?.customView = null
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                }

            })
            // Styles the first tab by hand, since its initial selection produced no onTabSelected
            // call.
            requireContext().setCustomTab(
                tabLayout.getTabAt(0),
                textColor = UIUtils.getColorByAttr(context, R.attr.strategy_ai_tab_text_checked)
            )
        }
    }


    private fun initDatePicker() {
        // Starts at the end of the allowed range, which is the latest trade day.
        mDayTime = initDataPickerTimestamp()
        binding?.tvData?.text = DateTimeUtils.long2Str(mDayTime, false)
    }

    private fun reInitDataPicker() {
        // Called only to rebuild mDatePicker; mDayTime and the date text are left as they are.
        initDataPickerTimestamp()
    }

    private fun initDataPickerTimestamp(): Long {
        // Takes the trade day from the cached market entity when one exists, otherwise the server
        // time from ChartUtils.
        val cmd1001Entity = MarketUtils.get(context, 1008)
        val currentServerTimeStr =
            if (cmd1001Entity != null) cmd1001Entity.currentTradeDay else ChartUtils.getServerTime()
        val beginTimeStr = "2008-05-01"
        val startTimestamp: Long = DateTimeUtils.str2Long(beginTimeStr, false)
        // Parsed with mPattern and shifted by the same eight hours as mDayTime, so the end bound
        // and the selected day line up.
        val endTimestamp: Long = DateTimeUtils.getDateChina(
            currentServerTimeStr, mPattern
        ) + 8 * 60 * 60 * 1000
        //初始化时间
        initDatePicker(startTimestamp, endTimestamp)
        return endTimestamp
    }

    private fun initDatePicker(startTimestamp: Long, endTimestamp: Long) {
        // The callback writes the picked day, then updateDate parses it again, stores it and
        // reloads.
        mDatePicker = CustomDatePicker(mActivity, { time ->
            val timeStr = DateTimeUtils.long2Str(time, false)
            binding?.tvData?.text = timeStr
            updateDate(timeStr)
        }, startTimestamp, endTimestamp).apply {
            setCancelable(true)
            // Date only, with no wrapping and no animation.
            setCanShowPreciseTime(false)
            setScrollLoop(false)
            setCanShowAnim(false)
        }
    }

    /**
     * Order matters: the children must exist before request reaches them, and the picker must
     * exist before the date text is set.
     */
    override fun lazyLoad() {
        if (!isInitFragmentDone) {
            isInitFragmentDone = true
            initFragments()
            initDatePicker()
            initListener()
            checkTypeAuthority()
            request()
        }
    }

    override fun onFragmentHidden(isInitDone: Boolean) {
        super.onFragmentHidden(isInitDone)
        // Only the upper list is notified; the monitor list is not.
        strategyListFragment?.onFragmentHidden()
    }

    override fun onFragmentShown(isInitDone: Boolean) {
        super.onFragmentShown(isInitDone)
        // Before lazyLoad has run there are no children or listeners, so nothing is requested.
        if (isInitFragmentDone) {
            request()
            strategyListFragment?.onFragmentShown()
        }
    }


    override fun onUpdateDataList(
        list: MutableList<SjStrategyData>,
        hasQuote: Boolean,
        type: Long,
        time: Long,
        code: Int,
        msg: String?
    ) {
    }

    override fun onUpdateError(type: Long, time: Long, code: Int, msg: String?) {
        // Errors go to the empty-list handler with the same type and time.
        onUpdateEmptyList(type, time, msg)
    }

    override fun onUpdateEmptyList(type: Long, time: Long, msg: String?) {
    }

    override fun setTitleList(list: MutableList<BSTitle>?, needUpdateList: Boolean) {
    }

    private fun updateDate(date: String) {
        post {
            // Parses the picked string back to midnight and adds eight hours, keeping the same
            // convention as the initial mDayTime.
            mDayTime = DateTimeUtils.getDate(date, mPattern) + 8 * 3600 * 1000
            binding?.tvData?.text = DateTimeUtils.getTime(mDayTime, mPattern)
            request()
        }
    }

    /**
     * Refreshes the authority UI first, then always reloads the upper list with 0. The lower list
     * reloads and shows only for the five monitor types.
     */
    fun request() {
        checkTypeAuthority()
        strategyListFragment?.request(0)
        // 判断是否显示下面的列表
        if (type == 140737488355328L || type == 70368744177664L || type == 35184372088832L
            || type == 2251799813685248L || type == 8796093022208L
        ) {
            strategyMonitorListFragment?.request(0)
            binding?.llMonitorStock?.visibility = View.VISIBLE
        } else {
            binding?.llMonitorStock?.visibility = View.GONE
        }
    }

    private fun getCleanable(): CleanContract.Cleanable {
        // Passed as the constructor arguments of CleanUnlimitedAdapter, with the second value
        // repeated three times.
        val cleanCount = 2
        val others = 8
        return object : CleanUnlimitedAdapter(
            cleanCount,
            others,
            others,
            others
        ) {
            override fun inCleanTimeImpl(
                context: Context,
                mi: MarketInfo,
                serverTime: String
            ) {
                // All four session callbacks reload only while the fragment is shown and not
                // paused.
                if (isFragmentShown && !isPaused) {
                    request()
                }
            }

            override fun inCallAuctionTimeImpl(
                context: Context,
                mi: MarketInfo,
                serverTime: String
            ) {
                if (isFragmentShown && !isPaused) {
                    request()
                }
            }

            override fun inAfterCallAuctionTimeImpl(
                context: Context,
                mi: MarketInfo,
                serverTime: String
            ) {
                if (isFragmentShown && !isPaused) {
                    request()
                }
            }

            override fun inTradeTimeImpl(
                context: Context,
                mi: MarketInfo,
                serverTime: String
            ) {
                if (isFragmentShown && !isPaused) {
                    request()
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered here and unregistered in onDetach, so login events reach onMessageEvent for
        // as long as the fragment is attached.
        EventBus.getDefault().register(this)
    }

    override fun onDetach() {
        super.onDetach()
        EventBus.getDefault().unregister(this)
    }

    override fun getLayoutResource() = R.layout.fragment_strategy

    /**
     * Delivered on the main thread, so request can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        if (event.type == MessageEvent.LOGIN_SUCCESS) {
            request()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregisters the receiver from initLayout; the null checks cover the case where
        // initLayout never ran.
        if (mActivity != null && mCleanRegister != null) {
            AppUtil.unregisterLocalBroadcast(mActivity, mCleanRegister)
        }
    }

    override fun getType(): Long {
        return type
    }

    /**
     * Types for the lower list. The default type returns all three; each radio subtype returns one
     * of those three; the tab 1 type returns its own value; all others return an empty array.
     */
    override fun getMonitorTypes(): Array<Long> {
        return when (type) {
            2251799813685248L -> {
                arrayOf(
                    72057594037927936L, 36028797018963968L,
                    18014398509481984L
                )
            }
            35184372088832L -> {
                arrayOf(18014398509481984L)
            }
            140737488355328L -> arrayOf(72057594037927936L)
            70368744177664L -> arrayOf(36028797018963968L)
            8796093022208L -> arrayOf(144115188075855872L)
            else -> arrayOf()
        }
    }

    override fun getTimeSeconds(): Long {
        // Returns mDayTime as stored, in milliseconds and including the eight-hour offset.
        return mDayTime
    }

    override fun isIgnoreActivityTitle() = true
}
