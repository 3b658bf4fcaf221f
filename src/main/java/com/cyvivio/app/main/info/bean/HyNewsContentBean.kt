/*
 * Holds one news item that Gson fills from the annotated keys, plus showDate, stocks, stocksQuote,
 * stock and isClicked, which have no serialized names and are set separately. The time string is
 * reformatted three ways for display, and each way returns an empty string when formatting throws.
 */
package com.cyvivio.app.main.info.bean

import android.content.Context
import com.cyvivio.R
import com.cyvivio.app.entity.BaseStock
import com.google.gson.annotations.SerializedName
import net.valvarex.toolkit.DateTimeUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

data class HyNewsContentBean(
    @SerializedName("id")
    var id: Long?,
    @SerializedName("categoryCode")
    var categoryCode: String? = "",
    @SerializedName("title")
    var title: String? = "",
    @SerializedName("content")
    var content: String? = "",
    @SerializedName("time")
    var time: String? = "",
    @SerializedName("intro")
    var intro: String? = "",

    var showDate: String? = "",
    var stocks: List<NewsStock>? = null,
    var stocksQuote:List<BaseStock>? = null,
    var stock: BaseStock? = null,
    var isClicked:Boolean? = false
) {
    /**
     * Passes time to DateTimeUtils.formatDate, with the full date-time pattern as input and
     * hours:minutes as output.
     */
    val showTime: String
        get() = try {
            DateTimeUtils.formatDate(time, "yyyy-MM-dd HH:mm:ss", "HH:mm")
        } catch (e: Exception) {
            ""
        }

    fun getShowDate(context: Context): String {
        return try {
            val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            val calendar = Calendar.getInstance()
            // A null or unparseable time makes parse throw, so the catch returns an empty string.
            calendar.time = dateFormat.parse(time ?: "")?: Date()
            // Calendar.MONTH is zero-based, so March is 2 and is shown as 3.
            var month = calendar.get(Calendar.MONTH) + 1
            val weeks = context.resources.getStringArray(R.array.weeks)
            // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so the weeks array is indexed 0
            // for Sunday through 6 for Saturday.
            var weekDay = calendar.get(Calendar.DAY_OF_WEEK) - 1
            if (weekDay < 0) weekDay = 0
            val day = calendar.get(Calendar.DAY_OF_MONTH)
           String.format(context.getString(R.string.month_day_week),month,day,weeks[weekDay])
        } catch (e: Exception) {
            ""
        }
    }
    /**
     * Reads only the leading date part of time and swaps the dashes for slashes.
     */
    val noticeTime:String
        get() = try{
            DateTimeUtils.formatDate(time, "yyyy-MM-dd", "yyyy/MM/dd")
        }catch (e:java.lang.Exception){
            ""
        }
}
