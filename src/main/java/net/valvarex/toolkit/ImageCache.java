/*
 * Process-wide bitmap cache keyed by string and created lazily as a singleton. get and put go
 * straight to a CacheMap built with 10.
 */
package net.valvarex.toolkit;

import android.graphics.Bitmap;

public final class ImageCache {

    private static CacheMap<Bitmap> map;
    private static ImageCache mCache = null;

    private ImageCache() {
        map = new CacheMap<>(10);
    }

    public static ImageCache getInstance() {
        // Double-checked locking means only the first caller builds the instance.
        if (mCache == null) {
            synchronized (ImageCache.class) {
                if (mCache == null)
                    mCache = new ImageCache();
            }
        }
        return mCache;
    }

    public Bitmap get(String k) {
        return map.get(k);
    }

    public void put(String k, Bitmap v) {
        map.put(k, v);
    }
}
