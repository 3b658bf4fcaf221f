/*
 * Extends MPAndroidChart's CombinedChart so markers show an entry and highlight supplied through
 * setDrawMarkersData, with the chart's own highlight list only deciding whether and how often a
 * marker is drawn. onDestroy drops this chart's pending viewport jobs and then uses reflection to
 * clear the view reference of each job held in the static MoveViewJob pool.
 */
package com.cyvivio.app.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.IDataSet
import com.github.mikephil.charting.jobs.MoveViewJob
import com.github.mikephil.charting.jobs.ViewPortJob
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.utils.ObjectPool
import net.valvarex.toolkit.log.LogUtils

class CustomCombinedChart : CombinedChart {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Set only through setDrawMarkersData; mEntry is what refreshContent receives, and drawMarkers
     * draws nothing while mHighlight is null.
     */
    var mEntry: Entry? = null
    var mHighlight: Highlight? = null

    /**
     * draws all MarkerViews on the highlighted positions
     *
     * @param canvas
     */
    @Suppress("UNCHECKED_CAST")
    override fun drawMarkers(canvas: Canvas?) {

        // if there is no marker view or drawing marker is disabled
        if (mMarker == null || mHighlight == null || !isDrawMarkersEnabled || !valuesToHighlight())
            return

        // Each chart highlight that passes the checks below draws the marker once more, always at
        // the position worked out from mHighlight.
        for (i in mIndicesToHighlight.indices) {

            val highlight = mIndicesToHighlight[i]

            // Highlights whose data set is not an IDataSet<Entry> are skipped.
            val set = (mData as CombinedData).getDataSetByHighlight(highlight) as? IDataSet<Entry> ?: continue

            val e = mData.getEntryForHighlight(highlight)

            val entryIndex = set.getEntryIndex(e)

            // skip entries not yet revealed by the animation
            if (entryIndex > set.entryCount * mAnimator.phaseX)
                continue

            // When the stored highlight has the same x and y as the chart's one, the chart's
            // object replaces it, so the marker is placed from that object; otherwise the stored
            // one is kept.
            mHighlight = when {
                mHighlight?.x == highlight.x && mHighlight?.y == highlight.y -> highlight
                else -> mHighlight
            }

            val pos = getMarkerPosition(mHighlight)
            // check bounds
            if (!mViewPortHandler.isInBounds(pos[0], pos[1]))
                continue

            // callbacks to update the content
            try {
                // An index error while the marker refreshes its content skips this highlight
                // instead of breaking the draw pass.
                mMarker.refreshContent(mEntry, mHighlight)
            } catch (e: IndexOutOfBoundsException) {
                continue
            }

            // draw the marker
            mMarker.draw(canvas, pos[0], pos[1])
        }
    }

    @Suppress
    fun setDrawMarkersData(e: Entry?, h: Highlight?) {
        mEntry = e
        mHighlight = h
    }

    val selectionListener: OnChartValueSelectedListener?
        get() = mSelectionListener

    fun onDestroy() {
        clearAllViewportJobs()
        clearPool()

    }

    private fun clearPool() {
        try {
            // The pool field is static, so it is read with a null receiver, and the backing
            // objects array is then read from that pool.
            val field = MoveViewJob::class.java.getDeclaredField("pool")
            field.isAccessible = true
            val pool = field.get(null) as? ObjectPool<*>

            val objects = ObjectPool::class.java.getDeclaredField("objects")
            objects.isAccessible = true

            val obj = objects.get(pool)

            (obj as? Array<*>)?.let {
                val size = it.size

                for (i in 0 until size) {
                    val item = it[i]
                    (item as? ViewPortJob)?.let {
                        val viewField = ViewPortJob::class.java.getDeclaredField("view")
                        viewField.isAccessible = true

                        viewField.set(it, null)
                    }
                }
            }
            LogUtils.DEBUG.e("clearPool", (obj as? Array<*>)?.toString())
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
    }
}
