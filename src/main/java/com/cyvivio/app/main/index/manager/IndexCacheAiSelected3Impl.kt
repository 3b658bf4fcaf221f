/*
 * Keeps the base seeding flow and tail indicators but supplies five head entries. That makes the
 * full default list 5 + 5 = 10 items. It also seeds the main chart with "趋势二波" and the sub chart
 * with two indicators. Without permission it falls back to "MA" and "MACD","VOL".
 */
package com.cyvivio.app.main.index.manager

import net.valvarex.quote.chart.entity.IndexCacheData

class IndexCacheAiSelected3Impl : IndexCacheAiSelected2Impl() {

    override fun getDefaultHeadIndex(): List<IndexCacheData> {
        return listOf(
            IndexCacheData("趋势二波", true),
            IndexCacheData("主力吸筹", false),
            IndexCacheData("主力控盘", false),
            IndexCacheData("成交量plus", false),
            IndexCacheData("趋势操盘", true)
        )
    }

    override fun getDefaultMainIndex(): List<String> {
        return listOf("趋势二波")
    }

    override fun getDefaultSubIndex(): List<String> {
        // Both names must have permission for either to be written. Otherwise the sub chart is
        // seeded with "MACD" then "VOL".
        return listOf("主力吸筹","主力控盘")
    }

    override fun getDefaultMainIndexNoPermission(): List<String> {
        //无权限时使用的默认值
        return listOf("MA")
    }

    override fun getDefaultSubIndexNoPermission(): List<String> {
        //无权限时使用的默认值
        return listOf("MACD","VOL")
    }

}
