/*
 * Gson fills begin and end. Being Serializable lets it be passed inside other Serializable
 * objects.
 */
package com.cyvivio.app.main.market.quotation.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 集合竞价时间段，与 MarketInfo.openTime 一样以秒计。
 */
public class CallAuction implements Serializable {

    @SerializedName("begin")
    public long begin;

    @SerializedName("end")
    public long end;
}
