/*
 * Region entry whose alpha and pinyin fields stay empty until convert() fills them from name.
 */
package com.cyvivio.app.entity

import net.valvarex.toolkit.PinyinUtils

data class RegionItem(val id: Int = 0,
                      var name: String = "",
                      val code: String = "",
                      var alpha: String = "",
                      var pinyin: String = "") {

    /**
     * Call again after changing name, or alpha and pinyin go stale.
     */
    fun convert() {
        alpha = PinyinUtils.getAlpha(name)
        pinyin = PinyinUtils.getPingYin(name)
    }
}
