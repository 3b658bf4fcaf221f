/*
 * Fetches the interval judgment list for a date and exposes it as view beans, and lets the user
 * pick stage strategies that persist across sessions. Each request runs on the IO dispatcher and
 * publishes through LiveData with postValue; failures post the server message to the inherited
 * error. Strategy selection uses one storage key: requestStageManageList marks remote items
 * checked when their id is in local storage, and saveStageManageList writes the checked ones back.
 */
package com.cyvivio.app.main.market.master.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cyvivio.app.main.market.master.entity.StageJudgmentBean
import com.cyvivio.app.main.market.master.entity.ViewStageJudgmentBean
import com.cyvivio.app.main.user.bean.StageManageBean
import com.cyvivio.app.main.user.bean.StageManageStateBean
import com.cyvivio.app.main.user.viewmodel.SettingsStorageViewModel
import com.cyvivio.common.remote.DhApi
import com.cyvivio.common.remote.DhService
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.valvarex.toolkit.DateTimeUtils

/**
 * ## 区间判断viewmodel
 */
class StageJudgmentViewModel: SettingsStorageViewModel<StageManageBean>() {

    /**
     * Built lazily, on the first request that uses it.
     */
    private val apiService by lazy { DhService(DhApi.getNewsInstance()) }

    val stageJudgmentData = MutableLiveData<List<ViewStageJudgmentBean>>()
    val stageManageList = MutableLiveData<List<StageManageStateBean>>()

    // 请求区间判断列表数据
    fun requestStageJudgmentData(date: String, fromPattern: String = "yyyyMMdd") {
        viewModelScope.launch(Dispatchers.IO) {
            // Requests always send yyyy-MM-dd, so a caller passing yyyyMMdd text with the default
            // pattern gets it reformatted.
            val toPatternDate = DateTimeUtils.formatDate(date, fromPattern, "yyyy-MM-dd")
            val result = apiService.getJudgmentList(toPatternDate)
            if (result.isSuccess) {
                handleStageJudgmentData(result.data)
            } else {
                error.postValue(result.message)
            }
        }
    }

    // 编辑查询
    fun requestStageManageList() {
        viewModelScope.launch(Dispatchers.IO) {
            val result = apiService.requestStageManageList()
            if (result.isSuccess) {
                // 查询所有策略，查询本地已保存的策略id，标记选中
                val listData = result.data ?: emptyList()

                val localCheckedList = getLocalDataList(getKey(), object : TypeToken<List<StageManageBean>>() {})
                val viewList = listData.map { item ->
                    val checked = localCheckedList.any { it.id == item.id }
                    StageManageStateBean(item, checked)
                }
                stageManageList.postValue(viewList)
            } else {
                error.postValue(result.message)
            }
        }
    }

    // 保存
    fun saveStageManageList(list: List<StageManageStateBean>, onNext: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val stateData = list.filter { it.isChecked }
            // A row with null data is saved as a default bean rather than dropped.
            val saveData = stateData.map { it.data ?: StageManageBean() }
            saveDataList(saveData, getKey(), onNext)
        }
    }

    private fun handleStageJudgmentData(dataList: List<StageJudgmentBean>?) {
        val viewData = mutableListOf<ViewStageJudgmentBean>()
        // A null list posts an empty list, clearing the screen.
        dataList?.forEach {
            val viewBean = ViewStageJudgmentBean.create(it)
            viewData.add(viewBean)
        }
        stageJudgmentData.postValue(viewData)
    }

    /**
     * Used for both loading and saving the checked strategies.
     */
    override fun getKey(): String = "stage_manage"
}
