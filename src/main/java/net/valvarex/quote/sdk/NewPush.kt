package net.valvarex.quote.sdk

/**
 * @Description：提供给外部统一订阅实时行情的接口
 */
interface NewPush : QuotePush, TickPush, BrokerPush
