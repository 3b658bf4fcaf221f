/*
 * Bitmap pager adapter that passes 0 and FIT_XY scaling to NewBitmapPagerAdapter and uses a plain
 * ImageView for every page.
 */
package com.cyvivio.app.widget.adapter

import android.content.Context
import android.widget.ImageView

class NoRadiusBitmapPageAdapter<T : Any>(
        private val context: Context,
        imageWidth: Int,
        imageHeight: Int,
        getUrl: (T?, ImageView) -> String)
    : NewBitmapPagerAdapter<T>(context, 0, imageWidth, imageHeight, ImageView.ScaleType.FIT_XY, getUrl) {

    override fun createImageView(): ImageView {
        return ImageView(context)
    }

}
