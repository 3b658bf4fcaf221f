/*
 * Wraps each user, account, content and settings request to UserAuthApi in a suspend method that
 * builds the request, calls the API and returns a Result, or a GddResult for the gdd registration.
 * Most calls carry the session code held in the companion object, both as a separate argument and
 * sometimes again inside the JSON body. Request bodies are JSON text turned into an
 * application/json RequestBody by the private String extension. Every call runs through
 * handleRequest or handleGddRequest, which turn thrown exceptions into a failed result with a
 * numeric code. Many methods then replace data with an empty default when isSuccess() reports
 * failure, so callers can read data without a separate null check.
 */
package com.cyvivio.common.remote

import com.cyvivio.app.base.APIConfig
import com.cyvivio.app.main.info.bean.NewsBean
import com.cyvivio.app.main.user.bean.BannerInfo
import com.cyvivio.app.main.user.bean.CheckVersionBean
import com.cyvivio.app.main.user.bean.H5AddressBean
import com.cyvivio.app.main.user.bean.LoginRes
import com.cyvivio.app.main.user.bean.MessageConfigBean
import com.cyvivio.app.main.user.bean.MessageSwitchBean
import com.cyvivio.app.main.user.bean.SubscribeConfigBean
import com.cyvivio.app.main.user.bean.UrlConfigBean
import com.cyvivio.app.main.user.bean.UserInfoBean
import com.cyvivio.app.main.user.bean.ViewModeSettingBean
import com.cyvivio.app.main.user.bean.account
import com.cyvivio.app.main.user.model.GddResult
import com.cyvivio.app.main.user.model.Result
import com.cyvivio.app.main.userset.bean.VersionBean
import com.cyvivio.common.AccountUtil
import com.cyvivio.common.BUtils
import com.cyvivio.common.ThemeUtil
import com.cyvivio.util.AppManager
import com.google.gson.JsonIOException

import java.io.IOException
import java.net.MalformedURLException
import java.util.Random
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeoutException

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONArray
import org.json.JSONObject

/**
 * <p> 登录注册 模块 </p>
 */
class UserAuthService(private val apiService: UserAuthApi) {

    //获取 横幅
    suspend fun getBanner(positionId: Int): Result<List<BannerInfo>> {
        // The body is a one-field object, for example positionId 3 gives {"positionId":3}.
        val json = JSONObject().apply {
            put("positionId", positionId)
        }
        // handleRequest returns either the API's Result or a failed Result built from a caught
        // exception; the apply block below runs on either one.
        return handleRequest {
            apiService.getBanner(sessionCode, json.toString().toRequestBody())
        }.apply {
            // On any failure, whether the server rejected the call or an exception was caught,
            // data becomes an empty list, so a banner view just shows nothing.
            if (!isSuccess()) {
                data = ArrayList()
            }
        }
    }

    //获取 横幅
    suspend fun getPopupBanner(): Result<List<BannerInfo>> {
        // No parameters are needed, so the body is the empty object "{}". It is still sent as
        // JSON.
        val json = JSONObject()
        return handleRequest {
            apiService.getPopupBanner(sessionCode, json.toString().toRequestBody())
        }.apply {
            if (!isSuccess()) {
                data = ArrayList()
            }
        }
    }

    //获取 h5 静态页面
    suspend fun getH5StaticAddress(): Result<H5AddressBean> {
        // The API gets only the session code and no body. On failure a placeholder bean with empty
        // maps and an empty string stands in for the addresses.
        return handleRequest {
            apiService.getH5StaticAddress(sessionCode)
        }.apply {
            if (!isSuccess()) {
                data = H5AddressBean(
                    emptyMap(),
                    emptyMap(),
                    emptyMap(),
                    emptyMap(),
                    "",
                    emptyMap(),
                    emptyMap(),
                )
            }
        }
    }

    suspend fun register(
        mobile: String,
        vCode: String,
        iCode: String,
        device: String,
        pwd: String? = null
    ): Result<LoginRes> {
        // Registration sends no session code, since the user has none yet. On failure data becomes
        // a LoginRes around an empty UserInfoBean.
        val json = JSONObject().apply {
            put("mobile", mobile)
            put("verificationCode", vCode)
            put("invitationCode", iCode)
            put("device", device)
            // a null pwd (register by code alone) leaves the field out
            put("pwd", pwd)
        }
        return handleRequest {
            apiService.register(json.toString().toRequestBody())
        }.apply {
            if (!isSuccess()) {
                data = LoginRes(customerInfo = UserInfoBean())
            }
        }
    }

    /**
     * Produces {"accounts":[...]} with the entries in list order; an empty list sends
     * "accounts":[].
     */
    suspend fun removeAccount(list: ArrayList<String>): Result<account> {
        val json = JSONObject().apply {
            val jsonArray = JSONArray().apply {
                // The index is ignored, so this simply appends each string in order.
                list.forEachIndexed { _, item ->
                    put(item)
                }
            }
            put("accounts", jsonArray)
        }
        // No fallback is set here, so on failure data is whatever a fresh Result holds.
        return handleRequest(tag = "注销账号") {
            apiService.removeAccount(sessionCode, json.toString().toRequestBody())
        }
    }

    /**
     * Unlike the other calls, this one returns a GddResult and goes through handleGddRequest, with
     * the platform always sent as "A".
     */
    suspend fun gddRegister(
        phone: String,
        password: String,
        channel: String,
        guid: String,
        device: String,
        ip: String,
        eid: String,
    ): GddResult<LoginRes> {
        val json = JSONObject().apply {
            put("phone", phone)
            put("password", password)
            put("channel", channel)
            put("guid", guid)
            put("device", device)
            put("platform", "A")
            put("ip", ip)
            put("eid", eid)
        }
        // The full address is handed to apiService.gddRegister as its first argument together with
        // the JSON body.
        var urlRelease = "https://register.example/login/cgi/phone_register1"
        return handleGddRequest {
            apiService.gddRegister(urlRelease, json.toString().toRequestBody())
        }.apply {
            if (!isSuccess()) {
                data = LoginRes(customerInfo = UserInfoBean())
            }
        }
    }

    /**
     * Password login: loginType is 1 and verificationCode is sent as an empty string, whereas
     * mobileLogin sends loginType 2 with the real code.
     */
    suspend fun login(
        loginName: String,
        pwd: String,
        deviceToken: String,
        orgCode: String
    ): Result<LoginRes> {
        val json = JSONObject().apply {
            put("account", loginName)
            put("password", pwd)
            put("device", deviceToken)
            put("orgCode", orgCode)
            put("loginType", 1)
            put("registerChannel", "android")
            put("verificationCode", "")
        }
        return handleRequest {
            apiService.login(json.toString().toRequestBody())
        }.apply {
            if (!isSuccess()) {
                data = LoginRes(customerInfo = UserInfoBean())
            }
        }
    }

    /**
     * 验证 手机号
     * @param mobile 手机号
     * @param vCode 验证码
     * @param deviceToken 设备号
     * @param openId 微信开放id
     * @param nickName 微信用户 名称
     * @param pic 微信用户 头像
     * @param type 类型
     * @param accessCode 微信 ACCESS_CODE
     */
    suspend fun mobileLogin(
        mobile: String,
        vCode: String,
        deviceToken: String,
        openId: String,
        nickName: String,
        pic: String,
        type: String,
        accessCode: String
    ): Result<LoginRes> {
        // Only the mobile number, device, orgCode, login type, code and channel go into the body.
        // orgCode is read from APIConfig here, while login takes it as an argument.
        val require = JSONObject().apply {
            put("mobile", mobile)
            put("device", deviceToken)
            put("orgCode", APIConfig.getOrgCode())
            put("loginType", 2)
            put("verificationCode", vCode)
            put("registerChannel", "android")
        }
        return handleRequest {
            apiService.mobileLogin(require.toString().toRequestBody())
        }.apply {
            if (!isSuccess()) {
                data = LoginRes(customerInfo = UserInfoBean())
            }
        }
    }

    /**
     * 微信 账号登录
     * @param openId 微信开放id
     * @param deviceToken 设备号
     */
    suspend fun wxLogin(openId: String, deviceToken: String, orgCode: String): Result<UserInfoBean> {
        // Parameters go to the API as a string map rather than a JSON body, and no session code is
        // sent.
        val map = mutableMapOf<String, String>()
        map["openId"] = openId
        map["device"] = deviceToken
        map["orgCode"] = orgCode
        return handleRequest {
            apiService.wxLogin(map)
        }.apply {
            if (!isSuccess()) {
                data = UserInfoBean()
            }
        }
    }

    //设置密码
    suspend fun modifyPwd(mobile: String, pwd: String, vCode: String): Result<String> {
        // The session code travels twice, once as the API's first argument and once inside the
        // body. On failure data becomes an empty string.
        val json = JSONObject().apply {
            put("sessionCode", sessionCode)
            put("mobile", mobile)
            put("pwd", pwd)
            put("verificationCode", vCode)
        }
        return handleRequest {
            apiService.modifyPwd(sessionCode, json.toString().toRequestBody())
        }.apply {
            if (!isSuccess()) {
                data = ""
            }
        }
    }

    /**
     * 修改昵称
     */
    suspend fun modifyNickname(nickname: String, headUrl: String): Result<UserInfoBean> {
        // The body holds the new nickname, the avatar address under "pic" and the session code.
        val json = JSONObject().apply {
            put("pic", headUrl)
            put("sessionCode", sessionCode)
            put("nickName", nickname)
        }
        return handleRequest {
            apiService.modifyNickname(sessionCode, json.toString().toRequestBody())
        }.apply {
            if (!isSuccess()) {
                data = UserInfoBean()
            }
        }
    }

    /**
     * 修改头像
     * @param headUrl 相对地址
     * @param nickName 昵称
     * @param introduce 简介
     */
    suspend fun modifyHeader(
        headUrl: String,
        nickName: String,
        introduce: String
    ): Result<UserInfoBean> {
        // The body carries the session code, "pic" and "nickName". On failure data becomes an
        // empty UserInfoBean.
        val json = JSONObject().apply {
            put("sessionCode", sessionCode)
            put("pic", headUrl)
            put("nickName", nickName)
        }
        return handleRequest {
            apiService.modifyHeader(sessionCode, json.toString().toRequestBody())
        }.apply {
            if (!isSuccess()) {
                data = UserInfoBean()
            }
        }
    }

    /**
     * 修改签名
     * @param introduce 个人简介
     */
    suspend fun modifyIntroduce(introduce: String): Result<UserInfoBean> {
        // The body holds only the session code and the new introduce text.
        val json = JSONObject().apply {
            put("sessionCode", sessionCode)
            put("introduce", introduce)
        }
        return handleRequest {
            apiService.modifyNickname(sessionCode, json.toString().toRequestBody())
        }.apply {
            if (!isSuccess()) {
                data = UserInfoBean()
            }
        }
    }

    /**
     * 获取 用户信息
     */
    suspend fun getUserInfo(): Result<LoginRes> {
        // The body repeats the session code that is also passed to the API. Failure yields a
        // LoginRes around an empty UserInfoBean, matching login and register.
        val json = JSONObject().apply {
            put("sessionCode", sessionCode)
        }
        return handleRequest {
            apiService.getUserInfo(sessionCode, json.toString().toRequestBody())
        }.apply {
            if (!isSuccess()) {
                data = LoginRes(customerInfo = UserInfoBean())
            }
        }
    }

    suspend fun sendSmsCode(
        mobile: String,
        type: String
    ): Result<String> {
        // type is sent exactly as given. The server decides which SMS template or purpose it
        // selects.
        val json = JSONObject().apply {
            put("mobile", mobile)
            put("type", type)
        }
        return handleRequest {
            apiService.sendSmsCode(sessionCode, json.toString().toRequestBody())
        }.apply {
            if (!isSuccess()) {
                data = ""
            }
        }
    }

    suspend fun skipPwd(): Result<String> {
        return handleRequest {
            // An empty string body is still sent with the application/json media type by the
            // private extension.
            apiService.skipPwd(sessionCode, "".toRequestBody())
        }.apply {
            if (!isSuccess()) {
                data = ""
            }
        }
    }

    /**
     * Both values go to the server as they are; this method does no check that they match.
     */
    suspend fun settingPwd(pwd: String, confirmPwd: String): Result<String> {
        val json = JSONObject().apply {
            put("pwd", pwd)
            put("confirmPwd", confirmPwd)
        }
        return handleRequest {
            apiService.settingPwd(sessionCode, json.toString().toRequestBody())
        }.apply {
            if (!isSuccess()) {
                data = ""
            }
        }
    }

    suspend fun checkVerificationCode(
        mobile: String,
        type: String,
        verificationCode: String,
        device: String
    ): Result<String> {
        // This four-argument version sends the device along with the code. On failure data becomes
        // an empty string.
        val json = JSONObject().apply {
            put("mobile", mobile)
            put("type", type)
            put("verificationCode", verificationCode)
            put("device", device)
        }
        return handleRequest {
            apiService.checkVerificationCode(sessionCode, json.toString().toRequestBody())
        }.apply {
            if (!isSuccess()) {
                data = ""
            }
        }
    }

    suspend fun checkVerificationCode(
        mobile: String,
        use: String,
        code: String
    ): Result<String> {
        val map = mutableMapOf<String, String>()
        map["mobile"] = mobile
        map["use"] = use
        map["verificationCode"] = code
        return handleRequest {
            val params = mutableMapOf<String, String>()
            params["sessionCode"] = ""
            apiService.checkSession(sessionCode, params)
        }.apply {
            this.code = Random().nextInt(3)
        }
    }

    /**
     * 查询最后一次可以更新的软件包信息
     */
    suspend fun getProductVersion(): Result<VersionBean> {
        // No session code is sent. The channel comes from AppManager, and productKey and language
        // are fixed values.
        val json = JSONObject().apply {
            put("productKey", "app")
            put("childProductKey", AppManager.channel)
            put("orgCode", APIConfig.getOrgCode())
            put("language", "zh-Hans")
        }
        return handleRequest {
            apiService.getLastProductVersion(json.toString().toRequestBody())
        }.apply {
            if (!isSuccess()) {
                data = VersionBean()
            }
        }
    }

    /**
     * 获取权益列表
     */
    suspend fun getRightList(sessionCode: String): Result<List<SubscribeConfigBean.FunBean>> {
        // The sessionCode parameter shadows the companion field, so this request uses the caller's
        // value and not the shared one.
        val json = JSONObject().apply {
            put("sessionCode", sessionCode)
        }
        return handleRequest {
            apiService.getRightList(sessionCode, json.toString().toRequestBody())
        }.apply {
            if (!isSuccess()) {
                data = ArrayList()
            }
        }
    }

    /**
     * 获取pc服务地址
     */
    suspend fun getPcServerInfo(sessionCode: String): Result<UrlConfigBean> {
        // As with getRightList, the sessionCode argument, not the shared field, goes both into the
        // body and to the API.
        val json = JSONObject().apply {
            put("sessionCode", sessionCode)
        }
        return handleRequest {
            apiService.getPcServerInfo(sessionCode, json.toString().toRequestBody())
        }.apply {
            if (!isSuccess()) {
                data = UrlConfigBean()
            }
        }
    }

    /**
     * <p> 获取新闻资讯 </p>
     * @param pageNum 页数
     * @param categoryId 栏目id
     * @param pageSize 每页条数
     * @param showContent 是否显示content字段（0不显示，1显示，默认1）
     * @param type 类型
     */
    suspend fun getNews(
        pageNum: Int,
        categoryId: Int = 50,
        pageSize: Int = 20,
        showContent: Int = 1,
        type: Int = 0
    ): Result<NewsBean> {
        // With defaults, getNews(2) sends categoryId 50, pageNum 2, pageSize 20, showContent 1 and
        // type 0.
        val json = JSONObject().apply {
            put("categoryId", categoryId)
            put("pageNum", pageNum)
            put("pageSize", pageSize)
            put("showContent", showContent) // 0/1
            put("type", type) // 0/1
            // fontType is 1 when the app's language setting equals ThemeUtil.LANGUAGE_TRADITIONAL
            // and 0 for any other setting.
            put("fontType",
                if(ThemeUtil.getLanguageConfig(BUtils.getApp()) == ThemeUtil.LANGUAGE_TRADITIONAL) 1 else 0)
        }
        return handleRequest {
            apiService.getNews(sessionCode, json.toString().toRequestBody())
        }.apply {
            if (!isSuccess()) {
                data = NewsBean()
            }
        }
    }

    /**
     * 检查审核版本
     */
    suspend fun getCheckVersion(
        sessionCode: String,
        channel: String
    ): Result<List<CheckVersionBean>> {
        // Uses the caller's session code. No fallback is set, so on failure data is left as
        // handleRequest produced it.
        val json = JSONObject().apply {
            put("appMarket", channel)
        }
        return handleRequest(tag = "获取审核版本") {
            apiService.getCheckVersion(
                sessionCode,
                json.toString().toRequestBody()
            )
        }
    }

    /**
     * 消息中心配置
     */
    suspend fun getMessageCenterConfig(): Result<MessageConfigBean> {
        // Sends an empty JSON object. There is no fallback, so callers must handle failed data
        // themselves.
        val json = JSONObject()
        return handleRequest(tag = "请求消息中心设置") {
            apiService.getMessageCenterConfig(sessionCode, json.toString().toRequestBody())
        }
    }

    /**
     * 设置消息中心配置
     */
    suspend fun setMessageCenterConfig(
        customId: Int,
        bean: MessageSwitchBean
    ): Result<String> {
        // Builds {"cusId":id,"popSwitch":{...}} with the seven switch flags copied one to one from
        // the bean.
        val json = JSONObject().apply {
            put("cusId", customId)
            put(
                "popSwitch",
                JSONObject().apply {
                    put("info", bean.info)
                    put("live", bean.live)
                    put("plate", bean.plate)
                    put("signal", bean.signal)
                    put("stock", bean.stock)
                    put("system", bean.system)
                    put("warning", bean.warning)
                }
            )
        }
        return handleRequest(tag = "请求设置消息中心设置") {
            apiService.setMessageCenterConfig(
                sessionCode,
                json.toString().toRequestBody()
            )
        }
    }

    /**
     * 设置消息弹窗已阅
     * @param customId 用户id
     * @param jobId 弹窗任务id
     */
    suspend fun setMessagePopupState(
        customId: Int,
        jobId: String
    ): Result<String> {
        // The customer id is sent under the key "uid" rather than "cusId".
        val json = JSONObject().apply {
            put("jobId", jobId)
            put("uid", customId)
        }
        return handleRequest(tag = "请求设置弹窗状态") {
            apiService.setMessagePopupState(sessionCode, json.toString().toRequestBody())
        }
    }

    /**
     * 查询软件模式
     */
    suspend fun requestSoftwareMode(): Result<List<ViewModeSettingBean>> {
        // Only the session code is passed, with no body and no fallback data.
        return handleRequest(tag = "查询软件模式") {
            apiService.requestSoftwareMode(sessionCode)
        }
    }

    /**
     * 软件模式切换
     */
    suspend fun switchSoftwareMode(modeCode: String): Result<Any> {
        // The body is {"modeCode":...}. The result type is Any, so callers can rely only on code
        // and message.
        val json = JSONObject().apply {
            put("modeCode", modeCode)
        }
        return handleRequest(tag = "软件模式切换") {
            apiService.switchSoftwareMode(sessionCode, json.toString().toRequestBody())
        }
    }

    /**
     * Because it is a member extension, a call to toRequestBody() with no arguments on a String
     * inside this class resolves here. The inner call with a media type argument goes to OkHttp's
     * function. Every JSON body therefore gets application/json.
     */
    private fun String.toRequestBody(): RequestBody {
        return toRequestBody("application/json".toMediaTypeOrNull())
    }

    /**
     * Runs the API call and converts each thrown exception into a Result with a fixed code and the
     * exception's message. Catch order matters: each exception goes to the first clause that
     * matches.
     */
    suspend private fun <T> handleRequest(
        tag: String = "",
        action: suspend () -> Result<T>
    ): Result<T> {
        // On success the API's own Result is returned untouched, and the caller's apply block
        // applies any fallback.
        return try {
            action()
        } catch (e: TimeoutException) {
            e.printStackTrace()
            Result<T>().apply {
                code = -102023
                message = e.message
            }
        } catch (e: MalformedURLException) {
            // MalformedURLException is a subclass of IOException, so this clause must stay above
            // the IOException one to keep code -102021.
            e.printStackTrace()
            Result<T>().apply {
                code = -102021
                message = e.message
            }
        } catch (e: JsonIOException) {
            // Gson's JsonIOException is an unchecked exception and not a java.io.IOException.
            // Without this clause it would reach the catch-all and get 885.
            e.printStackTrace()
            Result<T>().apply {
                code = -102024
                message = e.message
            }
        } catch (e: IOException) {
            // Any remaining I/O failure, such as a broken connection, becomes code 887 with the
            // exception's message.
            e.printStackTrace()
            Result<T>().apply {
                code = 887
                message = e.message
            }
        } catch (e: CancellationException) {
            // Cancellation is turned into a normal failed result with code 886 rather than
            // rethrown.
            e.printStackTrace()
            Result<T>().apply {
                code = 886
                message = e.message
            }
        } catch (e: UserAuthApi.ApiException) {
            // ApiException already holds a server-side code, which is passed through as it is, and
            // no stack trace is printed for it.
            Result<T>().apply {
                code = e.code
                message = e.message
            }
        } catch (e: Exception) {
            // Every other exception ends here with code 885. This clause must stay last, or it
            // would take cases meant for the specific clauses above.
            e.printStackTrace()
            Result<T>().apply {
                code = 885
                message = e.message
            }
        }
    }

    /**
     * Same mapping as handleRequest, with the same codes in the same order, but it builds
     * GddResult objects so the gdd registration call gets its own result type.
     */
    suspend private fun <T> handleGddRequest(
        tag: String = "",
        action: suspend () -> GddResult<T>
    ): GddResult<T> {
        return try {
            action()
        } catch (e: TimeoutException) {
            e.printStackTrace()
            GddResult<T>().apply {
                code = -102023
                message = e.message
            }
        } catch (e: MalformedURLException) {
            e.printStackTrace()
            GddResult<T>().apply {
                code = -102021
                message = e.message
            }
        } catch (e: JsonIOException) {
            e.printStackTrace()
            GddResult<T>().apply {
                code = -102024
                message = e.message
            }
        } catch (e: IOException) {
            e.printStackTrace()
            GddResult<T>().apply {
                code = 887
                message = e.message
            }
        } catch (e: CancellationException) {
            e.printStackTrace()
            GddResult<T>().apply {
                code = 886
                message = e.message
            }
        } catch (e: UserAuthApi.ApiException) {
            GddResult<T>().apply {
                code = e.code
                message = e.message
            }
        } catch (e: Exception) {
            e.printStackTrace()
            GddResult<T>().apply {
                code = 885
                message = e.message
            }
        }
    }

    /**
     * sessionCode is shared by every instance of this service. It is read from AccountUtil once,
     * when the companion is first initialised, and is not re-read on its own.
     */
    companion object {
        private var sessionCode = AccountUtil.getSessionCode()

        /**
         * After a login or logout, calling this is the only way later requests here pick up the
         * new session. Methods that take their own sessionCode argument are not affected.
         */
        fun updateSessionCode(session: String) {
            sessionCode = session
        }
    }
}
