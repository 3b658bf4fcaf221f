/*
 * Two-level bitmap cache keyed by image url: an in-memory CacheMap, plus optional files whose
 * paths are remembered in SharedPreferences under the url. Reads try memory first, then the
 * recorded file, and copy any bitmap found on disk back into memory. Writes always go to memory,
 * and go to disk only when local caching is on, an Activity is given and storage permission is
 * granted. The get and put overloads are synchronized so memory, the preference entry and the file
 * are not changed by two threads at once.
 */
package com.cyvivio.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.velvono.util.CacheMap;

import java.io.File;

import net.valvarex.toolkit.BitmapLoader;
import net.valvarex.toolkit.DateTimeUtils;
import net.valvarex.toolkit.PreferencesUtils;
import net.valvarex.toolkit.log.Utils;

/**
 * 图片缓存(内存+文件)
 */
public class BitmapCacheMap extends CacheMap<Bitmap> {

    /**
     * Set once in the constructor; when false the instance only ever uses the in-memory map and
     * never touches preferences or files.
     */
    private boolean needLocalCache;

    public BitmapCacheMap(int capacity, boolean needLocalCache) {
        super(capacity);
        this.needLocalCache = needLocalCache;
    }

    /**
     * Uses 10 as the capacity passed to CacheMap.
     */
    public BitmapCacheMap(boolean needLocalCache) {
        super(10);
        this.needLocalCache = needLocalCache;
    }

    public synchronized Bitmap get(Activity activity, String url) {
        return get(activity, url, false);
    }

    /**
     * 先从内存获取，若取不到，再从本地获取
     */
    public synchronized Bitmap get(Activity activity, String url, boolean isInSampleSize) {
        // A file is read only when memory misses, and a bitmap found there is put back into memory
        // so the next lookup skips the disk. A sample size of 2 is passed when isInSampleSize is
        // true.
        Bitmap bitmap = get(url);

        if (bitmap == null && activity != null && needLocalCache) {
            String filePath = getCacheFilePath(activity, url);
            if (!TextUtils.isEmpty(filePath)) {
                if (isInSampleSize) {
                    bitmap = BitmapLoader.readBitmap(filePath, 2);
                } else {
                    bitmap = BitmapLoader.readBitmap(filePath);
                }
            }
            if (bitmap != null) {
                put(url, bitmap);
            }
        }
        return bitmap;
    }

    /**
     * 供完整下载图片后续处理时使用
     */
    public synchronized void put(Activity activity, final String url, Bitmap bitmap) {
        put(url, bitmap);
        PermissionHelper helper = new PermissionHelper(activity);
        if (needLocalCache && activity != null && helper.checkStoragePermissionOnly()) {//外部存储权限
            String cachePath = getCachePath(activity, getSectionPath());
            // The timestamp name is only a fallback for a url seen for the first time. An existing
            // preference entry for the url replaces it below, so a url that is written again
            // overwrites its old file instead of leaving a second one.
            String filePath = cachePath + DateTimeUtils.getTimeWithYMDHMSS() + ".png";
            File cacheDir = new File(cachePath);
            if (!cacheDir.exists()) {
                if (cacheDir.mkdirs()) {
                    Log.i("BitmapCacheMap", "创建高手缓存路径成功");
                }
            }
            if (!TextUtils.isEmpty(url) && bitmap != null) {
                String fPath = getCacheFilePath(activity, url);
                if (!TextUtils.isEmpty(fPath)) {
                    filePath = fPath;
                }
                if (BitmapLoader.writeBitmap(bitmap, filePath)) {
                    // The url-to-path entry is stored only after a successful write, so get never
                    // points at a file that failed to save.
                    PreferencesUtils.putString(activity, getPreferencesName(), url, filePath);
                }
            }
        }

    }

    /**
     * 过滤占用内存太大的图片
     */
    public Bitmap filterBigBitmap(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        if (context == null) {
            return bitmap;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The limit is three times the screen's pixel count in bytes. On a 1080x1920 screen
        // maxSize is 6,220,800, so a 2000x2000 bitmap at 16,000,000 bytes is shrunk.
        int maxSize = dm.widthPixels * dm.heightPixels * 3;//3 这里主要是放大倍数
        int size = bitmap.getByteCount();
        if (maxSize < size) {
            Log.d("BitmapCacheMap", "过滤太大的图片， byteCount=" + size + ", maxSize=" + maxSize);
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int newSize = w * h;
            // The loop assumes 4 bytes per pixel and trims each side by 5% per pass. In the
            // 2000x2000 example it needs ten passes, 2000, 1900, 1805, 1714 and so on, down to
            // 1194x1194, or 1,425,636 pixels, under the 1,555,200-pixel limit.
            while (newSize * 4 > maxSize) {
                w = (int) (w * 0.95F);
                h = (int) (h * 0.95F);
                newSize = w * h;
            }
            //取出小的按比例缩放
            Matrix matrix = new Matrix();
            matrix.postScale((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());

            // The original bitmap is kept if createBitmap returns null.
            Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap
                    .getHeight(), matrix, true);
            if (newBitmap != null) {
                bitmap = newBitmap;
            }
        }
        return bitmap;
    }

    /**
     * 根据url获取对应的本地文件路径
     */
    private String getCacheFilePath(Activity activity, String url) {
        return PreferencesUtils.getString(activity, getPreferencesName(), url);
    }

    public static String getSDCardPath() {
        return Utils.getSDCardRootPath();
    }

    /**
     * 从SD卡读取文件时的路径
     */
    public static String getCachePath(Context context, String section) {
        String sdPath = getSDCardPath();
        if ("/".equals(sdPath) && context != null) {
            return context.getCacheDir() + "/";
        } else {
            return sdPath + "dz3in1/release/1.x/" + section + "/";
        }
    }

    /**
     * Protected so a subclass can keep its url-to-file entries in a different preferences file.
     */
    protected String getPreferencesName() {
        return "sp_data";
    }

    /**
     * Protected so a subclass can store its files in a different folder under the cache path.
     */
    protected String getSectionPath() {
        return "picture";
    }
}
