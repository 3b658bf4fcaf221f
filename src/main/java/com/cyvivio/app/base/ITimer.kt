package com.cyvivio.app.base

/**
 * startTime and intervalTime are milliseconds for the first delay and the period of runnable.
 */
interface ITimer {
    val startTime: Long
    val intervalTime: Long
    fun getIsStartFun(): Boolean
    fun getIsAfterHoursFun(): Boolean
    val runnable: Runnable
}
