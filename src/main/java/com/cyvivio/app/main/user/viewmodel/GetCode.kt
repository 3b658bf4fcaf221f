/*
 * Requests an SMS code for a phone using the SmsType's type value and posts the outcome as an
 * HttpStatus to codeStatus.
 */
package com.cyvivio.app.main.user.viewmodel

import com.cyvivio.common.remote.entity.HttpStatus
import com.cyvivio.util.SmsType
import net.valvarex.toolkit.log.LogUtils

internal suspend fun LoginViewModel.getCodeAction(phone: String, use: SmsType) {
    LogUtils.DEBUG.e("LoginViewModel", "getCode($phone, $use)")
    apiService.sendSmsCode(phone, use.type).run {
        // A result code of 0 is reported as status 100
        codeStatus.postValue(HttpStatus(if (code == 0) LoginViewModel.RES_GET_CODE_SUCCESS else code, message))
    }
}
