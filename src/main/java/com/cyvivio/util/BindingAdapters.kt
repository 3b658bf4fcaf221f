/*
 * Data-binding "paddings" attribute that sets all four paddings from one array.
 */
package com.cyvivio.util

import android.view.View

import androidx.databinding.BindingAdapter

/**
 * [paddings]： [0] 左，[1] 上，[2] 右，[3] 下
 */
@BindingAdapter("paddings")
fun View.setPaddings(paddings: IntArray?) {
    // Null or shorter arrays leave the padding unchanged.
    if (paddings != null && paddings.size >= 4) {
        setPadding(paddings[0], paddings[1], paddings[2], paddings[3])
    }
}
