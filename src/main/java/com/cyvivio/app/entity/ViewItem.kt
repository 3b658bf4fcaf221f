/*
 * Describes a selectable text item with a name, two ids and a mutable selection flag, plus a
 * factory.
 */
package com.cyvivio.app.entity

import com.cyvivio.app.entity.impl.Item

/**
 * 一个简单的文字item
 */
interface ViewItem {
    /**
     * item名字
     */
    val name: String
    val intId: Int
    /**
     * item索引
     */
    val id: String

    /**
     * item当前是否被选中
     */
    var isSelected: Boolean

    companion object {
        /**
         * 工厂方式创建ViewItem
         */
        fun createItem(name: String, id: String, isSelected: Boolean = false): ViewItem {
            // The factory takes no intId argument.
            return Item(name, id, isSelected)
        }
    }

}
