package net.valvarex.quote.chart.layer

/**
 * 指标辅图：影响布局的规则
 *
 * */
internal interface TypeCheckProvider {

    /**
     * 是否需要占位：趋同性
     * Front of kline：K线前需要占数据的位置
     */
    fun isFrontOfKlineBy(skillType: String?): Boolean

}
