/*
 * Shows one value cell of a quote list row, using an inflated layout with a main line, an optional
 * code line and a more icon. Views must be created through create() or createCellView before
 * handlerCell runs. handlerCell reads only the first DataCell and applies its size, color, text,
 * code line, click action and mark. It calls customHandleCell for gravity, padding and the
 * CellData options carried in the cell's extra field. The views are kept in fields and updated in
 * place, so one instance can be bound again with new data.
 */
package com.cyvivio.app.main.market.dh.ui

import android.content.Context
import android.graphics.Typeface
import android.print.PrintAttributes
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.cyvivio.R
import com.cyvivio.app.main.market.dh.util.setMaxAutoSize

import net.valvarex.quote.list.DataCell
import net.valvarex.quote.list.ViewCell
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.log.LogUtils

/**
 * The context is used by create() and for drawable lookups. The parent is only used when
 * inflating, so the layout params resolve against it without the view being attached.
 */
class DhQuoteOtherViewCell(private val context: Context, private val parent: ViewGroup? = null) : ViewCell {


    private var tvLine1Content: TextView? = null
    private var tvLine2Content: TextView? = null
    private var rootView: View? = null

    // 数值最小字体
    private var minTextSize = 9

    private var imgMore: ImageView? = null

    private var contentLayout: LinearLayout? = null

    override fun createCellView(context: Context?) {
        context?.let {
            val viewLayout = LayoutInflater.from(context).inflate(R.layout.item_stock_quote_right_content_layout, parent, false)
            tvLine1Content = viewLayout.findViewById(R.id.tv_line1_content)
            tvLine2Content = viewLayout.findViewById(R.id.tv_line2_content)
            contentLayout = viewLayout.findViewById(R.id.content_layout)
            // The code line stays hidden until a cell with a non-empty code is bound.
            tvLine2Content?.visibility = View.GONE
            imgMore = viewLayout.findViewById(R.id.img_more)
            rootView = viewLayout
        }
    }

    /**
     * Builds the views with the constructor's context and returns this for chaining. Until it or
     * createCellView runs, getCellView returns null.
     */
    fun create(): ViewCell {
        createCellView(context)
        return this
    }

    override fun getCellView(): View? = rootView

    /**
     * An empty list throws on cells[0] before any view is touched. The catch below logs it and
     * leaves the views unchanged.
     */
    override fun handlerCell(cells: List<DataCell>) {
        try {
            val cell = cells[0]
            tvLine1Content?.textSize = cell.textSize

            customHandleCell(cell)

            tvLine1Content?.setTextColor(cell.textColor)

            tvLine1Content?.text = cell.text

            if (cell.code.isNullOrEmpty()) {
                tvLine2Content?.visibility = View.GONE
            } else {

                tvLine2Content?.visibility = View.VISIBLE
                tvLine2Content?.textSize = cell.codeTextSize
                tvLine2Content?.setTextColor(cell.codeColor)
                tvLine2Content?.text = cell.code
                // A drawableId of 0 or -1 means no background is set, so the code line keeps
                // whatever background it already had.
                if (0 != cell.drawableId && -1 != cell.drawableId) {
                    tvLine2Content?.background = UIUtils.getDrawable(context, cell.drawableId)
                }
            }

            //处理单元格的点击事件
            val runnable = cell.runnableHashMap[cell.getKeyBy(0)]
            // The listener is cleared when the new cell has no click action, so a reused cell
            // does not keep the previous one.
            if (null != runnable) {
                rootView?.setOnClickListener { runnable.run() }
            } else {
                rootView?.setOnClickListener(null)
                // setOnClickListener marks the view clickable even when passed null, so clickable
                // is reset afterwards to stop the view taking touches.
                rootView?.isClickable = false
            }

            // The more icon is only ever made visible here and is not hidden when mark is empty.
            if (!cell.mark.isNullOrEmpty()) {
                imgMore?.visibility = View.VISIBLE
            }

        } catch (e: Exception) {
            // Settings applied before a failure stay in place; the exception is only logged.
            LogUtils.DEBUG.e("DhOptionalFirstViewCell", "自选设值失败：$e")
        }
    }

    /**
     * 处理扩展区域定制化的设置
     */
    private fun customHandleCell(cell: DataCell) {
        // A gravity of -1 leaves the main line's current gravity unchanged.
        if (cell.gravity != -1) {
            tvLine1Content?.gravity = cell.gravity
        }

        //处理内边距
        cell.paddingEx?.let {
            tvLine1Content?.setPadding(it.start, it.top, it.end, it.bottom)
        }

        //其它自定义。。可以看到扩展区域携带的数据对象。。。
        val data = cell.extra
        // Without CellData, the main line is limited to one line and auto-sized between
        // minTextSize and the cell's text size.
        if (data is CellData) {
            // 粗体设置
            if (data.bold) {
                tvLine1Content?.typeface = Typeface.create(
                    Typeface.DEFAULT,
                    Typeface.BOLD
                )
            }
            //背景设置
            data.backgroundResId?.let {
                tvLine1Content?.setBackgroundResource(it)
            }

            // 可见性设置
            data.visible?.let {
                tvLine1Content?.visibility = if (it) View.VISIBLE else View.GONE
            }

            data.margin?.let {
                tvLine1Content?.apply {
                   // Margins apply only when the main line sits under LinearLayout params. The
                   // Margins values are passed to setMargins unchanged.
                   if (layoutParams is LinearLayout.LayoutParams) (layoutParams as LinearLayout.LayoutParams).apply {
                       setMargins(it.leftMils,it.topMils,it.rightMils,it.bottomMils)
                   }
                }
            }
            // Types 0 and 1 allow two lines, 4 and any other value allow one, and 3 only centres
            // both lines without auto-sizing. For example, type 2 takes the else branch.
            when(data.specialType) {
                0 -> {
                    tvLine1Content?.maxLines = 2
                    tvLine1Content?.textSize = cell.textSize
                    // The size range runs from minTextSize to the cell size truncated to Int, so a
                    // 14.5 size gives a range of 9 to 14.
                    tvLine1Content?.setMaxAutoSize(minTextSize, cell.textSize.toInt())
                }
                1 -> {
                    tvLine1Content?.maxLines = 2
                    tvLine1Content?.setMaxAutoSize(minTextSize, cell.textSize.toInt())
                }
                3 -> {
                    //代码和名称均居中显示
                    tvLine1Content?.gravity = Gravity.CENTER
                    tvLine2Content?.gravity = Gravity.CENTER
                    tvLine2Content?.textSize = cell.codeTextSize
                }
                4 -> {
                    //内部右对齐，且要在第一行显示！！！！
                    contentLayout?.gravity = Gravity.END or Gravity.TOP
                    tvLine1Content?.maxLines = 1
                    tvLine1Content?.textSize = cell.textSize
                    tvLine1Content?.setMaxAutoSize(minTextSize, cell.textSize.toInt())
                }
                else -> {
                    //不在多行里面显示。。。两行调整为一行
                    tvLine1Content?.maxLines = 1
                    tvLine1Content?.textSize = cell.textSize
                    tvLine1Content?.setMaxAutoSize(minTextSize, cell.textSize.toInt())
                }
            }

        } else {
            tvLine1Content?.maxLines = 1
            tvLine1Content?.setMaxAutoSize(minTextSize, cell.textSize.toInt())
        }
    }




    /**
     * Carried in DataCell.extra. Null fields leave the matching view setting untouched, and
     * specialType selects the branch in customHandleCell.
     */
    class CellData(
        var specialType: Int,
        var bold: Boolean = false,
        var visible: Boolean? = null,
        var backgroundResId: Int? = null,
        var margin: PrintAttributes.Margins? = null
    )
}
