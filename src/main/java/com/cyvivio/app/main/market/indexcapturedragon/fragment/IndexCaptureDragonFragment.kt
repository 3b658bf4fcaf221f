/*
 * Hosts a market-index screen built from four child fragments: an index picker, a K-line chart, a
 * history trend chart and an extra-data panel, with this fragment acting as the hub between them.
 * The picker and panel are added once when the layout is set up, while both chart fragments are
 * rebuilt on every index selection from the same argument bundle. Chart callbacks pass dates to
 * the view model, whose LiveData results are forwarded to the panel once it has finished init.
 * K-line messages from either chart return through dispatch and are routed to one chart or the
 * other.
 */
package com.cyvivio.app.main.market.indexcapturedragon.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import com.cyvivio.R
import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.base.EmptyFragment
import com.cyvivio.app.entity.BaseStock
import com.cyvivio.app.main.ViewModelFactory
import com.cyvivio.app.main.index.IndexCacheUtils
import com.cyvivio.app.main.index.manager.IndexCacheType
import com.cyvivio.app.main.market.chart.entity.CandleLineSet
import com.cyvivio.app.main.market.chart.fragment.HistoryTrendChartFragment
import com.cyvivio.app.main.market.chart.presenter.IGetPagerData
import com.cyvivio.app.main.market.indexcapturedragon.viewmodel.IndexCaptureDragonViewModel
import com.cyvivio.app.main.market.quotation.StockType
import com.cyvivio.app.main.market.quotation.entity.Finance
import com.cyvivio.app.main.market.quotation.entity.Symbol
import com.cyvivio.databinding.FragmentIndexCaptureDragonBinding
import com.cyvivio.util.AnimationUtils
import com.fx.plusplus.TechIndexLibHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import net.valvarex.quote.chart.KlineDataDispatcher
import net.valvarex.quote.chart.entity.KlineMessage
import net.valvarex.toolkit.DateTimeUtils
import net.valvarex.toolkit.PreferencesUtils
import net.valvarex.toolkit.log.LogUtils

class IndexCaptureDragonFragment : BaseFragment(), IndexCaptureDragonHandicapFragment.IndexCallback,
    IndexCaptureDragonChartFragment.Callback, IndexCaptureDragonOtherFragment.Callback,
    IGetPagerData, KlineDataDispatcher {
    /**
     * Set in initLayout and cleared in onDestroyView; every access uses ?. so calls made while no
     * view exists do nothing.
     */
    private var binding: FragmentIndexCaptureDragonBinding? = null
    private var handicapFragment: IndexCaptureDragonHandicapFragment? = null
    /**
     * Replaced on every index selection and null before the first one, so pushes, show and hide
     * calls made earlier are ignored.
     */
    private var chartFragment: IndexCaptureDragonChartFragment? = null

    private var historyTrendFragment: HistoryTrendChartFragment? = null

    private var otherFragment: IndexCaptureDragonOtherFragment? = null

    /**
     * Only the chart created by the first selection gets an explicit loadKDay call; later
     * selections skip it.
     */
    private var isFirstLoadChart: Boolean = true

    private val viewModel by viewModels<IndexCaptureDragonViewModel> { ViewModelFactory() }

    /**
     * One pattern is shared by the local-date request, cross-line candle times and
     * getKlineDatePattern, so every date sent to the view model has the same dash-separated
     * year-month-day form.
     */
    private val pattern = "yyyy-MM-dd"

    override fun getLayoutResource(): Int {
        return R.layout.fragment_index_capture_dragon
    }

    override fun initLayout(view: View?) {
        binding = FragmentIndexCaptureDragonBinding.bind(view ?: requireView()).apply {
            // A scroll closes the chart's cross-line detail popup, so it does not stay where it
            // was while the content under it moves.
            scrollView.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, _, _, _ ->
                chartFragment?.getCrossLineDetailWindow()?.dismiss()
            })
        }
        // Child fragments are added into containers of the inflated layout, so this must run after
        // the binding is made.
        initFragment()
    }

    override fun initData() {
        initDataImpl()
    }

    override fun getPageTitle(): String {
        return getString(R.string.dh_home_menu_dpql)
    }

    override fun onFragmentShown(isInitDone: Boolean) {
        super.onFragmentShown(isInitDone)
        onFragmentShowImpl()
    }

    override fun onFragmentHidden(isInitDone: Boolean) {
        super.onFragmentHidden(isInitDone)
        onFragmentHiddenImpl()
    }

    override fun onSelectedIndex(indexStock: BaseStock?, isLeftToRight: Boolean) {
        onSelectedIndexImpl(indexStock, isLeftToRight)
    }

    /**
     * Used by createBundle whenever the selected index is null.
     */
    override fun getDefaultFirstIndex(): BaseStock {
        return BaseStock(StockType.HS_SHSZI)
    }

    override fun getSymbol(): Symbol {
        return Symbol()
    }

    override fun getFinance(): Finance {
        return Finance()
    }

    override fun onQuoteListPush(dataList: List<Symbol>?) {
        chartFragment?.updatePushList(dataList)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Loading starts before the view is built, so the library may be ready by the time the
        // charts need it.
        initIndexLib()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    private fun initIndexLib() {
        // The blocking load runs on the IO dispatcher, and only when the helper reports that it is
        // not loaded yet.
        if (!TechIndexLibHelper.isLoadOk()) {
            lifecycleScope.launch(Dispatchers.IO) {
                //在IO线程加载指标库并记录耗时
                LogUtils.DEBUG.d(TAG, "我要准备加载指标库啦，千万别崩溃!")
                val startTime = System.currentTimeMillis()
                TechIndexLibHelper.load()
                val consumeTime = System.currentTimeMillis() - startTime
                LogUtils.DEBUG.d(TAG, "加载指标库消耗时间：${consumeTime}ms")
            }
        }
    }

    private fun initFragment() {
        handicapFragment = IndexCaptureDragonHandicapFragment().apply {
            setIndexCallback(this@IndexCaptureDragonFragment)
        }
        otherFragment = IndexCaptureDragonOtherFragment().apply {
            setCallback(this@IndexCaptureDragonFragment)
        }
        // commitAllowingStateLoss lets the transaction run even after state has been saved, but
        // then it is not restored with that state.
        childFragmentManager.beginTransaction()
            .add(R.id.frame_index_select, handicapFragment ?: EmptyFragment())
            .add(R.id.frame_other, otherFragment ?: EmptyFragment())
            .commitAllowingStateLoss()
    }

    /**
     * Both chart fragments get identical bundles: the stock under "object" (or the default index
     * when null), two true flags and the BIG_DRAGON cache type. This keeps them on the same index
     * and cache type.
     */
    private fun createBundle(indexStock: BaseStock?): Bundle {
        val bundle = Bundle()
        if (indexStock == null) {
            bundle.putParcelable("object", getDefaultFirstIndex())
        } else {
            bundle.putParcelable("object", indexStock)
        }
        bundle.putBoolean("flag", true)
        bundle.putBoolean("what", true)
        bundle.putSerializable("arg_four", IndexCacheType.BIG_DRAGON)
        return bundle
    }

    private fun onSelectedIndexImpl(indexStock: BaseStock?, isLeftToRight: Boolean) {
        // A null selection changes nothing: no preference is written and no chart is replaced.
        indexStock ?: return
        PreferencesUtils.putInt(context, "", "stock_detail_market_id", indexStock.marketId)
        IndexCacheUtils.setDefaultSkillsAndRemoveNoPermissionIndex(context, IndexCacheType.BIG_DRAGON, -1)
        setChartFragmentOnSelected(indexStock, isLeftToRight)
        setHistoryTrendFragmentOnSelected(indexStock)
    }

    private fun setChartFragmentOnSelected(indexStock: BaseStock, isLeftToRight: Boolean) {
        // The old chart's popup is dismissed before its reference is overwritten; after that there
        // would be no handle left to close it.
        chartFragment?.getCrossLineDetailWindow()?.dismiss()
        chartFragment = createChartFragment(indexStock)
        childFragmentManager.beginTransaction().apply {
            val enterAnimId = getStartAnimResId(isLeftToRight)
            val exitAnimId = getEndAnimResId(isLeftToRight)
            // The same pair is used for forward and back navigation. For example, with
            // isLeftToRight true the new chart enters with anim_right_in and the old one leaves
            // with anim_left_out; false mirrors this.
            setCustomAnimations(enterAnimId, exitAnimId, enterAnimId, exitAnimId)
            replace(R.id.frame_chart, chartFragment ?: createChartFragment(indexStock))
            commitAllowingStateLoss()
        }
        // Only the first selection triggers loadKDay here, and the flag is then cleared.
        if (isFirstLoadChart) {
            chartFragment?.loadKDay()
            isFirstLoadChart = false
        }
    }

    private fun setHistoryTrendFragmentOnSelected(indexStock: BaseStock) {
        // The bottom area slides down and disappears before its fragment is swapped, and stays
        // hidden until show() brings it back.
        binding?.bottomChartLayoutId?.let { AnimationUtils.goDownAndDisappear(requireContext(), it) }
        historyTrendFragment = createHistoryTrendFragment(indexStock)
        childFragmentManager.beginTransaction()
            .replace(R.id.bottom_chart_layout_id, historyTrendFragment ?: createHistoryTrendFragment(indexStock))
            .commitAllowingStateLoss()
    }

    private fun getEndAnimResId(isLeftToRight: Boolean) =
        if (isLeftToRight) R.anim.anim_left_out else R.anim.anim_right_out

    private fun getStartAnimResId(isLeftToRight: Boolean) =
        if (isLeftToRight) R.anim.anim_right_in else R.anim.anim_left_in

    /**
     * The new chart is wired to this host both as its Callback and as its KlineDataDispatcher, so
     * date and cross-line events and K-line messages come back here.
     */
    private fun createChartFragment(indexStock: BaseStock?): IndexCaptureDragonChartFragment {
        val chartFragment = IndexCaptureDragonChartFragment()
        chartFragment.arguments = createBundle(indexStock)
        chartFragment.setCallback(this)
        chartFragment.setKlineDataDispatcher(this)
        return chartFragment
    }

    /**
     * The history chart gets only the dispatcher, not a Callback, so it cannot trigger data
     * requests.
     */
    private fun createHistoryTrendFragment(indexStock: BaseStock): HistoryTrendChartFragment {
        val historyTrendFragment = HistoryTrendChartFragment()
        historyTrendFragment.arguments = createBundle(indexStock)
        historyTrendFragment.setKlineDataDispatcher(this)
        return historyTrendFragment
    }

    private fun initDataImpl() {
        // Each observer forwards a result only if the panel exists and isInitDone is true; results
        // that arrive earlier are not forwarded by these observers.
        viewModel.marketStyleData.observe(this) {
            (otherFragment?.takeIf { it.isInitDone })?.apply {
                setMarketStyleData(it)
            }
        }
        viewModel.positionConfigData.observe(this) {
            (otherFragment?.takeIf { it.isInitDone })?.apply {
                setPositionConfigData(it, viewModel.crossLineSelectedDate)
            }
        }
        viewModel.marketFeatureData.observe(this) {
            (otherFragment?.takeIf { it.isInitDone })?.apply {
                setMarketFeatureData(it)
            }
        }
        viewModel.masterFocusData.observe(this) {
            (otherFragment?.takeIf { it.isInitDone })?.apply {
                // The flag is true only when the selected main-focus day stored by
                // onSelectMainFocusDay equals 1.
                setMainFocusData(it, viewModel.selectedDay == 1)
            }
        }
        // The first feature request uses today's local date in the shared pattern.
        viewModel.getMarketFeatureByDate(DateTimeUtils.getLocalTime(pattern))
    }

    private fun onFragmentHiddenImpl() {
        handicapFragment?.onFragmentHidden()
        chartFragment?.onFragmentHidden()
    }

    private fun onFragmentShowImpl() {
        handicapFragment?.onFragmentShown()
        chartFragment?.onFragmentShown()
    }

    /**
     * Messages from previous/next clicks go to the K-line chart; all others go to the history
     * trend chart.
     */
    override fun dispatch(message: KlineMessage) {
        if (message.isOnClickPreOrNext) {
            chartFragment?.dispatch(message)
        } else {
            historyTrendFragment?.dispatch(message)
        }
    }

    /**
     * The bottom area is animated out or hidden at once, depending on the flag, before both charts
     * are told to hide.
     */
    override fun dismiss(isEnableAnimation: Boolean) {
        binding?.bottomChartLayoutId?.let {
            if (isEnableAnimation) {
                AnimationUtils.goDownAndDisappear(requireContext(), it)
            } else {
                it.visibility = View.GONE
            }
        }
        historyTrendFragment?.onFragmentHidden()
        chartFragment?.dismiss()
    }

    /**
     * Reverses dismiss: the bottom area animates back up and both charts are told to show.
     */
    override fun show() {
        binding?.bottomChartLayoutId?.let { AnimationUtils.upWordAndAppear(requireContext(), it) }
        historyTrendFragment?.onFragmentShown()
        chartFragment?.show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * The second date of the pair becomes today's date and is passed to the panel before
     * requestAll sends the full pair.
     */
    override fun getKDayDate(stock: BaseStock, timePair: Pair<String, String>) {
        viewModel.todayDate = timePair.second
        otherFragment?.setPositionConfigDate(viewModel.todayDate)
        viewModel.requestAll(timePair)
    }

    override fun getKlineDatePattern(): String {
        return pattern
    }

    /**
     * A set without a candle gives an empty date string. The three by-date requests that follow
     * return through the observers in initDataImpl.
     */
    override fun onCrossLineMoveAndDismiss(set: CandleLineSet, isDismiss: Boolean) {
        viewModel.crossLineSelectedDate = set.mCandle?.getTime(pattern) ?: ""
        viewModel.getMarketStyleDataByDate(viewModel.crossLineSelectedDate)
        viewModel.getPositionConfigByDate(viewModel.crossLineSelectedDate)
        viewModel.getMarketFeatureByDate(viewModel.crossLineSelectedDate)
    }

    /**
     * The day is stored before the request so the master-focus observer compares against the same
     * value.
     */
    override fun onSelectMainFocusDay(day: Int) {
        viewModel.selectedDay = day
        viewModel.requestMasterFocus()
    }

    companion object {
        const val TAG = "IndexCaptureDragonFragment"
    }
}
