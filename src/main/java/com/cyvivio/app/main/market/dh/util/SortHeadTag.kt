/*
 * Holds the tag strings passed to SortHeadExt, where each tag is the key of a saved sort-header
 * list in "sp_sort_head". Most values are the same as their constant names. The ones matched in
 * SortHeadExt.checkTitlesIsInit get a one-time reset of their saved list. Every other tag keeps
 * whatever list was last saved under it.
 */
package com.cyvivio.app.main.market.dh.util

/**
 * Values are compared as exact strings in SortHeadExt's when, so the mixed-case "LiM" spellings
 * must stay as written. TAG_MANY_DAYS_CORE_HOTSPOT holds a %s placeholder and acts as a template:
 * formatting it with "3" gives "TAG_3_CORE_HOTSPOT", and each formatted value keys its own saved
 * list.
 */
object SortHeadTag {
    /**
     * 行情-涨停打板-今日涨停-涨停关联
     */
    const val TAG_LIMIT_UP_QUEUE =  "TAG_LIMIT_UP_QUEUE"

    /**
     * 行情-涨停打板-今日未涨停-涨停高开
     */
    const val TAG_LIMIT_NOT_UP_QUEUE =  "TAG_LIMIT_NOT_UP_QUEUE"

    /**
     * 策略-AI板块（精选股、概念池、龙虎榜、左侧低吸）
     */
    const val TAG_OPTION = "TAG_OPTION"

    /**
     * 行情-涨停打板-今日涨停-封住涨停
     */
    const val TAG_LiM_UP_FIXED =  "TAG_LiM_UP_FIXED"

    /**
     * TAG_LiM_UP_AUCTION行情-涨停打板-今日涨停-竞价参与
     */
    const val TAG_LiM_UP_AUCTION =  "TAG_LiM_UP_AUCTION"

    /**
     * 行情-涨停打板-今日涨停-炸板股
     */
    const val TAG_LiM_UP_BROKEN =  "TAG_LiM_UP_BROKEN"

    /**
     * 行情-涨停打板-今日涨停-当日跌停
     */
    const val TAG_LiM_DOWN_FIXED =  "TAG_LiM_DOWN_FIXED"

    /**
     * 行情-涨停打板-今日涨停-曾经跌停
     */
    const val TAG_LiM_DOWN_BROKEN =  "TAG_LiM_DOWN_BROKEN"

    /**
     * 行情-连板梯队--板块详情
     */
    const val TAG_MANY_DAYS_CORE_HOTSPOT = "TAG_%s_CORE_HOTSPOT"

    /**
     * 行情-全部板块--板块详情
     */
    const val TAG_HS_ALL_BLOCK = "TAG_HS_ALL_BLOCK"

    /**
     * 行情-板块排名--板块详情
     */
    const val TAG_HS_RANKING = "TAG_HS_RANKING"

    /**
     * 行情-板块排名--含三班版块 标签
     */
    const val TAG_HS_RANKING_HSB = "TAG_HS_RANKING_HSB"

    /**
     * 行情-个股详情-核心热点
     */
    const val TAG_CORE_HOTSPOT = "TAG_CORE_HOTSPOT"

    /**
     * 行情-个股详情-最强热点
     */
    const val TAG_STRONGEST_HOTSPOT = "TAG_STRONGEST_HOTSPOT"

    /**
     * 行情-智能投资选股 (答巅策略)
     */
    const val TAG_SMART_INVESTMENT_SELECTION = "TAG_SMART_INVESTMENT_SELECTION"

    /**
     * 行情-个股详情-核心热点-AI选股tag
     */
    const val TAG_CORE_HOTSPOT_AI_STOCK_SELECTION = "TAG_CORE_HOTSPOT_AI_STOCK_SELECTION"

    /**
     * 行情-个股详情-核心热点-龙头股
     */
    const val TAG_MASTER_STOCK = "TAG_MASTER_STOCK"

    /**
     * 行情-个股详情-核心热点-龙头精选
     */
    const val TAG_MASTER_SELECTED = "TAG_MASTER_SELECTED"

    /**
     * 行情-个股详情-核心热点-成分股
     */
    const val TAG_CORE_HOTSPOT_COMPONENT_STOCK = "TAG_CORE_HOTSPOT_COMPONENT_STOCK"

    /**
     * 行情-个股详情-核心热点-AI选股-自选tab的标签
     */
    const val TAG_AI_STOCK_SELECTION_ZTJJ = "TAG_AI_STOCK_SELECTION_ZTJJ"


    /**
     * 行情-个股详情-盈亏效应
     */
    const val TAG_PROFIT_EFFECT = "TAG_PROFIT_EFFECT"

    /**
     * 行情-个股详情-晋级池
     */
    const val TAG_PROMOTION_POOL = "TAG_PROMOTION_POOL"

    /**
     * 行情-个股详情-监控池
     */
    const val TAG_MONITORING_POOL = "TAG_MONITORING_POOL"

    /**
     * Not among the tags reset by SortHeadExt's first-use check, so a list saved under it is kept
     * from the first read.
     */
    const val TAG_STRATEGY = "TAG_STRATEGY"
}
