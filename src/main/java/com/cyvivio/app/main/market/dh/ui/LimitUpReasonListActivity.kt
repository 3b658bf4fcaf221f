/*
 * Shows a list of limit-up reasons and refreshes their quotes through the view model. The list
 * arrives in the intent under "arg". readBundle copies it into the inherited list. initData then
 * observes the view model's result, which replaces that list wholesale, and asks for quotes on a
 * snapshot of the list. getRunnable hands out the same request for repeated use. Tapping a row
 * opens stock detail over the whole list and closes this screen.
 */
package com.cyvivio.app.main.market.dh.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import com.cyvivio.R
import com.cyvivio.app.entity.BaseStock
import com.cyvivio.app.main.api.entity.AiStockSelection
import com.cyvivio.app.main.market.activity.StockDetailActivity
import com.cyvivio.app.main.market.dh.viewmodel.CoreHotspotBlockViewModel
import com.cyvivio.common.BUtils

import net.valvarex.toolkit.QuoteUtils

class LimitUpReasonListActivity : BaseBlockListActivity<AiStockSelection.LimitUpReason>() {

    companion object {
        fun start(context: Context, limitUpReasonList: ArrayList<AiStockSelection.LimitUpReason>) {
            val intent = Intent(context, LimitUpReasonListActivity::class.java).apply {
                // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK,
                // because there is no caller task to join.
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                putParcelableArrayListExtra("arg", limitUpReasonList)
            }
            context.startActivity(intent)
        }
    }

    private val viewModel : CoreHotspotBlockViewModel by lazy {
        ViewModelProvider(this).get(CoreHotspotBlockViewModel::class.java)
    }

    override fun readBundle(bundle: Bundle?) {
        if (bundle != null) {
            // API 33 and later use the typed overload, and older versions fall back to the
            // deprecated untyped one. A missing extra becomes an empty list, so nothing is added.
            val dataList = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelableArrayList("arg", AiStockSelection.LimitUpReason::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelableArrayList<AiStockSelection.LimitUpReason>("arg")
            } ?: emptyList()

            list.addAll(dataList)
        }
    }

    override fun updateItemView(
        view: View,
        data: AiStockSelection.LimitUpReason,
        position: Int,
    ) {
        val tvName = view.findViewById<TextView>(R.id.tv_name)
        val tvRiseValue = view.findViewById<TextView>(R.id.tv_value)

        // For example, a cause "X" with count 3 gives "X(3)". If both fields are null, the text is
        // just "()".
        val des = buildString {
            append(data.limUpCause ?: "")
            append("(")
            append(data.limUpCount ?: "")
            append(")")
        }
        // A null rise becomes NaN, so the formatter and the colour lookup still receive a Double.
        val quote = data.rise ?: Double.NaN
        tvName.text = des
        tvRiseValue.text = QuoteUtils.getPercentWithSign(quote,2)
        tvRiseValue.setTextColor(BUtils.getColor(this, quote))

    }

    override fun getTitle(context: Context): String {
        return context.getString(R.string.stock_detail_reason)
    }

    override fun initData() {
        viewModel.limitUpReasonList.observe(this){
            list.clear()
            list.addAll(it)
            adapter?.notifyDataSetChanged()
        }

        // This visibility is computed once, from the list as readBundle filled it. The observer
        // above does not recompute it.
        tvNoData?.let { it.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE }

        // toList passes a copy, so a later clear/addAll in the observer cannot change the list
        // being requested.
        viewModel.requestSymbolQuotationByLimitUpReason(list.toList())

    }


    override fun getRunnable(): Runnable {
        return Runnable {
            viewModel.requestSymbolQuotationByLimitUpReason(list.toList())

        }
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val stockList = list.map {
            // map keeps row order, so position still indexes the clicked stock. A missing id
            // becomes 0 and a missing code becomes "".
            BaseStock(it.limUpCauseIMid?:0, it.limUpCauseICode?:"").apply {
                this.name = it.limUpCause?:""
            }
        }
        StockDetailActivity.start(this,Bundle(),stockList,position,"")
        // This list screen is closed once the detail screen has been started.
        finish()
    }


}
