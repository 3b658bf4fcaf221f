/*
 * Shows a horizontally scrolling row of underlined text tabs, all held in one horizontal
 * LinearLayout that fills the viewport. Styling is read once from XML attributes in init, where -1
 * marks a size, padding or margin as unset, and any titles from the title array become tabs at
 * once. Every addTabs variant checks its list and then calls addTabsBy, which rebuilds all tab
 * views, may insert dividers, and passes the tabs to an UnderlineHelper that owns selection state.
 * A selection callback first scrolls so the chosen tab's neighbour is visible, then calls the
 * listener given to addTabs or, failing that, the stored one. Size, weight, radius and margin
 * setters change fields read only while tabs are built, so they affect the next addTabs call.
 */
package com.cyvivio.app.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.cyvivio.R
import com.cyvivio.app.entity.ViewItem
import com.cyvivio.app.main.market.util.UnderlineHelper

import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.listener.OnItemSelectedListener
import net.valvarex.toolkit.log.LogUtils

/**
 * 拉伸模式-非拉伸自适应文字内容
 */
const val STRETCH_ADAPTER_TEXT = 0

/**
 * 拉伸模式-拉伸铺满ScrollTab
 */
const val STRETCH_ADAPTER_WIDTH = 1

/**
 * 拉伸模式-内部自定义拉伸铺满指定宽高
 */
const val STRETCH_CUSTOM_SIZE = 2

class ScrollTabView : HorizontalScrollView {
    /**
     * view tab的通用拉伸模式
     */
    private var tabStretchMode: Int = STRETCH_ADAPTER_TEXT
    /**
     * Fixed tab size used by addTabs; it reaches a tab only when the stretch mode is
     * STRETCH_CUSTOM_SIZE.
     */
    private var fixedWidth: Int = 0
    private var fixedHeight: Int = 0
    private var tabNormalColor: Int = Color.DKGRAY
    private var tabCheckedColor: Int = Color.BLACK
    private var tabUnderlineColor: Int = Color.BLACK
    /**
     * -1 means unset; otherwise init converts the XML pixel size to sp before it is stored.
     */
    private var tabNormalTextSize: Int = -1
    private var tabCheckedTextSize: Int = -1
    /**
     * Width and height of each tab's LinearLayout params; height -1 equals MATCH_PARENT, so the
     * XML default and this default agree.
     */
    private var tabWidth: Int = LinearLayout.LayoutParams.WRAP_CONTENT
    private var tabHeight: Int = LinearLayout.LayoutParams.MATCH_PARENT
    /**
     * Holds the raw attribute value after init; init maps 0 to CENTER, 2 to END and anything else,
     * including this default, to START.
     */
    private var childGravity: Int = START
    /**
     * When true, every tab gets width 0 and weight 1, so tabs share the row's width equally.
     */
    private var usingTabWeight: Boolean = false
    /**
     * 是否显示tab分割线
     */
    private var tabShowDivisionLine: Boolean = false
    /**
     * 要在所有位置treeView权重和设置tab宽为0,之后分配指定权重
     * 需要使用 [usingTabWeight] 为true
     */
    private var tabWeightSum: Float = 0F
    /**
     * All-sides padding; when set it overrides every per-side value below, and per-side -1 keeps
     * the inflated layout's own padding.
     */
    private var tabPadding: Int = -1
    private var tabPaddingStart: Int = -1
    private var tabPaddingEnd: Int = -1
    private var tabPaddingTop: Int = -1
    private var tabPaddingBottom: Int = -1
    /**
     * All-sides margin; when set, the per-side margins are ignored.
     */
    private var tabMargin: Int = -1
    private var tabMarginStart: Int = -1
    private var tabMarginEnd: Int = -1
    private var tabMarginTop: Int = -1
    private var tabMarginBottom: Int = -1
    /**
     * 0 means no underline background drawable.
     */
    private var tabDrawableResId: Int = 0

    /**
     * The only child of this scroll view; it holds tabs and, when enabled, divider views between
     * them.
     */
    private var mChildLayout: LinearLayout? = null
    /**
     * Fallback listener, used when addTabs was given none, and the only listener clickItem
     * notifies.
     */
    private var mClickListener: OnItemSelectedListener<ViewItem>? = null
    /**
     * Replaced on every addTabsBy call; null until tabs exist, so helper-backed getters return 0,
     * -1, null or an empty list.
     */
    private var mUnderlineHelper: UnderlineHelper? = null

    /**
     * 是否要点击后滚动到target位置
     * > 特别说明: 当view的实际宽度超过显示滚动宽度时才会滚动到目标位置
     */
    private var isSupportedScrollWhileClicking: Boolean = true

    /**
     * 是否支持多选
     */
    private var isSupportedMultiCheck: Boolean = false

    /**
     * Passed to each tab when it is built, so it must be set before addTabs.
     */
    private var radius: Float = 0f

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context,
        attrs,
        defStyle) {
        init(context, attrs)
    }

    /**
     * Reads attributes into fields before building tabs, because addTabsBy reads those fields
     * while it builds each tab.
     */
    private fun init(context: Context, attrs: AttributeSet?) {
        //view配置
        isFillViewport = true
        // Hides the scrollbar by giving it zero thickness.
        scrollBarSize = 0
        //init child view
        mChildLayout = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
        }
        mChildLayout?.layoutParams =
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT)
        // Titles collected from the XML title array; they are built only after the row is
        // attached.
        val tabs = mutableListOf<ViewItem>()
        //init attr
        attrs?.also { attributeSet ->
            val typedArray = context.obtainStyledAttributes(attributeSet,
                R.styleable.ScrollTabView)
            tabUnderlineColor = typedArray.getColor(
                R.styleable.ScrollTabView_dz_tab_underline_color,
                Color.BLACK)
            tabCheckedColor = typedArray.getColor(
                R.styleable.ScrollTabView_dz_text_color,
                Color.BLACK)
            tabNormalColor = typedArray.getColor(
                R.styleable.ScrollTabView_dz_text_color_hint,
                Color.DKGRAY)
            tabUnderlineColor = typedArray.getColor(
                R.styleable.ScrollTabView_dz_tab_underline_color,
                Color.BLACK)
            // Default 0 is STRETCH_ADAPTER_TEXT.
            tabStretchMode =
                typedArray.getInt(R.styleable.ScrollTabView_dz_tab_stretch_mode, 0)
            fixedHeight =
                typedArray.getDimensionPixelSize(R.styleable.ScrollTabView_dz_tab_item_height,
                    0)
            fixedWidth =
                typedArray.getDimensionPixelSize(R.styleable.ScrollTabView_dz_tab_item_width,
                    0)
            tabWidth =
                typedArray.getDimensionPixelSize(R.styleable.ScrollTabView_dz_tab_width,
                    LinearLayout.LayoutParams.WRAP_CONTENT)
            tabHeight =
                typedArray.getDimensionPixelSize(R.styleable.ScrollTabView_dz_tab_height, -1)
            tabNormalTextSize =
                typedArray.getDimensionPixelSize(R.styleable.ScrollTabView_dz_text_size,
                    -1)
            tabCheckedTextSize =
                typedArray.getDimensionPixelSize(R.styleable.ScrollTabView_dz_text_check_size,
                    -1)
            childGravity =
                typedArray.getInt(R.styleable.ScrollTabView_dz_tab_child_gravity, START)
            usingTabWeight =
                typedArray.getBoolean(R.styleable.ScrollTabView_dz_using_tab_weight, false)
            tabShowDivisionLine =
                typedArray.getBoolean(R.styleable.ScrollTabView_dz_tab_show_division_line, false)
            tabWeightSum = typedArray.getFloat(R.styleable.ScrollTabView_dz_tab_weight_sum, 0F)
            tabPadding =
                typedArray.getDimensionPixelSize(R.styleable.ScrollTabView_dz_tab_padding, -1)
            tabPaddingStart = typedArray.getDimensionPixelSize(
                R.styleable.ScrollTabView_dz_tab_padding_start,
                -1)
            tabPaddingEnd = typedArray.getDimensionPixelSize(
                R.styleable.ScrollTabView_dz_tab_padding_end,
                -1)
            tabPaddingTop = typedArray.getDimensionPixelSize(
                R.styleable.ScrollTabView_dz_tab_padding_top,
                -1)
            tabPaddingBottom = typedArray.getDimensionPixelSize(
                R.styleable.ScrollTabView_dz_tab_padding_bottom,
                -1)
            tabMargin =
                typedArray.getDimensionPixelSize(R.styleable.ScrollTabView_dz_tab_margin, -1)
            tabMarginStart = typedArray.getDimensionPixelSize(
                R.styleable.ScrollTabView_dz_tab_margin_start,
                -1)
            tabMarginEnd = typedArray.getDimensionPixelSize(
                R.styleable.ScrollTabView_dz_tab_margin_end,
                -1)
            tabMarginTop = typedArray.getDimensionPixelSize(
                R.styleable.ScrollTabView_dz_tab_margin_top,
                -1)
            tabMarginBottom = typedArray.getDimensionPixelSize(
                R.styleable.ScrollTabView_dz_tab_margin_bottom,
                -1)
            tabDrawableResId = typedArray.getResourceId(R.styleable.ScrollTabView_dz_tab_drawable,
                0)
            isSupportedMultiCheck =
                typedArray.getBoolean(R.styleable.ScrollTabView_dz_supported_multi_check, false)
            // -1 is kept as the unset marker; any real size is converted from px to sp here.
            if (tabNormalTextSize != -1) {
                tabNormalTextSize = UIUtils.px2sp(context, tabNormalTextSize)
            }
            if (tabCheckedTextSize != -1) {
                tabCheckedTextSize = UIUtils.px2sp(context, tabCheckedTextSize)
            }
            // Each title becomes an unselected ViewItem whose tag is its index as text, e.g. the
            // third title gets "2".
            typedArray.getTextArray(R.styleable.ScrollTabView_dz_tab_title_array)
                ?.also { cs ->
                    if (cs.isNullOrEmpty()) {
                        return@also
                    }
                    for (i in cs.indices) {
                        val text = cs[i].toString()
                        val viewTag = i.toString()
                        tabs.add(ViewItem.createItem(text, viewTag, false))
                    }
                }
            typedArray.recycle()
        }
        //add children
        // child gravity attr values: 0 = center, 2 = end, otherwise start
        mChildLayout?.gravity =
            when (childGravity) {
                0 -> CENTER
                2 -> END
                else -> START
            }
        // weightSum is applied only when positive; otherwise LinearLayout uses the sum of the
        // children's weights.
        if (usingTabWeight) {
            if (tabWeightSum > 0F) {
                mChildLayout?.weightSum = tabWeightSum
            }
        }
        // The row is attached before any tabs are added, so addTabsBy always has a parent to
        // inflate into.
        addView(mChildLayout)
        if (tabs.isNotEmpty()) {
            // Passing null here makes selection callbacks fall back to mClickListener.
            addTabs(tabs, null)
        }
    }

    /**
     * Uses the stretch mode and fixed size from XML, or the mode stored by the last addTabsBy
     * call.
     */
    fun addTabs(tabs: List<ViewItem>?, select: OnItemSelectedListener<ViewItem>?) {
        // checkTabs throws on null, so the !! below cannot fail.
        checkTabs(tabs)
        addTabsBy(tabs!!, tabStretchMode, fixedWidth, fixedHeight, select)
    }

    fun addTabsStretchText(tabs: List<ViewItem>?, select: OnItemSelectedListener<ViewItem>?) {
        checkTabs(tabs)
        addTabsBy(tabs!!, STRETCH_ADAPTER_TEXT, 0, 0, select)
    }

    /**
     * The fixed size only reaches the tabs because this call forces STRETCH_CUSTOM_SIZE.
     */
    fun addTabsStretchFixedSize(tabs: List<ViewItem>?,
                                fixedWidth: Int,
                                fixedHeight: Int, select: OnItemSelectedListener<ViewItem>?) {
        checkTabs(tabs)
        addTabsBy(tabs!!, STRETCH_CUSTOM_SIZE, fixedWidth, fixedHeight, select)
    }

    fun addTabsStretchAll(tabs: List<ViewItem>?, select: OnItemSelectedListener<ViewItem>?) {
        checkTabs(tabs)
        addTabsBy(tabs!!, STRETCH_ADAPTER_WIDTH, 0, 0, select)
    }


    /**
     * Throws NullPointerException for an empty list as well as for null.
     */
    private fun checkTabs(tabs: List<ViewItem>?) {
        if (tabs.isNullOrEmpty()) {
            throw NullPointerException("tab array is null or empty: $tabs")
        }
    }

    private fun addTabsBy(tabItems: List<ViewItem>,
                          type: Int,
                          fixedWidth: Int,
                          fixedHeight: Int,
                          select: OnItemSelectedListener<ViewItem>?) {
        // Clears old tabs and dividers; the old helper stays until it is replaced below.
        mChildLayout?.removeAllViews()
        // Stored so that a later plain addTabs call reuses the mode last chosen.
        this.tabStretchMode = type
        val tabList: MutableList<UnderlineTextView> = mutableListOf()
        // Counts tabs built so far, so no divider follows the last tab.
        var spaceTab = 0
        tabItems.forEach { tabData ->
            val tabItem = LayoutInflater.from(context)
                .inflate(R.layout.dz_item_underline_tv, mChildLayout, false)
                .findViewById<UnderlineTextView>(R.id.item_underline_text_view_id).apply {
                    setStretchMode(type)
                    setRadius(this@ScrollTabView.radius)
                    if (type == STRETCH_CUSTOM_SIZE) {
                        this.setFixedWidthHeight(fixedWidth, fixedHeight)
                    }
                }
            val params = LinearLayout.LayoutParams(tabWidth, tabHeight)
            // Example: with 4 tabs and weightSum unset, each gets a quarter of the row; with
            // weightSum 5, each gets a fifth and a fifth stays empty.
            if (usingTabWeight) {
                params.weight = 1F
                params.width = 0
            }
            when {
                tabMargin != -1 -> {
                    params.leftMargin = tabMargin
                    params.topMargin = tabMargin
                    params.rightMargin = tabMargin
                    params.bottomMargin = tabMargin
                }
                else -> {
                    // Per-side margins set left and right, not start and end, so they do not flip
                    // in right-to-left layouts.
                    if (tabMarginStart != -1) {
                        params.leftMargin = tabMarginStart
                    }
                    if (tabMarginTop != -1) {
                        params.topMargin = tabMarginTop
                    }
                    if (tabMarginEnd != -1) {
                        params.rightMargin = tabMarginEnd
                    }
                    if (tabMarginBottom != -1) {
                        params.bottomMargin = tabMarginBottom
                    }
                }
            }
            when {
                tabPadding != -1 -> tabItem.setPadding(tabPadding,
                    tabPadding,
                    tabPadding,
                    tabPadding)
                else ->
                    tabItem.setPadding(if (tabPaddingStart != -1) tabPaddingStart else tabItem.paddingStart,
                        if (tabPaddingTop != -1) tabPaddingTop else tabItem.paddingTop,
                        if (tabPaddingEnd != -1) tabPaddingEnd else tabItem.paddingEnd,
                        if (tabPaddingBottom != -1) tabPaddingBottom else tabItem.paddingBottom)

            }
            if (tabNormalTextSize != -1) {
                tabItem.setTextSize(tabNormalTextSize.toFloat())
            }
            tabItem.layoutParams = params
            tabItem.text = tabData.name
            // The ViewItem is kept as the tag; listeners and getters read it back from here.
            tabItem.tag = tabData
            tabItem.setUnderlineColor(tabUnderlineColor)
            // Initial state follows the data, but in single-select mode the helper then selects
            // tab 0 anyway.
            tabItem.setUnderlineVisible(tabData.isSelected)
            tabItem.isSelected = tabData.isSelected
            tabItem.setTextColor(tabNormalColor)
            tabItem.setTextColorList(tabNormalColor, tabCheckedColor)
            // If the drawable cannot be loaded, the error is logged and the tab keeps its default
            // background.
            try {
                if (tabDrawableResId != 0) {
                    tabItem.setUnderlineBackground(ContextCompat.getDrawable(context,
                        tabDrawableResId))
                }
            } catch (e: Exception) {
                LogUtils.DEBUG.e("ScrollTabView", "解析drawable资源异常${e.message}")
            }
            tabList.add(tabItem)
            mChildLayout?.addView(tabItem)
            // Dividers go only between tabs: 3 tabs give tab, divider, tab, divider, tab, which is
            // 5 children.
            if (tabShowDivisionLine && spaceTab != tabItems.size - 1) {
                val divisionParams = LinearLayout.LayoutParams(UIUtils.dp2px(context, 1F),
                    UIUtils.dp2px(context, 12F))
                val divisionLineView = View(context)
                divisionLineView.layoutParams = divisionParams
                divisionLineView.setBackgroundColor(UIUtils.getColorByAttr(context,
                    R.attr.hy_choose_tab_division_line))
                mChildLayout?.addView(divisionLineView)
            }
            spaceTab++
        }
        mUnderlineHelper = UnderlineHelper(tabList, true, isSupportedMultiCheck)
        mUnderlineHelper?.setTextSizeDp(tabNormalTextSize, tabCheckedTextSize)
        // Single-select mode always starts on the first tab, whatever isSelected the items
        // carried.
        if(!isSupportedMultiCheck) mUnderlineHelper?.setCurrentItem(0)
        // The listener is chosen at click time, so select wins and mClickListener is used only
        // when select is null.
        mUnderlineHelper?.setOnItemSelectedListener { view, _, position ->
            if (isSupportedScrollWhileClicking) {
                scrollToTarget(position)
            }
            (select ?: mClickListener)?.onItemSelected(view,
                tabList[position].tag as? ViewItem,
                position)
        }
    }

    /**
     * Replaces the listener installed by addTabsBy; this one always scrolls, whatever
     * isSupportedScrollWhileClicking holds, and never uses a listener passed to addTabs. Calling
     * it before any tabs exist only stores the listener.
     */
    fun setOnItemSelectedListener(listener: OnItemSelectedListener<ViewItem>?) {
        mClickListener = listener
        mUnderlineHelper?.setOnItemSelectedListener { view: View, integer: Int?, index: Int ->
            scrollToTarget(index)
            listener?.onItemSelected(view,
                mUnderlineHelper?.get(index)?.tag as? ViewItem,
                index)
        }
    }

    /**
     * 只触发item点击事件
     */
    fun clickItem(position: Int) {
        // Only notifies mClickListener; selection and scroll position are left unchanged.
        val target = mUnderlineHelper?.get(position)
        val item = target?.tag
        if (target != null && item is ViewItem) {
            mClickListener?.onItemSelected(target,item,position)
        }
    }

    fun setCurrentItem(position: Int) {
        mUnderlineHelper?.setCurrentItem(position)
    }

    /**
     * Affects only tabs built by the next addTabs call.
     */
    fun setTabWidthHeight(tabWidth: Int, tabHeight: Int) {
        this.tabWidth = tabWidth
        this.tabHeight = tabHeight
    }

    fun setTabWeightSum(weightSum: Float) {
        this.tabWeightSum = weightSum
    }

    /**
     * The layout's weightSum is assigned only in init, so a sum set here never reaches
     * mChildLayout; only the per-tab weight of 1 changes.
     */
    fun setUsingTabWeight(using: Boolean, tabWeightSum: Float) {
        this.usingTabWeight = using
        this.tabWeightSum = tabWeightSum
    }

    /**
     * 0 before any tabs are added.
     */
    fun getTabCount() = mUnderlineHelper?.size() ?: 0

    /**
     * Aligns the right edge of the tab after target with the right edge of a window of width
     * screen width minus margin. Example: screen 1080, margin 0, next tab left 900 and width 200
     * gives scrollX 900 - (1080 - 200) = 20.
     */
    fun scrollToTarget(target: Int, margin: Int) {
        val windowWidth = context.resources.displayMetrics.widthPixels - margin
        mChildLayout?.also { child ->
            if (child.childCount > 0) {
                // The tab position is mapped to its child index in the row, skipping dividers.
                // For any tab but the last, the scroll aims at the next tab so the neighbour of
                // the clicked tab comes into view.
                val step = if (tabShowDivisionLine) 2 else 1
                // With dividers, tab n sits at child index 2n, and the next tab is two children
                // on.
                val tabIndex = target * step
                // The last tab has no neighbour, so it aims at itself.
                val index = if (tabIndex == child.childCount - 1) tabIndex else tabIndex + step
                // target must lie in 0 until getTabCount(), or getChildAt returns null.
                val childView: View = child.getChildAt(index)!!
                var scrollX = childView.left - (windowWidth - childView.measuredWidth)//使滑动距离为减去当前view的宽度
                // Clamped so that tabs already on screen scroll back to the start instead of past
                // it.
                if (scrollX <= 0) scrollX = 0
                this.scrollTo(scrollX, 0)
            }
        }
    }

    /**
     * Margin is screen width minus this view's width, so the window above equals this view's
     * measured width.
     */
    private fun scrollToTarget(target: Int) {
        scrollToTarget(target, context.resources.displayMetrics.widthPixels - measuredWidth)
    }

    fun getTextViewBy(position: Int): UnderlineTextView? {
        return mUnderlineHelper?.get(position)
    }

    fun setCurrentItemDefault(position: Int) {
        mUnderlineHelper?.setCurrentItemDefault(position)
    }

    /**
     * 设置使用多选模式
     */
    fun setSupportedMultiCheck(isSupported: Boolean) {
        // Also updates the current helper; the field decides whether the next rebuild starts with
        // tab 0 selected.
        isSupportedMultiCheck = isSupported
        mUnderlineHelper?.setSupportedMultiCheck(isSupported)
    }

    /**
     * 是否支持点击后滚动
     */
    fun setSupportedScrollWhileClicking(canClickScroll: Boolean) {
        isSupportedScrollWhileClicking = canClickScroll
    }

    fun <T> getItem(clazz: Class<T>): List<T> {
        return mUnderlineHelper?.getItems(clazz) ?: emptyList()
    }

    fun getSelectedItems() : List<ViewItem>{
        return mUnderlineHelper?.getSelectedItems(ViewItem::class.java)?: emptyList()
    }

    fun getSelectedItem() : ViewItem?{
        return mUnderlineHelper?.getSelectedItem(ViewItem::class.java)
    }

    fun getSelectedPosition(): Int {
        return mUnderlineHelper?.getSelectedPosition() ?: -1
    }

    /**
     * When tabs exist, the currently selected tab is set to bold right away.
     */
    fun setUseTypeface(isUse: Boolean) {
        mUnderlineHelper?.setUseTypeface(isUse)

        mUnderlineHelper?.tabs?.takeIf { it.isNotEmpty() }?.also {
            getTextViewBy(getSelectedPosition())?.setTypeface(null, android.graphics.Typeface.BOLD)
        }
    }

    fun getTabs(): Array<out UnderlineTextView>? {
        return mUnderlineHelper?.tabs
    }


    fun setRadius(radius: Float) {
        this.radius = radius
    }

    /**
     * Converts dp to px and sets left and right margins for the next addTabs call; these are
     * ignored when tabMargin is set.
     */
    fun setMarketStartEnd(startDp: Float, endDp: Float) {
        tabMarginEnd = UIUtils.dp2px(context, endDp)
        tabMarginStart = UIUtils.dp2px(context, startDp)
    }

    /**
     * START and END also centre vertically; CENTER centres on both axes.
     */
    companion object {
        const val START = Gravity.START or Gravity.CENTER_VERTICAL
        const val CENTER = Gravity.CENTER
        const val END = Gravity.END or Gravity.CENTER_VERTICAL
    }
}
