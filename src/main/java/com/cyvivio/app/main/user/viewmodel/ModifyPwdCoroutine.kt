/*
 * Sends the MD5-hashed new password with the mobile and verification code, then posts the server's
 * code and message to modifyPwdStatus.
 */
package com.cyvivio.app.main.user.viewmodel

import com.cyvivio.common.remote.entity.HttpStatus
import com.cyvivio.util.inEncryptMD5

internal suspend fun LoginViewModel.runModifyPwd(password: String, mobile: String, vCode: String) {
    val md5Pwd = inEncryptMD5(password)
    val res = apiService.modifyPwd(mobile, md5Pwd, vCode)
    modifyPwdStatus.postValue(HttpStatus(res.code, res.message))
}
