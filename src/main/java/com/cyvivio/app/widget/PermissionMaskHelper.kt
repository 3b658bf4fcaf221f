/*
 * Controls a permission overlay. The parent view gets a themed background once, at construction,
 * and then either shows a progress bar, shows a clickable text prompt, or is hidden.
 * checkPermission looks up the permission for a function code through SubscribeUtils and then
 * either hides the overlay or shows the text. The prompt is whatever setTextView last set, with
 * the listener from setOnTextClickListener. Every view is nullable, and each call skips views that
 * are null.
 */
package com.cyvivio.app.widget

import android.content.Context
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import com.cyvivio.R
import com.cyvivio.app.main.market.chart.utils.ChartUtils
import com.cyvivio.common.SubscribeUtils

import net.valvarex.toolkit.UIUtils

/**
 *Description 权限遮罩帮助类
 */
/**
 * @param parentLayout 整个UI布局
 * @param childProgressBar 进度条ProgressBar
 * @param childTextView 提示文字TextView，设置文字可以直接用[setTextView]
 */
class PermissionMaskHelper(
    var context: Context,
    var parentLayout: View?,
    var childProgressBar: ProgressBar?,
    var childTextView: TextView?
) {
    init {
        parentLayout?.setBackgroundColor(UIUtils.getColorByAttr(context, R.attr.permission_bg))
    }

    /**
     * 关闭[parentLayout]
     */
    fun hideParentLayout() {
        parentLayout?.visibility = View.GONE
    }

    /**
     * 显示[parentLayout]
     */
    fun showParentLayout() {
        parentLayout?.visibility = View.VISIBLE
    }

    /**
     * 显示进度条UI
     */
    fun showProgressBar() {
        parentLayout?.visibility = View.VISIBLE
        childProgressBar?.visibility = View.VISIBLE
        childTextView?.visibility = View.GONE
    }

    /**
     * 显示可点击的文字UI
     */
    fun showTextView() {
        parentLayout?.visibility = View.VISIBLE
        childTextView?.visibility = View.VISIBLE
        childProgressBar?.visibility = View.GONE
    }

    /**
     * 设置文字及文字颜色
     * @param value1 普通文字
     * @param value2 强调文字
     */
    fun setTextView(value1: String, value2: String) {
        val normalColor = ChartUtils.toStringColor(ChartUtils.getColorByAttr(context, R.attr.permission_normal_text))
        val specialColor = ChartUtils.toStringColor(ChartUtils.getColorByAttr(context, R.attr.permission_special_text))
        // Puts value1 and a full-width comma in the normal colour, then value2 underlined in the
        // special colour. For example, "Locked" and "Subscribe" give "Locked，" followed by an
        // underlined "Subscribe".
        val text = "<font color='$normalColor'>${value1}，</font>" + "<font color='$specialColor'>" +
                "<u>${value2}</u>" + "</font>"
        childTextView?.text = UIUtils.fromHtml(text)
    }

    /**
     * 设置点击事件
     */
    fun setOnTextClickListener(listener: View.OnClickListener?) {
        childTextView?.setOnClickListener(listener)
    }

    /**
     * 检查权限
     * @return 是否有权限
     */
    fun checkPermission(funCode: String): Boolean {
        val funPermission = SubscribeUtils.getFunPermission(context, funCode)
        // Only a value of exactly 1 grants access. Any other value shows the text prompt instead.
        return if (funPermission == 1) {
            hideParentLayout()
            true
        } else {
            showTextView()
            false
        }
    }

}
