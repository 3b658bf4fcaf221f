package net.valvarex.quote.chart

/**
 * Drawing style of an index; kind is the numeric code for each style.
 */
enum class IndexKind(var kind: Int) {
    /**
     * 普通指标
     */
    Normal(0),

    /**
     * 绘制线条指标
     */
    Line(1),

    /**
     * 绘制折线指标
     */
    PolyLine(2),

    /**
     * 绘制普通柱状指标
     */
    CommonStick(3),

    /**
     * 绘制右柱
     */
    RightStick(4),

    /**
     * 绘制渐变柱状指标
     */
    GradientStick(5),

    /**
     * 绘制图标指标
     */
    Icon(6),

    /**
     * 绘制文本指标
     */
    Text(7),

    /**
     * 绘制系列折线指标
     */
    CandleLine(8),

    /**
     * 绘制数字指标
     */
    Number(9),

    /**
     * 绘制柱状指标（幅图）
     */
    Band(10)
}
