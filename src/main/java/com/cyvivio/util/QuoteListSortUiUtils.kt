package com.cyvivio.util

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.cyvivio.R
import net.valvarex.toolkit.UIUtils

/**
 * Small icons added to quote-list header cells: a "?" that explains the column and a search icon
 * that opens the block filter.
 */
object QuoteListSortUiUtils {

    /**
     * Width and height of both icons, in dp; the two icon builders share it so they line up.
     */
    private const val ICON_SIZE_DP = 11f

    /**
     * A "?" icon, [marginStartPx] away from the text before it.
     */
    fun createQuestionIcon(context: Context, marginStartPx: Int): ImageView {
        val icon = ImageView(context)
        icon.setImageResource(R.drawable.ph_question)
        icon.scaleType = ImageView.ScaleType.FIT_CENTER
        val size = UIUtils.dp2px(context, ICON_SIZE_DP)
        icon.layoutParams = LinearLayout.LayoutParams(size, size).apply {
            marginStart = marginStartPx
        }
        return icon
    }

    /**
     * Adds a "?" icon to a header cell; a tap calls [listener].
     */
    fun handlerQuestionIcon(view: View, marginStartPx: Int, listener: View.OnClickListener?) {
        // A cell that is not a ViewGroup cannot hold a child, so it is left unchanged.
        val group = view as? ViewGroup ?: return
        val icon = createQuestionIcon(view.context, marginStartPx)
        icon.setOnClickListener(listener)
        // Appended after the cell's existing children, so the icon follows the header text.
        group.addView(icon)
    }

    /**
     * Adds the block-search icon to a header cell; a tap calls [listener] (none: the icon only shows).
     */
    fun handlerBlockSearchIcon(view: View, listener: View.OnClickListener?) {
        val group = view as? ViewGroup ?: return
        val context = view.context
        val icon = ImageView(context)
        // The drawable is resolved from the theme attribute, so the icon follows the current
        // theme.
        icon.setImageResource(UIUtils.getResourceIdByAttr(context, R.attr.search_icon))
        icon.scaleType = ImageView.ScaleType.FIT_CENTER
        val size = UIUtils.dp2px(context, ICON_SIZE_DP)
        icon.layoutParams = LinearLayout.LayoutParams(size, size).apply {
            marginStart = UIUtils.dp2px(context, 2f)
        }
        icon.setOnClickListener(listener)
        group.addView(icon)
    }
}
