package com.cyvivio.app.main.market.quotation;

/**
 * Request type codes sent to and echoed by the quote server (see reqtype in
 * QuotationResponseListener). Each value is a wire code and must not change.
 */
public interface RequestType {
    // 行情接口
    int reqtypeHeartBeat = 0x01;            //心跳
    int reqtypeMarket = 0x32;               //市场
    int reqtypeSymbolDetail = 0x33;         //标的相关数据
    int reqtypeGetCommodityRank = 0x35;     //期货等排行
    int reqtypeGetTradeTime = 0x3B;         //获取交易时间
    int reqtypeFinance = 0x40;              //财务数据
    int reqtypeMarketUpDownCount = 0x41;    //市场行情涨跌数
    int reqtypeGetFinancialData = 0x43;     //获取财务指标
    int reqtypeBlockList = 0x3F;            //获取板块列表
    int reqtypeBlockUpDownCount = 0x45;     //板块行情涨跌数
    int reqtypeGetSearchBlock = 0x55;       //获取搜索板块
    int reqtypeSymbolOtherList = 0x52;      //获取其它标的的行情
    int reqtypeRelativeSymbol = 0x4A;       //相关标的
    int reqtypeSourceSymbolByDerivative = 0x5B;//根据衍生品获取标的
    int reqtypeKLine = 0x96;                //K线
    int reqtypeTick = 0x97;                 //分笔
    int reqtypeTrend = 0x98;                //分时
    int reqtypePush = 0xC8;                 //推送相关
    int reqtypeDeletePush = 0xC9;           //取消推送
    int reqtypeFiveDayTrend = 0x9e;         //获取五日走势
    int reqtypeSyncPush = 0xca;             //推送相关-追量
    int reqtypeCommodityQuotation = 0x99;   //商品行情

    // ws 行情接口
    int wsReqtypeStockListFunds = 1200;             // 进货资金 请求
    int wsReqtypeBlockDetails = 1201;               // 板块成份 请求
    int wsReqtypeBlockRanking = 1203;               // 板块涨跌幅排行
    /**
     * 0xBCE is 3022, 0xBBD is 3005 and 0xBC1 is 3009.
     */
    int wsReqTypeLHBFunds = 0xBCE;                  // 龙虎榜资金
    int wsReqTypeLHBBlock = 0xBBD;                  // 龙虎榜板块
    int wsReqTypeLHBStock = 0xBC1;                  // 龙虎榜成份
    /**
     * 0x592 is 1426 and 0x593 is 1427, two adjacent codes.
     */
    int wsReqTypeSectorBlockCore = 0x592;           // 市场主力板块增量
    int wsReqTypeSymbolIncrement = 0x593;           // 标的全量和增量
    int wsReqtypeStrategyStockList = 0x4B7;         // 策略普通列表查询
    /**
     * 0x4F5 is 1269, 0x4FF is 1279 and 0x4EC is 1260.
     */
    int wsReqtypeIndexStocksPct =  0x4F5;           // 指数对应的成份股
    int wsReqtypeIndexParams = 0x4FF;               // 获取指数的参数
    int wsReqtypeUpEvenDownList = 0x4EC;            // 根据标的序列查询涨平跌股数
}
