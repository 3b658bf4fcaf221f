/*
 * Backs the settings screen: it loads the available software modes, switches the mode, and clears
 * the index cache. Each action runs on an IO coroutine, so results reach observers through
 * LiveData via postValue. A failed repository result goes to errorDialog when the code is 406 and
 * to errorToast otherwise. The exception is a failed mode-list load, which always uses errorToast.
 */
package com.cyvivio.app.main.user.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvivio.app.main.index.manager.IndexCacheManager
import com.cyvivio.app.main.user.UserRepository
import com.cyvivio.app.main.user.bean.ViewModeSettingBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SettingsViewModel(private val repository: UserRepository): ViewModel() {

    //软件模式
    val viewModeSettings = MutableLiveData<List<ViewModeSettingBean>>()
    val switchModeCode = MutableLiveData<String>()

    val errorDialog = MutableLiveData<String>()
    val errorToast = MutableLiveData<String>()

    /* *
     * 获取模式列表
     * */
    fun requestSoftwareModeList() {
        viewModelScope.launch(Dispatchers.IO) {
            val result = repository.requestSoftwareMode()
            if (result.isSuccess()) {
                // Null data is posted as an empty list, so observers always receive a list.
                viewModeSettings.postValue(result.data ?: emptyList())

            } else {
                // A failed load also posts an empty list, which clears any list shown earlier,
                // alongside the toast message.
                viewModeSettings.postValue(emptyList())
                errorToast.postValue(result.getMessage())
            }
        }
    }

    /* *
     * 切换各种模式
     * */
    fun switchSoftwareMode(modeCode :String) {
        viewModelScope.launch(Dispatchers.IO) {

            val result = repository.switchSoftwareMode(modeCode)
            if (result.isSuccess()) {
                // Posts the requested code, not one returned by the server, and only when the
                // switch succeeds.
                switchModeCode.postValue(modeCode)
            } else if (result.getCode() == 406) {
                // Code 406 is shown as a dialog, and every other failure code is shown as a toast.
                errorDialog.postValue(result.getMessage())
            } else {
                errorToast.postValue(result.getMessage())
            }
        }
    }

    /* *
	 * 清除缓存
	 * */
    fun clearCacheIndex(context: Context){
        viewModelScope.launch(Dispatchers.IO) {
            // Runs in the background without a callback: nothing is posted when clearing finishes
            // or fails.
            IndexCacheManager.clearAllIndexCache(context)
        }
    }
}
