/*
 * Stage item of an id (-1 when unset) and a title, with a shared key constant.
 */
package com.cyvivio.app.main.user.bean

data class StageManageBean(
    var id:Int? = -1,
    var title:String? = null
) {
    companion object{
        const val KEY_STAGE_MANAGE = "stage_manage"
    }
}
