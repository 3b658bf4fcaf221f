/*
 * Lets the user pick a date range using one shared set of year, month and day wheels, plus two
 * radio buttons that choose whether the wheels edit the start or the end date. Wheel changes reach
 * onSelectChild, which writes them into startCalendar or endCalendar depending on the checked
 * button and updates that button's yyyy/MM/dd label. Switching to the end button moves the wheels'
 * lower bound up to the chosen start date, and switching back restores mBeginTime. Every show call
 * rebuilds both calendars at the full mBeginTime to mEndTime range. Confirm and dismiss both
 * report the range to NewCallBack with the end moved to 23:59:59 of its day.
 */
package com.cyvivio.app.main.market.feature.widget

import android.content.Context
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.util.Pair
import android.view.View
import android.view.animation.Animation
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import com.cyvivio.R
import com.cyvivio.util.AnimationUtils

import java.util.Calendar

import net.valvarex.toolkit.DateTimeUtils
import net.valvarex.toolkit.UIUtils

class IntervalTradeDatePicker(
    private val context: Context,
    private val callback: NewCallBack,
    list: List<String>,
    patterns: String
) : TradeDatePicker(context, callback, list, patterns), RadioGroup.OnCheckedChangeListener {

    /**
     * Recreated by initDateData on every show, so an unconfirmed edit from an earlier opening
     * never carries over.
     */
    private lateinit var startCalendar: Calendar
    private lateinit var endCalendar: Calendar


    //RadioGroup
    private lateinit var radioGroup: RadioGroup
    private lateinit var rbStartDate: RadioButton
    private lateinit var rbEndDate: RadioButton

    /**
     * Main-thread handler that cancels the end-date toast shortly after the shake animation
     * finishes.
     */
    private lateinit var handler: Handler

    /**
     * Set just before dismiss() on confirm so the dismiss listener can tell confirm apart from
     * close or back; cleared by each show overload.
     */
    private var isOnClickConfirm: Boolean = false

    override fun initView() {
        super.initView()
        initRadioGroup()
        initResettingView()
        handler = Handler(Looper.getMainLooper())


        // Runs on every kind of dismissal, so onDismiss fires after onConfirm when confirm closed
        // the dialog; moving end to day end again gives the same time.
        mPickerDialog.setOnDismissListener {
            calendarToDayEnd(endCalendar)
            callback.onDismiss(startCalendar.getTimeInMillis(), endCalendar.getTimeInMillis(), isOnClickConfirm)
        }
    }

    override fun initData() {
        super.initData()
        initDateData()
    }

    override fun show(dateStr: String?, fromPattern: String?, toPattern: String?) {
        super.show(dateStr, fromPattern, toPattern)
        initDateData()
        isOnClickConfirm = false
    }

    override fun show(dateStr: String?) {
        super.show(dateStr)
        initDateData()
        isOnClickConfirm = false
    }

    override fun show(timestamp: Long) {
        super.show(timestamp)
        initDateData()
        isOnClickConfirm = false
    }

    private fun initRadioGroup() {
        radioGroup = mPickerDialog.findViewById(R.id.rg_date) as RadioGroup
        rbStartDate = radioGroup.findViewById(R.id.rb_start_date) as RadioButton
        rbEndDate = radioGroup.findViewById(R.id.rb_end_date) as RadioButton
        radioGroup.setOnCheckedChangeListener(this)
        // check fires onCheckedChanged synchronously, so the start styling and the full-range
        // wheel bounds are applied through selectStartDateRadio.
        radioGroup.check(R.id.rb_start_date)
        mPickerDialog.findViewById<View>(R.id.ib_close).setOnClickListener(this)
    }

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            R.id.rb_start_date -> selectStartDateRadio()
            R.id.rb_end_date -> selectEndDateRadio()
        }
    }

    private fun initDateData() {
        startCalendar = Calendar.getInstance()
        endCalendar = Calendar.getInstance()

        resetDate()
    }

    /**
     * Relabels bt_cancel as reset; onClick sends it to resetDate, the same as tv_cancel.
     */
    private fun initResettingView() {
        val view = mPickerDialog.findViewById(R.id.bt_cancel) as TextView
        val context: Context = view.getContext()
        view.setText(context.getString(R.string.reset))
    }

    private fun selectStartDateRadio() {
        setSelectedTextStyle(rbStartDate)
        setDefaultTextStyle(rbEndDate)
        modifyStartDateBeginDate()
    }

    private fun selectEndDateRadio() {
        // When start equals mEndTime exactly, there is no room left for a separate end date, so
        // end mode is refused.
        if (startCalendar.getTimeInMillis() != mEndTime.getTimeInMillis()) {
            setDefaultTextStyle(rbStartDate)
            setSelectedTextStyle(rbEndDate)
            modifyEndDateBeginDate()
        } else {
            val toast: Toast = Toast.makeText(context, R.string.remind_max_date, Toast.LENGTH_SHORT)
            toast.show()
            // Checking start again re-enters onCheckedChanged, which restyles the buttons and
            // restores the start wheel bounds.
            radioGroup.check(R.id.rb_start_date)
            AnimationUtils.startAnimation(context,
                    rbEndDate,
                    R.anim.shake_anim,
                    object : AnimationUtils.AbsSimpleAnimationListener() {
                        override fun onAnimationEnd(animation: Animation?) {
                            // Cancels the toast 200 ms after the shake ends, instead of waiting
                            // for the full LENGTH_SHORT.
                            handler.postDelayed({ toast.cancel() }, 200)
                        }
                    })
        }
    }

    private fun setSelectedTextStyle(view: RadioButton) {
        view.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        view.setTextColor(UIUtils.getColorByAttr(view.context, R.attr.colorAccent));
    }

    private fun setDefaultTextStyle(view: RadioButton) {
        view.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
        view.setTextColor(UIUtils.getColorByAttr(view.context, R.attr.text_cursor));
    }

    override fun getLayoutResId(): Int {
        return R.layout.dialog_trade_custom_date_picker
    }

    /**
     * timeUnit is the value shown on the wheel, with months counted from 1, and it is applied only
     * to the calendar that the checked button edits.
     */
    override fun onSelectChild(view: View?, timeUnit: Int) {
        when (view?.id) {
            R.id.dpv_year -> {
                if (radioGroup.checkedRadioButtonId == R.id.rb_start_date) {
                    startCalendar.set(Calendar.YEAR, timeUnit)
                    linkageMonthUnit(true, 100, startCalendar)
                } else {
                    endCalendar.set(Calendar.YEAR, timeUnit)
                    linkageMonthUnit(true, 100, endCalendar)
                }
            }
            R.id.dpv_month -> {
                if (radioGroup.checkedRadioButtonId == R.id.rb_start_date) {
                    // add moves by the difference from the current month, so for month index 2
                    // (March) and timeUnit 5 it adds 2 to reach May; unlike set, add clamps the
                    // day (a 31st moved to a 30-day month becomes the 30th) instead of rolling
                    // into the next month.
                    startCalendar.add(Calendar.MONTH, timeUnit - (startCalendar.get(Calendar.MONTH) + 1))
                    linkageDayUnit(true, 100, startCalendar)
                } else {
                    endCalendar.add(Calendar.MONTH, timeUnit - (endCalendar.get(Calendar.MONTH) + 1))
                    linkageDayUnit(true, 100, endCalendar)
                }
            }
            R.id.dpv_day -> {
                if (radioGroup.checkedRadioButtonId == R.id.rb_start_date) {
                    startCalendar.set(Calendar.DAY_OF_MONTH, timeUnit)
                } else {
                    endCalendar.set(Calendar.DAY_OF_MONTH, timeUnit)
                }
            }
        }
        // Keeps start never after end: when the start moves past the end, the end is pulled up to
        // the start and its label is refreshed.
        if (radioGroup.checkedRadioButtonId == R.id.rb_start_date) {
            setText(rbStartDate, startCalendar)
            if (startCalendar.after(endCalendar)) {
                endCalendar.setTimeInMillis(startCalendar.getTimeInMillis())
                setText(rbEndDate, endCalendar)
            }
        } else {
            setText(rbEndDate, endCalendar)
        }
        setCanScroll()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_confirm -> {
                // End is pushed to day end before reporting, so the whole last day falls inside
                // the range.
                calendarToDayEnd(endCalendar)
                callback.onConfirm(startCalendar.timeInMillis, endCalendar.timeInMillis)
                isOnClickConfirm = true
                // setState is called before dismiss, so it runs while isOnClickConfirm is already
                // true.
                setState()
                dismiss()
            }
            R.id.tv_cancel, R.id.bt_cancel -> resetDate()
            R.id.ib_close -> dismiss()
        }
    }

    /**
     * Returns the calendar that the checked radio button currently edits.
     */
    override fun getSelectCalendar(): Calendar {
        return if (radioGroup.checkedRadioButtonId == R.id.rb_start_date) {
            startCalendar
        } else {
            endCalendar
        }
    }

    /**
     * After the base moves the wheels, the start button label is rewritten from startCalendar.
     */
    override fun setSelectedTime(timestamp: Long, showAnim: Boolean): Boolean {
        val flag = super.setSelectedTime(timestamp, showAnim)
        setText(rbStartDate, startCalendar)
        return flag
    }

    override fun setSelectedTime(dateStr: String?, showAnim: Boolean): Boolean {
        val flag = super.setSelectedTime(dateStr, showAnim)
        setText(rbStartDate, startCalendar)
        return flag
    }

    override fun setSelectedTime(dateStr: String?, fromPattern: String?, toPattern: String?, showAnim: Boolean): Boolean {
        val flag = super.setSelectedTime(dateStr, fromPattern, toPattern, showAnim)
        setText(rbStartDate, startCalendar)
        return flag
    }

    private fun setText(view: RadioButton, calendar: Calendar) {
        view.setText(DateTimeUtils.getTime(calendar.getTimeInMillis(), "yyyy/MM/dd"))
    }

    /**
     * Restores the widest range, mBeginTime to mEndTime, and updates both labels.
     */
    private fun resetDate() {
        startCalendar.setTimeInMillis(mBeginTime.getTimeInMillis())
        setText(rbStartDate, startCalendar)
        endCalendar.setTimeInMillis(mEndTime.getTimeInMillis())
        setText(rbEndDate, endCalendar)
    }

    /**
     * Raises the wheels' lower bound to the start date, with 1 added to the month because Calendar
     * months count from 0, then rebuilds the year, month and day units and jumps to endCalendar
     * without animation.
     */
    private fun modifyEndDateBeginDate() {
        mBeginYear = startCalendar.get(Calendar.YEAR)
        mBeginMonth = startCalendar.get(Calendar.MONTH) + 1
        mBeginDay = startCalendar.get(Calendar.DATE)
        clearUnits()
        setDataUnits()
        setSelectedTime(endCalendar.getTimeInMillis(), false)
    }

    /**
     * Restores the wheels' lower bound to mBeginTime and shows startCalendar.
     */
    private fun modifyStartDateBeginDate() {
        mBeginYear = mBeginTime.get(Calendar.YEAR)
        mBeginMonth = mBeginTime.get(Calendar.MONTH) + 1
        mBeginDay = mBeginTime.get(Calendar.DATE)
        clearUnits()
        setDataUnits()
        setSelectedTime(startCalendar.getTimeInMillis(), false)
    }

    /**
     * Empties the unit lists so setDataUnits rebuilds them from the new begin fields.
     */
    private fun clearUnits() {
        mYearUnits.clear()
        mMonthUnits.clear()
        mDayUnits.clear()
    }

    /**
     * Dismisses only while the dialog is showing, and that dismissal triggers the listener set up
     * in initView.
     */
    fun dismiss() {
        if (mPickerDialog != null && mPickerDialog.isShowing()) {
            mPickerDialog.dismiss()
        }
    }

    /**
     * Callback for range results; the two single-date callbacks have empty bodies so that
     * subclasses only need to implement onConfirm and onDismiss.
     */
    abstract class NewCallBack : TradeDatePicker.Callback {
        /**
         * @param startTimestamp start of the selected range
         * @param endTimestamp   end of the selected range, moved to the end of that day
         */
        abstract fun onConfirm(startTimestamp: Long, endTimestamp: Long)

        /**
         * Called when the picker dialog is dismissed.
         *
         * @param isOnClickConfirm true if the dialog was closed through the confirm button, otherwise false
         */
        abstract fun onDismiss(startTimestamp: Long, endTimestamp: Long, isOnClickConfirm: Boolean)

        @Deprecated("这个控件不会调用这个方法")
        override fun onTimeSelected(timestamp: Long) {
        }

        @Deprecated("这个控件不会调用这个方法")
        override fun onState(state: Pair<Boolean, Boolean>) {
        }
    }

    /**
     * Seconds-level day end: for example, 08:15:00 becomes 23:59:59 of the same day, and the
     * milliseconds field is left as it was.
     */
    private fun calendarToDayEnd(calendar: Calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 23)
        calendar.set(Calendar.MINUTE, 59)
        calendar.set(Calendar.SECOND, 59)
    }
}
