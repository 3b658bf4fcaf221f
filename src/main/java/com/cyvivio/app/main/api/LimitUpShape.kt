/*
 * Decodes a nullable bit-flag integer into shape labels and three boolean flags, all computed once
 * in init. Each set bit adds its label in ascending bit order. Bits 32, 128 and 256 also set
 * isBroken, isTurnUp and isFixed. toString joins the labels with "、": for example, 33 (bits 1 and
 * 32) gives "T、炸". It returns "--" when the value is null or no tested bit is set.
 */
package com.cyvivio.app.main.api

class LimitUpShape(private val limitUpShape: Int?) {

    var isBroken: Boolean = false
        private set

    var isFixed: Boolean = false
        private set

    var isTurnUp: Boolean = false
        private set

    /**
     * Labels are appended in the order the bits are tested, which fixes their order in toString.
     */
    private var list: MutableList<String> = ArrayList()

    init {
        parse()
    }

    private fun parse() {
        // A null input leaves the list empty and all three flags false.
        limitUpShape?.run {
            if (limitUpShape.and(1) == 1) {
                list.add("T")
            }
            if (limitUpShape.and(2) == 2) {
                list.add("地天")
            }
            if (limitUpShape.and(4) == 4) {
                list.add("天地")
            }
            if (limitUpShape.and(8) == 8) {
                list.add("一字")
            }
            if (limitUpShape.and(16) == 16) {
                list.add("长腿")
            }
            if (limitUpShape.and(32) == 32) {
                isBroken = true
                list.add("炸")
            }
            if (limitUpShape.and(64) == 64) {
                list.add("撬")
            }
            if (limitUpShape.and(128) == 128) {
                isTurnUp = true
                list.add("反包")
            }
            if (limitUpShape.and(256) == 256) {
                isFixed = true
                list.add("回封")
            }
        }
    }

    override fun toString(): String {
        if (list.isEmpty()) {
            return "--"
        }
        val stringBuilder = StringBuilder()
        for (item in list) {
            stringBuilder.append(item).append("、")
        }
        // The list is non-empty here, so the builder always ends with a separator, and this
        // removes it.
        if (stringBuilder.isNotEmpty()) {
            stringBuilder.deleteCharAt(stringBuilder.length - 1)
        }
        return stringBuilder.toString()
    }
}
