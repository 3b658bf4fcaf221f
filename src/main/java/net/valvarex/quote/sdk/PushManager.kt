/*
 * Tracks push subscriptions for a single bound QuoteClient and fans incoming broker, quote and
 * tick pushes out to the listeners that asked for them. Each subscription id is the full
 * SubscribeInfo key. Its target id is that key minus the trailing push segment, and targets are
 * reference-counted so that an add request goes out only for a target's first subscriber and a
 * remove request only for its last. Incoming lists are grouped by each item's KeyMark key, and
 * each group goes to live entries whose push has the matching listener type. Requests made while
 * no client is bound are dropped, because every call goes through client?.
 */
package net.valvarex.quote.sdk

import kotlin.collections.LinkedHashMap

import net.valvarex.quote.sdk.entity.BrokerQueue
import net.valvarex.quote.sdk.entity.Quotation
import net.valvarex.quote.sdk.entity.TickSet
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.listener.KeyMark

object PushManager : NewPush{
    private var client : QuoteClient? = null
    /**
     * Values become null on release rather than being removed, so ids stay in insertion order;
     * only unsubscribeAll empties the map.
     */
    val subscribeMap = LinkedHashMap<String, SubscribeInfo?>()
    /**
     * Keyed by target id; a count of 0 or a missing entry means no add request is outstanding for
     * that target.
     */
    val subscribeCountMap = LinkedHashMap<String, Int>()
    /**
     * Holds a released SubscribeInfo with its push cleared, so the final unsubscribe of a target
     * can still send remove parameters.
     */
    private val releasedInfoMap = LinkedHashMap<String, SubscribeInfo>()

    data class SubscribeInfo(
        val marketId: Int,
        val code: String,
        val pushType: PushType,
        var push: Push? = null
    ): KeyMark{
        // For example, marketId 1, code "700" and a null push give "1_700_<type>_null", because a
        // null in the string template prints as "null".
        override fun getKey(): String =
        "${marketId}_${code}_${pushType.type}_${push?.hashCode()}"
    }
    fun bindClient(client: QuoteClient?){
        this.client = client
        client?.addOnPushReceiver(this)
    }
    fun unbindClient(){
        this.client?.removePushReceiver(this)
        this.client = null
    }

    /**
     * Looks up each live entry's batch by the key UIUtils.getKey builds from marketId and code, so
     * delivery needs the pushed items' KeyMark keys to match it.
     */
    private fun notifyAll(
        isNotEmpty: (String, SubscribeInfo)->Boolean,
        notify: (String, SubscribeInfo)-> Unit){
        val set = subscribeMap.keys
        set.forEach {
            val info = subscribeMap[it] ?: return@forEach
            val key = UIUtils.getKey(info.marketId, info.code)
            if (isNotEmpty(key, info)){
                notify(key, info)
            }
        }
    }

    /**
     * A null list yields an empty map, so no listener is called.
     */
    override fun onBrokerSetPush(list: List<BrokerQueue>?) {
        val pushMap = createBrokerQueuePushMap(list)
        notifyAll(
            isNotEmpty = {key, si ->
                !(pushMap[key].isNullOrEmpty()) && si.push is BrokerPush
            },
            notify = {key, si ->
                (si.push as? BrokerPush)?.onBrokerSetPush(pushMap[key])
            }
        )
    }
    override fun onQuoteListPush(list: List<Quotation>?) {
        val quotePushMap = createQuotePushMap(list)
        notifyAll(
            isNotEmpty = {key, si ->
                !(quotePushMap[key].isNullOrEmpty()) && si.push is QuotePush
            },
            notify = {key, si ->
                (si.push as? QuotePush)?.onQuoteListPush(quotePushMap[key])
            }
        )
    }

    override fun onTickListPush(list: List<TickSet>?) {
        val tickPushMap = createTickPushMap(list)
        notifyAll(
            isNotEmpty = {key, si ->
                !(tickPushMap[key].isNullOrEmpty()) && si.push is TickPush
            },
            notify = {key, si ->
                (si.push as? TickPush)?.onTickListPush(tickPushMap[key])
            }
        )
    }

    private fun createBrokerQueuePushMap(
        list: List<BrokerQueue>?): Map<String, List<BrokerQueue>>{
        return createPushMap(list)
    }

    private fun createQuotePushMap(
        list: List<Quotation>?): Map<String, List<Quotation>>{
       return createPushMap(list)
    }

    private fun createTickPushMap(
        list: List<TickSet>?): Map<String, List<TickSet>>{
        return createPushMap(list)
    }

    /**
     * Groups items by key and keeps arrival order within each group, e.g. [A(k1), B(k2), C(k1)]
     * becomes {k1: [A, C], k2: [B]}.
     */
    private fun <T: KeyMark>createPushMap(list:List<T>?): Map<String, List<T>>{
        val quotePushMap = LinkedHashMap<String, MutableList<T>>()
        list?.forEach {quotation->
            val key = quotation.key
            val quotationArray = quotePushMap[key] ?: mutableListOf()
            quotationArray.add(quotation)
            quotePushMap[key] = quotationArray
        }
        return quotePushMap
    }

    /**
     * Resends one add per live entry, not per target, and leaves the counts unchanged.
     */
    fun subscribe(isInThread: Boolean = true, listener: Updatable<String>? = null) {
        subscribeMap.keys.forEach {
            val param = subscribeMap[it] ?: return@forEach
            addSubscribe(param, isInThread, listener)
        }
    }

    private fun addSubscribe(info: SubscribeInfo, isInThread: Boolean = true, listener: Updatable<String>? = null){
        val params = arrayListOf(PushParams(info.marketId, info.code, arrayListOf(info.pushType)))
        client?.requestAddingSubscriptionPush(params, isInThread, listener)
    }

    fun unsubscribeAll(isInThread: Boolean = true, listener: Updatable<String>? = null){
        val set = mutableListOf<String>()
        // Iterates over a snapshot of the keys, not the live key set.
        set.addAll(subscribeMap.keys)
        set.forEach {
            unsubscribe(it, isInThread, listener)
        }
        subscribeMap.clear()
        subscribeCountMap.clear()
        releasedInfoMap.clear()
    }

    fun unsubscribe(subscribeId: String, isInThread: Boolean = true, listener: Updatable<String>? = null){
        unsubscribe(subscribeId){
            removeSubscribe(it, isInThread, listener)
        }
    }

    fun unsubscribe(info: SubscribeInfo, isInThread: Boolean = true, listener: Updatable<String>? = null){
        unsubscribe(info.key, isInThread, listener)
    }

    /**
     * Trace: A and B share a target with count 2. Unsubscribing A nulls its push, keeps it as
     * released, sets A to null and the count to 1, and sends nothing. Unsubscribing B takes the
     * else branch and sends a remove built from B.
     */
    private fun unsubscribe(subscribeId: String, send: (SubscribeInfo)->Unit){
        val subSubscribeId = getSubSubscribeId(subscribeId)
        val count = subscribeCountMap[subSubscribeId] ?: 0
        if (count > 1){
            val info = subscribeMap[subscribeId]
            info?.push = null
            if (info != null) releasedInfoMap[subSubscribeId] = info
            subscribeMap[subscribeId] = null
            subscribeCountMap[subSubscribeId] = count - 1
        }else{
            // Ids with no recorded count also land here, with count 0.
            subscribeCountMap[subSubscribeId] = 0
            val released = releasedInfoMap.remove(subSubscribeId)
            // The kept info stands in only when no live entry still holds the same target, so a
            // later pass over an id that was already released sends no second remove.
            val info = subscribeMap[subscribeId] ?: released?.takeIf {
                subscribeMap.values.none { v -> v != null && getSubSubscribeId(v.key) == subSubscribeId }
            }
            subscribeMap[subscribeId] = null
            info?.let {
                send(it)
            }
        }
    }

    private fun removeSubscribe(info: SubscribeInfo, isInThread: Boolean = true, listener: Updatable<String>? = null){
        val params = arrayListOf(PushParams(info.marketId, info.code, arrayListOf(info.pushType)))
        client?.requestRemovingSubscriptionPush(params, isInThread, listener)
    }

    /**
     * The returned id is the handle to pass to unsubscribe later.
     */
    fun subscribe(info: SubscribeInfo, isInThread: Boolean = true, listener: Updatable<String>? = null): String{
        return subscribe(info) {
            addSubscribe(it, isInThread, listener)
        }
    }

    private fun subscribe(info: SubscribeInfo, send: (SubscribeInfo)->Unit): String{
        val subscribeId = info.key
        val subSubscribeId = getSubSubscribeId(subscribeId)
        var count = subscribeCountMap[subSubscribeId] ?: 0
        // Only a target's first subscriber triggers a request; later ones just raise the count.
        if (count == 0){
            send(info)
        }
        count++
        subscribeCountMap[subSubscribeId] = count
        // Subscribing the same key twice counts twice but keeps a single map entry.
        subscribeMap[subscribeId] = info
        return subscribeId
    }

    // Drops the trailing push hash segment so subscriptions to the same target share a count
    private fun getSubSubscribeId(subscribeId: String): String{
        return subscribeId.substring(
            0, subscribeId.lastIndexOf('_')
        )
    }
}
