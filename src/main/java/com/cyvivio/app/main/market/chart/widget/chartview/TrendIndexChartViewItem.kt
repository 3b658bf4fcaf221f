/*
 * Extends a trend chart with main-chart index curves, one CurveSet per index type, drawn over the
 * price line. addIndex creates and attaches a curve set. setIndexData stores each IndexResult
 * under its skillOfMain and pushes it into the matching set. removeIndex detaches and forgets a
 * type. updateTitle rebuilds the header from every stored result, and the price-side overrides
 * pass their changes on to every curve set.
 */
package com.cyvivio.app.main.market.chart.widget.chartview

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import java.util.ArrayList
import java.util.LinkedHashMap
import net.valvarex.quote.chart.IndexResult
import net.valvarex.quote.chart.IndexTransfer
import net.valvarex.quote.chart.layer.CurveSet
import net.valvarex.quote.chart.view.IndexConst
import net.valvarex.quote.chart.view.TrendChartViewItem
import net.valvarex.quote.chart.view.TrendDataProvider
import net.valvarex.toolkit.UIUtils

class TrendIndexChartViewItem : TrendChartViewItem {

    //主图指标
    private val mainSkillMap: MutableMap<String, CurveSet> =
        LinkedHashMap()
    /**
     * Re-storing a key keeps its original position, so title segments stay in first-arrival order.
     */
    private val mainSkillDataMap: MutableMap<String, IndexResult> =
        LinkedHashMap()

    /**
     * Index types in add order; removeIndex drops the first match.
     */
    val mainSkillList: MutableList<String> = ArrayList()

    constructor(context: Context) : super(context)

    constructor(context: Context, marginBottom: Int) : super(context, marginBottom)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    )

    fun setIndexData(transfer: IndexTransfer?) {
        if (transfer != null) {
            val mainSkilOfMain = transfer.skillOfMain
            // A null skillOfMain is looked up as the empty key. With no matching set, the data is
            // still stored for the title.
            val curveSet = mainSkillMap[mainSkilOfMain ?: ""]
            setIndexDataImpl(curveSet, transfer)
        }
    }

    fun setIndexData(transfers: List<IndexTransfer?>?) {
        if (transfers == null || transfers.isEmpty()) return
        for (transfer in transfers) {
            setIndexData(transfer)
        }
    }

    private fun setIndexDataImpl(curveSet: CurveSet?, transfer: IndexTransfer) {
        val mainSkill = transfer.skillOfMain
        mainSkillDataMap[mainSkill ?: ""] = transfer.indexResult
        val drawPointIndex = priceLineElement.drawPointIndex
        // The set copies the price line's draw start, point count and y range, so both share one
        // window and one vertical scale.
        if (curveSet != null) {
            curveSet.setIndexData(transfer.indexResult, transfer.indexResult.skillType)
            curveSet.setDefaultShowPointNumbers(priceLineElement.showPointNumbers)
            curveSet.setDrawPointIndex(drawPointIndex)
            curveSet.setShowPointNumber(priceLineElement.showPointNumbers)
            curveSet.setCalculateDataExtremum(true)
            curveSet.setYMax(priceLineElement.yMax)
            curveSet.setYMin(priceLineElement.yMin)
        }
        // Posted to the view's queue. The header is left alone while the cross-line flag is set,
        // but the view is redrawn either way.
        post {
            val flag = IndexConst.CROSS_LINE_SHOWN.get()
            if (flag == null || !flag) {
                updateTitle(100000)
            }
            postInvalidate()
        }
    }

    override fun setAllMaxMinValue(max: Float, min: Float, size: Int) {
        super.setAllMaxMinValue(max, min, size)

        // Every index curve gets the same extremes as the price line.
        for (set in mainSkillMap.values) {
            set.setAllMaxMinValue(max, min, size)
        }
    }

    override fun setPriceData(trendHelper: TrendDataProvider?) {
        super.setPriceData(trendHelper)
        // Each existing curve set is added to the chart again after the superclass sets price
        // data.
        for (set in mainSkillMap.values) {
            mChartViewImp.addChild(set)
        }
    }


    @Synchronized
    private fun getIndexResult(skillType: String?): IndexResult? {
        // Null or empty types give null without a map lookup.
        return if (!TextUtils.isEmpty(skillType)) mainSkillDataMap[skillType] else null
    }

    /**
     * 获得指标窗头部标题
     *
     * @param actIndex 点位
     */
    fun updateTitle(actIndex: Int) {
        val sb = StringBuffer("")
        var skillText: String
        // One segment per stored result: an optional name and space, then the title computed for
        // actIndex. The joined text is parsed as HTML.
        for (kelineIndexResult in mainSkillDataMap.values) {
            var skillType = kelineIndexResult.skillType
            val skillName = getSkillName(null, skillType)
            skillText = if (TextUtils.isEmpty(skillName)) "" else "$skillName "
            // A null type becomes empty, which getIndexResult turns into a null result.
            if (skillType == null) skillType = ""
            skillText += getSkillTitle(
                getIndexResult(skillType), actIndex,
                skillName, false
            )
            sb.append(skillText)
        }
        mTitleView.text = UIUtils.fromHtml(sb.toString())

        //更新SurfaceView top
        updateChartViewImplMarginTop()
    }

    fun addIndex(indexType: String?) {
        if (indexType != null) {
            // A new set takes the price line's current point counts and draw start, so it lines up
            // before any data arrives.
            val set = createCurveSet()
            set.setShowPointNumber(priceLineElement.showPointNumbers)
            set.setDefaultShowPointNumbers(priceLineElement.defaultShowPointNumbers)
            set.setDrawPointIndex(priceLineElement.drawPointIndex)
            setAssistInterfacesBy(set)
            mChartViewImp.addChild(set)
            mainSkillMap[indexType] = set
            mainSkillList.add(indexType)
        }
    }

    fun removeIndex(indexType: String?) {
        if (indexType != null) {
            val set = mainSkillMap[indexType]
            // Clears the type from the chart, both maps and the list, then rebuilds the title and
            // redraws.
            mChartViewImp.removeChild(set)
            mainSkillMap.remove(indexType)
            mainSkillDataMap.remove(indexType)
            mainSkillList.remove(indexType)

            updateTitle(100000)
            postInvalidate()
        }
    }

    /**
     * 获取trend指标绘图区点位下标和屏幕可以显示的点位数量
     *
     * @return 返回int数组，0下标为点位下标，1下标为屏幕可显示的点数量
     */
    fun getDrawTrendIndexAndScreenCount(): IntArray? {
        return if (priceLineElement != null) {
            intArrayOf(
                priceLineElement.drawPointIndex,
                priceLineElement.showPointNumbers
            )
        } else null
    }

    override fun needTitleView(): Boolean {
        return true
    }
}
