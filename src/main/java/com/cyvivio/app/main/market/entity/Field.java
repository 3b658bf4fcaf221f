/*
 * Holds a ranking-list query as three ints plus an ordered list of SimpleStock scopes, and carries
 * it across Parcel boundaries. writeToParcel and the Parcel constructor must keep the same order:
 * the three ints, then the scope count, then each SimpleStock. Every constructor chains down to
 * the (type, sortType) one, so desc stays 0 unless it is given and the scope list starts empty.
 */
package com.cyvivio.app.main.market.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvivio.app.main.market.quotation.SimpleStock;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行列表的请求条件：列表类型、排序字段(reqtype 53 的 type)、升降序(1 降序)、范围(市场或板块，
 * 以 SimpleStock 的 marketId + idtype 表示)。随 Intent/参数以 "object" 传递。
 */
public class Field implements Parcelable {

    private int type;
    private int sortType;
    private int desc;
    /**
     * The list object is never replaced, only cleared and refilled.
     */
    private final List<SimpleStock> markets = new ArrayList<>();

    public Field() {
    }

    public Field(int type, int sortType) {
        this.type = type;
        this.sortType = sortType;
    }

    public Field(int type, int sortType, int desc) {
        this(type, sortType);
        this.desc = desc;
    }

    /**
     * Each id becomes a SimpleStock with an empty name, in array order. A null array gives no
     * scopes.
     */
    public Field(int type, int sortType, int desc, int[] marketIds) {
        this(type, sortType, desc);
        if (marketIds != null) {
            for (int marketId : marketIds) {
                markets.add(new SimpleStock(marketId, ""));
            }
        }
    }

    public Field(int type, int sortType, int desc, SimpleStock stock) {
        this(type, sortType, desc);
        if (stock != null) {
            markets.add(stock);
        }
    }

    /**
     * This is a shallow copy: the new Field gets its own list, but that list holds the same
     * SimpleStock objects.
     */
    public Field(Field field) {
        this(field.type, field.sortType, field.desc);
        markets.addAll(field.markets);
    }

    protected Field(Parcel in) {
        type = in.readInt();
        sortType = in.readInt();
        desc = in.readInt();
        // This is the count written by writeToParcel. Entries that come back null are skipped, so
        // the list may end up shorter than the count.
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            SimpleStock stock = in.readParcelable(SimpleStock.class.getClassLoader());
            if (stock != null) {
                markets.add(stock);
            }
        }
    }

    public int getType() {
        return type;
    }

    public int getSortType() {
        return sortType;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public int getDesc() {
        return desc;
    }

    public void setDesc(int desc) {
        this.desc = desc;
    }

    /**
     * The returned list is a copy.
     */
    public List<SimpleStock> getMarketIds() {
        return new ArrayList<>(markets);
    }

    /**
     * Replaces all scopes. Passing null just clears them.
     */
    public void replaceMarkets(List<SimpleStock> list) {
        markets.clear();
        if (list != null) {
            markets.addAll(list);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(sortType);
        dest.writeInt(desc);
        dest.writeInt(markets.size());
        for (SimpleStock stock : markets) {
            dest.writeParcelable(stock, flags);
        }
    }

    public static final Creator<Field> CREATOR = new Creator<Field>() {
        @Override
        public Field createFromParcel(Parcel source) {
            return new Field(source);
        }

        @Override
        public Field[] newArray(int size) {
            return new Field[size];
        }
    };
}
