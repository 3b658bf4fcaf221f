/*
 * Describes one view mode, its selection state, and whether default indicators are hidden.
 */
package com.cyvivio.app.main.user.bean

data class ViewModeSettingBean(
    //查看模式id
    var id: Int? = -1,
    //查看模式名称码
    var modeCode: String? = null,
    //查看模式名称
    var name: String? = null,
    //该查看模式是否选中
    var selected: Boolean? = false,
    //是否隐藏默认指标
    var isHideDefIndex: Boolean? = false
) {
}
