/*
 * A RecyclerView that shows customer-service hotline entries in a grid and opens a popup dialog
 * listing every number when a cell is tapped. The constructor reads styled attributes into the
 * public fields. setupViews then builds a GridLayoutManager and an adapter from those fields.
 * setupParams lets callers override fields later and rebuilds through setupViews. A tap on a name
 * or tel cell calls showCallCustomerDialog, which sizes the dialog from telephoneList and builds
 * its rows with createPopupItemView, and tapping a row hands that entry's number to onTelClick.
 */
package net.valvarex.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.min
import net.valvarex.toolkit.UIUtils
import net.valvarex.widget.entity.DzHotline
import net.valvarex.widget.ext.getTextSizeByAttr
import net.valvarex.widget.ext.inTypeFace
import net.valvarex.widget.recyclerview.AbsRecyclerAdapterKt
import net.valvarex.widget.setting.DialogSetting
import net.valvarex.widget.setting.TextAttr

/**
 * 客服电话号码展示控件
 */
class HotlineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    def: Int = 0
) : RecyclerView(context, attrs, def) {

    /**
     * 显示模式
     */
    enum class HvMode {
        /**
         * 普通模式
         */
        NORMAL,

        /**
         * 扩展模式
         */
        EXPAND
    }

    /**
     * Stays null when the view is built without attributes; setupViews then takes its non-NORMAL
     * branch and shows telephoneList, or an empty list when that is null, with tel text hidden
     * because the mode is not EXPAND.
     */
    var showMode: HvMode? = null
    /**
     * Source of the grid span count, which setupViews caps at 2; setupParams never changes it, so
     * switching mode there keeps the span chosen from attributes.
     */
    var hotlineSize = 1

    /**
     * Only displayed in NORMAL mode, as the single cell, paired with an empty phone number.
     */
    var hotlineName = ""
    /**
     * Applied through TextView.textSize, which the platform reads in sp.
     */
    var nameTextSize = 12

    var nameTextColor = 0
    var nameTypeFace: String? = null
    /**
     * After attribute parsing this holds 0 rather than null when the attribute is absent, and 0
     * passed to setCompoundDrawablesWithIntrinsicBounds means no drawable.
     */
    var nameDrawableId: Int? = null
    /**
     * Left null unless the attribute gives a positive dimension, so the TextView keeps its own
     * drawable padding.
     */
    var nameDrawablePadding: Int? = null

    var telTextSize = 12
    var telTextColor = 0
    var telTypeFace: String? = null
    /**
     * Replaces only the left padding of the tel text; the other three sides keep their current
     * values.
     */
    var telPaddingStart: Int? = null

    var popTextSize = 14
    var popTextColor = 0
    var popTypeFace: String? = null
    var popDrawableId: Int? = null
    var popCloseResId: Int? = null
    var popDrawablePadding: Int? = null
    var popDividerColor = 0


    var popCancelColor = 0
    var popCancelTextSize = 14
    var popCancelTypeFace: String? = null
    /**
     * Used as the dialog's confirm button text; attribute parsing turns a missing value into an
     * empty string.
     */
    var popCancelText: String? = null
    var popCorner: Int? = null

    /**
     * Appended to every name when telephoneList is built from attributes, while popConnector is
     * placed between name and number in popup rows; changing connector later does not rewrite
     * names already in the list.
     */
    var connector = ""
    var popConnector = ""

    /**
     * 点击事件
     */
    var onTelClick: ((String) -> Unit)? = null

    /**
     * Entries shown in EXPAND mode and always the rows of the popup, whichever mode the grid uses.
     */
    var telephoneList: MutableList<DzHotline>? = null

    init {
        init(context, attrs)
    }

    /**
     * Everything is read inside try so the TypedArray is recycled in finally even if a read
     * throws, and setupViews runs afterwards whether or not attributes were given.
     */
    private fun init(context: Context, attrs: AttributeSet? = null) {
        val tmpPopTextColor = Color.parseColor("#999999")
        val tmpTelTextColor = Color.parseColor("#2F9BFA")
        val tmpPopDividerColor = Color.parseColor("#f1f1f1")

        var mTyped: TypedArray? = null
        try {
            if (attrs != null) {
                mTyped = context.obtainStyledAttributes(attrs, R.styleable.HotlineView)
                hotlineName = mTyped?.getString(R.styleable.HotlineView_hvHotlineName) ?: ""

                // Falls back to 12 when the size attribute is missing; the popup sizes below fall
                // back to 14.
                nameTextSize =
                    mTyped.getTextSizeByAttr(
                        context,
                        R.styleable.HotlineView_hvNameTextSize,
                        12
                    )
                nameTextColor =
                    mTyped?.getColor(R.styleable.HotlineView_hvNameTextColor, tmpPopTextColor)
                        ?: tmpPopTextColor
                nameTypeFace = mTyped?.getString(R.styleable.HotlineView_hvNameTypeFace)
                nameDrawableId =
                    mTyped?.getResourceId(R.styleable.HotlineView_hvNameDrawableId, 0)
                // getDimension returns pixels; only positive values are kept and they are
                // truncated, so 7.5px becomes 7.
                mTyped?.getDimension(R.styleable.HotlineView_hvDrawablePadding, 0f)
                    ?.takeIf { it > 0 }?.let { nameDrawablePadding = it.toInt() }

                telTextSize =
                    mTyped.getTextSizeByAttr(
                        context,
                        R.styleable.HotlineView_hvTelTextSize,
                        12
                    )
                telTextColor =
                    mTyped?.getColor(R.styleable.HotlineView_hvTelTextColor, tmpTelTextColor)
                        ?: tmpTelTextColor
                telTypeFace = mTyped?.getString(R.styleable.HotlineView_hvTelTypeFace)
                mTyped?.getDimension(R.styleable.HotlineView_hvTelPaddingStart, 0f)
                    ?.takeIf { it > 0 }?.let { telPaddingStart = it.toInt() }

                popTextSize =
                    mTyped.getTextSizeByAttr(
                        context,
                        R.styleable.HotlineView_hvPopTextSize,
                        14
                    )
                popTextColor =
                    mTyped?.getColor(
                        R.styleable.HotlineView_hvPopTextColor,
                        tmpPopTextColor
                    ) ?: tmpPopTextColor
                popTypeFace = mTyped?.getString(R.styleable.HotlineView_hvPopTypeFace)
                popDrawableId = mTyped?.getResourceId(R.styleable.HotlineView_hvPopDrawableId, 0)
                popCloseResId = mTyped?.getResourceId(R.styleable.HotlineView_hvPopCloseResId, 0)
                mTyped?.getDimension(R.styleable.HotlineView_hvPopDrawablePadding, 0f)
                    ?.takeIf { it > 0 }?.let { popDrawablePadding = it.toInt() }
                popDividerColor =
                    mTyped?.getColor(
                        R.styleable.HotlineView_hvPopDividerColor,
                        tmpPopDividerColor
                    )
                        ?: tmpPopDividerColor
                popCancelColor =
                    mTyped?.getColor(
                        R.styleable.HotlineView_hvPopCancelColor,
                        tmpPopTextColor
                    ) ?: tmpPopTextColor
                popCancelTextSize =
                    mTyped.getTextSizeByAttr(
                        context,
                        R.styleable.HotlineView_hvPopCancelTextSize,
                        14
                    )
                popCancelTypeFace = mTyped?.getString(R.styleable.HotlineView_hvPopCancelTypeFace)
                popCancelText = mTyped?.getString(R.styleable.HotlineView_hvPopCancelText) ?: ""
                mTyped?.getDimension(R.styleable.HotlineView_hvPopCorner, 0f)
                    ?.takeIf { it > 0 }?.let { popCorner = it.toInt() }

                connector = mTyped?.getString(R.styleable.HotlineView_hvConnector) ?: ""
                popConnector = mTyped?.getString(R.styleable.HotlineView_hvPopConnector) ?: ""

                // Names and tels are paired by index only when both arrays have the same nonzero
                // length; for example 3 names and 2 tels leave telephoneList empty.
                val nameList = ArrayList<String>()
                val telList = ArrayList<String>()
                mTyped?.getTextArray(R.styleable.HotlineView_hvNames)?.forEach {
                    nameList.add(it.toString())
                }
                mTyped?.getTextArray(R.styleable.HotlineView_hvTels)?.forEach {
                    telList.add(it.toString())
                }
                telephoneList = ArrayList()
                if (nameList.isNotEmpty() && telList.size == nameList.size) {
                    for (i in nameList.indices) {
                        // With name "Sales" and connector ":", the stored name is "Sales:".
                        val customerService = DzHotline(nameList[i] + connector, telList[i])
                        telephoneList?.add(customerService)
                    }
                }
                // The value 1 selects EXPAND; 0, a missing attribute or any other value falls to
                // NORMAL.
                val showModeTmp = mTyped?.getInt(
                    R.styleable.HotlineView_hvMode,
                    0
                )
                if (showModeTmp == 1) {
                    // hotlineSize counts the names, at least one, even when the tel array did not
                    // match and telephoneList stayed empty, so the span count can exceed the number
                    // of rows.
                    hotlineSize = nameList.size.coerceAtLeast(1)
                    showMode = HvMode.EXPAND
                } else {
                    hotlineSize = 1
                    showMode = HvMode.NORMAL
                }
                DialogUtils.log("login_text", "popCancelText=$popCancelText, hotlineSize=$hotlineSize, showMode=$showMode, telephoneList=$telephoneList")
            }
        } finally {
            mTyped?.recycle()
        }
        setupViews()
    }

    /**
     * Each call creates a new layout manager and adapter, so the list and span count are fixed
     * until it runs again; the binder reads styling fields at bind time, so direct field changes
     * reach only cells bound afterwards.
     */
    private fun setupViews() {
        val showHotlineList = if (showMode == HvMode.NORMAL) {
            mutableListOf(DzHotline(hotlineName, ""))
        } else {
            telephoneList ?: ArrayList()
        }
        // hotlineSize 3 gives 2 columns with the third entry wrapping to a new row; hotlineSize 1
        // gives a single column.
        val spanCount = min(hotlineSize, 2)
        val layoutManager = GridLayoutManager(context, spanCount)
        val serviceAdapter = AbsRecyclerAdapterKt(
            context,
            R.layout.dz_item_custom_service,
            showHotlineList
        ) { itemView, showHotline, item ->
            val rootView: LinearLayout = itemView.findViewById(R.id.customer_service_root_id)
            val serviceName: TextView = itemView.findViewById(R.id.service_name_tv_id)
            val serviceTel: TextView = itemView.findViewById(R.id.service_tel_tv_id)
            // The phone number is visible only in EXPAND mode; NORMAL cells show just the name.
            if (showMode == HvMode.EXPAND) {
                serviceTel.visibility = View.VISIBLE
            } else {
                serviceTel.visibility = View.GONE
            }
            serviceName.text = showHotline.name
            serviceTel.text = showHotline.phoneNum
            DialogUtils.log("login_text", "item=$item, showName=${showHotline.name}, tel=${showHotline.phoneNum}, showMode=$showMode")

            serviceName.setTextColor(nameTextColor)
            serviceName.textSize = nameTextSize.toFloat()
            nameTypeFace?.let { serviceName.inTypeFace(it) }
            nameDrawableId?.let { serviceName.setCompoundDrawablesWithIntrinsicBounds(it, 0, 0, 0) }
            nameDrawablePadding?.let { serviceName.compoundDrawablePadding = it }

            serviceTel.setTextColor(telTextColor)
            serviceTel.textSize = telTextSize.toFloat()
            telTypeFace?.let { serviceTel.inTypeFace(it) }
            telPaddingStart?.let {
                serviceTel.setPadding(
                    it,
                    serviceTel.paddingTop,
                    serviceTel.paddingRight,
                    serviceTel.paddingBottom
                )
            }
            // Both texts open the same dialog, which lists telephoneList no matter which cell or
            // mode was tapped.
            serviceName.setOnClickListener { showCallCustomerDialog() }
            serviceTel.setOnClickListener { showCallCustomerDialog() }
        }
        this.layoutManager = layoutManager
        adapter = serviceAdapter
    }

    /**
     * The dialog height is passed as a fraction of the screen: a fixed 81dp block plus 40dp per
     * entry. At density 2 with 3 entries that is (162 + 3 × 80) / 1600 = 0.25125 on a 1600px
     * screen.
     */
    private fun showCallCustomerDialog() {
        val telList = telephoneList
        val size = telList?.size ?: 0
        DialogUtils.log("login_text" ,"size=$size")
        val itemHeight = UIUtils.dp2px(context, 40f)
        val tipHeight = UIUtils.dp2px(context, 81f)
        val screenHeight = UIUtils.getScreenRect(context).height()
        val heightScaleInScreen = (tipHeight + size * itemHeight).toFloat() / screenHeight
        DialogUtils.log("dialog_height", "itemHeight=$itemHeight, screenHeight=$screenHeight, heightScaleInScreen=$heightScaleInScreen")
        // When telephoneList is null nothing is shown; an empty list still opens a dialog with no
        // rows.
        telList?.let {
            val popupView = createPopupItemView(itemHeight, it)
            // Only the confirm button is shown, labelled with popCancelText; an empty string is
            // passed when it is null.
            DialogUtils.showPopupDialog(
                context,
                popupView,
                confirm = popCancelText ?: "",
                isCancelButtonShow = false,
                heightScaleInScreen = heightScaleInScreen,
                setting = DialogSetting(
                    backgroundCorner = popCorner,
                    dividerColorResId = popDividerColor,
                    confirmTextColorResId = popCancelColor,
                    buttonTextSizeSp = popCancelTextSize.toFloat(),
                    confirmTypeFace = popCancelTypeFace
                ),
                onConfirm = { true }
            )
        }
    }

    /**
     * The container is exactly height × entries tall, for example 80 × 3 = 240px, with each row
     * taking one height slot.
     */
    private fun createPopupItemView(
        height: Int,
        hotlineList: List<DzHotline>
    ): View {
        val linearLayout = LinearLayout(context)
        linearLayout.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            height * hotlineList.size
        )
        linearLayout.orientation = LinearLayout.VERTICAL
        // One LayoutParams instance is reused for every row below.
        val itemParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            height,
        )
        val padding = UIUtils.dp2px(linearLayout.context, 10f)
        for (tel in hotlineList) {
            val btnTxt = TextView(linearLayout.context)
            btnTxt.layoutParams = itemParams
            btnTxt.setPadding(padding, 0, padding, 0)
            btnTxt.gravity = Gravity.CENTER_VERTICAL
            // Name, then popConnector, then number: with "Sales:", " " and "123" the row reads
            // "Sales: 123".
            btnTxt.text = tel.name + popConnector + tel.phoneNum
            btnTxt.setTextColor(popTextColor)
            btnTxt.textSize = popTextSize.toFloat()
            popTypeFace?.let { btnTxt.inTypeFace(it) }
            popDrawableId?.let { btnTxt.setCompoundDrawablesWithIntrinsicBounds(it, 0, 0, 0) }
            popDrawablePadding?.let { btnTxt.compoundDrawablePadding = it }
            // Each listener captures its own entry, so a tap reports that row's number.
            btnTxt.setOnClickListener {
                onTelClick?.invoke(tel.getTelephoneNumber())
            }
            linearLayout.addView(btnTxt)
        }
        return linearLayout
    }

    /**
     * A null argument keeps the current value, except onTelClick, which is always assigned.
     * Whatever the arguments, the grid is rebuilt at the end.
     */
    fun setupParams(
        mode: HvMode? = null,
        hotline: String? = null,
        nameAttr: TextAttr? = null,
        telAttr: TextAttr? = null,
        popAttr: TextAttr? = null,
        nameDrawableId: Int? = null,
        connector: String? = null,
        popConnector: String? = null,
        popCancelText: String? = null,
        popCorner: Int? = null,
        dialogSetting: DialogSetting? = null,
        telList: List<DzHotline>? = null,
        onTelClick: ((String) -> Unit)? = null,
    ) {

        if (mode != null) { this.showMode = mode }
        if (hotline != null) { this.hotlineName = hotline }

        if (connector != null) { this.connector = connector }
        if (popConnector != null) { this.popConnector = popConnector }

        // 名字文字设置
        nameAttr?.let {
            // Only size, colour and drawable padding are read here; the name typeface is not taken
            // from nameAttr.
            it.textSize?.let { size -> nameTextSize = size }
            it.textColor?.let { color -> nameTextColor = color }
            it.drawablePadding?.let { padding -> nameDrawablePadding = padding }
        }
        if (nameDrawableId != null) { this.nameDrawableId = nameDrawableId }

        // 客服电话文字设置
        telAttr?.let {
            it.textSize?.let { size -> telTextSize = size }
            it.textColor?.let { color -> telTextColor = color }
            it.typeFace?.let { tf -> telTypeFace = tf }
            // paddingStartEnd is applied as start padding only.
            it.paddingStartEnd?.let { padding -> telPaddingStart = padding }
        }
        // 弹窗的文字设置
        popAttr?.let {
            it.textColor?.let { color -> popTextColor = color }
            it.textSize?.let { size -> popTextSize = size }
            it.typeFace?.let { tf -> popTypeFace = tf }
            it.textDrawableId?.let { resId -> popDrawableId = resId }
            it.drawablePadding?.let { padding -> popDrawablePadding = padding }
        }
        // Close icon, divider colour and confirm colour are overwritten from the setting without
        // null checks, while size and typeface change only when present.
        dialogSetting?.let {
            popCloseResId = it.closeIconResId
            popDividerColor = it.dividerColorResId
            popCancelColor = it.confirmTextColorResId
            // A fractional size is truncated, so 14.5 becomes 14.
            it.buttonTextSizeSp?.let { size -> popCancelTextSize = size.toFloat().toInt() }
            it.confirmTypeFace?.let { tf -> popCancelTypeFace = tf }
        }

        if (popCancelText != null) { this.popCancelText = popCancelText }
        if (popCorner != null) { this.popCorner = popCorner }

        // The entries are copied into this view's own list, so later changes to the caller's list
        // are not seen. Names are used as given, without connector being appended as in the
        // attribute path.
        telList?.let {
            if (this.telephoneList == null)
                this.telephoneList = ArrayList()
            else
                this.telephoneList?.clear()
            this.telephoneList?.addAll(it)
        }
        this.onTelClick = onTelClick

        // 刷新界面显示
        setupViews()
    }
}
