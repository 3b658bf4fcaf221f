package com.cyvivio.app.main.market.viewmodel

/**
 * Turns a regex match into its three groups: (int, text, int).
 */
internal object MarketFactorMatchParser: Function1<MatchResult, Triple<Int, String, Int>> {
    override fun invoke(match: MatchResult): Triple<Int, String, Int> {
        val first = match.groupValues[1]
        val second = match.groupValues[2]
        val third = match.groupValues[3]
        // toInt throws NumberFormatException if group 1 or 3 is not an integer; the regex must
        // have at least three groups.
        return Triple(first.toInt(), second, third.toInt())
    }
}
