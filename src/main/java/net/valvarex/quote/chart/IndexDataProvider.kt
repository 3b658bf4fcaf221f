package net.valvarex.quote.chart

import net.valvarex.quote.chart.entity.Index

/**
 * 聚合器与图形层聚合层数据接口
 */
interface IndexDataProvider {

    /**
     * 获取指标数据
     * @param indexName 指标名称
     */
    fun getIndex(indexName: String): Index?

    /**
     * Returns whether invalid values of the named indicator are to be handled.
     */
    fun handleInvalidIndicatorValuesByIndicatorName(indexName: String): Boolean

}
