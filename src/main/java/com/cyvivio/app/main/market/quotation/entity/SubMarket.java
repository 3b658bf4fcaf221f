/*
 * Gson target for one ums entry: each key maps to the field of the same name, and missing keys
 * leave null or 0.
 */
package com.cyvivio.app.main.market.quotation.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 子市场(query_server_info 的 ums[])；parentCode "2" 为港股。
 */
public class SubMarket {

    @SerializedName("code")
    public String code;

    @SerializedName("name")
    public String name;

    @SerializedName("parentCode")
    public String parentCode;

    @SerializedName("order")
    public int order;
}
