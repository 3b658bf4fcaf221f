package com.cyvivio.app.main.market.quotation;

import android.os.Parcel;

/**
 * 行情请求使用的最简单的标的：市场 + 代码（可带 idtype，板块为 3）。
 * Unlike net.valvarex.quote.sdk.SimpleStock (exchange id + market id + code for the DZ gateway),
 * this one addresses the legacy reqtype server and its push socket, so it carries the SymbolMark
 * fields (idtype, pushType, language) sent on that wire.
 */
public class SimpleStock extends SymbolMark {

    public SimpleStock(int marketId, String code) {
        super(marketId, code);
    }

    /**
     * A numeric code (for example a block number) is kept as its decimal text.
     */
    public SimpleStock(int marketId, int code) {
        // For example, code 57001 becomes the string "57001".
        this(marketId, String.valueOf(code));
    }

    /**
     * An idtype of 3 marks a block; Stocks.getSpecialBlockIdBy then reads the code as the block
     * number.
     */
    public SimpleStock(int marketId, String code, int idtype) {
        super(marketId, code);
        this.idtype = idtype;
    }

    protected SimpleStock(Parcel p) {
        super(p);
    }

    /**
     * This creator makes unparcelled values come back as SimpleStock rather than as the parent
     * type.
     */
    public static final Creator<SimpleStock> CREATOR = new Creator<SimpleStock>() {
        @Override
        public SimpleStock createFromParcel(Parcel source) {
            return new SimpleStock(source);
        }

        @Override
        public SimpleStock[] newArray(int size) {
            return new SimpleStock[size];
        }
    };
}
