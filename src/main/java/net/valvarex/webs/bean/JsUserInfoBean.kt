/*
 * Mutable holder for the login state and account identifiers passed to the page. Strings default
 * to null and login to false.
 */
package net.valvarex.webs.bean

/**
 * 提供给网页的用户信息。
 */
class JsUserInfoBean {
    var login: Boolean = false
    var mobile: String? = null
    var nickName: String? = null
    var orgCode: String? = null
    var sessionCode: String? = null
    var userId: String? = null
}
