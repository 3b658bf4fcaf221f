/*
 * Gson target for one block entry: blockid and symbolcount map to camel-case fields, and missing
 * keys leave 0 or null.
 */
package com.cyvivio.app.main.market.quotation.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 板块列表(reqtype 63)的一项。
 */
public class Block {

    @SerializedName("blockid")
    public int blockId;

    @SerializedName("name")
    public String name;

    /** 板块成分股数量 */
    @SerializedName("symbolcount")
    public int symbolCount;
}
