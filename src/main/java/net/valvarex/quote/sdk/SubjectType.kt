/*
 * Subject categories with integer codes, where All is -1 and Others is 0.
 */
package net.valvarex.quote.sdk

enum class SubjectType(val type: Int) {
    All(-1),
    Others(0),
    Main(1),
    Common(2)
}
