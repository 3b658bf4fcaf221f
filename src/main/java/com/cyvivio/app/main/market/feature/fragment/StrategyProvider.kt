/*
 * Contract a parent fragment implements to supply strategy request parameters.
 */
package com.cyvivio.app.main.market.feature.fragment

interface StrategyProvider {
    fun getType(): Long
    fun getMonitorTypes(): Array<Long>
    fun getTimeSeconds(): Long
}
