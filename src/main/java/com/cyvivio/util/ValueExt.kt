package com.cyvivio.util

/**
 * A count for display: "--" when absent.
 */
fun Int?.getStringValue(): String = this?.toString() ?: "--"

/**
 * A count for calculation: 0 when absent.
 */
fun getValue(value: Int?): Int = value ?: 0
