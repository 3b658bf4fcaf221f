package com.cyvivio.app.main.user

import com.cyvivio.app.main.user.bean.MessageConfigBean
import com.cyvivio.app.main.user.bean.MessageSwitchBean
import com.cyvivio.app.main.user.bean.ViewModeSettingBean
import com.cyvivio.app.main.user.model.Result
import com.cyvivio.common.remote.UserAuthApi
import com.cyvivio.common.remote.UserAuthService
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import net.valvarex.toolkit.log.LogUtils

/**
 * 用户服务类
 */
object UserRepository {

    private val userService = UserAuthService(UserAuthApi.getInstance())

    /**
     * Holds the last popSwitch read by requestMessageCenterConfig; stays null until that call
     * returns data, and is cleared when a set is sent to the server.
     */
    private var messageSwitchBean : MessageSwitchBean? = null

    /**
     * 获取消息中心配置
     * */
    suspend fun requestMessageCenterConfig(): Result<MessageConfigBean> = userService.getMessageCenterConfig().also { result ->
        messageSwitchBean = result.data?.popSwitch
    }

    /**
     * 设置消息中心配置
     * @param customId  客户id
     * @param bean      开关
     * */
    suspend fun setMessageCenterConfig(customId:Int,bean:MessageSwitchBean): Result<String> {
        // Skips the network call when the switch equals the cached one, returning a code 0 result
        // with empty strings.
        if (bean == messageSwitchBean){
            return Result(0, "", "")
        }
        messageSwitchBean = null
        return userService.setMessageCenterConfig(customId,bean)
    }

    /**
     * 关闭消息弹窗
     * */
    fun setMessagePopupState(customId: Int,jobId: String){
        //向后台发送记录
        MainScope().launch{
            // An empty jobId sends nothing; the check runs inside the coroutine, so a scope is
            // still launched.
            if (jobId.length <= 0) return@launch
            // Fire-and-forget on MainScope: the result is only logged, and a new scope is created
            // on every call.
            val result = userService.setMessagePopupState(customId,jobId)
            LogUtils.DEBUG.d("修改弹窗状态，code=${result.code}, message=${result.message}")
        }
    }

    /**客户端浏览模式配置列表*/
    suspend fun requestSoftwareMode(): Result<List<ViewModeSettingBean>> = userService.requestSoftwareMode()

    /**切换到指定模式*/
    suspend fun switchSoftwareMode(modeCode:String) : Result<Any> = userService.switchSoftwareMode(modeCode)

}
