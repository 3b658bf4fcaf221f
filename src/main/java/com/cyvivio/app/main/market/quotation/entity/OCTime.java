/*
 * Gson-filled session bounds exposed as an IOCTime. The getters read the public fields, so writing
 * a field changes what they return.
 */
package com.cyvivio.app.main.market.quotation.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 交易时段：开盘、收盘(当天分钟数，夜盘为负)。
 */
public class OCTime implements IOCTime, Serializable {

    @SerializedName("open")
    public int open;

    @SerializedName("close")
    public int close;

    @Override
    public int getOpen() {
        return open;
    }

    @Override
    public int getClose() {
        return close;
    }
}
