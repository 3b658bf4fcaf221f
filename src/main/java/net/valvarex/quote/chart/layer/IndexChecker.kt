package net.valvarex.quote.chart.layer

/**
 * 用于判断某一个指标的某些与业务相关功能
 *
 * */
internal object IndexChecker {

    /**
     * 放大坐标系的Histogram的hist绘制
     * */
    fun needZoomInHistogramRect(indexName: String) = indexName == "四季牛熊"
            || indexName == "双龙狙击"
            || indexName == "擒龙追踪"
            || indexName == "主升追踪"
            || indexName == "启动追踪"
            || indexName == "游资追踪"
            || indexName == "无极轨道"
            || indexName == "倍量"

    /**
     * 缩小坐标系的hist绘制
     * */
    fun needZoomOutHistogramRect(indexName: String) = indexName == "四季牛熊"
            || indexName == "双龙狙击"
            || indexName == "擒龙追踪"
            || indexName == "主升追踪"
            || indexName == "启动追踪"
            || indexName == "无极轨道"
            || indexName == "游资追踪"
}
