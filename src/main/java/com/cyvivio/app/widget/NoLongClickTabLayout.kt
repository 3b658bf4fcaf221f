/*
 * Stops long-presses on tabs: before handing a tab to TabLayout, each positional addTab override
 * gives the tab's view a long-click listener that consumes the event.
 */
package com.cyvivio.app.widget

import android.content.Context
import android.util.AttributeSet

import com.google.android.material.tabs.TabLayout

/**
 *Description 禁止tab长按时显示toast
 */
open class NoLongClickTabLayout : TabLayout  {
    constructor( context: Context):super(context)

    constructor( context: Context, attrs: AttributeSet):super(context,attrs)

    constructor(  context: Context,  attrs: AttributeSet,  defStyleAttr: Int):super(context,attrs,defStyleAttr)


    override fun addTab(tab: Tab, position: Int, setSelected: Boolean) {
        removeTabLongClick(tab)
        super.addTab(tab, position, setSelected)
    }

    override fun addTab(tab: Tab, position: Int) {
        removeTabLongClick(tab)
        super.addTab(tab, position)
    }

    private fun removeTabLongClick(tab: Tab) {
        // Returning true marks the long click as handled, so the view's default long-press
        // handling, which the class doc names as a toast, does not run.
        tab.view.setOnLongClickListener {  true }
    }

}
