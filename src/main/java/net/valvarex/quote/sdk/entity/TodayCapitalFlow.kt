/*
 * Holds one point of a capital-flow series, either intraday by time or daily by date, split into
 * extra-large, large, medium and small orders. Each class has a net-inflow amount and buy and sell
 * amounts in 万元, plus buy and sell volumes in 手. Neutral and non-matched flow have their own
 * amount and volume. Every numeric field defaults to Double.NaN rather than 0, so a value that was
 * never filled in stays distinct from a real zero flow. All fields are mutable vars, so a caller
 * can fill them in one at a time after construction.
 */
package net.valvarex.quote.sdk.entity

/**
 * 分时资金流、日内资金流
 */
data class TodayCapitalFlow(
        /**
         * 时间/日期
         */
        var time: String? = null,
        /**
         * 超大单流入，万元
         */
        var exBigAmount: Double = Double.NaN,
        /**
         * 超大单买入，万元
         */
        var exBigAmountBuy: Double = Double.NaN,
        /**
         * 超大单卖出，万元
         */
        var exBigAmountSell: Double = Double.NaN,
        /**
         * 大单流入，万元
         */
        var bigAmount: Double = Double.NaN,
        /**
         * 大单买入，万元
         */
        var bigAmountBuy: Double = Double.NaN,
        /**
         * 大单卖出，万元
         */
        var bigAmountSell: Double = Double.NaN,
        /**
         * 中单流入，万元
         */
        var midAmount: Double = Double.NaN,
        /**
         * 中单买入，万元
         */
        var midAmountBuy: Double = Double.NaN,
        /**
         * 中单卖出，万元
         */
        var midAmountSell: Double = Double.NaN,
        /**
         * 小单流入，万元
         */
        var smallAmount: Double = Double.NaN,
        /**
         * 小单买入，万元
         */
        var smallAmountBuy: Double = Double.NaN,
        /**
         * 小单卖出，万元
         */
        var smallAmountSell: Double = Double.NaN,
        /**
         * 流入，万元
         */
        var all: Double = Double.NaN,
        /**
         * 超大单买入，手
         */
        var exBigVolumeBuy: Double = Double.NaN,
        /**
         * 超大单卖出，手
         */
        var exBigVolumeSell: Double = Double.NaN,
        /**
         * 大单买入，手
         */
        var bigVolumeBuy: Double = Double.NaN,
        /**
         * 大单卖出，手
         */
        var bigVolumeSell: Double = Double.NaN,
        /**
         * 中单买入，手
         */
        var midVolumeBuy: Double = Double.NaN,
        /**
         * 中单卖出，手
         */
        var midVolumeSell: Double = Double.NaN,
        /**
         * 小单买入，手
         */
        var smallVolumeBuy: Double = Double.NaN,
        /**
         * 小单卖出，手
         */
        var smallVolumeSell: Double = Double.NaN,
        /**
         * 中性盘资金，万元
         */
        var amount: Double = Double.NaN,
        /**
         * 中性盘资金，手
         */
        var volume: Double = Double.NaN,
        /**
         * 非对盘资金，万元
         */
        var otherAmount: Double = Double.NaN,
        /**
         * 非对盘资金，手
         */
        var otherVolume: Double = Double.NaN
) {

    /**
     * Replaces the data-class toString with a short summary that prints only time, the total and
     * the net amount of each order class, plus the neutral and non-matched amounts. The buy and
     * sell splits and all volume fields are left out. If equals and hashCode are not overridden,
     * they still compare every constructor field.
     */
    override fun toString(): String {
        // Unset fields print as "NaN" and a null time prints as "null", for example
        // "TodayCapitalFlow[时间：null，全部：NaN，…]".
        return ("TodayCapitalFlow["
                + "时间：" + time + "，全部：" + all + "，超大单：" + exBigAmount
                + "，大单：" + bigAmount + "，中单：" + midAmount + "，小单：" + smallAmount
                + "，中性盘：" + amount + "，非对盘：" + otherAmount
                + "]")
    }
}
