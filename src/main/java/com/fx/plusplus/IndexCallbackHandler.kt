/*
 * Declares the three callback entry points an index handler answers and the numeric function IDs
 * and field indices they exchange. Two overloads are dispatched by funId and one by function name.
 * Results are written into the passed FXValue or FXTimeValue list, and the Boolean is returned to
 * the caller.
 */
package com.fx.plusplus

import org.json.JSONObject

interface IndexCallbackHandler {

    /**
     * Single-value callback selected by numeric funId.
     */
    fun <T> handleIndexCallback(
        indexName: String?,
        out: FXValue,
        funId: Int,
        jsonParams: JSONObject
    ): Boolean

    /**
     * Single-value callback selected by function name, with the kline list supplied directly.
     */
    fun <T> handleIndexCallback(
        indexName: String?,
        funcName: String,
        jsonParams: JSONObject,
        out: FXValue,
        klineList: List<T>
    ): Boolean

    /**
     * Time-series callback that appends to out and may read klines through the nullable provider.
     */
    fun <T> handleIndexCallback(
        indexName: String?,
        out: MutableList<FXTimeValue>,
        funId: Int,
        jsonParams: JSONObject,
        klineDataProvider: KlineDataProvider?
    ): Boolean

    /**
     * Function IDs (CALL_) and field indices (FIELD_) shared by handlers and callers.
     */
    companion object {
        // 用于获取融资融券数据的函数ID
        // FunSymFinance
        const val CALL_FunSymFinance = 2

        // SysStreamInOut
        // 用于上证、深证、综合大盘资金进出流向的函数ID
        const val CALL_FunSysStreamInOut = 5

        // SysMakeMoneyEffect
        // 用于上证、深证、综合大盘的赚钱效应的函数ID
        const val CALL_FunSysMakeMoneyEffect = 6

        // FunInBlock
        // 用于查询个股所属的板块列表的函数ID
        const val CALL_FunInBlock = 9

        // FunSym
        // 用于查询板块的概念，或股票代码，名称，市盈静，市盈动，市净率等信息的函数ID
        const val CALL_FunSym = 10

        // FunCoreTuyere
        // 核心散点用于查询个股所属的板块列表的函数ID
        const val CALL_FunCoreTuyere = 14

        // FunFinnace
        // 核心散点等用于查询个股所对应的财务数据的函数ID
        const val CALL_FunFinnace = 12

        /****
         * CoreTuyere
         */
        const val FIELD_BUY_AOUMT: Int = 0


        /**
         * Field values repeat across groups. FIELD_SELL_AMOUNT and FIELD_CLOSE are both 1, so an
         * index cannot be mapped back to a single name.
         */
        const val FIELD_SELL_AMOUNT: Int = 1
        const val FIELD_CLOSE: Int = 1

        /**
         * FIELD_OPEN is 3 and FIELD_HIGH is 2, so price fields are not in open-high-low order.
         */
        const val FIELD_OPEN: Int = 3
        const val FIELD_HIGH: Int = 2

        const val FIELD_LOW: Int = 4
        const val FIELD_VOL: Int = 6

        const val FIELD_JG_BUY_AMOUNT: Int = 3


        const val FIELD_JG_SELL_AMOUNT: Int = 4

        const val FIELD_JG_BUY_NUMBER: Int = 5

        const val FIELD_JG_SELL_NUMBER: Int = 6

        /**
         * Big, mid and small order inflow/outflow pairs occupy 13 to 18, with the super-large pair
         * at 11 and 12 just below.
         */
        const val FIELD_BIG_IN: Int = 13

        const val FIELD_BIG_OUT: Int = 14
        const val FIELD_MID_IN: Int = 15

        const val FIELD_MID_OUT: Int = 16
        const val FIELD_SMALL_IN: Int = 17

        const val FIELD_SMALL_OUT: Int = 18

        // 超大单
        const val FIELD_SYUPER_IN: Int = 11

        const val FIELD_SYUPER_OUT: Int = 12

        const val FIELD_DAY_STYPE: Int = 2


        /**
         * mkt_ft_value  funid
         */
        const val CALL_FunLinking_board = 16
        //融资余额
        const val CALL_FunFundHolding = 17
        //融券卖出量
        const val CALL_FunFundChange = 18
        //游资买入
        const val CALL_FunYzBuyAmount = 19
        //游资卖出
        const val CALL_FunYzSellAmount = 20



        /**
         * signalvalue  funid
         */
        const val CALL_GetLhbdata = 24
        //动态涨跌停预告
        const val CALL_FunDynaInfo = 25
        //核心科目数据
        const val CALL_FunFinanceEx = 26
        //APP收入
        const val CALL_AppValue = 27

        /**
         * Extends the signalvalue IDs 24 to 27 above. No ID 28 is defined here.
         */
        const val CALL_FinancialStatement = 29


    }
}
