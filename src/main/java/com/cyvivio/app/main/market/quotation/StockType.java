/*
 * Collects the constant codes the quotation code uses: string market and fund codes, numeric
 * market and block ids, two separate security-type numberings, and a few prebuilt index symbols.
 * Values repeat across groups (0 is HS_SH_INDEX, ST_HK_INDEX and enSTFuturesCn), so a number only
 * has meaning within the group it is compared against.
 */
package com.cyvivio.app.main.market.quotation;

/**
 * Interface fields are implicitly public static final, so every member here is a constant shared
 * by all code that refers to it.
 */
public interface StockType {

    /**
     * 市场
     */
    String HK = "HK";
    String SH = "SH";
    String SZ = "SZ";
    String US = "US";
    /**
     * 基金
     */
    String CAS = "CAS";

    /**
     * 板块
     */
    int CN_SH_FUTURES = 3000;//国内上海期货交易所
    int CN_DL_FUTURES = 3001;//国内大连期货交易所
    int CN_ZZ_FUTURES = 3002;//国内郑州期货交易所
    int CN_ZJ_FUTURES = 3003;//中金所
    int HK_HKSH = 8300;
    int HK_HKSZ = 8600;
    int HS_SHHK = 2016;
    int HS_SHHK2 = 8400;
    int HS_SZHK = 2021;
    int HS_SZHK2 = 8500;
    int HS_SZ_A_STOCK = 1001;
    int HS_SZ_BOND_STOCK = 1006;
    int HS_SZ_SUB_STOCK = 1004;
    int HS_SZ_GEM = 1008;
    int HS_SZ_AVERAGE_PRICE = 57009;
    int US_STOCK = 40000;
    int US_INDEX = 30000;
    int US_EN_INDEX = 30001;
    int US_ASIA_INDEX = 30002;
    int US_CURRENCY_INDEX = 30003;
    int US_FOREX = 32000;
    int HK_FOREX = 33000;
    /**
     * HS_SH_INDEX is 0 and HS_SZ_INDEX is 1000. The prebuilt index symbols at the end pair these
     * market ids with codes.
     */
    int HS_SH_INDEX = 0;//上证指数
    int HS_SZ_INDEX = 1000;
    int HS_SH_A_STOCK = 1;
    int HS_SH_FUND = 3;
    int HS_SH_BOND = 5;
    int HS_SH_KCB = 7;
    int HK_BULL_BEAR = 2004;
    int HK_MAIN_BLOCK = 2002;
    int HK_FUND_ETF = 2000;
    int HK_WARRANT = 2003;
    int HK_INDEX = 2005;
    int HK_STOCK_INDEX_FUTURES = 2006;
    int HK_OPTION = 2007;
    int HK_COMMODITY_FUTURES = 2008;
    int HK_CURRENCY_FUTURES = 2009;
    int HK_STOCK_FUTURES = 2010;
    int HK_GEM = 2031;
    int HK_FUND = 2032;
    int GLOBAL_INDEX = 30;
    int HK_HOT_INDUSTRY = 57000;
    int HS_BZ_INDEX = 5000;
    int HS_BZ_STOCK = 5001;

    int HS_HOT_AREA = 57029;//所属地域
    int HS_HOT_CONCEPT = 57031;//所属概念
    int HS_HOT_INDUSTRY = 57032;//所属行业
    int CN_METAL = 14000;//贵金属
    int DJ_SUBJECT = 57041;//道琼斯
    int BLOCK_COMPONENT = 77;//板块成分
    /**
     * 证券类型信息
     */
    int ST_HK_INDEX = 0;//指数
    int ST_HK_STOCK = 1;//股票
    int ST_HK_WARRANT = 2;//恒生指数权证
    int ST_OPTION = 3;//交易所交易期权
    int ST_HS_INDEX = 5;//沪深指数
    int ST_HS_STOCK = 6;//沪深股票
    int ST_US_INDEX = 7;//美股指数
    int ST_US_STOCK = 8;//美股股票
    int ST_FUTURES = 9;//期货
    int ST_FUND = 10;//基金
    int ST_FOREX = 11;//外汇
    int ST_BLOCK = 12;//板块
    int ST_SYMBOL = 13;//品种
    int ST_CN_OPTION = 14;//国内期权
    int ST_CN_WARRANT = 15;//国内权证
    int ST_GOLD_SYMBOL = 16;//黄金
    int ST_HK_INDEX_FUTURES = 19;//香港指数期货

    /**
     * 以下偏门
     */
    int enSTFuturesCn = 0;//国内期货
    int enSTStockCn = 1;// 'A股
    int enSTMony = 2;//'货币
    int enSTExp = 3;//'外汇
    int enSTStockHk = 4;//'港股
    int enSTFuturesForeign = 5;//'国外
    int enSTWarrantCn = 6; // - 国内期权；
    int enSTWarrantHk = 7; // -权证；
    int enStRelaMonth = 8; // - 互联品种；
    int enStSpot = 9; // -基金/现货；
    int enSTExpForeign = 10; //    - 外汇；
    int enSTGoldSpot = 11; //     - 贵金属/杠杆；
    int enSTFuturesHK = 12; //    - 香港指数期货/期权；
    int enSTCnFuOptins = 20; // - 国内期货期权；
    int HK_INDEX_STOCK_FUTURES = 2015;//香港指数期货股指期货
    int HK_FE = 2018;

    /**
     * These SimpleStock instances are created once, when the interface is initialized. Most pair
     * an index market id with a code, but HS_ZDIBK001 uses the block id HS_SZ_AVERAGE_PRICE as its
     * market.
     */
    SimpleStock HS_SHSZI = new SimpleStock(HS_SH_INDEX, "000001");
    SimpleStock HS_SZSZI = new SimpleStock(HS_SZ_INDEX, "399001");
    SimpleStock HS_SZGEM = new SimpleStock(HS_SZ_INDEX, "399006");
    SimpleStock HS_SZZXB = new SimpleStock(HS_SZ_INDEX, "399005");
    SimpleStock HS_SZHS300 = new SimpleStock(HS_SZ_INDEX, "399300");
    SimpleStock HS_KCB50 = new SimpleStock(HS_SH_INDEX, "000688");
    SimpleStock HS_INDEX_STOCKS_HS300 = new SimpleStock(HS_SH_INDEX, "000300");
    SimpleStock HS_ZDIBK001 = new SimpleStock(HS_SZ_AVERAGE_PRICE, "ZDIBK-001");
    SimpleStock HS_BZ50 = new SimpleStock(HS_BZ_INDEX, "899050");


}
