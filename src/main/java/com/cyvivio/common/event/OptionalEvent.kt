/*
 * Bus event passing type, what and a payload to AbsBusEvent; type and what default to 0, but obj
 * must always be passed.
 */
package com.cyvivio.common.event

import net.valvarex.toolkit.listener.AbsBusEvent

class OptionalEvent(override var type: Int=0, override var what: Int=0, override var obj: Any?) : AbsBusEvent(type, what, obj) {

    companion object {
        /**
         * 保存分组显示数据
         */
        const val SAVE_GROUP_DATA = 1
    }
}
