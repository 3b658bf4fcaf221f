package com.cyvivio.util

/**
 * A count for display: "--" when absent (same as [Int.getStringValue]).
 */
fun getStringValue(value: Int?): String = value.getStringValue()
