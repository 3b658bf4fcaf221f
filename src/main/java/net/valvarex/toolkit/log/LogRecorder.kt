/*
 * Contract for a log sink that records entries, uploads an archive whose address comes back
 * through a callback, and deletes its files.
 */
package net.valvarex.toolkit.log

import net.valvarex.toolkit.listener.TCallback

interface LogRecorder {
    /**
     * 记录日志
     */
    fun record(tag: String, message: String, exception: Exception?)

    /**
     * 上传日志
     *
     * @param callback 上传日志压缩包地址的回调
     */
    fun upload(callback: TCallback<String?>)

    /**
     * 清理日志文件
     */
    fun clean()

    /**
     * 设置 交给外部
     */
    fun setLogInterceptor(logInterceptor: LogInterceptor)
}
