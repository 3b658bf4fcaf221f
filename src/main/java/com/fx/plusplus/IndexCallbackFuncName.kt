package com.fx.plusplus

/**
 * Each constant carries the callback function name string in code.
 */
enum class IndexCallbackFuncName(val code: String) {

    /**
     * 市场面因子
     */
    MKT_FT_VALUE("mkt_ft_value"),

    /**
     * 信号面因子
     */
    SIGNAL_VALUE("signalvalue")
}
