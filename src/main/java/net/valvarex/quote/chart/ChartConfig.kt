/*
 * Process-wide mutable chart settings read by chart code: price decimals, region flag, colors,
 * visible item counts, a per-thread candle connector and an indicator-name list. The object's init
 * block reads the application context from AppContext and sets the indicator colors and counts on
 * first access. Because every field is a plain var, any write affects all later readers.
 */
package net.valvarex.quote.chart

import android.content.Context
import android.graphics.Color
import android.view.View
import net.valvarex.quote.chart.layer.CandleLineConnector
import net.valvarex.toolkit.common.AppContext

object ChartConfig {
    const val DEBUG_CHART = true

    //默认显示的数据量：表示item的个数
    const val DEFAULT_SHOW_DATA_COUNT = 300

    const val MAX_MAIN_SKILL_COUNT = 3
    const val MAX_SUB_SKILL_COUNT = 5


    var dec: Int = 2                //价格小数位
    var isTW: Boolean = false       //是否台湾
    var onIndexTitleClickListener: View.OnClickListener? = null

    /**
     * 设置自定义变量
     */
    var upColor: Int = Color.parseColor("#FE333B")             //涨颜色
    var downColor: Int = Color.parseColor("#0DB75F")           //跌颜色
    var evenColor: Int = Color.parseColor("#656565")           //平颜色

    var coordinateTextColor: Int = Color.parseColor("#212121")    //k线坐标左右文字颜色
    var coordinateLineColor: Int = Color.parseColor("#EEEEEE")    //k线背景线颜色

    var trendStartColor: Int = Color.parseColor("#2996FF")    //分时渐变区起点颜色
    var trendEndColor: Int = Color.parseColor("#69A5FF")      //分时渐变区终点颜色
    var trendAverageColor: Int = Color.parseColor("#d79e15")          //均线颜色


    var chartViewBackground: Int = Color.WHITE                  //背景颜色
    /**
     * It has no initializer, which Kotlin allows because the init block below assigns it.
     */
    var applicationContext: Context


    /**
     * These start at 0, and the init block gives the MACD, KDJ and RSI colors.
     */
    var macdDifColor = 0
    var macdDeaColor = 0
    var macdColor = 0
    var kdjKColor = 0
    var kdjDColor = 0
    var kdjJColor = 0
    var rsiRColor = 0
    var rsiSColor = 0
    var rsiIColor = 0


    //其他可配置的量
    var defaultShowNumber = 0

    //默认显示的item数量
    var showPointNumber = 0

    //最小显示数量
    var minShowNumber = 0

    //K线连接线
    val candleConnector = ThreadLocal<CandleLineConnector>()

    //Amo/Vol置底
    var minZeroValueSkillList: List<String> = mutableListOf("AMO", "VOL")
    set(list){
        (field as MutableList).clear()
        (field as MutableList).addAll(list)
        // By here the backing list holds a copy of the argument. VOL and then AMO are appended if
        // missing, so both always stay present. For example, setting listOf("MA") leaves [MA, VOL,
        // AMO].
        if (!minZeroValueSkillList.contains("VOL")){
            (field as MutableList).add("VOL")
        }
        if (!minZeroValueSkillList.contains("AMO")){
            (field as MutableList).add("AMO")
        }
    }

    init {
        applicationContext = AppContext.getInstance().context
        macdDifColor = Color.parseColor("#24a9fe")
        macdDeaColor = Color.parseColor("#9029fc")
        macdColor = Color.parseColor("#FF5a00")
        kdjKColor = Color.parseColor("#24a9fe")
        kdjDColor = Color.parseColor("#FF5a00")
        kdjJColor = Color.parseColor("#9029fc")
        rsiRColor = Color.parseColor("#24a9fe")
        rsiSColor = Color.parseColor("#FF5a00")
        rsiIColor = Color.parseColor("#9029fc")

        // This is set to the same 300 as DEFAULT_SHOW_DATA_COUNT, but as a separate var, so
        // changing one does not change the other.
        defaultShowNumber = 300
        showPointNumber = 90
        minShowNumber = 19

    }

}
