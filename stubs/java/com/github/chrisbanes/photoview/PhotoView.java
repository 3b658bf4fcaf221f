/* Stand-in for PhotoView (com.github.chrisbanes.photoview), written from the app's own calls: the app uses it as an ImageView. */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** An image view showing the whole image centred in its bounds. */
public class PhotoView extends AppCompatImageView {

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This stub has no zoom or pan; the library's PhotoView zooms on pinch and double tap.
        setScaleType(ScaleType.FIT_CENTER);
    }
}
