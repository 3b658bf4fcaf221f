/*
 * Logs the token check result and runs the next step only when the client maps the code to VALID.
 */
package net.valvarex.quote.sdk

class TokenCheckCallback(
    private val client: QuoteClient,
    private val nextStep: () -> Unit
) : (Int, String) -> Unit {


    override fun invoke(code: Int, message: String) {
        client.log("登录前检测token, $code, $message")
        if (client.getTokenTypeBy(code) == TokenStatus.VALID) {
            nextStep.invoke()
        }
    }
}
