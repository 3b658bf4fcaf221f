/*
 * Each call posts true to the model's needRecalculateIndex.
 */
package com.cyvivio.app.main.market.viewmodel

internal class ContinuousPromotionRecalculate(private val model: ChartViewModel) : () -> Unit {
    override fun invoke() {
        model.needRecalculateIndex.postValue(true)
    }
}
