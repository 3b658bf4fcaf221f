package net.valvarex.quote.chart.layer

/**
 * 画坐标系专用适配器
 * */
interface CoordinateScaleSpecialAdapter {

    /**
     * 获取y轴左侧数据
     * */
    fun getYLeftDataList(): List<Double>

}
