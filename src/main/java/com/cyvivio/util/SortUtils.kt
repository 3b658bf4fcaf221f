/*
 * Sorts lists of items by keys that caller-supplied lambdas extract. The double and long sorts
 * return a new list, sorted descending and then reversed when ascending order is wanted. The name
 * sort reorders the given list in place using Chinese collation.
 */
package com.cyvivio.util

import java.text.Collator
import java.util.Collections
import java.util.Locale

class SortUtils {

    companion object {

        fun <T> sortDouble(
            list: List<T>,
            isDesc: Boolean,
            sortValue: (T) -> Double
        ): List<T> {
            // NaN 按 Double.MIN_VALUE 参与排序
            val comparator = compareByDescending<T> {
                // Double.MIN_VALUE is the smallest positive double. So in descending order a NaN
                // key lands after every positive value and ahead of zero and negatives.
                if (sortValue(it).isNaN()) Double.MIN_VALUE else sortValue(it)
            }.thenByDescending(sortValue)
            return if (isDesc) {
                list.sortedWith(comparator)
            } else {
                // Ascending order is the descending result reversed, so items with equal keys come
                // out in the reverse of their input order.
                list.sortedWith(comparator).reversed()
            }
        }

        fun <T> sortLong(
            list: List<T>,
            isDesc: Boolean,
            sortValue: (T) -> Long
        ): List<T> {
            return if (isDesc) {
                list.sortedWith(compareByDescending(sortValue))
            } else {
                list.sortedWith(compareByDescending(sortValue)).reversed()
            }
        }


        /**
         * The list must be mutable at runtime, because Collections.sort rewrites it in place and
         * nothing is returned.
         */
        fun <T> sortName(
            list: List<T>,
            isDesc: Boolean,
            sortValue1: (T) -> String,
            sortValue2: (T) -> String
        ) {
            // 按中文排序规则比较
            Collections.sort(list) { o1: T, o2: T ->
                val collator = java.text.Collator.getInstance(Locale.CHINESE)
                // Both elements are compared by sortValue1, then by sortValue2 on a tie;
                // isDesc reverses the result.
                val result = collator.compare(sortValue1(o1), sortValue1(o2))
                    .let { if (it != 0) it else collator.compare(sortValue2(o1), sortValue2(o2)) }
                if (isDesc) -result else result
            }
        }
    }
}
