/*
 * Exposes a string key that identifies an object when matching.
 */
package net.valvarex.toolkit.listener;

/**
 * 带唯一键的对象，缓存和推送按键匹配。
 */
public interface KeyMark {
    String getKey();
}
