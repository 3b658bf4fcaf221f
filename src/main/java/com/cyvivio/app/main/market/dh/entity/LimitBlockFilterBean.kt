/*
 * Filter entry whose label shows "--" for a null name and whose selection flag mirrors isChecked.
 */
package com.cyvivio.app.main.market.dh.entity

data class LimitBlockFilterBean(
    var name: String? = "",
    var isChecked: Boolean = false
): BlockFilterProvider {
    override val showName: String
        get() = name ?: "--"

    override var isSelected: Boolean
        get() = isChecked
        set(value) {
            isChecked = value
        }

}
