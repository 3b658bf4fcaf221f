package net.valvarex.quote.sdk

/**
 * description:股票交易状态
 */
enum class QuoteState {
    // 未知
    QSUnknown,
    // 初始
    QSBegin,
    // 停牌
    QSEnd,
    // 交易
    QSTrading,
    // 暂停
    QSPause,
    // 收盘
    QSClose,
    // 盘前
    QSPreMarket,
    // 盘后
    QSPostMarket,
    // 开盘集合竞价
    QSOpenAuction,
    // 收盘集合竞价
    QSCloseAuction,
    // 等待开盘(交易日，交易时间切换为交易状态)
    QSWaitOpen,
    // 中午休市
    QSMidDay;
}
