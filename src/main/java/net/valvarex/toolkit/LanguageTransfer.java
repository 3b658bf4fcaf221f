/*
 * Converts text between Traditional and Simplified Chinese with an ICU Transliterator, which each
 * constant builds lazily from its rule id and then caches.
 */
package net.valvarex.toolkit;

import android.icu.text.Transliterator;
import android.os.Build;

/**
 * 简繁体转换：TRANSFER_TOCN 转为简体，TRANSFER_TOTW 转为繁体。
 * 使用系统 ICU 的转换规则（Android 10 起提供），更早的系统上原样返回。
 */
public enum LanguageTransfer {
    TRANSFER_TOCN("Hant-Hans"),
    TRANSFER_TOTW("Hans-Hant");

    private final String rule;
    /**
     * The field is typed Object and cast only in getTransliterator, which formatValue reaches only
     * on API 29 and later.
     */
    private Object transliterator;

    LanguageTransfer(String rule) {
        this.rule = rule;
    }

    /**
     * 转换文字，null 返回 null
     */
    public String formatValue(String value) {
        if (value == null || value.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return value;
        }
        return getTransliterator().transliterate(value);
    }

    /**
     * synchronized, so concurrent first calls build a single instance.
     */
    private synchronized Transliterator getTransliterator() {
        if (transliterator == null) {
            transliterator = Transliterator.getInstance(rule);
        }
        return (Transliterator) transliterator;
    }
}
