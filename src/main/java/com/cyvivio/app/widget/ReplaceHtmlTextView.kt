/*
 * Rewrites the spans of this text view's text whenever text arrives through the two-argument
 * setText with span handling on. onTextChanged calls handleSpan, which copies the current
 * SpannableString into a builder and runs the link pass and then the image pass. It then sets the
 * result back with handling off, so the second onTextChanged does nothing. Links carrying market
 * and code become StockSpan ranges or red asterisks, image spans are deleted, and their URLs are
 * kept in order in imageUrls. Two permission flags read at construction choose among these
 * outcomes.
 */
package com.cyvivio.app.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.URLSpan
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView
import com.cyvivio.app.main.web.spannable.StockSpan
import com.cyvivio.common.isHttpUrl
import com.cyvivio.util.AppUsePermissionsManager
import com.cyvivio.util.ServerManager
import net.valvarex.toolkit.JsonUtil
import net.valvarex.toolkit.log.LogUtils

class ReplaceHtmlTextView : AppCompatTextView {

    companion object {
        const val HTML_REPLACE_ADDRESS = "http://stock-quote.html?"
    }

    /**
     * When true, shown stock links get a StockSpan; otherwise they stay plain text.
     */
    private var isJumpStock: Boolean = false
    /**
     * The negation of the "gg_ggym" permission; when false every stock link is masked instead.
     */
    private var isShowStock: Boolean = false
    /**
     * Keeps its last value between calls; handleSpan always leaves it false.
     */
    private var isHandleSpan: Boolean = false

    private val imgUrls = mutableListOf<String>()

    constructor(context: Context) : super(context) {
        initPermission(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initPermission(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initPermission(context)
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        if (isHandleSpan) {
            imgUrls.clear()
            // Cleared first so the image pass rebuilds the list only from the new text.
            handleSpan()
        }
    }

    fun setText(text: CharSequence, isHandlerSpan: Boolean = true) {
        // Set before super.setText because super triggers onTextChanged, which reads this flag.
        isHandleSpan = isHandlerSpan
        super.setText(text)
    }

    private fun initPermission(context: Context) {
        isJumpStock = AppUsePermissionsManager.getFunPermission(context, "gg_ggtz")
        isShowStock = !AppUsePermissionsManager.getFunPermission(context, "gg_ggym")
    }

    /**
     * Runs only when the current text is a SpannableString; the link pass works on a fresh copy
     * and its output feeds the image pass.
     */
    private fun handleSpan() {
        (text as? SpannableString).run {
            if (this != null) {
                setText(
                    replaceImageSpanToList(
                        replaceUrlSpanToStockSpanOrMask(
                            SpannableStringBuilder(this)
                        )
                    ), false
                )
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun replaceImageSpanToList(spannableStringBuilder: SpannableStringBuilder): SpannableStringBuilder {
        var mSSB = spannableStringBuilder
        val imgSpans = mSSB.getSpans(0, mSSB.length, ImageSpan::class.java)

        if (imgSpans.isNullOrEmpty().not()) {

            // Walk from the last span so that inserting at the front keeps imgUrls in document order
            for (index in imgSpans.lastIndex downTo 0) {
                val imageSpan = imgSpans[index]
                val source = imageSpan.source

                // Sources that are not http URLs are treated as paths on the info service host.
                val url = if ((source ?: "").isHttpUrl()) source else ServerManager.getInfoServiceIp() + source
                val start = mSSB.getSpanStart(imageSpan)
                val end = mSSB.getSpanEnd(imageSpan)

                // The list was just cleared, so this caps it at one entry per span.
                if(imgUrls.size < imgSpans.size){
                    // Inserting at index 0 while walking backwards keeps document order; a null
                    // source becomes an empty string.
                    imgUrls.add(0, url ?: "")
                }
                /** Remove span */
                mSSB.removeSpan(imageSpan)
                try {
                    // Deletes the characters the image covered; if the offsets are out of range,
                    // the text stays and the exception is only printed.
                    mSSB = mSSB.delete(start, end)
                } catch (e: IndexOutOfBoundsException) {
                    e.printStackTrace()
                }

            }
            LogUtils.DEBUG.e("解析的图片地址", JsonUtil.bean2JsonArray(imgUrls))
        }

        return mSSB
    }

    @SuppressLint("SetTextI18n")
    private fun replaceUrlSpanToStockSpanOrMask(spannableStringBuilder: SpannableStringBuilder): SpannableStringBuilder {
        var mSSB = spannableStringBuilder
        val urlSpans = mSSB.getSpans(0, mSSB.length, URLSpan::class.java)

        if (urlSpans.isNullOrEmpty().not()) {

            // Each link is handled independently; masking keeps the text length, so later offsets
            // are unaffected.
            for (index in urlSpans.lastIndex downTo 0) {
                val urlSpan = urlSpans[index]
                val url = urlSpan.url
                // Each pair maps its first "=" part to its last, so "market=1" gives market to 1,
                // and a bare "code" maps to itself; a repeated key keeps its last value.
                val parms = url.replace(HTML_REPLACE_ADDRESS, "").split("&").map {
                    it.split("=")
                }.associate { it[0] to it[it.lastIndex] }

                val market: String? = parms["market"]
                val code: String? = parms["code"]
                // Links missing either parameter keep their URLSpan unchanged.
                if (market != null && code != null) {
                    val start = mSSB.getSpanStart(urlSpan)
                    val end = mSSB.getSpanEnd(urlSpan)

                    // A market value that is not numeric gets no stock link, but is masked like
                    // any other.
                    mSSB = handleStockSpanOrMask(mSSB, start, end, market.toIntOrNull(), code, urlSpan)

                }
            }
        }

        return mSSB
    }

    private fun handleStockSpanOrMask(
        spannableStringBuilder: SpannableStringBuilder, start: Int, end: Int,
        market: Int?, code: String, span: URLSpan
    ): SpannableStringBuilder {

        return spannableStringBuilder.run {
            // The URLSpan is removed in every branch, so with showing allowed but a non-numeric
            // market the text becomes plain.
            removeSpan(span)
            if (isShowStock) {//按原文功能
                if (market != null) handleStockSpan(spannableStringBuilder, start, end, market, code) else this
            } else {
                handleMask(spannableStringBuilder, start, end)
            }
        }
    }

    /**
     * Replaces the range with the same number of asterisks and colours it red. For example, start
     * 5 and end 9 become "****" at 5–9. If replace fails, the builder is returned uncoloured.
     */
    private fun handleMask(
        spannableStringBuilder: SpannableStringBuilder, start: Int,
        end: Int
    ): SpannableStringBuilder {
        val maskLength = end - start

        var mSSB = spannableStringBuilder
        try {
            mSSB = mSSB.replace(start, end, createMask(maskLength))
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
            return mSSB
        }

        try {
            mSSB.setSpan(
                ForegroundColorSpan(Color.parseColor("#BE172C")),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        }

        return mSSB
    }

    /**
     * Without the jump permission, the range is returned as plain text with no span.
     */
    private fun handleStockSpan(
        mSSB: SpannableStringBuilder, start: Int, end: Int,
        market: Int, code: String
    ): SpannableStringBuilder {

        var _mSSB = mSSB
        val stockSpan = StockSpan(market, code)
        if (isJumpStock)//原文显示链接按钮
            try {
                _mSSB.setSpan(stockSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            } catch (e: IndexOutOfBoundsException) {
                e.printStackTrace()
            }

        return _mSSB
    }

    private fun createMask(maskLength: Int): String {
        val builder = StringBuilder()
        for (i in 0 until maskLength) {
            builder.append("*")
        }
        return builder.toString()
    }

    /**
     * Returns the internal list itself, so its contents change on the next span pass.
     */
    val imageUrls: List<String>
        get() = imgUrls

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {

        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                scrollTo(0, 0)
            }
            MotionEvent.ACTION_MOVE -> {
                scrollTo(0, 0)
                return false
            }
            MotionEvent.ACTION_UP -> scrollTo(0, 0)
        }

        return super.onTouchEvent(event)
    }
}
