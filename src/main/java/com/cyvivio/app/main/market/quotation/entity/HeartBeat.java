/*
 * Gson target for the heartbeat reply, mapping connectionid and servertime onto camel-case fields.
 */
package com.cyvivio.app.main.market.quotation.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 心跳(reqtype 1)回包：服务器时间取自回包的 servertime。
 */
public class HeartBeat {

    @SerializedName("connectionid")
    public int connectionId;

    @SerializedName("servertime")
    public String serverTime;
}
