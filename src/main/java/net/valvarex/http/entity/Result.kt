/*
 * Success means code 0, and code starts at 0, so a Result nobody sets a code on counts as
 * successful.
 */
package net.valvarex.http.entity

import com.google.gson.annotations.SerializedName

/**
 * 服务端的统一应答：{"code":0,"message":"...","result":<数据>}，code 为 0 表示成功。
 */
class Result<T> {
    var code: Int = 0
    var message: String = ""

    @SerializedName("result")
    var data: T? = null

    val isSuccessful: Boolean
        get() = code == 0
}
