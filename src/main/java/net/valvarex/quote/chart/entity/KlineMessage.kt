package net.valvarex.quote.chart.entity

/**
 * 分时消息
 */
data class KlineMessage(
        // 开市日期(YYYYMMDD)
        // 50分钟开市数据，则是五个开市日期
        var tradeDays: List<Long> = listOf(),
        // Y轴文本点击，指示点击的是第几个
        var clickedPosition: Int = -1,
        // 昨收(预扩展用)
        var prevClose: Float = Float.NaN,

        // K线专用，前一交易日(用于叠加分时)
        var lastDayPrevClose: Float = Float.NaN,
        // K线专用，后一交易日(用于叠加分时)
        var nextDayPrevClose: Float = Float.NaN,
        // K线专用，均值
        var averagePrice: Double = Double.NaN,
        // K线专用，当日收盘价
        var todayClosePrice: Double = Double.NaN,
        // xy价格的变化值Y/X
        var changePrice: Double = Double.NaN,
        var changeRise: Double = Double.NaN,
        // 最后一个K线显示的数据：若交易取实时行情
        var nowPrice: Double = Double.NaN,
        // 是否点击了叠加上|下一交易日时间线
        var isOnClickPreOrNext: Boolean = false,
        // 是否用实时行情
        var isUseNowPrice: Boolean = false
)
