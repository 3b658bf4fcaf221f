package net.valvarex.toolkit.log

/**
 * All parameters have defaults, so an interceptor may get an empty tag, an empty message and no
 * exception.
 */
interface LogInterceptor {
    /**
     * 拦截日志
     *
     * @return true 外部拦截生效, false 继续做 log
     */
    fun onLogReceived(tag: String = "", message: String = "", exception: Exception? = null): Boolean
}
