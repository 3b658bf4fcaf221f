/*
 * Shows an announcement bar with an optional icon, divider, scrolling text and close button, all
 * inflated from a fixed layout in init. setupMarquee picks one of two modes. A non-empty list with
 * repeat enabled goes to the MarqueeView, which flips through the items. Otherwise
 * getMarqueeContent repeats the single content string and the TextView scrolls it. Click handlers
 * are registered once in init and call whichever listeners setupMarquee last stored, so
 * setupMarquee can swap them without registering again.
 */
package net.valvarex.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorInt

import com.sunfusheng.marqueeview.MarqueeView

import net.valvarex.toolkit.UIUtils

/**
 * 利用两种方式实现了公告的循环播放
 *      - 1. 基于"com.sunfusheng:MarqueeView"实现基于List数据的滚动, 需要列表有值并且开启循环播放.
 *
 *      - 2. 针对单个字符串的循环播放, 使用TextView跑马灯, 当字符串length<6时先填充8个空格,
 *           之后会重复拼接内容.
 */
class DzMarqueeView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr) {

    private var marqueeRootView: View? = null
    private var announceView: ImageView? = null
    private var announceDivider: View? = null
    private var contentView: TextView? = null
    private var closeView: ImageView? = null
    private var customMarqueeView: MarqueeView<String>? = null
    /**
     * These listeners are stored by setupMarquee and called from the handlers set in init. While
     * they are null, a click does nothing extra.
     */
    private var announceClickListener: OnClickListener? = null
    private var contentClickListener: OnClickListener? = null
    private var closeClickListener: OnClickListener? = null

    init {
        init(context)
    }

    /**
     * 如果字符少的情况, 右侧慢慢出来, 左侧快速没有, 因此重复拼接内容, 直到约为两倍屏幕宽度.
     */
    private fun getMarqueeContent(content: String): String {
        // Pads short text with eight spaces for measuring, then appends the content with
        // eight-space gaps until the result spans about twice the screen width. For example, a
        // 1080 px screen and a 300 px measured width give 2160 / 300 = 7 extra copies after the
        // original.
        val length = content.length
        val newContent = if (length in 0..5) "        $content" else content
        val textWidth = contentView?.paint?.measureText(newContent)
        // Falls back to 30 dp when contentView or its paint is missing.
        val textWidthInt = textWidth?.toInt() ?: UIUtils.dp2px(context, 30f)
        val screenWidth = UIUtils.getScreenRect(context).width()
        val totalWidth = screenWidth * 2
        // This is integer division, so text wider than twice the screen gives 0 and the content
        // comes back unchanged.
        val count = totalWidth / textWidthInt

        var result = content
        for (i in 0 until count) {
            result += "        $content"
        }
        return result
    }

    private fun init(context: Context) {
        orientation = VERTICAL
        val view = LayoutInflater.from(context).inflate(R.layout.dz_item_marquee, this)
        marqueeRootView = view.findViewById(R.id.marquee_bar_root_id)
        announceView = view.findViewById(R.id.marquee_announce_id)
        announceDivider = view.findViewById(R.id.marquee_divider_id)
        contentView = view.findViewById(R.id.marquee_text_id)
        customMarqueeView = view.findViewById(R.id.marqueeView_custom_id)
        closeView = view.findViewById(R.id.marquee_close_id)
        // Runs the caller's listener first and then hides the whole bar.
        closeView?.setOnClickListener {
            closeClickListener?.onClick(it)
            visibility = View.GONE
        }
        announceView?.setOnClickListener {
            announceClickListener?.onClick(it)
        }
        contentView?.setOnClickListener {
            contentClickListener?.onClick(it)
        }
    }

    // 公告可以配置的属性尽量都配置
    fun setupMarquee(
        content: String,
        contentList: MutableList<String> = mutableListOf(), // 公告列表, 若该列表无值, 则使用上面的字符串.
        isListPlayRepeat: Boolean = false, // 是否循环播放.
        interval: Int = 0, // 列表滚动的切换间隔
        rootHeight: Int? = null, // 公告高度
        @ColorInt rootBackgroundColor: Int? = null, // 公告背景
        isAnnounceDividerShow: Boolean = false, // 是否显示分隔线
        announceDividerHeight: Int = 0, // 分隔线高度
        @ColorInt announceDividerColor: Int? = null, // 分隔线颜色
        announceDividerPaddingStart: Int? = null, // 分隔线左边距
        @ColorInt textColor: Int? = null, // 文本颜色, 使用TextView默认的
        textSize: Int? = null, // 文本大小, 使用TextView默认
        announceDrawable: Drawable? = null, // 公告图标
        closeDrawable: Drawable? = null, // 关闭图标
        announcePaddingStart: Int? = null, // 公告图标左边距
        closePaddingEnd: Int? = null, // 关闭图标右边距
        textPaddingStart: Int? = null, // 文本左边距
        textPaddingEnd: Int? = null, // 文本右边距
        isAnnounceIconVisible: Boolean = true, // 是否显示公告图标
        isCloseVisible: Boolean = true, // 是否显示关闭图标
        onAnnounceClick: OnClickListener? = null, // 公告点击事件
        onTextClick: OnClickListener? = null, // 公告内容点击事件
        onCloseClick: OnClickListener? = null, // 公告关闭事件
        onItemClick: ((position: Int) -> Unit)? = null
    ) {
        // List mode needs both items and isListPlayRepeat. Otherwise the TextView shows content,
        // even if the list has items.
        if (contentList.isNotEmpty() && isListPlayRepeat) {
            customMarqueeView?.visibility = View.VISIBLE
            contentView?.visibility = View.GONE
            // A zero or negative interval keeps the MarqueeView's own flip interval.
            if (interval > 0) {
                customMarqueeView?.flipInterval = interval
            }
            customMarqueeView?.setOnItemClickListener { position, _ ->
                onItemClick?.invoke(position)
            }
            customMarqueeView?.startWithList(contentList)
        } else {
            customMarqueeView?.visibility = View.GONE
            contentView?.visibility = View.VISIBLE
        }
        // A zero height keeps the layout height, and a null start padding keeps the existing left
        // margin.
        announceDivider?.let { divider ->
            divider.visibility = if (isAnnounceDividerShow) View.VISIBLE else View.GONE
            if (announceDividerHeight != 0) {
                divider.layoutParams.height = announceDividerHeight
            }
            announceDividerColor?.let {
                divider.setBackgroundColor(announceDividerColor)
            }
            val layoutParam = divider.layoutParams
            if (layoutParam is LinearLayout.LayoutParams) {
                layoutParam.setMargins(
                    announceDividerPaddingStart ?: layoutParam.leftMargin,
                    layoutParam.topMargin,
                    layoutParam.rightMargin,
                    layoutParam.bottomMargin
                )
            }
        }
        // The TextView text is set in both modes. Selecting the view is what lets a TextView
        // marquee scroll.
        contentView?.let { textView ->
            textView.text = getMarqueeContent(content)
            textView.isSelected = true
            textView.setPadding(
                textPaddingStart ?: textView.paddingLeft,
                textView.paddingTop,
                textPaddingEnd ?: textView.paddingRight,
                textView.paddingBottom
            )
        }
        // The height and background apply to the root bar, not to this view itself.
        rootHeight?.let { marqueeRootView?.layoutParams?.height = rootHeight }
        rootBackgroundColor?.let { marqueeRootView?.setBackgroundColor(it) }
        textColor?.let { contentView?.setTextColor(it) }
        // setTextSize with a plain float uses scaled pixels, so textSize is read as sp.
        textSize?.let { contentView?.setTextSize(it.toFloat()) }
        announceDrawable?.let {
            announceView?.setImageDrawable(announceDrawable)
        }
        closeDrawable?.let {
            closeView?.setImageDrawable(closeDrawable)
        }
        // A null padding argument keeps the view's current padding on that side, here as for the
        // text above.
        announceView?.let { imageView ->
            imageView.visibility = if (isAnnounceIconVisible) View.VISIBLE else View.GONE
            imageView.setPadding(
                announcePaddingStart ?: imageView.paddingLeft,
                imageView.paddingTop,
                imageView.paddingRight,
                imageView.paddingBottom
            )
        }
        closeView?.let { imageView ->
            imageView.visibility = if (isCloseVisible) View.VISIBLE else View.GONE
            imageView.setPadding(
                imageView.paddingLeft,
                imageView.paddingTop,
                closePaddingEnd ?: imageView.paddingRight,
                imageView.paddingBottom
            )
        }
        // A null argument leaves any previously stored listener in place rather than clearing it.
        onAnnounceClick?.let { announceClickListener = onAnnounceClick }
        onTextClick?.let { contentClickListener = onTextClick }
        onCloseClick?.let { closeClickListener = onCloseClick }
    }
}
