/*
 * Sends the login request for LoginViewModel, copies session data into the returned customer info
 * and starts the version check. It reports through loginStatus: the server's code on failure, 0 on
 * success, or CODE_LOGIN_FAILED when getConfig rejects the customer info.
 */
package com.cyvivio.app.main.user.viewmodel

import com.cyvivio.app.base.APIConfig
import com.cyvivio.app.base.DhInvestmentAdviserApplication
import com.cyvivio.common.AccountUtil
import com.cyvivio.common.AppUtil
import com.cyvivio.common.database.DataBaseManager
import com.cyvivio.common.remote.entity.HttpStatus
import com.cyvivio.util.inEncryptMD5

import net.valvarex.toolkit.EncryptUtil
import net.valvarex.toolkit.ThreadUtils

internal suspend fun LoginViewModel.runLogin(isMD5: Boolean, password: String, mobile: String, context: DhInvestmentAdviserApplication) {

    // When isMD5 is false the password is sent unchanged, and that same value is stored in pwd.
    val md5Pwd = if (isMD5) inEncryptMD5(password) else password

    val res = apiService.login(mobile, md5Pwd, getClientId(context), APIConfig.getOrgCode())

    if (!res.isSuccess) {
        loginStatus.postValue(HttpStatus(res.code, res.message))
        return
    }
    AccountUtil.setOutdated(false)
    res.data.customerInfo?.let {
        it.sessionCode = res.data.sessionCode
        it.beginDate = res.data.customerInfo!!.beginDate
        it.loginMode = 0
        it.pwd = md5Pwd
        it.androidVersion = res.data.extend!!.androidVersion

        // A missing session code is passed as an empty string.
        handleCheckVersion(it.sessionCode ?: "")
    }

    // customerInfo must be present here, because !! throws when the response lacks it.
    val config = res.data.customerInfo!!
    if (this.getConfig(config)) {
        if (AccountUtil.isSavePwd(context)) {
            // The key combines the plain password with the MD5 of the mobile. It is saved only
            // when the user chose to keep the password.
            val key = AppUtil.simpleEncryptAES(EncryptUtil.encryptByMd5(mobile), password)
            AccountUtil.saveAESPwd(context, key)
        }
        // The database is set up for the stored customer id before success is posted.
        ThreadUtils.doSync {
            initDatabase(context)
        }
        loginStatus.postValue(HttpStatus(0, ""))
    } else {
        loginStatus.postValue(HttpStatus(CODE_LOGIN_FAILED, ""))
    }
}

private fun initDatabase(context: DhInvestmentAdviserApplication) {
    DataBaseManager.init(context, AccountUtil.getCustomerId(context))
}
