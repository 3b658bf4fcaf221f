/*
 * Adds a tappable icon to a quote list title cell after the inherited title cell has been built.
 * The icon is wrapped in a FrameLayout, and the wrapper is handed to the listener given at
 * construction so the caller can attach its own handling. The wrapper is then added to the
 * inherited title layout. The isVisibleSortView flag only shows or hides that wrapper; the
 * inherited sort view is made visible either way.
 */
package com.cyvivio.app.main.market.dh.ui

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import com.cyvivio.R

import net.valvarex.quote.list.QuoteTitleCell
import net.valvarex.toolkit.UIUtils

class DhQuoteFirstTitleViewCell : QuoteTitleCell {

    private var editView: ImageView? = null
    private val isVisibleSortView: Boolean
    private val setListener: (View) -> Unit

    constructor(
        setListener: (View) -> Unit,
        name: String,
        index: Int,
        sortTYpe: Int,
        isVisibleSortView: Boolean = true
    ) : super(name, index, sortTYpe) {
        this.setListener = setListener
        this.isVisibleSortView = isVisibleSortView
    }

    /**
     * The superclass builds its views first. When context is null, nothing else happens here, so
     * no icon is added.
     */
    override fun createCellView(context: Context?) {
        super.createCellView(context)
        context?.let {
            val view = ImageView(context)
            view.id = R.id.title_settings_id
            view.setImageResource(R.mipmap.icon_sort_head)
            editView = view

            val subLayout = FrameLayout(context)
            // The listener receives the wrapper rather than the ImageView, so whatever it attaches
            // covers the icon plus the 16dp right padding.
            setListener.invoke(subLayout)
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            subLayout.layoutParams = layoutParams
            subLayout.addView(editView)
            // If mTitleLayout is null, the wrapper is built but never attached.
            mTitleLayout?.addView(subLayout)
            subLayout.visibility = if (isVisibleSortView) View.VISIBLE else View.GONE
            val rightPadding = UIUtils.dp2px(context, 16f)
            subLayout.setPadding(0, 0, rightPadding, 0)
            mSortView.visibility = View.VISIBLE
        }
    }
}
