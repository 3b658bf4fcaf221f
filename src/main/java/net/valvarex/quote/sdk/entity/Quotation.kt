/*
 * Turns one DZQuoteSnapshots record into a flat, mutable quote object. The init block copies each
 * field once: most prices go through formatPrice, a -1 volume becomes NaN, and the extended fields
 * are filled only when the record is a DZIndexSnapshots. Six order-book lists (regular, pre-market
 * and post-market, each buy and sell) are built once by getBuySellList with twelve levels each.
 * They are read through bounds-checked single-level getters or through getters that return a copy
 * of the list. change and changePct are derived in init after the price fields are set, and
 * formatChange and formatChangePct recompute them on demand from the current values. The KeyMark
 * key and symbolType are recomputed from the current fields on every call.
 */
package net.valvarex.quote.sdk.entity

import dz.app.quote.bean.DZQuoteSnapshots
import net.valvarex.quote.sdk.DataCopy
import net.valvarex.quote.sdk.QuoteState
import net.valvarex.quote.sdk.SymbolFlag
import net.valvarex.quote.sdk.SymbolType
import net.valvarex.quote.sdk.Utils
import net.valvarex.quote.sdk.extra.DZIndexSnapshots
import net.valvarex.toolkit.NumberUtils
import net.valvarex.toolkit.QuoteUtils
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.listener.KeyMark

//  行情快照
open class Quotation(snapshots: DZQuoteSnapshots) : KeyMark {
    /**
     * Built on every call from the current marketId and code, so assigning either property later
     * changes the key this quote reports.
     */
    override fun getKey(): String = UIUtils.getKey(marketId, code)

    /**
     * Identity fields are copied as-is from the snapshot in init; nothing here checks them for
     * null or range.
     */
    var exchangeId: Int  // 交易所ID
    var marketId: Int  // 市场代码
    var code: String?  // 代码
    var tradeCode: String?  // 交易代码
    var name: String?  // 简体名称
    var shortName: String? // 简体简称
    var traditionalName: String?  // 繁体名称
    var traditionalShortName: String?  // 繁体简称
    var englishName: String?  // 英文名称
    var englishShortName: String?  // 英文简称
    var dec: Int  // 小数位数

    /**
     * symbolType is derived from this raw value on every read, but symbolFlagEnum is set only in
     * init, so assigning symbolFlag later leaves symbolFlagEnum at its old value.
     */
    var symbolFlag: Int  // 扩展属性
    /**
     * Converted once by Utils.getSymbolFlagBy during init; isUSETF reads this enum rather than the
     * raw symbolFlag.
     */
    var symbolFlagEnum: SymbolFlag // 扩展属性

    /**
     * Not stored: each read calls getSymbolTypeImpl with the current marketId, name and
     * symbolFlag. A null result from Utils.getSymbolType surfaces here as a NullPointerException.
     */
    val symbolType: SymbolType get() = getSymbolTypeImpl()

    var tradeTimeId: Int  // 交易时间Id
    var tradeTimeType: Int  // 交易时间类型
    /**
     * Forced to 1 in init for any market that Utils.isUSStockBy accepts; for every other market it
     * is copied from the snapshot's lot_size.
     */
    var lotSize: Long  // 每手数量
    var roundLotSize: Long  // 标准交易单位
    /**
     * Copied unformatted, unlike the price fields that go through formatPrice.
     */
    var minPriceDiff: Double  // 最小变动价位
    var currencyCode: String?  // 货币单位
    var spreadTableCode: String?  // 价差表
    var subType: String?  // 子类型
    var otherType: String?  // 其它类型
    var expireDate: String?  // 到期日
    var strikePrice: Double  // 行权价
    /**
     * Converted with toFloat from the snapshot's strike_ratio.
     */
    var strikeRatio: Float  // 换股比例
    var listingDate: String?  // 上市日期
    var delistingDate: String?  // 退市日期

    // 行情包
    var time: String? // 行情时间
    var tradeDay: String?  // 交易日
    var price: Double  // 现价/指数值
    /**
     * Passed through formatPrice in init like the prices, even though it is a percentage. When it
     * is NaN, formatChangePct derives the percentage from price and prevClose instead.
     */
    var priceRiseRate: Double  //  涨跌幅(%)
    /**
     * Formatted in init with precision max(dec, 5); a NaN here makes formatChange fall back to
     * price and prevClose.
     */
    var priceRise: Double  // 涨跌额
    /**
     * open through prevReferPrice are each formatted in init with the snapshot's dec floored at 5.
     * For example, dec 2 is passed on as precision 5.
     */
    var open: Double  // 开盘价
    var close: Double  // 收盘价
    var high: Double  // 最高价
    var low: Double  // 最低价
    var guidePrice: Double  // 指导价
    var avg: Double  // 盘中均价
    var settle: Double  // 结算价
    var prevClose: Double  // 昨收
    var prevSettle: Double  // 昨结
    var prevReferPrice: Double   // 昨参考价
    /**
     * Holds NaN when the snapshot sends exactly -1 (see inDouble); otherwise it is the snapshot's
     * Long value as a Double.
     */
    var currentVolume: Double  // 现量
    /**
     * Same -1 to NaN rule as currentVolume.
     */
    var volume: Double  // 成交量
    /**
     * From amount through buyAmount, values are copied without formatPrice or the -1 check.
     */
    var amount: Double  // 成交金额
    var prevHold: Double  // 昨日持仓
    var hold: Double  // 持仓
    var volumeRate: Float  // 量比
    var strongRate: Float  // 强度
    var buyVolume: Double  // 买入量
    var sellVolume: Double  // 卖出量
    var tradeRate: Float  // 成交比
    var moneyIn: Double  // 资金流入
    var riseRate: Float  // 涨家数比率
    var sellAmount: Double  // 卖出金额
    var buyAmount: Double  // 买入金额

    /**
     * Built once in init from snapshot levels 0 to 11, so it always has 12 entries, including
     * levels the feed leaves empty. Being a val, the list reference is never reassigned.
     */
    val buyList: List<VolumePrice> // 买档
    /**
     * Same 12-level layout as buyList, read from the sell_* snapshot fields.
     */
    val sellList: List<VolumePrice> // 卖档
    /**
     * Same 12-level layout, but the broker value of each level comes from prev_buy_broker_N
     * converted with toInt.
     */
    val prevBuyList: List<VolumePrice>     // 盘前买档
    /**
     * Pre-market sell levels, with brokers converted with toInt like prevBuyList.
     */
    val prevSellList: List<VolumePrice>    // 盘前卖档
    /**
     * Post-market buy levels; brokers are converted with toInt.
     */
    val postBuyList: List<VolumePrice>     // 盘后买档
    /**
     * Post-market sell levels; brokers are converted with toInt.
     */
    val postSellList: List<VolumePrice>    // 盘后卖档

    /**
     * Starts as NaN and is overwritten by formatChange in init. It is not refreshed when price,
     * prevClose or priceRise change later unless formatChange is called again.
     */
    var change: Double
    /**
     * Starts as NaN and is set by formatChangePct in init; it is refreshed only by calling
     * formatChangePct again.
     */
    var changePct: Double

    var netHold: Double // 净持仓
    /**
     * Auction values are copied raw from the snapshot with no formatting.
     */
    var auctionPrice: Double  // 竞价交易
    var auctionVolume: Double  // 竞价交易
    var auctionNoMatchVolume: Double  // 竞价交易
    var auctionRefPrice: Double  // 竞价交易
    var auctionLowPrice: Double  // 竞价交易
    var auctionUpPrice: Double  // 竞价交易
    var fuseBeginTime: String?  // 熔断时间
    var fuseEndTime: String?  // 熔断时间
    var fuseRefPrice: Double  // 熔断
    var fuseLowPrice: Double  // 熔断
    var fuseUpPrice: Double  // 熔断
    /**
     * Converted with toLong from the snapshot's trade_count.
     */
    var tradeCount: Long  // 成交笔数
    var riseLimit: Double  // 涨停
    var fallLimit: Double  // 跌停
    var priceAmplitude: Double  // 振幅
    var orderRate: Double  // 委比
    var orderDiff: Double  // 委差
    var circValue: Double  // 流通市值
    var marketValue: Double  // 总市值
    var historyHigh: Double  // 历史新高
    var historyLow: Double  // 历史新低
    var dayChangeHold: Double  // 日增仓
    /**
     * Raw integer copied from the snapshot; no mapping is applied.
     */
    var tradeState: Int  // 交易状态
    /**
     * Raw integer. getQuoteStateImpl maps 0 to 11 onto QuoteState values and treats anything else
     * as QSUnknown.
     */
    var quoteState: Int  // 行情状态
    /**
     * Read from index_up_count; down and even come from index_down_count and index_equ_count.
     */
    var up: Int  // 上涨家数
    var down: Int  // 下跌家数
    var even: Int  // 平盘
    var weekRiseRate: Double  // 周涨跌幅
    var monthRiseRate: Double  // 月涨跌幅
    var yearRiseRate: Double  // 年涨跌幅
    var lastMonthRiseRate: Double  // 前月涨幅
    var lastYearRiseRate: Double  // 去年涨幅
    var lastWeekRiseRate: Double  // 前周涨幅
    var last3DayRiseRate: Double  // 前三日涨幅
    var last5DayRiseRate: Double  // 前5日涨幅
    var last20DayRiseRate: Double  // 前20日涨幅
    var last60DayRiseRate: Double  // 前60日涨幅
    /**
     * The three inline warrant fields are copied directly from the snapshot.
     */
    var inlineUpValue: Double  // 界内证上限值
    var inlineDownValue: Double  // 界内证下限值
    var inlineInBound: Boolean  // 界内证现价是否在界内
    /**
     * Copied from the snapshot's main_buy and kept separate from mainBuyAmount, which is filled
     * only from DZIndexSnapshots.
     */
    var mainBuy:Double // 主力净买入额

    var showUnit:String?  // 显示单位

    var reportDate:String? // 报告日期
    var yearEnd:String? // 财年年结

    // 指数成员的指标
    var indexName: String?  // 指数名
    var indexWeight: Double  // 权重
    var indexSp: Double  // 指数成员 sp

    var marketCap: Double  // <基本市值
    var allCapital: Double  // <总股本
    var circCapital: Double  // <流通原股本
    var allAsset: Double  // <总资产
    var perFund: Float  // <每股公积金
    var businessProfit: Double  // <营业利润
    var perNoDistribute: Float  // <每股未分配
    var perIncome: Float  // <每股收益
    var perPureAsset: Float  // <每股净资产
    var changePerPureAsset: Float  // <较上期每股净资产
    var dorRightRate: Float  // 股东权益比率
    var incomeSeason: Double  // <季收入
    var yearHigh: Double  // <年最高
    var yearLow: Double  // <年最低
    var weekHigh52: Double  // <52周最高
    var weekLow52: Double  // <52周最低
    var avgVolume: Double  // <均量
    var avgTurnover: Double  // <均额
    var lastPe: Double  // <PE
    var yearHighPe: Double  // <年内PE高
    var yearLowPe: Double  // <年内PE低
    var yearYield: Double  // <收益%
    var yearHighYield: Double  // <年内收益高
    var yearLowYield: Double  // <年内收益低
    var dividendPs: Double  // <每股派息
    var cashPs: Double  // <每股现金
    var debtPs: Double  // <每股负债
    var cashFlowPs: Double  // <每股现金流
    var turnover: Double  // <营业额
    var shareHolderEquity: Double  // <股东权益
    /**
     * The snapshot's subscription_rate also fills adrExchangeRate, widened to Double.
     */
    var subscriptionRate: Float  // 抵押率*%
    /**
     * Read from leverage_ratio_dy, the same field that fills warrantLeverageRatio as a Double.
     */
    var leverageRatio: Float  // 杠杆比率
    var premium: Double  // 溢价%
    var warrantInMarket: Double  // 街货量
    var warrantInMarketPercent: Float  // 街货比
    var provisionForBadDebt: Double  // 回收价
    var lastTradeDay: String?  // 最后交易日期
    var leverage: Double  // 实际杠杆
    /**
     * Converted from the snapshot's delta with NaN as the fallback; warrantDelta is filled from
     * the same field in the same way.
     */
    var delta: Double  // 对冲值
    var breakEven: Double  // 打和点
    var stretchBand: Double  // 引伸波幅

    var financePeTTM: Float  // 市盈率(TTM)
    /**
     * Narrowed with toFloat from c_pe_static, the same field that fills peStatic as a Double.
     */
    var financePeStatic: Float  // 市盈率(静)
    var financePe: Float  // 市盈率(动)
    var peTTM: Double  // <市盈率(TTM)
    var peStatic: Double  // <市盈率(静)
    var pb: Double  // 市净率
    var divTTM: Double  // <股息(TTM)
    var divLFY: Double  // <股息(LFY)
    var divYieldTTM: Double  // <股息率(TTM)
    var divYieldLFY: Double  // <股息率(LFY)

    var adrExchangeRate: Double  // 汇率

    var warrantPremium: Double  // 溢价
    var warrantExchangePrice: Double  // 换股价
    var warrantBreakEvenPrice: Double  // 保本价格
    var warrantPriceInOut: Double  // 价内外
    var warrantLeverageRatio: Double  // 杠杆比率
    var warrantDiffRecyclePriceRate: Double  // 距回收价比率
    var warrantDelta: Double  // 对冲值
    var warrantEffLeverageRatio: Double  // 实际杠杆

    /**
     * Copied directly from block_rank.
     */
    var blockRank: Int  // <板块排名

    var futureDiffEndCount: String?  // 距到期天数(期货)
    var futureHighLowWater: Double  // <期货高低点差
    var diffHold: Double  // 持仓差

    /**
     * Option values are copied directly from the snapshot with no formatting or NaN fallback.
     */
    var optionMidPrice: Double  // 期权中间价
    var optionOptIv: Double  // 期权隐含波动率
    var optionContractSize: String?
    var optionTimeValue: Double  // 时间价值
    var optionIntrinsicValue: Double  // 内在价值
    /**
     * Raw integer from c_opt_us_eu; no mapping is applied.
     */
    var optionUsEu: Int  // 期权 美式/欧式

    /**
     * Filled from the same snapshot avg as the avg field, but without formatPrice.
     */
    var fundAvgPrice: Double  // 基金均价
    var fundAssetSize: Double  // 基金资产规模
    var fundIssueSize: Double
    var fundCurrencyCode: String?
    var fundDivY: Double  // 基金派息率
    /**
     * Read from the snapshot's average_nav.
     */
    var fundNetValue: Double  // 基金净值
    var fundAssetsClass: String?  // 资产类别
    var fundAssetsClassTr: String?  // 资产类别(繁体)
    var regularPay: Float // 定投费用
    /**
     * Read from f_premium, kept separate from premium and warrantPremium.
     */
    var fundPremium: Double  // 基金溢价

    var prevTime: String? // 盘前 行情时间
    var prevTradeDay: String? // 盘前 交易日
    var prevPrice: Double  // 盘前 现价
    /**
     * Pre-market values are copied raw. Unlike price and volume they skip formatPrice and the -1
     * to NaN conversion.
     */
    var prevVolume: Double  // 盘前 成交量
    var prevAmount: Double  // 盘前 成交金额
    var prevCurVolume: Double  // 盘前 现量
    var prevHigh: Double  // 盘前 最高价
    var prevLow: Double  // 盘前 最低价

    var postTime: String? // 盘后 行情时间
    var postTradeDay: String? // 交易日
    var postPrice: Double  // 现价
    /**
     * Post-market values are also copied raw, with no formatting or -1 handling.
     */
    var postVolume: Double  // 当前总量
    var postAmount: Double  // 当前总金额
    var postCurVolume: Double  // 现量
    var postHigh: Double  // 最高价
    var postLow: Double  // 最低价

    /**
     * False whenever the snapshot is not a DZIndexSnapshots; sgtState and hgtState follow the same
     * rule.
     */
    var ggtState: Boolean  // 港股通状态
    var sgtState: Boolean  // 深港通状态
    var hgtState: Boolean  // 沪港通状态

    /**
     * -1 when the snapshot is not a DZIndexSnapshots, and the same holds for mainFuturesMarketId.
     */
    var mainFuturesExchangeId: Int  // 主连期货 exchange_id
    var mainFuturesMarketId: Int  // 主连期货 market_id
    /**
     * Null both when the extended record is absent and when it carries an empty string.
     */
    var mainFuturesCode: String?  // 主连期货 code

    var optionTotalVolume: Double  // 该期权标的对应的总成交量

    /**
     * NaN when the snapshot is not a DZIndexSnapshots.
     */
    var firstDayPriceRiseRate: Double  // 新股首次交易涨跌幅(%)
    /**
     * 0 when the snapshot is not a DZIndexSnapshots.
     */
    var listsDate: Long  // 上市日期

    /**
     * limitUpStateShow and limitUpShape default to -1 without the extended record.
     */
    var limitUpStateShow: Int  // 涨停状态
    var limitUpShape: Int  // 涨停形态
    /**
     * Null when absent or empty, as is blockNames.
     */
    var limitUpCause: String?  // <涨停原因
    var blockNames: String?  // 所属板块

    var mainNetAmount: Double // 主力净额

    /**
     * mainNetAmount, mainBuyAmount and mainSellAmount default to NaN without the extended record.
     */
    var mainBuyAmount: Double // 主力买入金额
    var mainSellAmount: Double // 主力卖出金额
    /**
     * False without the extended record.
     */
    var isCredit: Boolean // 是否融资融券
    /**
     * -1 without the extended record.
     */
    var cmTag: Int // 做市标签
    /**
     * NaN without the extended record.
     */
    var limitUpObAmount:Double // 封板量

    /**
     * Chooses which of the six depth groups getBuySellList reads; each constant has its own branch
     * there.
     */
    enum class BuySellType {
        BUY, SELL, PREV_BUY, PREV_SELL, POST_BUY, POST_SELL
    }

    /**
     * Builds from a freshly constructed DZQuoteSnapshots. That object is not a DZIndexSnapshots,
     * so every extended field takes its default (false, -1, NaN, 0 or null), and all other fields
     * go through the same init conversions.
     */
    constructor() : this(DZQuoteSnapshots())

    // -1 表示无数据
    private fun inDouble(dd: Long): Double {
        // Only exactly -1 is treated as missing. For example, -2 becomes -2.0 and 0 becomes 0.0.
        return if (dd == -1L) Double.NaN else dd.toDouble()
    }

    /**
     * Floors the precision at 5: dec 2 is passed as 5 and dec 8 stays 8. As a result, nothing
     * formatted here uses fewer than five decimals, even for symbols whose dec is lower.
     */
    private fun formatPrice(price: Double, dec: Int): Double {
        return Utils.formatPrice(price, maxOf(dec, 5))
    }

    /**
     * Returns a fresh ArrayList of 12 VolumePrice entries, levels 0 to 11 in index order, from the
     * numbered snapshot fields of the chosen group. Each price is formatted with the snapshot's
     * dec and each volume is passed unchanged. Regular brokers are passed directly, while
     * pre-market and post-market brokers are converted with toInt.
     */
    private fun getBuySellList(snapshots: DZQuoteSnapshots, bsType: BuySellType): List<VolumePrice> {
        return when (bsType) {
            BuySellType.BUY -> arrayListOf(
                VolumePrice(formatPrice(snapshots.buy_price_0, snapshots.dec), snapshots.buy_volume_0, snapshots.buy_broker_0),
                VolumePrice(formatPrice(snapshots.buy_price_1, snapshots.dec), snapshots.buy_volume_1, snapshots.buy_broker_1),
                VolumePrice(formatPrice(snapshots.buy_price_2, snapshots.dec), snapshots.buy_volume_2, snapshots.buy_broker_2),
                VolumePrice(formatPrice(snapshots.buy_price_3, snapshots.dec), snapshots.buy_volume_3, snapshots.buy_broker_3),
                VolumePrice(formatPrice(snapshots.buy_price_4, snapshots.dec), snapshots.buy_volume_4, snapshots.buy_broker_4),
                VolumePrice(formatPrice(snapshots.buy_price_5, snapshots.dec), snapshots.buy_volume_5, snapshots.buy_broker_5),
                VolumePrice(formatPrice(snapshots.buy_price_6, snapshots.dec), snapshots.buy_volume_6, snapshots.buy_broker_6),
                VolumePrice(formatPrice(snapshots.buy_price_7, snapshots.dec), snapshots.buy_volume_7, snapshots.buy_broker_7),
                VolumePrice(formatPrice(snapshots.buy_price_8, snapshots.dec), snapshots.buy_volume_8, snapshots.buy_broker_8),
                VolumePrice(formatPrice(snapshots.buy_price_9, snapshots.dec), snapshots.buy_volume_9, snapshots.buy_broker_9),
                VolumePrice(formatPrice(snapshots.buy_price_10, snapshots.dec), snapshots.buy_volume_10, snapshots.buy_broker_10),
                VolumePrice(formatPrice(snapshots.buy_price_11, snapshots.dec), snapshots.buy_volume_11, snapshots.buy_broker_11)
            )
            // Sell levels use the same index order as buy levels, so index 0 in both lists refers
            // to the same depth.
            BuySellType.SELL -> arrayListOf(
                VolumePrice(formatPrice(snapshots.sell_price_0, snapshots.dec), snapshots.sell_volume_0, snapshots.sell_broker_0),
                VolumePrice(formatPrice(snapshots.sell_price_1, snapshots.dec), snapshots.sell_volume_1, snapshots.sell_broker_1),
                VolumePrice(formatPrice(snapshots.sell_price_2, snapshots.dec), snapshots.sell_volume_2, snapshots.sell_broker_2),
                VolumePrice(formatPrice(snapshots.sell_price_3, snapshots.dec), snapshots.sell_volume_3, snapshots.sell_broker_3),
                VolumePrice(formatPrice(snapshots.sell_price_4, snapshots.dec), snapshots.sell_volume_4, snapshots.sell_broker_4),
                VolumePrice(formatPrice(snapshots.sell_price_5, snapshots.dec), snapshots.sell_volume_5, snapshots.sell_broker_5),
                VolumePrice(formatPrice(snapshots.sell_price_6, snapshots.dec), snapshots.sell_volume_6, snapshots.sell_broker_6),
                VolumePrice(formatPrice(snapshots.sell_price_7, snapshots.dec), snapshots.sell_volume_7, snapshots.sell_broker_7),
                VolumePrice(formatPrice(snapshots.sell_price_8, snapshots.dec), snapshots.sell_volume_8, snapshots.sell_broker_8),
                VolumePrice(formatPrice(snapshots.sell_price_9, snapshots.dec), snapshots.sell_volume_9, snapshots.sell_broker_9),
                VolumePrice(formatPrice(snapshots.sell_price_10, snapshots.dec), snapshots.sell_volume_10, snapshots.sell_broker_10),
                VolumePrice(formatPrice(snapshots.sell_price_11, snapshots.dec), snapshots.sell_volume_11, snapshots.sell_broker_11)
            )
            // Pre-market prices use the same dec as the regular levels.
            BuySellType.PREV_BUY -> arrayListOf(
                VolumePrice(formatPrice(snapshots.prev_buy_price_0, snapshots.dec), snapshots.prev_buy_volume_0, snapshots.prev_buy_broker_0.toInt()),
                VolumePrice(formatPrice(snapshots.prev_buy_price_1, snapshots.dec), snapshots.prev_buy_volume_1, snapshots.prev_buy_broker_1.toInt()),
                VolumePrice(formatPrice(snapshots.prev_buy_price_2, snapshots.dec), snapshots.prev_buy_volume_2, snapshots.prev_buy_broker_2.toInt()),
                VolumePrice(formatPrice(snapshots.prev_buy_price_3, snapshots.dec), snapshots.prev_buy_volume_3, snapshots.prev_buy_broker_3.toInt()),
                VolumePrice(formatPrice(snapshots.prev_buy_price_4, snapshots.dec), snapshots.prev_buy_volume_4, snapshots.prev_buy_broker_4.toInt()),
                VolumePrice(formatPrice(snapshots.prev_buy_price_5, snapshots.dec), snapshots.prev_buy_volume_5, snapshots.prev_buy_broker_5.toInt()),
                VolumePrice(formatPrice(snapshots.prev_buy_price_6, snapshots.dec), snapshots.prev_buy_volume_6, snapshots.prev_buy_broker_6.toInt()),
                VolumePrice(formatPrice(snapshots.prev_buy_price_7, snapshots.dec), snapshots.prev_buy_volume_7, snapshots.prev_buy_broker_7.toInt()),
                VolumePrice(formatPrice(snapshots.prev_buy_price_8, snapshots.dec), snapshots.prev_buy_volume_8, snapshots.prev_buy_broker_8.toInt()),
                VolumePrice(formatPrice(snapshots.prev_buy_price_9, snapshots.dec), snapshots.prev_buy_volume_9, snapshots.prev_buy_broker_9.toInt()),
                VolumePrice(formatPrice(snapshots.prev_buy_price_10, snapshots.dec), snapshots.prev_buy_volume_10, snapshots.prev_buy_broker_10.toInt()),
                VolumePrice(formatPrice(snapshots.prev_buy_price_11, snapshots.dec), snapshots.prev_buy_volume_11, snapshots.prev_buy_broker_11.toInt())
            )
            BuySellType.PREV_SELL -> arrayListOf(
                VolumePrice(formatPrice(snapshots.prev_sell_price_0, snapshots.dec), snapshots.prev_sell_volume_0, snapshots.prev_sell_broker_0.toInt()),
                VolumePrice(formatPrice(snapshots.prev_sell_price_1, snapshots.dec), snapshots.prev_sell_volume_1, snapshots.prev_sell_broker_1.toInt()),
                VolumePrice(formatPrice(snapshots.prev_sell_price_2, snapshots.dec), snapshots.prev_sell_volume_2, snapshots.prev_sell_broker_2.toInt()),
                VolumePrice(formatPrice(snapshots.prev_sell_price_3, snapshots.dec), snapshots.prev_sell_volume_3, snapshots.prev_sell_broker_3.toInt()),
                VolumePrice(formatPrice(snapshots.prev_sell_price_4, snapshots.dec), snapshots.prev_sell_volume_4, snapshots.prev_sell_broker_4.toInt()),
                VolumePrice(formatPrice(snapshots.prev_sell_price_5, snapshots.dec), snapshots.prev_sell_volume_5, snapshots.prev_sell_broker_5.toInt()),
                VolumePrice(formatPrice(snapshots.prev_sell_price_6, snapshots.dec), snapshots.prev_sell_volume_6, snapshots.prev_sell_broker_6.toInt()),
                VolumePrice(formatPrice(snapshots.prev_sell_price_7, snapshots.dec), snapshots.prev_sell_volume_7, snapshots.prev_sell_broker_7.toInt()),
                VolumePrice(formatPrice(snapshots.prev_sell_price_8, snapshots.dec), snapshots.prev_sell_volume_8, snapshots.prev_sell_broker_8.toInt()),
                VolumePrice(formatPrice(snapshots.prev_sell_price_9, snapshots.dec), snapshots.prev_sell_volume_9, snapshots.prev_sell_broker_9.toInt()),
                VolumePrice(formatPrice(snapshots.prev_sell_price_10, snapshots.dec), snapshots.prev_sell_volume_10, snapshots.prev_sell_broker_10.toInt()),
                VolumePrice(formatPrice(snapshots.prev_sell_price_11, snapshots.dec), snapshots.prev_sell_volume_11, snapshots.prev_sell_broker_11.toInt())
            )
            BuySellType.POST_BUY -> arrayListOf(
                VolumePrice(formatPrice(snapshots.post_buy_price_0, snapshots.dec), snapshots.post_buy_volume_0, snapshots.post_buy_broker_0.toInt()),
                VolumePrice(formatPrice(snapshots.post_buy_price_1, snapshots.dec), snapshots.post_buy_volume_1, snapshots.post_buy_broker_1.toInt()),
                VolumePrice(formatPrice(snapshots.post_buy_price_2, snapshots.dec), snapshots.post_buy_volume_2, snapshots.post_buy_broker_2.toInt()),
                VolumePrice(formatPrice(snapshots.post_buy_price_3, snapshots.dec), snapshots.post_buy_volume_3, snapshots.post_buy_broker_3.toInt()),
                VolumePrice(formatPrice(snapshots.post_buy_price_4, snapshots.dec), snapshots.post_buy_volume_4, snapshots.post_buy_broker_4.toInt()),
                VolumePrice(formatPrice(snapshots.post_buy_price_5, snapshots.dec), snapshots.post_buy_volume_5, snapshots.post_buy_broker_5.toInt()),
                VolumePrice(formatPrice(snapshots.post_buy_price_6, snapshots.dec), snapshots.post_buy_volume_6, snapshots.post_buy_broker_6.toInt()),
                VolumePrice(formatPrice(snapshots.post_buy_price_7, snapshots.dec), snapshots.post_buy_volume_7, snapshots.post_buy_broker_7.toInt()),
                VolumePrice(formatPrice(snapshots.post_buy_price_8, snapshots.dec), snapshots.post_buy_volume_8, snapshots.post_buy_broker_8.toInt()),
                VolumePrice(formatPrice(snapshots.post_buy_price_9, snapshots.dec), snapshots.post_buy_volume_9, snapshots.post_buy_broker_9.toInt()),
                VolumePrice(formatPrice(snapshots.post_buy_price_10, snapshots.dec), snapshots.post_buy_volume_10, snapshots.post_buy_broker_10.toInt()),
                VolumePrice(formatPrice(snapshots.post_buy_price_11, snapshots.dec), snapshots.post_buy_volume_11, snapshots.post_buy_broker_11.toInt())
            )
            // Same structure as the other groups, written with one argument per line.
            BuySellType.POST_SELL -> arrayListOf(
                VolumePrice(
                    formatPrice(snapshots.post_sell_price_0, snapshots.dec),
                    snapshots.post_sell_volume_0,
                    snapshots.post_sell_broker_0.toInt()
                ),
                VolumePrice(
                    formatPrice(snapshots.post_sell_price_1, snapshots.dec),
                    snapshots.post_sell_volume_1,
                    snapshots.post_sell_broker_1.toInt()
                ),
                VolumePrice(
                    formatPrice(snapshots.post_sell_price_2, snapshots.dec),
                    snapshots.post_sell_volume_2,
                    snapshots.post_sell_broker_2.toInt()
                ),
                VolumePrice(
                    formatPrice(snapshots.post_sell_price_3, snapshots.dec),
                    snapshots.post_sell_volume_3,
                    snapshots.post_sell_broker_3.toInt()
                ),
                VolumePrice(
                    formatPrice(snapshots.post_sell_price_4, snapshots.dec),
                    snapshots.post_sell_volume_4,
                    snapshots.post_sell_broker_4.toInt()
                ),
                VolumePrice(
                    formatPrice(snapshots.post_sell_price_5, snapshots.dec),
                    snapshots.post_sell_volume_5,
                    snapshots.post_sell_broker_5.toInt()
                ),
                VolumePrice(
                    formatPrice(snapshots.post_sell_price_6, snapshots.dec),
                    snapshots.post_sell_volume_6,
                    snapshots.post_sell_broker_6.toInt()
                ),
                VolumePrice(
                    formatPrice(snapshots.post_sell_price_7, snapshots.dec),
                    snapshots.post_sell_volume_7,
                    snapshots.post_sell_broker_7.toInt()
                ),
                VolumePrice(
                    formatPrice(snapshots.post_sell_price_8, snapshots.dec),
                    snapshots.post_sell_volume_8,
                    snapshots.post_sell_broker_8.toInt()
                ),
                VolumePrice(
                    formatPrice(snapshots.post_sell_price_9, snapshots.dec),
                    snapshots.post_sell_volume_9,
                    snapshots.post_sell_broker_9.toInt()
                ),
                VolumePrice(
                    formatPrice(snapshots.post_sell_price_10, snapshots.dec),
                    snapshots.post_sell_volume_10,
                    snapshots.post_sell_broker_10.toInt()
                ),
                VolumePrice(
                    formatPrice(snapshots.post_sell_price_11, snapshots.dec),
                    snapshots.post_sell_volume_11,
                    snapshots.post_sell_broker_11.toInt()
                )
            )
        }
    }

    /**
     * Maps quoteState by value. For example, 3 gives QSTrading and 11 gives QSMidDay, while 0,
     * negatives and anything above 11 all give QSUnknown.
     */
    private fun getQuoteStateImpl(): QuoteState {
        return when (quoteState) {
            0 -> QuoteState.QSUnknown
            1 -> QuoteState.QSBegin
            2 -> QuoteState.QSEnd
            3 -> QuoteState.QSTrading
            4 -> QuoteState.QSPause
            5 -> QuoteState.QSClose
            6 -> QuoteState.QSPreMarket
            7 -> QuoteState.QSPostMarket
            8 -> QuoteState.QSOpenAuction
            9 -> QuoteState.QSCloseAuction
            10 -> QuoteState.QSWaitOpen
            11 -> QuoteState.QSMidDay
            else -> QuoteState.QSUnknown
        }
    }

    /**
     * The !! means a null from Utils.getSymbolType throws at the moment symbolType is read, not at
     * construction.
     */
    private fun getSymbolTypeImpl(): SymbolType {
        return Utils.getSymbolType(marketId, name, symbolFlag)!!
    }

    /**
     * Order matters only for derived values. symbolFlag must be set before symbolFlagEnum. dec,
     * price, priceRise, priceRiseRate and prevClose must be set before formatChange and
     * formatChangePct run. The six lists are built from the snapshot parameter, not from these
     * properties.
     */
    init {
        this.exchangeId = snapshots.exchange_id
        this.marketId = snapshots.market_id
        this.code = snapshots.code
        this.tradeCode = snapshots.trade_code

        this.name = snapshots.name
        this.shortName = snapshots.short_name
        this.traditionalName = snapshots.tr_name
        this.traditionalShortName = snapshots.short_tr_name
        this.englishName = snapshots.en_name
        this.englishShortName = snapshots.short_en_name

        this.dec = snapshots.dec
        this.symbolFlag = snapshots.sym_flag
        // Depends on symbolFlag being assigned on the line above.
        this.symbolFlagEnum = Utils.getSymbolFlagBy(symbolFlag)
        this.tradeTimeId = snapshots.trade_time_id
        this.tradeTimeType = snapshots.trade_time_type

        // 美股每手数量固定为1
        val is_us = Utils.isUSStockBy(snapshots.market_id)
        this.lotSize = if (is_us) 1L else snapshots.lot_size
        this.roundLotSize = snapshots.round_lot_size
        this.minPriceDiff = snapshots.min_price_diff
        this.currencyCode = snapshots.currency_code
        this.spreadTableCode = snapshots.spread_code
        this.subType = snapshots.sub_type
        this.otherType = snapshots.other_type
        this.expireDate = snapshots.expire_date

        this.strikePrice = snapshots.strike_price
        // Narrowed with toFloat to match the property's type.
        this.strikeRatio = snapshots.strike_ratio.toFloat()
        this.listingDate = snapshots.listing_date
        this.delistingDate = snapshots.delisting_date

        this.time = snapshots.time
        this.tradeDay = snapshots.trade_day
        // Each price uses the snapshot's dec, which equals this.dec because it was assigned above.
        this.price = formatPrice(snapshots.now, snapshots.dec)
        this.priceRiseRate = formatPrice(snapshots.price_rise_rate, snapshots.dec)
        this.priceRise = formatPrice(snapshots.price_rise, snapshots.dec)
        this.open = formatPrice(snapshots.open, snapshots.dec)
        this.close = formatPrice(snapshots.close, snapshots.dec)
        this.high = formatPrice(snapshots.high, snapshots.dec)
        this.low = formatPrice(snapshots.low, snapshots.dec)
        this.guidePrice = formatPrice(snapshots.guide_price, snapshots.dec)
        this.avg = formatPrice(snapshots.avg, snapshots.dec)
        this.settle = formatPrice(snapshots.settle, snapshots.dec)
        this.prevClose = formatPrice(snapshots.prev_close, snapshots.dec)
        this.prevSettle = formatPrice(snapshots.prev_settle, snapshots.dec)
        this.prevReferPrice = formatPrice(snapshots.prev_refer_price, snapshots.dec)

        // -1 from the feed becomes NaN here, so volume checks should use isNaN rather than compare
        // against -1.
        this.currentVolume = inDouble(snapshots.cur_volume)
        this.volume = inDouble(snapshots.volume)

        // These values are stored exactly as the snapshot gives them.
        this.amount = snapshots.amount
        this.prevHold = snapshots.prev_hold
        this.hold = snapshots.hold
        this.volumeRate = snapshots.volume_rate
        this.strongRate = snapshots.strong_rate

        this.buyVolume = snapshots.buy_volume
        this.sellVolume = snapshots.sell_volume

        this.tradeRate = snapshots.trade_rate
        this.moneyIn = snapshots.money_in
        this.riseRate = snapshots.rise_rate
        this.sellAmount = snapshots.sell_amount
        this.buyAmount = snapshots.buy_amount

        // Kotlin requires these properties to be assigned directly in the initializer, and an
        // assignment inside formatChange does not count. These NaN values are replaced a few lines
        // below.
        this.change = Double.NaN
        this.changePct = Double.NaN

        // The only assignment of each list. After construction their contents reflect this
        // snapshot alone.
        this.buyList = getBuySellList(snapshots, BuySellType.BUY)
        this.sellList = getBuySellList(snapshots, BuySellType.SELL)
        this.prevBuyList = getBuySellList(snapshots, BuySellType.PREV_BUY)
        this.prevSellList = getBuySellList(snapshots, BuySellType.PREV_SELL)
        this.postBuyList = getBuySellList(snapshots, BuySellType.POST_BUY)
        this.postSellList = getBuySellList(snapshots, BuySellType.POST_SELL)

        // Runs only after the price fields and dec are set. If priceRise is NaN, the change comes
        // from QuoteUtils using price and prevClose; otherwise priceRise is reformatted.
        formatChange()
        // Same pattern for the percentage: priceRiseRate is used unless it is NaN.
        formatChangePct()

        this.netHold = snapshots.net_hold
        this.auctionPrice = snapshots.auction_price
        this.auctionVolume = snapshots.auction_vol
        this.auctionNoMatchVolume = snapshots.auction_no_match_vol
        this.auctionRefPrice = snapshots.auction_ref_price
        this.auctionLowPrice = snapshots.auction_low_price
        this.auctionUpPrice = snapshots.auction_up_price
        this.fuseBeginTime = snapshots.fuse_begin_time
        this.fuseEndTime = snapshots.fuse_end_time
        this.fuseRefPrice = snapshots.fuse_ref_price
        this.fuseLowPrice = snapshots.fuse_low_price
        this.fuseUpPrice = snapshots.fuse_up_price
        // Converted with toLong to fit the Long property.
        this.tradeCount = snapshots.trade_count.toLong()
        this.riseLimit = snapshots.rise_limit
        this.fallLimit = snapshots.fall_limit
        this.priceAmplitude = snapshots.price_amplitude
        this.orderRate = snapshots.order_rate.toDouble()
        this.orderDiff = snapshots.order_diff.toDouble()
        this.circValue = snapshots.circ_market_value.toDouble()
        this.marketValue = snapshots.market_value
        this.historyHigh = snapshots.history_high
        this.historyLow = snapshots.history_low
        this.dayChangeHold = snapshots.day_chg_hold
        this.tradeState = snapshots.trade_state
        this.quoteState = snapshots.quote_state
        this.up = snapshots.index_up_count
        this.down = snapshots.index_down_count
        this.even = snapshots.index_equ_count
        this.weekRiseRate = snapshots.week_rise
        this.monthRiseRate = snapshots.month_rise
        this.yearRiseRate = snapshots.year_rise
        this.lastMonthRiseRate = snapshots.last_month_rise
        this.lastYearRiseRate = snapshots.last_year_rise
        this.lastWeekRiseRate = snapshots.last_week_rise
        this.last3DayRiseRate = snapshots.last_3day_rise
        this.last5DayRiseRate = snapshots.last_5day_rise
        this.last20DayRiseRate = snapshots.last_20day_rise
        this.last60DayRiseRate = snapshots.last_60day_rise

        this.inlineUpValue = snapshots.inline_warrant_up_value
        this.inlineDownValue = snapshots.inline_warrant_down_value
        this.inlineInBound = snapshots.inline_warrant_is_in_bound
        this.mainBuy = snapshots.main_buy
        this.showUnit = snapshots.show_unit
        this.reportDate = snapshots.report_date
        this.yearEnd = snapshots.year_end

        // 板块指
        this.indexName = snapshots.index_name
        // NaN is passed as the fallback value, so a value NumberUtils cannot convert reads as NaN
        // rather than a number.
        this.indexWeight = NumberUtils.toDouble(snapshots.index_weight, Double.NaN)
        this.indexSp = NumberUtils.toDouble(snapshots.index_sp, Double.NaN)

        this.marketCap = NumberUtils.toDouble(snapshots.market_cap, Double.NaN)
        this.allCapital = NumberUtils.toDouble(snapshots.all_share, Double.NaN)
        this.circCapital = NumberUtils.toDouble(snapshots.circ_share, Double.NaN)
        this.allAsset = NumberUtils.toDouble(snapshots.all_asset, Double.NaN)
        this.perFund = snapshots.ps_cr
        this.businessProfit = NumberUtils.toDouble(snapshots.business_profit, Double.NaN)
        this.perNoDistribute = NumberUtils.toFloat(snapshots.ps_up, Float.NaN)
        // Copied directly, without the NumberUtils fallback used by its neighbours.
        this.perIncome = snapshots.epsned
        this.perPureAsset = snapshots.bps
        this.changePerPureAsset = NumberUtils.toFloat(snapshots.ch_per_pure_asset, Float.NaN)
        this.dorRightRate = snapshots.eqt_ass_ratio
        this.incomeSeason = NumberUtils.toDouble(snapshots.income_season, Double.NaN)
        this.yearHigh = snapshots.year_high
        this.yearLow = snapshots.year_low
        this.weekHigh52 = snapshots.week52_high
        this.weekLow52 = snapshots.week52_low
        this.avgVolume = NumberUtils.toDouble(snapshots.avg_volume, Double.NaN)
        this.avgTurnover = NumberUtils.toDouble(snapshots.avg_turnover, Double.NaN)

        this.lastPe = NumberUtils.toDouble(snapshots.y_pe, Double.NaN)
        this.yearHighPe = NumberUtils.toDouble(snapshots.year_high_pe, Double.NaN)
        this.yearLowPe = NumberUtils.toDouble(snapshots.year_low_pe, Double.NaN)
        this.yearYield = NumberUtils.toDouble(snapshots.y_yield, Double.NaN)
        this.yearHighYield = NumberUtils.toDouble(snapshots.year_high_yield, Double.NaN)
        this.yearLowYield = NumberUtils.toDouble(snapshots.year_low_yield, Double.NaN)


        this.dividendPs = NumberUtils.toDouble(snapshots.ps_div, Double.NaN)
        this.cashPs = snapshots.cash_ps
        this.debtPs = snapshots.debt_ps
        this.cashFlowPs = snapshots.cash_flow_ps
        this.turnover = NumberUtils.toDouble(snapshots.turnover, Double.NaN)
        this.shareHolderEquity = NumberUtils.toDouble(snapshots.shareholder_equity, Double.NaN)

        this.subscriptionRate = snapshots.subscription_rate
        this.leverageRatio = snapshots.leverage_ratio_dy
        this.premium = snapshots.premium
        this.warrantInMarket = NumberUtils.toDouble(snapshots.warrant_in_market, Double.NaN)
        this.warrantInMarketPercent = snapshots.warrant_in_market_per
        this.provisionForBadDebt = NumberUtils.toDouble(snapshots.recover_price, Double.NaN)
        this.lastTradeDay = snapshots.last_trade_date

        this.leverage = NumberUtils.toDouble(snapshots.real_leverage, Double.NaN)
        this.delta = NumberUtils.toDouble(snapshots.delta, Double.NaN)
        this.breakEven = NumberUtils.toDouble(snapshots.break_even, Double.NaN)
        this.stretchBand = NumberUtils.toDouble(snapshots.stretch_band, Double.NaN)

        this.financePeTTM = snapshots.pe_ttm
        // Same source as peStatic below, narrowed to Float.
        this.financePeStatic = snapshots.c_pe_static.toFloat()
        this.financePe = snapshots.pe_g

        this.peTTM = snapshots.c_pe_ttm
        this.peStatic = snapshots.c_pe_static
        this.pb = snapshots.pb
        this.divTTM = snapshots.c_div_ttm
        this.divLFY = snapshots.c_div_lfy
        this.divYieldTTM = snapshots.c_div_y_ttm
        this.divYieldLFY = snapshots.c_div_y_lfy

        // ADR
        this.adrExchangeRate = snapshots.subscription_rate.toDouble()

        // HK warrant
        this.warrantPremium = snapshots.hk_wr_premium_dy
        // Warrant values are copied directly except warrantDelta, which is converted with a NaN
        // fallback.
        this.warrantExchangePrice = snapshots.c_exch_price
        this.warrantBreakEvenPrice = snapshots.c_break_even_price
        this.warrantPriceInOut = snapshots.c_ud_stk_p_rate
        // Same source as leverageRatio, widened to Double.
        this.warrantLeverageRatio = snapshots.leverage_ratio_dy.toDouble()
        this.warrantDiffRecyclePriceRate = snapshots.c_diff_r_p_rate
        // Converted exactly like delta above, so the two start with the same value.
        this.warrantDelta = NumberUtils.toDouble(snapshots.delta, Double.NaN)
        this.warrantEffLeverageRatio = snapshots.c_eff_leverage_ratio

        this.blockRank = snapshots.block_rank

        // 期货
        this.futureDiffEndCount = snapshots.c_diff_ed_count
        // Copied directly from the snapshot.
        this.futureHighLowWater = snapshots.c_high_low_water
        this.diffHold = snapshots.diff_hold

        // 期权
        this.optionMidPrice = snapshots.c_mid_price
        this.optionOptIv = snapshots.c_opt_iv
        this.optionContractSize = snapshots.contract_size
        this.optionTimeValue = snapshots.c_time_value
        this.optionIntrinsicValue = snapshots.c_intrinsic_value
        this.optionUsEu = snapshots.c_opt_us_eu

        // 基金
        this.fundAvgPrice = snapshots.avg
        // Fund values are copied directly from the snapshot.
        this.fundAssetSize = snapshots.asset_scale
        this.fundIssueSize = snapshots.total_circulation
        this.fundCurrencyCode = snapshots.trade_cur_code
        this.fundDivY = snapshots.dividend_yield
        this.fundNetValue = snapshots.average_nav
        this.fundAssetsClass = snapshots.asset_class
        this.fundAssetsClassTr = snapshots.asset_class_tw
        // Converted with toFloat from regular_pay.
        this.regularPay = snapshots.regular_pay.toFloat()
        this.fundPremium = snapshots.f_premium
        // 盘前行情
        this.prevTime = snapshots.prev_time
        this.prevTradeDay = snapshots.prev_trade_day
        // Not passed through formatPrice, unlike price.
        this.prevPrice = snapshots.prev_now
        this.prevVolume = snapshots.prev_volume
        this.prevAmount = snapshots.prev_amount
        this.prevCurVolume = snapshots.prev_cur_volume
        this.prevHigh = snapshots.prev_high
        this.prevLow = snapshots.prev_low

        // 盘后行情
        this.postTime = snapshots.post_time
        this.postTradeDay = snapshots.post_trade_day
        // Not passed through formatPrice, unlike price.
        this.postPrice = snapshots.post_now
        this.postVolume = snapshots.post_volume
        this.postAmount = snapshots.post_amount
        this.postCurVolume = snapshots.post_cur_volume
        this.postHigh = snapshots.post_high
        this.postLow = snapshots.post_low

        // Extended fields exist only on DZIndexSnapshots. When the snapshot is a plain
        // DZQuoteSnapshots, ext is null and each line below falls back to its default.
        val ext = snapshots as? DZIndexSnapshots
        ggtState = ext?.hk_stock_connect ?: false
        sgtState = ext?.sz_hk_connect ?: false
        hgtState = ext?.sh_hk_connect ?: false

        mainFuturesExchangeId = ext?.main_futures_eid ?: -1
        mainFuturesMarketId = ext?.main_futures_market ?: -1
        // takeIf turns an empty string into null, so callers need only a null check.
        mainFuturesCode = ext?.main_futures_code?.takeIf { it.isNotEmpty() } // 主连合约代码

        // NaN here means the extended record was absent.
        this.optionTotalVolume = ext?.option_total_volume ?: Double.NaN  // 该期权标的对应的总成交量
        this.firstDayPriceRiseRate = ext?.first_day_price_rise_rate ?: Double.NaN  // 新股首次交易涨跌幅(%)

        // 0 means the extended record was absent.
        this.listsDate = ext?.lists_date ?: 0L // 股票新股上市日期
        this.limitUpStateShow = ext?.lim_up_state_show ?: -1  // 涨停状态
        this.limitUpShape = ext?.lim_up_shape ?: -1  // 涨停形态
        this.limitUpCause = ext?.lim_up_cause?.takeIf { it.isNotEmpty() }  // <涨停原因
        this.blockNames = ext?.block_names?.takeIf { it.isNotEmpty() }  // 所属板块

        // NaN means the extended record was absent, for all three main-force amounts.
        this.mainNetAmount = ext?.main_net_amount ?: Double.NaN // 主力净额
        this.mainBuyAmount = ext?.main_buy_amount ?: Double.NaN // 主力买入金额
        this.mainSellAmount = ext?.main_sell_amount ?: Double.NaN // 主力卖出金额
        this.isCredit = ext?.is_credit ?: false // 是否融资融券
        this.cmTag = ext?.cm_tag ?: -1 // 做市标签
        this.limitUpObAmount = ext?.lim_up_ob_amount ?: Double.NaN // 封板量
    }

    /**
     * Returns null instead of throwing for an index outside 0 to size - 1. With 12 levels, buy(11)
     * is the last level, while buy(12) and buy(-1) return null.
     */
    fun buy(index: Int): VolumePrice? {
        return if (index >= 0 && index < buyList.size) {
            buyList[index]
        } else null
    }

    /**
     * Returns a new ArrayList on every call, so the caller can modify it without touching buyList;
     * the VolumePrice elements themselves are shared.
     */
    fun buys(): List<VolumePrice> {
        val list = ArrayList<VolumePrice>()
        list.addAll(buyList)
        return list
    }

    /**
     * Delegates to DataCopy.copyPush with this quote as the first argument and the incoming quote
     * as the second.
     */
    fun copyPush(quotation: Quotation) {
        DataCopy.copyPush(this, quotation)
    }

    /**
     * Prefers the feed's priceRise; only when it is NaN is the change derived from price and
     * prevClose by QuoteUtils. Either way the value goes through formatPrice with max(dec, 5), is
     * stored in change and returned. For example, priceRise 0.35 with dec 2 becomes
     * formatPrice(0.35, 5).
     */
    fun formatChange(): Double {
        this.change = formatPrice(if (this.priceRise.isNaN()) QuoteUtils.getChange(this.price, this.prevClose) else this.priceRise, dec)
        return this.change
    }

    /**
     * Prefers priceRiseRate; when it is NaN the percentage is derived from price and prevClose by
     * QuoteUtils. The result is formatted with max(dec, 5), stored in changePct and returned.
     */
    fun formatChangePct(): Double {
        this.changePct = formatPrice(if (this.priceRiseRate.isNaN()) QuoteUtils.getChangePercent(this.price, this.prevClose) else this.priceRiseRate, dec)
        return this.changePct
    }

    /**
     * Reads symbolFlagEnum, which is set only in init, together with the current marketId.
     */
    fun isUSETF(): Boolean {
        return Utils.isUSEtf(marketId, symbolFlagEnum)
    }

    /**
     * Bounds-checked like buy: any index outside the list returns null.
     */
    fun postBuy(index: Int): VolumePrice? {
        return if (index >= 0 && index < postBuyList.size) {
            postBuyList[index]
        } else null
    }

    /**
     * Returns a fresh copy of postBuyList on each call.
     */
    fun postBuys(): List<VolumePrice> {
        val list = ArrayList<VolumePrice>()
        list.addAll(postBuyList)
        return list
    }

    /**
     * Returns null for any index outside 0 to 11.
     */
    fun postSell(index: Int): VolumePrice? {
        return if (index >= 0 && index < postSellList.size) {
            postSellList[index]
        } else null
    }

    /**
     * Returns a fresh copy; the list can be changed freely but the elements are shared.
     */
    fun postSells(): List<VolumePrice> {
        val list = ArrayList<VolumePrice>()
        list.addAll(postSellList)
        return list
    }

    /**
     * Returns null for any index outside the pre-market buy list.
     */
    fun prevBuy(index: Int): VolumePrice? {
        return if (index >= 0 && index < prevBuyList.size) {
            prevBuyList[index]
        } else null
    }

    /**
     * Returns a fresh copy of prevBuyList.
     */
    fun prevBuys(): List<VolumePrice> {
        val list = ArrayList<VolumePrice>()
        list.addAll(prevBuyList)
        return list
    }

    /**
     * Returns null for any index outside the pre-market sell list.
     */
    fun prevSell(index: Int): VolumePrice? {
        return if (index >= 0 && index < prevSellList.size) {
            prevSellList[index]
        } else null
    }

    /**
     * Returns a fresh copy of prevSellList.
     */
    fun prevSells(): List<VolumePrice> {
        val list = ArrayList<VolumePrice>()
        list.addAll(prevSellList)
        return list
    }

    /**
     * Returns null for any index outside the regular sell list.
     */
    fun sell(index: Int): VolumePrice? {
        return if (index >= 0 && index < sellList.size) {
            sellList[index]
        } else null
    }

    /**
     * Returns a fresh copy of sellList.
     */
    fun sells(): List<VolumePrice> {
        val list = ArrayList<VolumePrice>()
        list.addAll(sellList)
        return list
    }

    /**
     * Delegates to PrintObject, so the printed text depends on that helper.
     */
    override fun toString(): String {
        return PrintObject(this).print()
    }
}
