/*
 * Drives the phone-number registration and password-reset screens: the view fills the mobile,
 * code, invite code and password LiveData fields, calls getCode, checkVerifyCode, submitRegister
 * or submitResetPwd, and observes the matching status LiveData for an HttpStatus. Requests run in
 * viewModelScope through one UserAuthService, and results are delivered with postValue. After a
 * successful register call, getConfig uses the returned session code to fetch server addresses
 * into ServerManager, connect the limit up/down socket, load market info and subscription rights,
 * and then store the account through AccountUtil. Registration is reported with code 0 only if
 * that whole chain returns true.
 */
package com.cyvivio.app.main.user.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvivio.app.base.APIConfig
import com.cyvivio.app.main.api.ApiResponsibility
import com.cyvivio.app.main.api.GlobalConnectionStateAdapter
import com.cyvivio.app.main.market.quotation.MarketUtils
import com.cyvivio.app.main.market.quotation.QuotationPresenter
import com.cyvivio.app.main.market.quotation.entity.MarketInfo
import com.cyvivio.app.main.optional.presenter.NewOptionalPresenter
import com.cyvivio.app.main.user.bean.SubscribeConfigBean
import com.cyvivio.app.main.user.bean.UrlConfigBean
import com.cyvivio.app.main.user.bean.UserInfoBean
import com.cyvivio.common.AccountUtil
import com.cyvivio.common.AppUtil
import com.cyvivio.common.BUtils
import com.cyvivio.common.remote.UserAuthApi
import com.cyvivio.common.remote.UserAuthService
import com.cyvivio.common.remote.entity.HttpStatus
import com.cyvivio.util.ServerManager
import com.cyvivio.util.SmsType
import com.cyvivio.util.inEncryptMD5
import com.igexin.sdk.PushManager
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.valvarex.toolkit.listener.UpdatableAdapter
import net.valvarex.toolkit.log.LogUtils

class RegisterResetViewModel : ViewModel() {

    val inviteCode = MutableLiveData<String>()// 邀请码
    val userMobile = MutableLiveData<String>()// 手机号
    val verificationCode = MutableLiveData<String>() // 验证码
    val userPwd = MutableLiveData<String>() //用户密码
    val codeStatus = MutableLiveData<HttpStatus>() // 验证码发送状态
    val checkCodeStatus = MutableLiveData<HttpStatus>() // 验证码校验状态
    val registerStatus = MutableLiveData<HttpStatus>() // 注册状态
    val resetPwdStatus = MutableLiveData<HttpStatus>()// 重置密码状态

    private var mType = REGISTER

    companion object {
        private const val TAG = "RegisterResetViewModel"
        const val REGISTER = 1 //注册

        const val RESET_PWD = 2 //重置密码

        /**
         * getCode reports success as 100 rather than the server's code, and checkVerifyCode always
         * posts 200, so observers of codeStatus and checkCodeStatus compare against these values.
         */
        const val RES_GET_CODE_SUCCESS = 100 //验证码发送成功
        const val RES_CHECK_CODE_SUCCESS = 200 //验证码校验成功
        const val RES_CHECK_CODE_FAILED = 400 //验证码校验失败

        /**
         * The do-while loops in getConfig make up to four attempts with this value (counter 3, 2,
         * 1, 0), and requestMarketInfo allows three re-requests after the first error.
         */
        const val RETRY_COUNT = 3
    }

    internal val apiService = UserAuthService(UserAuthApi.getInstance())

    /**
     * 获取验证码
     * @param use 验证类型：注册 或 忘记密码
     */
    fun getCode(use: SmsType) {
        // Only FORGET_PWD maps to the reset mode; every other SmsType is treated as registration.
        mType = when (use) {
            SmsType.FORGET_PWD -> RESET_PWD
            else -> REGISTER
        }
        val mobile = userMobile.value ?: ""
        if (TextUtils.isEmpty(mobile)) {
            LogUtils.DEBUG.e(TAG, "==mobile is empty==")
        }
        viewModelScope.launch {
            //获取验证码
            val result = apiService.sendSmsCode(mobile, use.type)
            // A successful send is normalised to RES_GET_CODE_SUCCESS; a failed send passes the
            // server's code through, e.g. a failure with code 5 posts HttpStatus(5, message).
            codeStatus.postValue(
                HttpStatus(
                    if (result.isSuccess) RES_GET_CODE_SUCCESS else result.code,
                    result.message
                )
            )
        }
    }

    /**
     * 校验验证码
     * ---- 不单独校验，直接返回校验成功
     */
    fun checkVerifyCode(code: String, phone: String, inviteCode: String) {
        LogUtils.DEBUG.e(TAG, "checkVerifyCode($code, $phone, $inviteCode)")
        checkCodeStatus.postValue(HttpStatus(RES_CHECK_CODE_SUCCESS, ""))
    }

    /**
     * 忘记密码
     */
    fun submitResetPwd() {
        val mobile = userMobile.value ?: ""
        val vCode = verificationCode.value ?: ""
        val pwd = userPwd.value ?: ""
        if (TextUtils.isEmpty(mobile)) {
            LogUtils.DEBUG.e(TAG, "==mobile is empty==")
        } else if (TextUtils.isEmpty(vCode)) {
            LogUtils.DEBUG.e(TAG, "==vCode is empty==")
        } else if (TextUtils.isEmpty(pwd)) {
            LogUtils.DEBUG.e(TAG, "==pwd is empty==")
        }
        viewModelScope.launch {
            // The password is hashed with inEncryptMD5 before sending, and modifyPwd's code and
            // message are posted unchanged, so the screen decides what counts as success.
            val psd = pwd.inEncryptMD5()
            val result = apiService.modifyPwd(mobile, psd, vCode)
            resetPwdStatus.postValue(HttpStatus(result.code, result.message))
        }
    }

    /**
     * 注册用户
     */
    fun submitRegister() {
        val context = BUtils.getApp()
        val mobile = userMobile.value ?: ""
        val vCode = verificationCode.value ?: ""
        val code = inviteCode.value ?: ""
        val pwd = userPwd.value ?: ""
        if (TextUtils.isEmpty(mobile)) {
            LogUtils.DEBUG.e(TAG, "==mobile is empty==")
        } else if (TextUtils.isEmpty(vCode)) {
            LogUtils.DEBUG.e(TAG, "==vCode is empty==")
        } else if (TextUtils.isEmpty(pwd)) {
            LogUtils.DEBUG.e(TAG, "==pwd is empty==")
        }
        // Runs on the IO dispatcher; postValue is used because it may be called off the main
        // thread.
        viewModelScope.launch(Dispatchers.IO) {
            // For example, mobile 13800001234 takes "001234" and stores its MD5.
            val md5Pwd = mobile.takeLast(6).inEncryptMD5()
            val clientId = PushManager.getInstance().getClientid(context)
            val result = apiService.register(mobile, vCode, code, clientId)
            // A failed register call posts the server's code and stops; getConfig is not reached.
            if (!result.isSuccess) {
                registerStatus.postValue(HttpStatus(result.code, result.message))
                return@launch
            }

            // The session code sits on the outer response data, so it is copied onto customerInfo,
            // the object that getConfig and AccountUtil.onLogin receive.
            result.data?.customerInfo?.apply {
                sessionCode = result.data!!.sessionCode
                //此密码为手机号后六位加密后的密码
                this.pwd = md5Pwd
                loginMode = 0
            }

            //存储用户信息、服务器信息、市场信息、权限信息
            if (getConfig(result.data!!.customerInfo!!)) {
                registerStatus.postValue(HttpStatus(0, ""))
            } else {
                registerStatus.postValue(HttpStatus(CODE_LOGIN_FAILED, ""))
            }
        }
    }

    /**
     * 注册完成后获取的服务器
     */
    private suspend fun getConfig(userInfoBean: UserInfoBean): Boolean {
        // The steps run in a fixed order: session code, server list, socket connect, market info,
        // rights list, then persistence; a false return leaves the later steps undone.
        val context = BUtils.getApp()
        val accountKey = userInfoBean.id.toString()
        val dzCode: String = userInfoBean.sessionCode
        LogUtils.DEBUG.e(TAG, "getConfig($accountKey)==>>account=${userInfoBean.account}")
        // The session code is given to UserAuthService before the config requests, which also
        // receive dzCode directly.
        UserAuthService.updateSessionCode(dzCode)

        // 记录权限信息
        var fsConfigBean: SubscribeConfigBean? = null
        // 记录服务器及市场信息
        var configBean: UrlConfigBean? = null
        var maxCount = RETRY_COUNT
        // configBean stays null only if all four getPcServerInfo attempts fail, which makes
        // getConfig return false.
        do {
            //访问网址接口
            val urlResult = apiService.getPcServerInfo(dzCode)
            if (urlResult.isSuccess) {
                configBean = urlResult.data
                break
            }
            maxCount--
        } while (maxCount >= 0)

        if (configBean != null) {
            for (server in configBean.sers) {
                if (server != null) {
                    when (server.serverType) {
                        36 -> {
                            ServerManager.cppLimitUpDownServer = "ws://${server.ip}:${server.serverPort}"
                            //表示网关地址
                            val urlH =
                                "http://${server.ip}:${server.serverPort}"
                            ServerManager.uniformQuotationGatewayHttpServer =
                                urlH
                            LogUtils.DEBUG.e("LoginViewModel>注册/找回密码", server.toString())
                        }
                        //行情智能排序
                        512 -> {
                            val url = server.ip
                            ServerManager.pySortServer = url
                        }
                        //行情插件，websocket
                        34 -> {
                            val url = "ws://${server.ip}:${server.serverPort}"
                            ServerManager.plugInServer = url
                            LogUtils.DEBUG.e("LoginViewModel", "getConfig(quotePlugInServer==>>$url)")
                        }
                        // 行情插件，http
                        35 -> {
                            val url = "http://${server.ip}:${server.httpPort}"
                            ServerManager.lHBPlugInServer = url
                            LogUtils.DEBUG.e("LoginViewModel", "getConfig(lhbPlugInServer==>>$url)")
                        }
                        32 -> {
                            //表示 http信息服务器
                            val urlH = "http://${server.ip}:${server.httpPort}"
                            ServerManager.infoServer = urlH
                            LogUtils.DEBUG.e("LoginViewModel", "getConfig(infoServer==>>$urlH)")
                        }
                    }
                }
            }

            //连接涨跌停服务器
            ApiResponsibility.connect(
                APIConfig.getCppLimitUpDownServerPath(),
                GlobalConnectionStateAdapter,
                null
            )

            //请求市场数据，失败则返回
            var isMarketSuccess = false
            // Every type 1 server must return market info, and the first failure returns false. If
            // the list has no type 1 server, this loop does nothing and configuration continues.
            for (server in configBean.sers) {
                if (server != null) {
                    if (server.serverType == 1) {
                        val url = "http://${server.ip}:${server.httpPort}"
                        isMarketSuccess = requestMarketInfo(url)
                        if (!isMarketSuccess) {
                            return false
                        }
                    }
                }
            }
        } else {
            return false
        }

        // The counter is reset so the rights request gets its own four attempts.
        maxCount = RETRY_COUNT
        do {
            val fsResult = apiService.getRightList(dzCode)
            if (fsResult.isSuccess) {
                // The rights data is wrapped in a SubscribeConfigBean, replaces whatever the
                // subscription cache held, and is written to a file keyed by the account id before
                // leaving the loop.
                fsConfigBean = SubscribeConfigBean().apply {
                    `fun` = fsResult.data
                }
                val cache = AccountUtil.getSubscribeCache()
                cache.clear()
                cache.add(fsConfigBean!!)
                AccountUtil.getSubscribeCache().writeFileCache(context, accountKey)
                break
            }
            maxCount--
        } while (maxCount >= 0)
        // After four failed attempts the subscription cache is cleared and registration is
        // reported as failed.
        if (fsConfigBean == null) {
            AccountUtil.getSubscribeCache().clear()
            return false
        }
        // Exceptions while storing are printed and not rethrown, and the finally block still runs,
        // so getConfig returns true even if storing user or server data threw.
        try {
            //写入用户信息
            AccountUtil.onLogin(context, userInfoBean)
            fsConfigBean?.let {
                AccountUtil.putSubscribeConfig(context, it)
                LogUtils.DEBUG.i("Subscribe", "写入APP权限信息完成1")
            }

            configBean?.apply {
                configBean.sers.forEach {
                    // Each server takes the response-level flag and has errServer reset before the
                    // list is stored.
                    it.flag = configBean.flag
                    it.errServer = false
                }
                MarketUtils.fill(configBean.bms, configBean.ums)
                AccountUtil.putAllUrlConfig(context, configBean.sers)
                AccountUtil.putAllMarketConfig(context, configBean.responseString)
                LogUtils.DEBUG.i("Subscribe", "写入APP服务器、市场信息完成")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // The login.success broadcast and the watchlist reload run on every path that reaches
            // this block, including after an exception above.
            AppUtil.sendLocalBroadcast(context, "login.success")
            //读取自选缓存
            val account = accountKey.ifEmpty { userInfoBean.account ?: "" }
            NewOptionalPresenter.cache.readFileCache(context, account)
            NewOptionalPresenter(dzCode, null).queryGroup()
        }
        return true
    }

    /**
     * 获取市场信息
     * url 网址
     */
    private suspend fun requestMarketInfo(url: String): Boolean {
        val markets = MarketUtils.getMarkets()
        // Turns the presenter's callbacks into a suspend result: the first complete call decides
        // the value and later calls have no effect.
        val result = CompletableDeferred<Boolean>()

        val presenter = QuotationPresenter(url)
        // The callback object captures this counter and shares it across retries: errors at count
        // 3, 2 and 1 re-request, and the fourth error, at count 0, completes with false.
        var count = RETRY_COUNT
        presenter.requestMarketInfoWithoutUrlChanged(
            markets,
            object : UpdatableAdapter<MarketInfo>() {
                override fun onUpdateDataList(list: List<MarketInfo>?, code: Int, msg: String?) {
                    // A non-empty or an empty market list both count as success; only
                    // onUpdateError can produce false.
                    result.complete(true)
                }

                override fun onUpdateEmptyList(msg: String?) {
                    result.complete(true)
                }

                override fun onUpdateError(code: Int, msg: String) {
                    //重试次数用完则通知失败
                    if (count == 0) {
                        result.complete(false)
                        return
                    }
                    presenter.requestMarketInfoWithoutUrlChanged(markets, this)
                    count--
                }
            })

        // Suspends until one of the callbacks completes the deferred.
        return result.await()
    }

}
