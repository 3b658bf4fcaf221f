/*
 * Adds only a constructor that passes maxSize on to the toolkit CacheMap.
 */
package com.velvono.util;

/**
 * 键值缓存，即 {@link net.valvarex.toolkit.CacheMap}。
 */
public class CacheMap<V> extends net.valvarex.toolkit.CacheMap<V> {

    public CacheMap(int maxSize) {
        super(maxSize);
    }
}
