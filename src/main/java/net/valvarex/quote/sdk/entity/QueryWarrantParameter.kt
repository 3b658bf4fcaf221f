/*
 * Holds warrant filter criteria. Each list defaults to a new empty list, and each range is a Pair
 * of doubles that defaults to null, which callers can treat as unset.
 */
package net.valvarex.quote.sdk.entity

data class QueryWarrantParameter(
    val warrantTypeList: List<net.valvarex.quote.sdk.WarrantType> = ArrayList(),
    val publisherList: List<String> = ArrayList(),
    val endDateList: List<Int> = ArrayList(),
    val leverageRatioList: List<Int> = ArrayList(),
    val strikePrice: Pair<Double, Double>? = null,
    val inMarketPercentage: Pair<Double, Double>? = null,
    val subscriptionRate: Pair<Double, Double>? = null,
    val premium: Pair<Double, Double>? = null,
    val recycling: Pair<Double, Double>? = null,
    val amplitudeExplicate: Pair<Double, Double>? = null
)
