package net.valvarex.quote.sdk

/**
 * Covers the socket's own states (OPEN, CLOSE, ERROR) and the SDK's gateway, token and permission
 * results reported through onConnectionBinder.
 */
enum class ConnectionStatus {

    /**
     * WebSocket 打开了一个新的连接.
     */
    OPEN,

    /**
     * WebSocket 关闭了一个以前打开的连接.
     */
    CLOSE,

    /**
     * WebSocket 异常.
     */
    ERROR,

    /**
     * 初次连接
     */
    FIRST_CONNECT,

    /**
     * 之后连接
     */
    NEXT_CONNECT,

    /**
     * 尝试连接
     */
    GOTO_CONNECT,

    /**
     * 连接全部失败
     */
    ALL_LOST,

    /**
     * 正在重连
     */
    RETRYING,

    /**
     * 解析到行情权限成功
     */
    VALID_PERMISSION,

    /**
     * 无有效设备或解析不到行情权限
     */
    INVALID_PERMISSION,

    /**
     * 无有效令牌或令牌认证不通过
     */
    INVALID_TOKEN,

    /**
     * 设备列表获取异常
     */
    ERR_GATEWAYS,

    /**
     * 无设备配置
     */
    NO_GATEWAYS,

    /**
     * 无连接设备
     */
    GATEWAY_NOT_FOUND,

    /**
     * 每轮设备检查
     */
    FINISH_CHECKING,

    /**
     * 无有效连接
     * */
    NO_CONNECTION,

    /**
     * 未定义
     */
    UNKNOWN;

}
