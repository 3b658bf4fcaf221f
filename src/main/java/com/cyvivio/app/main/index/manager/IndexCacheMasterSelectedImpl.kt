/*
 * Overrides the default index lists inherited from IndexCacheAiSelected2Impl. The head list holds
 * nine IndexCacheData entries, and the second argument is true exactly for those marked as
 * main-chart ones. The default main and sub selections are taken from that head list, while the
 * no-permission sub default is MA, which is not in it.
 */
package com.cyvivio.app.main.index.manager

import net.valvarex.quote.chart.entity.IndexCacheData

open class IndexCacheMasterSelectedImpl : IndexCacheAiSelected2Impl() {
    override fun getDefaultHeadIndex() = listOf(
        IndexCacheData("趋势操盘", true),//主图
        IndexCacheData("主力操盘", true),//主图
        IndexCacheData("主力控盘", false),//副图
        IndexCacheData("主力吸筹", false),//副图
        IndexCacheData("龙头基因", false),//副图
        IndexCacheData("龙头波段", false),//副图
        IndexCacheData("五彩振幅", false),//副图
        IndexCacheData("涨停狙击", true),//主图
        IndexCacheData("成交量plus",false),
    )

    override fun getDefaultMainIndex() = listOf("趋势操盘")

    override fun getDefaultSubIndex() = listOf("主力吸筹","主力控盘")

    override fun getDefaultMainIndexNoPermission() = listOf("趋势操盘")

    override fun getDefaultSubIndexNoPermission() = listOf("MA")
}
