/*
 * Records each push subscription made through PushManager so that all of them can be cancelled
 * together. It reports every subscribe (code 0) and cancel (code -1) to an optional callback.
 * Binding and unbinding the client go straight to PushManager. Each subscribe call stores the id
 * that PushManager returns, and unsubscribe walks that list, then empties it.
 */
package net.valvarex.quote.sdk

/**
 * 推送帮助类
 */
class PushHelper {
    // 已经订阅成功的Id
    @JvmField
    val subscribeIds: MutableList<String> = ArrayList()

    // 订阅结果的回调
    @JvmField
    var subscribeResultCallback: Callback<String>? = null
    /**
     * 绑定客户端
     */
    fun bindClient(client: QuoteClient) {
        PushManager.bindClient(client)
    }

    /**
     * 解绑客户端
     */
    fun unbindClient() {
        PushManager.unbindClient()
    }

    /**
     * 设置订阅结果的回调
     */
    fun setSubscribeResultCallback(callback: Callback<String>?) {
        subscribeResultCallback = callback
    }

    /**
     * 订阅推送
     */
    fun subscribe(stock: SimpleStock, pushType: PushType, push: Push?) {
        // This overload always uses the in-thread mode and passes no listener.
        subscribeDetail(stock, pushType, push, true, null)
    }

    /**
     * 批量订阅推送
     */
    fun subscribe(stocks: List<SimpleStock>, pushType: PushType, push: Push?) {
        for (stock in stocks) {
            // Each stock is subscribed on its own, so an empty list does nothing.
            subscribeDetail(stock, pushType, push, true, null)
        }
    }

    /**
     * 取消注册推送
     */
    fun unsubscribe() {
        unsubscribe(true, null)
    }

    /**
     * 订阅推送，结果码 0 表示订阅
     */
    fun subscribeDetail(
        stock: SimpleStock,
        pushType: PushType,
        push: Push?,
        isInThread: Boolean = true,
        listener: Updatable<String>? = null
    ) {
        // A null stock code is sent as an empty string.
        val subscribeId = PushManager.subscribe(
            PushManager.SubscribeInfo(
                stock.marketId,
                stock.code ?: "",
                pushType,
                push
            ), isInThread, listener
        )
        // Ids are appended without a duplicate check, and this list is all that unsubscribe
        // cancels.
        subscribeIds.add(subscribeId)
        // The subscribe id is passed as both the first and third callback argument.
        subscribeResultCallback?.callback(subscribeId, 0, subscribeId)
    }

    /**
     * 批量订阅推送
     */
    fun subscribeDetail(
        stocks: List<SimpleStock>,
        pushType: PushType,
        push: Push?,
        isInThread: Boolean = true,
        listener: Updatable<String>? = null
    ) {
        for (stock in stocks) {
            subscribeDetail(stock, pushType, push, isInThread, listener)
        }
    }

    /**
     * 取消注册推送，结果码 -1 表示取消订阅
     */
    fun unsubscribe(isInThread: Boolean, listener: Updatable<String>? = null) {
        // With no stored ids, nothing is cancelled and the callback is not called.
        for (subscribeId in subscribeIds) {
            PushManager.unsubscribe(subscribeId, isInThread, listener)
            subscribeResultCallback?.callback(subscribeId, -1, subscribeId)
        }
        // The list is cleared only after every id has been cancelled and reported.
        subscribeIds.clear()
    }
}
