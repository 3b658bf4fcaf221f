/*
 * Pairs a setter and getter for a nullable current weight string.
 */
package com.cyvivio.app.main.market.chart.widget

interface WeightStatus {

    fun setCurrentWeight(weight: String?)

    fun getCurrentWeight(): String?
}
