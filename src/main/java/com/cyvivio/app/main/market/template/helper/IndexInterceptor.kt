/*
 * A single-method listener that receives one boolean through onInterceptIndex.
 */
package com.cyvivio.app.main.market.template.helper

/**
 * 回调参数代表是否拦截
 */
interface IndexInterceptor {
	fun onInterceptIndex(isIntercept: Boolean)
}
