package com.cyvivio.app.main.market.chart.handler

//画热点折线图的点
data class HotspotChange (
    var id: Int = 0,
    var name: String = "",
    var date: String = "",
    var value: Float = 0f,
    var type: Int = 0,
    var description: String? = ""
)
