/*
 * Builds a vertical login panel from an inflated layout: a divider line, a text label and a
 * horizontally scrolling RecyclerView of logo buttons. One item can carry a "recent" badge with an
 * arrow. Styling comes from XML attributes read in init or from setupParams, is stored in nullable
 * fields, and is pushed to the fixed views by setupViews. The item binder reads the same fields
 * each time it binds, so later changes reach items only when they are bound again. That is why
 * showRecent forces a full rebind and setupParams assigns the list last.
 */
package net.valvarex.widget

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import net.valvarex.toolkit.UIUtils
import net.valvarex.widget.ext.getBackgroundColor
import net.valvarex.widget.ext.inTypeFace
import net.valvarex.widget.ext.setCorner
import net.valvarex.widget.recyclerview.AbsRecyclerAdapterKt
import net.valvarex.widget.setting.TextAttr
import net.valvarex.widget.setting.ViewAttr

/**
 * 1. 单项按钮
 * 2. 单行按钮图标个数不固定 水平滚动
 * 3. logo图片由用户指定、logo图片大小固定
 */
class LoginListView : LinearLayout {
    private var labelView: TextView? = null
    private var lineView: View? = null
    private var loginRecyclerView: RecyclerView? = null
    private var indicatorView: CirclePagerGuideView? = null
    /**
     * Holds the logo items; its list is replaced in removeItem and setupParams, and its binder
     * lambda is defined in init.
     */
    private var rvAdapter: AbsRecyclerAdapterKt<LogoDrawable>? = null

    /**
     * Style fields below stay null until an XML attribute or setupParams supplies a value; null
     * means the matching view property is left as inflated.
     */
    private var recentPosition: RecentPosition? = null
    private var lineDrawableId: Int? = null
    private var lineMarginStartEnd: Int? = null
    private var labelBackgroundColor: Int? = null
    private var labelName: String? = null
    private var labelTextColor: Int? = null
    private var labelTextSize: Int? = null
    private var labelTypeFace: String? = null
    private var recentName: String? = null
    private var recentTextColor: Int? = null
    private var recentTextSize: Int? = null
    private var recentTypeFace: String? = null
    private var recentRadius: Int? = null
    private var recentBackgroundDrawableId: Int? = null
    /**
     * Position of the item that shows the recent badge; XML defaults it to -1, which matches no
     * position, so no badge appears.
     */
    private var recentIndex: Int? = null
    private var indicatorDrawableId: Int? = null
    private var indicatorCheckDrawableId: Int? = null
    /**
     * Logo edge in pixels; when null, the binder and setupViews fall back to 44dp in CENTER mode
     * or 40dp otherwise.
     */
    private var logoSize: Int? = null
    /**
     * Receives the tag of the tapped LogoDrawable.
     */
    private var onLogoClick: ((String) -> Unit)? = null

    enum class RecentPosition {
        RIGHT, CENTER
    }

    /**
     * The tag is what the click callback gets; id is read as a theme attribute or a drawable
     * resource, depending on isLogoAttrId in setupParams, and drawable is filled in from it there.
     */
    data class LogoDrawable(
            val tag: String,
            val id: Int,
            var drawable: Drawable? = null
    )

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * All constructors end here, so every instance goes through init.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    /**
     * Reads a dimension in pixels and converts it with UIUtils.px2sp, because the result is later
     * given to TextView.textSize. The value -1 marks a missing attribute, and a null TypedArray
     * also yields -1, so both return the default (13 at both call sites).
     */
    private fun TypedArray?.getTextSizeByAttr(id: Int, default: Int): Int {
        val a = this?.getDimensionPixelSize(id, -1) ?: -1
        return if (a != -1) {//sp 传px
            UIUtils.px2sp(context, a)
        } else {
            default
        }
    }

    /**
     * The views are inflated and the adapter is created before the attributes are read. This works
     * because the binder reads fields only when it binds. setupViews runs last so it sees the
     * parsed values.
     */
    private fun init(context: Context, attrs: AttributeSet?) {
        orientation = LinearLayout.VERTICAL

        val rootView = LayoutInflater.from(context).inflate(R.layout.dz_thirdparty_login_list, this)
        lineView = rootView.findViewById(R.id.login_way_line_id)
        labelView = rootView.findViewById(R.id.login_way_tv_id)
        loginRecyclerView = rootView.findViewById(R.id.login_way_rv_id)
        indicatorView = rootView.findViewById(R.id.login_way_indicator_id)

        loginRecyclerView?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // Runs on every bind. Recycled views keep their old state, so visibility is set for both
        // branches below, not only for the recent one.
        rvAdapter = AbsRecyclerAdapterKt(context, R.layout.dz_item_third_party, mutableListOf<LogoDrawable>()) { itemView, item, index ->
            val itemRootView = itemView.findViewById<View>(R.id.login_way_root_id)
            val hGuidLine = itemView.findViewById<Guideline>(R.id.login_way_h_guide_id)
            val vGuidLine = itemView.findViewById<Guideline>(R.id.login_way_v_guide_id)
            val logoView = itemView.findViewById<ImageView>(R.id.login_way_iv_id)
            val recentView = itemView.findViewById<TextView>(R.id.login_recent_tv_id)
            val indicatorArrow = itemView.findViewById<ImageView>(R.id.login_way_arrow_id)
            // The match is equality between index and the nullable recentIndex, so a null or -1
            // recentIndex marks no item.
            val isRecent = when (index) {
                recentIndex -> {
                    recentName?.let { recentView.text = it }
                    recentTextColor?.let { recentView.setTextColor(it) }
                    recentTextSize?.let { recentView.textSize = it.toFloat() }
                    recentTypeFace?.let { recentView.inTypeFace(it) }
                    // The corner radius is applied only when a badge background resource is also
                    // set.
                    recentBackgroundDrawableId?.let {
                        recentView.setBackgroundResource(it)
                        recentRadius?.let { r ->
                            recentView.setCorner(r)
                        }
                    }
                    // Tints the arrow with the badge's background colour so the two match; if no
                    // colour is returned, the tint is left unchanged.
                    recentView.getBackgroundColor()?.let { indicatorArrow.imageTintList = ColorStateList.valueOf(it) }
                    true
                }
                else -> {
                    false
                }
            }
            recentView.visibility = if (isRecent) View.VISIBLE else View.GONE
            indicatorArrow.visibility = if (isRecent) View.VISIBLE else View.GONE
            item.drawable?.let { logoView.setImageDrawable(it) }
            // Setting width and height directly on the existing params assumes the item layout
            // gave the logo view params.
            logoSize?.let {
                logoView.layoutParams.height = it
                logoView.layoutParams.width = it
            }
            // These casts throw if the views in the item layout are not direct children of a
            // ConstraintLayout.
            val indicatorArrowParams = indicatorArrow.layoutParams as ConstraintLayout.LayoutParams
            val recentViewParams = recentView.layoutParams as ConstraintLayout.LayoutParams
            val logoViewParams = logoView.layoutParams as ConstraintLayout.LayoutParams
            when (recentPosition) {
                // Centres the badge on a 50% guideline with the arrow beneath it. The item width
                // is the logo plus 15dp on each side; with the default 44dp that gives 15+44+15 =
                // 74dp.
                RecentPosition.CENTER -> {//居中
                    val margin = UIUtils.dp2px(context, 15f)
                    val t = logoSize ?: UIUtils.dp2px(context, 44f)
                    vGuidLine.setGuidelinePercent(0.5f)
                    hGuidLine.setGuidelineBegin(UIUtils.dp2px(context, 20f))
                    recentViewParams.startToStart = vGuidLine.id
                    recentViewParams.endToEnd = vGuidLine.id

                    indicatorArrowParams.startToStart = recentView.id
                    indicatorArrowParams.endToEnd = recentView.id
                    indicatorArrowParams.marginStart = 0
                    logoViewParams.marginStart = margin
                    logoViewParams.marginEnd = margin

                    val item_width = margin * 2 + t
                    itemRootView.layoutParams.width = item_width
                    DialogUtils.log("item_width", "RecentPosition.CENTER==>>>>margin=$margin, width=$t, item_width=$item_width")
                }
                else -> {//右对齐
                    val t = logoSize ?: UIUtils.dp2px(context, 40f)
                    vGuidLine.setGuidelinePercent(0.25f)
                    hGuidLine.setGuidelineBegin(UIUtils.dp2px(context, 12f))
                    recentViewParams.startToStart = vGuidLine.id
                    recentViewParams.endToEnd = ConstraintLayout.LayoutParams.UNSET

                    indicatorArrowParams.startToStart = recentView.id
                    indicatorArrowParams.endToEnd = ConstraintLayout.LayoutParams.UNSET
                    indicatorArrowParams.marginStart = UIUtils.dp2px(context, 5f)
                    logoViewParams.marginStart = 0
                    logoViewParams.marginEnd = t

                    val item_width = t * 2
                    itemRootView.layoutParams.width = item_width
                    DialogUtils.log("item_width", "RecentPosition.RIGHT==>>>>")
                }
            }
            // Captures this item's tag, so a click reports the item bound here.
            logoView.setOnClickListener {
                onLogoClick?.invoke(item.tag)
            }
        }
        loginRecyclerView?.adapter = rvAdapter

        UIUtils.getScreenRect(context).let {
            DialogUtils.log("item_width", "screen_width=${it.width()}")
        }

        // Default grey used when the label or recent text colour attributes are missing.
        val default_textColor = Color.parseColor("#999999")
        if (attrs != null) {
            var ta: TypedArray? = null
            try {
                ta = context.obtainStyledAttributes(attrs, R.styleable.LoginListView)
                // The -1 fallback is stored as a colour, and setupViews applies it to both the
                // label and this whole view.
                labelBackgroundColor = ta?.getColor(R.styleable.LoginListView_llvBackgroundColor, -1) ?: -1
                labelName = ta?.getString(R.styleable.LoginListView_llvLabel)
                labelTextSize = ta.getTextSizeByAttr(R.styleable.LoginListView_llvLabelTextSize, 13)
                labelTextColor = ta?.getColor(R.styleable.LoginListView_llvLabelTextColor, default_textColor) ?: default_textColor
                labelTypeFace = ta?.getString(R.styleable.LoginListView_llvLabelTypeFace)

                // A resource id of 0 means the attribute is absent; it becomes null so setupViews
                // skips it.
                lineDrawableId = ta?.getResourceId(R.styleable.LoginListView_llvLineDrawableId, 0)?.takeIf { it != 0 }
                // getDimension returns pixels; only positive values are kept, so 0 or a missing
                // value leaves the field null.
                ta?.getDimension(R.styleable.LoginListView_llvLineMarginStartEnd, 0f)?.let { if (it > 0) lineMarginStartEnd = it.toInt()}

                recentName = ta?.getString(R.styleable.LoginListView_llvRecentText)
                recentTextSize = ta.getTextSizeByAttr(R.styleable.LoginListView_llvRecentTextSize, 13)
                recentTextColor = ta?.getColor(R.styleable.LoginListView_llvRecentTextColor, default_textColor) ?: default_textColor
                recentTypeFace = ta?.getString(R.styleable.LoginListView_llvRecentTypeFace)
                recentBackgroundDrawableId = ta?.getResourceId(R.styleable.LoginListView_llvRecentBackgroundId, 0)?.takeIf { it != 0 }
                ta?.getDimension(R.styleable.LoginListView_llvRecentRadius, 0f)?.let { if (it > 0) recentRadius = it.toInt()}

                recentIndex = ta?.getInt(R.styleable.LoginListView_llvRecentIndex, -1) ?: -1

                indicatorDrawableId = ta?.getResourceId(R.styleable.LoginListView_llvIndicatorId, 0) ?: 0
                indicatorCheckDrawableId = ta?.getResourceId(R.styleable.LoginListView_llvIndicatorCheckedId, 0) ?: 0

                ta?.getDimension(R.styleable.LoginListView_llvLogoSize, 0f)?.let { if (it > 0) logoSize = it.toInt()}

                // Attribute value 1 selects CENTER; 0, any other value or a null TypedArray gives
                // RIGHT.
                recentPosition = ta?.getInt(R.styleable.LoginListView_llvRecentPosition, 0).let {
                    when(it) {
                        1 -> RecentPosition.CENTER
                        else -> RecentPosition.RIGHT
                    }
                }
            } finally {
                // The finally block recycles the TypedArray even if reading an attribute throws.
                ta?.recycle()
            }
        }
        setupViews()
    }

    /**
     * Applies the stored fields to the line, the label and the list padding. It can run more than
     * once, and a null field leaves its view untouched.
     */
    private fun setupViews() {
        lineView?.let {
            lineDrawableId?.let { d -> it.setBackgroundResource(d) }
            val margin = lineMarginStartEnd
            if (margin != null) {
                // If the line's params are not LinearLayout.LayoutParams, the margins are skipped
                // without error.
                val params = lineView?.layoutParams as? LinearLayout.LayoutParams
                params?.marginStart = margin
                params?.marginEnd = margin
            }
        }

        labelView?.let {
            labelName?.let { text -> it.text = text}
            labelTextColor?.let { color -> it.setTextColor(color)}
            labelTextSize?.let { size -> it.textSize = size.toFloat() }
            labelTypeFace?.let { font -> it.inTypeFace(font)}
            labelBackgroundColor?.let { color -> labelView?.setBackgroundColor(color) }
        }
        // The label background colour also becomes the background of the whole panel.
        labelBackgroundColor?.let { color -> setBackgroundColor(color) }

        loginRecyclerView?.let {
            // CENTER items carry their own side margins, so the list has no horizontal padding.
            // Otherwise the list is padded at the start by the logo size, 40dp by default, keeping
            // its top and bottom padding.
            if (recentPosition == RecentPosition.CENTER) {
                loginRecyclerView?.setPadding(0, it.paddingTop, 0, it.paddingBottom)
            } else {
                val size = logoSize ?: UIUtils.dp2px(context, 40f)
                loginRecyclerView?.setPadding(size, it.paddingTop, 0, it.paddingBottom)
            }
        }
    }

    /**
     * Copies the current list, removes the entry and assigns the copy, so the adapter gets a new
     * list object. An index at or past the end is ignored.
     */
    fun removeItem(index: Int) {//删除icon图标之一
        val list = mutableListOf<LogoDrawable>()
        rvAdapter?.list?.let { list.addAll(it) }
        if (index < list.size) {
            list.removeAt(index)
            rvAdapter?.list = list
        }
    }

    /**
     * 动态设置样式参数
     */
    fun setupParams(
            type: RecentPosition? = RecentPosition.RIGHT,
            lineAttr: ViewAttr? = null,
            labelAttr: TextAttr? = null,
            recentAttr: TextAttr? = null,
            defaultPosition: Int? = null,
            logoList: List<LogoDrawable>? = null,
            isLogoAttrId: Boolean = false,
            onLogoClick : ((String) -> Unit)? = null
            ) {

        // Passing a type, including the RIGHT default, also resets logoSize to 40dp or 44dp,
        // overriding any llvLogoSize set from XML.
        type?.let {
            recentPosition = it
            logoSize = UIUtils.dp2px(context, when(it) {
                RecentPosition.RIGHT -> 40f
                RecentPosition.CENTER -> 44f
            })
        }
        // Each attribute copies only its non-null parts, so fields it leaves out keep earlier XML
        // or setupParams values.
        lineAttr?.let { line ->
            line.backgroundResId?.let { lineDrawableId = it }
            line.marginLeftRight?.let { lineMarginStartEnd = it }
        }
        labelAttr?.let { label ->
            label.textColor?.let { labelTextColor = it }
            label.text?.let { labelName = it }
            label.textSize?.let { labelTextSize = it }
            label.typeFace?.let { labelTypeFace = it }
        }
        recentAttr?.let { recent ->
            recent.textColor?.let { recentTextColor = it }
            recent.text?.let { recentName = it }
            recent.textSize?.let { recentTextSize = it }
            recent.typeFace?.let { recentTypeFace = it }
            recent.backgroundResId?.let { recentBackgroundDrawableId = it }
            recent.backgroundRadius?.let { recentRadius = it }
        }

        defaultPosition?.let { recentIndex = it }
        onLogoClick?.let { this.onLogoClick = it }

        // Applied before the list is assigned, so the fixed views are styled first and the new
        // items then bind with the updated fields.
        setupViews()

        logoList?.let {
            //处理drawable
            it.forEach { l-> l.drawable = if (isLogoAttrId) UIUtils.getDrawableByAttr(context, l.id) else UIUtils.getDrawable(context, l.id)}
            rvAdapter?.list = it
        }
    }

    /**
     * Rebinds every item so the old badge is hidden and the new one is shown; an index outside the
     * list shows no badge.
     */
    fun showRecent(index: Int) {
        recentIndex = index
        rvAdapter?.notifyDataSetChanged()
    }
}
