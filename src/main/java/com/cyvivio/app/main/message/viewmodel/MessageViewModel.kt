/*
 * Loads and saves the message notification switches through UserRepository, converting between the
 * server's switch bean and a list of settings rows keyed by string resource IDs.
 * requestMessageCenterConfig fetches on the IO dispatcher and hands the result to
 * handleMessageConfig, which builds rows in the caller's title order and posts them to
 * messageConfig. setMessageCenterConfig runs the reverse mapping in handleSetMessageConfig and
 * sends the result. Failures post to error, falling back to the generic request error text.
 */
package com.cyvivio.app.main.message.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvivio.R
import com.cyvivio.app.main.message.fragment.MessageSettingsFragment
import com.cyvivio.app.main.user.UserRepository
import com.cyvivio.app.main.user.bean.MessageConfigBean
import com.cyvivio.app.main.user.bean.MessageSwitchBean
import com.cyvivio.app.main.user.model.Result
import com.cyvivio.common.BUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MessageViewModel(private val repository: UserRepository) : ViewModel() {
    /**
     * Both LiveData fields are written with postValue because every write happens on an IO
     * coroutine.
     */
    val error = MutableLiveData<String>()
    val messageConfig = MutableLiveData<List<MessageSettingsFragment.MessageSettingsBean>>()

    /**
     * Resolved once, when the ViewModel is constructed.
     */
    private val errorDefMsg = BUtils.getString(R.string.request_error)

    fun requestMessageCenterConfig(titlesRes: IntArray) {
        viewModelScope.launch(Dispatchers.IO) {
            val response = repository.requestMessageCenterConfig()
            // A failed response and a successful one without data both end up in error.
            if (response.isSuccess && response.data != null) {
                handleMessageConfig(titlesRes, response)
            } else {
                error.postValue(response.message ?: errorDefMsg)
            }
        }
    }

    /**
     * Only failures are reported; a successful save posts nothing to either LiveData.
     */
    fun setMessageCenterConfig(customId: Int, list: List<MessageSettingsFragment.MessageSettingsBean>) {
        viewModelScope.launch(Dispatchers.IO) {
            val switchBean = handleSetMessageConfig(list)
            val response = repository.setMessageCenterConfig(customId, switchBean)
            if (!response.isSuccess) {
                error.postValue(response.message ?: errorDefMsg)
            }
        }
    }

    private fun handleMessageConfig(titlesRes: IntArray, response: Result<MessageConfigBean>) {
        // Starts a second coroutine in the same scope, so the rows are posted after
        // requestMessageCenterConfig's coroutine has already returned.
        viewModelScope.launch(Dispatchers.IO) {
            val messageConfigBean = response.data
            if (messageConfigBean == null) {
                error.postValue(response.message ?: errorDefMsg)
                return@launch
            }
            val list = ArrayList<MessageSettingsFragment.MessageSettingsBean>()
            // Rows follow titlesRes order, one row per entry. A title with no matching case, a
            // null popSwitch or a null field gives an unchecked row. For example, [system_notice,
            // X] with popSwitch.system = true gives rows checked true and false.
            titlesRes.forEach { res ->
                val checked = when (res) {
                    R.string.system_notice -> {
                        messageConfigBean.popSwitch?.system
                    }
                    R.string.warn_message -> {
                        messageConfigBean.popSwitch?.warning
                    }
                    // Both course titles read the same live switch, so they always show the same
                    // state.
                    R.string.course_message, R.string.course_message_examine -> {
                        messageConfigBean.popSwitch?.live
                    }
                    R.string.explosion_message -> {
                        messageConfigBean.popSwitch?.plate
                    }
                    R.string.news_notice -> {
                        messageConfigBean.popSwitch?.info
                    }
                    R.string.signal_message -> {
                        messageConfigBean.popSwitch?.signal
                    }
                    R.string.stock_pool_update_message -> {
                        messageConfigBean.popSwitch?.stock
                    }
                    else -> false
                }
                list.add(MessageSettingsFragment.MessageSettingsBean(titleRes = res, isChecked = checked ?: false))
            }
            messageConfig.postValue(list)
        }
    }

    private fun handleSetMessageConfig(list: List<MessageSettingsFragment.MessageSettingsBean>): MessageSwitchBean {
        // Fields that no row sets keep whatever value MessageSwitchBean() gives them. Rows with
        // titles not listed below are ignored. If several rows map to one field, as both course
        // titles do for live, the last row in the list wins.
        val messageSwitchBean = MessageSwitchBean()
        list.forEach {
            when (it.titleRes) {
                R.string.system_notice -> {
                    messageSwitchBean.system = it.isChecked
                }
                R.string.warn_message -> {
                    messageSwitchBean.warning = it.isChecked
                }
                R.string.course_message, R.string.course_message_examine -> {
                    messageSwitchBean.live = it.isChecked
                }
                R.string.explosion_message -> {
                    messageSwitchBean.plate = it.isChecked
                }
                R.string.news_notice -> {
                    messageSwitchBean.info = it.isChecked
                }
                R.string.signal_message -> {
                    messageSwitchBean.signal = it.isChecked
                }
                R.string.stock_pool_update_message -> {
                    messageSwitchBean.stock = it.isChecked
                }
            }
        }
        return messageSwitchBean
    }
}
