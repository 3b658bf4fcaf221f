/*
 * Holds one selectable type's id and name, plus a shared string key.
 */
package com.cyvivio.app.main.user.bean

data class WisdomSelectTypeBean(
    //id
    var id: Int? = null,
    //名称
    var name: String? = null
) {
    companion object{
        const val KEY_WISDOM_SELECT_TYPE = "wisdom_select_type"
    }
}
