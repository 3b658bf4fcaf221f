/*
 * Holds per-account chart display settings, each constant naming a preference key with its own
 * title and default value. Values are read and written through PreferencesUtils under the current
 * account, so each account keeps separate choices.
 */
package com.cyvivio.common

import android.content.Context
import com.cyvivio.R
import net.valvarex.toolkit.PreferencesUtils

enum class KlineSettingsType(val key: String) {
    LHB("key_lhb");

    /**
     * Each when must cover every constant, so a new setting needs its own title and default
     * branches.
     */
    fun getTitle(context: Context) = when(this) {
        LHB -> context.getString(R.string.show_lhb_title)
    }

    fun getDefaultValue() = when(this) {
        LHB -> true
    }

    fun isEnable(context: Context, defaultVal: Boolean = getDefaultValue()): Boolean {
        return PreferencesUtils.getBoolean(context, AccountUtil.getAccount(context), key, defaultVal)
    }

    fun save(context: Context, isEnable: Boolean) {
        PreferencesUtils.putBoolean(context, AccountUtil.getAccount(context), key, isEnable)
    }

    fun getCheckedId(context: Context, defaultVal: Int = 0): Int {
        return PreferencesUtils.getInt(context, AccountUtil.getAccount(context), key, defaultVal)
    }

    fun saveCheckedId(context: Context, checked: Int) {
        PreferencesUtils.putInt(context, AccountUtil.getAccount(context), key, checked)
    }
}
