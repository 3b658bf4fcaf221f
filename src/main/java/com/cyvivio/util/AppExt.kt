/*
 * Helper extensions that turn nullable numbers, strings and doubles into display text, such as
 * prices, percentages, weekdays, masked strings and Chinese numerals. Other helpers format and
 * shift dates, build a bold custom tab view, split lists into chunks and collect regex matches.
 * Each function stands alone and keeps no shared state. The only outside state read is
 * AppManager's MD5 flag in inEncryptMD5.
 */
package com.cyvivio.util

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.cyvivio.R
import com.google.android.material.tabs.TabLayout

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import net.valvarex.toolkit.EncryptUtil
import net.valvarex.toolkit.NumberUtils
import net.valvarex.toolkit.UIUtils

/**
 * A null Int reads as 0, and stringValue builds on this, so null gives "0".
 */
val Int?.value get() = this ?: 0
val Int?.stringValue get() = this.value.toString()

/**
 * Both null and NaN give "0". Infinities still go through toString.
 */
val Double?.stringValue
    get() = if (this == null || this.isNaN()) "0" else this.toString()

/**
 * String转Double
 */
fun String.inDouble() = if (TextUtils.isEmpty(this)) 0.0 else NumberUtils.toDouble(this)

/**
 * String转价格
 * @param dec 位数
 */
fun String.toPrice(dec: Int = 2): String {
    // Empty input becomes "0" so that BigDecimal gets a parsable value. For example, "3.145" with
    // the default dec of 2 rounds HALF_UP to "3.15".
    val str = if (TextUtils.isEmpty(this)) "0" else this
    return BigDecimal(str).setScale(dec, RoundingMode.HALF_UP).toString()
}

/**
 * Double转价格
 * @param dec 位数
 */
fun Double.toPrice(dec: Int = 2): String {
    // BigDecimal.valueOf starts from the double's shortest decimal string, so 2.675 stays 2.675
    // and rounds to "2.68".
    return BigDecimal.valueOf(this).setScale(dec, RoundingMode.HALF_UP).toString()
}

/**
 * 返回sp值
 */
fun Context.getSP(px: Float): Int {
    // Treats the argument as sp units, converts it to pixels with the current display metrics and
    // truncates toward zero.
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, px, this.resources.displayMetrics).toInt()
}

/**
 * 获取当前日期
 */
fun getCurrentDate():String{
    return SimpleDateFormat("yyyy-MM-dd",Locale.CHINA).format(Date())
}
/**
 * 获取周几
 * @param pattern EEEE星期，E周，yyyy年，MM月，dd日
 */
fun String.getWeekday(pattern: String = "yyyy-MM-dd"): String {
    val calendar = Calendar.getInstance()
    calendar.time = SimpleDateFormat(pattern).parse(this)
    // Calendar numbers days from 1 (Sunday) to 7 (Saturday), and each number maps to one Chinese
    // weekday character.
    val weekday = when (calendar[Calendar.DAY_OF_WEEK]) {
        1 -> "日"
        2 -> "一"
        3 -> "二"
        4 -> "三"
        5 -> "四"
        6 -> "五"
        7 -> "六"
        else -> ""
    }
    // If no character was mapped, the input string comes back unchanged.
    return if (!TextUtils.isEmpty(weekday)) "星期$weekday" else this
}

/**
 * 获取指定几天间隔的日期
 * @param interval 间隔天数
 * @param pattern  日期格式
 */
fun getIntervalDate(interval: Int, pattern: String = "yyyy-MM-dd"): String {
    val format = SimpleDateFormat(pattern)
    val calendar = Calendar.getInstance()
    // A negative interval moves backward, and adding DAY_OF_YEAR carries across month and year
    // boundaries.
    calendar.add(Calendar.DAY_OF_YEAR, interval)
    return format.format(calendar.time)
}

fun String.formatDate(fromPattern:String = "yyyy-MM-dd",toPattern:String):String{
    val dateFormat = SimpleDateFormat(fromPattern,Locale.CHINA)
    val toDateFormat = SimpleDateFormat(toPattern,Locale.CHINA)
    // Empty input gives "" without parsing. Otherwise the text is parsed with fromPattern and
    // formatted again with toPattern.
    return if(TextUtils.isEmpty(this)) "" else toDateFormat.format(dateFormat.parse(this))
}

/**
 * double 转百分数（带有百分号）
 */
fun Double.toRate(): String {
    // 0.00%
    var result = "0.00%"
    // NaN, both infinities, Double.MIN_VALUE and Double.MAX_VALUE keep the "0.00%" default.
    if (!this.isNaN() && this != Double.NEGATIVE_INFINITY && this != Double.POSITIVE_INFINITY && this != Double.MIN_VALUE
        && this != Double.MAX_VALUE) {
        // The value is scaled by 100 and rounded to two places, so 0.5 gives "50.00%".
        result = "${BigDecimal(this * 100).setScale(2, RoundingMode.HALF_UP)}%"
    }
    return result
}

/**
 * 以特殊字符代替输入字符
 * @param startShowNum 开始展示的个数
 * @param endShowNum   结束展示的个数 例：12345678 输入3和4，展示为：123****5678
 */
fun String.inMask(startShowNum: Int = 3, endShowNum: Int = 4): String{
    val len = this.length
    // When the length exceeds start+end, the middle characters become "*". Otherwise it retries
    // with (3,2), then (1,1), and then falls back by length. For example, "12345" with the
    // defaults goes to (3,2), then (1,1), and gives "1***5".
    return if(len > startShowNum+endShowNum){
        var retStr = ""
        for (i in 0 until len){
            // Indices from startShowNum through len-endShowNum-1 are masked, so "12345678" with
            // (3,4) gives "123*5678".
            retStr+=if(i in startShowNum..(len-endShowNum-1))"*" else this[i]
        }
        retStr
    }else if(startShowNum+endShowNum > 5) this.inMask(3,2)
    else if(startShowNum+endShowNum > 2) this.inMask(1,1)
    else if(len == 2) "${this[0]}****"
    else if(len == 1) "****"
    else this
}

fun String.inEncryptMD5(): String{
    // The string is hashed only when AppManager.isPwdInMd5() is true; otherwise it is returned as
    // is.
    return if (AppManager.isPwdInMd5()) EncryptUtil.encryptByMd5(this) else this
}

/**
 * 得到一个自定义的Tab视图的封装
 * @param tab
 * @param viewHeight   tab高度
 * @param textSizeInSp tab文字大小
 * @param textColor    字体选中颜色
 */
fun Context.setCustomTab(
    tab: TabLayout.Tab?,
    viewHeight: Int = UIUtils.dp2px(this,40f),
    textSizeInSp: Float = 14f,
    textColor: Int = UIUtils.getColorByAttr(this, R.attr.market_stock_detail_info_hk_title_checked)
) {
    // Only the TextView inside the inflated layout becomes the custom view, and its height is set
    // through the layout params it got from that layout.
    val tabInflate: View =
        LayoutInflater.from(this).inflate(R.layout.item_tab_underline, null)
    val textView = tabInflate.findViewById<TextView>(R.id.tv_custom_tab)
    textView.textSize = textSizeInSp
    textView.setTextColor(textColor)
    textView.layoutParams.height = viewHeight
    textView.text = tab?.text
    textView.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
    // With a null tab, the view is still built but nothing is attached.
    tab?.customView = textView
}

/**
 * 将list截成指定大小
 */
fun <T> splitList(list: List<T>?, len: Int): List<List<T>>{
    // A null or empty list, or a len below 1, gives an empty result.
    if (list.isNullOrEmpty() || len < 1) return emptyList()

    val result = mutableListOf<List<T>>()
    val listSize = list.size
    // This is ceiling division: 10 items with len 3 give 4 chunks, covering indices 0-3, 3-6, 6-9
    // and 9-10.
    val page = (listSize + (len - 1)) / len
    for (i in 0 until page) {
        val fromIndex = i * len
        var toIndex = (i + 1) * len
        if (toIndex > listSize) {
            toIndex = listSize
        }
        result.add(list.subList(fromIndex, toIndex))
    }
    return result
}

/**
 * The pattern is compiled on each call, and every match is passed to createT in order of position.
 */
fun <T>String.extractValues(pattern: String, createT: (result: MatchResult) -> T): List<T> = pattern.toRegex()
    .findAll(this)
    .map { createT(it) }
    .toList()

/**
 * Only 1 to 9 map to Chinese numerals. Every other value, including 0 and 10, gives its decimal
 * string.
 */
fun Int.toCnNum(): String {
    return when (this) {
        1 -> "一"
        2 -> "二"
        3 -> "三"
        4 -> "四"
        5 -> "五"
        6 -> "六"
        7 -> "七"
        8 -> "八"
        9 -> "九"
        else -> this.toString()
    }
}
