/*
 * Wraps a type with its checked state; it starts enabled and unchecked.
 */
package com.cyvivio.app.main.user.bean

data class WisdomSelectTypeStateBean(
    var data:WisdomSelectTypeBean? = null,
    var isChecked:Boolean = false,
    var isEnable:Boolean=true
){
}
