/*
 * Converts Chinese text to lowercase pinyin with no tones or spaces using the system ICU
 * transliterator, and derives an uppercase index letter from the result. Both public methods share
 * one transliterator that is created on first use.
 */
package net.valvarex.toolkit;

import android.icu.text.Transliterator;
import android.os.Build;

import java.util.Locale;

/**
 * 汉字转拼音（系统 ICU 的 Han-Latin 规则，Android 10 起提供；更早的系统上非拉丁文字保持原样）。
 */
public final class PinyinUtils {

    private static Transliterator sTransliterator;

    private PinyinUtils() {
    }

    /**
     * 全拼（小写、无声调、无空格），如“北京”→“beijing”
     */
    public static String getPingYin(String text) {
        if (text == null) {
            return "";
        }
        String latin = text;
        // Below API 29 the text passes through unchanged, so Han characters stay as they are and
        // getAlpha returns "#" for them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            latin = getTransliterator().transliterate(text);
        }
        return latin.replace(" ", "").toLowerCase(Locale.ROOT);
    }

    /**
     * 首字母（大写），不是字母时为“#”
     */
    public static String getAlpha(String text) {
        String pinyin = getPingYin(text);
        if (pinyin.isEmpty()) {
            return "#";
        }
        char c = Character.toUpperCase(pinyin.charAt(0));
        // Only ASCII A–Z counts as a letter. A leading digit or symbol, or the empty result from
        // null or blank input, gives "#".
        return (c >= 'A' && c <= 'Z') ? String.valueOf(c) : "#";
    }

    /**
     * Synchronized so that concurrent first calls create a single shared instance.
     */
    private static synchronized Transliterator getTransliterator() {
        if (sTransliterator == null) {
            sTransliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return sTransliterator;
    }
}
