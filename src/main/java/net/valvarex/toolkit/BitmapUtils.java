/*
 * Static helpers that derive a Bitmap from a source by flipping, cropping, rotating,
 * circle-masking or blurring, plus a JPEG-to-Base64 encoder; no state is kept between calls.
 * createCircleBitmap paints onto its source and returns it, while the others return the result of
 * Bitmap.createBitmap or GaussianBlurUtils.blur.
 */
package net.valvarex.toolkit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * [功能描述]:图片的处理工具类
 */

public final class BitmapUtils {
    /**
     * 镜像一个bitmap.
     */
    public static Bitmap createMirrorBitmap(Bitmap bit) {
        Matrix m = new Matrix();
        // Scale (1, -1) keeps columns and reverses rows, so the image ends up upside down rather
        // than swapped left to right.
        m.postScale(1, -1);   //镜像垂直翻转
        return Bitmap.createBitmap(bit, 0, 0, bit.getWidth(), bit.getHeight(), m, true);
    }

    /**
     * 根据高度剪切 Bitmap
     *
     * @param bmp
     * @param desiredHeight
     */
    public static Bitmap clipBitmapByHeight(Bitmap bmp, int desiredHeight) {
        // createBitmap throws IllegalArgumentException if desiredHeight is not positive or is
        // larger than the source height.
        return Bitmap.createBitmap(
                bmp, // 待裁剪的图片
                0, // x坐标
                0, // y坐标
                bmp.getWidth(), // 要剪切的图片宽度
                desiredHeight  // 要剪切的图片高度
        );
    }

    /**
     * 从一个bitmap截取下面指定高度图片出来
     */
    public static Bitmap createBitmapBottom(Context context, Bitmap bit, int height) {
        int bitWidth = bit.getWidth();
        int bitHeight = bit.getHeight();
        //转dp为px像素值
        int cutHeight = UIUtils.dp2px(context, height);
        // For a 400-row bitmap and a converted height of 100, this copies rows 300 to 399. A
        // converted height above bitHeight makes y negative, and createBitmap throws.
        return Bitmap.createBitmap(bit, 0, bitHeight - cutHeight, bitWidth, cutHeight);
    }

    /**
     * Bitmap --> base64
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            // A null bitmap or an IOException leaves result null, so the caller gets null.
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                baos.flush();
                baos.close();
                // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns the
                // bytes written by compress.
                byte[] bitmapBytes = baos.toByteArray();
                // Flag 0 is Base64.DEFAULT, which inserts line breaks into long output.
                result = Base64.encodeToString(bitmapBytes, 0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (baos != null) {
                try {
                    baos.flush();
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * 旋转图片
     */
    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        //旋转图片 动作
        Matrix matrix = new Matrix();
        // The rotation pivots on the centre. createBitmap then sizes the result to the rotated
        // bounds, so 90 degrees turns a 200x100 bitmap into 100x200.
        matrix.postRotate(angle, (float) bitmap.getWidth() / 2, (float) bitmap.getHeight() / 2);
        // 创建新的图片
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 创建圆形头像，直接绘制在源图片上
     *
     * @param source Bitmap 源
     * @param width  图片宽
     * @param height int   图片高
     * @return 绘制后的源图片
     */
    public static Bitmap createCircleBitmap(Bitmap source, int width, int height) {
        BitmapShader shader = new BitmapShader(source, BitmapShader.TileMode.CLAMP,
                BitmapShader.TileMode.CLAMP);
        // The larger ratio makes the scaled source cover the whole box: a 100x50 source for
        // 200x200 gives max(2, 4) = 4, so it becomes 400x200.
        float scale = Math.max((float) width / source.getWidth(), (float) height / source.getHeight());
        //创建缩放变换
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(shader);

        // The Canvas draws straight into source, so source must be mutable or the Canvas
        // constructor throws IllegalStateException.
        Canvas canvas = new Canvas(source);
        // Integer division sets the geometry: for 200x150 the circle is centred at (100, 75) with
        // radius 75.
        canvas.drawCircle(width / 2, height / 2, Math.min(width, height) / 2, paint);
        return source;
    }

    /**
     * 图片模糊处理
     */
    public static Bitmap createBlurBitmap(Bitmap sentBitmap, int radius) {
        return GaussianBlurUtils.blur(sentBitmap, radius);
    }
}
