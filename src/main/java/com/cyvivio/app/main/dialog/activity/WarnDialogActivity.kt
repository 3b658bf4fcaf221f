/*
 * Shows a stock alert received as a push and lets the user jump to that stock. startWarnWindow
 * parcels a GetuiPushInfo under "arg". setContent parses its infoExdata JSON into infoExt and
 * picks a text layout by trigger type. It then colors the price, change and amount parts with up
 * or down theme colors and writes title and content on the UI thread. submit relies on the infoExt
 * that setContent stored: it opens StockDetailActivity when parsing worked and otherwise only
 * closes.
 */
package com.cyvivio.app.main.dialog.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.widget.Button
import android.widget.TextView
import com.cyvivio.R
import com.cyvivio.app.entity.BaseStock
import com.cyvivio.app.main.market.activity.StockDetailActivity
import com.cyvivio.app.main.service.entity.GetuiExdata
import com.cyvivio.app.main.service.entity.GetuiPushInfo
import net.valvarex.quote.warn.entity.WarnTriggerCategory
import net.valvarex.toolkit.JsonUtil
import net.valvarex.toolkit.QuoteUtils
import net.valvarex.toolkit.UIUtils

class WarnDialogActivity : CommonDialogActivity() {
    /**
     * Parsed extra data shared by setContent and submit; it stays null when the JSON is missing or
     * invalid.
     */
    private var infoExt: GetuiExdata? = null

    override fun submit(button: Button?) {
        if (infoExt == null) {
            finish()
        } else {
            // Missing fields fall back to market 0 and an empty code, so a partly filled payload
            // still opens a detail screen.
            StockDetailActivity.start(
                this, BaseStock(
                    infoExt?.smallMarket ?: 0, infoExt?.code ?: ""
                )
            )
            finish()
        }
    }

    override fun setContent(bean: GetuiPushInfo?) {
        try {
            // A parse failure is swallowed and leaves infoExt null, which sends setContent to the
            // plain fallback text below.
            infoExt = JsonUtil.jsonToBean(bean?.infoExdata, GetuiExdata::class.java)
        } catch (e: Exception) {
            infoExt = null
        }
        infoExt?.let {
            // Unknown trigger types give a null span, which showWarnWindow turns into empty
            // content text.
            val span: Spannable? = when (it.type) {
                WarnTriggerCategory.PRICE_UP.type, WarnTriggerCategory.RATE_UP.type -> {
                    val rateStr = QuoteUtils.getPercent(it.changePct, 2)
                    getPriceWarnSpan(
                        this,
                        bean?.infoContent ?: "",
                        it.price.toString(),
                        rateStr,
                        true
                    )
                }
                WarnTriggerCategory.PRICE_DOWN.type, WarnTriggerCategory.RATE_DOWN.type -> {
                    val rateStr = QuoteUtils.getPercent(it.changePct, 2)
                    getPriceWarnSpan(
                        this,
                        bean?.infoContent ?: "",
                        it.price.toString(),
                        rateStr,
                        false
                    )
                }
                // Jump alerts also recolor the whole dialog background, while price and rate
                // alerts keep the default background.
                WarnTriggerCategory.JUMP_RATE_UP.type, WarnTriggerCategory.JUMP_RATE_DOWN.type -> {
                    val isRaise = WarnTriggerCategory.JUMP_RATE_UP.type == it.type
                    val span = getOrderWarnSpan(
                        this, bean?.infoContent ?: "",
                        it,
                        isRaise
                    )
                    //大背景的颜色
                    setUpDownBackground(isRaise)
                    span
                }
                else -> {
                    null
                }
            }
            // runOnUiThread posts the view updates to the main thread, or runs them at once if
            // already there.
            runOnUiThread {
                showWarnWindow(
                    contentView to span,
                    titleView to (bean?.infoTitle ?: "")
                )
            }
            // The let block always returns, so the code below runs only when infoExt is null.
            return
        }
        // With infoExt null, the arguments become "" and "%": a template "Price %s, change %s"
        // renders as "Price , change %". A malformed template yields empty text.
        val span: Spannable = try {
            SpannableString(
                String.format(
                    bean?.infoContent ?: "",
                    infoExt?.price?.toString() ?: "",
                    (infoExt?.changePct?.toString() ?: "") + "%"
                )
            )
        } catch (e: Exception) {
            SpannableString("")
        }

        runOnUiThread {
            showWarnWindow(
                contentView to span,
                titleView to (bean?.infoTitle ?: "")
            )
        }

    }

    private fun getPriceWarnSpan(
        context: Context,
        contentStr: String,
        price: String,
        rate: String,
        isRaise: Boolean
    ): Spannable {
        val color = getRateSpan(context, isRaise)
        // Counts literal "%s" placeholders. Fewer than two gives empty text rather than formatting
        // with arguments the template cannot place.
        val count = "%s".toRegex().findAll(contentStr).count()
        return try {
            val spannable = if (count < 2) {
                SpannableString("")
            } else {
                val str = String.format(contentStr, price, rate)
                val span = SpannableString(str)
                // indexOf finds the first match. For "Price reached %s" with price "12.5", the
                // span covers indices 14 to 18; the same digits placed earlier in the template
                // would be colored instead.
                val pIndex = str.indexOf(price)
                val pLength = pIndex + price.length
                if (pIndex >= 0) span.setSpan(
                    ForegroundColorSpan(color),
                    pIndex,
                    pLength,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                val rateIndex = str.indexOf(rate)
                val rateLength = rateIndex + rate.length
                if (rateIndex >= 0) {
                    span.setSpan(
                        ForegroundColorSpan(color),
                        rateIndex,
                        rateLength,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                span
            }
            spannable
        } catch (e: Exception) {
            SpannableString("")
        }
    }

    private fun getOrderWarnSpan(
        context: Context,
        contentStr: String,
        bean: GetuiExdata,
        isRaise: Boolean
    ): Spannable {
        val color = getRateSpan(context, isRaise)
        val code = bean.code ?: ""
        var stockName = bean.name ?: ""
        // The stock is shown as "name(code)", for example "Alpha(600000)".
        stockName += "($code)"
        // Signs are stripped because the up or down color alone conveys direction.
        val rateStr =
            QuoteUtils.getPercentWithSign(bean.changePct, 2).replace("+", "")
                .replace("-", "")
        val orderStr = QuoteUtils.getPrice(bean.marketValue, 2)
        val count = "%s".toRegex().findAll(contentStr).count()
        // The template needs three placeholders: name, rate and amount, in that order.
        return if (count < 3) {
            SpannableStringBuilder("")
        } else {
            try {
                val str = String.format(contentStr, stockName, rateStr, orderStr)
                val span = SpannableStringBuilder(str)
                // Colors the first stockName.length characters, which match the name only when the
                // template starts with the first placeholder.
                span.setSpan(
                    ForegroundColorSpan(
                        UIUtils.getColorByAttr(
                            context,
                            R.attr.warning_no_trigger_color
                        )
                    ), 0, stockName.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // The span begins four characters before the rate to include its label. If fewer
                // precede it, setSpan throws and the catch returns empty text.
                span.setSpan(
                    ForegroundColorSpan(color),
                    str.indexOf(rateStr) - 4,
                    str.indexOf(rateStr) + rateStr.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // This span reaches five characters before the amount and one past it. An end
                // beyond the string length likewise throws into the catch.
                span.setSpan(
                    ForegroundColorSpan(color),
                    str.indexOf(orderStr) - 5,
                    str.indexOf(orderStr) + orderStr.length + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                span
            } catch (e: Exception) {
                SpannableStringBuilder("")
            }
        }
    }

    /**
     * 显示消息面板
     *
     * @param contentPair 内容控件,内容文本
     * @param titlePair 信号名称
     */
    private fun showWarnWindow(
        contentPair: Pair<TextView?, Spannable?>,
        titlePair: Pair<TextView?, String?>
    ) {
        // A null span becomes an empty content text.
        contentPair.first?.text = contentPair.second ?: ""
        titlePair.first?.text = titlePair.second
    }

    /**
     * 涨跌对应的颜色
     */
    private fun getRateSpan(ctx: Context, isRaise: Boolean): Int {
        // Up and down colors come from theme attributes, so they follow the active theme.
        return if (isRaise) {
            UIUtils.getColorByAttr(ctx, R.attr.up_color)
        } else {
            UIUtils.getColorByAttr(ctx, R.attr.down_color)
        }
    }

    /**
     * 异动类型不同，大背景颜色也不同
     */
    private fun setUpDownBackground(isRaise: Boolean) {
        // The rootLayout is inherited and may be null, in which case the background stays
        // unchanged.
        rootLayout?.setBackgroundResource(if (isRaise) R.drawable.bg_warn_remind_up else R.drawable.bg_warn_remind_down)
    }

    companion object {
        fun startWarnWindow(context: Context, bean: GetuiPushInfo) {
            val bundle = Bundle().apply {
                putParcelable("arg", bean)
            }
            val intent = Intent(context, WarnDialogActivity::class.java)
            // NEW_TASK lets callers such as a push receiver or service start this activity from a
            // non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
}
