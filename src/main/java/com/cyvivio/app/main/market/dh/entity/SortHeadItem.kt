package com.cyvivio.app.main.market.dh.entity

import java.io.Serializable

/**
 * One sortable column header; isCheck marks the active sort column.
 */
data class SortHeadItem(
        var index: Int, // 排序指针
        var name: String, // 排序标签 展示名称
        var isCheck: Boolean, // 是否当前排序
        var sortType: Int // 排序规则
) : Serializable
