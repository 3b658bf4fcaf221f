/*
 * The no-argument constructor serves JSON parsing. The three-argument one builds a market-level
 * count and leaves block at 0. Serializable allows Java serialization of instances.
 */
package com.cyvivio.app.main.market.quotation.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 市场(reqtype 65)或板块(reqtype 69)的上涨、下跌家数。
 */
public class UpDownNum implements Serializable {

    @SerializedName("market")
    public int market;

    @SerializedName("block")
    public int block;

    @SerializedName("up")
    public int up;

    @SerializedName("down")
    public int down;

    public UpDownNum() {
    }

    public UpDownNum(int market, int up, int down) {
        this.market = market;
        this.up = up;
        this.down = down;
    }
}
