/*
 * Stores a list of SortHeadItem for each tag as a JSON array in the "sp_sort_head" preferences,
 * using the tag as the key. Every read first runs checkTitlesIsInit, which for eight listed tags
 * overwrites the saved list with an empty one the first time, then sets a boolean flag read and
 * written with a tag-specific name and the tag, so later reads return what was saved. Any
 * exception while reading, writing or checking is printed and swallowed, so a failed read yields
 * an empty list and a failed write leaves the old value.
 */
package com.cyvivio.app.main.market.dh.util

import android.content.Context
import com.cyvivio.app.main.market.dh.entity.SortHeadItem
import com.google.gson.reflect.TypeToken
import net.valvarex.toolkit.JsonUtil
import net.valvarex.toolkit.PreferencesUtils

class SortHeadExt {

    /**
     * 按单个Tag读取排序表头
     */
    fun getSortHeadItemByTag(context: Context, tag: String): List<SortHeadItem> {
        // Runs before the read so that, while a listed tag's flag is unset, the stored list has
        // already been emptied and this call returns an empty list.
        checkTitlesIsInit(context, tag)
        return try {
            val str = PreferencesUtils.getString(context, "sp_sort_head", tag, "")
            // A missing entry comes back as the "" default and yields a fresh empty list;
            // malformed JSON throws and is turned into an empty list by the catch below.
            if (!str.isNullOrEmpty()) {
                val dataList: List<SortHeadItem> =
                    JsonUtil.jsonToBeanList(str, object : TypeToken<List<SortHeadItem>?>() {}.type)
                dataList
            } else {
                arrayListOf()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            arrayListOf()
        }
    }

    /**
     * 按单个Tag保存排序表头
     */
    fun saveSortHeadItemByTag(
        context: Context, tag: String?, list: List<SortHeadItem>
    ) {
        try {
            // A null or blank tag writes nothing, but an empty list is still written as a JSON
            // array, which is how checkTitlesIsInit clears a tag.
            if (tag.isNullOrBlank()) {
                return
            }
            val dataStr = JsonUtil.bean2JsonArray(list)
            PreferencesUtils.putString(context, "sp_sort_head", tag, dataStr)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 首次使用时清空该Tag已保存的表头
     */
    private fun checkTitlesIsInit(context: Context, tag: String) {
        try {
            val key: String =
                when (tag) {
                    SortHeadTag.TAG_LIMIT_UP_QUEUE -> "sp_limit_up_stock_titles_init_0"
                    SortHeadTag.TAG_LIMIT_NOT_UP_QUEUE -> "sp_limit_not_up_stock_titles_init_0"
                    SortHeadTag.TAG_OPTION -> "sp_ai_option_stock_titles_init_1"
                    SortHeadTag.TAG_CORE_HOTSPOT_AI_STOCK_SELECTION -> "sp_ai_stock_titles_init_4"
                    SortHeadTag.TAG_MASTER_SELECTED -> "sp_master_stock_titles_init_1"
                    SortHeadTag.TAG_LiM_UP_FIXED -> "sp_limit_up_fixed_stock_titles_init_0"
                    SortHeadTag.TAG_SMART_INVESTMENT_SELECTION -> "sp_smart_investment_selection_stock_titles_init_0"
                    SortHeadTag.TAG_LiM_UP_AUCTION -> "sp_limit_up_auction_stock_titles_init_0"
                    else -> return
                }
            // The flag is false when absent; it is set only after the empty list is written, and a
            // swallowed write failure still lets the flag be set.
            if (!PreferencesUtils.getBoolean(context, key, tag, false)) {
                saveSortHeadItemByTag(context, tag, listOf())
                PreferencesUtils.putBoolean(context, key, tag, true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
