/*
 * A synchronized String-keyed map that ignores empty or null keys and null values. maxSize only
 * sets the initial HashMap capacity, and entries leave only through clear().
 */
package net.valvarex.toolkit;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class CacheMap<V> {
    private final Map<String, V> map;

    /**
     * 初始化集合映射
     *
     * @param maxSize 初始容量，不大于0时使用默认容量10
     */
    public CacheMap(int maxSize) {
        if (maxSize > 0) {
            map = new HashMap<>(maxSize);
        } else {
            map = new HashMap<>(10);
        }
    }

    public synchronized void clear() {
        map.clear();
    }

    public synchronized V get(String key) {
        if (!TextUtils.isEmpty(key)) {
            return map.get(key);
        }
        return null;
    }

    public synchronized void put(String key, V value) {
        // Null values are never stored, so a null from get means the key is absent or empty.
        if (!TextUtils.isEmpty(key) && value != null) {
            map.put(key, value);
        }
    }
}
