package com.cyvivio.app.main.index.manager

import java.io.Serializable

/**
 * Serializable so a value can travel in a Bundle or Intent; reordering entries changes ordinal
 * values.
 */
enum class IndexCacheType : Serializable {
    DEFAULT,//默认
    BIG_DRAGON,//神光聚焦
    AI_SELECTED_2,//AI决策2
    AI_SELECTED_3,//AI决策3
    AI_SELECTED_4,//AI决策4
    MASTER_SELECTED,//大师优选
    SMART_INVESTMENT_SELECTION,//智能选股
    STRATEGY_LTQD,//擒龙启动
    STRATEGY_LTZS,//擒龙主升
    STRATEGY_LTEB,//擒龙二波
    STRATEGY_LTJY,//擒龙节拍
    STRATEGY_QSLT,//强势龙头
    DEFAULT_TREND; //默认趋势识别
    companion object {
        /**
         * DEFAULT is the fallback type, not DEFAULT_TREND.
         */
        fun getDefault() = DEFAULT
    }
}
