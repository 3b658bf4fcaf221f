/*
 * Invoked as a plain function; each call posts true to needRecalculateIndex.
 */
package com.cyvivio.app.main.market.viewmodel

internal class ProfitEffectRecalculate(private val model: ChartViewModel) : () -> Unit {
    override fun invoke() {
        model.needRecalculateIndex.postValue(true)
    }
}
