/*
 * Shows a list of core hotspot blocks with their rise, starting from a JSON list passed at launch
 * and kept current by a view model. start serializes the list into the "arg" extra, and readBundle
 * parses it back into list. initData then subscribes to the view model's coreTuyereList before
 * asking it for quotes on a copy of that list. Each emission replaces list wholesale and redraws
 * the adapter, and the polling runnable repeats the request while list is non-empty. Tapping a row
 * opens stock detail over all rows and closes this screen.
 */
package com.cyvivio.app.main.market.dh.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.cyvivio.R
import com.cyvivio.app.entity.BaseStock
import com.cyvivio.app.main.api.entity.CoreTuyere
import com.cyvivio.app.main.market.activity.StockDetailActivity
import com.cyvivio.app.main.market.dh.viewmodel.CoreHotspotBlockViewModel
import com.cyvivio.common.BUtils
import com.google.gson.reflect.TypeToken
import net.valvarex.toolkit.JsonUtil
import net.valvarex.toolkit.QuoteUtils

/**
 * 核心热点block列表界面
 */
class CoreHotspotBlockListActivity : BaseBlockListActivity<CoreTuyere>() {

    /**
     * Resolved lazily from the ViewModelStore of mActivity, so it is created on first access and
     * shared with anything using the same owner.
     */
    private val coreHotspotBlockViewModel by lazy {
        ViewModelProvider(mActivity as ViewModelStoreOwner)[CoreHotspotBlockViewModel::class.java]
    }

    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        if (bundle != null) {
            val tuyeresJson = bundle.getString("arg", "")
            // An empty string, which is also the default when the key is missing, leaves list
            // untouched instead of parsing empty JSON.
            if (tuyeresJson != "") {
                val tuyeres: List<CoreTuyere> = JsonUtil.jsonToBeanList(
                    tuyeresJson,
                    object : TypeToken<List<CoreTuyere>>() {}.type
                )
                list.clear()
                list.addAll(tuyeres)
            }
        }
    }

    override fun initData() {
        //观察核心热点tuyere变化
        coreHotspotBlockViewModel.coreTuyereList.observe(this, {
            // Each emission is taken as the complete new set of rows, not merged with the current
            // ones.
            list.clear()
            list.addAll(it)
            adapter?.notifyDataSetChanged()
        })
        // Evaluated once, from the list parsed in readBundle; for example, launching with an empty
        // list shows the no-data text.
        tvNoData?.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE

        //请求数据
        coreHotspotBlockViewModel.requestSymbolQuotation(list.toList())
    }

    override fun getRunnable(): Runnable = Runnable {
            //定时刷新
            if (list.size > 0) {
                // Skipped for an empty list so a poll sends no request with nothing to quote;
                // toList hands over a new list, so later clears of list do not alter the request.
                coreHotspotBlockViewModel.requestSymbolQuotation(list.toList())
            }
        }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        //跳转详情
        StockDetailActivity.start(
            this,
            Bundle(),
            list.map {
                // A null market or code falls back to 0 and an empty string, so every row yields
                // one BaseStock and position still indexes the matching entry.
                BaseStock(it.block_market ?: 0, it.block_code ?: "").apply {
                    name = it.tuyere_block_name ?: ""
                }
            },
            position,
            ""
        )
        // Closes this list once detail is launched, removing it from the back stack.
        finish()
    }

    override fun updateItemView(convertView: View, data: CoreTuyere, position: Int) {
        //板块名字
        val tvName = convertView.findViewById<TextView>(R.id.tv_name)
        //涨幅
        val tvValue = convertView.findViewById<TextView>(R.id.tv_value)
        //更新数据
        tvName.text = data.tuyere_block_name ?: "--"
        // A null rise becomes NaN for both the text and the color, leaving how a missing value
        // looks to QuoteUtils and BUtils.
        tvValue.text = QuoteUtils.getPercentWithSign(data.rise ?: Double.NaN, 2)
        tvValue.setTextColor(BUtils.getColor(this, data.rise ?: Double.NaN))
    }

    override fun getTitle(context: Context): String {
        return context.getString(R.string.core_hotspot)
    }

    companion object {

        fun start(c: Context, coreTuyeres: List<CoreTuyere>) {
            val intent = Intent(c, CoreHotspotBlockListActivity::class.java)
            if (c !is Activity) {
                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // The list travels as JSON under "arg", the key readBundle reads back.
            intent.putExtra("arg", JsonUtil.beanToJson(coreTuyeres))
            c.startActivity(intent)
        }

    }
}
