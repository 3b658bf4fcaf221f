/*
 * StatisticsUserBehavior calls this on every timer tick with the elapsed milliseconds and records
 * the returned description.
 */
package com.cyvivio.app.main.stats

/**
 * Desc 定时器监听
 */
interface OnTimeCounterListener {
    fun onTimeCounted(time:Long): UserData
}
