/*
 * Writes each heart-beat code and message to the client log as one line.
 */
package net.valvarex.quote.sdk

/**
 * 打印正在心跳
 */
class HeartBeatLogger constructor(private val client: QuoteClient) : (Int, String) -> Unit {
    override fun invoke(code: Int, message: String) {
        client.log("heart beat : $code, $message")
    }
}
