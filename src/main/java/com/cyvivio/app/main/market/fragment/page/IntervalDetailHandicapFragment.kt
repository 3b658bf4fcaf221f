/*
 * Shows statistics for a chosen stock price interval in a grid of text cells, using a portrait or
 * a landscape layout picked at construction. initLayout binds the cells and their row containers
 * from that layout, and updateData later fills the cells from an IntervalStatisticsResult and
 * sizes the text of each row's TextView children. initLayout must run with a non-null view before
 * updateData, because the cells are lateinit and reading an unset one throws. Missing numeric
 * fields reach the formatters as NaN, while a missing count or time shows "--".
 */
package com.cyvivio.app.main.market.fragment.page

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import com.cyvivio.R
import com.cyvivio.app.main.market.chart.entity.IntervalStatisticsResult
import com.cyvivio.app.main.market.quotation.Stocks
import com.cyvivio.common.BUtils
import net.valvarex.toolkit.QuoteUtils
import net.valvarex.toolkit.UIUtils

/**
 * isLandscape stays fixed for the fragment's life and selects both the layout file and which
 * containers updateData resizes.
 */
class IntervalDetailHandicapFragment(private val isLandscape : Boolean = false) : AbsCommonStockFragment(){

    private lateinit var tvChangePct: TextView
    private lateinit var tvVolume: TextView
    private lateinit var tvAmplitude: TextView
    private lateinit var tvAmount: TextView
    private lateinit var tvTurnoverRate: TextView
    private lateinit var tvPriceDifference: TextView
    private lateinit var tvCount: TextView
    private lateinit var tvStartTime: TextView
    private lateinit var tvEndTime: TextView

    /**
     * These stay nullable because findViewById gives null when the inflated layout lacks an id,
     * and the loops over a null container do nothing.
     */
    private var portraitRow1: ViewGroup? = null
    private var portraitRow2: ViewGroup? = null
    private var portraitRow3: ViewGroup? = null
    private var landscapeLayout: ViewGroup? = null

    override fun getLayoutResource(): Int {
        return if (isLandscape){
            R.layout.fragment_interval_detail_handicap_landscape
        } else {
            R.layout.fragment_interval_detail_handicap
        }
    }

    override fun initLayout(view: View?) {
        // Returning here leaves every lateinit cell unset, so updateData must not be called
        // afterwards.
        if (view == null) return

        tvChangePct = view.findViewById(R.id.tv_change_pct)
        tvVolume = view.findViewById(R.id.tv_volume)
        tvAmplitude = view.findViewById(R.id.tv_amplitude)
        tvAmount = view.findViewById(R.id.tv_amount)
        tvTurnoverRate = view.findViewById(R.id.tv_turnover_rate)
        tvPriceDifference = view.findViewById(R.id.tv_price_difference)
        tvCount = view.findViewById(R.id.tv_count)
        tvStartTime = view.findViewById(R.id.tv_start_time)
        tvEndTime = view.findViewById(R.id.tv_end_time)
        portraitRow1 = view.findViewById(R.id.interval_row_1)
        portraitRow2 = view.findViewById(R.id.interval_row_2)
        portraitRow3 = view.findViewById(R.id.interval_row_3)
        landscapeLayout = view.findViewById(R.id.interval_layout_id)
    }

    fun updateData(result: IntervalStatisticsResult) {
        // The unit labels and the HK-unit choice are read on the calling thread, before the posted
        // block runs.
        val numberUnit = context.resources.getStringArray(R.array.number_unit)
        val isUsingHKUnit = Stocks.isUsingHKUnit(mStock.marketId)
        // The writes are queued with post, so the cells change on a later turn of the view's
        // queue, using the result passed in this call.
        post {
            // A null changePct becomes NaN and is handed to both the formatter and the color
            // helper.
            tvChangePct.text = QuoteUtils.getPercentWithoutSign(result.changePct ?: Double.NaN, 2)
            tvChangePct.setTextColor(BUtils.getColor(context, result.changePct ?: Double.NaN))

            tvVolume.text = QuoteUtils.getVolume(result.volume ?: Double.NaN, isUsingHKUnit, numberUnit)

            tvAmplitude.text = QuoteUtils.getPercentWithoutSign(result.amplitude ?: Double.NaN, 2)
            tvAmplitude.setTextColor(BUtils.getColor(context, result.amplitude ?: Double.NaN))

            tvAmount.text = QuoteUtils.getAmount(result.amount ?: Double.NaN, 2, isUsingHKUnit, numberUnit)

            // The turnover cell is filled from tradeRate, formatted as a two-decimal percentage.
            tvTurnoverRate.text = QuoteUtils.getPercentWithoutSign(result.tradeRate ?: Double.NaN, 2)

            tvPriceDifference.text = QuoteUtils.getPrice(result.diffValue ?: Double.NaN, 2)
            tvPriceDifference.setTextColor(BUtils.getColor(context, result.diffValue ?: Double.NaN))

            // The count is shown only when it is zero or more. A null count maps to -1 and shows
            // "--", the same as a negative one; for example 5 shows "5" and -3 shows "--".
            tvCount.text = if ((result.count ?: -1) >= 0) {
                result.count?.toString() ?: "--"
            } else {
                "--"
            }

            tvStartTime.text = result.startTime
                ?: "--"
            tvEndTime.text = result.endTime
                ?: "--"

            // Minute-K results get a smaller base size: 11f in portrait and 12f in landscape,
            // against 12f and 13f otherwise. Each TextView in the active containers receives this
            // value through UIUtils.autoFitTextSize.
            if (result.isMinuteK){
                if (isLandscape){
                    setLandscapeAllAutoTextSize(12f)
                }else{
                    setPortraitAllAutoFitTextSize(11f)
                }
            }else{
                if (isLandscape){
                    setLandscapeAllAutoTextSize(13f)
                }else{
                    setPortraitAllAutoFitTextSize(12f)
                }
            }
        }
    }
    /**
     * TextView.setTextSize(float) takes the size in sp, so 13.0f is 13sp.
     */
    private fun setDefaultTextSize(textView:TextView){
        textView.setTextSize(13.0f)
    }

    private fun setAutoTextSize(textView:TextView,textSize:Float){
        UIUtils.autoFitTextSize(textView,textSize)
    }

    /**
     * Only the direct children of each row are visited, and only the TextView ones are resized.
     * Nested labels inside child groups keep their size.
     */
    private fun setPortraitAllAutoFitTextSize(textSize:Float){
        portraitRow1?.children?.forEach {
            if (it is TextView){
                setAutoTextSize(it,textSize)
            }else{
                return@forEach
            }
        }
        portraitRow2?.children?.forEach {
            if (it is TextView){
                setAutoTextSize(it,textSize)
            }else{
                return@forEach
            }
        }
        portraitRow3?.children?.forEach {
            if (it is TextView){
                setAutoTextSize(it,textSize)
            }else{
                return@forEach
            }
        }
    }
    /**
     * Resets the same direct TextView children of the three rows to the fixed 13sp size.
     */
    private fun setPortraitAllDefaultTextSize(){
        portraitRow1?.children?.forEach {
            if (it is TextView){
                setDefaultTextSize(it)
            }else{
                return@forEach
            }
        }
        portraitRow2?.children?.forEach {
            if (it is TextView){
                setDefaultTextSize(it)
            }else{
                return@forEach
            }
        }
        portraitRow3?.children?.forEach {
            if (it is TextView){
                setDefaultTextSize(it)
            }else{
                return@forEach
            }
        }
    }
    /**
     * Landscape counterpart: one container holds all the cells, so a single pass over its direct
     * TextView children is enough.
     */
    private fun setLandscapeAllAutoTextSize(textSize:Float){
        landscapeLayout?.children?.forEach {
            if (it is TextView){
                setAutoTextSize(it,textSize)
            }else{
                return@forEach
            }
        }
    }
    /**
     * Resets the landscape container's direct TextView children to 13sp.
     */
    private fun setLandscapeAllDefaultTextSize(){
        landscapeLayout?.children?.forEach {
            if (it is TextView){
                setDefaultTextSize(it)
            }else{
                return@forEach
            }
        }
    }

    /**
     * Nothing loads here, so the cells change only through updateData.
     */
    override fun initData() {

    }
}
