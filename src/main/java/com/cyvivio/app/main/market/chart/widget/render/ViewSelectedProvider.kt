package com.cyvivio.app.main.market.chart.widget.render

/**
 * 选股信号弹窗所需的价格与最高涨幅
 */
interface ViewSelectedProvider {
    //最高上涨幅度
    fun getSelectedMaxRise(): Double?

    //对应的价格
    fun getSelectedPrice(): Double?

}
