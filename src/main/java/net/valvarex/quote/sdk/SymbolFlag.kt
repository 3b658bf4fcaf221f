package net.valvarex.quote.sdk

/**
 * 标签
 */
enum class SymbolFlag(val flag: Int) {
    /**
     * Values are bit masks meant to be OR-ed together; the last three overlap other bits, so test
     * them with equality rather than a single AND.
     */
    Nothing(0),                //未知
    AutoMatch(0x0001),         //是否需要人民币挂单
    ShortSell(0x0002),         //是否融券
    Suspension(0x0004),        //是否停牌
    TestStock(0x0008),         //是否测试
    IntraDayShortSell(0x0010), //是否当日融券
    HaveFutures(0x0020),       //有关联期货
    HaveOptions(0x0040),       //有关联期权
    InSettleSystem(0x0080),    //财汇中心结算
    Teletext(0x0100),          //加入电子字符
    VCM(0x0200),               //動態收盤價格管理機制（VCM）
    CAS(0x0400),               //豁免結算系統（CAS）
    CreditBuy(0x0800),         //信用時間可以買賣
    ETF(0x1000),               //ETF
    Delisting(0x4000),         //下市
    BeMarket(0x5001),          //不可入市
    Expired(0x6002),           //過期
}
