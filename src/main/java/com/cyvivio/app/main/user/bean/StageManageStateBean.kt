/*
 * Wraps a stage item with checked and enabled flags, starting unchecked and enabled.
 */
package com.cyvivio.app.main.user.bean

data class StageManageStateBean(
    var data: StageManageBean? = null,
    var isChecked:Boolean = false,
    var isEnable:Boolean = true
)
