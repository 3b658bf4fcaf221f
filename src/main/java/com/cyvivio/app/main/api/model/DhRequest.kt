package com.cyvivio.app.main.api.model

import dz.app.quote.DZRequest

/**
 * Subclasses share the main function number 114 and pick their sub-function through getSf.
 */
abstract class DhRequest(url: String?, reqId: String?) : DZRequest(url, reqId) {

  /**
   * Each SF value selects one server sub-function, so values must stay unique; they are grouped by
   * feature, not by number order.
   */
  companion object{
    //市场情绪分析
    const val SF_EMOTION_SCORE = 1 //获取情绪分数
    const val SF_EMOTION_INDEX = 4 //获取情绪指数

    //今日市场概况
    const val SF_TODAY_HOTSPOT = 6 //获取今日题材热点
    const val SF_LOSS_EFFECT = 7 //获取亏钱效应
    const val SF_MARKET_AMOUNT = 9 //获取市场成交
    const val SF_PROFIT_EFFECT = 10 //获取赚钱效应

    //连板情绪
    const val SF_YESTERDAY_LIMIT_UP_POOL = 11 //获取昨日涨停池
    const val SF_YESTERDAY_CONTINUOUS_PROMOTION_POOL = 12 //获取昨日连板晋级池

    //连板天梯
    const val SF_CONTINUOUS_PROMOTION =  5//连板天梯

    //核心题材
    const val SF_CORE_HOTSPOT =  34//核心题材表

    //连板梯队
    const val SF_LIMIT_UP_QUEUE_N_PROMOTIONS = 20 //连板梯队
    const val SF_CONTINUOUS_PROMOTION_INDEX = 40 //连板天梯指数

    //连板复盘
    const val SF_LIMIT_UP_SEARCH = 50 //涨停搜索
    const val SF_LIMIT_UP_POOL_N_POOLS = 21 //涨停池N次
    const val SF_LIMIT_UP_REASON_BLOCK_LIST = 22 //涨停原因题材列表
    const val SF_LIMIT_UP_REASON_BLOCK_STOCKS = 23 //涨停原因题材股票
    const val SF_LIMIT_UP_REASON_MARKET_LIMIT_UP = 25 //涨停原因大盘股涨停
    const val SF_LIMIT_UP_BLOCK_FILTER_LIST = 26 //涨停筛选数据

    const val SF_BLOCK_LIMIT_UP_CHILD_STOCKS = 24 //题材列表获取子成份股

    //行业热点
    const val SF_HS_BLOCK_UNUSUAL_CHANGE = 30  //冷热变化情况接口
    const val SF_HS_BLOCK_LIMIT_UP_DOWN = 31 //行业涨停跌停数量
    const val SF_HS_10DAYS_LIMIT_DOWN = 32  //近十个交易日跌停的板块

    const val SF_A_TRADE_DAYS = 2 //A股交易日
    const val SF_SH_LIVE_CHART = 3 //上证指数分时实时走势

  }

  override fun getMf(): Int = 114
}
