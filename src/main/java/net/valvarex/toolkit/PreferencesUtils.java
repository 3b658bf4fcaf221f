/*
 * Static helpers that read and write typed values in a named, private SharedPreferences file. Each
 * write opens its own editor and commits synchronously, then returns whether the commit succeeded.
 * The short getters delegate to the overloads that take a default, passing null, -1 or false.
 */
package net.valvarex.toolkit;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 按名称读写 SharedPreferences。
 */
public final class PreferencesUtils {

    private PreferencesUtils() {
    }

    /**
     * The file is looked up by name on every call, so writers and readers only meet when they use
     * the same name and key.
     */
    private static SharedPreferences get(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * commit() writes on the calling thread and returns false when the write fails, so a call from
     * the main thread pays for the disk I/O.
     */
    public static boolean putString(Context context, String name, String key, String value) {
        return get(context, name).edit().putString(key, value).commit();
    }

    /** 不存在时返回null */
    public static String getString(Context context, String name, String key) {
        return getString(context, name, key, null);
    }

    public static String getString(Context context, String name, String key, String defaultValue) {
        return get(context, name).getString(key, defaultValue);
    }

    public static boolean putInt(Context context, String name, String key, int value) {
        return get(context, name).edit().putInt(key, value).commit();
    }

    /** 不存在时返回-1 */
    public static int getInt(Context context, String name, String key) {
        // A stored -1 looks the same as a missing key; use the four-argument overload when -1 is a
        // valid value.
        return getInt(context, name, key, -1);
    }

    public static int getInt(Context context, String name, String key, int defaultValue) {
        return get(context, name).getInt(key, defaultValue);
    }

    public static boolean putBoolean(Context context, String name, String key, boolean value) {
        return get(context, name).edit().putBoolean(key, value).commit();
    }

    /** 不存在时返回false */
    public static boolean getBoolean(Context context, String name, String key) {
        return getBoolean(context, name, key, false);
    }

    public static boolean getBoolean(Context context, String name, String key, boolean defaultValue) {
        return get(context, name).getBoolean(key, defaultValue);
    }

    public static boolean remove(Context context, String name, String key) {
        return get(context, name).edit().remove(key).commit();
    }

    /** 清空整个文件 */
    public static boolean clear(Context context, String name) {
        // Removes every key in the named file, not just those written through this class.
        return get(context, name).edit().clear().commit();
    }
}
