/*
 * Block filter option that adapts a nullable block id and name to BlockFilterProvider, showing
 * "--" for a missing name and mapping isSelected directly onto isChecked.
 */
package com.cyvivio.app.main.market.corehotspot.entity

import com.cyvivio.app.main.market.dh.entity.BlockFilterProvider

data class AiSelectedBlockFilterBean(
    var blockId: Long? = null,
    var blockName: String? = null,
    var isChecked: Boolean = false
): BlockFilterProvider {
    override val showName: String
        get() = blockName ?: "--"

    override var isSelected: Boolean
        get() {
            return isChecked
        }
        set(value) {
            isChecked = value
        }
}
