/*
 * FrameLayout that holds full-screen custom views on a black background and consumes touches so
 * that nothing beneath reacts to them.
 */
package net.valvarex.webs.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.MotionEvent
import android.widget.FrameLayout

/**
 * 全屏播放（网页视频等自定义View）的容器：黑色背景，拦下全部触摸事件不再传给下层页面。
 */
class FullscreenHolder(context: Context) : FrameLayout(context) {
    init {
        setBackgroundColor(Color.BLACK)
    }

    /**
     * Returning true consumes every touch that reaches this view and that no child took, so the
     * touch never falls through to the page below.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean = true
}
