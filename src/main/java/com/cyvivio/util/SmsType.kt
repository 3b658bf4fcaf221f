package com.cyvivio.util

/**
 * Purpose of an SMS code, sent as `type` with customer/send_sms and customer/checkverificationCode.
 */
enum class SmsType(private val typeValue: String) {
    /** 验证码登录 */
    LOGIN("login"),

    /** 注册 */
    REGISTER("register"),

    /** 重置密码 */
    RESET_PWD("reset_pwd"),

    /** 忘记密码 */
    FORGET_PWD("forget_pwd"),

    /** 支付密码 */
    PAY_PWD("pay_pwd");

    /**
     * Named typeProperty for Java so it does not clash with getType(); both return the same
     * string.
     */
    @get:JvmName("typeProperty")
    val type: String
        get() = typeValue

    fun getType(): String = typeValue
}
