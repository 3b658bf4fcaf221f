/*
 * Drives a collapsible reminder bar in which the root view is both the container and the click
 * target. The bar starts hidden until setVisible(true) is called. A click flips the checkbox,
 * applies the new state and then notifies the listener. In the collapsed state the text shows one
 * line, and in the expanded state all lines. onDestroy drops every view and listener reference.
 */
package com.cyvivio.app.main.market.corehotspot

import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import com.cyvivio.R

class RemindHelper(
    private var rootLayout: View?,
    private var onCheckedChangeListener: CompoundButton.OnCheckedChangeListener?
) {

    private var bottomLayout: View? = null
    private var tvRemindContent: TextView? = null
    private var cbRemindMore: CheckBox? = null

    init {
        initView()
    }

    private fun initView() {
        bottomLayout = rootLayout
        tvRemindContent = rootLayout?.findViewById(R.id.tv_remind_content)
        cbRemindMore = rootLayout?.findViewById(R.id.cb_remind_more)
        initRemind()
    }

    private fun initRemind() {
        bottomLayout?.visibility = View.GONE
        bottomLayout?.setOnClickListener {
            //点击切换模式
            val checked = !cbRemindMore!!.isChecked
            setState(checked)
            onCheckedChangeListener?.onCheckedChanged(cbRemindMore, checked)
        }
    }

    fun setState(isChecked: Boolean) {
        // Int.MAX_VALUE removes the line limit when the bar is expanded.
        val maxLines = if (isChecked) Int.MAX_VALUE else 1
        cbRemindMore?.isChecked = isChecked
        tvRemindContent?.maxLines = maxLines
    }

    fun setContent(content: String) {
        tvRemindContent?.text = content
    }

    fun setVisible(isVisible: Boolean) {
        bottomLayout?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }


    fun onDestroy() {
        tvRemindContent = null
        cbRemindMore = null
        bottomLayout = null
        rootLayout = null
        onCheckedChangeListener = null
    }

}
