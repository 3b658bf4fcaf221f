/*
 * Holds two integer event codes as compile-time constants in a companion object.
 */
package com.cyvivio.common.event

class MessageEventExt {
    companion object {
        const val FINISH_METHOD_PAGE = 7
        const val CHECKING_WORK_DAY = 10
    }
}
