/*
 * Reuses A5BuySellFastField unchanged under its own type name, with no overrides.
 */
package net.valvarex.quote.sdk

class HK5BuySellFastField : A5BuySellFastField() {

}
