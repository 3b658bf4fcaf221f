/*
 * Lets the user pick a date range in two text fields, start and end, shown as yyyy/MM/dd, and
 * publishes the range as a Pair to a ViewModel scoped to the host activity. initDatePicker fills
 * the end with today and the start with a day two weeks or three months earlier, chosen by the
 * reset flag, then builds one picker that both fields share. Tapping a field records in
 * currentPosition which field is being edited. The picker's result then goes through updateDate,
 * which checks it against the other field before writing and publishing it. The reset button
 * repeats the initial fill and publishes again.
 */
package com.cyvivio.app.main.market.dh.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.cyvivio.R
import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.main.market.dh.viewmodel.TimeIntervalSelectionViewModel
import com.cyvivio.app.main.market.feature.widget.CustomDatePicker
import java.util.Date
import net.valvarex.toolkit.DateTimeUtils

class DhTimeIntervalSelectionFragment : BaseFragment() {
    // format used by the date picker
    private val mPattern = "yyyy-MM-dd"

    /**
     * format to show
     */
    private val showPattern = "yyyy/MM/dd"


    companion object {
        /**
         * The flag travels as the bundle boolean "arg", which readBundle reads.
         */
        fun create(reset: Boolean): DhTimeIntervalSelectionFragment {
            val f = DhTimeIntervalSelectionFragment()
            val b = Bundle()
            b.putBoolean("arg", reset)
            f.arguments = b
            return f
        }
    }

    private var mDatePicker: CustomDatePicker? = null
    /**
     * Reused as scratch: it holds the end time, then the computed start, then the last picked day.
     */
    private var dayTime: Long = DateTimeUtils.getZeroTime(Date()) + 28800000

    private val viewModel by lazy {
        ViewModelProvider(requireActivity())[TimeIntervalSelectionViewModel::class.java]
    }

    private var reset: Boolean = false

    private var currentPosition = 0


    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        bundle?.let {
            reset = it.getBoolean("arg", false)
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.item_date_selector
    }

    override fun initLayout(view: View) {
        initListener()
        initDatePicker()
    }

    override fun initData() {
        // Publishes whatever text is in both fields, so it must run after initDatePicker has
        // filled them.
        viewModel.setDate(
            Pair(
                requireView().findViewById<TextView>(R.id.tv_select_day_from).text.toString(),
                requireView().findViewById<TextView>(R.id.tv_select_day_to).text.toString()
            )
        )
    }

    private fun initListener() {
        requireView().findViewById<TextView>(R.id.tv_select_day_from).setOnClickListener {
            // The picker works in mPattern, so the shown yyyy/MM/dd text is converted before the
            // picker opens at that day.
            val today =
                DateTimeUtils.formatDate(
                    requireView().findViewById<TextView>(R.id.tv_select_day_from).text.toString(),
                    showPattern,
                    mPattern
                )
            mDatePicker!!.show(today)
            // Marks the start field as the target of the next picker result, and updateDate
            // branches on this value.
            currentPosition = 0
        }
        requireView().findViewById<TextView>(R.id.tv_select_day_to).setOnClickListener {
            val today = DateTimeUtils.formatDate(
                requireView().findViewById<TextView>(R.id.tv_select_day_to).text.toString(),
                showPattern,
                mPattern
            )
            mDatePicker!!.show(today)
            currentPosition = 1

        }
        requireView().findViewById<TextView>(R.id.tv_resume).setOnClickListener {
            // Rebuilds the picker and refills both fields, then republishes, which returns the
            // range to its initial values.
            initDatePicker()
            initData()

        }
    }

    @SuppressLint("SetTextI18n")
    private fun initDatePicker() {
        // The picker's bounds run from 2008-05-01 to today's zero time plus the same 28800000 ms
        // added in the field initializer and in updateDate.
        val startTime = DateTimeUtils.str2Long("2008-05-01", false)
        val endTime = 28800000 + DateTimeUtils.getZeroTime(Date())
        dayTime = endTime
        requireView().findViewById<TextView>(R.id.tv_select_day_to).text =
            DateTimeUtils.long2Str(dayTime, showPattern)
        // Runs only after the end text is set, because the start is computed from that text.
        getFromDay()

        mDatePicker = CustomDatePicker(mActivity, {
            val text = DateTimeUtils.long2Str(it, false)
            updateDate(text)
        }, startTime, endTime)
        mDatePicker!!.setCancelable(true)
        mDatePicker!!.setCanShowPreciseTime(false)
        mDatePicker!!.setScrollLoop(false)
        mDatePicker!!.setCanShowAnim(false)
    }

    /**
     * With reset the start is two weeks before the end field's date, otherwise three months
     * before. The result is written only to the start field and is not published here.
     */
    private fun getFromDay() {
        if (reset) {
            // 重置时，起始时间为当前日期的前两周
            dayTime = DateTimeUtils.getDataWithWeek(
                -2,
                DateTimeUtils.getDate(
                    requireView().findViewById<TextView>(R.id.tv_select_day_to).text.toString(),
                    showPattern
                )
            )

        } else {
            // 默认打开页面，起始时间为当前日期的前三个月
            dayTime = DateTimeUtils.getDataWithMonth(
                -3,
                DateTimeUtils.getDate(
                    requireView().findViewById<TextView>(R.id.tv_select_day_to).text.toString(),
                    showPattern
                )
            )
        }
        val formatDate = DateTimeUtils.getTime(dayTime, showPattern)

        requireView().findViewById<TextView>(R.id.tv_select_day_from).text =
            formatDate
    }

    @SuppressLint("SetTextI18n")
    private fun updateDate(date: String) {
        post {
            // The picked string is parsed with mPattern, so the picker callback's long2Str output
            // must match that pattern.
            dayTime = DateTimeUtils.getDate(date, mPattern) + 28800000
            if (currentPosition == 0) {
                // When the end field's time compares lower than the picked start, the pick is
                // rejected with a toast and neither the field nor the ViewModel changes. Otherwise
                // the start field is written and the pair is republished.
                if (DateTimeUtils.getUnixTime(
                        requireView().findViewById<TextView>(R.id.tv_select_day_to).text.toString(),
                        showPattern
                    ) < DateTimeUtils.getDate(date, mPattern)
                ) {
                    toast("开始时间不能大于结束时间")
                } else {
                    requireView().findViewById<TextView>(R.id.tv_select_day_from).text =
                        DateTimeUtils.getTime(dayTime, showPattern)
                    viewModel.setDate(
                        Pair(
                            requireView().findViewById<TextView>(R.id.tv_select_day_from).text.toString(),
                            requireView().findViewById<TextView>(R.id.tv_select_day_to).text.toString()
                        )
                    )
                }
            } else {
                // Mirrors the start check: an end that compares lower than the start field's time
                // is rejected with a toast, and anything else is written and republished.
                if (DateTimeUtils.getUnixTime(
                        requireView().findViewById<TextView>(R.id.tv_select_day_from).text.toString(),
                        showPattern
                    ) > DateTimeUtils.getDate(date, mPattern)
                ) {
                    toast("结束时间不能小于开始时间")
                } else {
                    requireView().findViewById<TextView>(R.id.tv_select_day_to).text =
                        DateTimeUtils.getTime(dayTime, showPattern)
                    viewModel.setDate(
                        Pair(
                            requireView().findViewById<TextView>(R.id.tv_select_day_from).text.toString(),
                            requireView().findViewById<TextView>(R.id.tv_select_day_to).text.toString()
                        )
                    )
                }
            }
        }
    }


}
