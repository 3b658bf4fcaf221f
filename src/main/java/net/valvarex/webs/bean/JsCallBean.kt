/*
 * Holder for the name of a page function to call and its generic argument object.
 */
package net.valvarex.webs.bean

/**
 * 本地调用网页方法的消息：方法名与参数（按JSON传给网页）。
 */
class JsCallBean<T> {
    var name: String? = null
    var params: T? = null
}
