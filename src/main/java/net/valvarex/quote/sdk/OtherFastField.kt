package net.valvarex.quote.sdk

/**
 * @Description：盘口交易字段内容
 */
class OtherFastField : FastField {
    /**
     * The getter builds a new list on every read, so callers may change it without affecting later
     * reads.
     */
    override val fields: List<Field>
        get() = arrayListOf(

            Field.netHold,//扩展日线 实时净持仓或总持仓
            Field.auctionPrice,//集合竞价 当前价格（商品期货适用）
            Field.auctionVolume,//集合竞价 当前成交量（商品期货，期权适用）
            Field.auctionNoMatchVolume,//集合竞价未成交量（商品期货，期权适用）
            Field.auctionRefPrice,//集合竞价参考价（商品期货，期权适用）
            Field.auctionLowPrice,//集合竞价下限价（商品期货，期权适用）
            Field.auctionUpPrice,//集合竞价上限价（商品期货，期权适用）
            Field.fuseBeginTime,//股票熔断开始时间（美股，商品期货）
            Field.fuseEndTime,//股票熔断结束时间（美股，商品期货）
            Field.fuseRefPrice,//股票熔断基准价（美股，商品期货）
            Field.fuseLowPrice,//股票熔断下限价
            Field.fuseUpPrice,//股票熔断上限价
            Field.tradeCount,//港股 交易笔数
            Field.dayChangeHold,//日增仓(持仓变化)
            Field.showUnit,//实际显示放大位数 港股 期权
            Field.reportDate,//最近财报日
            Field.yearEnd,//年终
            Field.indexName,//指数名字
            Field.indexWeight,//指数权重
            Field.indexSp,//指数
            Field.marketCap,//总市值
            Field.prevTime,//盘前-时间
            Field.prevTradeDay,//盘前-交易日
            Field.prevPrice,//盘前-价格
            Field.prevVolume,//盘前-成交量
            Field.prevAmount,//盘前-成交额
            Field.prevCurVolume,//盘前-即时成交量
            Field.prevHigh,//盘前-最高
            Field.prevLow,//盘前-最低
            Field.postTime,//盘后-时间
            Field.postTradeDay,//盘后-交易日
            Field.postPrice,//盘后-价格
            Field.postVolume,//盘后-成交量
            Field.postAmount,//盘后-成交额
            Field.postCurVolume,//盘后-即时成交量
            Field.postHigh,//盘后-最高
            Field.postLow,//盘后-最低
            Field.ggtState,//港股通状态，0:isTis，1：canBuyUpper，2：canBuyLower，3：canSellUpper，4：canSellLower，5：canSttUpper，6：canSttLower
            Field.sgtState,//深港通状态
            Field.hgtState,//沪港通状态
            Field.mainFuturesExchangeId,
            Field.mainFuturesMarketId,
            Field.mainFuturesCode,
            Field.optionTotalVolume,//权证-总成交量
            Field.firstDayPriceRiseRate,//新股首日涨幅
            Field.listsDate,//股票上市日期
            Field.limitUpStateShow,//涨跌停显示状态
            Field.limitUpShape,//涨跌停封板状态(1表示涨停...)
            Field.limitUpCause,//涨跌停封板原因
            Field.blockNames,//板块名称列表 "^"分隔
            Field.mainNetAmount,//主力合计净流入
            Field.mainBuyAmount,//主力净流入笔数，大单，中单,小单
            Field.mainSellAmount,//主力净流出笔数，大单，中单,小单
            Field.isCredit,//是否融资融券

            Field.cmTag

        )

}
