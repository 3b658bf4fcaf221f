/*
 * Gson fills these fields by their serialized keys, and an absent key leaves null or 0.
 */
package com.cyvivio.app.main.market.quotation.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 大市场(query_server_info 的 bms[])，按 order 排序。
 */
public class BigMarket {

    @SerializedName("code")
    public String code;

    @SerializedName("name")
    public String name;

    @SerializedName("order")
    public int order;
}
