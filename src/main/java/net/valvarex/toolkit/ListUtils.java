/*
 * Provides key-based helpers for KeyMark lists: mapping items by key, comparing lists in order,
 * and appending without duplicate keys.
 */
package net.valvarex.toolkit;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.valvarex.toolkit.listener.KeyMark;

/**
 * 列表工具。
 */
public final class ListUtils {

    private ListUtils() {
    }

    /**
     * 按 {@link KeyMark#getKey()} 建立映射，键重复时保留后出现的元素；null 列表得到空映射
     */
    public static Map<String, KeyMark> toMap(List<? extends KeyMark> list) {
        Map<String, KeyMark> map = new LinkedHashMap<>();
        if (list != null) {
            for (KeyMark item : list) {
                if (item != null) {
                    // A LinkedHashMap keeps the first position of a key even when a later item
                    // replaces its value.
                    map.put(item.getKey(), item);
                }
            }
        }
        return map;
    }

    /**
     * 两个列表的元素及顺序是否相同（都为null时相同）
     */
    public static <T> boolean compare(List<T> list1, List<T> list2) {
        if (list1 == list2) {
            return true;
        }
        if (list1 == null || list2 == null) {
            return false;
        }
        // List.equals compares the elements pairwise with equals, in order.
        return list1.equals(list2);
    }

    /**
     * 旧列表之后追加新列表中键尚未出现过的元素，返回新的列表
     */
    public static <T extends KeyMark> List<T> appendMore(List<T> oldList, List<T> newList) {
        List<T> result = new ArrayList<>();
        if (oldList != null) {
            result.addAll(oldList);
        }
        if (newList != null) {
            // Keys already in the old list block new items, and keys added from newList block
            // later duplicates within it; duplicates inside oldList are kept. For example, old
            // [A,B] and new [B,C,C] give [A,B,C].
            Map<String, KeyMark> keys = toMap(result);
            for (T item : newList) {
                if (item != null && !keys.containsKey(item.getKey())) {
                    keys.put(item.getKey(), item);
                    result.add(item);
                }
            }
        }
        return result;
    }
}
