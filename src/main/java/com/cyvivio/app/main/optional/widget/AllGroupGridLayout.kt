/*
 * Three-column grid of watchlist group names with single selection. create() rebuilds the items
 * from NewOptionalHelper's groups, minus hideGroupId, and preselects groupId. Clicks set
 * checkedOptionalGroup and recolor every item through updateCheckedState. Item widths come from
 * the grid's current width, falling back to the screen width before layout.
 */
package com.cyvivio.app.main.optional.widget

import android.content.Context
import android.view.Gravity
import android.widget.GridLayout
import android.widget.TextView
import com.cyvivio.R
import com.cyvivio.app.main.optional.entity.NewOptionalGroup
import com.cyvivio.app.main.optional.presenter.NewOptionalHelper
import net.valvarex.toolkit.UIUtils

/**
 * 选择自选分组的网格(三列)：列出全部分组(可隐藏一个)，单选，初始选中 groupId。
 * create() 在容器布局完成后调用，按当前宽度排列。
 */
class AllGroupGridLayout(
    context: Context,
    private val groupId: Int,
    private val hideGroupId: Int
) : GridLayout(context) {

    val itemMarginStartEnd: Int = UIUtils.dp2px(context, 12f)
    val itemMarginTopBottom: Int = UIUtils.dp2px(context, 8f)

    /** 当前选中的分组，未选时为 null */
    var checkedOptionalGroup: NewOptionalGroup? = null
        private set

    private val itemViews = mutableListOf<TextView>()

    init {
        columnCount = COLUMN
    }

    fun create() {
        removeAllViews()
        itemViews.clear()
        val groups = NewOptionalHelper().getAllGroup().filter { it.id != hideGroupId }
        // When groupId is hidden or unknown, find returns null and no item starts checked.
        checkedOptionalGroup = groups.find { it.id == groupId }
        val contentWidth = (if (width > 0) width else resources.displayMetrics.widthPixels) - itemMarginStartEnd
        // Example: width 1080 and a margin of 36 px give contentWidth 1044 and itemWidth 1044 / 3
        // − 36 = 312. Each item also has a 36 px start margin, so a row spans 3 × 348 = 1044 px.
        val itemWidth = contentWidth / COLUMN - itemMarginStartEnd
        groups.forEach { group ->
            val item = TextView(context)
            item.text = group.name
            item.gravity = Gravity.CENTER
            item.textSize = 14f
            item.setSingleLine()
            item.setPadding(0, itemMarginTopBottom, 0, itemMarginTopBottom)
            item.setOnClickListener {
                checkedOptionalGroup = group
                updateCheckedState()
            }
            item.tag = group
            val params = GridLayout.LayoutParams()
            params.width = itemWidth
            params.setMargins(itemMarginStartEnd, itemMarginTopBottom, 0, itemMarginTopBottom)
            addView(item, params)
            itemViews.add(item)
        }
        updateCheckedState()
    }

    private fun updateCheckedState() {
        val checkedColor = UIUtils.getColorByAttr(context, R.attr.optional_edit_group_popup_item_text_checked)
        val normalColor = UIUtils.getColorByAttr(context, R.attr.home_section_title)
        itemViews.forEach {
            // Items are matched by group id, not by object identity. When nothing is checked the
            // right side is null and no item matches.
            val checked = (it.tag as? NewOptionalGroup)?.id == checkedOptionalGroup?.id
            it.isSelected = checked
            it.setTextColor(if (checked) checkedColor else normalColor)
        }
    }

    companion object {
        private const val COLUMN = 3
    }
}
