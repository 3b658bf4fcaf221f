/*
 * Writes and reads bitmaps as files and downloads them through a BitmapDownloadStrategy, which is
 * DefaultBitmapDownloadStrategy when none is given. Each download overload hands its work to a new
 * Thread or to the ThreadUtils executor, and all of them end in downloadImageImpl, which passes a
 * listener to strategy.download. That listener then writes the file and fills a Result for a
 * callback, or posts the bitmap to an ImageView. Listener methods run on whichever thread the
 * strategy calls them from.
 */
package net.valvarex.toolkit;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import net.valvarex.toolkit.listener.TCallback;

/**
 * <p>Title: BitmapLoader</p>
 * <p>Description: BitmapLoader - 加载Bitmap对象</p>
 */
public class BitmapLoader {
    //本地图片写文件
    public static boolean writeBitmap(Bitmap bitmap, String path) {
        // PNG is lossless, so the quality value 90 has no effect on its output.
        return writeBitmap(bitmap, path, Bitmap.CompressFormat.PNG, 90);
    }

    //按指定格式与质量写文件
    public static boolean writeBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format, int quality) {
        // Any file already at path is deleted and recreated; true is returned only when create,
        // compress, flush and close throw no IOException.
        if (bitmap == null || TextUtils.isEmpty(path)) {
            return false;
        }
        boolean ret = false;
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(format, quality, fos);
            fos.flush();
            fos.close();
            ret = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }

    //获取图片
    public static Bitmap readBitmap(String path) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    //根据 采样率获取图片 主要是大图片的展示
    public static Bitmap readBitmap(String path, int inSampleSize) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            // A sample size of 4 decodes a 4000×3000 image as 1000×750, a sixteenth of the pixels;
            // 1 decodes at full size.
            options.inSampleSize = inSampleSize;
            bitmap = BitmapFactory.decodeFile(path, options);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    //下载图片
    public static void downloadImage(String httpUrl, HttpImageResponseListener listener) {
        downloadImage(httpUrl, listener, new DefaultBitmapDownloadStrategy()); // 基于默认的策略
    }

    /**
     * 下载图片,并且写文件到目标文件夹中
     */
    public static void downloadImageAndWrite(String httpUrl, final String dstPath, final CallbackAdapter<Result> callback) {
        downloadImageAndWrite(httpUrl, dstPath, callback, new DefaultBitmapDownloadStrategy()); // 基于默认的策略
    }

    public static void downloadImageAndWrite(String httpUrl, final String dstPath, final CallbackAdapter<Result> callback, BitmapDownloadStrategy strategy) {
        new Thread() {
            @Override
            public void run() {
                downloadImageImpl(httpUrl, new HttpImageResponseListener() {
                    @Override
                    public void onSuccess(String url, Bitmap bitmap) {
                        // The saved name is a timestamp followed by the last path segment of the
                        // URL.
                        String newName = getNewName(url);
                        String absPath = null;
                        if (!TextUtils.isEmpty(dstPath)) {
                            // The path is built by plain concatenation, so dstPath needs its own
                            // trailing separator, as in "dir/" followed by the name; with an empty
                            // dstPath nothing is written and the Result's dstPath stays null.
                            absPath = dstPath + newName;
                            if (!writeBitmap(bitmap, absPath)) {
                                // A failed write is reported like a failed download: an empty
                                // list, code -1 and the URL as the message.
                                onError(url, null);
                                return;
                            }
                        }
                        if (callback != null) {
                            List<Result> resList = callback.createList(1);
                            Result result = new Result();
                            result.bitmap = bitmap;
                            result.dstPath = absPath;
                            result.fileName = newName;
                            result.url = url;
                            resList.add(result);
                            // On success the callback gets exactly one Result with code 0.
                            callback.callback(resList, 0, "");
                        }
                    }

                    @Override
                    public void onError(String url, Throwable e) {
                        if (callback != null) {
                            callback.callback(callback.createList(0), -1, url);
                        }
                    }
                }, strategy);
            }
        }.start();
    }


    //提供外部扩展
    public static void downloadImage(String httpUrl, HttpImageResponseListener listener, BitmapDownloadStrategy strategy) {
        new Thread() {
            @Override
            public void run() {
                downloadImageImpl(httpUrl, listener, strategy);
            }
        }.start();
    }

    public static void downloadImage(String httpUrl, final ImageView imageView, final int errorResId) {

        downloadImage(httpUrl, imageView, errorResId, new DefaultBitmapDownloadStrategy());
    }

//图片下载策略支持
    public static void downloadImage(String httpUrl, final ImageView imageView, final int errorResId, BitmapDownloadStrategy strategy) {
        // Runs on the shared executor from ThreadUtils instead of a new thread.
        ThreadUtils.getService().execute(() -> downloadImageImpl(httpUrl, new HttpImageResponseAdapter() {
            @Override
            public void onSuccess(String url, Bitmap bitmap) {
                setImageViewBitmap(imageView, bitmap, errorResId);
            }

            @Override
            public void onError(String url, Throwable e) {
                setImageViewBitmap(imageView, null, errorResId);
            }
        }, strategy));
    }

    public static void downloadImage(String httpUrl, ImageView imageView, int errorResId, TCallback<Bitmap> callback) {
        downloadImage(httpUrl,imageView,errorResId,callback,new DefaultBitmapDownloadStrategy());
    }

    public static void downloadImage(String httpUrl, ImageView imageView, int errorResId, TCallback<Bitmap> callback,BitmapDownloadStrategy strategy) {
        ThreadUtils.getService().execute(() -> downloadImageImpl(httpUrl, new HttpImageResponseAdapter() {
            @Override
            public void onSuccess(String url, Bitmap bitmap) {
                if (callback != null) {
                    // The callback fires before the view update is posted; on error it gets the
                    // request URL httpUrl rather than the listener's url.
                    callback.nextStep(bitmap, 0, url);
                }
                setImageViewBitmap(imageView, bitmap, errorResId);
            }

            @Override
            public void onError(String url, Throwable e) {
                if (callback != null) {
                    callback.nextStep(null, -1, httpUrl);
                }
                setImageViewBitmap(imageView, null, errorResId);
            }
        }, strategy));
    }

    private static void downloadImageImpl(String httpUrl, HttpImageResponseListener listener, BitmapDownloadStrategy strategy) {
        // A null strategy falls back to the default one, so every public download overload accepts
        // null.
        if (strategy == null) {
            strategy = new DefaultBitmapDownloadStrategy();
        }
        strategy.download(httpUrl, listener);
    }

    private static void setImageViewBitmap(ImageView imageView, Bitmap bitmap, int errorResId) {
        if (imageView != null) {
            // post() queues the change on the view's UI thread, since the listener may be called
            // from a worker thread.
            imageView.post(() -> {
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                } else if (errorResId != -1) {
                    imageView.setImageResource(errorResId);
                }
            });
        }
    }

    /**
     * Null-safe close that logs and swallows any IOException.
     */
    public static void close(InputStream is) {
        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void close(OutputStream output) {
        if (output != null) {
            try {
                output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static class Result {
        public String url, fileName, dstPath;
        public Bitmap bitmap;

        @Override
        public String toString() {
            return "url=" + url + ", path=" + dstPath + ", bitmap=" + bitmap;
        }

    }

    /**
     * Both methods are no-ops, so an anonymous subclass overrides only the one it needs.
     */
    public static abstract class HttpImageResponseAdapter implements HttpImageResponseListener {

        @Override
        public void onError(String url, Throwable e) {
        }

        @Override
        public void onSuccess(String url, Bitmap bitmap) {
        }
    }

    public static interface HttpImageResponseListener {
        public void onSuccess(String url, Bitmap bitmap);

        public void onError(String url, Throwable e);
    }

    private static String getNewName(String url) {
        // lastIndexOf returns -1 when there is no '/', so the whole URL is used; a URL ending in
        // "/img/a.png" yields the timestamp followed by "a.png".
        return DateTimeUtils.getTimeWithYMDHMS() + url.substring(url.lastIndexOf('/') + 1);
    }

}
