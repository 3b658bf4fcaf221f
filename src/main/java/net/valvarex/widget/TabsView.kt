/*
 * A horizontally scrolling row of radio-button tabs in a white, flat CardView, built from XML
 * attributes at construction and rebuilt by setupTabs. Both paths fill the shared fields, then
 * call setupViews, which picks the default tab and calls setRadioGroup to recreate one RadioButton
 * per name. updateAllRadio then restyles every button from the checked state and scrolls the
 * checked one into view. The same restyle runs on each check change before onTabSelected receives
 * the tab position.
 */
package net.valvarex.widget

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.annotation.DrawableRes
import androidx.cardview.widget.CardView
import net.valvarex.toolkit.UIUtils
import net.valvarex.widget.ext.inTypeFace
import net.valvarex.widget.ext.setCorner

/**
 * 标签页
 *
 * RadioGroup模样的横向滑动 Tabs
 * 默认100dp宽度，40dp高度
 */
class TabsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    def: Int = 0
) : LinearLayout(context, attrs, def) {

    lateinit var cardView: CardView
    lateinit var scrollView: HorizontalScrollView
    lateinit var radioGroup: RadioGroup
    /**
     * These drawable fields hold resource ids; reading XML attributes sets them to 0 when the
     * attribute is absent, so they are non-null after XML inflation.
     */
    var groupDrawableId: Int? = null //背景图id
    var tabDrawableId: Int? = null //每个tab背景图id
    var tabCheckDrawableId: Int? = null //选中的tab背景图id
    var groupPadding: Int? = null //RadioGroup的内间距
    var corner: Int? = null // tab圆角框
    var tabHeight: Int? = null // tab高度 默认是40dp
    var tabWidth: Int? = null // tab宽度 默认是100dp


    /**
     * Sizes are in sp, because setTextSize(Float) interprets its argument as sp.
     */
    var textSize: Int? = null
    var selectTextSize: Int? = null
    var colorStateList: ColorStateList? = null
    var typeFace: String? = null
    var selectTypeFace: String? = null

    // 读取到的像素尺寸转换为sp，未设置时返回默认值
    private fun getTextSizeByAttr(array: TypedArray?, id: Int, defValue: Int): Int {
        // -1 means the attribute was not set, so a missing tsvTextSize falls back to defValue (16
        // at both call sites).
        val size = array?.getDimensionPixelSize(id, -1) ?: -1
        return if (size != -1) UIUtils.px2sp(context, size) else defValue
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        orientation = LinearLayout.VERTICAL
        // The row wraps its content horizontally and fills the parent vertically, so its width
        // grows with the number of tabs and the scroll view can scroll it.
        val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
        params.gravity = Gravity.CENTER
        cardView = CardView(context)
        scrollView = HorizontalScrollView(context)
        radioGroup = RadioGroup(context)
        radioGroup.orientation = LinearLayout.HORIZONTAL
        scrollView.isHorizontalScrollBarEnabled = false;
        scrollView.addView(radioGroup, params)
        cardView.setCardBackgroundColor(Color.WHITE)
        cardView.cardElevation = 0f
        cardView.addView(scrollView)
        addView(cardView, params)
        var array: TypedArray? = null
        try {
            if (attrs != null) {
                array = context.obtainStyledAttributes(attrs, R.styleable.TabsView)
                groupDrawableId = array?.getResourceId(R.styleable.TabsView_tsvGroupDrawableId, 0) ?: 0
                tabDrawableId = array?.getResourceId(R.styleable.TabsView_tsvTabDrawableId, 0) ?: 0
                tabCheckDrawableId = array?.getResourceId(R.styleable.TabsView_tsvTabCheckDrawableId, 0) ?: 0
                // getDimension returns pixels, and takeIf keeps zero or negative values out. For
                // example, tsvTabHeight of 0dp leaves tabHeight null, so setRadioGroup uses its
                // 40dp default.
                array?.getDimension(R.styleable.TabsView_tsvGroupPadding, 0f)?.takeIf { it > 0 }
                    ?.apply {
                        groupPadding = this.toInt()
                    }
                array?.getDimension(R.styleable.TabsView_tsvCorner, 0f)?.takeIf { it > 0 }?.apply {
                    corner = this.toInt()
                }
                array?.getDimension(R.styleable.TabsView_tsvTabHeight, 0f)?.takeIf { it > 0 }?.apply {
                    tabHeight = this.toInt()
                }
                array?.getDimension(R.styleable.TabsView_tsvTabWidth, 0f)?.takeIf { it > 0 }?.apply {
                    tabWidth = this.toInt()
                }
                textSize = getTextSizeByAttr(array, R.styleable.TabsView_tsvTextSize, 16)
                selectTextSize = getTextSizeByAttr(array, R.styleable.TabsView_tsvSelectTextSize, 16)
                colorStateList = array?.getColorStateList(R.styleable.TabsView_tsvColorList)
                typeFace = array?.getString(R.styleable.TabsView_tsvTypeFace)
                selectTypeFace = array?.getString(R.styleable.TabsView_tsvSelectTypeFace) ?: ""
                // The names from tsvTabNames replace any earlier list, and null entries are
                // skipped.
                tabList = mutableListOf()
                array?.getTextArray(R.styleable.TabsView_tsvTabNames)?.forEach { name ->
                    name?.let { tabList?.add(it.toString()) }
                }
            }
        } finally {
            array?.recycle()
        }
        // setupViews runs only after every attribute has been read, because it and setRadioGroup
        // build the tabs from these fields.
        setupViews()
    }


    var tabList: MutableList<String>? = null
    var radioButtonList: MutableList<RadioButton>? = null
    var normalDrawable: Drawable? = null
    var checkDrawable: Drawable? = null
    var onTabSelected: ((Int) -> Unit)? = null // tab切换监听
    private fun setRadioGroup() {
        // Resetting these lets the setCorner callbacks below capture fresh drawables for this
        // build instead of keeping ones from an earlier call.
        normalDrawable = null
        checkDrawable = null
        val tabWidth = tabWidth ?: UIUtils.dp2px(context, 100f) //默认100dp宽度
        val tabHeight = tabHeight ?: UIUtils.dp2px(context, 40f) //默认40dp高度
        val space = UIUtils.dp2px(context, 2f) //每个Tab间距2dp
        val lastIndex = tabList?.lastIndex
        if (radioButtonList == null) {
            radioButtonList = mutableListOf()
        } else {
            radioButtonList?.clear() //防止重复添加
        }
        tabList?.forEachIndexed { index, tab ->
            val layoutParams = RadioGroup.LayoutParams(tabWidth, tabHeight)
            // With three tabs and space = 2dp, the margins are [0,2], [2,2] and [2,0] in dp, so
            // adjacent tabs sit 4dp apart and the outer edges have none. A single tab gets [0,0].
            val left = if (index == 0) 0 else space
            val right = if (lastIndex?.equals(index) == true) 0 else space
            DialogUtils.log("setRadioGroup","$index=[$left, $right]")
            layoutParams.setMargins(left, 0, right, 0) //设置每一个radioButton的间距
            val radioButton = RadioButton(context) //每一个tab
            radioButton.layoutParams = layoutParams
            radioButton.gravity = Gravity.CENTER
            textSize?.let { radioButton.setTextSize(it.toFloat()) }
            colorStateList?.let { radioButton.setTextColor(it) }
            typeFace?.let { radioButton.inTypeFace(it) }
            radioButton.text = tab
            radioButton.setButtonDrawable(null) //必须要加 否则前面会有个小圆圈
            // The match is by text, so every tab whose name equals defTab starts checked and gets
            // the checked background.
            if (tab == defTab) {
                radioButton.isChecked = true
                tabCheckDrawableId?.let { radioButton.setBackgroundResource(it) }
            } else {
                tabDrawableId?.let { radioButton.setBackgroundResource(it) }
            }
            corner?.let {
                // The first drawable handed back for the default tab becomes checkDrawable, and
                // the first for any other tab becomes normalDrawable; updateAllRadio reuses these
                // two for all buttons.
                radioButton.setCorner(it) { drawable ->
                    if (tab == defTab && checkDrawable == null) {
                        checkDrawable = drawable
                    } else if (normalDrawable == null) {
                        normalDrawable = drawable
                    }
                }
            }
            // The listener below subtracts 10000 to recover the position, so id 10002 maps to tab
            // 2. Both places must use the same offset.
            radioButton.id = 10000 + index //重要一步，为每一个radioButton设置一个固定的id，并将它添加到radioGroup中
            radioGroup.addView(radioButton)
            radioButtonList?.add(radioButton)
        }
        updateAllRadio()
        // The listener is attached after the default button is checked, so building the tabs does
        // not call onTabSelected.
        radioGroup.setOnCheckedChangeListener { radioGroup, checkId ->
            val checkPosition = checkId - 10000
            updateAllRadio()
            onTabSelected?.invoke(checkPosition)
        }
    }

    private fun setupViews() {
        radioGroup.removeAllViews()
        // A defTab that is not in tabList is replaced by the first name. For example, ["A","B"]
        // with defTab "C" gives "A". It becomes null when the list is empty or null.
        defTab = defTab?.takeIf { tabList?.contains(it) == true } ?: tabList?.firstOrNull()
        groupDrawableId?.let { radioGroup.setBackgroundResource(it) }
        groupPadding?.let { radioGroup.setPadding(it, it, it, it) }
        corner?.let {
            cardView.radius = it.toFloat()
            radioGroup.setCorner(it)
        }
        setRadioGroup()
    }

    private fun updateAllRadio() {
        // The screen width stands in for the visible width of the scroll view.
        val sW = UIUtils.getScreenRect(context).width()
        radioButtonList?.forEachIndexed { index, radioButton ->
            if (radioButton.isChecked) {
                selectTextSize?.let { radioButton.setTextSize(it.toFloat()) }
                selectTypeFace?.let { radioButton.inTypeFace(it) }
                checkDrawable?.let { radioButton.background = it }
                val x = radioButton.x
                val y = radioButton.y
                // For example, with a 1080px screen and a checked tab at x = 1000 with width 300,
                // 1300 >= 1080, so the view scrolls until that tab's left edge is at the start.
                if (x + radioButton.width >= sW) { //防止超出滑动条
                    scrollView.smoothScrollTo(x.toInt(), y.toInt());
                } else if (index == 0) {
                    scrollView.smoothScrollTo(0, y.toInt()) //防止切换回第一个后滑动不够
                }
            } else {
                textSize?.let { radioButton.setTextSize(it.toFloat()) }
                typeFace?.let { radioButton.inTypeFace(it) }
                normalDrawable?.let { radioButton.background = it }
            }
        }
    }

    var defTab: String? = null

    /**
     * This runs after the properties declared above get their initial values.
     */
    init {
        // This call must stay below every property that has an initializer, such as tabList and
        // defTab. Otherwise their null initializers would run afterwards and erase what init()
        // set.
        init(context, attrs)
    }
    /**
     * Returns the index of the last checked button. It returns 0 when no button is checked or no
     * tabs exist, so position 0 alone does not show that tab 0 is selected.
     */
    fun getCheckPosition(): Int {
        var checkPosition = 0
        radioButtonList?.forEachIndexed { index, radioButton ->
            if (radioButton.isChecked) {
                checkPosition = index
            }
        }
        return checkPosition
    }

    /**
     * Only non-null arguments overwrite the current settings, and then all tabs are rebuilt.
     * groupPadding and tabHeight are taken in dp and converted to pixels. corner and the text
     * sizes are stored unchanged. Tab width can only come from XML or the tabWidth field.
     */
    fun setupTabs(
        @DrawableRes groupDrawableId: Int? = null,
        groupPadding: Int? = null,
        @DrawableRes tabDrawableId: Int? = null,
        @DrawableRes tabCheckDrawableId: Int? = null,
        tabHeight: Int? = null,
        corner: Int? = null,
        textSize: Int? = null,
        selectTextSize: Int? = null,
        colorStateList: ColorStateList? = null,
        typeFace: String? = null,
        selectTypeFace: String? = null,
        defTab: String? = null,
        tabList: List<String>? = null,
        onTabSelected: ((Int) -> Unit)? = null // tab切换监听
    ) {
        groupDrawableId?.let { this.groupDrawableId = it }
        groupPadding?.let { this.groupPadding = UIUtils.dp2px(context, it.toFloat()) }
        tabDrawableId?.let { this.tabDrawableId = it }
        tabCheckDrawableId?.let { this.tabCheckDrawableId = it }
        tabHeight?.let { this.tabHeight = UIUtils.dp2px(context, it.toFloat()) }
        corner?.let { this.corner = it }
        textSize?.let { this.textSize = it }
        selectTextSize?.let { this.selectTextSize = it }
        colorStateList?.let { this.colorStateList = it }
        typeFace?.let { this.typeFace = it }
        selectTypeFace?.let { this.selectTypeFace = it }
        defTab?.let { this.defTab = it }
        // The list is copied into this view's own list, so later changes to the caller's list do
        // not change the tabs.
        tabList?.let {
            if (this.tabList == null) {
                this.tabList = mutableListOf()
            } else {
                this.tabList?.clear()
            }
            this.tabList?.addAll(it)
        }
        onTabSelected?.let { this.onTabSelected = it }
        setupViews()
    }
}
