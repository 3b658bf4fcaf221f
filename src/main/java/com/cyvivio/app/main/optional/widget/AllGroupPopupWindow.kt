/*
 * Shows every group in a three-column grid, in a full-size popup dropped below an anchor, and
 * highlights the group whose id equals groupId. Tapping an item dismisses the popup and passes the
 * tapped view to onSelected. Tapping the background view only dismisses. The tag on the passed
 * view is the group's list index, not its id.
 */
package com.cyvivio.app.main.optional.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.cyvivio.R
import com.cyvivio.app.main.optional.entity.NewOptionalGroup
import com.cyvivio.databinding.PopupAllOptionalGroupBinding
import net.valvarex.toolkit.UIUtils

/**
 * 自选页"全部分组"弹窗：在锚点下方列出全部分组，当前分组高亮；点击一项后关闭，
 * 回调收到被点的视图，其 tag 是该分组在列表中的下标。
 */
class AllGroupPopupWindow {

    fun show(
        context: Context,
        anchor: View,
        groupId: Int,
        groups: List<NewOptionalGroup>,
        onSelected: (View) -> Unit
    ) {
        val binding = PopupAllOptionalGroupBinding.inflate(LayoutInflater.from(context))
        // The popup is MATCH_PARENT in both directions and focusable, so it takes touches until
        // dismissed. The transparent background leaves the inflated layout's own background
        // visible.
        val popupWindow = PopupWindow(
            binding.root,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            true
        )
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow.isOutsideTouchable = true

        val grid: GridLayout = binding.popupGridLayoutId
        grid.removeAllViews()
        grid.columnCount = COLUMN
        val margin = UIUtils.dp2px(context, 8f)
        // Example: a width of 1080 and a margin of 24 px give (1080 − 24 × 4) / 3 = 328 px per
        // item. With each item's 24 px start margin a row takes 3 × 352 = 1056, leaving 24 px on
        // the right.
        val itemWidth = (context.resources.displayMetrics.widthPixels - margin * (COLUMN + 1)) / COLUMN
        val checkedColor = UIUtils.getColorByAttr(context, R.attr.optional_edit_group_popup_item_text_checked)
        val normalColor = UIUtils.getColorByAttr(context, R.attr.home_section_title)
        groups.forEachIndexed { index, group ->
            val item = TextView(context)
            item.text = group.name
            item.gravity = Gravity.CENTER
            item.textSize = 14f
            item.setSingleLine()
            item.setPadding(0, margin, 0, margin)
            // onSelected receives only the view, so this index is what identifies the chosen group
            // in the groups list.
            item.tag = index
            val checked = group.id == groupId
            item.isSelected = checked
            item.setTextColor(if (checked) checkedColor else normalColor)
            item.setOnClickListener {
                // The popup closes first, and then onSelected runs with the clicked view.
                popupWindow.dismiss()
                onSelected(it)
            }
            val params = GridLayout.LayoutParams()
            params.width = itemWidth
            // The half margins above and below add up to one full margin between rows.
            params.setMargins(margin, margin / 2, 0, margin / 2)
            grid.addView(item, params)
        }
        binding.popupBgId.setOnClickListener { popupWindow.dismiss() }
        popupWindow.showAsDropDown(anchor)
    }

    companion object {
        private const val COLUMN = 3
    }
}
