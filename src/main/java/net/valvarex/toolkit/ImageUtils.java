/*
 * Loads images into ImageViews through Glide and reads image sizes and orientation from files,
 * EXIF data and URLs. Most displayImage overloads build a RequestOptions and pass it to the
 * five-argument version. That version turns off memory and disk caching and hands load results to
 * an optional Callback. The size helpers fill a caller's int array of at least two slots with
 * width then height, and return whether they did. MAX_BITMAP_SIZE is fixed once when the class
 * loads and is the limit that isLongPicture checks against.
 */
package net.valvarex.toolkit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.opengl.GLES10;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImageUtils {

    private static final String DEBUG_TAG = "ImageUtils";

    /**
     * Captures a "__<width>x<height>" run anywhere in a string. The leading .* is greedy, so the
     * last such run wins: "a__10x20_b__640x480.jpg" yields 640 and 480.
     */
    private static final Pattern sSIZE_PATTERN = Pattern.compile(".*(__(\\d+)x(\\d+)).*");

    /**
     * The larger of the GL_MAX_TEXTURE_SIZE reported by OpenGL ES and 2048, so it is never below
     * 2048.
     */
    public static final int MAX_BITMAP_SIZE;

    static {
        final int[] maxTextureSize = new int[1];
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);
        MAX_BITMAP_SIZE = Math.max(maxTextureSize[0], 2048);
    }

    private ImageUtils() {
        // no impl
    }

    /**
     * Encodes the bitmap as lossless PNG, where the quality argument has no effect, and returns
     * the bytes, or null if any step throws. The bitmap is recycled, so the caller must not draw
     * or reuse it afterwards.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp) {
        byte[] data = null;
        try {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
            bmp.recycle();
            data = output.toByteArray();
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    public static void displayImage(Context context, String url, ImageView imageView) {
        displayImage(context, url, imageView, (Callback) (null));
    }

    /**
     * Circle-crops the image and shows defaultImg both while loading and when the load fails.
     */
    public static void displayImage(Context context, String url, ImageView imageView, int defaultImg) {
        RequestOptions requestOptions = RequestOptions
                .circleCropTransform()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(defaultImg)
                .placeholder(defaultImg);
        ImageUtils.displayImage(context, url, imageView, requestOptions, null);
    }

    public static void displayImage(Context context, String url, ImageView imageView, Callback callback) {
        RequestOptions requestOptions = RequestOptions
                .circleCropTransform()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        ImageUtils.displayImage(context, url, imageView, requestOptions, callback);
    }

    /**
     * Whatever options arrive, skipMemoryCache(true) and DiskCacheStrategy.NONE are applied on
     * top, so each load fetches url again. Null options fall back to a circle crop.
     */
    public static void displayImage(final Context context, final String url,
                                    final ImageView imageView,
                                    RequestOptions requestOptions,
                                    final Callback callback) {
        RequestOptions newOptions = (requestOptions == null ?
                RequestOptions.circleCropTransform() :
                requestOptions)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        // The listener returns follow Glide's rule: false lets Glide put the image or error
        // drawable on the view, and true tells Glide the callback has handled it and the target is
        // left alone.
        Glide.with(context).load(url).addListener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (null == callback) {
                    return false;
                } else {
                    // On failure the callback receives null instead of a drawable, and its return
                    // value decides whether Glide still applies its error handling.
                    return callback.useDefaultIcon(null);
                }
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (null == callback) {
                    return false;
                } else {
                    return callback.useDefaultIcon(resource);
                }
            }
        }).apply(newOptions).into(imageView);
    }

    public static void displayImage(String str, ImageView imageView, int width, int height, final int i) {
        // The two int parameters become the override width and height; the
        // last int is used as both the error and the placeholder image.
        RequestOptions options = new RequestOptions()
                .override(width, height);
        // Glide.with(imageView) ties the request to the view's lifecycle. centerCrop makes the
        // image fill the override size by cropping.
        Glide.with(imageView).load(str).apply(options)
                .error(i)
                .placeholder(i)
                .transition(DrawableTransitionOptions.withCrossFade(100))
                .centerCrop().into(imageView);
    }

    /**
     * Goes through the five-argument displayImage, so caching is still turned off; only the crop
     * changes, here to centre-crop and in displayImageFitCenter to fit-centre.
     */
    public static void displayImageCenterCrop(Context context, String url, ImageView imageView, Callback callback) {
        RequestOptions requestOptions = RequestOptions.centerCropTransform();
        ImageUtils.displayImage(context, url, imageView, requestOptions, callback);
    }

    public static void displayImageFitCenter(Context context, String url, ImageView imageView, Callback callback) {
        RequestOptions requestOptions = RequestOptions.fitCenterTransform();
        ImageUtils.displayImage(context, url, imageView, requestOptions, callback);
    }

    /**
     * Unlike displayImage, both displayNormalImage overloads keep disk caching
     * (DiskCacheStrategy.ALL) and skip only the memory cache.
     */
    public static void displayNormalImage(Context context, Bitmap b, ImageView imageView) {
        RequestOptions requestOptions = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).load(b).apply(requestOptions).into(imageView);
    }

    public static void displayNormalImage(Context context, String url, ImageView imageView) {
        RequestOptions requestOptions = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).load(url).apply(requestOptions).into(imageView);
    }

    /**
     * Reads only the file header (inJustDecodeBounds), so no pixels are allocated. outSize is
     * written only when the decoder reports a positive width and height; otherwise it is left as
     * it was and false is returned.
     */
    public static boolean getImageSize(String path, int[] outSize) {
        if (outSize == null || outSize.length < 2) {
            return false;
        }
        File file = new File(path);
        if (!file.exists()) {
            return false;
        }
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        if (o.outHeight > 0 && o.outWidth > 0) {
            outSize[0] = o.outWidth;
            outSize[1] = o.outHeight;
            return true;
        }
        return false;
    }

    /**
     * For EXIF rotations of 90 or 270 degrees the two sizes are swapped, so a 4000x3000 file
     * tagged ROTATE_90 reports 3000x4000.
     */
    public static boolean getImageSizeConsiderRotation(String path, int[] outSize) {
        boolean ret = getImageSize(path, outSize);
        if (ret) {
            int rotation = getRotation(path);
            if (rotation == 90 || rotation == 270) {
                int temp = outSize[0];
                outSize[0] = outSize[1];
                outSize[1] = temp;
            }
        }
        return ret;
    }

    /**
     * Takes the size from a "__WxH" marker in the URL without loading anything. "pic__640x480.png"
     * fills 640 and 480 and returns true; a URL without the marker returns false and leaves
     * outSize untouched.
     */
    public static boolean getImageSizeForUrl(String url, int[] outSize) {
        if (TextUtils.isEmpty(url) || null == outSize || outSize.length < 2) {
            return false;
        }
        Matcher matcher = sSIZE_PATTERN.matcher(url);
        if (matcher.matches() && matcher.groupCount() == 3) {
            int width = Integer.parseInt(matcher.group(2));
            int height = Integer.parseInt(matcher.group(3));
            outSize[0] = width;
            outSize[1] = height;
            Log.d(DEBUG_TAG, String.format("url=%1$s, width=%2$d, height=%3$d", url, width, height));
            return true;
        }
        return false;
    }

    /**
     * Returns 0 for an empty path, a missing file or unreadable EXIF data.
     */
    public static int getRotation(String filepath) {
        int degree = 0;
        if (TextUtils.isEmpty(filepath) || !new File(filepath).exists()) {
            return degree;
        }
        try {
            ExifInterface exifInterface = new ExifInterface(filepath);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                // Mirrored orientations count as the rotation they contain: FLIP_VERTICAL as 180,
                // TRANSPOSE as 270 and TRANSVERSE as 90. Horizontal flip and unknown values give
                // 0.
                case ExifInterface.ORIENTATION_ROTATE_180:
                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_TRANSPOSE:
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                case ExifInterface.ORIENTATION_TRANSVERSE:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_NORMAL:
                default:
                    break;
            }
        } catch (IOException e) {
            Log.w(DEBUG_TAG, "Can't read EXIF tags from file [%s]" + filepath);
        }
        return degree;
    }

    /**
     * Maps a size to a bucket suffix: 1 to 250 gives "_200x200", 300 gives "_400x400" and 1000
     * gives "_1000x1000". Zero, negatives and anything above 1100 give an empty string.
     */
    private static String getSizeSuffix(int size) {
        if (size > 0 && size <= 250) {
            return "_200x200";
        } else if (size > 250 && size <= 450) {
            return "_400x400";
        } else if (size > 450 && size <= 650) {
            return "_600x600";
        } else if (size > 650 && size <= 850) {
            return "_800x800";
        } else if (size > 850 && size <= 1100) {
            return "_1000x1000";
        } else {
            return "";
        }
    }

    /**
     * Uses integer division, so the long side must be at least four times the short side.
     * 1000x4000 counts as long (4000/1000 = 4) but 1000x3500 does not (3). The short side must
     * also be under MAX_BITMAP_SIZE, and non-positive sizes return false.
     */
    public static boolean isLongPicture(final int width, final int height) {
        if (width <= 0 || height <= 0) {
            return false;
        }
        final boolean isPortrait = height > width;
        if (isPortrait) {
            return width < MAX_BITMAP_SIZE && height / width > 3;
        } else {
            return height < MAX_BITMAP_SIZE && width / height > 3;
        }
    }

    /**
     * Scales each axis on its own, so the aspect ratio is not kept: 200x100 scaled to 100x100 uses
     * factors 0.5 and 1.0. The source bitmap is not recycled.
     */
    public static Bitmap zoomImage(Bitmap bgimage, double newWidth, double newHeight) {
        // 获取这个图片的宽和高
        float width = bgimage.getWidth();
        float height = bgimage.getHeight();
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 计算宽高缩放率
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bgimage, 0, 0, (int) width, (int) height, matrix, true);
    }

    /**
     * Receives the loaded drawable, or null when the load failed. Returning true stops Glide from
     * applying the result to the view itself.
     */
    public interface Callback {
        boolean useDefaultIcon(Drawable drawable);
    }
}
