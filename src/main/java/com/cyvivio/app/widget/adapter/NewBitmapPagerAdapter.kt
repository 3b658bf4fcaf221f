package com.cyvivio.app.widget.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

/**
 * Image pager (banners): each page is an image of the given size; [getUrl] binds a page's item to
 * its image view and returns the image address. Pages with radius > 0 get rounded corners.
 */
open class NewBitmapPagerAdapter<T : Any>(
    private val context: Context,
    private val radius: Int,
    private val imageWidth: Int,
    private val imageHeight: Int,
    private val scaleType: ImageView.ScaleType = ImageView.ScaleType.CENTER_CROP,
    private val getUrl: (T?, ImageView) -> String
) : NewViewPagerAdapter<T>() {

    /**
     * 0 means no placeholder.
     */
    private var defaultImageSource = 0

    /** Placeholder shown while an image loads or when it fails. */
    fun setDefaultImageSource(resId: Int) {
        defaultImageSource = resId
    }

    open fun createImageView(): ImageView {
        return ImageView(context)
    }

    override fun createItemView(position: Int): View {
        val imageView = createImageView()
        imageView.scaleType = scaleType
        // A size of 0 or less fills the parent in that direction.
        imageView.layoutParams = ViewGroup.LayoutParams(
            if (imageWidth > 0) imageWidth else ViewGroup.LayoutParams.MATCH_PARENT,
            if (imageHeight > 0) imageHeight else ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Runs on each new view; the item may be null, and the callback gets the view to set more
        // on it.
        val url = getUrl(getItem(position), imageView)
        var options = RequestOptions()
        if (defaultImageSource != 0) {
            // One drawable for both loading and failure.
            options = options.placeholder(defaultImageSource).error(defaultImageSource)
        }
        if (radius > 0) {
            // Cropped first, then rounded, so the corners fall on the visible image edge.
            options = options.transform(CenterCrop(), RoundedCorners(radius))
        }
        // The load follows the lifecycle of this context.
        Glide.with(context).load(url).apply(options).into(imageView)
        return imageView
    }
}
