/*
 * Shows the blocks a given stock belongs to, each with its index rise, and refreshes them by
 * polling. start puts the market and code into extras, readBundle rebuilds a SimpleStock from
 * them, and initData creates a MarketItemPresenter bound to lifecycleScope, with this activity as
 * its IUpdateMarketItem callback. Every request, from initData or the polling runnable, goes
 * through requestSectorBlock to the presenter. Its result arrives in onUpdateSectorBlock, which
 * replaces list on the UI thread. onDestroy clears and drops the presenter, after which requests
 * do nothing.
 */
package com.cyvivio.app.main.market.dh.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.cyvivio.R
import com.cyvivio.app.entity.BaseStock
import com.cyvivio.app.main.api.entity.SectorBlockQuotation
import com.cyvivio.app.main.market.activity.StockDetailActivity
import com.cyvivio.app.main.market.chart.helper.TrendHelper
import com.cyvivio.app.main.market.entity.UpEvenDown
import com.cyvivio.app.main.market.presenter.IUpdateMarketItem
import com.cyvivio.app.main.market.presenter.MarketItemPresenter
import com.cyvivio.app.main.market.quotation.SimpleStock
import com.cyvivio.app.main.market.quotation.entity.Symbol
import com.cyvivio.common.BUtils
import java.io.Serializable
import net.valvarex.toolkit.QuoteUtils

class DhBlockListActivity : BaseBlockListActivity<SectorBlockQuotation>(), IUpdateMarketItem {

    /**
     * Null until initData and again after onDestroy; every use goes through a safe call.
     */
    private var presenter: MarketItemPresenter? = null

    /**
     * Stays null when readBundle got no bundle, in which case requestSectorBlock sends nothing.
     */
    private var stock: SimpleStock? = null

    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        if (bundle != null) {
            // A missing market defaults to 0 and a missing code to an empty string.
            val bigMarket = bundle.getInt("arg", 0)
            val code = bundle.getString("arg2", "")
            stock = SimpleStock(bigMarket, code)
        }
    }

    override fun initData() {
        // Created before the first request so requestSectorBlock has a presenter to call.
        presenter = MarketItemPresenter(lifecycleScope, this)
        requestSectorBlock()
    }

    override fun getRunnable(): Runnable = Runnable {
            // 轮询，刷新板块数据
            requestSectorBlock()
        }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        StockDetailActivity.start(
            this,
            Bundle(),
            list.map {
                // Null rows or fields fall back to market 0 and an empty code and name, so each
                // row yields one BaseStock and position still indexes the matching entry.
                BaseStock(it?.blockMarket ?: 0, it?.blockCode ?: "").apply {
                    name = it?.blockName ?: ""
                }
            },
            position,
            ""
        )
        // Closes this list once detail is launched, removing it from the back stack.
        finish()
    }

    override fun updateItemView(convertView: View, data: SectorBlockQuotation, position: Int) {
        //板块名字
        val tvName = convertView.findViewById<TextView>(R.id.tv_name)
        //涨幅
        val tvValue = convertView.findViewById<TextView>(R.id.tv_value)
        //更新数据
        tvName.text = data?.blockName ?: "--"
        // A null rise becomes NaN for both the text and the color, leaving how a missing value
        // looks to QuoteUtils and BUtils.
        tvValue.text = QuoteUtils.getPercentWithSign(data?.indexRise ?: Double.NaN, 2)
        tvValue.setTextColor(BUtils.getColor(this, data?.indexRise ?: Double.NaN))
    }

    override fun updateStockIndex(list: List<BaseStock>?) {
        // 指数数据，忽略
    }

    override fun onUpdateTrendData(helper: TrendHelper?, code: Int, message: String?) {
        // 分时数据，忽略
    }

    override fun onUpdateQuotation(symbol: Symbol?, code: Int, message: String?) {
        // 行情数据，忽略
    }

    override fun requestUpEvenDown() {
        // 涨跌平数据，忽略
    }

    /**
     * Left empty, since this screen shows only sector blocks.
     */
    override fun onUpdateDayUpEvenDown(data: UpEvenDown?, type: Int) {
    }

    override fun onUpdateAllDayUpEvenDown(list: List<UpEvenDown>?, type: Int, code: Int, message: String?) {
    }

    override fun requestSectorBlock() {
        // 请求当前的板块信息
        stock?.let {
            // Passes the stock rebuilt from the extras; the reply comes back through
            // onUpdateSectorBlock.
            presenter?.requestSectorBlock(it)
        }
    }

    override fun onUpdateSectorBlock(dataList: List<SectorBlockQuotation>?) {
        // Views and the adapter may only be touched on the UI thread; runOnUiThread runs the block
        // at once when already there and posts it otherwise.
        runOnUiThread {
            // 数据为空，展示无数据提示
            if (dataList.isNullOrEmpty()) {
                tvNoData?.visibility = View.VISIBLE
            } else {
                // 更新数据
                tvNoData?.visibility = View.GONE
            }

            // A null result clears the rows, which matches the no-data text shown above.
            list.clear()
            list.addAll(dataList ?: ArrayList())
            adapter?.notifyDataSetChanged()
        }
    }

    override fun onErrorReceived(type: Int, msg: String?) {
    }

    override fun getTitle(context: Context): String {
        return context.getString(R.string.block_owner)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releasing the presenter and nulling it turns any later requestSectorBlock, such as a
        // poll arriving after destroy, into a no-op.
        presenter?.clear()
        presenter = null
    }

    companion object {
        fun start(c: Context, bigMarket: Int?, code: String?) {
            val intent = Intent(c, DhBlockListActivity::class.java)
            if (c !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // The cast selects the Serializable overload of putExtra, which accepts the nullable
            // Int; a null value is read back by getInt as 0.
            intent.putExtra("arg", bigMarket as Serializable?)
            // The code travels under "arg2" and is read back as an empty string when absent.
            intent.putExtra("arg2", code)
            c.startActivity(intent)
        }
    }
}
