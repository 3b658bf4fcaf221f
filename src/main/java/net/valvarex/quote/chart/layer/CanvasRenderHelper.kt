/*
 * Keeps an ordered list of CanvasRender instances and draws them onto one canvas in insertion
 * order. Callers add or remove renderers and can check for, or fetch, an entry whose class has the
 * same simple name.
 */
package net.valvarex.quote.chart.layer

import android.graphics.Canvas

class CanvasRenderHelper {

    private val canvasRenders = ArrayList<CanvasRender>()

    fun draw(canvas: Canvas) {
        for (canvasRender in canvasRenders) {
            canvasRender.draw(canvas)
        }
    }

    fun add(canvasRender: CanvasRender) {
        canvasRenders.add(canvasRender)
    }

    fun addAll(list: List<CanvasRender>) { canvasRenders.addAll(list) }

    fun remove(canvasRender: CanvasRender) {
        canvasRenders.remove(canvasRender)
    }

    fun removeAll() { canvasRenders.clear() }

    /**
     * 是否已存在同类型（按类名比较）的渲染器
     */
    fun isConstant(canvasRender: CanvasRender): Boolean {
        // Matching uses the simple name only, so same-named classes from different packages count
        // as one type.
        return canvasRenders.firstOrNull {
            it.javaClass.simpleName == canvasRender.javaClass.simpleName
        } != null
    }

    fun getRenderByCanvasRender(canvasRender: CanvasRender): CanvasRender? {
        return canvasRenders.firstOrNull {
            it.javaClass.simpleName == canvasRender.javaClass.simpleName
        }
    }
}
