package com.cyvivio.app.main.market.chart.helper

/**
 * Each value selects one signal render class in IconRenderFactory.
 */
enum class IconRenderType {
    /** 大咖精选 */
    MASTER_SELECTED,
    /** AI选股 */
    AI_STOCK_SELECTED,
    /** 总龙精选 */
    TOTAL_DRAGON,
    /** 阶段选股 */
    STAGE_SELECT,
    /** 智能投顾 */
    SMART_INVESTMENT_SELECT,
    /** 龙虎榜信号 */
    DRAGON_TIGER_STOCK;
}
