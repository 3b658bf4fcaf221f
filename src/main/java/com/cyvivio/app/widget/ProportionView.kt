/*
 * Draws three colored bars for up, even and down counts, each sized in proportion to its count,
 * with a row of three title labels above or below them. The constructors read optional styled
 * attributes, inflate the child layout and tint the titles and bars. setUpDownEven defers its work
 * with post, so the view usually has a measured width by then. The implementation fills the
 * labels, splits the width among the bars and sets fixed widths. It then posts again to place the
 * even label between the other two.
 */
package com.cyvivio.app.widget

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.cyvivio.R
import com.cyvivio.app.main.market.widget.EvenTextView
import net.valvarex.toolkit.UIUtils

/**
 * des：比例控件
 */
class ProportionView : FrameLayout {

    /**
     * Zero means the attribute was absent, and init tints children only for nonzero colors, so a
     * color whose int value is 0 counts as unset.
     */
    private var upColor = 0
    private var downColor = 0
    private var evenColor = 0

    private var rateView: LinearLayout? = null
    private var upTv: TextView? = null
    private var evenTv: TextView? = null
    private var downTv: TextView? = null
    private var upRateTv: View? = null
    private var evenRateTv: EvenTextView? = null
    private var downRateTv: View? = null

    private var upDownChartLayout: ViewGroup? = null
    private var rateHeight = 0

    /**
     * Minimum even-bar width in pixels. It defaults to 0, so the even bar is never widened until
     * setMinimumEvenWidth is called.
     */
    private var minEvenWidth = 0

    private var isShowTextView = true
    private var mOnGetValueCallback: OnGetValueCallback? = null

    /**
     * An 80dp fallback, in pixels, used by the posted label placement when a title view is null.
     */
    private var minTitleWidth = 0

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(
        context,
        attributeSet
    ) {
        init(context, attributeSet)
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        init(context, attributeSet)
    }

    /**
     * Attributes are read by index from the ProportionView styleable. Without an AttributeSet,
     * every value falls back to 0 or true, and the finally block recycles the array even if a read
     * throws.
     */
    private fun init(context: Context, attributeSet: AttributeSet?) {
        var typedArray: TypedArray? = null
        try {
            typedArray =
                attributeSet?.let {
                    context.obtainStyledAttributes(
                        attributeSet,
                        R.styleable.ProportionView
                    )
                }
            upColor = typedArray?.getColor(4, 0) ?: 0
            downColor =
                typedArray?.getColor(0, 0) ?: 0
            evenColor =
                typedArray?.getColor(1, 0) ?: 0
            rateHeight =
                typedArray?.getDimensionPixelSize(3, 0)
                    ?: 0
            isShowTextView =
                typedArray?.getBoolean(2, true) ?: true
        } finally {
            typedArray?.recycle()
        }

        // Passing this as root attaches the inflated children, so view is this layout and the
        // lookups below search its children.
        val view = LayoutInflater.from(context).inflate(R.layout.item_proportion, this)
        upDownChartLayout = view?.findViewById(R.id.proportion_title_layout_id)
        rateView = view?.findViewById(R.id.ll_rate)
        upTv = view?.findViewById(R.id.proportion_title_up_id)
        downTv = view?.findViewById(R.id.proportion_title_down_id)
        evenTv = view?.findViewById(R.id.proportion_title_even_id)

        upRateTv = view?.findViewById(R.id.proportion_chart_up_id)
        downRateTv = view?.findViewById(R.id.proportion_chart_down_id)
        evenRateTv = view?.findViewById(R.id.proportion_chart_even_id)
        minTitleWidth = UIUtils.dp2px(
            context,
            80f
        )

        if (!isShowTextView) {
            upDownChartLayout?.visibility = GONE
        }

        // Each color is applied to the title text, the matching bar background and the even view,
        // so all three stay in step.
        if (upColor != 0) {
            upTv?.setTextColor(upColor)
            upRateTv?.setBackgroundColor(upColor)
            evenRateTv?.setRedColor(upColor)
        }

        if (downColor != 0) {
            downTv?.setTextColor(downColor)
            downRateTv?.setBackgroundColor(downColor)
            evenRateTv?.setGreenColor(downColor)
        }

        if (evenColor != 0) {
            evenTv?.setTextColor(evenColor)
            evenRateTv?.setEvenColor(evenColor)
        }

        // Until counts arrive, each title shows its format string filled with a placeholder.
        var none = UIUtils.getString(context, R.string.none2)

        upTv?.text =
            String.format(UIUtils.getString(context, R.string.up_down_even_up_tip), none)
        evenTv?.text =
            String.format(UIUtils.getString(context, R.string.up_down_even_even_tip), none)
        downTv?.text =
            String.format(UIUtils.getString(context, R.string.up_down_even_down_tip), none)
    }

    /**
     * 涨跌平设置
     * @param up 涨
     * @param down 跌
     * @param even 平
     */
    fun setUpDownEven(up: Int, down: Int, even: Int) {
        // Posting delays the work until after pending layout, so getRealWidth can usually use a
        // real measured width.
        post {
            setUpDownEvenImpl(up, down, even)
        }
    }

    /**
     * Uses this view's measured width minus horizontal padding when it is set. Otherwise it uses
     * rateView's measured width, which may be 0 and then stops the bar sizing. Screen width minus
     * padding is used only when rateView is null.
     */
    private fun getRealWidth(): Int {
        if (measuredWidth > 0) {
            return measuredWidth - paddingStart - paddingEnd
        }

        rateView?.measuredWidth?.let {
            return it
        }

        return context.resources.displayMetrics.widthPixels - paddingStart - paddingEnd
    }

    /**
     * 涨跌平设置
     * @param up 涨
     * @param down 跌
     * @param even 平
     */
    private fun setUpDownEvenImpl(up: Int, down: Int, even: Int) {
        // A null from the callback, or having no callback, selects the default format string
        // filled with the raw count.
        upTv?.let {
            var upText = mOnGetValueCallback?.onUpValue(up)
            if (upText == null)
                upText =
                    String.format(
                        UIUtils.getString(context, R.string.up_down_even_up_tip),
                        up.toString()
                    )
            it.text = upText
        }

        var eventText = mOnGetValueCallback?.onEvenValue(even)
        if (eventText == null)
            eventText =
                String.format(
                    UIUtils.getString(context, R.string.up_down_even_even_tip),
                    even.toString()
                )
        evenTv?.text = eventText

        downTv?.let {
            var downText = mOnGetValueCallback?.onDownValue(down)
            if (downText == null)
                downText =
                    String.format(
                        UIUtils.getString(context, R.string.up_down_even_down_tip),
                        down.toString()
                    )
            it.text = downText
        }

        val realWidth = getRealWidth()

        val total = up + even + down
        // With nothing to divide, the labels are still updated but the bars keep their previous
        // widths.
        if (realWidth == 0 || total == 0) {
            return
        }

        // Example: up=3, even=1, down=6 and realWidth=1000 give 300, 100 and 600. Truncation can
        // leave a few pixels unassigned.
        var upWidth = (up * 1.0f / total * realWidth).toInt()
        var downWidth = (down * 1.0f / total * realWidth).toInt()
        var evenWidth = (even * 1.0f / total * realWidth).toInt()

        // Example: with minEvenWidth=160, remainWidth=60 and p=30, so up becomes 270 and down
        // becomes 570. An odd remainder loses one pixel to integer division.
        if (evenWidth < minEvenWidth) {
            val remainWidth = minEvenWidth - evenWidth
            evenWidth = minEvenWidth
            val p = remainWidth / 2
            upWidth -= p
            downWidth -= p
        }

        // Each side bar gives up 8dp. The even bar takes that back for each side that stays
        // positive, so the total stays near realWidth. Example at 8dp=24px: up 276, even
        // 100+48=148, down 576.
        var upviewRealWidth = upWidth - UIUtils.dp2px(this.context, 8f)
        var downViewRealWidth = downWidth - UIUtils.dp2px(this.context, 8f)

        var evenViewWidth = if (upviewRealWidth > 0) {
            evenWidth + UIUtils.dp2px(this.context, 8f)
        } else {
            evenWidth
        }

        evenViewWidth = if (downViewRealWidth > 0) {
            evenViewWidth + UIUtils.dp2px(this.context, 8f)
        } else {
            evenViewWidth
        }

        // From here on, upWidth is the shrunk width when that is positive. It is used only for the
        // label placement below.
        upWidth = if (upviewRealWidth > 0) {
            upviewRealWidth
        } else {
            upWidth
        }

        // The shrunk widths are applied even when they are zero, with negatives held at zero, so
        // only the even view grows conditionally.
        setViewWidth(upRateTv, upviewRealWidth.coerceAtLeast(0))
        setViewWidth(evenRateTv, evenViewWidth)
        setViewWidth(downRateTv, downViewRealWidth.coerceAtLeast(0))

        // Tells the even view which neighbors have a nonzero count.
        evenRateTv?.setHasRedGreen(up > 0, down > 0)

        // A second post lets the titles be measured with their new text before the even label is
        // positioned.
        post {
            var upTextWidth = upTv?.measuredWidth ?: minTitleWidth
            var downTextWidth = downTv?.measuredWidth ?: minTitleWidth
            var evenTextWidth = evenTv?.paint?.measureText(eventText)?.toInt() ?: minTitleWidth
            // Centers the even label under the even bar. If that would overlap the up title, it
            // moves the label 10dp past it. If it would run into the down title, it pulls the
            // label back so it ends 10dp before that title.
            var evenPadding = upWidth + evenWidth / 2 - evenTextWidth / 2
            if (evenPadding <= upTextWidth) {
                evenPadding = upTextWidth + UIUtils.dp2px(this.context, 10f)
            } else {
                if ((realWidth - (evenTextWidth) - downTextWidth) < evenPadding) {
                    evenPadding = realWidth - evenTextWidth - downTextWidth - UIUtils.dp2px(
                        this.context,
                        10f
                    )
                }
            }
            evenTv?.setPadding(evenPadding, 0, 0, 0)
        }
    }

    /**
     * The layoutParams must be LinearLayout.LayoutParams, or the cast throws. A zero weight makes
     * the given width exact. The method returns the width just set, or the argument when view is
     * null.
     */
    private fun setViewWidth(view: View?, width: Int): Int {
        view?.let {
            (view.layoutParams as LinearLayout.LayoutParams).let {
                it.weight = 0f
                it.width = width
                view.layoutParams = it
            }
        } ?: return width
        return view.let { (view.layoutParams as LinearLayout.LayoutParams).width }
    }

    /**
     * Sets WRAP_CONTENT with zero weight. The returned measuredWidth comes from the last measure
     * pass, not from this new size, and a null view returns 0.
     */
    private fun setViewWidth(view: View?): Int {
        view?.let {
            (view.layoutParams as LinearLayout.LayoutParams).let {
                it.weight = 0f
                it.width = ViewGroup.LayoutParams.WRAP_CONTENT
                view.layoutParams = it
            }
        } ?: return 0
        return view.measuredWidth
    }

    /**
     * The callback is read each time the posted work runs, so setting it before that run affects
     * the pending update.
     */
    fun setOnGetValueCallback(callback: OnGetValueCallback?) {
        mOnGetValueCallback = callback
    }

    /**
     * 获取文案回调
     * */
    interface OnGetValueCallback {
        /**
         * 上涨值
         * return 文案，null则使用默认文案
         * */
        fun onUpValue(up: Int): String?

        /**
         * 平盘值
         * return 文案，null则使用默认文案
         * */
        fun onEvenValue(even: Int): String?

        /**
         * 下跌值
         * return 文案，null则使用默认文案
         * */
        fun onDownValue(down: Int): String?
    }

    /**
     * 隐藏TextView
     * 色块都上边继续展示，下边文字隐藏
     * */
    fun hideBottomTextView() {
        // Only the title row is hidden; the bars stay visible.
        isShowTextView=false
        upDownChartLayout?.visibility = View.GONE
    }

    /**
     * The width is in pixels, because it is compared with pixel bar widths. It takes effect on the
     * next setUpDownEven.
     */
    fun setMinimumEvenWidth(width: Int) {
        minEvenWidth = width
    }

    /**
     * Both values are passed straight to the even view.
     */
    fun setXWidthAndSpace(xWidth: Float, xSpace: Float) {
        evenRateTv?.setXSpace(xSpace)
        evenRateTv?.setXWidth(xWidth)
    }
}
