/*
 * Keeps the activity's content view sized to the visible window area, so bottom-anchored layout
 * stays above the soft keyboard. assistActivity builds an instance that takes the first child of
 * the content FrameLayout, sets the shared companion mTabHeight and registers a global-layout
 * listener. On each layout pass the listener measures the visible display frame. Only when that
 * height differs from the last applied one does it rewrite the child's layout-param height and
 * request layout. usableHeightPrevious stores the visible height plus mTabHeight, so the
 * comparison subtracts it back out.
 */
package com.cyvivio.app.main.web

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import com.cyvivio.R
import com.cyvivio.common.Constant

/**
 * @description 解决键盘弹出后底部布局被挤外界高度没有相应减小的问题。
 */
class AndroidBug5497Workaround private constructor(private val activity: Activity) {

    private val mChildOfContent: View
    private val frameLayoutParams: FrameLayout.LayoutParams
    /**
     * Starts at 0, so the first layout pass compares against -mTabHeight and applies a height.
     */
    private var usableHeightPrevious: Int = 0

    init {
        val content = activity.findViewById<View>(android.R.id.content) as FrameLayout
        mChildOfContent = content.getChildAt(0)
        mTabHeight = activity.resources.getDimension(R.dimen.status_height).toInt()
        // Uses the larger of the status_height dimension and the notch height; this writes the
        // companion field, so every instance shares the last value written.
        mTabHeight = mTabHeight.coerceAtLeast(Constant.iNotchHeight)
        mChildOfContent.viewTreeObserver.addOnGlobalLayoutListener { possiblyResizeChildOfContent() }
        frameLayoutParams = mChildOfContent.layoutParams as FrameLayout.LayoutParams
    }

    private fun possiblyResizeChildOfContent() {
        val usableHeightNow = computeUsableHeight()
        if (usableHeightNow != usableHeightPrevious - mTabHeight) {
            val rootViewHeight: Int = mChildOfContent.rootView.height
            val heightDiff: Int = rootViewHeight - usableHeightNow
            // More than a quarter of the root hidden is treated as keyboard open, e.g. root 2000
            // and visible 1200 give 800 > 500.
            if (heightDiff > rootViewHeight / 4) {
                // 软键盘弹起
                frameLayoutParams.height = usableHeightNow + mTabHeight
            } else {
                val screenHeight: Int = getPhoneH(activity)
                val bottomBarHeight: Int = getBottomBarHeight(activity)
                // A gap of exactly the navigation bar height between the screen height and the
                // visible height means the bar, not a keyboard, accounts for it.
                if ((screenHeight - usableHeightNow) == bottomBarHeight) {
                    // 有底部NavigationBar时要去除其高度
                    frameLayoutParams.height = rootViewHeight - bottomBarHeight
                } else {
                    frameLayoutParams.height = rootViewHeight
                }
            }
            mChildOfContent.requestLayout()
            usableHeightPrevious = usableHeightNow + mTabHeight
        }
    }

    private fun computeUsableHeight(): Int {
        val r = Rect()
        mChildOfContent.getWindowVisibleDisplayFrame(r)
        return r.bottom - r.top
    }

    companion object {
        var mTabHeight = 250;

        @JvmStatic
        fun assistActivity(activity: Activity) {
            // The instance is not stored; the listener registered on the view tree holds it.
            AndroidBug5497Workaround(activity)
        }

        /**
         * 获取内容区高度
         *
         * @param context 上下文
         * @return 返回屏幕真实高度减去状态栏高度
         */
        fun getPhoneH(context: Context): Int {
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val dm = DisplayMetrics()
            val display = wm.defaultDisplay
            display.getRealMetrics(dm)
            val resourceId: Int = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            val statusHeight: Int = if (resourceId > 0) {
                context.resources.getDimensionPixelSize(resourceId)
            } else {
                0
            }
            // The real display height includes system decorations; the status bar is subtracted
            // only when the platform defines its dimension.
            return dm.heightPixels - statusHeight
        }

        fun getBottomBarHeight(context: Context): Int {
            val resourceId: Int =
                context.resources.getIdentifier("config_showNavigationBar", "bool", "android")
            // This checks only that the config resource exists, not its boolean value.
            if (resourceId != 0) {
                val id: Int =
                    context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
                return context.resources.getDimensionPixelSize(id)
            }
            return 0
        }
    }

}
