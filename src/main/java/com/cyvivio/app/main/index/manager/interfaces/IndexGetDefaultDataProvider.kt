/*
 * Declares how a provider supplies the default IndexCacheData list for a Context and tests whether
 * an Index is a non-default one.
 */
package com.cyvivio.app.main.index.manager.interfaces

import android.content.Context
import net.valvarex.quote.chart.entity.Index
import net.valvarex.quote.chart.entity.IndexCacheData

interface IndexGetDefaultDataProvider {

    /**
     * 获取指标列表
     */
    fun getDefaultIndexList(context: Context):List<IndexCacheData>

    /**
     * 判断是否非默认指标
     */
    fun isNoDefaultIndex(index: Index): Boolean
}
