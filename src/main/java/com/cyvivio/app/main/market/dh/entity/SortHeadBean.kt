/*
 * Serializable group pairing a tag with its list of sort options.
 */
package com.cyvivio.app.main.market.dh.entity

import java.io.Serializable

data class SortHeadBean(
        val tag: String, // 标签
        var list: List<SortHeadItem> // 排序标签 列表
) : Serializable
