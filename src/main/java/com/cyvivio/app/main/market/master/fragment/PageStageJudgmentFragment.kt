/*
 * Shows one stage judgment card from the data passed in its arguments, reusing
 * StageJudgmentFragment's layout and adapter. newInstance writes the flag and the data under
 * "flag" and "object", and readBundle reads them back under the same keys. Selection is turned off
 * here, and each card adds a colored leading-stock line that opens the stock detail screen.
 */
package com.cyvivio.app.main.market.master.fragment

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import com.cyvivio.R
import com.cyvivio.app.entity.BaseStock
import com.cyvivio.app.main.market.activity.StockDetailActivity
import com.cyvivio.app.main.market.master.entity.JumpMasterStockPageData
import com.cyvivio.app.main.market.master.entity.ViewStageJudgmentBean
import com.cyvivio.databinding.ItemStageJudgmentBinding
import net.valvarex.toolkit.UIUtils

class PageStageJudgmentFragment: StageJudgmentFragment() {
    companion object {
        fun newInstance(isShowMore: Boolean = true, data: JumpMasterStockPageData?): StageJudgmentFragment {
            return PageStageJudgmentFragment().apply {
                val bundle = Bundle().apply {
                    putBoolean("flag", isShowMore)
                    putSerializable("object",data)
                }
                arguments = bundle
            }
        }
    }

    private var data: JumpMasterStockPageData? = null
    private var isShowMore = true

    override fun readBundle(bundle: Bundle?) {
        bundle?.let {
            data = it.getSerializable("object") as? JumpMasterStockPageData
            isShowMore = it.getBoolean("flag", true)
        }
    }

    override fun initLayout(view: View?) {
        super.initLayout(view)
        binding?.tvMore?.visibility = if (isShowMore) View.VISIBLE else View.GONE
    }

    // Items on this page are not selectable
    override fun onItemClick(position: Int) {
    }

    override fun handleListItemView(
        binding: ItemStageJudgmentBinding,
        bean: ViewStageJudgmentBean,
        position: Int
    ) {
        super.handleListItemView(binding, bean, position)
        val leadingStock = bean.leadingStock
        // The leading-stock line is shown only when a stock exists and has a non-empty name;
        // otherwise the row collapses to 68dp.
        val showLeadingStock = leadingStock != null && !leadingStock.name.isNullOrEmpty()
        binding.tvLeadingStock.visibility = if (showLeadingStock) View.VISIBLE else View.GONE
        if (!showLeadingStock) {
            binding.root.layoutParams.height = UIUtils.dp2px(context, 68f)
            return
        }
        val leadingStockTitle = getString(R.string.leading_stock)
        val stockName = leadingStock?.name ?: "--"
        // The time part starts with a newline so it sits on a second line, and it is empty when
        // selectedTime is null or empty.
        val time = if (bean.selectedTime.isNullOrEmpty()) {""} else "\n${context.getString(R.string.selected_time)} ${bean.selectedTime}"
        val content = leadingStockTitle + stockName + time
        val spannable = SpannableString(content)
        // Colors only the stock name, from the end of the title to the end of the name.
        spannable.setSpan(
            ForegroundColorSpan(
                UIUtils.getColorByAttr(context, R.attr.stage_judgment_item_leading_stock_color)
            ),
            leadingStockTitle.length,
            leadingStockTitle.length + stockName.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // A length above title plus name plus one means a time part exists. For example, a 4-char
        // title and a 4-char name with no time give length 8, which is not above 9, so the row is
        // 95dp. With a time, the second span starts at 9, just after the newline, and the row is
        // 118dp.
        val height: Int = if (content.length > leadingStockTitle.length + stockName.length + 1) {
            spannable.setSpan(
                ForegroundColorSpan(
                    UIUtils.getColorByAttr(context, R.attr.stage_judgment_subtitle_color)
                ),
                leadingStockTitle.length + stockName.length + 1,
                spannable.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            UIUtils.dp2px(context, 118f)
        } else {
            UIUtils.dp2px(context, 95f)
        }
        binding.tvLeadingStock.text = spannable
        binding.tvLeadingStock.setOnClickListener {
            val market = leadingStock?.market?: 0
            val code = leadingStock?.code
            StockDetailActivity.start(context, BaseStock(market, code))
        }
        // Every path through this method sets the height, so a reused item view does not keep the
        // height of an earlier card.
        binding.root.layoutParams.height = height
    }

    /**
     * Wraps the stored data in a one-element list and hands it to the base updateData. It does
     * nothing when no data was read from the arguments.
     */
    fun updateData() {
        data?.let {
            val beans = ArrayList<ViewStageJudgmentBean>().apply {
                add(ViewStageJudgmentBean.create(it))
            }
            updateData(beans)
        }
    }
}
