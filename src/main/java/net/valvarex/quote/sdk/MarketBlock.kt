package net.valvarex.quote.sdk

/**
 * marketId is not unique: index entries reuse the id of their market (0, 1000, 2005, 30000) and
 * are told apart by code. Rows with isBlock true are blocks rather than plain markets, and 999 is
 * shared by the three rise/fall distribution rows, which differ only by code.
 */
enum class MarketBlock(val marketId:Int,val code:String="",val isBlock:Boolean = false) {
    SH_INDEX_MARKET(0),
    SH_A_STOCK_MARKET(1),
    SH_FUN_MARKET(3),//中登分类
    SH_STATE_BOND_MARKET(4),//中登分类 国债
    SH_BOND_MARKET(5),//中登分类 债券
    /**
     * Listed with the Shanghai ids even though the name starts with SZ.
     */
    SZ_KCB_MARKET(7),//=中登分类 科创板

    SZ_INDEX_MARKET(1000),
    SZ_A_STOCK_MARKET(1001),
    SZ_GEM_MARKET(1008),//创业板
    SZ_FUND_MARKET(1003),
    SZ_SME_BOARD_MARKET(1004),
    SZ_STATE_BOND_MARKET(1005),
    SZ_BOND_MARKET(1006),

    /**
     * Code "101" pairs with 999 for A shares; HK uses "102" and US "103".
     */
    HS_RISE_FALL_DIST_STOCK(999, "101",true),  //  A股涨跌分布
    /**
     * Shares id 0 with SH_INDEX_MARKET; the code picks out the single index.
     */
    HS_SH_INDEX_STOCK(0,"000001"),//上证指数
    HS_GEM_INDEX_STOCK(1000,"399006"),//创业板指
    HS_SZ_INDEX_STOCK(1000,"399001"),//深证成指
    HS_HS300_STOCK(0, "000300"),//沪深300
    HS_KC50_STOCK(0, "000688"),//上证科创50
    HS_SZ_ZXB_STOCK(1000,"399005"),//深证中小板指
    HS_SH_INDEX50_STOCK(0,"000016"),//上证50


    HK_MAIN_BOARD_MARKET(2002), // 港股主板
    HK_GEM_MARKET(2031), // 港股创业板
    /**
     * The Hong Kong blocks use ids in the tens of thousands, apart from the 2000-range board ids.
     */
    HK_RED_SHIP_BLOCK(35000, "", true), // 港股红筹
    HK_BLUE_SHIP_BLOCK(34000, "", true), // 港股蓝筹
    HK_H_SHARE_H_BLOCK(36000, "", true),

    HK_GGT_SH_BLOCK(8300, "", true), // 港股通（沪）
    HK_GGT_SZ_BLOCK(8600, "", true), // 港股通（深）
    HK_HGT_BLOCK(8400, "", true), // 沪港通
    HK_SGT_BLOCK(8500, "", true), // 深港通

    HK_WARRANT(2003), // 港股窝轮
    HK_BULL_BEAR(2004), // 港股牛熊证
    HK_INDEX(2005), // 港股指数
    HK_OPTION(2007), // 期权指数
    HK_FUND(2032), // 港股基金
    HK_FUND2(2034), // 港股基金2
    HK_BOND_MARKET(2033), // 债券

    HK_FOREX(33000),//货币汇率

    HK_RISE_FALL_DIST_STOCK(999, "102",true),           // 港股涨跌分布
    /**
     * All HK index rows share HK_INDEX's id 2005 and differ only by code.
     */
    HK_HSI_STOCK(2005, "HSI"), // 恒生指数
    HK_HSCEI_STOCK(2005, "HSCEI"),
    HK_HSTECH_STOCK(2005, "HSTECH"),
    HK_GEM_STOCK(2005, "GEM"),
    HK_HSCACI_STOCK(2005, "HSCACI"),
    HK_VHSI_STOCK(2005, "VHSI"),
    HK_HSCCI_STOCK(2005, "HSCCI"),

    /**
     * Three ids map to the same exchange, so a lookup by exchange must accept all of them.
     */
    US_NDAQ_EXCHANGE(47000),//纳斯达克
    US_NDAQ_EXCHANGE2(48000),//纳斯达克
    US_NDAQ_EXCHANGE3(49000),//纳斯达克
    US_NY_EXCHANGE(50000),//纽交所
    US_NY_EXCHANGE2(52000),//纽交所
    US_EXCHANGE(51000),//美交所
    US_BATS_EXCHANGE(53000),//BATS所
    US_INVESTOR_EXCHANGE(54000),//IEX


    US_ETF_BLOCK(42000, "", true),//美股ETF
    US_FOREX(32000),//货币汇率
    US_INDEX_MARKET(30000),
    US_CN_STOCK_BLOCK(37000, "", true),
    US_RISE_FALL_DIST_STOCK(999, "103",true), // 美股涨跌分布
    /**
     * Shares id 30000 with US_INDEX_MARKET.
     */
    US_SP500_STOCK(30000, "SPI"), // 标普500
}
