/*
 * Supplies the delay, period, switches and task that the timer base classes read.
 */
package com.cyvivio.app.base

interface ITimer {
    fun getStartTime(): Long
    fun getIntervalTime(): Long
    fun getIsStartFun(): Boolean
    fun getIsAfterHoursFun(): Boolean
    fun getRunnable(): Runnable
}
