/*
 * Fills the right-hand cells of a list row from a LimitUpPool item. For each cell the base adapter
 * supplies a column title, and getIndexByTitle turns it into a numeric index. A when on that index
 * picks which bean field is formatted into the row's two text lines and the arrow image. Each call
 * first applies shared defaults to the views, then the matching branch overrides text, colour,
 * size and visibility. Null numeric fields are shown as zero and null flags as false. The
 * constructor's mType only decides which pass flag column 20 reads.
 */
package com.cyvivio.app.main.market.dh.adapter

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.cyvivio.R
import com.cyvivio.app.main.api.LimitUpShape
import com.cyvivio.app.main.api.LimitUpState
import com.cyvivio.app.main.api.entity.LimitUpPool
import com.cyvivio.app.main.market.dh.ui.DhBlockListActivity
import com.cyvivio.app.main.market.dh.util.setMaxAutoSize
import com.cyvivio.app.widget.quote.AbsSimpleRightLayoutAdapter
import com.cyvivio.app.widget.quote.IConvert
import com.cyvivio.common.BUtils

import net.valvarex.toolkit.QuoteUtils
import net.valvarex.toolkit.UIUtils

/**
 * mType is read only by branch 20: 0 selects is_lim_up_pp_suc, and any other value selects
 * is_lim_up_conds_pp.
 */
class PromotionPoolRightAdapter(
    context: Context, val mType:Int,
    convert: IConvert<LimitUpPool>
) : AbsSimpleRightLayoutAdapter<LimitUpPool>(context, convert) {

    /**
     * Size applied to line one at the start of every bind; branch 6 lowers it to 12.
     */
    private fun getDefaultTextSize(): Float = 17f

    override fun handleConvertItemView(
        itemView: View,
        position: Int,
        bean: LimitUpPool,
        title: String
    ): Boolean {

        // The row layout must contain these three ids; each branch below writes only to the views
        // it needs.
        val tvLine1 = itemView.findViewById<TextView>(R.id.tv_line1_content)
        val tvLine2 = itemView.findViewById<TextView>(R.id.tv_line2_content)
        val imgMore = itemView.findViewById<ImageView>(R.id.img_more)

        // These defaults run before the when, so a branch that does not touch a line still gets
        // the base size, background, hidden line two and title colour; an index with no branch
        // shows only these defaults and does not set line one's text.
        tvLine1.setTextSize(getDefaultTextSize())
        tvLine2.background = UIUtils.getDrawable(mContext, R.drawable.bg_board_list)
        tvLine2.visibility = View.GONE
        tvLine1.setTextColor(BUtils.getColorByAttr(mContext, R.attr.quote_list_item_title))
        // A null price_rise_rate counts as 0.0, and the colour derived from it with the fallback
        // attribute is shared by branches 21 and 20.
        val rate = bean.price_rise_rate ?: 0.0

        val color = BUtils.getColor(mContext, rate, R.attr.strategy_ai_list_other_text)
        // Indices come from the base class's title lookup; a title that maps to none of these
        // cases falls through to the final return.
        when (getIndexByTitle(title)) {
            // 涨幅
            21 -> {
                tvLine1.text = QuoteUtils.getPercentWithSign(rate, 2)
                tvLine1.setTextColor(color)
                // A null state value is passed as 0; line two is shown only when the state yields
                // a non-null tag, otherwise it stays hidden.
                val state = LimitUpState(bean.lim_up_state_show ?: 0)
                val tag = state.getTag()
                if (tag != null) {
                    tvLine2.text = tag
                    tvLine2.visibility = View.VISIBLE
                    tvLine2.setTextSize(12f)
                    tvLine2.setMaxAutoSize(11,12)
                    tvLine2.setTextColor(Color.parseColor("#0508FF"))
                } else {
                    tvLine2.visibility = View.GONE
                }
                return true
            }

            43 -> {
                // Uses rise_rate, not price_rise_rate, both for the unsigned percentage and for
                // its colour, with null counting as 0.0.
                tvLine1.text = QuoteUtils.getPercentWithoutSign(bean.rise_rate ?: 0.0, 2)
                tvLine1.setTextColor(
                    BUtils.getColor(
                        mContext,
                        bean.rise_rate
                            ?: 0.0, R.attr.strategy_ai_list_other_text
                    )
                )
                return true
            }


            44 -> {
                // Every amount column goes through QuoteUtils.getAmount with 2 decimals and the
                // same extra arguments, with null becoming 0.0.
                tvLine1.text = QuoteUtils.getAmount(bean.market_value ?: 0.0, 2, false, null)
                return true
            }
            // 流通市值
            12 -> {
                tvLine1.text = QuoteUtils.getAmount(bean.circ_value ?: 0.0, 2, false, null)
                return true
            }
            // 开板原因
            2 -> {
                // TextUtils.isEmpty is true for null as well as "", so both show "--"; the arrow
                // is shown in either case.
                tvLine1.text = if (TextUtils.isEmpty(bean.lim_up_cause)) {
                    "--"
                } else {
                    bean.lim_up_cause
                }

                imgMore.visibility = View.VISIBLE
                tvLine1.setTextColor(Color.parseColor("#187FFF"))
                return true
            }
            // 封板结构
            5 -> {
                // Passes lim_up_shape as it is, null included, and shows whatever text
                // LimitUpShape renders.
                tvLine1.text = LimitUpShape(bean.lim_up_shape).toString()
                return true
            }
            // 所属板块
            6 -> {

                // This column uses smaller, auto-sized text on both lines, overriding the 17
                // default set above.
                tvLine1.setTextSize(12f)
                tvLine2.setTextSize(12f)
                tvLine1.setTextColor(Color.parseColor("#187FFF"))
                tvLine2.setTextColor(Color.parseColor("#187FFF"))

                tvLine1.setMaxAutoSize(8, 12)
                tvLine2.setMaxAutoSize(8, 12)

                var blocks = bean.block_names
                // Null or blank names show "--" on line one and hide line two and the arrow.
                if (blocks.isNullOrBlank()) {
                    tvLine1.text = "--"
                    tvLine1.visibility = View.VISIBLE
                    tvLine2.visibility = View.GONE
                    imgMore.visibility = View.GONE
                } else {
                    // Only the first two comma-separated names are shown: "A,B,C" gives A on line
                    // one and B on line two. With a single name getOrNull returns null, so line
                    // two is visible but empty. Line two's background is cleared here.
                    val listBlock = blocks.split(",")
                    tvLine1.visibility = View.VISIBLE
                    tvLine1.text = listBlock.getOrNull(0) ?: ""
                    tvLine2.visibility = View.VISIBLE
                    tvLine2.text = listBlock.getOrNull(1) ?: ""
                    tvLine2.background = null
                    imgMore.visibility = View.VISIBLE
                }

                // The listener is attached to the whole row and opens the block list with
                // market_id defaulting to 0 and code to an empty string.
                itemView.setOnClickListener {
                    DhBlockListActivity.start(mContext, bean.market_id ?: 0, bean.code ?: "")
                }
                return true
            }
            20 -> {
                // The flag is chosen by mType and compared with true, so null reads as the failure
                // label; the same choice is repeated below for the colour, so both must stay in
                // step.
                tvLine2.text = if(mType==0){
                    bean.is_lim_up_pp_suc==true
                }else{
                    bean.is_lim_up_conds_pp==true
                }.let {
                    if(it) "成功" else "失败"
                }

                tvLine2.visibility = View.VISIBLE
                tvLine2.setBackground(null)
                tvLine2.setTextSize(13f)

                tvLine2.setTextColor(if(mType==0){
                    bean.is_lim_up_pp_suc==true
                }else{
                    bean.is_lim_up_conds_pp==true
                }.let {
                    if(it) Color.parseColor("#0508FF") else Color.parseColor("#999999")
                })

                // Line one in this column shows the current price, coloured by price_rise_rate
                // rather than by the price itself.
                tvLine1.setTextColor(color)
                tvLine1.text = QuoteUtils.getPrice(bean.now ?: 0.00, 2)
                return true
            }
            7 -> {
                tvLine1.text = QuoteUtils.getAmount(bean.main_net_amount ?: 0.0, 2, false, null)
                return true
            }
            11 -> {
                tvLine1.text = QuoteUtils.getAmount(bean.amount ?: 0.0, 2, false, null)
                return true
            }
            10 -> {
                tvLine1.text = QuoteUtils.getAmount(bean.cur_vol ?: 0.0, 2, false, null)
                return true
            }
            8 -> {
                tvLine1.text = QuoteUtils.getAmount(bean.main_buy_amount ?: 0.0, 2, false, null)
                return true
            }
            9 -> {
                tvLine1.text = QuoteUtils.getAmount(bean.main_sell_amount ?: 0.0, 2, false, null)
                return true
            }
            // 换手率
            13 -> {
                // Formats trade_rate with getHslPercent to 2 decimals, with null as 0.0.
                tvLine1.text = QuoteUtils.getHslPercent(bean.trade_rate ?: 0.0, 2)
                return true
            }
        }
        // Every path returns true, whether or not a case matched.
        return true
    }


}
