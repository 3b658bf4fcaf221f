/*
 * Supplies the banner's item views and loads their images. createImageView wraps an ImageView in a
 * CardView with the given corner radius and optional background. displayImage turns each item's
 * path into a URL through transfer and hands that URL to Glide.
 */
package net.valvarex.widget

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import androidx.annotation.ColorInt
import androidx.cardview.widget.CardView

import com.bumptech.glide.Glide
import com.youth.banner.loader.ImageLoaderInterface

/**
 * banner图片加载器
 */
class BannerImageLoader(
    private val transfer: ((url: Any?) -> String)?,
    private val radius: Int,
    @ColorInt private val backgroundColor: Int?
) : ImageLoaderInterface<View> {
    override fun createImageView(context: Context?): View {
        val cardView = CardView(context!!)
        val imageView = ImageView(context)

        cardView.elevation = 0f
        cardView.radius = radius.toFloat()
        backgroundColor?.let { cardView.setCardBackgroundColor(backgroundColor) }

        imageView.scaleType = ImageView.ScaleType.FIT_XY
        cardView.addView(imageView)
        return cardView
    }

    override fun displayImage(context: Context?, path: Any?, imageView: View) {
        // Without a transfer function url stays null, so nothing is loaded. An empty result is
        // skipped the same way.
        val url = transfer?.invoke(path)
        if (url != null && !TextUtils.isEmpty(url)) {
            if (imageView is ImageView) {
                Glide.with(context!!).load(url).into(imageView)
            } else if (imageView is CardView) {
                // The CardView built by createImageView holds the ImageView as its only child, at
                // index 0.
                val child = imageView.getChildAt(0)
                val imageViewChild = if (child is ImageView) child else null
                imageViewChild?.let { Glide.with(context!!).load(url).into(imageViewChild) }
            }
        }
    }
}
