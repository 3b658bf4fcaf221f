/*
 * Runs home-screen live requests through the repository on the IO dispatcher and publishes each
 * outcome to a LiveData with postValue, since the work runs off the main thread. Calls are
 * independent and need no order; each is launched in viewModelScope, so pending work is cancelled
 * when the ViewModel is cleared. Results paired with a LiveBean let the observer match a response
 * to the item that asked for it.
 */
package com.cyvivio.app.main.home.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvivio.app.entity.LiveBean
import com.cyvivio.app.entity.LiveTypeBean
import com.cyvivio.app.main.home.HomeRepository
import com.cyvivio.app.main.user.model.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DhLiveViewModel(private val repository: HomeRepository) : ViewModel() {
    val callbackLiveData = MutableLiveData<Result<MutableList<LiveBean>>>()
    val callbackLiveTypeData = MutableLiveData<Result<List<LiveTypeBean>>>()
    val infoRecordLivePair = MutableLiveData<Pair<LiveBean, LiveBean?>>()
    val liveUrl = MutableLiveData<Pair<LiveBean, String?>>()
    val error = MutableLiveData<String>()

    fun getAllLives(
        recommendCode: String?,
        pageNum: Int,
        pageSize: Int,
        type: Int = 3,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val response = repository.getAllLives(recommendCode, pageNum, pageSize, type)
            val liveBeanList = mutableListOf<LiveBean>()
            // Flattens the groups into one list, tagging each object with its group's type; groups
            // with null objects are skipped. For example, groups of types 1 and 2 holding 2 and 3
            // objects give 5 items, the first two tagged 1.
            response.data?.list?.forEach { liveBean ->
                val objects = liveBean.objects ?: return@forEach
                objects.forEach {
                    it.liveType = liveBean.type
                    liveBeanList.add(it)
                }
            }
            // Code and message are kept from the response, so a failure still reaches observers,
            // with an empty list.
            val data = Result(response.code, response.message, liveBeanList)
            callbackLiveData.postValue(data)
        }
    }

    fun getTypeLives() {
        viewModelScope.launch(Dispatchers.IO) {
            val response = repository.requestTypeLives()
            callbackLiveTypeData.postValue(response)
        }
    }

    fun requestRecordLives(
        recommendCode: String?,
        pageNum: Int,
        pageSize: Int,
        type: Int,
        teacherId: Int? = null,
        liveRoomId: Int? = null,
        info: LiveBean,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val result =
                repository.requestRecordLives(recommendCode, pageNum, pageSize, type, teacherId, liveRoomId)
            // Null when the list is missing or empty; the pair is posted anyway so the observer
            // still gets info back.
            val recordLive = result.data?.list?.takeIf { it.isNotEmpty() }?.first()
            infoRecordLivePair.postValue(info to recordLive)
        }
    }

    fun requestLiveUrl(bean: LiveBean, courseId: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = repository.requestLiveUrl(courseId)
            // On failure only error is posted; liveUrl keeps its last value.
            if (result.isSuccess()) {
                liveUrl.postValue(bean to result.data)
            } else {
                error.postValue(result.message)
            }
        }
    }

    fun watchCourse(contentId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // The response is not inspected or published.
            repository.watchCourse(contentId)
        }
    }
}
