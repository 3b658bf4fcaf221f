package com.cyvivio.app.main.market.chart.widget.widget

import com.cyvivio.R

import net.valvarex.quote.chart.IndexCellBean
import net.valvarex.quote.chart.IndexKind
import net.valvarex.quote.chart.layer.BrokenLine
import net.valvarex.quote.chart.layer.DefaultAssistInterface
import net.valvarex.quote.chart.layer.Histogram
import net.valvarex.quote.chart.layer.IconLine
import net.valvarex.quote.chart.layer.PointLine

/**
 * Maps indicator names and style codes to chart drawing behaviour; unrecognised names fall back to
 * defaults.
 */
class DefaultAssistInterfaceImpl : DefaultAssistInterface {
    override fun getBitmapResource(il: IconLine?, bean: IndexCellBean?, skillType: String?): Int {
        // Returns -1 when the line or bean is null, not a resource id, so callers must check it
        // before using it.
        if (il == null || bean == null) {
            return -1
        }
        // The bean's direction is copied onto the icon line before any return below, so the line
        // and the icon choice always agree.
        val isDrawUp = bean.isDrawUp
        il.setDrawUp(isDrawUp)
        if (bean.kind == IndexKind.Icon.kind) {
            when (bean.DStyle) {
                "115" -> return R.mipmap.icon_youzi_buy
                "116" -> return R.mipmap.icon_youzi_sell
                "1" -> return R.mipmap.index_cyvivio_nsu
                "2" -> return R.mipmap.index_cyvivio_nsd
                "28" -> return R.mipmap.index_28
                "29" -> return R.mipmap.index_29
                "30" -> return R.mipmap.index_30
                "31" -> return R.mipmap.index_31
                "101" -> return R.mipmap.index_cyvivio_nsu
                "123" -> return R.mipmap.index_cyvivio_nsd
                "17", "120" -> return R.mipmap.index_17
                "18", "121" -> return R.mipmap.index_18
                "103" -> return R.mipmap.index_103
                "122" -> return R.mipmap.index_cyvivio_nsu
                "124" -> return R.mipmap.index_124
                "125" -> return R.mipmap.index_125
                "126" -> return R.mipmap.index_126
                "127" -> return R.mipmap.index_127
                "128" -> return R.mipmap.index_128
                "129" -> return R.mipmap.index_129
                "88" -> return R.mipmap.index_88
                "108" -> return R.mipmap.index_108
                "109" -> return R.mipmap.index_109
                "110" -> return R.mipmap.index_110
                "111" -> return R.mipmap.index_111
                "112" -> return R.mipmap.index_112
                "113" -> return R.mipmap.index_113
                "114" -> return R.mipmap.index_114
                "188" -> return R.mipmap.index_188
            }
        }
        // Fallback for non-icon kinds and unknown style codes: drawing up uses the red down icon,
        // otherwise the green up icon.
        return if (isDrawUp) {
            R.mipmap.icon_red_down
        } else {
            R.mipmap.icon_green_up
        }
    }

    /**
     * Only the listed indicator names return true; null or any other name returns false.
     */
    override fun isFrontOfKlineBy(skillType: String?): Boolean {
        return when (skillType) {
            "资金模型", "四季牛熊", "主力操盘", "三线扭转", "长阳不破", "波段为王", "擒龙追踪" -> true
            else -> false
        }
    }

    override fun handleBrokenLineMessage(bean: IndexCellBean, line: BrokenLine, skillType: String?) {
        // Only these indicators skip zero-valued points on broken lines; null or any other name
        // keeps them.
        val value = when (skillType) {
            "四季牛熊", "主力操盘", "趋势操盘", "风警线", "趋势二波", "双龙狙击", "涨停狙击" -> true
            else -> false
        }

        line.setSkipZeroPoint(value)
    }

    override fun handleHistogramMessage(
        bean: IndexCellBean,
        histogram: Histogram,
        skillType: String?
    ) {
        // Only "主力流向" skips zero points in histograms; a null name compares unequal and keeps
        // them.
        histogram.setSkipZeroPoint("主力流向" == skillType)
    }

    override fun handleIconLineMessage(bean: IndexCellBean?, line: IconLine?, skillType: String?) {
    }

    override fun handlePointLineDivideScale(pl: PointLine, skillType: String) {
    }

    /**
     * Only two name and style pairs have a multiple; "主力操盘" accepts the style as "10" or "10.00".
     * Every other pair, including null, throws, so callers must ask only for these.
     */
    override fun getSpaceMultipleBy(skillType: String?, style: String?): Float {
        if ("长阳不破" == skillType) {
            if ("1" == style) {
                return 2.2f
            }
        } else if ("主力操盘" == skillType) {
            if ("10" == style ||
                "10.00" == style
            ) return 1.0f
        }
        throw IllegalStateException("指标[$skillType]不需要特殊设置间隙。")
    }
}
