/*
 * Identifies one quoted instrument by market id and code, with extra fields for sort position,
 * push type, request language, id type and block. It can be passed between Android components as a
 * Parcelable, where the Parcel constructor reads fields in the same order writeToParcel writes
 * them. Equality and hashing use marketId, code and pushType, while sorting puts sortId ahead of
 * these.
 */
package com.cyvivio.app.main.market.quotation;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.cyvivio.common.ThemeUtil;

import java.io.Serializable;

import net.valvarex.toolkit.common.AppContext;
import net.valvarex.toolkit.common.IStock;

public class SymbolMark implements Serializable,Parcelable,Comparable<SymbolMark>, IStock {

    public int marketId;
    public String code;

    public int sortId = 0;//排序字段
    public int pushType = 1;
//    -----------支持接口多语言切换---------------
    public int language = -1;//-1=跟随应用设置
    public int idtype = 1;
    public int blockId;
    public SymbolMark(int marketId,String code){
        this.marketId = marketId;
        this.code = code;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them (marketId, code, pushType,
     * sortId, idtype, blockId); changing one order without the other shifts every later value.
     */
    public SymbolMark(Parcel p){
        marketId = p.readInt();
        code = p.readString();
        pushType = p.readInt();
        sortId = p.readInt();
        idtype = p.readInt();
        blockId = p.readInt();
    }

    @Override
    final public String getKey() {
        return Stocks.getKey(marketId, code);
    }

    @Override
    public boolean equals(Object o) {
        if(o instanceof SymbolMark){
            SymbolMark target = (SymbolMark) o;
            // Two marks with the same market and code but different pushType are not equal,
            // matching the three fields hashCode mixes.
            return marketId == target.marketId &&
                    !TextUtils.isEmpty(code) && code.equals(target.code) &&
                    pushType == target.pushType;
        }
        // Any other type falls back to Object identity, which is false for a distinct object.
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        int result = marketId;
        result = 31 * result + (code == null ? 0 : code.hashCode());
        result = 31 * result + pushType;
        return result;
    }

    @Override
    public int compareTo(SymbolMark another) {
        // Orders by sortId, then marketId, then code with null read as "", then pushType; e.g.
        // equal sortId 0 and markets 1 vs 2 gives -1 without comparing code.
        if (sortId != another.sortId) {
            return sortId < another.sortId ? -1 : 1;
        }
        if (marketId != another.marketId) {
            return marketId < another.marketId ? -1 : 1;
        }
        int c = (code == null ? "" : code).compareTo(another.code == null ? "" : another.code);
        if (c != 0) {
            return c;
        }
        return pushType == another.pushType ? 0 : (pushType < another.pushType ? -1 : 1);
    }

    public int getLanguage(){
        // Only 0 and 1 are kept; -1 or any other value, such as 5, is replaced by the app's
        // request language from ThemeUtil.
        if(language == -1 || (language != 1 && language != 0)){
            return ThemeUtil.getLanguageForRequest(AppContext.getInstance().getContext());
        }
        return language;
    }

    //IStock接口
    public int getIStockMarket() {
        return marketId;
    }

    public String getIStockCode() {
        return code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel p, int flags) {
        p.writeInt(marketId);
        p.writeString(code);
        p.writeInt(pushType);
        p.writeInt(sortId);
        p.writeInt(idtype);
        p.writeInt(blockId);
    }

    /**
     * Rebuilds each mark through the Parcel constructor, so it depends on the same field order.
     */
    public static final Creator<SymbolMark> CREATOR = new Creator<SymbolMark>() {
        @Override
        public SymbolMark createFromParcel(Parcel source) {
            return new SymbolMark(source);
        }

        @Override
        public SymbolMark[] newArray(int size) {
            return new SymbolMark[size];
        }
    };

}
