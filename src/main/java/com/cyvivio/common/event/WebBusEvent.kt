/*
 * Data-class bus event passing what and a payload to AbsBusEvent by name, with two constants for
 * strategy formula events.
 */
package com.cyvivio.common.event

import net.valvarex.toolkit.listener.AbsBusEvent

data class WebBusEvent(override var what: Int=0, override var obj: Any?) : AbsBusEvent(what = what, obj = obj) {

    companion object {
        /**
         * 修改当前计算公式中的变量名
         */
        const val MODIFY_STRATEGY_FUNC = 0

        /**
         * 保存计算公式成功，可用以刷新列表
         */
        const val SAVE_STRATEGY_SUCCESS = 1
    }

}
