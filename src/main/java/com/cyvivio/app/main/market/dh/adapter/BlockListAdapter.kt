/*
 * Binds one row per limit-up level, showing a level title, an add/remove option button, a wrapping
 * layout with one chip per stock, and a fold toggle. All the work happens in the binding lambda
 * passed to AbsRecyclerAdapterKt, which runs each time a row is bound. Tapping a stock chip opens
 * StockDetailActivity directly. Any other change goes out through the addOptions callback, which
 * gets the row position, its item and a copy of its stocks.
 */
package com.cyvivio.app.main.market.dh.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cyvivio.R
import com.cyvivio.app.entity.BaseStock
import com.cyvivio.app.main.api.LimitUpState
import com.cyvivio.app.main.api.entity.LimitUpReasonMarketLevel
import com.cyvivio.app.main.api.entity.LimitUpStock
import com.cyvivio.app.main.market.activity.StockDetailActivity
import com.cyvivio.app.main.market.dh.util.getNBlockName
import com.cyvivio.app.widget.WarpLinearLayout
import net.valvarex.toolkit.UIUtils
import net.valvarex.widget.recyclerview.AbsRecyclerAdapterKt

class BlockListAdapter(
    context: Context,
    layoutId: Int,
    list: MutableList<LimitUpReasonMarketLevel>,
    addOptions: (position: Int, item: LimitUpReasonMarketLevel, stockList: MutableList<LimitUpStock>) -> Unit
) : AbsRecyclerAdapterKt<LimitUpReasonMarketLevel>(context, layoutId, list, { contentView: View, data: LimitUpReasonMarketLevel, position: Int ->
        val tvLevel = contentView.findViewById<TextView>(R.id.tv_level)
        val tvAddOption = contentView.findViewById<TextView>(R.id.tv_add_option)
        val ivBlockSwitch = contentView.findViewById<ImageView>(R.id.iv_switch)
        val fixLayout = contentView.findViewById<WarpLinearLayout>(R.id.fixLayout)
        /**
         * The row view may be reused for another item, so the old item's stock chips are cleared
         * first; without this, chips from both items would pile up in the same layout.
         */
        fixLayout.removeAllViews()
        tvLevel.text = getNBlockName(data.lim_up_n)

        /**
         * The label and color depend only on data.isAddOption, and nothing here changes that flag,
         * so after addOptions runs the row shows the new state only once the caller updates the
         * item and rebinds it.
         */
        if (data.isAddOption) {
            tvAddOption.text = context.getString(R.string.lim_up_remove_option)
            tvAddOption.setTextColor(Color.parseColor("#999999"))
        } else {
            tvAddOption.text = context.getString(R.string.lim_up_add_option)
            tvAddOption.setTextColor(Color.parseColor("#BE172C"))
        }
        /**
         * Starts empty so addOptions still gets a list when data.stocks is null; otherwise it is
         * replaced by a separate mutable copy of the stocks rather than the item's own list.
         */
        var stockList = mutableListOf<LimitUpStock>()
        data.stocks?.also {
            stockList = it.toMutableList()
            val size = it.size
            for (i in 0 until size) {
                val stockItem = LayoutInflater.from(context).inflate(R.layout.item_lim_up_level_list, null)
                val tvName = stockItem.findViewById<TextView>(R.id.tv_stock_name)
                val tvTag = stockItem.findViewById<TextView>(R.id.tv_stock_tag)
                val bean = it[i]
                tvName.text = bean.name
                // A null show state is treated as 0; the tag is hidden whenever getPromotion gives
                // null, empty or blank text.
                val state = LimitUpState(bean.lim_up_state_show ?: 0)
                if (state.getPromotion().isNullOrBlank()) {
                    tvTag.visibility = View.GONE
                } else {
                    tvTag.visibility = View.VISIBLE
                    tvTag.text = state.getPromotion()
                }
                // A missing market id or code falls back to 0 and an empty string.
                stockItem.setOnClickListener { _ ->
                    StockDetailActivity.start(context, BaseStock(bean.market_id ?: 0, bean.code ?: ""))
                }
                fixLayout.addView(stockItem, i)
            }
        }

        /**
         * Each tap flips the fold state and swaps the arrow: close icon when folded, open icon
         * when expanded.
         */
        ivBlockSwitch.setOnClickListener {
            fixLayout.isFold = !fixLayout.isFold
            if (fixLayout.isFold) {
                ivBlockSwitch.setImageDrawable(UIUtils.getDrawable(context, R.mipmap.icon_arrow_close))
            } else {
                ivBlockSwitch.setImageDrawable(UIUtils.getDrawable(context, R.mipmap.icon_arrow_open))
            }
        }

        /**
         * Posted so that isSingleLine is read only after the message queue has run, which gives
         * the layout a chance to place the newly added chips; a single-line block needs no toggle,
         * so the switch is hidden there and shown with the open arrow otherwise.
         */
        fixLayout.post {
            if (fixLayout.isSingleLine) {
                ivBlockSwitch.setImageDrawable(UIUtils.getDrawable(context, R.mipmap.icon_arrow_close))
                ivBlockSwitch.visibility = View.GONE
            } else {
                ivBlockSwitch.setImageDrawable(UIUtils.getDrawable(context, R.mipmap.icon_arrow_open))
                ivBlockSwitch.visibility = View.VISIBLE
            }
        }

        tvAddOption.setOnClickListener {
            addOptions(position, data, stockList)
        }
    })
