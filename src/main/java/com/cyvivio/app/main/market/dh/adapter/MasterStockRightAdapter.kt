/*
 * Fills one cell of a quote table for a MasterQuotationBean, choosing the content from the column
 * index that getIndexByTitle returns for the column title. Each call first resets the first line's
 * size and color, removes any click handler and hides the second line. A single when branch then
 * writes the text and color, and sometimes a second line, the more arrow or a click handler. Most
 * values come from bean.quotation and fall back to 0.0 or 0 when it or the field is null, while
 * columns 51, 52, 54 and 6 read the bean's own fields. Every call returns true.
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
import com.cyvivio.app.main.market.dh.ui.DhBlockListActivity
import com.cyvivio.app.main.market.dh.util.setMaxAutoSize
import com.cyvivio.app.main.market.master.entity.MasterQuotationBean
import com.cyvivio.app.widget.quote.AbsSimpleRightLayoutAdapter
import com.cyvivio.app.widget.quote.IConvert
import com.cyvivio.common.BUtils
import net.valvarex.toolkit.DateTimeUtils
import net.valvarex.toolkit.QuoteUtils
import net.valvarex.toolkit.UIUtils

class MasterStockRightAdapter(
    context: Context?, convert: IConvert<MasterQuotationBean>?
) : AbsSimpleRightLayoutAdapter<MasterQuotationBean>(context, convert) {

    override fun handleConvertItemView(
        itemView: View,
        position: Int,
        bean: MasterQuotationBean,
        title: String
    ): Boolean {
        val tvLine1 = itemView.findViewById<TextView>(R.id.tv_line1_content)
        val tvLine2 = itemView.findViewById<TextView>(R.id.tv_line2_content)
        val imgMore = itemView.findViewById<ImageView>(R.id.img_more)
        tvLine1.setTextSize(defaultTextSize)
        // Only the block-name column (6) adds a click handler again, and its setOnClickListener
        // call makes the view clickable again; clearing the handler here stops a reused cell in
        // another column from still opening the block list.
        itemView.setOnClickListener(null)
        itemView.isClickable = false
        tvLine2.background = UIUtils.getDrawable(
            mContext,
            R.drawable.bg_board_list
        )
        tvLine2.setVisibility(View.GONE)
        tvLine1.setTextColor(
            BUtils.getColorByAttr(
                mContext,
                R.attr.quote_list_item_title
            )
        )
        // The rise/fall color is computed once from priceRiseRate, using 0.0 when quotation is
        // null, and is shared by the price column (20) and the change column (21).
        val color = BUtils.getColor(
            mContext, if(bean.quotation  != null) bean.quotation!!.priceRiseRate else 0.0,
            R.attr.strategy_ai_list_other_text
        )
        val keyIndex = getIndexByTitle(title)
        when (keyIndex) {
            5                                         -> {
                tvLine1.text = LimitUpShape(bean.quotation?.limitUpShape).toString()
            }
            20 -> {

                tvLine1.text = QuoteUtils.getPrice(bean.quotation?.price ?: 0.0,2)
                tvLine1.setTextColor(color)
            }
            21 -> {
                tvLine1.text = QuoteUtils.getPercentWithSign(bean.quotation?.priceRiseRate ?: 0.0,2)
                tvLine1.setTextColor(color)
                // A missing show state becomes LimitUpState(0); when getTag returns null the
                // second line stays hidden, otherwise it shows the tag in blue at 12 with
                // setMaxAutoSize(8,12) applied.
                val state = (LimitUpState(bean.quotation?.limitUpStateShow ?: 0)).getTag()
                if (state != null) {
                    tvLine2.text = state
                    tvLine2.visibility = View.VISIBLE
                    tvLine2.textSize = 12f
                    tvLine2.setMaxAutoSize(8,12)
                    tvLine2.setTextColor(Color.parseColor("#0508FF"))
                } else {
                    tvLine2.visibility=View.GONE
                }
            }

            2                   -> {
                val _reason = bean.quotation?.limitUpCause
                // TextUtils.isEmpty treats null and empty alike, so both show "--", and the more
                // arrow is shown even then.
                tvLine1.text = if (!TextUtils.isEmpty(_reason)) _reason else "--"
                imgMore.visibility = View.VISIBLE
                tvLine1.setTextColor(Color.parseColor("#187FFF"))
            }
            54                                                  -> {
                // A null time is passed as an empty string; the pattern pair turns a value in
                // yyyy-MM-dd HH:mm:ss form into just its date part.
                tvLine1.text = DateTimeUtils.formatDate(bean.time ?: "", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")
            }

            43                     -> {
                tvLine1.text = QuoteUtils.getPercentWithoutSign(bean.quotation?.riseRate?.toDouble() ?: 0.0,2)
                tvLine1.setTextColor(BUtils.getColor(mContext,bean.quotation?.riseRate?.toDouble() ?: 0.0,R.attr.strategy_ai_list_other_text))
            }
            12                                   -> {

                // Columns 12, 44, 11, 10, 8, 9 and 7 each format one quotation amount field the
                // same way with QuoteUtils.getAmount, and a null value becomes 0.0.
                tvLine1.text = QuoteUtils.getAmount(bean.quotation?.circValue ?: 0.0,2,false,null)
            }
            44                                  -> {

                tvLine1.text = QuoteUtils.getAmount(bean.quotation?.marketValue ?: 0.0,2,false,null)
            }
            11                                 -> {

                tvLine1.text = QuoteUtils.getAmount(bean.quotation?.amount ?: 0.0,2,false,null)
            }
            10                                 -> {

                tvLine1.text = QuoteUtils.getAmount(bean.quotation?.currentVolume ?: 0.0,2,false,null)
            }
            8                                     -> {

                tvLine1.text = QuoteUtils.getAmount(bean.quotation?.mainBuyAmount ?: 0.0,2,false,null)
            }
            9                                    -> {

                tvLine1.text = QuoteUtils.getAmount(bean.quotation?.mainSellAmount ?: 0.0,2,false,null)
            }
            7                                     -> {

                tvLine1.text = QuoteUtils.getAmount(bean.quotation?.mainNetAmount ?: 0.0,2,false,null)
            }
            13                                          -> {
                val hsl = bean.quotation?.tradeRate?.toDouble() ?: 0.0
                tvLine1.text = QuoteUtils.getHslPercent(hsl,2)
            }
            51                          -> {
                // Columns 51 and 52 read maxRise and price from the bean itself instead of
                // quotation, and both are colored by maxRise, so the price column takes the color
                // of the maximum rise.
                tvLine1.text = QuoteUtils.getPercentWithoutSign(bean.maxRise ?: 0.0,2)
                tvLine1.setTextColor(BUtils.getColor(tvLine1.context, bean.maxRise ?: 0.0))
            }
            52                        -> {
                tvLine1.text = QuoteUtils.getPrice(bean.price ?: 0.0,2)
                tvLine1.setTextColor(BUtils.getColor(tvLine1.context, bean.maxRise ?: 0.0))
            }

            6                               -> {
                tvLine1.textSize = 12f
                tvLine2.textSize = 12f

                tvLine1.setTextColor(Color.parseColor("#187FFF"))
                tvLine2.setTextColor(Color.parseColor("#187FFF"))
                tvLine1.setMaxAutoSize(8,12)
                tvLine2.setMaxAutoSize(8,12)
                // A null or empty block name shows "--" and hides the arrow; the second line is
                // never given text here, so it keeps the hidden state set at the start of the
                // method.
                if (bean.blockName.isNullOrEmpty()) {
                    tvLine1.visibility = View.VISIBLE
                    tvLine1.text = "--"
                    tvLine2.visibility = View.GONE
                    imgMore.visibility = View.GONE
                } else {
                    tvLine1.visibility = View.VISIBLE
                    tvLine1.text = bean.blockName ?: ""
                    imgMore.visibility = View.VISIBLE
                }
                // Set even when blockName is empty, so a tap always opens DhBlockListActivity,
                // with market 0 and an empty code when those are null.
                itemView.setOnClickListener {
                    DhBlockListActivity.start(
                        mContext, bean.market ?: 0, bean.code ?: ""
                    )
                }
            }
        }
        return true
    }

    /**
     * The first line is reset to 17 at the start of every bind; column 6 overrides this with 12.
     */
    private val defaultTextSize: Float
        private get() = 17f
}
