package net.valvarex.quote.sdk

/**
 * 白名单项目枚举
 */
enum class WhiteListItem {
    /** 未知项目 */
    UNKNOWN,
    /** 准许接收未来源的消息 */
    SRC_MESSAGE_RECEIVED_PERMISSION,
    /** 准许发送未来源的消息 */
    SRC_MESSAGE_SENT_PERMISSION
}
