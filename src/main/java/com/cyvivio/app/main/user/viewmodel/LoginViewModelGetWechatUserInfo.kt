/*
 * Signs in with WeChat OAuth in two requests. It exchanges the auth code, together with the app id
 * and secret from ServerManager, for an access token and openid. Those two values then fetch the
 * user profile, which is parsed into a WxUserInfoBean and posted to viewModel.wxLoginInfo. A
 * failed or empty response at either step posts nothing. Any exception is caught and printed, so
 * nothing reaches the caller.
 */
package com.cyvivio.app.main.user.viewmodel

import com.cyvivio.app.main.user.bean.WxUserInfoBean
import com.cyvivio.common.remote.WxApiService
import com.cyvivio.util.ServerManager
import net.valvarex.toolkit.JsonUtil
import net.valvarex.toolkit.log.LogUtils
import org.json.JSONObject

internal class LoginViewModelGetWechatUserInfo(
    private val authCode: String,
    private val viewModel: LoginViewModel
) {
    suspend fun execute() {
        try {
            val path = String.format(
                "https://api.weixin.qq.com/sns/oauth2/access_token?appid=%s&secret=%s&code=%s&grant_type=authorization_code",
                ServerManager.wxAppId,
                ServerManager.wxSecretId,
                authCode
            )
            val wxApiService = WxApiService.getInstance()
            val response = wxApiService.queryWx(path)
            val body = response.body()
            if (response.isSuccessful && body != null) {
                val json = JSONObject(body.string())
                // optString returns an empty string for a missing key, so the profile request is
                // still sent, with empty values, when the token response has an error instead.
                val access_token = json.optString("access_token")
                val openid = json.optString("openid")
                val path_userinfo =
                    String.format("https://api.weixin.qq.com/sns/userinfo?access_token=%s&openid=%s",
                        access_token,
                        openid
                    )
                val response_userinfo = WxApiService.getInstance().queryWx(path_userinfo)
                val body_userinfo = response_userinfo.body()
                if (response_userinfo.isSuccessful && body_userinfo != null) {
                    // The body can be read only once, so it is kept in user and used for both the
                    // log and the parsing.
                    val user = body_userinfo.string()
                    LogUtils.DEBUG.e("wx_login", user)
                    // 授权通过，登陆
                    val wxUserInfoBean = JsonUtil.jsonToBean(user, WxUserInfoBean::class.java)
                    viewModel.wxLoginInfo.postValue(wxUserInfoBean)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
