/*
 * Blurs bitmaps in two ways: blur runs a separable Gaussian blur, one horizontal and one vertical
 * pass with a normalized 1D kernel, and returns a new bitmap, while boxBlurFilter repeats a
 * running-sum box blur and wraps the result in a BitmapDrawable. Each box pass writes its output
 * transposed, so calling the passes in pairs with width and height swapped puts the pixels back in
 * row order. The shared static iterations field sets how many box pairs run, and setIterations can
 * change it at any time.
 */
package net.valvarex.toolkit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public final class GaussianBlurUtils {

    // horizontal radius and vertical radius
    private static final float hRadius = 10;
    /**
     * Both radii are whole numbers, so each box pass uses r = 10, a 21-pixel window, and
     * blurFractional finds a fractional part of 0.
     */
    private static final float vRadius = 10;

    // blur iterations
    private static int iterations = 7;

    /**
     * Performs true Gaussian blur
     *
     * @param originalBitmap the source bitmap
     * @param radius the radius
     * @return the blurred bitmap
     */
    public static Bitmap blur(Bitmap originalBitmap, int radius) {
        int width = originalBitmap.getWidth();
        int height = originalBitmap.getHeight();

        // Sigma is half the radius, so radius 4 gives sigma 2 and a 9-tap kernel.
        float sigma = radius / 2.0f;
        float[] kernel = makeGaussianBlur1DKernel(radius, sigma);

        int[] pixels = new int[width * height];
        Bitmap blurredBitmap = Bitmap.createBitmap(
                originalBitmap.getWidth(), originalBitmap.getHeight(), originalBitmap.getConfig());
        originalBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] source = pixels.clone();
        // Horizontal pass. It reads taps from source and writes into pixels, so every tap holds
        // an unblurred value.
        for (int i = 0; i < height; ++i) {
            for (int ii = 0; ii < width; ++ii) {
                float r = 0, g = 0, b = 0;
                int a = 0;
                for (int ci = ii - radius; ci <= ii + radius; ++ci) {
                    int index;
                    // mirror indices that fall outside the image
                    if (ci >= width) index = width - 1 - (ci - width);
                    else index = ci;
                    // Negative taps reflect around 0, so ci = -2 reads column 2. Past the right
                    // edge, ci = width reads column width - 1.
                    if (index < 0) index = -index;
                    int rgb = source[i * width + index];
                    r += kernel[a] * Color.red(rgb);
                    g += kernel[a] * Color.green(rgb);
                    b += kernel[a] * Color.blue(rgb);
                    ++a;
                }
                // Color.rgb sets alpha to 255, so the result is opaque whatever the source alpha
                // was. The casts truncate each weighted sum toward zero.
                pixels[i * width + ii] = Color.rgb((int) r, (int) g, (int) b);
            }
        }

        // Vertical pass, reading from a copy of the horizontally blurred array and writing into
        // pixels.
        source = pixels.clone();
        for (int i = 0; i < width; ++i) {
            for (int ii = 0; ii < height; ++ii) {
                float r = 0, g = 0, b = 0;
                int a = 0;
                for (int ci = ii - radius; ci <= ii + radius; ++ci) {
                    int index;
                    if (ci >= height) index = height - 1 - (ci - height);
                    else index = ci;
                    if (index < 0) index = -index;
                    int rgb = source[index * width + i];
                    r += kernel[a] * Color.red(rgb);
                    g += kernel[a] * Color.green(rgb);
                    b += kernel[a] * Color.blue(rgb);
                    ++a;
                }
                pixels[ii * width + i] = Color.rgb((int) r, (int) g, (int) b);
            }
        }
        blurredBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        // The source bitmap is recycled, so callers must not read or draw it after this call. Only
        // the returned bitmap is usable.
        originalBitmap.recycle();
        return blurredBitmap;
    }

    /**
     * Box-blurs each row with a running window sum and writes that row as a column of out, so out
     * is the transpose of in. For r = 10 the window holds 21 pixels, and divide maps any channel
     * sum from 0 to 255*21 to its average, e.g. divide[2100] = 100.
     */
    private static void blur(int[] in, int[] out, int width, int height, float radius) {
        int widthMinus1 = width - 1;
        int r = (int) radius;
        int tableSize = 2 * r + 1;
        int divide[] = new int[256 * tableSize];

        for (int i = 0; i < 256 * tableSize; i++) {
            divide[i] = i / tableSize;
        }

        int inIndex = 0;

        for (int y = 0; y < height; y++) {
            int outIndex = y;
            int ta = 0, tr = 0, tg = 0, tb = 0;

            // Seeds the sums for x = 0. Indices below 0 clamp to the first pixel, so with r = 10
            // that pixel counts 11 times.
            for (int i = -r; i <= r; i++) {
                int rgb = in[inIndex + clamp(i, 0, width - 1)];
                ta += (rgb >> 24) & 0xff;
                tr += (rgb >> 16) & 0xff;
                tg += (rgb >> 8) & 0xff;
                tb += rgb & 0xff;
            }

            for (int x = 0; x < width; x++) {

                out[outIndex] = (divide[ta] << 24) | (divide[tr] << 16) | (divide[tg] << 8) |
                                divide[tb];

                // Slides the window one step right by adding the pixel at x + r + 1 and dropping
                // the one at x - r, both clamped to the row. Each step therefore costs the same
                // work whatever the radius.
                int i1 = x + r + 1;
                if (i1 > widthMinus1) {
                    i1 = widthMinus1;
                }
                int i2 = x - r;
                if (i2 < 0) {
                    i2 = 0;
                }
                int rgb1 = in[inIndex + i1];
                int rgb2 = in[inIndex + i2];

                ta += ((rgb1 >> 24) & 0xff) - ((rgb2 >> 24) & 0xff);
                // Masking before the shift keeps the signed difference: red 0x40 coming in and
                // 0x10 going out gives 0x300000 >> 16 = 0x30.
                tr += ((rgb1 & 0xff0000) - (rgb2 & 0xff0000)) >> 16;
                tg += ((rgb1 & 0xff00) - (rgb2 & 0xff00)) >> 8;
                tb += (rgb1 & 0xff) - (rgb2 & 0xff);
                outIndex += height;
            }
            inIndex += width;
        }
    }

    /**
     * Blends each interior pixel with its two neighbours weighted by the fractional part of
     * radius, then scales by f = 1 / (1 + 2 * frac). The first and last pixel of each row are
     * copied as they are, and the output is transposed like blur. With frac 0.5, f = 0.5 and a
     * channel of 100 between 60 and 140 gives (100 + 100) * 0.5 = 100.
     */
    private static void blurFractional(int[] in, int[] out, int width, int height, float radius) {
        radius -= (int) radius;
        float f = 1f / (1f + 2f * radius);

        int inIndex = 0;
        for (int y = 0; y < height; y++) {
            int outIndex = y;
            out[outIndex] = in[inIndex];
            outIndex += height;
            for (int x = 1; x < width - 1; x++) {
                int i = inIndex + x;
                int rgb1 = in[i - 1];
                int rgb2 = in[i];
                int rgb3 = in[i + 1];

                int a1 = (rgb1 >> 24) & 0xff;
                int r1 = (rgb1 >> 16) & 0xff;
                int g1 = (rgb1 >> 8) & 0xff;
                int b1 = rgb1 & 0xff;
                int a2 = (rgb2 >> 24) & 0xff;
                int r2 = (rgb2 >> 16) & 0xff;
                int g2 = (rgb2 >> 8) & 0xff;
                int b2 = rgb2 & 0xff;
                int a3 = (rgb3 >> 24) & 0xff;
                int r3 = (rgb3 >> 16) & 0xff;
                int g3 = (rgb3 >> 8) & 0xff;
                int b3 = rgb3 & 0xff;
                a1 = a2 + (int) ((a1 + a3) * radius);
                r1 = r2 + (int) ((r1 + r3) * radius);
                g1 = g2 + (int) ((g1 + g3) * radius);
                b1 = b2 + (int) ((b1 + b3) * radius);
                // Compound assignment with a float casts the result back to int, truncating toward
                // zero.
                a1 *= f;
                r1 *= f;
                g1 *= f;
                b1 *= f;
                out[outIndex] = (a1 << 24) | (r1 << 16) | (g1 << 8) | b1;
                outIndex += height;
            }
            out[outIndex] = in[inIndex + width - 1];
            inIndex += width;
        }
    }

    /**
     * Runs iterations pairs of box passes, then one fractional pair. The second call in each pair
     * swaps width and height to undo the transpose, so inPixels ends in row order. The input
     * bitmap is only read, not recycled, and the output is always ARGB_8888.
     */
    public static Drawable boxBlurFilter(Context context, Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] inPixels = new int[width * height];
        int[] outPixels = new int[width * height];
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.getPixels(inPixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < iterations; i++) {
            blur(inPixels, outPixels, width, height, hRadius);
            blur(outPixels, inPixels, height, width, vRadius);
        }
        blurFractional(inPixels, outPixels, width, height, hRadius);
        blurFractional(outPixels, inPixels, height, width, vRadius);
        output.setPixels(inPixels, 0, width, 0, 0, width, height);
        return new BitmapDrawable(context.getResources(), output);
    }

    private static int clamp(int x, int a, int b) {
        return (x < a) ? a : (x > b) ? b : x;
    }

    /**
     * Builds 2 * radius + 1 weights from exp(-j^2 / (2 sigma^2)) and divides them by their sum so
     * they add to 1, which cancels the constant factor R. Radius 2 with sigma 1 gives about 0.054,
     * 0.244, 0.403, 0.244, 0.054.
     */
    private static float[] makeGaussianBlur1DKernel(int radius, float sigma) {
        float B = -1.0f / (2.0f * sigma * sigma);
        float[] kernel_1d = new float[radius * 2 + 1];
        float sum = 0;
        int length = kernel_1d.length;
        for (int i = 0, j = -radius; i < length; i++, j++) {
            double R = (1.0 / (Math.sqrt(2.0 * Math.PI) * sigma));
            float Dist = j * j;
            kernel_1d[i] = (float) (R * Math.exp(Dist * B));
            sum += kernel_1d[i];
        }
        for (int i = 0; i < length; i++) {
            kernel_1d[i] /= sum;
        }
        return kernel_1d;
    }

    /**
     * Sets blur iterations
     *
     * @param iterations blur iterations
     */
    public static void setIterations(int iterations) {
        // Changes the shared count used by every later boxBlurFilter call. It has no effect on
        // blur.
        GaussianBlurUtils.iterations = iterations;
    }
}
