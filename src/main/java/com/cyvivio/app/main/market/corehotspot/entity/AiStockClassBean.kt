/*
 * Mutable record for one index classification. Every field is nullable; most strings default to
 * empty, id defaults to -1, and status and code default to null.
 */
package com.cyvivio.app.main.market.corehotspot.entity

data class AiStockClassBean(
    var indexName: String? = "",
    var id: Int? = -1,
    var indexDesc: String? = "",    // 指数分类描述
    var indexType: String? = "",    // 指数分类英文标识
    var indexStatus: Int? = null,   // 指数状态，0-无效，1-有效
    var createTime: String? = "",   // 创建时间（格式：xxxx-xx-xx xx:xx:xx）
    var updateTime: String? = "",   // 更新时间（格式：xxxx-xx-xx xx:xx:xx）
    var indexCode: String? = null   // 指数代码，如：990001.EA
)
