/*
 * Reports one server time to the callback. That is the first entry of a non-empty list, and
 * otherwise the client's serverTime. onUpdateEmptyList reports code 221216, and the other paths
 * pass on the code they receive.
 */
package net.valvarex.quote.sdk

class ServerTimeUpdatable(private val result: Callback<String>?, private val client:QuoteClient) : Updatable<String> {
    override fun onUpdateDataList(times: MutableList<String>?, code: Int, message: String?) {
        if(times == null || times.isEmpty()){
            result?.callback(client.serverTime,code,message)
        }else {
            result?.callback(times[0],code,message)
        }
    }

    override fun onUpdateEmptyList(message: String?) {
        result?.callback(client.serverTime,221216,message)
    }

    override fun onUpdateError(code: Int, message: String?) {
        result?.callback(client.serverTime,code,message)
    }


}
