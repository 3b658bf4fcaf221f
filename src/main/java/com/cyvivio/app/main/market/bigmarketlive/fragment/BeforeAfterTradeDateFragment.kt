/*
 * Variant of the live market fragment that is bound to one given date. newInstance puts the date
 * string in the bundle under "arg_two", and readBundle reads it back. initData and onRefresh both
 * pass that date to the view model's requestJudgeDate.
 */
package com.cyvivio.app.main.market.bigmarketlive.fragment

import android.os.Bundle

class BeforeAfterTradeDateFragment : DhBigMarketLiveFragment() {

    companion object {

        fun newInstance(dateTimeString: String): DhBigMarketLiveFragment {
            val bundle = Bundle()
            bundle.putBoolean("arg", true)
            bundle.putBoolean("arg_one", false)
            bundle.putString("arg_two", dateTimeString)
            return DhBigMarketLiveFragment.create(bundle, BeforeAfterTradeDateFragment::class.java)
        }

    }

    private var dateTimeString: String = ""

    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        bundle?.let {
            dateTimeString = it.getString("arg_two", "")
        }
    }

    /**
     * Overridden with an empty body, so this fragment makes no trade-day request of its own.
     */
    override fun requestTradeDays() {

    }

    override fun initData() {
        super.initData()
        requestBeforeAfterTradeDate()
    }

    override fun onFragmentShown(isInitDone: Boolean) {

    }

    override fun getRunnable(): Runnable {
        return Runnable {

        }
    }

    override fun onRefresh() {
        requestBeforeAfterTradeDate()
    }

    /**
     * Takes the first entry; first() throws NoSuchElementException if the list is empty.
     */
    override fun getDefaultSelectedDate(tradeDays: MutableList<String>): String {
        return tradeDays.first()
    }

    private fun requestBeforeAfterTradeDate() {
        viewModel?.requestJudgeDate(dateTimeString)
    }
}
