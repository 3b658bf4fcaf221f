package net.valvarex.quote.chart.helper

/**
 * 功能描述: 指标字段类型
 */
enum class FactorType(val code: String) {

    /**
     * 时间戳
     */
    TIME_VALUE("time_value"),

    /**
     * 小数
     */
    DOUBLE("double"),

    /**
     * 字符串
     */
    STRING("string");

}
