/*
 * Pairs each day range's display label with its day count; fromCode maps a label back, defaulting
 * to ONE_DAY.
 */
package com.cyvivio.common

enum class DayType(val code: String, val id: Int) {
    ONE_DAY("当日", 1),

    THREE_DAY("3日", 3),

    FIVE_DAY("5日", 5),

    TEN_DAY("10日", 10);

    companion object {
        fun fromCode(code: String): DayType {
            DayType.values().forEach {
                if (it.code == code) {
                    return it
                }
            }
            return ONE_DAY
        }
    }
}
