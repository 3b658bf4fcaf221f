// Stand-in for the Banner 1.x API com.youth.banner.loader.ImageLoaderInterface (not served): creates and fills page views.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public interface ImageLoaderInterface<T extends View> {
    T createImageView(Context context);

    void displayImage(Context context, Object path, T imageView);
}
