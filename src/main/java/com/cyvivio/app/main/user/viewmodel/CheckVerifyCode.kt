/*
 * Checks an SMS verification code for a phone and invite code through apiService, turns the result
 * code into an HttpStatus and posts it to codeStatus.
 */
package com.cyvivio.app.main.user.viewmodel

import com.cyvivio.common.remote.entity.HttpStatus
import net.valvarex.toolkit.log.LogUtils

internal suspend fun LoginViewModel.checkVerifyCodeAction(code: String, phone: String, inviteCode: String) {
    LogUtils.DEBUG.e("LoginViewModel", "checkVerifyCode(***, $phone, $inviteCode)")
    apiService.checkVerificationCode(phone, inviteCode, code).run {
        // A result code of 0 counts as success, other even codes as an expired code
        val status = if (this.code == 0) {
            HttpStatus(LoginViewModel.RES_CHECK_CODE_SUCCESS, "")
        } else if (this.code % 2 == 0) {
            HttpStatus(LoginViewModel.RES_CHECK_CODE_FAILED, "验证码已失效，请重新获取")
        } else {
            // Odd codes, including negative ones such as -3 (since -3 % 2 is -1), keep the
            // server's code and message.
            HttpStatus(this.code, message)
        }
        codeStatus.postValue(status)
    }
}
