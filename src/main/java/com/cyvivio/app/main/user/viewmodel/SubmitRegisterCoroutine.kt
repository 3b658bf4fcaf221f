/*
 * Registers an account: hashes the password, sends it with phone, code, invite code and device
 * UUID to the register API, and reports the result through registerStatus. On success it saves the
 * returned customer info and then runs the version check.
 */
package com.cyvivio.app.main.user.viewmodel

import com.cyvivio.common.AccountUtil
import com.cyvivio.common.AppUtil
import com.cyvivio.common.BUtils
import com.cyvivio.common.remote.entity.HttpStatus
import com.cyvivio.util.inEncryptMD5

import net.valvarex.toolkit.log.LogUtils

internal suspend fun LoginViewModel.submitRegisterAction(phone: String, pwd: String, code: String, inviteCode: String) {
    LogUtils.DEBUG.e("LoginViewModel", "submitRegister($phone, ***, $code, $inviteCode)")
    val md5Pwd: String = inEncryptMD5(pwd)
    val uuid: String = AppUtil.getUUID(BUtils.getApp())

    val res = apiService.register(phone, code, inviteCode, uuid, md5Pwd)
    // A failed response posts the server's code and message and returns before any account state
    // changes.
    if (!res.isSuccess) {
        registerStatus.postValue(HttpStatus(res.code, res.message))
        return
    }
    AccountUtil.setOutdated(false)

    val config = res.data.customerInfo!!
    // The MD5 hash, not the plain password, is kept on the config.
    config.pwd = md5Pwd
    // Status 0 means success; a false result from getConfig posts CODE_LOGIN_FAILED instead.
    if (getConfig(config)) {
        registerStatus.postValue(HttpStatus(0, ""))
        handleCheckVersion(res.data?.sessionCode ?: "")
    } else {
        registerStatus.postValue(HttpStatus(CODE_LOGIN_FAILED, ""))
    }
}
