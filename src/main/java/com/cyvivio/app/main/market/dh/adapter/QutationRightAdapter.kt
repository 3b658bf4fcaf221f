/*
 * Binds one Quotation to the right-hand cells of a quote list row. The base adapter passes each
 * cell's column title, and getIndexByTitle maps it to an index. The when below then formats the
 * matching Quotation field into the row's two text lines and arrow image. Each call first sets
 * shared defaults (bold text, base size and colour, hidden line two), then the branch overrides
 * what it needs. Numeric fields are used as read, text fields are checked for empty or blank, and
 * only code gets an empty-string default.
 */
package com.cyvivio.app.main.market.dh.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.cyvivio.R
import com.cyvivio.app.main.api.LimitUpShape
import com.cyvivio.app.main.api.LimitUpState
import com.cyvivio.app.main.market.dh.ui.DhBlockListActivity
import com.cyvivio.app.main.market.dh.util.setMaxAutoSize
import com.cyvivio.app.widget.quote.AbsSimpleRightLayoutAdapter
import com.cyvivio.app.widget.quote.IConvert
import com.cyvivio.common.BUtils

import net.valvarex.quote.sdk.entity.Quotation
import net.valvarex.toolkit.QuoteUtils
import net.valvarex.toolkit.UIUtils

class QutationRightAdapter(
    context: Context,
    convert: IConvert<Quotation>
) : AbsSimpleRightLayoutAdapter<Quotation>(context, convert) {

    /**
     * Base size for line one on every bind; column 6 lowers it to 12.
     */
    private fun getDefaultTextSize(): Float = 17f

    override fun handleConvertItemView(
        itemView: View,
        position: Int,
        bean: Quotation,
        title: String
    ): Boolean {

        val tvLine1 = itemView.findViewById<TextView>(R.id.tv_line1_content)
        val tvLine2 = itemView.findViewById<TextView>(R.id.tv_line2_content)
        val imgMore = itemView.findViewById<ImageView>(R.id.img_more)

        // Defaults run before the when: both lines are set bold, line two gets its background and
        // is hidden, and line one gets the title colour; an unmatched index shows only these.
        tvLine1.setTextSize(getDefaultTextSize())
        tvLine2.background = UIUtils.getDrawable(mContext, R.drawable.bg_board_list)
        tvLine2.visibility = View.GONE
        tvLine1.setTypeface(null, Typeface.BOLD)
        tvLine2.setTypeface(null, Typeface.BOLD)
        tvLine1.setTextColor(BUtils.getColorByAttr(mContext, R.attr.quote_list_item_title))
        // The colour derived from priceRiseRate is computed once and reused by columns 21 and 20.
        val rate = bean.priceRiseRate
        val color = BUtils.getColor(mContext, rate, R.attr.strategy_ai_list_other_text)
        when (getIndexByTitle(title)) {
            // 涨幅
            21 -> {
                tvLine1.text = QuoteUtils.getPercentWithSign(bean.priceRiseRate, 2)
                tvLine1.setTextColor(color)
                // The tag comes from limitUpStateShow; a null tag keeps line two hidden, otherwise
                // line two is shown auto-sized between 8 and 12.
                val tag = LimitUpState(bean.limitUpStateShow).getTag()
                if (tag != null) {
                    tvLine2.text = tag
                    tvLine2.visibility = View.VISIBLE
                    tvLine2.setTextSize(12f)
                    tvLine2.setMaxAutoSize(8, 12)
                    tvLine2.setTextColor(Color.parseColor("#0508FF"))
                } else {
                    tvLine2.visibility = View.GONE
                }
                return true
            }
            20 -> {
                // Column 20 shows the price with 2 decimals, coloured by priceRiseRate, and leaves
                // line two hidden.
                tvLine1.text = QuoteUtils.getPrice(bean.price, 2)
                tvLine1.setTextColor(color)
                return true
            }
            43 -> {
                // riseRate is converted to Double for both the unsigned percentage and its colour.
                tvLine1.text = QuoteUtils.getPercentWithoutSign(bean.riseRate.toDouble(), 2)
                tvLine1.setTextColor(
                    BUtils.getColor(
                        mContext,
                        bean.riseRate.toDouble(), R.attr.strategy_ai_list_other_text
                    )
                )
                return true
            }
            // 封单额
            22 -> {
                // Every amount column goes through getAmount with 2 decimals and the same extra
                // arguments.
                tvLine1.text = QuoteUtils.getAmount(bean.limitUpObAmount, 2, false, null)
                return true
            }
            // 流通市值
            12 -> {
                tvLine1.text = QuoteUtils.getAmount(bean.circValue, 2, false, null)
                return true
            }
            44 -> {
                tvLine1.text = QuoteUtils.getAmount(bean.marketValue, 2, false, null)
                return true
            }
            // 开板原因
            2 -> {
                // Null or empty cause shows "--"; the arrow is visible either way and the text
                // gets a fixed colour.
                tvLine1.text = if (TextUtils.isEmpty(bean.limitUpCause)) {
                    "--"
                } else {
                    bean.limitUpCause
                }

                imgMore.visibility = View.VISIBLE
                tvLine1.setTextColor(Color.parseColor("#187FFF"))
                return true
            }
            // 封板结构
            5 -> {
                // Shape text is whatever LimitUpShape renders for limitUpShape.
                tvLine1.text = LimitUpShape(bean.limitUpShape).toString()
                return true
            }
            // 所属板块
            6 -> {

                tvLine1.setTextSize(12f)
                tvLine2.setTextSize(12f)
                tvLine1.setTextColor(Color.parseColor("#187FFF"))
                tvLine2.setTextColor(Color.parseColor("#187FFF"))

                tvLine1.setMaxAutoSize(8, 12)
                tvLine2.setMaxAutoSize(8, 12)

                val blocks = bean.blockNames
                // Null or blank names show "--" with line two and the arrow hidden.
                if (blocks.isNullOrBlank()) {
                    tvLine1.text = "--"
                    tvLine1.visibility = View.VISIBLE
                    tvLine2.visibility = View.GONE
                    imgMore.visibility = View.GONE
                } else {
                    // Splits on commas and shows at most the first two names. Line two appears
                    // only when there are at least two, so "A" shows A alone with line two still
                    // hidden from the defaults, while "A,B,C" shows A and B.
                    val listBlock = blocks.split(",")
                    tvLine1.visibility = View.VISIBLE
                    tvLine1.text = listBlock.getOrNull(0) ?: ""
                    if ((listBlock?.size ?: 0) > 1) {
                        tvLine2.visibility = View.VISIBLE
                        tvLine2.text = listBlock.getOrNull(1) ?: ""
                        tvLine2.background = null
                    }
                    imgMore.visibility = View.VISIBLE
                }

                // The listener is attached to the whole row and opens the block list for this
                // quote's marketId and code, with an empty code when null.
                itemView.setOnClickListener {
                    DhBlockListActivity.start(mContext, bean.marketId, bean.code ?: "")
                }
                return true
            }

            7 -> {
                tvLine1.text = QuoteUtils.getAmount(bean.mainNetAmount, 2, false, null)
                return true
            }
            8 -> {
                tvLine1.text = QuoteUtils.getAmount(bean.mainBuyAmount, 2, false, null)
                return true
            }
            9 -> {
                tvLine1.text = QuoteUtils.getAmount(bean.mainSellAmount, 2, false, null)
                return true
            }
            10 -> {
                tvLine1.text = QuoteUtils.getAmount(bean.currentVolume, 2, false, null)
                return true
            }
            11 -> {
                tvLine1.text = QuoteUtils.getAmount(bean.amount, 2, false, null)
                return true
            }
            // 成交率
            13 -> {
                // tradeRate is converted to Double and formatted by getHslPercent to 2 decimals.
                tvLine1.text = QuoteUtils.getHslPercent(bean.tradeRate.toDouble(), 2)
                return true
            }
        }
        // Every path returns true, whether or not a case matched.
        return true
    }


}
