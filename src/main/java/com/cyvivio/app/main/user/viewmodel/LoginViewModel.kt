/*
 * Handles the account flows behind the login and registration screens: password,
 * verification-code, WeChat and one-key login, auto-login, registration, password setup and
 * account removal. Each public action launches a coroutine on Dispatchers.IO in viewModelScope,
 * calls apiService, and reports back by posting to a MutableLiveData, with loginStatus shared by
 * all login paths. After a successful login request, getConfig fetches server addresses, market
 * info, rights and view mode, stores them through AccountUtil and ServerManager, and opens socket
 * connections. Its Boolean result decides whether loginStatus receives 0 or the failure constant.
 */
package com.cyvivio.app.main.user.viewmodel

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvivio.app.base.APIConfig
import com.cyvivio.app.main.api.ApiResponsibility
import com.cyvivio.app.main.api.GlobalConnectionStateAdapter
import com.cyvivio.app.main.api.NotificationWebSocketManager
import com.cyvivio.app.main.market.quotation.MarketUtils
import com.cyvivio.app.main.market.quotation.QuotationPresenter
import com.cyvivio.app.main.optional.presenter.NewOptionalPresenter
import com.cyvivio.app.main.user.bean.CheckVersionBean
import com.cyvivio.app.main.user.bean.H5AddressBean
import com.cyvivio.app.main.user.bean.LoginRes
import com.cyvivio.app.main.user.bean.SubscribeConfigBean
import com.cyvivio.app.main.user.bean.UserInfoBean
import com.cyvivio.app.main.user.bean.ViewModeSettingBean
import com.cyvivio.app.main.user.bean.WxUserInfoBean
import com.cyvivio.app.main.user.model.Result
import com.cyvivio.common.AccountUtil
import com.cyvivio.common.AppUtil
import com.cyvivio.common.BUtils
import com.cyvivio.common.database.DataBaseManager
import com.cyvivio.common.remote.UserAuthApi
import com.cyvivio.common.remote.UserAuthService
import com.cyvivio.common.remote.entity.HttpStatus
import com.cyvivio.util.AppManager
import com.cyvivio.util.ServerManager
import com.cyvivio.util.SmsType
import com.igexin.sdk.PushManager
import com.tencent.bugly.crashreport.CrashReport
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.valvarex.toolkit.ThreadUtils
import net.valvarex.toolkit.log.LogUtils

/**
 * Actions are not serialized, so two logins started back to back both post to loginStatus, in the
 * order they finish.
 */
class LoginViewModel : ViewModel() {
    companion object {
        private const val TAG = "LoginViewModel"

        /** 获取验证码-结果 */
        const val RES_GET_CODE_SUCCESS = 100

        /** 验证验证码-结果：验证成功 */
        const val RES_CHECK_CODE_SUCCESS = 200

        /** 验证验证码-结果：验证失败 */
        const val RES_CHECK_CODE_FAILED = 400

        /** 验证码登录结果：失败 */
        const val RES_CODE_LOGIN_FAILED = 399
    }

    var respone: String? = null
        private set

    /**
     * Replays the stored credentials. The launched coroutine only picks a branch, and login or
     * codeLogin then launches its own coroutine.
     */
    fun autoLogin() {
        viewModelScope.launch(context = Dispatchers.IO) {
            val ctx = BUtils.getApp()
            // A missing account or password becomes an empty string and is still sent.
            val account = AccountUtil.getAccount(ctx) ?: ""
            val pwd = AccountUtil.getPassword(ctx) ?: ""
            LogUtils.DEBUG.i(TAG, "autoLogin()==>>登录密码：***")
            // Mode 0 logs in by password with isClearText false, unlike the default true. Mode 1
            // replays the stored password as the verification code, because codeLogin saves vCode
            // as pwd. Any other mode, such as 4 or 5 from oneKeyLogin, does nothing here.
            when (AccountUtil.getLoginMode(ctx)) {
                0 -> {
                    login(account, pwd, false)
                }
                1 -> {
                    codeLogin(account, pwd)
                }
            }
        }
    }

    val wxLoginInfo: MutableLiveData<WxUserInfoBean> = MutableLiveData()
    /**
     * Receives 0 on success and the server code and message when the login request fails. After
     * getConfig it receives CODE_LOGIN_SET_PWD or CODE_LOGIN_FAILED instead.
     */
    val loginStatus: MutableLiveData<HttpStatus> = MutableLiveData()
    val codeStatus: MutableLiveData<HttpStatus> = MutableLiveData()
    val registerStatus: MutableLiveData<HttpStatus> = MutableLiveData()
    val oneKeyStatus: MutableLiveData<HttpStatus> = MutableLiveData()
    //修改登录密码
    val modifyPwdStatus: MutableLiveData<HttpStatus> = MutableLiveData()
    /**
     * Shared by every request in this class. getConfig sets the service-wide session code before
     * it makes calls through it.
     */
    internal val apiService = UserAuthService(UserAuthApi.getInstance())

    /**
     * Without a use argument, the code is requested for registration.
     */
    fun getCode(
        phone: String,
        use: SmsType = SmsType.REGISTER
    ) {
        viewModelScope.launch(context = Dispatchers.IO) {
            getCodeAction(phone, use)
        }
    }

    fun checkVerifyCode(
        code: String,
        phone: String,
        inviteCode: String
    ) {
        viewModelScope.launch(context = Dispatchers.IO) {
            checkVerifyCodeAction(code, phone, inviteCode)
        }
    }

    fun submitRegister(
        phone: String,
        pwd: String,
        code: String,
        inviteCode: String
    ) {
        viewModelScope.launch(context = Dispatchers.IO) {
            submitRegisterAction(phone, pwd, code, inviteCode)
        }
    }

    val checkVerificationCodeResult = MutableLiveData<HttpStatus>()

    /** 注销账号 */
    val cancellation = MutableLiveData<Boolean>()

    /** 跳过录入密码*/
    val skipPwdResult = MutableLiveData<Boolean>()

    /** 设置密码状态 */
    val settingPwdStatus = MutableLiveData<HttpStatus>()

    /**
     * Only the success flag is posted, so the server message is lost on failure.
     */
    fun accountCancellation(accounts: ArrayList<String>) {
        viewModelScope.launch(context = Dispatchers.IO) {
            cancellation.postValue(apiService.removeAccount(accounts).isSuccess)
        }
    }

    /**
     * Sends guid as both guid and device. channel and eid must be assigned beforehand, because a
     * null field is sent as the text "null".
     */
    fun externalRegister(
        phone: String,
        password: String,
        guid: String,
        ip: String
    ) {
        viewModelScope.launch(context = Dispatchers.IO) {
            apiService.gddRegister(
                phone = phone,
                password = password,
                channel = channel.toString(),
                guid = guid,
                device = guid,
                ip = ip,
                eid = eid.toString()
            ).apply {
                // Success is judged by ret, but a failure posts code and message. Only success
                // clears the outdated flag.
                if (ret == 0) {
                    AccountUtil.setOutdated(false)
                    registerStatus.postValue(HttpStatus(0, ""))
                } else {
                    registerStatus.postValue(HttpStatus(code, message))
                }
            }
        }
    }

    /**
     * Public and set from outside. externalRegister reads channel and eid.
     */
    var androidUVI: String? = null
    var channel: String? = null
    var eid: String? = null

    /** 修改密码 */
    fun modifyPwd(
        sessionCode: String,
        mobile: String,
        newPwd: String,
        vCode: String
    ) {
        viewModelScope.launch(context = Dispatchers.IO) {
            runModifyPwd(newPwd, mobile, vCode)
        }
    }

    /**
     * The WeChat lookup runs in a helper that receives this view model.
     */
    fun getWechatUserInfo(authCode: String) {
        viewModelScope.launch(context = Dispatchers.IO) {
            LoginViewModelGetWechatUserInfo(authCode, this@LoginViewModel).execute()
        }
    }

    fun login(
        account: String,
        pwd: String,
        isClearText: Boolean = true
    ) {
        LogUtils.DEBUG.e(TAG, "login($account, ***, $isClearText)")
        // The application context is taken before launch and passed into runLogin.
        val ctx = BUtils.getApp()
        viewModelScope.launch(context = Dispatchers.IO) {
            runLogin(
                isClearText,
                pwd,
                account,
                ctx
            )
        }
    }

    fun codeLogin(
        mobile: String,
        vCode: String
    ) {
        LogUtils.DEBUG.e(TAG, "codeLogin($mobile, ***)")
        val ctx = BUtils.getApp()
        viewModelScope.launch(context = Dispatchers.IO) {
            // The push client id is preferred, and getClientId falls back to a UUID.
            val clientId = getClientId(ctx)
            apiService.mobileLogin(
                mobile = mobile,
                vCode = vCode,
                deviceToken = clientId,
                openId = "",
                nickName = "",
                pic = "",
                type = "1",
                accessCode = ""
            ).apply {
                LogUtils.DEBUG.e(TAG, "loginRes=$this")
                // On failure, status is posted and the coroutine ends before any config is
                // fetched.
                if (!isSuccess) {
                    loginStatus.postValue(HttpStatus(code, message))
                    return@launch
                }
                // Records the code as pwd and loginMode 1 so that autoLogin can replay it. extend
                // must be non-null because of the !! operator. The version check runs in its own
                // coroutine and does not block login.
                data.customerInfo?.apply {
                    sessionCode = data.sessionCode
                    pwd = vCode
                    loginMode = 1
                    androidVersion = data.extend!!.androidVersion
                    handleCheckVersion(sessionCode ?: "")
                }
                AccountUtil.setOutdated(false)
                // customerInfo must be non-null here. The database is opened only after getConfig
                // has saved the customer id it reads.
                if (getConfig(data.customerInfo!!)) {
                    ThreadUtils.doSync {
                        DataBaseManager.init(
                            ctx,
                            AccountUtil.getCustomerId(ctx)
                        )
                    }
                    // On a first login, auto code login stays off and the UI is sent to set a
                    // password. settingPwd or skipPwd later turns it on.
                    if (data.isFirstLogin) {
                        AccountUtil.saveAutoCodeLogin(ctx, false)
                        loginStatus.postValue(HttpStatus(CODE_LOGIN_SET_PWD, ""))
                    } else {
                        AccountUtil.saveAutoCodeLogin(ctx, true)
                        loginStatus.postValue(HttpStatus(0, ""))
                    }
                } else {
                    loginStatus.postValue(HttpStatus(CODE_LOGIN_FAILED, ""))
                }
            }
        }
    }

    fun wxLogin(openId: String) {
        LogUtils.DEBUG.e(TAG, "wxLogin($openId)")
        val ctx = BUtils.getApp()
        viewModelScope.launch(context = Dispatchers.IO) {
            // Unlike codeLogin, the device token is always the UUID. The response data itself is
            // the user bean passed to getConfig.
            val clientId = AppUtil.getUUID(ctx)
            val orgCode = APIConfig.getOrgCode()
            apiService.wxLogin(
                openId = openId,
                deviceToken = clientId,
                orgCode = orgCode
            ).apply {
                if (!isSuccess) {
                    loginStatus.postValue(HttpStatus(code, message))
                    return@launch
                }
                // Storing openId as pwd lets getConfig copy it onto the saved account.
                data.pwd = openId
                AccountUtil.saveWxOpenId(ctx, openId)
                AccountUtil.setOutdated(false)
                if (getConfig(data)) {
                    loginStatus.postValue(HttpStatus(0, ""))
                } else {
                    loginStatus.postValue(HttpStatus(CODE_LOGIN_FAILED, ""))
                }
            }
        }
    }

    fun oneKeyLogin(
        accessCode: String,
        mobile: String = "",
        vCode: String = "",
        openId: String = "",
        nickName: String = "",
        picUrl: String = "",
        type: String = "2"
    ) {
        LogUtils.DEBUG.e(
            TAG,
            "oneKeyLogin(***, $mobile, ***, $openId, $nickName, $picUrl)"
        )
        val ctx = BUtils.getApp()
        viewModelScope.launch(context = Dispatchers.IO) {
            val clientId = AppUtil.getUUID(ctx)
            apiService.mobileLogin(
                mobile = mobile,
                vCode = vCode,
                deviceToken = clientId,
                openId = openId,
                nickName = nickName,
                pic = picUrl,
                type = type,
                accessCode = accessCode
            ).apply {
                if (!isSuccess) {
                    loginStatus.postValue(HttpStatus(code, message))
                    return@launch
                }
                //记录登录方式
                data.customerInfo?.apply {
                    sessionCode = data.sessionCode
                    pwd = ""
                    // type "2" always gives 4. Otherwise a mobile with no openId gives 1, and a
                    // mobile with an openId gives 5. For example, type "3" with mobile
                    // "13812345678" and openId "abc" gives 5. Any other combination falls back to
                    // 1.
                    loginMode = when {
                        //一键登录
                        type == "2" -> 4
                        //验证码登录
                        mobile != "" && openId == "" -> 1
                        //微信登录
                        mobile != "" && openId != "" -> 5
                        else -> 1
                    }
                    androidVersion = data.extend!!.androidVersion
                    handleCheckVersion(sessionCode ?: "")
                }
                AccountUtil.setOutdated(false)
                if (getConfig(data.customerInfo!!)) {
                    loginStatus.postValue(HttpStatus(0, ""))
                } else {
                    loginStatus.postValue(HttpStatus(CODE_LOGIN_FAILED, ""))
                }
            }
        }
    }

    /** 拉取配置信息 */
    suspend fun getConfig(bean: UserInfoBean): Boolean {
        // Returns false early if server info, any market request or the rights list fails. Those
        // early exits skip the finally block. It returns true only when the user info and configs
        // were written.
        val context = BUtils.getApp()
        val customerId: String = bean.id.toString()
        val sessionCode: String = bean.sessionCode ?: ""
        LogUtils.DEBUG.e(
            TAG,
            "getConfig($customerId, ***)==>>account=${bean.account}"
        )
        // The session code is pushed to the service before any call below uses it.
        UserAuthService.updateSessionCode(sessionCode)
        var pcServerResult = apiService.getPcServerInfo(sessionCode)
        // With retry 2 the server info is requested at most three times: the first call plus two
        // retries. The method returns false after the third failure.
        var retry = 2
        while (!pcServerResult.isSuccess) {
            if (retry == 0) {
                return false
            }
            retry--
            pcServerResult = apiService.getPcServerInfo(sessionCode)
        }
        val urlConfig = pcServerResult.data
        val serverList = urlConfig.sers
        serverList.forEach {
            // Null entries and unmatched types are ignored. Type 34 builds a ws URL from
            // serverPort, 35 an http URL from httpPort, 36 both forms from serverPort, and 512
            // keeps only the ip.
            when (it?.serverType) {
                //行情插件
                34 -> {
                    val url = "ws://${it.ip}:${it.serverPort}"
                    LogUtils.DEBUG.e(TAG, "getConfig(quotePlugInServer==>>$url)")
                    ServerManager.setPlugInServer(url)
                }
                //市场涨跌幅
                36 -> {
                    ServerManager.setCppLimitUpDownServer("ws://${it.ip}:${it.serverPort}")
                    ServerManager.setUniformQuotationGatewayHttpServer("http://${it.ip}:${it.serverPort}")
                    LogUtils.DEBUG.e(TAG, it.toString())
                }
                512 -> {
                    ServerManager.setPySortServer(it.ip)
                }
                //龙虎榜
                35 -> {
                    val url = "http://${it.ip}:${it.httpPort}"
                    LogUtils.DEBUG.e(TAG, "getConfig(lhbPlugInServer==>>$url)")
                    ServerManager.setLHBPlugInServer(url)
                }
            }
        }
        // The path is read from APIConfig after the loop has updated ServerManager.
        val cppLimitUpDownServer = APIConfig.getCppLimitUpDownServerPath()
        ApiResponsibility.connect(
            cppLimitUpDownServer,
            GlobalConnectionStateAdapter,
            null
        )
        val h5AddressBeanRes = apiService.getH5StaticAddress()
        // The safe cast yields null when the data is not an H5AddressBean. In that case, or when
        // infoServer is null, the info server keeps its previous value.
        val infoServer = (h5AddressBeanRes.data as? H5AddressBean)?.infoServer
        LogUtils.DEBUG.e(TAG, "getConfig(infoServer==>>$infoServer)")
        if (infoServer != null) {
            ServerManager.setInfoServer(infoServer)
        }

        // Each type-1 server triggers its own market request. The first failure aborts before the
        // rights are fetched.
        serverList.forEach {
            if (it?.serverType == 1 && !requestMarketInfo("http://${it.ip}:${it.httpPort}")) {
                return false
            }
        }
        // This uses the same three-call budget as above. If all calls fail, the subscribe cache is
        // emptied so no stale rights remain.
        var rightResult = apiService.getRightList(sessionCode)
        var rightRetry = 2
        while (!rightResult.isSuccess) {
            if (rightRetry == 0) {
                AccountUtil.getSubscribeCache().clear()
                return false
            }
            rightRetry--
            rightResult = apiService.getRightList(sessionCode)
        }
        val subscription = SubscribeConfigBean()
        subscription.`fun` = (rightResult.data)
        // The cache is replaced by a single subscription and written to a file keyed by
        // customerId.
        AccountUtil.getSubscribeCache().clear()
        AccountUtil.getSubscribeCache().add(subscription)
        AccountUtil.getSubscribeCache().writeFileCache(context, customerId)
        var modeResult: Result<List<ViewModeSettingBean>>
        var count = 2
        // count goes 2, 1, 0, -1, so the mode is requested at most three times. If all attempts
        // fail, VMode is left unchanged.
        do {
            modeResult = apiService.requestSoftwareMode()
            count--
        } while (!modeResult.isSuccess && count >= 0)
        if (modeResult.isSuccess) {
            with(modeResult) {
                // VMode is true only if some entry is selected and has modeCode "DX". Null data
                // gives false.
                AppManager.setVMode(data?.any {
                    it.selected == true && it.modeCode == "DX"
                } == true)
            }
        }

        var saved = false
        try {
            var result: Result<LoginRes>? = null
            // If getUserInfo throws, result stays null. The !! operator then throws into the outer
            // catch, so saved stays false.
            try {
                result = apiService.getUserInfo()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // If customerInfo is null this block is skipped, but configs are still stored and
            // saved becomes true.
            result!!.data.customerInfo?.run {
                // Copies the password, session code and login mode from the login bean onto the
                // fresh server record before AccountUtil.onLogin stores it.
                pwd = bean.pwd
                this.sessionCode = bean.sessionCode ?: ""
                loginMode = bean.loginMode
                AccountUtil.onLogin(context, this)
                AccountUtil.saveCustomerId(context, bean.id)
                //建立推送webSocket连接
                val address =
                    ServerManager.getNotificationWebSocketAddress() + "/" +
                            customerId
                NotificationWebSocketManager.connect(address)
            }
            AccountUtil.putSubscribeConfig(context, subscription)
            LogUtils.DEBUG.i("Subscribe", "写入APP权限信息完成1")
            urlConfig.sers.forEach {
                // Every server gets the response-level flag and has its error mark cleared before
                // being persisted.
                it.flag = urlConfig.flag
                it.isErrServer = false
            }
            MarketUtils.fill(urlConfig.bms, urlConfig.ums)
            AccountUtil.putAllUrlConfig(context, urlConfig.sers)
            AccountUtil.putAllMarketConfig(context, urlConfig.responseString)
            LogUtils.DEBUG.i("Subscribe", "写入APP服务器、市场信息完成")
            saved = true
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // This block runs on every path past the market and rights checks, even if the user
            // info step failed. The "login.success" broadcast is sent only when the account was
            // saved.
            if (saved) {
                AppUtil.sendLocalBroadcast(context, "login.success")
            }

            // Falls back to the account name when the id string is empty.
            val realCId = if (TextUtils.isEmpty(customerId)) {
                bean.account ?: ""
            } else {
                customerId
            }
            // Loads this customer's optional-stock cache and queries its groups, whether or not
            // the save succeeded.
            ThreadUtils.requestSync {
                NewOptionalPresenter.cache.apply {
                    readFileCache(context, realCId)
                }
                NewOptionalPresenter(sessionCode, null).queryGroup()
            }
        }

        return saved
    }

    /** 拉取配置信息 */
    fun getSetConfig(bean: UserInfoBean) {
        // Runs the same kind of config fetch through a helper class.
        viewModelScope.launch(context = Dispatchers.IO) {
            LoginViewModelGetSetConfig(bean, this@LoginViewModel).execute()
        }
    }

    //报价模块市场配置
    internal fun requestMarketInfo(
        httpAddress: String
    ): Boolean {
        // The retry counter is an IntRef shared with MarketInfoCallback. The result is read after
        // requestMarketInfoWithoutUrlChanged returns and is true while the counter is above zero.
        val marketBeans = MarketUtils.getMarkets()
        val presenter = QuotationPresenter(httpAddress)
        //重试次数
        val retry = Ref.IntRef()
        retry.element = 2
        presenter.requestMarketInfoWithoutUrlChanged(
            marketBeans,
            MarketInfoCallback(retry, this, presenter, marketBeans)
        )
        return retry.element > 0
    }

    private fun requestCheckVersion(
        source: String,
        channel: String,
        onNext: (List<CheckVersionBean>) -> Unit
    ) {
        // onNext is called with the data on success and with an empty list on failure.
        viewModelScope.launch(context = Dispatchers.IO) {
            apiService.getCheckVersion(
                source,
                channel
            ).apply {
                if (isSuccess) {
                    onNext(data)
                } else {
                    onNext(emptyList())
                }
            }
        }
    }

    internal fun handleCheckVersion(sessionCode: String) {
        viewModelScope.launch(context = Dispatchers.IO) {
            val channel = AppManager.getChannel()
            // The session code is passed as the source argument, and the app channel is given to
            // both the request and the callback.
            requestCheckVersion(
                sessionCode,
                channel,
                CheckVersionCallback(channel)
            )
        }
    }

    /**
     * Matches 11 digits that start with 1 followed by 3 to 9. For example, "13812345678" matches
     * and "12812345678" does not.
     */
    fun isPhoneNumber(phone: String): Boolean = phone.matches(
        Regex("^1[3-9]\\d{9}$")
    )

    fun skipPwd() {
        viewModelScope.launch(context = Dispatchers.IO) {
            apiService.skipPwd().apply {
                // Auto code login is saved only when isSuccess is true. The posted result depends
                // only on code being 0.
                if (isSuccess) {
                    AccountUtil.saveAutoCodeLogin(BUtils.getApp(), true)
                }
                skipPwdResult.postValue(code == 0 || false)
            }
        }
    }

    fun settingPwd(pwd: String, confirmPwd: String) {
        viewModelScope.launch(context = Dispatchers.IO) {
            apiService.settingPwd(pwd, confirmPwd).apply {
                // On success the password is saved and login mode 0 is set, so the next autoLogin
                // takes the password branch.
                if (isSuccess) {
                    val ctx = BUtils.getApp()
                    AccountUtil.saveAutoCodeLogin(ctx, true)
                    AccountUtil.savePassword(ctx, pwd)
                    AccountUtil.saveLoginMode(ctx, 0)
                }
                settingPwdStatus.postValue(HttpStatus(code, message))
            }
        }
    }

    /**
     * Filled by requestUserInfo. error is shared with requestAuthList and receives the server
     * message on failure.
     */
    val loginRes = MutableLiveData<LoginRes>()
    val error = MutableLiveData<String>()

    fun requestUserInfo() {
        viewModelScope.launch(context = Dispatchers.IO) {
            apiService.getUserInfo().apply {
                if (isSuccess) {
                    loginRes.postValue(data)
                } else {
                    error.postValue(message)
                }
            }
        }
    }

    val authList = MutableLiveData<List<SubscribeConfigBean.FunBean>?>()

    /**
     * Fetches rights without retry or caching, unlike getConfig.
     */
    fun requestAuthList(sessionCode: String) {
        viewModelScope.launch(context = Dispatchers.IO) {
            apiService.getRightList(sessionCode).apply {
                if (isSuccess) {
                    authList.postValue(data)
                } else {
                    error.postValue(message)
                }
            }
        }
    }

    /**
     * Uses the push SDK's client id. When that id is null or empty, the case is reported to the
     * crash reporter and the device UUID is used instead.
     */
    internal fun getClientId(context: Context): String {
        return PushManager.getInstance()
            .getClientid(context).run {
                if (isNullOrEmpty()) {
                    CrashReport.postCatchedException(Exception("个推给的设备号为空: $this"))
                    AppUtil.getUUID(context)
                } else {
                    this
                }
            }
    }
}
