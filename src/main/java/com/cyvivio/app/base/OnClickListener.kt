/*
 * Declared as a fun interface, so a Kotlin lambda taking the bean and the clicked view can be
 * passed.
 */
package com.cyvivio.app.base

import android.view.View

/**
 * 点击事件,用于F10，盘口等item点击接回调
 */
fun interface OnClickListener<T> {
    fun onClick(bean: T, view: View)
}
