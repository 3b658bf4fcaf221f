/*
 * Extends Tick with the market id and code read from each pushed element, so one pushed list can
 * mix several symbols.
 */
package com.cyvivio.app.main.market.quotation.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 分笔推送(251，data.tick[])的一笔：在 Tick 之外带上所属标的。
 */
public class TickPush extends Tick {

    @SerializedName("market")
    public int marketId;

    @SerializedName("code")
    public String code;
}
