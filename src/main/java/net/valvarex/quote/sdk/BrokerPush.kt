package net.valvarex.quote.sdk

import net.valvarex.quote.sdk.entity.BrokerQueue

/** 这个是专用的券商推送。*/
interface BrokerPush : Push {

    /** 券商推送消息*/
    fun onBrokerSetPush(list: List<BrokerQueue>?)
}
