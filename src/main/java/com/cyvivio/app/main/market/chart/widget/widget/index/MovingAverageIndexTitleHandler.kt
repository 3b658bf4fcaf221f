/*
 * Rewrites the moving-average header by swapping the five MA labels in the chart's own title text
 * for titles from the cached Index. It splits otherTitleContent around MA5, MA10, MA20, MA60 and
 * MA120 and splices in getTitle2(0) to getTitle2(4) in that order. A missing cache entry, any
 * exception or an empty result returns otherTitleContent unchanged.
 */
package com.cyvivio.app.main.market.chart.widget.widget.index

import com.cyvivio.app.main.index.IndexCacheUtils

import net.valvarex.quote.chart.IndexResult
import net.valvarex.quote.chart.entity.Index
import net.valvarex.quote.chart.view.IndexSpecialTitleHandler
import net.valvarex.toolkit.log.LogUtils

/**
 * MA均线指标头部颜色描述
 */
class MovingAverageIndexTitleHandler : IndexSpecialTitleHandler {
    override fun handleIndexSpecialTitle(
        klinePosition: Int,
        otherTitleContent: String,
        indexResult: IndexResult,
        marketId: Int,
        code: String?
    ): String {
        var index: Index? = null

        try {
            // A lookup failure is only logged, which leaves index null so the original title is
            // returned.
            index = IndexCacheUtils.getCacheIndexBy(indexResult.skillType)
        } catch (e: Exception) {
            LogUtils.DEBUG.e(javaClass.simpleName, "格式化MA指标头部描述内容异常。")
        }

        var headerString = ""
        try {
            if (index == null) {
                headerString = otherTitleContent
            } else {
                // The labels must appear in this order. A missing or out-of-order label makes a
                // substring call throw, and the catch below then returns the original text.
                val startIndex = otherTitleContent.indexOf("MA5", 0)
                val startIndex1 = otherTitleContent.indexOf("MA10")
                val startIndex2 = otherTitleContent.indexOf("MA20")
                val startIndex3 = otherTitleContent.indexOf("MA60")
                val startIndex4 = otherTitleContent.indexOf("MA120")
                headerString = buildString {
                    append(otherTitleContent.substring(0, startIndex))

                    append("${index.getTitle2(0)}")
                    // The skipped length matches the label: 3 for MA5, 4 for MA10 to MA60, 5 for
                    // MA120. In "MA5:1 MA10:2", MA5 is at 0 and MA10 at 6, so this keeps ":1 ".
                    append(otherTitleContent.substring(startIndex + 3, startIndex1))

                    append("${index.getTitle2(1)}")
                    append(otherTitleContent.substring(startIndex1 + 4, startIndex2))

                    append("${index.getTitle2(2)}")
                    append(otherTitleContent.substring(startIndex2 + 4, startIndex3))

                    append("${index.getTitle2(3)}")
                    append(otherTitleContent.substring(startIndex3 + 4, startIndex4))

                    append("${index.getTitle2(4)}")
                    append(otherTitleContent.substring(startIndex4 + 5))
                }
            }
            headerString = headerString.ifEmpty { otherTitleContent }
        } catch (e: Exception) {
            LogUtils.DEBUG.e(javaClass.simpleName, "格式化MA指标头部描述内容异常。")
            headerString = otherTitleContent
        }

        return headerString
    }
}
