/*
 * Live market fragment that requests market info with argument 0 on init, each time it is shown,
 * and on every refresh.
 */
package com.cyvivio.app.main.market.bigmarketlive.fragment

/**
 * 描述： 实时速览，制0位更新时调用
 */
class BigMarketLiveZeroUpdateFragment : DhBigMarketLiveFragment() {

    override fun initData() {
        super.initData()
        requestMarketInfo()
    }

    override fun onFragmentShown(isInitDone: Boolean) {
        super.onFragmentShown(isInitDone)
        requestMarketInfo()
    }

    override fun onRefresh() {
        requestMarketInfo()
    }

    private fun requestMarketInfo() {
        viewModel?.requestMarketInfo(0)
    }
}
