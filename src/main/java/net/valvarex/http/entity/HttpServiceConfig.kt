package net.valvarex.http.entity

import javax.net.ssl.SSLContext

/**
 * 一个 HTTP 服务的配置。
 *
 * @property serviceName 服务名称（日志标签）
 * @property baseUrl 服务根地址
 * @property isDebug 是否打印请求与响应
 * @property sslContext 自定义的 SSL 上下文（为空时使用系统默认）
 */
data class HttpServiceConfig(
    val serviceName: String = "",
    val baseUrl: String = "",
    val isDebug: Boolean = false,
    val sslContext: SSLContext? = null
)
