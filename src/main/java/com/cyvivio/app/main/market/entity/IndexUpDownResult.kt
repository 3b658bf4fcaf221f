package com.cyvivio.app.main.market.entity

import com.cyvivio.app.main.market.quotation.entity.UpDownNum
import com.google.gson.annotations.SerializedName

/**
 * 描述: [res] 指数上涨下跌结果数据
 */
data class IndexUpDownResult(
        @SerializedName("res")
        var res: List<UpDownNum>
)
