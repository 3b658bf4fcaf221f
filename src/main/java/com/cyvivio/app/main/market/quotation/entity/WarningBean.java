/*
 * Describes a price alert on a stock or a sector: upper and lower price limits and rise and fall
 * percentages, each with its own on/off switch. Gson fills it using the keys priceMax, priceMin,
 * riseMax and fallMax, and Android passes it between components as a Parcelable, where
 * writeToParcel and the private Parcel constructor must use the same field order.
 */
package com.cyvivio.app.main.market.quotation.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvivio.app.main.market.quotation.Stocks;
import com.google.gson.annotations.SerializedName;

import net.valvarex.toolkit.listener.KeyMark;

public class WarningBean implements Parcelable, KeyMark {
    public int id;                                               // 记录ID, 增删改时需要

    @SerializedName("market")
    public int marketId;
    @SerializedName("code")
    public String code;                                          // 股票代码
    public String stockName = "--";                              // 股票名称
    public boolean isSection = false;                            // 是否是板块而不是股票
    public String section = "";                                  // 板块code

    @SerializedName("priceMax")
    public double upPrice = Double.NaN;                          // 到达上限价格警
    public boolean upPriceSwitch = false;                        // 到达上限价格警
    @SerializedName("priceMin")
    public double downPrice = Double.NaN;                        // 到达下限价格警
    public boolean downPriceSwitch = false;                      // 到达下限价格警
    @SerializedName("riseMax")
    public double upPct = Double.NaN;                            // 到达上限涨幅警
    public boolean upPctSwitch = false;                          // 到达上限涨幅警
    @SerializedName("fallMax")
    public double downPct = Double.NaN;                          // 到达下限跌幅警
    public boolean downPctSwitch = false;                        // 到达下限跌幅警

    public int userId;                                           // 用户ID, 初始化查询
    public String setTime;                                       // 设置时间
    public boolean setting;                                      // 是否在设置界面用

    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel and to allocate
     * typed arrays.
     */
    public static final Creator<WarningBean> CREATOR = new Creator<WarningBean>() {
        @Override
        public WarningBean createFromParcel(Parcel in) {
            return new WarningBean(in);
        }

        @Override
        public WarningBean[] newArray(int size) {
            return new WarningBean[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side shifts
     * every later value into the wrong field.
     */
    private WarningBean(Parcel parcel) {
        id = parcel.readInt();
        marketId = parcel.readInt();
        code = parcel.readString();
        stockName = parcel.readString();
        section = parcel.readString();
        upPrice = parcel.readDouble();
        downPrice = parcel.readDouble();
        upPct = parcel.readDouble();
        downPct = parcel.readDouble();
        userId = parcel.readInt();
        setTime = parcel.readString();
        // The length must be six to match the written array; values map back by index: 0 up price,
        // 1 down price, 2 up pct, 3 down pct, 4 isSection, 5 setting.
        boolean[] booleans = new boolean[6];
        parcel.readBooleanArray(booleans);
        upPriceSwitch = booleans[0];
        downPriceSwitch = booleans[1];
        upPctSwitch = booleans[2];
        downPctSwitch = booleans[3];
        isSection = booleans[4];
        setting = booleans[5];
    }

    public WarningBean() {

    }

    @Override
    public String getKey() {
        return Stocks.getKey(marketId,code);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeInt(marketId);
        parcel.writeString(code);
        parcel.writeString(stockName);
        parcel.writeString(section);
        parcel.writeDouble(upPrice);
        parcel.writeDouble(downPrice);
        parcel.writeDouble(upPct);
        parcel.writeDouble(downPct);
        parcel.writeInt(userId);
        parcel.writeString(setTime);
        // The six switches travel as one boolean array whose positions the Parcel constructor
        // relies on.
        parcel.writeBooleanArray(new boolean[] { upPriceSwitch, downPriceSwitch, upPctSwitch, downPctSwitch, isSection, setting });
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }
}
