/*
 * Shows a buy or sell trading-signal push as a dialog whose button opens that stock's detail
 * screen. startBSTSignalWindow puts the push message under the "arg" key, CommonDialogActivity
 * reads it back into bean, and initData passes it to setContent. setContent parses the message's
 * extra JSON into a BSTSignalDialogData, keeps it in mBSTSignalDialogData, and renders the title,
 * styled body and background from it. submit reads that same stored data to choose the stock, so
 * it depends on setContent having run first.
 */
package com.cyvivio.app.main.dialog.activity

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.LeadingMarginSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.widget.Button
import com.cyvivio.R
import com.cyvivio.app.entity.BaseStock
import com.cyvivio.app.main.market.activity.StockDetailActivity
import com.cyvivio.app.main.market.chart.entity.SignalPushBean
import com.cyvivio.app.main.service.entity.GetuiPushInfo
import net.valvarex.toolkit.DateTimeUtils
import net.valvarex.toolkit.JsonUtil
import net.valvarex.toolkit.UIUtils

class BSTSignalDialogActivity : CommonDialogActivity() {

    /**
     * Null until setContent runs; after that it is never null, because a failed parse stores a
     * default instance.
     */
    private var mBSTSignalDialogData: BSTSignalDialogData? = null

    override fun submit(button: Button?) {
        // If setContent never ran, nothing is opened but the dialog still closes; a missing market
        // becomes 0 and a missing code an empty string.
        mBSTSignalDialogData?.let {
            StockDetailActivity.start(this, BaseStock(it.smallMarket ?: 0, it.code ?: ""))
        }
        finish()
    }


    override fun setContent(bean: GetuiPushInfo?) {
        // Any exception thrown while parsing, including the !! when the parser returns null, falls
        // back to a default instance, which counts as a buy with empty fields.
        mBSTSignalDialogData = try {
            val signal = bean?.infoExdata ?: ""
            BSTSignalDialogData.createPushInfo(JsonUtil.jsonToBean(signal, SignalPushBean::class.java)!!)
        } catch (e: Exception) {
            BSTSignalDialogData()
        }

        val buildSpan = getContentSpan(mBSTSignalDialogData)
        // Title and background both follow isBuy, so a message that failed to parse still gets the
        // buy styling.
        titleView?.text = if (mBSTSignalDialogData?.isBuy == true) getString(R.string.signal_build_title) else getString(R.string.signal_close_title)
        contentView?.gravity = Gravity.START
        contentView?.text = buildSpan
        rootLayout?.setBackgroundResource(if (mBSTSignalDialogData?.isBuy == true) R.drawable.bg_warn_remind_up else R.drawable.bg_warn_remind_down)
    }

    /**
     * Builds "label + name(code)" on the first line, the formatted signal text on the next and an
     * optional marketing line, then colours and bolds parts by character offsets computed from
     * those pieces.
     */
    private fun getContentSpan(data: BSTSignalDialogData?): Spannable {
        val dialogData = data ?: BSTSignalDialogData()

        val contentStringRes: Int = if (dialogData.isBuy) R.string.signal_buy_content else R.string.signal_sell_content
        val buyLabel: String = if (dialogData.isBuy) getString(R.string.buy_bracket) else getString(R.string.sell_bracket)
        val spannableTitle = "$buyLabel${dialogData.stockName}(${dialogData.code})"
        val hasMsgTip = !dialogData.marketing.isNullOrEmpty()


        var spannableStringBuilder = try {
            // The time is inserted into the buy or sell template; any formatting exception leaves
            // the whole text empty.
            val signalContent = String.format(getString(contentStringRes), dialogData.time ?: "")
            var markingTip: String? = null
            if (hasMsgTip) {
                markingTip = "\n" + String.format(getString(R.string.signal_marketing), dialogData.marketing)
            }
            SpannableStringBuilder("$spannableTitle\n$signalContent${markingTip ?: ""}")
        } catch (e: Exception) {
            SpannableStringBuilder("")
        }

        // Colour for the stock name and code
        val vSpan = ForegroundColorSpan(UIUtils.getColorByAttr(this, R.attr.warning_no_trigger_color))
        val mBuyColor = UIUtils.getColorByAttr(this, R.attr.signal_dialog_buy_color)
        val mSellColor = UIUtils.getColorByAttr(this, R.attr.signal_dialog_sell_color)

        // Buy / sell label colour
        val titleSpan = ForegroundColorSpan(if (dialogData.isBuy) mBuyColor else mSellColor)
        // With a 3-character label, stock name "ABC" and code "600", the title is 11 characters:
        // indices 0 to 3 take the buy or sell colour and 3 to 11 the name-and-code colour.
        spannableStringBuilder.setSpan(titleSpan, 0, buyLabel.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableStringBuilder.setSpan(vSpan, buyLabel.length, spannableTitle.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Negative leading margin pulls the bracketed label towards the left edge
        val leadingMarginSpan = LeadingMarginSpan.Standard(UIUtils.sp2px(this, -7.5f), 0)
        // Ending at title length + 1 includes the newline at index 11, so the margin covers only
        // the first paragraph.
        spannableStringBuilder.setSpan(leadingMarginSpan, 0, spannableTitle.length + 1, Spannable.SPAN_MARK_MARK)
        // Stopping one short leaves the closing bracket of the code unbolded, which is 0 to 10 in
        // the example.
        spannableStringBuilder.setSpan(StyleSpan(Typeface.BOLD), 0, spannableTitle.length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Finds the newline that ends the title, which sits at the index equal to the title
        // length.
        val startIndex1 = spannableStringBuilder.indexOf("\n", spannableTitle.length)
        // The bold length comes from the template string as stored, placeholder included, not from
        // the formatted text with the time inserted.
        val endIndex1 = startIndex1 + getString(contentStringRes).length
        spannableStringBuilder.setSpan(StyleSpan(Typeface.BOLD), startIndex1, endIndex1 - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (hasMsgTip) {
            // Searching from just inside the signal range finds the newline that starts the
            // marketing line; its bold run also uses the stored template length minus one.
            val startIndex2 = spannableStringBuilder.indexOf("\n", endIndex1 - 1)
            spannableStringBuilder.setSpan(StyleSpan(Typeface.BOLD), startIndex2, startIndex2 + getString(R.string.signal_marketing).length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannableStringBuilder
    }

    data class BSTSignalDialogData(
            var stockName: String? = "",
            var smallMarket: Int? = 0,
            var code: String? = "",
            var time: String? = "",
            var price: Double? = Double.NaN,
            var isBuy: Boolean = true,
            var marketing: String? = ""
    ) {
        companion object {
            /**
             * Maps a push payload onto dialog data: null name and code become empty strings, a
             * null time is formatted as 0, a null price becomes NaN, marketing is copied as-is,
             * and only signalType 0 counts as a buy.
             */
            fun createPushInfo(entity: SignalPushBean): BSTSignalDialogData {
                val signal = BSTSignalDialogData()
                signal.stockName = entity.stockName ?: ""
                signal.code = entity.stockCode ?: ""
                signal.time = DateTimeUtils.getTime(entity.time
                        ?: 0, "yyyy/MM/dd HH:mm:ss")
                signal.price = entity.price ?: Double.NaN
                signal.isBuy = entity.signalType == 0
                signal.smallMarket = entity.smallMarket ?: 0
                signal.marketing = entity.marketingWord
                return signal
            }
        }
    }

    companion object {
        /**
         * Stores the message under "arg", the key readBundle reads; Android requires
         * FLAG_ACTIVITY_NEW_TASK when the context is not an Activity.
         */
        fun startBSTSignalWindow(context: Context, bean: GetuiPushInfo) {
            val bundle = Bundle()
            bundle.putParcelable("arg", bean)
            val intent = Intent(context, BSTSignalDialogActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
}
