/*
 * Holds one stock's capital-flow statistics, with buy and sell volumes and amounts split into
 * extra-big, big, mid and small order buckets, plus whole-market totals, per-trade averages,
 * latest price, ratios and trade count. Every Double defaults to NaN and tradeCount to -1, so an
 * unset field can be told apart from a real zero. All fields are mutable vars, so a parser can
 * fill them one by one after construction. As a data class, equals, hashCode and copy compare or
 * copy every constructor property, including stock.
 */
package net.valvarex.quote.sdk.entity

import net.valvarex.quote.sdk.SimpleStock
import net.valvarex.quote.sdk.Utils

/**
 * 资金流向统计数据模型
 *
 */
data class CapitalTickStatistics(


    /**
     * 股票信息
     */
     var stock : SimpleStock? = null,

    /**
     * 超大买入量
     */
     var exBigVolumeBuy : Double = Double.NaN,

    /**
     * 超大卖出量
     */
     var exBigVolumeSell : Double = Double.NaN,

    /**
     * 大单买入量
     */
     var bigVolumeBuy : Double = Double.NaN,

    /**
     * 大单卖出量
     */
     var bigVolumeSell : Double = Double.NaN,

    /**
     * 中单买入量
     */
     var midVolumeBuy : Double = Double.NaN,

    /**
     * 中单卖出量
     */
     var midVolumeSell : Double = Double.NaN,

    /**
     * 小单买入量
     */
     var smallVolumeBuy : Double = Double.NaN,

    /**
     * 小单卖出量
     */
     var smallVolumeSell : Double = Double.NaN,

    /**
     * 中小单买入量、卖出量
     */
     var midSmallVolumeBuy : Double = Double.NaN,
     var midSmallVolumeSell : Double = Double.NaN,

    /**
     * 超大买入额
     */
     var exBigAmountBuy : Double = Double.NaN,

    /**
     * 超大卖出额
     */
     var exBigAmountSell : Double = Double.NaN,

    /**
     * 大单买入额
     */
     var bigAmountBuy : Double = Double.NaN,

    /**
     * 大单卖出额
     */
     var bigAmountSell : Double = Double.NaN,

    /**
     * 中单买入额
     */
     var midAmountBuy : Double = Double.NaN,

    /**
     * 中单卖出额
     */
     var midAmountSell : Double = Double.NaN,

    /**
     * 小单买入额
     */
     var smallAmountBuy : Double = Double.NaN,

    /**
     * 小单卖出额
     */
     var smallAmountSell : Double = Double.NaN,


    /**
     * 全盘买入额
     */
     var allAmountBuy : Double = Double.NaN,

    /**
     * 全盘卖出额
     */
     var allAmountSell : Double = Double.NaN,

    /**
     * 每笔成交金额
     */
     var amountPerTransaction : Double = Double.NaN,

    /**
     * 每笔成交股数
     */
     var volumePerTransaction : Double = Double.NaN,

    /**
     * 最新价
     */
     var price : Double = Double.NaN,

    /**
     * 超大单换手比率
     */
     var exBigChange : Double = Double.NaN,

    /**
     * 大单换手比率
     */
     var bigChange : Double = Double.NaN,

    /**
     * 大单主动买入比率
     */
     var bigBuyChange : Double = Double.NaN,

    /**
     * 成交笔数
     */
     var tradeCount : Int = -1,


    /**
     * 主动买入比例
     */
     var buyRate : Double = Double.NaN
) {
    /**
     * Replaces the data-class toString with a shorter summary. It prints the four amount buckets,
     * the totals and the listed ratios, but no volume fields, no midSmall fields and no
     * bigBuyChange.
     */
    override fun toString(): String {
        // Bucket amounts and totals are appended as raw Doubles, so unset values print as NaN, and
        // tradeCount prints -1 until set. Per-trade values go through Utils.formatStringPrice with
        // 2 as the second argument, price and ratios with 5. A null stock prints as "null".
        return "CapitalTickStatistics[关联商品：" + this.stock +
                "，超大单：" + this.exBigAmountBuy + "/" + this.exBigAmountSell +
                "，大单：" + this.bigAmountBuy + "/" + this.bigAmountSell +
                "，中单：" + this.midAmountBuy + "/" + this.midAmountSell +
                "，小单：" + this.smallAmountBuy + "/" + this.smallAmountSell +
                "，每笔金额：" + Utils.formatStringPrice(this.amountPerTransaction, 2) +
                "，每笔股数：" + Utils.formatStringPrice(this.volumePerTransaction, 2) +
                "，最新价：" + Utils.formatStringPrice(this.price, 5) +
                "，超大单换手率：" + Utils.formatStringPrice(this.exBigChange, 5) +
                "，大单换手率：" + Utils.formatStringPrice(this.bigChange, 5) +
                "，成交笔数：" + this.tradeCount +
                "，买入比例：" + Utils.formatStringPrice(this.buyRate, 5) +
                "，买入总额：" + this.allAmountBuy +
                "，卖出总额：" + this.allAmountSell +
                "]"
    }
}
