/*
 * Builds notification titles and bodies from a push message and its JSON extras.
 * getTitleByPushInfo and getContentByPushInfo pick a path by infoType: 5001 is parsed as a
 * SignalPushBean, and 200, 2001, 2002 and 2003 are formatted as price warnings. Other types use
 * the message's own title or content unchanged. The signal title call stores its parsed bean in
 * mSignalPushBean, and the content call reuses that bean, so the title must be requested before
 * the content. Parse failures never propagate: they give a default bean or an empty string.
 */
package com.cyvivio.common

import android.content.Context
import android.text.TextUtils
import com.cyvivio.R
import com.cyvivio.app.main.market.chart.entity.SignalPushBean
import com.cyvivio.app.main.service.entity.GetuiExdata
import com.cyvivio.app.main.service.entity.GetuiPushInfo
import net.valvarex.quote.warn.entity.WarnTriggerCategory
import net.valvarex.toolkit.DateTimeUtils
import net.valvarex.toolkit.JsonUtil
import net.valvarex.toolkit.QuoteUtils

object PushDataAdapter {

    /**
     * Shared state on this singleton. getSignalNotifyTitle writes it, and getSignalNotifyContent
     * uses it in place of its own extraObject whenever it is non-null.
     */
    var mSignalPushBean: SignalPushBean? = null


    fun getSignalData(pushExtData: String): SignalPushBean {
        // Any exception from JsonUtil is swallowed, so callers always get a bean, possibly
        // default-constructed.
        return try {
            JsonUtil.jsonToBean(pushExtData, SignalPushBean::class.java)
        } catch (e: Exception) {
            SignalPushBean()
        }
    }

    fun getSignalNotifyTitle(context: Context, extraObject: String): String {
        mSignalPushBean = getSignalData(extraObject)
        // Only signalType 0 picks the build title; any other value, including null, picks the
        // close title.
        return if (mSignalPushBean?.signalType  == 0) {
            context.getString(R.string.signal_build_title)
        } else {
            context.getString(R.string.signal_close_title)
        }
    }

    fun getSignalNotifyContent(context: Context, extraObject: String): String {
        // This falls back to parsing extraObject only when no title call has stored a bean yet.
        var signalData = mSignalPushBean
        if (signalData == null) {
            signalData = getSignalData(extraObject)
        }
        var name = ""
        var time = ""
        // When signalType is null, name and time stay empty, and the message carries no signal
        // text.
        if (signalData.signalType != null) {
            val content = if (signalData.signalType   == 0) R.string.signal_buy_content else R.string.signal_sell_content
            // Missing parts become empty, so a null stockName with stockCode "123" gives "(123)".
            name = "${signalData.stockName ?: ""}(${signalData.stockCode ?: ""})"
            // A null time is passed as 0 before formatting. The formatted date fills the
            // placeholder of the buy string (type 0) or the sell string (any other type).
            time = String.format(context.getString(content), DateTimeUtils.getTime(signalData.time ?: 0, "yyyy/MM/dd HH:mm:ss"))
        }

        // trimIndent drops the raw string's indentation and its blank first and last lines,
        // leaving the name on one line and the time on the next.
        val message = """
            $name
            $time
            """.trimIndent()

        return message
    }

    /**
     * infoContent is the format template, so its placeholders must match the argument count for
     * the warning type. Any exception, including a parse or format mismatch, leaves result empty.
     */
    fun getWarnNotifyContent(infoBean: GetuiPushInfo, extraObject: String): String {
        var result = ""
        try {
            val data = JsonUtil.jsonToBean(extraObject, GetuiExdata::class.java)

            when {
                TextUtils.equals(data.type,WarnTriggerCategory.PRICE_UP.type)
                        || TextUtils.equals(data.type,WarnTriggerCategory.PRICE_DOWN.type)-> {
                    // The change percent is formatted to 2 decimals before it is substituted.
                    val changePct = QuoteUtils.getPercent(data.changePct, 2)
                    result = String.format(infoBean.infoContent, data.price, changePct)
                }
                TextUtils.equals(data.type,WarnTriggerCategory.JUMP_RATE_UP.type)
                        || TextUtils.equals(data.type, WarnTriggerCategory.JUMP_RATE_DOWN.type)-> {
                    val codeAndName = "${data.name}(${data.code})"
                    val changePct = QuoteUtils.getPercent(data.changePct, 2)
                    // The value goes through a string template, so a null market becomes "null" in
                    // the text.
                    val marketPrice = "${data.market}"
                    result = String.format(infoBean.infoContent, codeAndName, changePct, marketPrice)
                }
                else -> {
                    //错误数据 do nothing
                }
            }
        } catch (e: Exception) {
            // do nothing
        }

        return result
    }

    fun getTitleByPushInfo(context: Context, infoBean: GetuiPushInfo, extraObject: String): String {
        // Only infoType 5001 gets a computed title; that call also caches the bean used by the
        // content call.
        return if (infoBean.infoType  == 5001) {
            getSignalNotifyTitle(context, extraObject)
        } else {
            infoBean.infoTitle
        }
    }

    fun getContentByPushInfo(context: Context, infoBean: GetuiPushInfo, extraObject: String): String {
        return when(infoBean.infoType ) {
            5001 -> {
                getSignalNotifyContent(context, extraObject)
            }
            200, 2001, 2002, 2003 -> {
                getWarnNotifyContent(infoBean, extraObject)
            }
            else -> {
                infoBean.infoContent
            }
        }
    }
}
