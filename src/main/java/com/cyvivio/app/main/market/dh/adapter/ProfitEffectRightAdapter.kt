/*
 * Fills one cell of a profit-effect table for a ProfitEffect bean, picking the field by the column
 * index that getIndexByTitle returns for the title. Each call resets the first line to the default
 * size and title color and hides the second line. The matching branch then writes the text and,
 * for some columns, an up or down color. Count fields are shown through getStringValue, and
 * decimal fields through QuoteUtils with two decimal places.
 */
package com.cyvivio.app.main.market.dh.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import com.cyvivio.R
import com.cyvivio.app.main.api.entity.ProfitEffect
import com.cyvivio.app.main.market.dh.util.grading
import com.cyvivio.app.widget.quote.AbsSimpleRightLayoutAdapter
import com.cyvivio.app.widget.quote.IConvert
import com.cyvivio.common.BUtils
import com.cyvivio.util.getStringValue
import net.valvarex.toolkit.QuoteUtils
import net.valvarex.toolkit.UIUtils

class ProfitEffectRightAdapter(
    context: Context?,
    convert: IConvert<ProfitEffect>?
) : AbsSimpleRightLayoutAdapter<ProfitEffect>(context, convert) {

    override fun handleConvertItemView(
        itemView: View,
        position: Int,
        bean: ProfitEffect,
        title: String
    ): Boolean {

        val tv_line1_content = itemView.findViewById<TextView>(R.id.tv_line1_content)
        val tv_line2_content = itemView.findViewById<TextView>(R.id.tv_line2_content)
        tv_line1_content.textSize = defaultTextSize
        tv_line2_content.background = UIUtils.getDrawable(
            mContext, R.drawable.bg_board_list
        )
        tv_line2_content.visibility = View.GONE
        tv_line1_content.setTextColor(
            BUtils.getColorByAttr(
                mContext, R.attr.quote_list_item_title
            )
        )
        val keyIndex = getIndexByTitle(title)
        when (keyIndex) {
            // The limit-up count always uses the up color and the limit-down count (34) always
            // uses the down color, whatever the value.
            33 -> {
                tv_line1_content.text = bean.lim_up_count.getStringValue()
                tv_line1_content.setTextColor(UIUtils.getColorByAttr(tv_line1_content.context,R.attr.up_color))
            }
            34 -> {
                tv_line1_content.text = bean.lim_down_count.getStringValue()
                tv_line1_content.setTextColor(UIUtils.getColorByAttr(tv_line1_content.context,R.attr.down_color))
            }
            35 -> {
                // This column is drawn at 15 instead of the default 17, and grading() is applied
                // after the text is set.
                tv_line1_content.textSize = 15f
                tv_line1_content.text = QuoteUtils.getPrice(bean.profit_effect_1 ?: 0.0, 2)
                tv_line1_content.grading()
            }
            36 -> {
                tv_line1_content.text = bean.lim_up_broken_c.getStringValue()
            }
            37 -> {
                tv_line1_content.text = bean.lim_down_broken_c.getStringValue()
            }
            38 -> {
                tv_line1_content.text = bean.fall_r_over_5p_c.getStringValue()
            }
            39 -> {
                tv_line1_content.text = bean.lim_up_top_depth.getStringValue()
            }
            40 -> {
                tv_line1_content.text = bean.lim_up_top_sec_depth.getStringValue()
            }
            41 -> {
                // A null three-period average shows as 0.0 formatted to two places.
                val v = bean.lim_up_count_ma3 ?: 0.0
                tv_line1_content.text = QuoteUtils.getPrice(v, 2)
            }
            42 -> {
                // A null deviation counts as 0.0, and zero takes the up color, so only a negative
                // value gets the down color; because the text is formatted without a sign, the
                // color is the only thing that shows the direction.
                if ((bean.lim_up_count_ma3_dev ?: 0.0) >= 0) {
                    tv_line1_content.setTextColor(UIUtils.getColorByAttr(tv_line1_content.context,R.attr.up_color))
                } else {
                    tv_line1_content.setTextColor(UIUtils.getColorByAttr(tv_line1_content.context,R.attr.down_color))
                }
                tv_line1_content.text = QuoteUtils.getPercentWithoutSign(bean.lim_up_count_ma3_dev ?: 0.0, 2)
            }
        }
        // Returns true for every index, whether or not a branch matched.
        return true
    }

    /**
     * The first line is reset to 17 at the start of every bind; only column 35 changes it, to 15.
     */
    private val defaultTextSize: Float
        get() = 17f

}
