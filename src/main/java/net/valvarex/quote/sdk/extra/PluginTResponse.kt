/*
 * A plugin response that collects its parsed body items in dataList.
 */
package net.valvarex.quote.sdk.extra

abstract class PluginTResponse<E> : PluginResponse() {
    val dataList: MutableList<E> = mutableListOf()
}
