/*
 * Abstract base that stores layers in a SparseArray keyed by int and passes display settings on to
 * them. Subclasses implement handleLayerData to turn an IndexCellBean into layers of a CurveSet
 * for a skill type. Both setters walk the keys returned by CUtils.keys and forward the value to
 * each non-null layer.
 */
package net.valvarex.quote.chart.layer

import android.util.SparseArray

import net.valvarex.quote.chart.CUtils
import net.valvarex.quote.chart.IndexCellBean

/**
 * 创建图层
 *
 * */
internal abstract class LayerSetCreator<in T: BaseViewContainer> constructor() {

    /**
     * 图层集合
     * */
    private val layerMap = SparseArray<T>()

    abstract fun handleLayerData(curveSet: CurveSet, bean: IndexCellBean, skillType: String): Boolean

    fun setDefaultShowPointNumbers(defaultShowPointNumbers: Int) {
        setDefaultShowPointNumbers(layerMap, defaultShowPointNumbers)
    }

    fun setDrawPointIndex(drawPointIndex: Int) {
        setDrawPointIndex(layerMap, drawPointIndex)
    }

    private fun setDefaultShowPointNumbers(map: SparseArray<out BaseViewContainer>, defaultShowPointNumbers: Int) {
        for (key in CUtils.keys(map)) {
            val layer = map[key]

            layer?.setDefaultShowPointNumbers(defaultShowPointNumbers)

        }
    }

    private fun setDrawPointIndex(map: SparseArray<out BaseViewContainer>, drawPointIndex: Int) {
        for (key in CUtils.keys(map)) {
            // Null entries are skipped, just as the safe call in setDefaultShowPointNumbers does.
            val layer = map[key] ?: continue
            layer.setDrawPointIndex(drawPointIndex)
        }
    }
}
