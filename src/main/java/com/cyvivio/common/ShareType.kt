/*
 * Enumerates the two share targets WECHAT_USER and WECHAT_MOMENT.
 */
package com.cyvivio.common

enum class ShareType {
    WECHAT_USER,
    WECHAT_MOMENT
}
