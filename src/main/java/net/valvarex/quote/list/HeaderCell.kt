package net.valvarex.quote.list

/**
 * 用来绘制列表表头，即显示其他列的内容
 */
data class HeaderCell(
    /**
     * 列名。
     */
    val text: String,

    val sortType: Int,

    val indexType: Int
)
