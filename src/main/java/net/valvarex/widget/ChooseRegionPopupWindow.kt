/*
 * Builds and shows a full-screen popup that lists regions for the user to pick one, with a title
 * bar, a cancel button, a scrolling list and a letter side bar for jumping through the list.
 * Caller data of any type is first mapped to DzRegion, and those rows feed both the list adapter
 * and the side bar's letter list. A touch on the side bar shows the letter in a card and scrolls
 * the list to the matching row. Picking a row passes its code to chooseCallback and closes the
 * popup.
 */
package net.valvarex.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import net.valvarex.toolkit.UIUtils
import net.valvarex.widget.entity.DzRegion
import net.valvarex.widget.ext.inTypeFace
import net.valvarex.widget.recyclerview.AbsRecyclerAdapterKt
import net.valvarex.widget.recyclerview.DividerItemDecoration

/**
 * Holds no state: each show call inflates a new layout and builds a new PopupWindow, so one
 * instance can be reused for any number of popups.
 */
class ChooseRegionPopupWindow {

    /**
     * Most style parameters are nullable, and null means the value from the inflated layout stays
     * untouched. The few non-null ones, such as popBackgroundColor and the list colours, are
     * always applied.
     */
    fun <T> show(
        context: Context,
        anchorView: View,
        regionList: List<T>,
        titleView: View? = null,//添加顶部弹窗title布局
        title: String = "",//顶部title提示字
        cancel: String? = context.getString(R.string.def_dialog_cancel),//右侧取消按钮文本
        titleColor: Int = Color.parseColor("#212121"),//title文本颜色
        titleBackgroundColor: Int? = Color.WHITE,//titleBackgroundColor
        titleTextSizeSp: Float? = null,//title文本大小
        titleTypeFace: String? = null,//title字体
        listAlphaTypeFace: String? = null,//悬浮头部字母字体
        listTextTypeFace: String? = null,//item文本字体
        listRightTextTypeFace: String? = null,//右侧代码文本字体
        sideBarTextTypeFace: String? = null,//字母列表文本字体
        chooseAlphaTextTypeFace: String? = null,//右侧选中字母文本字体
        cancelColor: Int? = Color.parseColor("#212121"),//取消文本颜色
        cancelIconId: Int? = null,//取消文本按钮边icon设置
        cancelPaddingStart: Int? = null,//取消文本左右padding
        cancelTextSizeSp: Float? = null,//取消文本大小
        popBackgroundColor: Int = Color.WHITE,//popwindow的背景色
        sideBarText: Int = Color.parseColor("#FF6C00"),//右侧列表文本默认颜色
        sideBarChooseText: Int = Color.parseColor("#FF6C00"),//右侧列表文本选中颜色
        chooseAlphaBackground: Int = Color.parseColor("#FF6C00"),//右侧选中动画背景颜色
        chooseAlphaText: Int = Color.WHITE,//右侧选中动画背景上的文本颜色
        listAlphaBackgroundColor: Int = Color.WHITE,//悬浮头部字母背景颜色
        listAlphaTextColor: Int = Color.parseColor("#999999"),//悬浮头部字母文本颜色
        listAlphaTextSizeSp: Float? = null,//悬浮头部字母文本大小
        listAlphaHeight: Int? = null,//悬浮头部字母高度
        listBackgroundColor: Int = Color.WHITE,//item背景颜色
        listTextColor: Int = Color.parseColor("#999999"),//item的文本颜色
        listTextSizeSp: Float? = null,//item的文本大小
        listRightTextColor: Int? = null,//右侧code文本颜色
        listRightTextSizeSp: Float? = null,//右侧code文本大小
        listItemHeight: Int? = null,//item条目的高度
        listDividerColor: Int = Color.parseColor("#f7f7f7"),//item条目分割线颜色
        transfer: (T) -> DzRegion,//适配数据数据
        chooseCallback: (String) -> Unit//选中后的回调
    ) {
        val rootView = LayoutInflater.from(context).inflate(R.layout.dz_pop_region_choose, null)
        val popupWindow = PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val layoutRoot: View = rootView.findViewById(R.id.pop_region_root_id)
        val titleLayout: LinearLayout = rootView.findViewById(R.id.prc_title_layout_id)
        val regionRecyclerView: RecyclerView = rootView.findViewById(R.id.prc_region_rv_id)
        val letterBarView: SideBarView = rootView.findViewById(R.id.prc_sidebar_id)
        val selectTextCardView: CardView = rootView.findViewById(R.id.prc_card_id)
        val selectLaterTextView: TextView = rootView.findViewById(R.id.prc_category_tv_id)
        val cancelTextView = rootView.findViewById<TextView>(R.id.prc_cancel_tv_id)

        //bg
        layoutRoot.setBackgroundColor(popBackgroundColor)

        //Title
        val headerView: View = if (titleView != null) {
            // A View can have only one parent, so a caller-supplied title view that is still
            // attached elsewhere is detached first; otherwise addView below would throw
            // IllegalStateException.
            if (titleView.parent is ViewGroup) {
                (titleView.parent as ViewGroup).removeView(titleView)
            }
            titleView
        } else {
            val view = TextView(context)
            view.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dp2px(context, 44f))
            view.gravity = Gravity.CENTER
            view.setTextColor(titleColor)
            view.text = title
            if (titleTextSizeSp != null) {
                view.setTextSize(titleTextSizeSp)
            }
            //设置字体样式
            if (titleTypeFace != null) {
                view.inTypeFace(titleTypeFace)
            }

            view
        }

        titleLayout.addView(headerView)
        if (titleBackgroundColor != null) {
            titleLayout.setBackgroundColor(titleBackgroundColor)
        }
        //取消按钮
        if (cancel != null) cancelTextView.text = cancel
        if (cancelColor != null) cancelTextView.setTextColor(cancelColor)
        // A resource id of 0 clears the left drawable, so passing no cancelIconId removes any icon
        // set in the layout.
        cancelTextView.setCompoundDrawablesWithIntrinsicBounds(cancelIconId ?: 0, 0, 0, 0)
        // The one value is used for both left and right padding, while top and bottom keep their
        // current values.
        if (cancelPaddingStart != null) cancelTextView.setPadding(cancelPaddingStart, cancelTextView.paddingTop, cancelPaddingStart, cancelTextView.paddingBottom)
        if (cancelTextSizeSp != null) cancelTextView.setTextSize(cancelTextSizeSp)
        //letterBar
        if (sideBarTextTypeFace != null && letterBarView != null) letterBarView.setTypeFace(sideBarTextTypeFace)
        letterBarView?.setTextColor(sideBarText)
        letterBarView?.setTextChooseColor(sideBarChooseText)
        //select alpha
        selectTextCardView.setCardBackgroundColor(chooseAlphaBackground)
        selectLaterTextView.setTextColor(chooseAlphaText)
        if (chooseAlphaTextTypeFace != null) selectLaterTextView.inTypeFace(chooseAlphaTextTypeFace)

        //recycler
        val layoutManager = LinearLayoutManager(context, LinearLayout.VERTICAL, false)
        regionRecyclerView.setLayoutManager(layoutManager)
        val lineWidth = UIUtils.dp2px(context, 1f)
        regionRecyclerView.addItemDecoration(DividerItemDecoration(listDividerColor, lineWidth))

        // transfer is called once per element in order, so dataList indices match regionList
        // indices and adapter positions.
        val dataList = ArrayList<DzRegion>()
        regionList.forEach { dataList.add(transfer(it)) }
        // collect letter categories, "常用" is shown as "#"
        val categoryList = LinkedHashSet<String>()
        for (item in dataList) {
            val alpha = item.alpha
            if (alpha == "常用") {
                categoryList.add("#")
            } else {
                if (alpha.isNotEmpty()) categoryList.add(alpha)
            }
        }
        letterBarView.updateCategoryList(categoryList.toList())

        //adapter
        val adapter = object : AbsRecyclerAdapterKt<DzRegion>(context, R.layout.dz_item_region, dataList, { view, data: DzRegion, position: Int ->
            //item
            val rootView = view.findViewById<View>(R.id.ir_root_id)
            val alphaTv = view.findViewById<TextView>(R.id.ir_alpha_tv_id)
            val nameTv = view.findViewById<TextView>(R.id.ir_name_tv_id)
            val codeTv = view.findViewById<TextView>(R.id.ir_code_tv_id)

            //设置属性
            rootView.setBackgroundColor(listBackgroundColor)
            alphaTv.setBackgroundColor(listAlphaBackgroundColor)
            alphaTv.setTextColor(listAlphaTextColor)
            nameTv.setTextColor(listTextColor)
            // The code text first gets the list text colour; listRightTextColor, if given,
            // overrides it a few lines below.
            codeTv.setTextColor(listTextColor)
            if (listAlphaTextSizeSp != null) alphaTv.setTextSize(listAlphaTextSizeSp)
            if (listAlphaHeight != null) alphaTv.setHeight(listAlphaHeight)
            if (listAlphaTypeFace != null) alphaTv.inTypeFace(listAlphaTypeFace)
            if (listTextSizeSp != null) nameTv.setTextSize(listTextSizeSp)
            if (listItemHeight != null) nameTv.setHeight(listItemHeight)
            if (listTextTypeFace != null) {
                nameTv.inTypeFace(listTextTypeFace)
                codeTv.inTypeFace(listTextTypeFace)
            }
            if (listRightTextColor != null) codeTv.setTextColor(listRightTextColor)
            if (listRightTextSizeSp != null) codeTv.setTextSize(listRightTextSizeSp)
            if (listRightTextTypeFace != null) codeTv.inTypeFace(listRightTextTypeFace)
            val alpha = data.alpha
            // Only rows whose alpha is non-empty show the letter header. The view is set to GONE
            // rather than INVISIBLE, so rows without a header take no space for it.
            if (alpha != "") {
                alphaTv.visibility = View.VISIBLE
                alphaTv.text = alpha
            } else {
                alphaTv.visibility = View.GONE
            }
            nameTv.text = data.name
            codeTv.text = data.code
        }) {}
        cancelTextView.setOnClickListener { popupWindow.dismiss() }
        // The callback receives only the row's code. The popup is dismissed even when getItem
        // returns null.
        adapter.setOnItemClickListener(AdapterView.OnItemClickListener { _, _, position, _ ->
            val item = adapter.getItem(position)
            if (item != null) {
                chooseCallback(item.code)
            }
            popupWindow.dismiss()
        })
        regionRecyclerView.setAdapter(adapter)

        //取消选择
        cancelTextView.setOnClickListener { popupWindow.dismiss() }
        //监听touch
        letterBarView.touchLetterListener = object : SideBarView.OnTouchingLetterChangedListener {
            // "#" always maps to row 0, whatever the rows' alphas are. Any other letter maps to
            // the index of a row with the same alpha. The scan never stops early, so if several
            // rows share a letter, the last one wins. Example: "B" on rows 3 and 7 gives 7. If
            // nothing matches, or the list is empty, select stays -1 and the list does not move.
            override fun onTouchingLetterChanged(s: String) {
                //显示选择的描述
                selectTextCardView.visibility = View.VISIBLE
                selectLaterTextView.text = s
                //获取该字母查询的对应关系
                var select = -1
                dataList.forEachIndexed { index, character ->
                    when {
                        s == "#" -> select = 0
                        character.alpha == s -> select = index
                    }
                }
                if (select != -1) {
                    // An offset of 0 puts the chosen row at the top edge of the list, not just
                    // somewhere on screen.
                    layoutManager.scrollToPositionWithOffset(select, 0)
                }
            }

            override fun onTouchUp() {
                // The letter card stays visible for 1000 ms after the finger lifts, then hides.
                // Each touch-up posts its own delayed hide.
                selectTextCardView.postDelayed({
                    selectTextCardView.visibility = View.GONE
                }, 1000)
            }
        }

        // Focusable lets the popup take key events such as back. The transparent background
        // drawable together with isOutsideTouchable lets touches outside the content dismiss it.
        popupWindow.isFocusable = true
        popupWindow.setBackgroundDrawable(ColorDrawable(0x00000000))
        popupWindow.isOutsideTouchable = true
        popupWindow.setOnDismissListener {
            if (popupWindow.isShowing) {
                popupWindow.dismiss()
            }
        }

        //居中显示
        popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0)
    }

}
