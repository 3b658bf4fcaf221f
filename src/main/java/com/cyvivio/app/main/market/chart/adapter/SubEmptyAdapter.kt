/*
 * Sub-chart scale adapter that returns an empty string for every left Y-scale label and leaves all
 * other behaviour to SubScaleAdapter.
 */
package com.cyvivio.app.main.market.chart.adapter

/**
 * 空白副图刻度适配器，左侧刻度不显示文字
 */
class SubEmptyAdapter(dec: Int) : SubScaleAdapter(dec) {

    override fun getYLeftScaleString(
        dataList: MutableList<String>?,
        drawPointIndex: Int,
        showPointNums: Int,
        scaleIndex: Int,
        totalYScaleNum: Int
    ): String {
        return ""
    }
}
