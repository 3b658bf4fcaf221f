/*
 * Builds a list footer: a vertical LinearLayout holding a centred 40dp TextView that starts with
 * the loading-more string. createCellView builds the views lazily, and getCellView calls it on
 * every read. Until the first getCellView or createCellView call, the accessors, setBackground and
 * the show/hide methods do nothing. handlerCell restyles the text from the first DataCell.
 * isAlwaysShowing keeps the text visible through hideFooterContentViewForResult and makes
 * isFooterContentShowing report true.
 */
package net.valvarex.quote.list

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.AbsListView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import net.valvarex.toolkit.UIUtils

class QuoteFooter(var context: Context) : ViewCell {
    private var mFooterLayout: LinearLayout? = null
    private var mFooterView: TextView? = null
    var isAlwaysShowing: Boolean = false

    private fun createFooterView(text: String): TextView {
        val mFooterView = TextView(context)
        val params: FrameLayout.LayoutParams =
            FrameLayout.LayoutParams(-1, UIUtils.dp2px(context, 40.0f))
        mFooterView.layoutParams = params
        mFooterView.textSize = 14f
        mFooterView.text = text
        mFooterView.gravity = Gravity.CENTER
        mFooterView.setTextColor(-7829368)
        return mFooterView
    }

    /**
     * Does nothing before the layout exists; added views stack below the footer text because the
     * layout is vertical.
     */
    fun addView2FooterLayout(view: View) {
        val footerLayout = this.mFooterLayout
        if (footerLayout != null) {
            footerLayout.addView(view)
        }
    }

    override fun createCellView(context: Context?) {
        // Builds only while a view is missing, so repeated getCellView calls reuse the same layout
        // instead of creating new views.
        if (mFooterLayout == null || mFooterView == null) {
            val mFooterLayout: LinearLayout = LinearLayout(this.context)
            mFooterLayout.orientation = LinearLayout.VERTICAL
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height fitted to the text
            // and any added views.
            val param = AbsListView.LayoutParams(-1, -2)
            mFooterLayout.layoutParams = param
            val footerText =
                this.context.resources.getString(R.string.quote_list_loading_more)
            val mFooterView = createFooterView(footerText)
            this.mFooterView = mFooterView
            mFooterLayout.addView(mFooterView)
            this.mFooterLayout = mFooterLayout
        }
    }

    override fun getCellView(): View? {
        createCellView(this.context)
        return this.mFooterLayout
    }

    val footerContentView: TextView?
        get() = this.mFooterView

    fun getFooterLayout(): LinearLayout? {
        return this.mFooterLayout
    }

    override fun handlerCell(cells: List<DataCell>?) {
        // Only the first cell is read; a null or empty list, or a footer not yet created, leaves
        // the text as it is.
        if (this.mFooterView == null || cells == null || cells.size == 0) {
            return
        }
        val dataCell = cells[0]
        this.mFooterView?.run {
            text = dataCell.text
            // A size of 0 or below keeps the current text size, and Int.MAX_VALUE as the colour
            // keeps the current colour; gravity has no such sentinel and is always applied.
            val textSize = dataCell.textSize
            if (textSize > 0.0f) {
                mFooterView?.textSize = textSize
            }
            val textColor = dataCell.textColor
            if (textColor != Int.MAX_VALUE) {
                mFooterView?.setTextColor(textColor)
            }
            gravity = dataCell.gravity
            val paddingEx = dataCell.paddingEx
            if (paddingEx != null) {
                // Each side given as -1 keeps the view's current padding, e.g. PaddingEx(top = 8)
                // changes only the top padding to 8.
                setPadding(
                    if (paddingEx.start == -1) paddingStart else paddingEx.start,
                    if (paddingEx.top == -1) paddingTop else paddingEx.top,
                    if (paddingEx.end == -1) paddingEnd else paddingEx.end,
                    if (paddingEx.bottom == -1) paddingBottom else paddingEx.bottom
                )
            }
        }
    }

    fun hideFooterContentView() {
        this.mFooterView?.run {
            visibility = View.GONE
        }
    }

    fun hideFooterContentViewForResult() {
        this.mFooterView?.run {
            // Unlike hideFooterContentView, this honours isAlwaysShowing, making the text visible
            // instead of hiding it.
            visibility = if (this@QuoteFooter.isAlwaysShowing) View.VISIBLE else View.GONE
        }
    }

    fun isFooterContentShowing(): Boolean {
        // True whenever isAlwaysShowing is set, even before the footer view exists.
        return this.isAlwaysShowing || (mFooterView?.visibility == View.VISIBLE)
    }

    fun setBackground(background: Int) {
        this.mFooterLayout?.run {
            setBackgroundColor(background)
        }
    }

    fun showFooterContentView() {
        this.mFooterView?.run {
            visibility = View.VISIBLE
        }
    }
}
