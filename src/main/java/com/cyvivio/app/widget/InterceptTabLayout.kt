/*
 * Tab layout that asks a listener before each tab selection and drops the selection when the
 * listener returns true.
 */
package com.cyvivio.app.widget

import android.content.Context
import android.util.AttributeSet

import com.google.android.material.tabs.TabLayout

/**
 * Description 可拦截的tablayout
 */
class InterceptTabLayout : NoLongClickTabLayout {

    /**
     * Return true to keep the current tab.
     */
    interface OnInterceptListener {
        fun onIntercept(tab: TabLayout.Tab?): Boolean
    }

    private var onInterceptListener: OnInterceptListener? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun selectTab(tab: TabLayout.Tab?) {
        // With no listener, or a false answer, the tab is selected as usual through the parent
        // class.
        if (onInterceptListener?.onIntercept(tab) ?: false) {
            return
        }
        super.selectTab(tab)
    }

    fun setOnInterceptListener(listener: OnInterceptListener) {
        onInterceptListener = listener
    }
}
