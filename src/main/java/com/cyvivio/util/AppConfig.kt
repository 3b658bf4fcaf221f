/*
 * Fixed settings: main skill multi-select is on, with at most three choices.
 */
package com.cyvivio.util

object AppConfig {

    val isMainSkillMultiChoice: Boolean
        /**
         * 是否支持多选
         */
        get() = true

    /**
     * 最多可选几个
     */
    const val MAX_MAIN_SKILL_COUNT = 3
}
