/*
 * Reconciles field names between sort data and snapshot data. The sort field day_chg_hold maps to
 * diff_hold, pe_g is swapped for pe, and a diff_hold value in a map is parsed into the snapshot's
 * day_chg_hold.
 */
package net.valvarex.quote.sdk

import dz.app.quote.bean.DZQuoteSnapshots

/**
 *
 * 将排序数据转换为行情快照数据（部分字段不一致）
 *
 */
internal class SortToSnapshotAdapter {

    companion object {

        fun convertFieldString(sortFieldStr: String) = when (sortFieldStr) {
            "day_chg_hold" -> "diff_hold"
            else -> sortFieldStr
        }

        /**
         * Adds diff_hold and keeps day_chg_hold. The list is changed in place and grows by at most
         * one entry.
         */
        fun convertFields(fields: MutableList<String>) {
            if (fields.contains("day_chg_hold")) {
                if (!fields.contains("diff_hold")) {
                    fields.add("diff_hold")
                }
            }
        }

        /**
         * Replaces the first occurrence of fromField in place, so order is kept. If toField is
         * already present nothing changes, and fromField stays in the list.
         */
        private fun convertOtherFieldsBy(fields: MutableList<String>, fromField: String, toField: String) {
            if (fields.contains(fromField)) {
                if (!fields.contains(toField)) {
                    fields[fields.indexOf(fromField)] = toField
                }
            }
        }

        /**
         * Works on a copy, so the caller's list is untouched; for example, [pe_g, name] becomes
         * [pe, name].
         */
        fun convertOtherFields(fields: List<String>) = fields.toMutableList().also {
            convertOtherFieldsBy(it, "pe_g", "pe")
        }

        private fun <T> parseParameter(map: Map<String, Any?>, key: String, parser: (String) -> T, action: ValueAction<T>) {
            map[key]?.let {
                if (it is Number || it is String) {
                    val string = if (it is Number) it.toString() else it.toString()
                    action.perform(parser.invoke(string))
                }
            }
        }

        fun convertValue(map: Map<String, Any?>, snapshots: DZQuoteSnapshots) {
            parseParameter(map, "diff_hold", { s: String -> s.toDouble() }) {
                snapshots.day_chg_hold = it
            }
        }
    }
}
