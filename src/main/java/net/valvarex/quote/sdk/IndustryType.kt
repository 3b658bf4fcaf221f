/*
 * Four category kinds with no attached data, one of which is ALL.
 */
package net.valvarex.quote.sdk

enum class IndustryType {
    ALL,
    INDUSTRY,
    CONCEPT,
    AREA,
}
