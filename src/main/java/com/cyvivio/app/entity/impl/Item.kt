/*
 * A ViewItem holding a name, a string id and a mutable selection flag; intId reparses id on every
 * read.
 */
package com.cyvivio.app.entity.impl

import com.cyvivio.app.entity.ViewItem

import net.valvarex.toolkit.NumberUtils

class Item(override val name: String = "",
           override val id: String = "",
           override var isSelected: Boolean = false) : ViewItem {
    override val intId: Int get() {
        return NumberUtils.toInt(id)
    }
}
