/*
 * Loads the strategy types on an IO coroutine and marks each one whose id is in the locally stored
 * list. The result goes out through LiveData. Saving keeps only the checked rows and writes them
 * under the key from getKey. The storage helpers and the error LiveData come from
 * SettingsStorageViewModel, so load and save share one stored list.
 */
package com.cyvivio.app.main.user.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cyvivio.app.main.user.bean.WisdomSelectTypeBean
import com.cyvivio.app.main.user.bean.WisdomSelectTypeStateBean
import com.cyvivio.common.remote.DhApi
import com.cyvivio.common.remote.DhService
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Smart-selection strategy settings: the strategy types from the server, checked where the user
 * saved them; the checked ones are saved locally (read back by the AI stock-selection requests).
 */
class SmartSelectionSettingsViewModel : SettingsStorageViewModel<WisdomSelectTypeBean>() {

    /**
     * Created on first use, so a view model that never loads makes no service.
     */
    private val apiService by lazy { DhService(DhApi.javaInstance) }

    val wisdomSelectTypeList = MutableLiveData<List<WisdomSelectTypeStateBean>>()

    override fun getKey(): String = WisdomSelectTypeBean.KEY_WISDOM_SELECT_TYPE

    fun requestWisdomSelectType() {
        // Runs on IO, which is why results go out with postValue rather than setValue.
        viewModelScope.launch(Dispatchers.IO) {
            val result = apiService.requestWisdomSelectType()
            if (result.isSuccess) {
                // A successful reply without data gives an empty screen list instead of an error.
                val listData = result.data ?: emptyList()
                val localCheckedList = getLocalDataList(getKey(), object : TypeToken<List<WisdomSelectTypeBean>>() {})
                // Matching is by id only. With server ids 3, 5 and 9 and a stored list holding 5,
                // only the row for 5 starts checked. A stored id the server no longer sends is
                // dropped from the view.
                val viewList = listData.map { item ->
                    WisdomSelectTypeStateBean(item, localCheckedList.any { it.id == item.id })
                }
                wisdomSelectTypeList.postValue(viewList)
            } else {
                // The failure message goes to the shared error LiveData, and the list LiveData
                // keeps its old value.
                error.postValue(result.message)
            }
        }
    }

    fun saveWisdomSelectTypeList(list: List<WisdomSelectTypeStateBean>, onNext: () -> Unit) {
        // A checked row without data is saved as a default WisdomSelectTypeBean, so the saved
        // count always equals the checked count.
        val saveData = list.filter { it.isChecked }.map { it.data ?: WisdomSelectTypeBean() }
        saveDataList(saveData, getKey(), onNext)
    }
}
