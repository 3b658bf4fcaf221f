/*
 * Shows a small preview of historical selection entries as pager items, with a "more" action
 * leading to the full list. initData subscribes to the view model's list and error streams, then
 * calls request for page 1 with five entries over a one-month range. Each list is passed to
 * updateData; a null or empty list is also reported to crash reporting as a caught exception
 * carrying the request parameters. bindData fills each inflated item, and tapping an item that has
 * a stock code opens stock detail over stockList.
 */
package com.cyvivio.app.main.market.master.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.cyvivio.R
import com.cyvivio.app.main.ViewModelFactory
import com.cyvivio.app.main.market.activity.StockDetailActivity
import com.cyvivio.app.main.market.dh.entity.HistoricalSelectionBean
import com.cyvivio.app.main.market.fragment.AbsHistoricalSelectionFragment
import com.cyvivio.app.main.market.viewmodel.HistoricalSelectionViewModel
import com.cyvivio.common.BUtils
import com.cyvivio.databinding.ItemHistoricalSelectionBinding
import com.cyvivio.util.AppManager
import com.tencent.bugly.crashreport.CrashReport
import net.valvarex.toolkit.QuoteUtils
import net.valvarex.toolkit.UIUtils

class MasterHistoricalSelectionFragment: AbsHistoricalSelectionFragment<HistoricalSelectionBean>() {

    /**
     * The view model is scoped to this fragment through viewModels and built by ViewModelFactory.
     */
    private val viewModel: HistoricalSelectionViewModel
            by viewModels { ViewModelFactory() }

    override fun initData() {

        viewModel.historicalSelectionList.observe(this) {
            updateData(it)

            // An empty result still reaches updateData; it is only logged here, not shown as an
            // error.
            if (it.isNullOrEmpty()) {
                val message = "大师选股历史优选页面数据返回空，请求参数是：" +
                    viewModel.repository.historicalRequest
                CrashReport.postCatchedException(NullPointerException(message))
            }
        }

        viewModel.error.observe(this) {
            toast(it)
        }

        request()
    }

    override fun createSelectPager(parent: ViewGroup): View {
        val view = LayoutInflater.from(context).inflate(
            R.layout.item_historical_selection, parent, false)
        return view
    }

    override fun bindData(view: View, data: HistoricalSelectionBean, position: Int) {
        val bind = ItemHistoricalSelectionBinding.bind(view)

        val tvTitle = StringBuilder().append(data.stockName)
            .append(" ").append(data.code).toString()

        // A missing rate is formatted as 0.0 here, while a missing price is passed as NaN.
        val rate = QuoteUtils.getPercentWithoutSign(data.rate ?: 0.0, 2)
        val price = QuoteUtils.getPrice(data.price ?: Double.NaN, 2)

        bind.tvTitle.text = tvTitle
        bind.tvMark.text = handlerEmptyString(data.mark ?: "")
        bind.tvRate.text = rate
        bind.tvPrice.text = price
        bind.tvDate.text = handlerEmptyString(data.date ?: "--")
        bind.tvSource.text = handlerEmptyString(data.source ?: "")
        bind.tvRate.setTextColor(
            BUtils.getColor(context, data.rate ?: 0.0)
        )
    }

    override fun getStockFromPage(): String  = "历史优选"

    override fun request() {
        // There is no paging here: this always requests page 1, five items, one-month range.
        viewModel.requestHistoricalSelection(
            1,
            5,
            HistoricalSelectionViewModel.HistoricalRequestType.MONTH1
        )
    }

    override fun getPagerHeight(): Int {
        return UIUtils.dp2px(context, 120f)
    }

    override fun onClickMore() {
        // Opens the full list through AppManager by page id.
        AppManager.toPage(context, 8400)
    }

    override fun onClickItem(data: HistoricalSelectionBean, position: Int) {
        // Taps on items without a stock code do nothing; position is passed as the index into
        // stockList.
        if (data.iStockCode.isNotEmpty()) {
            StockDetailActivity.start(context, Bundle(), stockList, position, getStockFromPage())
        }
    }

    /**
     * The parameter is non-null, so only an empty string becomes "--".
     */
    private fun handlerEmptyString(string: String): String {
        return if(string.isNullOrEmpty()) "--" else string
    }

}
