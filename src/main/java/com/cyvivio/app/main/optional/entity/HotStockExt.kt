package com.cyvivio.app.main.optional.entity

/**
 * description:热门自选股
 */
data class HotStockExt(var name:String? = "",
                    var code:String? = "",
                    var marketId:Int? = 0,
                    var remark:String? = "",
                    var traditionalName:String? = "",
                    var select:Boolean = true)
