/*
 * Forwards a pushed minute K-line update, with its skill lists, to minuteIndexManager; nothing
 * happens when trendHelper or the manager is null.
 */
package com.cyvivio.app.main.market.viewmodel

import com.cyvivio.app.main.market.chart.helper.TrendHelper
import com.cyvivio.app.main.market.quotation.entity.Symbol

internal fun ChartViewModel.updateMinuteKlineDataByPushingBody(
    trendHelper: TrendHelper?,
    symbol: Symbol?,
    timeMode: Long,
    timePeriod: Long,
    positions: IntArray?,
    mainSkillList: List<String>,
    viceSkillList: List<String>
) {
    // With no trend data there is nothing to update.
    trendHelper ?: return
    minuteIndexManager?.updateMinuteKlineDataByPushing(
        symbol,
        trendHelper,
        timeMode,
        timePeriod,
        positions,
        mainSkillList,
        viceSkillList
    )
}
