/*
 * Immutable value that pairs a factor type name with an integer value type.
 */
package net.valvarex.quote.chart.helper.entity

data class FactorTypeEntity(val name: String, val valueType: Int)
