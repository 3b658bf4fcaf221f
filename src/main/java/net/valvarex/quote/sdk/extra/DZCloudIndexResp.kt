/*
 * Base response for cloud index queries: parseBody hands a non-null body to the parser a subclass
 * supplies, then lets the subclass collect that parser's output.
 */
package net.valvarex.quote.sdk.extra

import dz.app.quote.DZTResponse

import net.valvarex.quote.sdk.CloudIndexParser

import org.json.JSONObject

abstract class DZCloudIndexResp<T>: DZTResponse<T>() {

    companion object Key {
        const val MMLD = "mmld"
        const val VOLUME_RATE = "volume_rate"
    }
    
    override fun parseBody(body: JSONObject?) {
        body ?: return
        val parser = getParser()
        // With a null parser the body is ignored; the code and message reach the parser before it
        // parses.
        parser?.let {
            it.setResult(code, message)
            it.parse(body)
            afterParsingBody(it)
        }
    }

    abstract fun getParser(): CloudIndexParser<T>?

    abstract fun afterParsingBody(parser: CloudIndexParser<T>)
}
