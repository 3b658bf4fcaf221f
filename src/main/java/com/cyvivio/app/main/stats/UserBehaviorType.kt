/*
 * Lists the tracked behaviors. The type number of each one goes into the "type" field of every
 * record that StatisticsUserBehavior builds.
 */
package com.cyvivio.app.main.stats

/**
 * Codes run from 0 to 17 in declaration order with no gaps or repeats, so each number identifies a
 * single constant.
 */
enum class UserBehaviorType(val type: Int) {
    UNKNOWN(0),                             // 未知
    REGISTER_BEHAVIOR(1),                   // 注册行为
    LOGIN_BEHAVIOR(2),                      // 登录
    TEXT_LIVE_BEHAVIOR(3),                  // 图文直播
    MARKET_ANALYZE_BEHAVIOR(4),             // 沪深行情
    PREV_MARKET_STRATEGY_BEHAVIOR(5),       // 夜市策略
    HISTORY_OPT_BEHAVIOR(6),                // 往期绩效(策略)
    HISTORY_OPT_ALL_BEHAVIOR(7),            // 历史交易(全部服务)
    REVIEW_LIVE_BEHAVIOR(8),                // 每日复盘
    STRATEGY_ANALYZE_LIVE_BEHAVIOR(9),       // 策略解读
    MAIN_OPERATION_BEHAVIOR(10),            // 引领市场操作
    SEARCH_AND_ENTER_K_LINE_BEHAVIOR(11),       // K线界面
    MASTER_STOCK_SELECTED_BEHAVIOR(12),     // 大神选股
    BIG_DRAGON_BEHAVIOR(13),                // 大牛股染龙法
    EMOTION_CYCLE_BEHAVIOR(14),             // 情绪周期
    AI_STOCK_SELECTED_BEHAVIOR(15),          // AI选股
    ALL_CORE_HOTSPOT_BEHAVIOR(16),          // 总核心热点
    CORE_HOTSPOT_BEHAVIOR(17),                   // 大单核心热点
}
