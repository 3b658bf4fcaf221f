/*
 * Snapshots a DZBlockSort record of sector ranking data into Kotlin properties, covering the
 * block's own figures, its rise and fall counts and its leading stock. The constructor copies each
 * source field once in init, so later changes to the source object are not seen here. Every
 * property stays a var that callers may overwrite. The class is open, and toString prints a short
 * summary of identity and breadth.
 */
package net.valvarex.quote.sdk.entity

import dz.app.quote.bean.DZBlockSort

/**
 * 板块排序
 */
open class BlockSort(blockSort: DZBlockSort) {
    var weekRise: Double = 0.0 // 板块周涨幅

    var totalQuantity: Double = 0.0 // 成交量

    var stockPrice: Double = 0.0 // 领涨股 最新价

    var circleValue: Double = 0.0 // 领涨股 流通市值

    var annualRise: Double = 0.0 // 板块年涨幅

    var blockCode: String? = null // 板块代码

    var marketValue: Double = 0.0 // 领涨股 自由流通市值

    var capitalFlow: Double = 0.0 // 资金流向

    var indexRise: Double = 0.0 // 指数涨幅

    var indexRise10: Double = 0.0 // 指数十日涨幅

    var blockMarket: Int = 0 // 板块市场ID

    var riseCount: Int = 0 // 涨个数

    var noChange: Int = 0 // 平个数

    var circCapital: Double = 0.0 // 领涨股 流通股本

    var indexRise5: Double = 0.0 // 指数五日涨幅

    var stockName: String? = null // 领涨股简体名称

    var indexRise3: Double = 0.0 // 指数三日涨幅

    var totalAmount: Double = 0.0 // 成交额

    var change: Double = 0.0 // 板块涨幅

    var fallCount: Int = 0 // 跌个数

    var marketId: Int = 0 // 领涨股 市场ID

    var code: String? = null // 领涨股 代码

    var peRatio: Double = 0.0 // 领涨股 pe ratio 动态市盈率

    var marketRate: Double = 0.0 // 当前换手

    var blockName: String? = null // 板块简体名称

    var indexRise20: Double = 0.0 // 指数二十日涨幅

    var blockID: String? = null // 板块ID

    var stockRiseRate: Double = 0.0 // 领涨股 涨幅

    var stockTraditionalName: String? = null // 领涨股 繁体名称

    var blockTraditionalName: String? = null // 板块繁体名称

    var monthRise: Double = 0.0 // 板块月涨幅

    var avgRise: Double = 0.0 // 平均涨幅

    var weightRise: Double = 0.0 // 加权涨幅

    var mainBuy: Double = 0.0 // 主买额

    var mainSell: Double = 0.0 // 主卖额

    var mainNet: Double = 0.0 // 净流入

    var limitUpStateShow: Int = 0 // 板块涨停个数是否显示0 不显示，1表示显示, 其他表示新强势版效果

    /**
     * Each assignment takes the source field straight across with no conversion or null check, so
     * a null string from the source stays null here.
     */
    init {
        this.weekRise = blockSort.WeekRise
        this.totalQuantity = blockSort.TotalQty
        this.stockPrice = blockSort.StockPrice
        this.circleValue = blockSort.CircleValue

        this.annualRise = blockSort.AnnualRise

        this.blockCode = blockSort.BlockCode
        this.marketValue = blockSort.MarketValue

        this.capitalFlow = blockSort.CapticalFlow
        this.indexRise = blockSort.IndexRise
        this.indexRise10 = blockSort.IndexRise10

        this.blockMarket = blockSort.BlockMarket
        this.riseCount = blockSort.RiseCount
        this.noChange = blockSort.NoChange
        this.circCapital = blockSort.CircCapital
        this.indexRise5 = blockSort.IndexRise5

        this.stockName = blockSort.StockName

        this.indexRise3 = blockSort.IndexRise3
        this.totalAmount = blockSort.TotalAmount
        this.change = blockSort.Change

        this.fallCount = blockSort.FallCount
        // marketId and code belong to the leading stock, taken from Market and Code, and are
        // separate from blockMarket and blockCode, which describe the block itself.
        this.marketId = blockSort.Market

        this.code = blockSort.Code
        this.peRatio = blockSort.PERatio

        this.marketRate = blockSort.MarketRate

        this.blockName = blockSort.BlockName

        this.indexRise20 = blockSort.IndexRise20

        this.blockID = blockSort.BlockID

        this.stockRiseRate = blockSort.StockRiseRate

        // Source fields with the _T suffix fill the traditional-name properties.
        this.stockTraditionalName = blockSort.StockName_T

        this.blockTraditionalName = blockSort.BlockName_T
        this.monthRise = blockSort.MonthRise

        this.avgRise = blockSort.AvgRise

        this.weightRise = blockSort.WeightRise

        this.mainBuy = blockSort.main_buy
        this.mainSell = blockSort.main_sell

        this.mainNet = blockSort.main_net

        this.limitUpStateShow = blockSort.limit_up_state_show
    }

    /**
     * For example, blockID B1, blockName Tech, blockMarket 1, blockCode 001, change 1.5, counts
     * 10/4/2 and stock Lead(1|600001) give [B1, Tech(1, 001), change=1.5, (r=10, f=4, e=2),
     * stock=Lead(1|600001)], and null strings print as null.
     */
    override fun toString(): String {
        return "[$blockID, $blockName($blockMarket, $blockCode), change=$change, (r=$riseCount, f=$fallCount, e=$noChange), stock=$stockName($marketId|$code)]"
    }
}
