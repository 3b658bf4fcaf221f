/*
 * Shows a consent checkbox whose label is followed by a row of tappable privacy-document titles,
 * each tied to its own link. Settings come either from XML attributes in init or later from
 * setupPrivacy; both store them in fields and then call setupViews. setupViews styles the
 * CheckBox, measures how wide its icon and label are, and passes that width to updateAppendText.
 * That method fills the second TextView with enough blanks to cover the width, and
 * appendPrivacyList then adds the clickable titles, separated by connectText. A tapped title goes
 * to the onPrivacyClick callback if one was given, otherwise to toWebPage with its link.
 */
package net.valvarex.widget

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView

import net.valvarex.toolkit.UIUtils
import net.valvarex.widget.ext.inTypeFace
import net.valvarex.widget.ext.toWebPage
import net.valvarex.widget.setting.TextAttr

class PrivacyCheckBox @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, def: Int = 0) : LinearLayout(context, attrs, def) {

    /**
     * Both views come from the inflated layout; every method null-checks them and skips its work
     * if either is missing.
     */
    private var checkBox: CheckBox? = null
    private var privacyTextView: TextView? = null

    /**
     * startText is the checkbox label and connectText goes between consecutive titles; init sets
     * both to empty before reading attributes, so they are initialized even when attrs is null.
     */
    private lateinit var startText: String
    private lateinit var connectText: String
    private var normalColor = Color.parseColor("#999999")
    /**
     * Text size in sp, because it is assigned through TextView.textSize; sizes read from
     * attributes in pixels are converted before being stored here.
     */
    private var privacyTextSize = 16
    private var privacyHighlightColor = Color.parseColor("#2F9BFA")
    /**
     * textPadding and checkBoxDrawableId stay null when the attribute is absent or zero, and the
     * CheckBox then keeps its own padding and button.
     */
    private var textPadding: Int? = null
    private var typeFace: String? = null
    private var checkBoxDrawableId: Int? = null
    private var buttonColorStateList: ColorStateList? = null

    /**
     * titles and links are parallel lists matched by index; a title with no link at its index gets
     * an empty link.
     */
    private var titles: MutableList<String>? = null
    private var links: MutableList<String>? = null
    private var vendorPair: Pair<String, String>? = null
    private var onPrivacyClick: ((text: String, link: String, index: Int) -> Unit)? = null

    init {
        init(context, attrs)
    }

    /**
     * Inflates the layout into this LinearLayout, then reads the styleable attributes. setupViews
     * runs only when attrs is non-null, so a view built in code shows nothing styled until
     * setupPrivacy is called. The finally block recycles the TypedArray even if reading an
     * attribute throws.
     */
    private fun init(context: Context, attrs: AttributeSet?) {
        orientation = VERTICAL
        val rootView = LayoutInflater.from(context).inflate(R.layout.dz_privacy_checkbox, this)
        this.checkBox = rootView.findViewById(R.id.login_privacy_cb_id)
        this.privacyTextView = rootView.findViewById(R.id.login_privacy_tv_id)

        var typedArray: TypedArray? = null
        this.startText = ""
        this.connectText = ""
        try {
            if (attrs != null) {
                typedArray = context.obtainStyledAttributes(attrs, R.styleable.PrivacyCheckBox)
                this.startText = typedArray?.getString(R.styleable.PrivacyCheckBox_pcbStartText) ?: ""
                this.connectText = typedArray?.getString(R.styleable.PrivacyCheckBox_pcbConnectText) ?: ""
                DialogUtils.log("measure_cb", "startText=${this.startText}, connectText=${this.connectText}")
                this.privacyTextSize = typedArray.getTextSizeByAttr(R.styleable.PrivacyCheckBox_pcbTextSize, 16)
                this.textPadding = typedArray?.let {
                    it.getDimension(R.styleable.PrivacyCheckBox_pcbTextPadding, 0f).takeIf { d -> d > 0f }?.toInt()
                }
                this.normalColor = typedArray?.getColor(R.styleable.PrivacyCheckBox_pcbTextColor, normalColor) ?: normalColor
                this.privacyHighlightColor = typedArray?.getColor(R.styleable.PrivacyCheckBox_pcbHighlightColor, privacyHighlightColor)
                        ?: privacyHighlightColor
                this.typeFace = typedArray?.getString(R.styleable.PrivacyCheckBox_pcbTypeFace)
                this.checkBoxDrawableId = typedArray?.getResourceId(R.styleable.PrivacyCheckBox_pcbCheckBoxDrawableId, 0)
                        ?.takeIf { it != 0 }
                this.buttonColorStateList = typedArray?.getColorStateList(R.styleable.PrivacyCheckBox_pcbButtonTintId)

                this.titles = mutableListOf()
                this.links = mutableListOf()
                typedArray?.let {
                    val charSequenceArray = it.getTextArray(R.styleable.PrivacyCheckBox_pcbPrivacyTitles)
                    // Null entries in the array are skipped rather than added as empty strings.
                    charSequenceArray?.forEach { charSequence ->
                        if (charSequence == null) {
                            return@forEach
                        }
                        titles?.add(charSequence.toString())
                    }
                }
                typedArray?.let {
                    val charSequenceArray = it.getTextArray(R.styleable.PrivacyCheckBox_pcbPrivacyLinks)
                    charSequenceArray?.forEach { charSequence ->
                        if (charSequence == null) {
                            return@forEach
                        }
                        links?.add(charSequence.toString())
                    }
                }
                this.setupViews()
            }
        } finally {
            typedArray?.recycle()
        }
    }

    /**
     * Reads the size in pixels with -1 marking an absent attribute and converts it through
     * UIUtils.px2sp; with no pcbTextSize set, the default 16 is returned.
     */
    fun TypedArray?.getTextSizeByAttr(attrIndex: Int, defValue: Int): Int {
        val textSizeAttr = this?.getDimensionPixelSize(attrIndex, -1) ?: -1
        return if (textSizeAttr != -1) UIUtils.px2sp(context, textSizeAttr) else defValue
    }

    val isChecked: Boolean
        get() = this.checkBox?.isChecked ?: false

    /**
     * Applies the stored fields to both views and rebuilds the privacy text from scratch, so it
     * can run again after the settings change without duplicating titles.
     */
    private fun setupViews() {
        var checkBoxWidth = 0
        this.checkBox?.let { cb ->
            this.checkBoxDrawableId?.let {
                cb.background = null
                cb.buttonDrawable = null
                cb.setCompoundDrawablesWithIntrinsicBounds(it, 0, 0, 0)
            }
            this.buttonColorStateList?.let { cb.buttonTintList = it }
            this.textPadding?.let { cb.compoundDrawablePadding = it }
            cb.textSize = this.privacyTextSize.toFloat()
            cb.setTextColor(this.normalColor)
            this.typeFace?.let { fn -> cb.inTypeFace(fn) }
            cb.text = this.startText

            // Width of everything the CheckBox draws on its line: a 40px icon, 8px drawable
            // padding, no side padding and a 100px label give 148px, the span the blanks must
            // cover.
            val iconWidth = cb.compoundDrawables[0]?.bounds?.width() ?: 0
            val iconPadding = cb.compoundDrawablePadding
            val sidePadding = cb.paddingStart + cb.paddingEnd
            val textWidth = cb.paint.measureText(this.startText).toInt()
            checkBoxWidth = iconWidth + iconPadding + sidePadding + textWidth
            DialogUtils.log("measure_cb", "checkBox=[paddingTop=${cb.paddingTop}, paddingBottom=${cb.paddingBottom}")
            DialogUtils.log("measure_cb", "measure=[iconWidth=$iconWidth, iconPadding=$iconPadding, sidePadding=$sidePadding, textWidth=$textWidth, width=$checkBoxWidth]")
        }



        // Matches the checkbox styling, so the blank measured in updateAppendText uses the same
        // font.
        this.privacyTextView?.let { tv ->
            tv.textSize = this.privacyTextSize.toFloat()
            tv.setTextColor(this.normalColor)
            this.typeFace?.let { name -> tv.inTypeFace(name) }
        }

        this.updateAppendText(checkBoxWidth, this.connectText)
    }

    /**
     * Replaces the TextView's text with blanks, their count being the measured width divided by
     * one blank's width and truncated: 148px over a 7px blank gives 21 blanks. A zero-width blank
     * yields no padding instead of a division by zero.
     */
    private fun updateAppendText(measuredWidth: Int, connectText: String) {
        val privacyTextViewLocal = this.privacyTextView ?: return
        var count: Int
        // leading blanks so the privacy text starts after the checkbox text
        privacyTextViewLocal.paint.measureText(" ").also {
            count = if (it > 0f) (measuredWidth / it).toInt() else 0
            DialogUtils.log("measure_cb", "measuredWidth=${measuredWidth}, blankWidth=$it, count=$count, connectText=$connectText")
        }
        val st = StringBuffer()
        repeat(count) { st.append(" ") }
        privacyTextViewLocal.text = st.toString()
        this.appendPrivacyList(privacyTextViewLocal, connectText)
    }

    /**
     * Appends each title as a clickable span, with connectText before every title except the
     * first: titles A, B and C with connectText "and" give "AandBandC".
     */
    private fun appendPrivacyList(tv: TextView, connectText: String) {
        val titleCount = this.titles?.size ?: 0
        val linkCount = this.links?.size ?: 0
        if (titleCount > 0) {
            this.titles?.forEachIndexed { index, s ->
                val isConnect = (index) in (1..(titleCount - 1))
                if (isConnect && !TextUtils.isEmpty(connectText)) {
                    tv.append(connectText)
                }

                val link = this.links?.getOrNull(index) ?: ""
                DialogUtils.log("measure_cb", "protocol=$s, link=$link")

                // Indices past the end of links yield an empty link instead of throwing.
                val linkText = if (index >= linkCount) "" else this.links?.get(index) ?: ""
                val clickableSpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // The tag passed to the callback is the title with 、, 《 and 》 removed, so
                        // 《X》 becomes X.
                        val tag = s.replace("、", "").replace("《", "").replace("》", "").let {
                            when {
                                vendorPair != null -> {
                                    it.replace(vendorPair!!.first, "")
                                            .replace(vendorPair!!.second, "")
                                }
                                else -> it
                            }
                        }
                        onPrivacyClick?.let { it(tag, linkText, index) } ?: tv.context.toWebPage(linkText)
                    }

                    // Paints the span in the highlight color with no underline; super is not
                    // called, so the default link color is never applied.
                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = privacyHighlightColor
                        ds.isUnderlineText = false
                    }
                }
                val spannableString = SpannableString(s)
                spannableString.setSpan(clickableSpan, 0, s.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                tv.append(spannableString)
            }
        }
        // LinkMovementMethod is what routes taps on the TextView to the ClickableSpans; without it
        // the titles would not respond.
        tv.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Forwards to the inner CheckBox, the same one isChecked reads.
     */
    fun setOnCheckChangedListener(listener: CompoundButton.OnCheckedChangeListener) {
        this.checkBox?.setOnCheckedChangeListener(listener)
    }

    /**
     * Each non-null argument overwrites its matching field, while null arguments keep the current
     * values; backgroundResId becomes the checkbox drawable. privacyList replaces both titles and
     * links entirely. setupViews then reapplies everything, which also makes this the way to set
     * up views created without XML attributes.
     */
    fun setupPrivacy(textAttr: TextAttr? = null,
                     highlightColor: Int? = null,
                     privacyList: List<Pair<String, String>>? = null,
                     onPrivacyClick: ((text: String, link: String, index: Int) -> Unit)? = null) {
        textAttr?.let { attr ->
            attr.text?.let { this.startText = it }
            attr.text2?.let { this.connectText = it }
            attr.textColor?.let { this.normalColor = it.toInt() }
            attr.textSize?.let { this.privacyTextSize = it.toInt() }
            attr.typeFace?.let { this.typeFace = it }
            attr.backgroundResId?.let { this.checkBoxDrawableId = it.toInt() }
            attr.drawablePadding?.let { this.textPadding = it.toInt() }
        }
        highlightColor?.let { this.privacyHighlightColor = it }
        privacyList?.let {
            this.titles = mutableListOf()
            this.links = mutableListOf()
            it.forEach { pair ->
                this.titles?.add(pair.first)
                this.links?.add(pair.second)
            }
        }
        onPrivacyClick?.let {
            this.onPrivacyClick = it
        }
        setupViews()
    }
}
