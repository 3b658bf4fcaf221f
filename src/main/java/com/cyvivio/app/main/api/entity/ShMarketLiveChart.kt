/*
 * Holds one day's market counts and rates as an immutable value, with every field nullable and
 * defaulted so an instance can be built from any subset of values.
 */
package com.cyvivio.app.main.api.entity

/**
 * Defaults differ by field: most counts start at 0, rise_count and fall_count at -1, Doubles at
 * NaN and rr_level at null, so an unset value must be checked per field.
 */
data class ShMarketLiveChart(
    val trade_day: String? = "",
    val lim_up_count: Int? = 0,
    val lim_down_count: Int? = 0,
    val prev_lim_up_pp_rate: Double? = Double.NaN,
    val prev_lim_up_conds_pp: Double? = Double.NaN,
    val rise_count: Int? = -1,
    val fall_count: Int? = -1,
    val rr_level: List<RiseRateLevel>? = null,
    val lim_up_1_c: Int? = 0,
    val lim_up_2_c: Int? = 0,
    val lim_up_3_c: Int? = 0,
    val lim_up_4_c: Int? = 0,
    val lim_up_top_c: Int? = 0,
    val lim_up_broken_c: Int? = 0,
    val fall_r_over_5p_c: Int? = 0,
    val lim_down_broken_c: Int? = 0,
    val hs_amount: Double? = Double.NaN,
    val auction_lim_up_c: Int? = 0,
)
