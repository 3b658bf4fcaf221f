/*
 * Persists a typed list as a JSON array in preferences and reads it back, keeping separate copies
 * for each account. Both methods build the same store name from the key, an underscore and the
 * current account, so a list saved under one account is read back only under that account. Saving
 * runs on an IO coroutine and calls back on the main thread, while reading runs synchronously on
 * the caller's thread.
 */
package com.cyvivio.app.main.user.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvivio.common.AccountUtil
import com.cyvivio.common.BUtils
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.valvarex.toolkit.JsonUtil
import net.valvarex.toolkit.PreferencesUtils

abstract class SettingsStorageViewModel<T> : ViewModel() {

    val error = MutableLiveData<String>()

    abstract fun getKey(): String

    /* *
     * 保存
     * */
    fun saveDataList(list: List<T>, key: String, onNext: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val app = BUtils.getApp()
            val json = JsonUtil.bean2JsonArray(list)
            // The store name is key_account, and the key also names the entry inside that store.
            PreferencesUtils.putString(app, key + "_" + AccountUtil.getAccount(app), key, json)
            delay(200)
            withContext(Dispatchers.Main) {
                // onNext runs on the main thread only after the write call and the 200 ms wait
                // have finished.
                onNext.invoke()
            }
        }
    }

    /* *
	 * 从本地存储获取
	 * */
    fun getLocalDataList(key: String, typeToken: TypeToken<List<T>>): List<T>{
        val app = BUtils.getApp()

        // Defaults to "[]", so a list that was never saved parses to an empty list.
        val json = PreferencesUtils.getString(app,
            key + "_" + AccountUtil.getAccount(app),
            key,
            "[]"
        )
        // A null parse result or any parsing exception gives an empty list, so callers never
        // receive null.
        return try {
            JsonUtil.jsonToBeanList(json, typeToken.type) ?: emptyList()
        } catch (err: Exception) {
            emptyList()
        }
    }
}
