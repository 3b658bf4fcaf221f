/*
 * Declares a read-only list of Field values that implementers expose.
 */
package net.valvarex.quote.sdk

interface FastField {
    val fields:List<Field>
}
