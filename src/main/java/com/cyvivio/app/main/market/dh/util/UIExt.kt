/*
 * Extension helpers for market screens. Tab helpers work on a custom view inflated from
 * item_tab_view, so setTips must run first: onSelected, onUnselected and setCount look up tv_title
 * or tv_tip in customView and do nothing when it is null. The TextView helpers restyle the text
 * already on the view, so they belong after the text is set, and they print and ignore any
 * failure. The rest map limit-status codes to labels and set height, auto-size text and rounded
 * backgrounds.
 */
package com.cyvivio.app.main.market.dh.util

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cyvivio.R
import com.google.android.material.tabs.TabLayout
import net.valvarex.toolkit.UIUtils

fun TabLayout.Tab.setTips(context: Context, title: String) {
    customView = makeTabViewText(context, title)
}

fun TabLayout.Tab.onSelected(context: Context) {
    customView?.findViewById<TextView>(R.id.tv_title)?.apply {
        background = UIUtils.getDrawable(context, R.drawable.bg_title_tab_selected)
        setTextColor(UIUtils.getColorByAttr(context, R.attr.limit_up_tab_select))
    }
}

fun TabLayout.Tab.onUnselected(context: Context) {
    customView?.findViewById<TextView>(R.id.tv_title)?.apply {
        background = UIUtils.getDrawable(context, R.drawable.bg_title_tab_unselected)
        setTextColor(UIUtils.getColorByAttr(context, R.attr.limit_up_tab_unselect))
    }
}

fun TabLayout.Tab.setCount(count: Int) {
    customView?.findViewById<TextView>(R.id.tv_tip)?.apply {
        visibility = View.VISIBLE
        text = count.toString()
    }
}

private fun makeTabViewText(context: Context, title: String): View {
    // Inflated with a null parent, so the layout_* attributes on the layout's root are not applied
    // by inflation itself.
    val view = LayoutInflater.from(context).inflate(R.layout.item_tab_view, null)
    val titleView = view.findViewById<TextView>(R.id.tv_title)
    val tipView = view.findViewById<TextView>(R.id.tv_tip)
    // The count badge stays hidden until setCount makes it visible.
    tipView.visibility = View.GONE
    titleView.text = title
    return view
}

/**
 * 括号内文字高亮
 */
fun TextView.highLightNumber() {
    try {
        val numberText: CharSequence? = this.text
        if (numberText.isNullOrBlank()) {
            return
        }
        val highLightText = SpannableStringBuilder(numberText)
        // Only the first "(" and first ")" are used. For "Count(12)", start=5 and end=8, so the
        // span covers 6..8, which is "12". With no "(", start+1 is 0 and the text before ")" is
        // colored. With no ")", setSpan throws and the catch leaves the text unchanged.
        val start: Int = numberText.indexOf("(")
        val end: Int = numberText.indexOf(")")
        val colorSpan = ForegroundColorSpan(android.graphics.Color.parseColor("#BE172C"))
        highLightText.setSpan(colorSpan, start + 1, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        this.text = highLightText
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * 指数标记
 */
fun TextView.grading() {
    try {
        val score = this.text.toString()
        if (score.isBlank() || score.equals("--")) {
            return
        }
        var columns: String = score
        val toDouble = score.toDouble()
        // Both bounds are inclusive: 3.0 becomes "3.0 优" in up_color, 0.5 becomes "0.5 差" in
        // down_color, and 1.2 becomes "1.2 一般" in even_color.
        val index = when {
            toDouble >= 2.5 -> {
                columns += " 优"
                UIUtils.getColorByAttr(context, R.attr.up_color)
            }

            toDouble <= 0.5 -> {
                columns += " 差"
                UIUtils.getColorByAttr(context, R.attr.down_color)
            }

            else -> {
                columns += " 一般"
                UIUtils.getColorByAttr(context, R.attr.even_color)
            }
        }
        val result = SpannableStringBuilder(columns)
        val colorSpan = ForegroundColorSpan(index)
        // lastIndex + 1 is the length, so the whole string is colored, both the number and the
        // label.
        result.setSpan(colorSpan, 0, columns.lastIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        this.text = result
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * 获取N板块的名称
 */
fun getNBlockName(lim_status: String?): String {
    // Null or any unlisted status yields an empty string.
    return when (lim_status) {
        "lim_up_top" -> "高板"
        "lim_up_reverse" -> "反包"
        "lim_up_1" -> "一板"
        "lim_up_2" -> "二板"
        "lim_up_3" -> "三板"
        "lim_up_4" -> "四板"
        else -> ""
    }
}


fun View.setMaxHeight(maxHeight: Int) {
    // Sets a fixed height rather than a cap. The view must already have layout params, and
    // reassigning them makes the view lay out again.
    layoutParams = layoutParams.apply {
        height = maxHeight
    }
}

fun TextView.setMaxAutoSize(miniSize: Int, maxSize: Int) {
    // Below API 26 this does nothing. From API 26, sizes are given in sp with a 1 sp step between
    // the minimum and the maximum.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        if (autoSizeMinTextSize != miniSize || autoSizeMaxTextSize != maxSize) {
            setAutoSizeTextTypeUniformWithConfiguration(
                miniSize,
                maxSize,
                1,
                TypedValue.COMPLEX_UNIT_SP
            )
        }
    }
}

/**
 * cornerRadius is used directly as a float in pixels. The color defaults to white when it is not
 * passed.
 */
fun View.setRoundRectBg(color: Int = Color.WHITE, cornerRadius: Int) {
    background = GradientDrawable().apply {
        setColor(color)
        this.cornerRadius = cornerRadius.toFloat()
    }
}
