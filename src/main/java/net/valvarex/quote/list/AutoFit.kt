/*
 * Mutable holder for an auto flag, maximum and minimum text size, and a text length, each with a
 * default.
 */
package net.valvarex.quote.list

class AutoFit(var auto: Boolean = true, var maxTextSize: Float = 15f, var minTextSize: Float = 6f, var textLength: Int = 6){

}
