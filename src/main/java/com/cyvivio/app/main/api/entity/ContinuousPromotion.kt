/*
 * Groups PromotionStock entries under a single trade_day; dataList stays null when absent.
 */
package com.cyvivio.app.main.api.entity

data class ContinuousPromotion(
        val trade_day: Long? = 0,
        val dataList: List<PromotionStock>? = null
)
