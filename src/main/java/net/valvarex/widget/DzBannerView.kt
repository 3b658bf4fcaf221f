/*
 * Wraps the Banner library view inside a CardView from a fixed layout and configures both in one
 * setupBanner call. init inflates the layout and keeps the CardView and Banner. setupBanner then
 * installs BannerImageLoader and BannerPageListener and looks up the banner's inner ViewPager,
 * indicator row and placeholder image by id. It applies side-peek padding, sets the images and
 * starts playback. Only after start does it resize or hide the indicator row, so that step acts on
 * whatever children the row holds at that point.
 */
package net.valvarex.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.annotation.ColorInt
import androidx.cardview.widget.CardView

import com.youth.banner.Banner
import com.youth.banner.BannerConfig
import com.youth.banner.view.BannerViewPager

import kotlin.math.min

/**
 * 基于"com.youth.banner:banner"二次封装.
 * 1. 调整指示器的大小和间隔, 指示器本身就是Banner原有功能.
 *
 * 2. 图片轮播器的每一项支持圆角.
 *
 * 3. 可以给到默认值的地方都给默认值, 背景颜色同时作用于整体和每一项.
 */
class DzBannerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Both references stay null until init finds them in the inflated layout, and every later use
     * is null-safe.
     */
    private var bannerView: Banner? = null
    private var cardView: CardView? = null

    init {
        init(context)
    }

    private fun init(context: Context) {
        val view = LayoutInflater.from(context).inflate(R.layout.dz_layout_banner, this)
        cardView = view.findViewById(R.id.banner_root_id)
        bannerView = view.findViewById(R.id.banner_id)
    }

    /**
     * 针对指示器被加载后做特殊处理.
     */
    private fun setIndicatorParams(
        indicatorRoot: LinearLayout,
        width: Int, height: Int, margin: Int,
        indicatorSelectDrawable: Int, indicatorUnselectedDrawable: Int
    ) {
        // Each child becomes a square whose side is the smaller of width and height, so 12 by 8
        // gives 8 by 8. A zero in either leaves the sizes alone.
        val childCount = indicatorRoot.childCount
        (0 until childCount).forEach { index ->
            val view = indicatorRoot.getChildAt(index)
            val layoutParams: ViewGroup.LayoutParams = view.layoutParams
            if (width != 0 && height != 0) {
                layoutParams.width = min(width, height)
                layoutParams.height = min(width, height)
            }

            // A zero margin keeps the existing margins rather than clearing them. A nonzero margin
            // goes on both start and end, so neighbouring dots end up 2 × margin apart.
            if (margin == 0) {
                return@forEach
            }
            if (layoutParams is LinearLayout.LayoutParams) {
                layoutParams.marginStart = margin
                layoutParams.marginEnd = margin
            }
        }

    }

    fun setupBanner(
        list: List<Any?>,
        isAutoPlay: Boolean = true, delayTime: Int = 3 * 1000, // 是否自动播放,以及切换时间
        isIndicatorShow: Boolean = true, isIndicatorBelow: Boolean = false, // 是否显示指示器, 指示器在banner展示的下面
        indicatorBelowPadding: Int? = null, indicatorWidth: Int = 0, // 指示器宽度
        indicatorHeight: Int = 0, // 指示器高度
        indicatorMargin: Int = 0, // 指示器边距
        indicatorUnselectDrawable: Int = 0, // 未选中指示器图片
        indicatorSelectDrawable: Int = 0, // 已选中指示器图片
        @ColorInt backgroundColor: Int? = null, // 背景颜色
        defBackgroundResId: Int? = null, // 占位图
        isBothSidePartShow: Boolean = false, // 两侧露出部分的Banner
        partShowWidth: Int? = null, // 两侧部分展示宽度
        paddingBetweenPage: Int? = null, // 页面可见项的间距
        radius: Int = 0, // item圆角
        rootRadius: Int? = null, // 轮播样式整体圆角, 有些Item不是充满ViewPage的.
        transfer: ((url: Any?) -> String)? = null, // 加载图片自行拼接路径
        onBannerClick: (banner: Int) -> Unit,
        onPageShow: ((position: Int) -> Unit)? = null
    ) {
        // rootRadius rounds the whole container and radius rounds each item card. Without
        // rootRadius, both use radius.
        val cardRadius: Int = rootRadius ?: radius
        cardView?.radius = cardRadius.toFloat()
        backgroundColor?.let { cardView?.setCardBackgroundColor(it) }
        bannerView?.setImageLoader(BannerImageLoader(transfer, radius, backgroundColor))
        bannerView?.setOnPageChangeListener(BannerPageListener(onPageShow))
        val viewPager: BannerViewPager? = bannerView?.findViewById(R.id.bannerViewPager)
        // Turning clipping off and padding each side by partShowWidth plus the page gap lets
        // neighbouring pages show in that padding. For example, 20 and 10 give 30 px of side
        // padding and a 10 px page margin.
        if (isBothSidePartShow) {
            viewPager?.clipChildren = false
            val paddingBetween = paddingBetweenPage ?: 0
            val sidePadding = (partShowWidth ?: 0) + paddingBetween
            viewPager?.clipToPadding = false
            viewPager?.pageMargin = paddingBetween
            viewPager?.setPadding(sidePadding, 0, sidePadding, 0)
            backgroundColor?.let { viewPager?.setBackgroundColor(it) }
        }
        // The lookup can be null or something other than a LinearLayout, and the sizing and hiding
        // steps below check for both.
        val indicatorRoot = bannerView?.findViewById<View?>(R.id.circleIndicator)

        bannerView?.isAutoPlay(isAutoPlay)
        bannerView?.setDelayTime(delayTime)
        bannerView?.setOnBannerListener { pos ->
            onBannerClick.invoke(pos)
        }
        // When this is false, no style is set here and the indicator row is hidden further down
        // instead.
        if (isIndicatorShow) {
            bannerView?.setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
        }

        // Stretches the placeholder resource to fill the banner's default image view.
        defBackgroundResId?.let {
            val imageView = bannerView?.findViewById<ImageView?>(R.id.bannerDefaultImage)
            imageView?.scaleType = ImageView.ScaleType.FIT_XY
            imageView?.setImageResource(defBackgroundResId)
        }
        bannerView?.setImages(list)
        bannerView?.start()

        if (indicatorRoot is LinearLayout) {
            setIndicatorParams(
                indicatorRoot,
                indicatorWidth, indicatorHeight, indicatorMargin,
                indicatorSelectDrawable, indicatorUnselectDrawable
            )
        }
        if (!isIndicatorShow && indicatorRoot != null) {
            indicatorRoot.visibility = View.GONE
        }
        // The delay gives the indicator row time to be laid out, so its height is known. The pager
        // then gets a bottom margin that places the indicator below it. For example, a row height
        // of 30 and an indicatorHeight of 10 give padding 10 and margin 20, plus
        // indicatorBelowPadding. This needs indicatorRoot to be non-null.
        if (isIndicatorBelow) { // 默认 指示器在banner内部
            viewPager?.postDelayed({
                val layoutParams = viewPager.layoutParams
                if (layoutParams is RelativeLayout.LayoutParams) {
                    val padding = (indicatorRoot!!.height - indicatorHeight) / 2
                    val margin = indicatorHeight + padding
                    layoutParams.setMargins(0, 0, 0, margin + (indicatorBelowPadding ?: 0))
                    viewPager.layoutParams = layoutParams
                }
            }, 100)
        }
    }
}
