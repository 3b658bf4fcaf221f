/*
 * A CardView that holds one TextView child (a TypefaceTextView) and gives it text, color, size,
 * padding and a typeface name. These values come from the ItemCardView styleable attributes when
 * the view is inflated, or from defaults when it is built in code. Every constructor calls init.
 * init first reads the attributes into the public fields and only then builds the child from those
 * fields, so the child starts with exactly the field values. Later setters change the child
 * directly, and only some of them write back to the fields. onSizeChanged resizes the child to the
 * card's content area on every size change.
 */
package net.valvarex.widget

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.cardview.widget.CardView

import net.valvarex.toolkit.UIUtils

class ItemCardView : CardView {
    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        init(context, attributeSet)
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        init(context, attributeSet)
    }

    /**
     * The starting label. A missing itemText attribute becomes an empty string, and setText keeps
     * this field in step with the child.
     */
    @JvmField
    var text = ""

    /**
     * As a color int, -1 is opaque white. It is used when the itemTextColor attribute is absent or
     * when no attribute set is given.
     */
    @JvmField
    var textColor: Int = -1

    /**
     * Held in pixels. init applies it with COMPLEX_UNIT_PX, and setTextSize stores the pixel value
     * returned by sp2px.
     */
    @JvmField
    var textSize: Int = 0

    /**
     * The padding fields are pixels read with getDimensionPixelSize and are 0 by default. They
     * reach the child only in init; setTextPadding leaves them unchanged.
     */
    @JvmField
    var itemPaddingStart = 0

    @JvmField
    var itemPaddingEnd = 0

    @JvmField
    var itemPaddingTop = 0

    @JvmField
    var itemPaddingBottom = 0

    /**
     * Handed to the child's updateNormalTypeface. It stays null when the attribute is missing or
     * no attribute set is given.
     */
    @JvmField
    var itemAssetOtfName: String? = null

    @JvmField
    var mContentTextView: TextView? = null

    private fun init(context: Context, attributeSet: AttributeSet?) {
        var typedArray: TypedArray? = null
        try {
            // Computed before the branch because both cases use it: as the attribute default, and
            // as the size when there are no attributes.
            val defaultTextSize = UIUtils.sp2px(context, 10f)
            if (null != attributeSet) {
                //获取属性
                typedArray =
                    context.obtainStyledAttributes(attributeSet, R.styleable.ItemCardView)
                // Each read passes the field's current value as its default, so an absent
                // attribute keeps the value declared above.
                textSize = typedArray.getDimensionPixelSize(R.styleable.ItemCardView_itemTextSize, defaultTextSize)
                textColor = typedArray.getColor(R.styleable.ItemCardView_itemTextColor, textColor)
                itemPaddingStart = typedArray.getDimensionPixelSize(
                    R.styleable.ItemCardView_itemPaddingStart,
                    itemPaddingStart
                )
                itemPaddingEnd = typedArray.getDimensionPixelSize(R.styleable.ItemCardView_itemPaddingEnd, itemPaddingEnd)
                itemPaddingTop = typedArray.getDimensionPixelSize(
                    R.styleable.ItemCardView_itemPaddingTop,
                    itemPaddingTop
                )
                itemPaddingBottom = typedArray.getDimensionPixelSize(
                    R.styleable.ItemCardView_itemPaddingBottom,
                    itemPaddingBottom
                )
                text = typedArray.getString(R.styleable.ItemCardView_itemText) ?: ""
                itemAssetOtfName = typedArray.getString(R.styleable.ItemCardView_itemAssetOtfName)
            } else {
                textSize = defaultTextSize
            }
        } finally {
            // Recycling in finally releases the TypedArray even if a read throws. It is still null
            // here when no attribute set was given.
            typedArray?.recycle()
        }

        //帧布局
        mContentTextView =
            TypefaceTextView(context).apply {
                layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT).apply {
                    gravity = Gravity.CENTER
                }
                setTextColor(textColor)
                // Qualified with this@ItemCardView because inside apply, plain textSize and text
                // would refer to the TextView's own properties.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, this@ItemCardView.textSize.toFloat())
                gravity = Gravity.CENTER
                setText(this@ItemCardView.text)
                setPadding(
                    itemPaddingStart, itemPaddingTop,
                    itemPaddingEnd, itemPaddingBottom
                )
                updateNormalTypeface(itemAssetOtfName)
            }
        addView(mContentTextView)
    }

    fun getContentTextView(): TextView? {
        return mContentTextView
    }

    /**
     * Example: a 300x120 card with 10 px padding on every side gets a 280x100 child. coerceAtLeast
     * keeps a dimension at 0 when padding is larger than the size.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Pins the child to the card's new content-area pixel size, which also drops the CENTER
        // gravity set in init.
        mContentTextView?.layoutParams = FrameLayout.LayoutParams(
            (w - paddingLeft - paddingRight).coerceAtLeast(0),
            (h - paddingTop - paddingBottom).coerceAtLeast(0)
        )
    }

    fun setText(text: CharSequence?) {
        // A null argument is stored and shown as an empty string.
        this.text = text?.toString() ?: ""
        mContentTextView?.text = this.text
    }

    fun setTextColor(@ColorInt textColor: Int) {
        this.textColor = textColor
        mContentTextView?.setTextColor(textColor)
    }

    fun setTextGravity(gravity: Int) {
        mContentTextView?.gravity = gravity
    }

    /**
     * Only the child changes here. The itemPadding fields keep the values read in init.
     */
    fun setTextPadding(start: Int, top: Int, end: Int, bottom: Int) {
        mContentTextView?.setPadding(start, top, end, bottom)
    }

    /**
     * The field records the pixel value, while the child receives spValue through
     * TextView.setTextSize(float), which reads it as sp.
     */
    fun setTextSize(spValue: Float) {
        textSize = UIUtils.sp2px(context, spValue)
        mContentTextView?.setTextSize(spValue)
    }
}
