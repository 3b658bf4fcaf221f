/*
 * Builds long, Chinese-labelled text dumps of a Quotation's fields. print and printWithoutBuySell
 * check the wrapped value's runtime type and pass a Quotation to printQuotation; any other type
 * yields an empty string. printQuotation joins a common base section with a section picked by
 * symbol type, and it writes that text to the debug log. printQuotationAll reuses printQuotation
 * and appends the extended fields, including pre- and post-market order-book levels. getBuySell
 * formats paired bid/ask level lists for both paths, and the class keeps no state beyond the
 * wrapped value.
 */
package net.valvarex.quote.sdk.entity

import net.valvarex.quote.sdk.SymbolType
import net.valvarex.quote.sdk.Utils
import net.valvarex.toolkit.log.LogUtils

/**
 * The constructor accepts any type, but only a Quotation gives non-empty output from print or
 * printWithoutBuySell. printQuotationAll ignores the wrapped value and uses its own argument.
 */
class PrintObject(val any: Any) {

    /**
     * Interleaves bid and ask levels by index. sells must have at least as many entries as buys,
     * because each index into buys is also read from sells; extra sells entries are never printed.
     * tag1 and tag2 prefix each bid and ask segment.
     */
    private fun getBuySell(buys: List<VolumePrice>, sells: List<VolumePrice>, tag1: String = "", tag2: String = ""): String {
        var buyStrings = ""
        // Level numbers are 1-based. For example, two buy levels give positions 1 and 2, and four
        // segments in the order bid1, ask1, bid2, ask2. Empty buys give an empty string, so the
        // caller's brackets enclose nothing.
        for (i in 0 until buys.size) {
            val position = i + 1
            val buy = buys[i]
            val sell = sells[i]
            // With the default empty tags, each segment starts with a single space before the
            // level number.
            buyStrings += "$tag1 ${position}档买盘：[价格：${buy.price}，数量：${buy.volume}，席位数：${buy.broker}；"
            buyStrings += "$tag2 ${position}档卖盘：[价格：${sell.price}，数量：${sell.volume}，席位数：${sell.broker}]；"
        }
        return buyStrings
    }

    /**
     * Returns the base section and the type-specific section joined by an ASCII comma. It also
     * logs a bracketed copy of the same text joined by a full-width comma, so the logged text and
     * the returned text differ in wrapping and separator.
     */
    private fun printQuotation(quotation: Quotation, isAccuracy: Boolean = true): String {
        // When isAccuracy is false, the book is not read at all and the brackets stay empty. This
        // is the only difference between print and printWithoutBuySell.
        val baseSb = "时间：${quotation.time}，" +
                "市场：${Utils.getMarketTypeBy(quotation.marketId)}，" +
                "代码：${quotation.code}，" +
                "名称：${quotation.name}，" +
                "繁名称：${quotation.traditionalName}，" +
                "英名称：${quotation.englishName}，" +
                "最新价：${quotation.price}，" +
                "昨收：${quotation.prevClose}，" +
                "昨结：${quotation.prevSettle}，" +
                "成交量：${quotation.volume}，" +
                "成交额：${quotation.amount}，" +
                "今开：${quotation.open}" +
                ", 小数位：${quotation.dec}，" +
                "涨跌：${quotation.priceRise}，" +
                "涨跌幅：${quotation.priceRiseRate}，" +
                "状态：${quotation.quoteState}，" +
                "状态2：${quotation.tradeState}，" +
                "商品标签：${Utils.getSymbolFlagDesc(quotation.symbolFlagEnum)}，" +
                "最高：${quotation.high}，" +
                "最低：${quotation.low}，" +
                "历史最高：${quotation.historyHigh}，" +
                "历史最低：${quotation.historyLow}，" +
                "买卖盘：[${if (isAccuracy) getBuySell(quotation.buys(), quotation.sells()) else ""}]，"
        // Exactly one detail block is chosen per quotation. Any SymbolType not listed in the three
        // groups below falls to the else branch, which formats equity-style figures such as
        // turnover, valuation and dividends.
        val detailSb = when (quotation.symbolType) {
            // All warrant, callable bull/bear and inline-warrant kinds share one block of strike,
            // leverage, premium and expiry fields.
            SymbolType.CallPut,
            SymbolType.Call,
            SymbolType.Put,
            SymbolType.Bull,
            SymbolType.Bear,
            SymbolType.BullBear,
            SymbolType.InlineWarrant -> "行使价：${quotation.strikePrice}，" +
                    "对冲值：${quotation.warrantDelta}，" +
                    "溢价：${quotation.warrantPremium}，" +
                    "街货比：${quotation.warrantInMarketPercent}，" +
                    "街货量：${quotation.warrantInMarket}，" +
                    "打和点：${quotation.warrantBreakEvenPrice}，" +
                    "引申波幅：${quotation.stretchBand}，" +
                    "有效杠杆：${quotation.warrantEffLeverageRatio}，" +
                    "换股价：${quotation.warrantExchangePrice}，" +
                    "换股率：${quotation.subscriptionRate}，" +
                    "价内/外：${quotation.warrantPriceInOut}，" +
                    "杠杆比率：${quotation.leverageRatio}，" +
                    "距收回价：${quotation.warrantDiffRecyclePriceRate}，" +
                    "到期日：${quotation.expireDate}，" +
                    "最后交易：${quotation.lastTradeDay}"
            // The index block prints amount a second time, since the base section already contains
            // it, and adds breadth counts (up, down and flat) and the 52-week range.
            SymbolType.ShIndex,
            SymbolType.SzIndex,
            SymbolType.HkIndex -> "成交额：${quotation.amount}，" +
                    "振幅：${quotation.priceAmplitude}，" +
                    "52周高：${quotation.weekHigh52}，" +
                    "52周低：${quotation.weekLow52}，" +
                    "上涨：${quotation.up}，" +
                    "下跌：${quotation.down}，" +
                    "平盘：${quotation.even}，"
            // Exchange-traded funds from all four listed markets share the fund block.
            // printQuotationAll prints most of the same fund fields again under its own labels.
            SymbolType.ShEtf,
            SymbolType.SzEtf,
            SymbolType.HkETF,
            SymbolType.UsEtf -> "均价：${quotation.fundAvgPrice}，" +
                    " 资产规模：${quotation.fundAssetSize}，" +
                    " 发行总量：${quotation.fundIssueSize}，" +
                    "交易货币：${quotation.fundCurrencyCode}，" +
                    "股息率：${quotation.fundDivY}，" +
                    "资产净值：${quotation.fundNetValue}，" +
                    "资产类别：${quotation.fundAssetsClass}，" +
                    "溢价率：${quotation.fundPremium}，" +
                    "费用占比：${quotation.regularPay}"
            else -> "换手：${quotation.tradeRate}，" +
                    "振幅：${quotation.priceAmplitude}，" +
                    "量比：${quotation.volumeRate}，" +
                    "委比：${quotation.orderRate}，" +
                    "每手：${quotation.lotSize}，" +
                    "总市值：${quotation.marketValue}，" +
                    "总股本：${quotation.allCapital}，" +
                    "流通值：${quotation.circValue}，" +
                    "流通股：${quotation.circCapital}，" +
                    "市盈率TTM：${quotation.peTTM}，" +
                    "市盈率静：${quotation.peStatic}，" +
                    "市净率：${quotation.pb}，" +
                    "股息TTM：${quotation.divTTM}，" +
                    "股息率TTM：${quotation.divYieldTTM}，" +
                    "股息LFY：${quotation.divLFY}，" +
                    "股息率LFY：${quotation.divYieldLFY}，"
        }
        // This bracketed form exists only for the log line and is never returned.
        val logSb = "[$baseSb，$detailSb]"
        // Logging happens on every call, including calls made through printQuotationAll. In that
        // case only the base and detail text is logged, and the extended fields appended
        // afterwards are not.
        LogUtils.DEBUG.d("Quotation", logSb)
        // The caller receives this unbracketed form. printQuotationAll appends its extra fields
        // directly after it.
        return "$baseSb,$detailSb"
    }

    /**
     * Formats the wrapped value with the book levels included. Any non-Quotation returns an empty
     * string rather than failing.
     */
    fun print(): String {
        return when (any) {
            is Quotation -> printQuotation(any)
            else -> ""
        }
    }

    /**
     * Takes the quotation as a parameter instead of reading the wrapped value, so it can be called
     * on any Quotation. hasBS controls both the regular book printed by printQuotation and the
     * pre- and post-market books appended here.
     */
    fun printQuotationAll(any: Quotation, hasBS: Boolean = true): String {
        // The base text is built, and logged, before the extended fields are added. A maintainer
        // who expects the full dump in the debug log will not find it there.
        var baseSb = printQuotation(any, hasBS)
        // The pre- and post-market book segments sit between full-width commas even when hasBS is
        // false. In that case the output holds adjacent separators with nothing between them.
        // getBuySell's precondition also holds here: prevSells and postSells must be at least as
        // long as prevBuys and postBuys.
        baseSb += "，" +
                "交易代码：${any.tradeCode}，" +
                "繁短：${any.traditionalShortName}，" +
                "英短：${any.englishShortName}，" +
                "商品标记：${Utils.getSymbolFlagDesc(any.symbolFlagEnum)}，" +
                "交易时间id：${any.tradeTimeId}，" +
                "交易时间类型：${any.tradeTimeType}，" +
                "下单取整数：${any.roundLotSize}，" +
                "最小差价：${any.minPriceDiff}，" +
                "币种：${any.currencyCode}，" +
                "差价表代码：${any.spreadTableCode}，" +
                "商品子类型：${any.subType}，" +
                "其他类型：${any.otherType}，" +
                "行权比例：${any.strikeRatio}，" +
                "上市日期：${any.listingDate}，" +
                "退市日期：${any.delistingDate}，" +
                "交易日：${any.tradeDay}，" +
                "指导价：${any.guidePrice}，" +
                "均价：${any.avg}，" +
                "结算价：${any.settle}，" +
                "昨结收：${any.prevReferPrice}，" +
                "现手：${any.currentVolume}，" +
                "昨持仓：${any.prevHold}," +
                "强弱度：${any.strongRate}，" +
                "外盘：${any.buyVolume}，" +
                "内盘：${any.sellVolume}，" +
                "资金流向：${any.moneyIn}，" +
                "新涨跌：${any.change}，" +
                "新涨跌幅：${any.changePct}，" +
                "${if (hasBS) getBuySell(any.prevBuys(), any.prevSells(), "盘前买盘：", "盘前卖盘：") else ""}，" +
                " ${if (hasBS) getBuySell(any.postBuys(), any.postSells(), "盘后买盘：", "盘后卖盘：") else ""}，" +
                "净未平仓合约数：${any.netHold}，" +
                "竞价报价：${any.auctionPrice}，" +
                "竞价量：${any.auctionVolume}，" +
                "竞价未平衡量：${any.auctionNoMatchVolume}，" +
                "竞价参考价：${any.auctionRefPrice}，" +
                "竞价参考价低阈值：${any.auctionLowPrice}，" +
                "竞价参考价高阈值：${any.auctionUpPrice}，" +
                "熔断开始时间：${any.fuseBeginTime}，" +
                "熔断结束时间：${any.fuseEndTime}，" +
                "熔断参考价：${any.fuseRefPrice}，" +
                "熔断价低阈值：${any.fuseLowPrice}，" +
                "熔断价高阈值：${any.fuseUpPrice}，" +
                "成交笔数：${any.tradeCount}，" +
                "涨停价：${any.riseLimit}，" +
                "跌停价：${any.fallLimit}，" +
                "委差：${any.orderDiff}，" +
                "日增仓：${any.dayChangeHold}，" +
                "周涨幅：${any.weekRiseRate}，" +
                "月涨幅：${any.monthRiseRate}，" +
                "年涨幅：${any.yearRiseRate}，" +
                "近1周涨幅：${any.lastWeekRiseRate}，" +
                "近1月涨幅：${any.lastMonthRiseRate}，" +
                "近1年涨幅：${any.lastYearRiseRate}，" +
                "近3日涨幅：${any.last3DayRiseRate}，" +
                "近5日涨幅：${any.last5DayRiseRate}，" +
                "近20日涨幅：${any.last20DayRiseRate}，" +
                "近60日涨幅：，${any.last60DayRiseRate}，" +
                "界内证上限：${any.inlineUpValue}，" +
                "界内证下限：${any.inlineDownValue}，" +
                "是否在界内：${any.inlineInBound}，" +
                "主力净买入：${any.mainBuy}，" +
                "显示单位：${any.showUnit}，" +
                "公布日期：${any.reportDate}，" +
                "财务年度：${any.yearEnd}，" +
                "所属指数：${any.indexName}，" +
                "指数比重：${any.indexWeight}，" +
                "每价位指数变动：${any.indexSp}，" +
                "市场总值：${any.marketCap}，" +
                "总资产：${any.allAsset}，" +
                "每股公积金：${any.perFund}，" +
                "营业利益：${any.businessProfit}，" +
                "每股未分配：${any.perNoDistribute}，" +
                "每股收益：${any.perIncome}，" +
                "每股净资产：${any.perPureAsset}，" +
                "调整每股净资产：${any.changePerPureAsset}，" +
                "股东权益比：${any.dorRightRate}，" +
                "收益季度：${any.incomeSeason}，" +
                "年高：${any.yearHigh}，" +
                "年低：${any.yearLow}，" +
                "年平均成交量：${any.avgVolume}，" +
                "年平均成交额：${any.avgTurnover}，" +
                "年化市盈率：${any.lastPe}，" +
                "年最高PE：${any.yearHighPe}，" +
                "年最低PE：${any.yearLowPe}，" +
                "年化周息率：${any.yearYield}，" +
                "年最高周息率：${any.yearHighYield}，" +
                "年最低周息率：${any.yearLowYield}，" +
                "每股派息：${any.dividendPs}，" +
                "每股现金：${any.cashPs}，" +
                "每股负债：${any.debtPs}，" +
                "每股现金流动：${any.cashFlowPs}，" +
                "营业额：${any.turnover}，" +
                "股东权益：${any.shareHolderEquity}，" +
                "溢价（财务）：${any.premium}，" +
                " 呆坏账准备：${any.provisionForBadDebt}，" +
                "实际杠杆（财）：${any.leverage}，" +
                "对冲值（财）：${any.delta}，" +
                "打和点（财）：${any.breakEven}，" +
                "市盈率TTM：${any.financePeTTM}，" +
                "静态市盈率：${any.financePeStatic}，" +
                "市盈率：${any.financePe}，" +
                "距离到期：${any.futureDiffEndCount}，" +
                "高低水：${any.futureHighLowWater}，" +
                "中间价：${any.optionMidPrice}，" +
                "隐含波动率：${any.optionOptIv}，" +
                "合约规模：${any.optionContractSize}，" +
                "时间价值：${any.optionTimeValue}，" +
                "内在价值：${any.optionIntrinsicValue}，" +
                "期权类型：${any.optionUsEu}，" +
                "平均价：${any.fundAvgPrice}，" +
                "资产规模：${any.fundAssetSize}，" +
                "总发行量：${any.fundIssueSize}，" +
                "交易货币：${any.fundCurrencyCode}，" +
                "股息率：${any.fundDivY}，" +
                "单位净值：${any.fundNetValue}，" +
                "资产类别：${any.fundAssetsClass}，" +
                "资产类别（繁）：${any.fundAssetsClassTr}，" +
                "费用占比：${any.regularPay}，" +
                "盘前时间：${any.prevTime}，" +
                "盘前交易日：${any.prevTradeDay}，" +
                "盘前现价：${any.prevPrice}，" +
                "盘前成交量：${any.prevVolume}，" +
                "盘前成交额：${any.prevAmount}，" +
                "盘前现手：${any.prevCurVolume}，" +
                "盘前最高：${any.prevHigh}，" +
                "盘前最低：${any.prevLow}，" +
                "盘后时间：${any.postTime}，" +
                "盘后交易日：${any.postTradeDay}，" +
                "盘后现价：${any.postPrice}，" +
                "盘后成交量：${any.postVolume}，" +
                "盘后成交额：${any.postAmount}，" +
                "盘后现手：${any.postCurVolume}，" +
                "盘后最高：${any.postHigh}，" +
                "盘后最低：${any.postLow}，" +
                "港股通：${any.ggtState}，" +
                "深股通：${any.sgtState}，" +
                "沪股通：${any.hgtState}，" +
                "关联主力期货交易所：${any.mainFuturesExchangeId}，" +
                "关联主力期货市场：${any.mainFuturesMarketId}，" +
                "关联主力期货代码：${any.mainFuturesCode}，" +
                "关联期权总成交量：${any.optionTotalVolume}，" +
                "首日涨幅：${any.firstDayPriceRiseRate}，" +
                "上市日期：${any.listsDate}，"
        // The result always ends with a full-width comma, because the last appended field carries
        // a trailing separator.
        return baseSb
    }

    /**
     * Same dispatch as print, but every order-book level is skipped. Use this variant when the
     * book is not needed or is not populated.
     */
    fun printWithoutBuySell(): String {
        return when (any) {
            is Quotation -> printQuotation(any, isAccuracy = false)
            else -> ""
        }
    }
}
