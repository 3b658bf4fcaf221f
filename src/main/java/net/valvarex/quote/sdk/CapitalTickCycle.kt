package net.valvarex.quote.sdk

/** 资金流向的时间周期*/
enum class CapitalTickCycle(val dayCount: Int) {
    /**
     * TODAY uses 0 days; the others give the number of recent days covered.
     */
    TODAY(0),
    DAY3(3),    // 近3日
    DAY5(5),    // 近五日
    DAY10(10),  // 近10日
    DAY20(20),  // 近20日
    DAY60(60)   // 近60日
}
