/*
 * Forwards only page-selected events to the optional onPageShow callback and ignores scroll
 * progress and scroll state changes.
 */
package net.valvarex.widget

import androidx.viewpager.widget.ViewPager

class BannerPageListener(
    private val onPageShow: ((position: Int) -> Unit)?
) : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        onPageShow?.invoke(position)
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}
