/*
 * Marks a stretch of text as a stock link: it is drawn in a fixed red with no underline, and a tap
 * builds a BaseStock from the given market and code and opens its detail screen.
 */
package com.cyvivio.app.main.web.spannable

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.cyvivio.app.entity.BaseStock
import com.cyvivio.app.main.market.activity.StockDetailActivity

class StockSpan(private val market:Int, private val code:String) : ClickableSpan() {

    override fun onClick(view: View) {
        view.scrollTo(0, 0)
        val stock = BaseStock(market, code)
        StockDetailActivity.start(view.context, stock)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
        ds.color = Color.parseColor("#BE172C")
    }
}
