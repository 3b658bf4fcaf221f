/*
 * Reuses A1BuySellFastField unchanged under its own type name, with no overrides.
 */
package net.valvarex.quote.sdk

class HK1BuySellFastField : A1BuySellFastField() {

}
