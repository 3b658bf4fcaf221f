package com.cyvivio.app.main.index.manager.interfaces

/**
 * @class IndexKeyProvider
 */
interface IndexKeyProvider {
    /**
     * 所有图的key
     */
    fun getAllChartKey(): String

    /**
     * 主图图的key
     */
    fun getMainChartKey(): String

    /**
     * 副图图的key
     */
    fun getSubChartKey(): String

    /**
     * 首次拿到主图数据的key
     */
    fun getFirstLoadMainIndexKey(): String

    /**
     * 首次拿到副图数据的key
     */
    fun getFirstLoadSubIndexKey(): String
}
