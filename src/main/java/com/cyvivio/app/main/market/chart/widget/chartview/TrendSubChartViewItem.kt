/*
 * Sub-chart view item that names index parameters from the trend index group held by
 * DataBaseManager. Both title lookups follow the same fallback path and differ only in which title
 * of the found index they return.
 */
package com.cyvivio.app.main.market.chart.widget.chartview

import android.content.Context
import android.util.AttributeSet
import com.cyvivio.common.database.DataBaseManager
import net.valvarex.quote.chart.entity.Group
import net.valvarex.quote.chart.view.SubChartViewItem

class TrendSubChartViewItem : SubChartViewItem {

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    )

    constructor(context: Context, indexType: String?) : super(context, indexType)

    constructor(context: Context, chartType: Int) : super(context, chartType)

    /**
     * Falls back to skillType itself when there is no DAO, no group or no index for it. If
     * skillType is null and nothing replaces it, the !! throws NullPointerException.
     */
    override fun getIndexParamTitle(skillType: String?): String {
        //根据指标名称拿到指标
        val trendIndexDao = DataBaseManager.getTrendIndexDao()
        var group: Group? = null
        if (trendIndexDao != null) {
            group = trendIndexDao.getGroup()
        }
        var indexTitle = skillType
        if (group != null) {
            val index = group.findIndexBy(skillType)
            if (index != null) {
                indexTitle = index.title
            }
        }
        return indexTitle!!
    }

    /**
     * Same lookup as above, but takes the title variant for subIndex from getTitle2.
     */
    override fun getIndexParamTitle(skillType: String?, subIndex: Int): String {
        //根据指标名称拿到指标
        val trendIndexDao = DataBaseManager.getTrendIndexDao()
        var group: Group? = null
        if (trendIndexDao != null) {
            group = trendIndexDao.getGroup()
        }
        var indexTitle = skillType
        if (group != null) {
            val index = group.findIndexBy(skillType)
            if (index != null) {
                indexTitle = index.getTitle2(subIndex)
            }
        }

        return indexTitle!!
    }

}
