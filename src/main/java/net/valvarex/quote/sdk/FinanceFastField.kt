/*
 * Supplies a fixed set of financial, valuation, per-share, price-range and warrant-style quote
 * fields through the FastField fields property. The list is built inside a getter, so nothing is
 * cached between reads, and the entries keep the order written here.
 */
package net.valvarex.quote.sdk

class FinanceFastField : FastField {
    /**
     * There is no backing field, so every read allocates a new ArrayList of the same 44 entries,
     * and the returned lists are independent of one another.
     */
    override val fields: List<Field> get() {
        return arrayListOf(
            Field.allCapital,
            Field.circCapital,
            Field.circValue,
            Field.allAsset,
            Field.perFund,
            Field.businessProfit,
            Field.perNoDistribute,
            Field.perIncome,
            Field.perPureAsset,
            Field.changePerPureAsset,
            Field.dorRightRate,
            Field.incomeSeason,
            Field.yearHigh,
            Field.yearLow,
            Field.weekHigh52,
            Field.weekLow52,
            Field.avgVolume,
            Field.avgTurnover,
            Field.lastPe,
            Field.yearHighPe,
            Field.yearLowPe,
            Field.yearYield,
            Field.yearHighYield,
            Field.yearLowYield,
            Field.dividendPs,
            Field.cashPs,
            Field.debtPs,
            Field.cashFlowPs,
            Field.turnover,
            Field.shareHolderEquity,
            Field.subscriptionRate,
            Field.leverageRatio,
            Field.premium,
            Field.warrantInMarket,
            Field.warrantInMarketPercent,
            Field.provisionForBadDebt,
            Field.lastTradeDay,
            Field.leverage,
            Field.delta,
            Field.breakEven,
            Field.stretchBand,
            Field.financePeTTM,
            Field.financePeStatic,
            Field.financePe
        )
    }
}
