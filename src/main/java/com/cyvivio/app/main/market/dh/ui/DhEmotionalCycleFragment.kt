/*
 * Builds an emotional-cycle market screen from six child panels and keeps its
 * EmotionalCycleViewModel on the date held by the activity-scoped BigMarketLiveViewModel. That
 * date is copied into viewModel.date before requestAll reloads the data. This happens on each
 * observed date change, on each timer tick and on swipe refresh. Header labels and the toolbar's
 * right button open other pages through BaseFragmentActivity, using a numeric flag and an optional
 * "arg" extra.
 */
package com.cyvivio.app.main.market.dh.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.cyvivio.R
import com.cyvivio.app.base.BaseFragmentActivity
import com.cyvivio.app.base.TimerFragment
import com.cyvivio.app.main.ViewModelFactory
import com.cyvivio.app.main.market.bigmarketlive.fragment.DhBigMarketLiveFragment
import com.cyvivio.app.main.market.bigmarketlive.viewmodel.BigMarketLiveViewModel
import com.cyvivio.app.main.market.dh.viewmodel.EmotionalCycleViewModel
import net.valvarex.toolkit.UIUtils

class DhEmotionalCycleFragment : TimerFragment() {

    /**
     * Taken from the activity's ViewModelProvider, so this fragment reads the same instance as
     * anything else in the activity that asks for it.
     */
    private val liveViewModel by lazy {
        ViewModelProvider(requireActivity()).get(BigMarketLiveViewModel::class.java)
    }
    private val viewModel by activityViewModels<EmotionalCycleViewModel> { ViewModelFactory() }

    override fun getRunnable(): Runnable {
        // Does nothing until the live view model has a date, so a timer tick never requests data
        // with an unset date.
        return Runnable {
            liveViewModel.date.value?.let {
                viewModel.date = it
                viewModel.requestAll()
            }
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_dh_emotional_cycle
    }

    override fun getStartTime(): Long {
        return 5000L
    }

    override fun getIntervalTime(): Long {
        return 5000L
    }

    override fun getPageTitle(): String {
        return getString(R.string.emotional_cycle)
    }

    override fun initLayout(view: View?) {
        // Checking one frame is enough because all six children are added in a single transaction;
        // this stops them being added twice when the fragment manager has already restored them.
        if (childFragmentManager.findFragmentById(R.id.frame_big_market_live) == null) childFragmentManager.beginTransaction()
                .add(R.id.frame_big_market_live, DhBigMarketLiveFragment.create(true, true))
                .add(R.id.frame_up_down_statistics, DhRiseFallRatioFragment())
                .add(R.id.frame_emotional_indicators, DhEmotionalIndicatorsFragment())
                .add(R.id.frame_rise_in_rank, DhPromotionBoardFragment())
                .add(R.id.frame_money_losing_effect, DhMoneyLosingEffectFragment())
                .add(R.id.frame_capacity_market, DhCapacityMarketFragment())
                .commitAllowingStateLoss()

        // The flag picks the target page; 75000 opens in a second form when it gets the boolean
        // "arg" true, and 77000 gets the int "arg" 1.
        requireView().findViewById<TextView>(R.id.tv_panorama_of_up_limit).setOnClickListener {
            toPage(75000)
        }
        requireView().findViewById<TextView>(R.id.tv_moneymaking_effect).setOnClickListener {
            toPage(76000)
        }
        requireView().findViewById<TextView>(R.id.tv_rise_in_rank_last_night_pool).setOnClickListener {
            toPage(77000, Bundle().apply { putInt("arg", 1) })
        }
        //涨停板块亏钱效应
        requireView().findViewById<TextView>(R.id.tv_panorama_of_up_limit_losing).setOnClickListener {
            toPage(75000, Bundle().apply { putBoolean("arg", true) })
        }

        mActivity.setBtnRight(R.string.moneymaking_effect) {
            toPage(76000)
        }

        requireView().findViewById<SwipeRefreshLayout>(R.id.srl_emotional_cycle).setColorSchemeColors(UIUtils.getColorByAttr(context, R.attr.swipe_refresh_color))
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl_emotional_cycle).setOnRefreshListener {
            // The spinner is cleared at once rather than when the requests finish.
            requireView().findViewById<SwipeRefreshLayout>(R.id.srl_emotional_cycle).isRefreshing = false
            viewModel.requestAll()
            // Uses the date last copied in by the observer or timer, so a refresh before any date
            // arrives sends viewModel's default date.
            liveViewModel.requestLiveBean(viewModel.date, true)
        }

    }


    /**
     * Passes an empty Bundle, so the target always receives a non-null bundle.
     */
    private fun toPage(flag: Int) {
        BaseFragmentActivity.start(requireContext(), flag, Bundle())
    }

    private fun toPage(flag: Int, bundle: Bundle) {
        BaseFragmentActivity.start(requireContext(), flag, bundle)
    }


    override fun initData() {
        // Bound to the fragment's lifecycle rather than its view's, and it also fires with the
        // current value once the fragment starts.
        liveViewModel.date.observe(this) {
            viewModel.date = it
            viewModel.requestAll()
        }
    }

}
