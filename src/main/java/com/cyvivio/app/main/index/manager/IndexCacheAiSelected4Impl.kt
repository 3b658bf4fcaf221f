/*
 * Keeps the base seeding flow and tail indicators, replacing only the first head entry and the
 * main-chart default with "超跌D信号". The full list stays at 3 + 5 = 8 items.
 */
package com.cyvivio.app.main.index.manager

import net.valvarex.quote.chart.entity.IndexCacheData

class IndexCacheAiSelected4Impl : IndexCacheAiSelected2Impl() {

    override fun getDefaultHeadIndex(): List<IndexCacheData> {
        return listOf(
            IndexCacheData("超跌D信号", true),
            IndexCacheData("成交量plus", false),
            IndexCacheData("趋势操盘", true)
        )
    }

    override fun getDefaultMainIndex(): List<String> {
        return listOf("超跌D信号")
    }

    /**
     * Without permission the sub chart falls back to this same single name, so it is seeded with
     * "成交量plus" either way.
     */
    override fun getDefaultSubIndex(): List<String> {
        return listOf("成交量plus")
    }

    override fun getDefaultMainIndexNoPermission(): List<String> {
        //无权限时使用的默认值
        return listOf("MA")
    }

    override fun getDefaultSubIndexNoPermission(): List<String> {
        //无权限时使用的默认值
        return listOf("成交量plus")
    }

}
