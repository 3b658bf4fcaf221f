/*
 * Manages the sub-chart views shown under the intraday trend chart, building a
 * TrendSubChartViewItem for each indicator type on top of SubChartViewHelper. Adding an indicator
 * first detaches every existing view and clears both the type list and the view map, so each add
 * replaces the current sub-chart instead of appending to it. putSubChartView then copies the
 * helper's shared settings onto the new item and records it in mChartViewMap under its type.
 */
package com.cyvivio.app.main.market.chart.helper

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import com.cyvivio.R
import com.cyvivio.app.main.index.manager.IndexCacheManager
import com.cyvivio.app.main.market.chart.utils.ChartUtils
import com.cyvivio.app.main.market.chart.widget.chartview.TrendSubChartViewItem
import net.valvarex.quote.chart.view.SubChartViewItem

class TrendSubChartViewHelper(
    context: Context,
    maxSize: Int,
    noCacheSkill: Boolean,
    manager: IndexCacheManager
) : SubChartViewHelper(context, maxSize, noCacheSkill, manager) {

    init {
        // Trend sub-charts take their row height from their own dimension resource, and
        // putSubChartView uses it as each item's layout height.
        subSkillHeight = ChartUtils.getDimen(R.dimen.chart_view_trend_sub_index_height)
    }

    override fun add(indexType: String): Boolean {
        mIndexTypeList.clear()
        // A view is removed only if it is really a child of its parent, and this happens before
        // the map is cleared so no old view is left attached.
        for (chartViewItem in mChartViewMap.values) {
            (chartViewItem?.parent as? ViewGroup)?.apply {
                if (indexOfChild(chartViewItem) != -1) {
                    removeView(chartViewItem)
                }
            }
        }
        mChartViewMap.clear()
        // Both add and remove pass false to the base methods.
        return super.add(indexType, false)
    }

    override fun remove(indexType: String): Boolean {
        return super.remove(indexType, false)
    }

    override fun putSubChartView(indexType: String) {
        createSubChartViewItem(indexType).apply {
            indexSpecialTitleHandlerFactory = this@TrendSubChartViewHelper.indexSpecialTitleHandlerFactory
            setAssistInterfaces(this@TrendSubChartViewHelper.assistInterface)
            indexDataProvider = this@TrendSubChartViewHelper.indexDataProvider
            // Width -1 is MATCH_PARENT, and the height is the one set in init.
            layoutParams = LinearLayout.LayoutParams(-1, subSkillHeight)
            setChartViewPadding(
                this@TrendSubChartViewHelper.paddingStart,
                this@TrendSubChartViewHelper.paddingTop,
                this@TrendSubChartViewHelper.paddingEnd,
                this@TrendSubChartViewHelper.paddingBottom
            )
            // 注意扩展对象:传递
            injectionObject = this@TrendSubChartViewHelper.injectionObject
        }.also { mChartViewMap.put(indexType, it) }
    }

    private fun createSubChartViewItem(indexType: String): SubChartViewItem {
        // VOL is built with the constructor that takes the Int 0, while every other type passes
        // its name.
        return if (indexType == "VOL") {
            TrendSubChartViewItem(mContext, 0)
        } else {
            TrendSubChartViewItem(mContext, indexType)
        }
    }
}
