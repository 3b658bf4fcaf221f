/*
 * 保存一条登录记录，按 mode 决定用手机还是账号识别，可序列化整体传递。
 */
package com.cyvivio.app.entity

import java.io.Serializable

/**
 * account：账号|E-mail
 * phone：手机号
 * pwd：密码
 * code：手机验证码
 * areaCode：手机区号
 * mode：0（手机），1（邮箱），2（账号）
 *
 * sameAs:是否相同
 */
data class UserLoginItem(
    var account: String = "",
    var phone: String = "",
    var pwd: String = "",
    var code: String = "",
    var areaCode: String = "",
    //0（手机），1（邮箱），2（账号）
    var mode: Int = 0,
    var isDeletable: Boolean = true
) : Serializable {

    /**
     * Identity depends on mode: mode 0 compares phone and areaCode, modes 1 and 2 compare account;
     * pwd, code and isDeletable are ignored.
     */
    fun sameAs(item: UserLoginItem): Boolean {
        return when (mode) {
            0 -> {
                mode == item.mode && phone == item.phone && areaCode == item.areaCode
            }
            // Any other mode returns false, even when compared with itself.
            1, 2 -> {
                mode == item.mode && account == item.account
            }
            else -> false
        }
    }
}
