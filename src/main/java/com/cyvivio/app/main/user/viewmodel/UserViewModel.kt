/*
 * Runs user-account requests for the UI: sending and checking SMS codes, and editing the nickname,
 * avatar and introduction. Each request method starts a coroutine on the IO dispatcher in
 * viewModelScope and calls a UserAuthService. Results come back through the LiveData fields rather
 * than return values. They are set with postValue because the work runs off the main thread.
 * Coroutines still running stop when the ViewModel is cleared.
 */
package com.cyvivio.app.main.user.viewmodel

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.cyvivio.app.main.user.bean.BannerInfo
import com.cyvivio.app.main.user.bean.UserInfoBean
import com.cyvivio.app.main.user.model.Result
import com.cyvivio.common.AccountUtil
import com.cyvivio.common.remote.UserAuthApi
import com.cyvivio.common.remote.UserAuthService
import com.cyvivio.common.remote.entity.HttpStatus
import com.cyvivio.util.ServerManager
import com.cyvivio.util.SmsType

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import net.valvarex.toolkit.log.LogUtils

class UserViewModel : ViewModel() {

    companion object {
        /**
         * getCode replaces a server code of 0 with this value. Observers of codeStatus therefore
         * test for 100, not 0, to detect a sent code.
         */
        const val RES_GET_CODE_SUCCESS = 100
        const val RES_CHECK_CODE_SUCCESS = 200
        const val RES_CHECK_CODE_FAILED = 400
    }

    val userInfo = MutableLiveData<UserInfoBean>()
    val userBanner = MutableLiveData<List<BannerInfo>>()
    /**
     * Written by both modifyNickname and modifyIntroduce. An observer cannot tell which of the two
     * calls produced a given result.
     */
    val modifyResult = MutableLiveData<Result<String>>()
    val modifyHeadResult = MutableLiveData<UserInfoBean>()  //头像
    val checkVerificationCodeResult = MutableLiveData<HttpStatus>()
    val codeStatus = MutableLiveData<HttpStatus>()
    val oldPwdCheckStatus = MutableLiveData<HttpStatus>()
    val setPayPwdStatus = MutableLiveData<HttpStatus>()
    private val userApi = UserAuthService(UserAuthApi.getInstance())


    private val api = UserAuthService(UserAuthApi.create(ServerManager.getServerPath()))

    fun getCode(phone: String, use: SmsType = SmsType.PAY_PWD) {
        LogUtils.DEBUG.e("UserViewModel", "getCode($phone, $use)")
        viewModelScope.launch(Dispatchers.IO) {
            // For example, a server code of 0 posts HttpStatus(100, message), while any other
            // code, say 1001, is posted unchanged with its message.
            userApi.sendSmsCode(phone, use.getType()).apply {
                codeStatus.postValue(
                    HttpStatus(
                        if (code == 0) RES_GET_CODE_SUCCESS else code,
                        message
                    )
                )
            }
        }
    }

    fun checkVerificationCode(mobile: String, use: SmsType = SmsType.PAY_PWD,verificationCode: String,device: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                userApi.checkVerificationCode(mobile,use.getType() ,verificationCode,device).run {
                    // Success is posted as code 0 with an empty message, unlike getCode, which
                    // maps success to 100.
                    if (this.code == 0)
                        checkVerificationCodeResult.postValue(HttpStatus(0, ""))
                    else
                        checkVerificationCodeResult.postValue(HttpStatus(this.code, this.message))
                }
            } catch (e: Exception) {
                // When an exception is caught, nothing is posted, so observers keep seeing the
                // previous value.
                e.printStackTrace()
            }
        }
    }

    fun modifyNickname(nickname: String, context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // The stored avatar value is sent along with the new nickname; a null pic is sent
                // as an empty string.
                val pic = AccountUtil.getUserInfo(context).pic ?: ""
                userApi.modifyNickname(nickname, pic).run {
                    if (this.isSuccess()) {
                        modifyResult.postValue(
                            Result(
                                this.code,
                                ""
                            )
                        )
                    } else {
                        modifyResult.postValue(Result(this.code, this.message))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun modifyHeader(headUrl: String, nickname: String, introduce: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                userApi.modifyHeader(headUrl, nickname, introduce).run {
                    // A failed call posts null, so observers of modifyHeadResult must treat null
                    // as failure.
                    if (this.isSuccess()) modifyHeadResult.postValue(this.data) else modifyHeadResult.postValue(
                        null
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun modifyIntroduce(introduce: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                userApi.modifyIntroduce(introduce).run {
                    if (this.isSuccess()) {
                        modifyResult.postValue(
                            Result(
                                this.code,
                                ""
                            )
                        )
                    } else {
                        modifyResult.postValue(Result(this.code, this.message))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun isPhoneNumber(phone: String): Boolean {
        // Matches exactly 11 digits: a leading 1, a second digit from 3 to 9, then nine more. For
        // example, "13812345678" passes, while "12812345678" and "+8613812345678" fail.
        val regex = Regex("^1[3-9]\\d{9}$")
        return regex.matches(phone)
    }


}
