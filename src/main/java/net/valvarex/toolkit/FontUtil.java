package net.valvarex.toolkit;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static helpers only; the private constructor keeps the class from being instantiated.
 */
@SuppressWarnings("WeakerAccess,unused")
public class FontUtil {

    // 字体MAP
    private static final Map<String, Typeface> MAP = new HashMap<>();

    private FontUtil() {
    }

    /**
     * When useCache is true, the typeface for fontPath is looked up in MAP first and loaded from
     * assets only on a miss. When it is false, a fresh typeface is loaded on every call and MAP is
     * left untouched.
     */
    public static Typeface createTypeface(
            Context context, String fontPath, boolean useCache)
    {
        AssetManager assets = context.getAssets();
        Typeface typeface;
        if (useCache) {
            typeface = MAP.get(fontPath);
            if (typeface == null)
                typeface = Typeface.createFromAsset(assets, fontPath);
            // The put also runs on a cache hit, rewriting the same entry with the same value.
            MAP.put(fontPath, typeface);
        } else {
            typeface = Typeface.createFromAsset(assets, fontPath);
        }
        return typeface;
    }

    /**
     * 给传入的TextView设置字体 (无字符缓存)
     *
     * @param context 上下文
     * @param fontPath 字体路径 (示例 fonts/XXX.ttf)
     * @param textViews TextView(s)
     */
    public static void setNewFonts(
            Context context, String fontPath, List<TextView> textViews)
    {
        // A null or empty list returns before the varargs overload is reached, so no typeface is
        // loaded.
        if (textViews != null && textViews.size() > 0)
            setNewFonts(context, fontPath, textViews.toArray(new TextView[textViews.size()]));
    }

    /**
     * 给传入的TextView设置字体
     *
     * @param context 上下文
     * @param fontPath 字体路径 (示例 fonts/XXX.ttf)
     * @param useCache 启用/MAP缓存
     * @param textViews TextView(s)
     */
    public static void setNewFonts(
            Context context, String fontPath, boolean useCache, List<TextView> textViews)
    {
        if (textViews != null && textViews.size() > 0) {
            setNewFonts(context, fontPath, useCache,
                    textViews.toArray(new TextView[textViews.size()]));
        }
    }

    /**
     * 给传入的TextView设置字体
     *
     * @param context 上下文
     * @param fontPath 字体路径 (示例 fonts/XXX.ttf)
     * @param useCache 启用/MAP缓存
     * @param textViews TextView(s)
     */
    public static void setNewFonts(
            Context context, String fontPath, boolean useCache, TextView... textViews)
    {
        // A null context or an empty path makes the whole call a no-op. No exception is thrown,
        // and the views keep their current typeface.
        if (context != null && !TextUtils.isEmpty(fontPath)) {
            if (textViews != null && textViews.length > 0) {
                // The typeface is created once and shared by every view in the array.
                Typeface typeface = createTypeface(context, fontPath, useCache);
                // Elements are not null-checked, so a null entry in the array throws.
                for (TextView textView : textViews)
                    textView.setTypeface(typeface);
            }
        }
    }

    /**
     * 给传入的TextView设置字体 (无字符缓存)
     *
     * @param context 上下文
     * @param fontPath 字体路径 (示例 fonts/XXX.ttf)
     * @param textViews TextView(s)
     */
    public static void setNewFonts(
            Context context, String fontPath, TextView... textViews)
    {
        // Calls without a cache flag always bypass MAP.
        setNewFonts(context, fontPath, false, textViews);
    }

    /**
     * 设置笔墨的字体
     *
     * @param context 上下文
     * @param fontPath 字体路径 (示例 fonts/XXX.ttf)
     * @param paints 笔墨(s)
     */
    public static void setPaintFonts(Context context, String fontPath, List<Paint> paints) {
        if (paints != null && paints.size() > 0)
            setPaintFonts(context, fontPath, paints.toArray(new Paint[paints.size()]));
    }

    /**
     * 设置笔墨的字体
     *
     * @param context 上下文
     * @param fontPath 字体路径 (示例 fonts/XXX.ttf)
     * @param useCache 启用/MAP缓存
     * @param paints 笔墨(s)
     */
    public static void setPaintFonts(Context context,
            String fontPath, boolean useCache, List<Paint> paints)
    {
        if (paints != null && paints.size() > 0) {
            setPaintFonts(context, fontPath, useCache,
                    paints.toArray(new Paint[paints.size()]));
        }
    }

    /**
     * 设置笔墨的字体
     *
     * @param context 上下文
     * @param fontPath 字体路径 (示例 fonts/XXX.ttf)
     * @param useCache 启用/MAP缓存
     * @param paints 笔墨(s)
     */
    public static void setPaintFonts(
            Context context, String fontPath, boolean useCache, Paint... paints)
    {
        // Same guards as for TextViews: a null context, empty path, or empty array leaves every
        // paint unchanged.
        if (context != null && !TextUtils.isEmpty(fontPath)) {
            if (paints != null && paints.length > 0) {
                // One typeface is created per call and applied to all paints; a null element
                // throws.
                Typeface typeface = createTypeface(context, fontPath, useCache);
                for (Paint paint : paints)
                    paint.setTypeface(typeface);
            }
        }
    }

    /**
     * 设置笔墨的字体
     *
     * @param context 上下文
     * @param fontPath 字体路径 (示例 fonts/XXX.ttf)
     * @param paints 笔墨(s)
     */
    public static void setPaintFonts(Context context, String fontPath, Paint... paints) {
        setPaintFonts(context, fontPath, false, paints);
    }
}
