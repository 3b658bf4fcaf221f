/*
 * Keeps a bounded, time-sorted tick list for one stock by merging history requests with live
 * pushes, and hands each merge to a DataReceiver. subscribeTick starts a push subscription through
 * PushHelper. When the callback reports code 0, the first history page is requested. History
 * replies and pushes for the stock's key both go through compound, which drops ticks whose key is
 * already held, sorts the list and trims the oldest ticks beyond the cap. It then notifies the
 * receiver on the main thread or on the calling thread. tickList is shared with the tickSet sent
 * to receivers and is guarded by the helper's monitor.
 */
package net.valvarex.quote.sdk

import android.os.Handler
import android.os.Looper

import dz.app.quote.bean.DZQuoteTick

import net.valvarex.quote.sdk.entity.Tick
import net.valvarex.quote.sdk.entity.TickSet
import net.valvarex.toolkit.DateTimeUtils
import net.valvarex.toolkit.ListUtils

/**
 * Serves as PushHelper's subscribe-result callback, set in init, and is passed to subscribe as the
 * push listener.
 */
class TickHelper(private val stock: SimpleStock,
                 private val client: QuoteClient,
                 private val tickType: TickType = TickType.TRADING,
                 private var dataReceiver: DataReceiver? = null) : TickPush, Callback<String> {
    companion object {
        /**
         * The bounds that setMaxTickCount clamps the retained tick count into.
         */
        const val MAX_TICK_COUNT = 2000
        const val MIN_TICK_COUNT = 100
    }

    private var isGottenTick = false //是否成功获取数据

    private var isSubscribed = false //是否订阅了数据

    /**
     * When true, compound posts receiver updates to the main looper through handler; otherwise it
     * calls the receiver directly on the thread running compound.
     */
    private var usingMainThreadUpdating = true
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Also the tickSet's dataList, so receivers see this same list; change it only inside
     * synchronized(this).
     */
    private val tickList = ArrayList<Tick>()
    /**
     * Fixed for the helper's lifetime; the tick type is stored by its enum ordinal.
     */
    private val tickSet = TickSet(DZQuoteTick()).apply {
        this.tickType = this@TickHelper.tickType.ordinal
        this.marketId = this@TickHelper.stock.marketId
        this.code = this@TickHelper.stock.code
        this.dataList = tickList
    }

    private val tickPushHelper = PushHelper()
    private var maxTickCount = MAX_TICK_COUNT

    init {
        setMaxTickCount(MAX_TICK_COUNT)
        tickPushHelper.subscribeResultCallback = this
    }

    fun setDataReceiver(receiver: DataReceiver?) {
        dataReceiver = receiver
    }

    /**
     * Clamps the value into 100..2000, so 50 becomes 100 and 5000 becomes 2000; the new cap
     * applies at the next compound.
     */
    fun setMaxTickCount(maxTickCount: Int = MAX_TICK_COUNT) {
        this.maxTickCount = when {
            maxTickCount < MIN_TICK_COUNT -> MIN_TICK_COUNT
            maxTickCount > MAX_TICK_COUNT -> MAX_TICK_COUNT
            else -> maxTickCount
        }
    }

    fun setUsingMainThreadUpdating(isMainThread: Boolean = true) {
        this.usingMainThreadUpdating = isMainThread
    }

    fun subscribeTick() {
        // isSubscribed is set only by the callback, so a repeated call before confirmation calls
        // subscribe again.
        if (isSubscribed) return
        synchronized(this) { tickList.clear() }
        tickPushHelper.subscribe(stock.copy(), getPushType(), this)
    }

    fun unsubscribeTick() {
        isSubscribed = false
        synchronized(this) { tickList.clear() }
        tickPushHelper.unsubscribe()
        // Drops queued main-thread receiver updates that have not run yet.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Code 0 confirms the subscription and triggers the first history page, code 1 marks
     * unsubscription, and other codes are ignored.
     */
    override fun callback(data: String?, code: Int, message: String?) {
        when (code) {
            0 -> {
                isSubscribed = true
                // History is requested only after the subscription succeeds; compound's key check
                // removes ticks that arrive both by push and by request.
                requestTickList()
                dataReceiver?.onSubscribeResult(DataReceiver.SUBSCRIBE, code, message)
            }
            1 -> {
                isSubscribed = false
                dataReceiver?.onSubscribeResult(DataReceiver.UNSUBSCRIBE, code, message)
            }
        }
    }

    override fun onTickListPush(list: List<TickSet>?) {
        // With no receiver, pushes are dropped, so ticks pushed meanwhile never reach tickList.
        if (dataReceiver == null) return
        list?.forEach { tickSet ->
            when (tickSet.key) {
                // Only sets whose key matches this stock are merged; the others in the batch are
                // skipped.
                stock.key -> compound(tickSet, true)
            }
        }
    }

    /**
     * Cuts a time string at its first '.', so "09:30:01.250" gives "09:30:01"; null or empty input
     * is returned unchanged.
     */
    private fun getTime(time: String?): String? {
        var replace = time
        if (!replace.isNullOrEmpty() &&
                replace.contains('.')) {
            replace = replace.substring(0, replace.indexOf('.'))
        }
        return replace
    }

    /**
     * Asks for up to count ticks ending at lastTickTime, or at the current time when it is null.
     */
    private fun requestTickList(lastTickTime: String? = null, count: Int = 50) {
        val rangeType = RangeType(end = lastTickTime
                ?: DateTimeUtils.getCurrentTimeString(), count = count)
        client.requestTickList(stock, tickType, rangeType, object : UpdateAdapter<TickSet>() {
            override fun onUpdateDataList(dataList: MutableList<TickSet>?, resultCode: Int, resultMessage: String?) {
                isGottenTick = resultCode == 0
                if (!dataList.isNullOrEmpty()) {
                    // Only the first set in the reply is merged.
                    compound(dataList[0], false)
                }
            }

            override fun onUpdateEmptyList(message: String?) {
                isGottenTick = true
                // An empty reply still runs compound, so the receiver is notified with no new
                // ticks.
                compound(TickSet(DZQuoteTick()), false)
            }
        })
    }

    private fun compound(tickSet: TickSet, isPush: Boolean) {
        synchronized(this) {
            // Indexes held ticks by key for the duplicate check.
            val map = ListUtils.toMap(tickList)
            val list = mutableListOf<Tick>()
            tickSet.dataList.forEach { tick ->
                if (map[tick.key] == null) {
                    list.add(tick)
                }
            }

            tickList.addAll(list)
            // Sorting both lists by time, then index, leaves list holding only the new ticks, in
            // order.
            sort(tickList)
            sort(list)
            // Trims from the front, where the oldest ticks sit after sorting; 2030 ticks with a
            // cap of 2000 lose 30.
            if (maxTickCount >= MIN_TICK_COUNT) {
                var count = tickList.size - maxTickCount
                if (count > 0) {
                    while (count-- > 0) {
                        tickList.removeAt(0)
                    }
                }
            }

            // receivers always get the helper's accumulated tick set, not the incoming one
            if (usingMainThreadUpdating) {
                // The lambda runs later, so list and isPush are captured, and tickList may have
                // changed again by then.
                handler.post {
                    // Takes the lock that compound and clear use, so the receiver reads the
                    // shared tickList while nothing changes it.
                    synchronized(this) {
                        dataReceiver?.updateData(this.tickSet, list, isPush, true, 0, "success")
                    }
                }
            } else {
                // Runs while still holding the lock, on whichever thread called compound.
                dataReceiver?.updateData(this.tickSet, list, isPush, false, 0, "success")
            }
        }
    }

    private fun getPushType(): PushType {
        return when (tickType) {
            TickType.TRADING -> PushType.TICK
            TickType.PREV_TRADING -> PushType.TICK_PREV
            TickType.POST_TRADING -> PushType.TICK_POST
        }
    }

    /**
     * Orders ticks by getLongTime and breaks ties by index.
     */
    private fun sort(dataList: MutableList<Tick>) = dataList.sortWith(Comparator { t1, t2 ->
        val d1 = t1.getLongTime()
        val d2 = t2.getLongTime()
        if (d1 == d2) t1.index.compareTo(t2.index) else d1.compareTo(d2)
    })

    /**
     * Pages back from a given time or, when none is given, from the oldest held tick; with an
     * empty list and a null time, the request ends at the current time.
     */
    fun requestMoreTickList(lastTickTime: String? = null, count: Int = 50) {
        when {
            lastTickTime.isNullOrEmpty() -> {
                // After sorting, tickList[0] is the oldest tick, and getTime strips its fractional
                // seconds before it is used as the end time.
                requestTickList(synchronized(this) { if (tickList.isNotEmpty()) getTime(tickList[0].time) else lastTickTime }, count)
            }
            else -> requestTickList(lastTickTime, count)
        }
    }

    /**
     * SUBSCRIBE and UNSUBSCRIBE are the subscribeType values that callback passes.
     */
    interface DataReceiver {
        companion object {
            const val SUCCESS = 0
            const val SUBSCRIBE = 1
            const val UNSUBSCRIBE = 2
        }

        fun onSubscribeResult(subscribeType: Int, code: Int, message: String?)

        /**
         * newData is the helper's shared tickSet, so read its dataList only during the call;
         * pushTicks holds only the ticks this merge added.
         */
        fun updateData(newData: TickSet, pushTicks: List<Tick>, isPush: Boolean,
                       isMainThread: Boolean, code: Int, message: String?)
    }
}
