package net.valvarex.quote.sdk

/**
 * K线的请求方式的类型
 * @see RangeType 具体配置类
 */
enum class Range {
    /**
     * [TIME] 按时间，需要设置开始结束时间
     */
    TIME,

    /**
     * [FIRST] 请求第一个数据
     */
    FIRST,

    /**
     * [LAST] 请求最新的数据
     */
    LAST,

    /**
     * [LOOP_PREV] 顺序，从左到右滚动
     */
    LOOP_PREV,

    /**
     * [LOOP_NEXT] 逆序，从右到左滚动
     */
    LOOP_NEXT
}
