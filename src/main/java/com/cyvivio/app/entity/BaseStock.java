/*
 * A quote item identified by market id plus code, carrying display names, decimal places and the
 * latest price, bid, ask and reference close. Snapshots from a Symbol fill it through copyOnly,
 * which first copies descriptive fields in copySymbolDetail. Pushes then update it through
 * copyPush, which copies only non-NaN values and raises isCopyPush until clearCopyPushState lowers
 * it. isPriceNaN records whether a valid price has arrived. The Parcel constructor reads fields in
 * exactly the order writeToParcel writes them.
 */
package com.cyvivio.app.entity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.cyvivio.app.base.ICopyPushState;
import com.cyvivio.app.main.market.quotation.MarketUtils;
import com.cyvivio.app.main.market.quotation.SimpleStock;
import com.cyvivio.app.main.market.quotation.Stocks;
import com.cyvivio.app.main.market.quotation.SymbolMark;
import com.cyvivio.app.main.market.quotation.entity.Symbol;
import com.cyvivio.app.main.market.quotation.entity.TickPush;
import com.cyvivio.app.main.market.util.TransferUtils;
import com.cyvivio.common.BUtils;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.toolkit.DateTimeUtils;

public class BaseStock extends SymbolMark implements Parcelable, ICopyPushState
{
    public String name;
    public String cnName;
    public String twName;
    public String enName;
    public String tradeCode;
    public int stockType;
    public int dec = 2; //小数位

    /**
     * NaN means no value has been received yet; getChange and getChangePct return NaN while price
     * or lastClose is NaN.
     */
    public double open = Double.NaN;
    public double price = Double.NaN;

    //stockList temp
    public double buyPrice0 = Double.NaN;
    public double sellPrice0 = Double.NaN;
    public double lastClose = Double.NaN;
    public String time;

    public String commodityCode;
    public int tradeTimeId;

    public BaseStock()
    {
        super(-1, "");
    }

    public BaseStock(int marketId, String code)
    {
        super(marketId, code);
    }

    public BaseStock(int marketId, String code, String name, String twName, String enName, int tradeTimeId)
    {
        super(marketId, code);
        this.name = name;
        this.twName = twName;
        this.enName = enName;
        this.tradeTimeId = tradeTimeId;
    }

    /**
     * The read order must match writeToParcel field for field, because the first int and string go
     * straight to the super constructor. open and time are not written, so they come back at their
     * defaults, NaN and null.
     */
    private BaseStock(Parcel in)
    {
        super(in.readInt(), in.readString());

        this.name = in.readString();
        this.cnName = in.readString();
        this.twName = in.readString();
        this.enName = in.readString();
        this.tradeCode = in.readString();
        this.commodityCode = in.readString();
        this.tradeTimeId = in.readInt();
        this.stockType = in.readInt();
        this.dec = in.readInt();
        this.price = in.readDouble();
        this.buyPrice0 = in.readDouble();
        this.sellPrice0 = in.readDouble();
        this.lastClose = in.readDouble();

        this.blockId = in.readInt();
        this.idtype = in.readInt();

        // 选中、推送、价格无效三个状态按数组读出
        boolean[] arr = new boolean[3];
        in.readBooleanArray(arr);
        this.isSelected = arr[0];
        this.isCopyPush = arr[1];
        this.isPriceNaN = arr[2];
    }

    public BaseStock(SimpleStock stock)
    {
        super(stock.marketId, stock.code);
    }

    public String getCurrentName(Context context)
    {
        return TransferUtils.transferName(context, name, twName, enName);
    }

    public String getMark()
    {
        return Stocks.getMarkString(marketId);
    }

    /**
     * A zero on either side counts as no movement. Example: price 10.5 and lastClose 10 give 0.5,
     * while price 0 gives 0 and not -10.
     */
    public double getChange()
    {
        if (Double.isNaN(price) || Double.isNaN(lastClose))
        {
            return Double.NaN;
        } else if (lastClose == 0d || price == 0d)
        {
            return 0d;
        } else
        {
            return price - lastClose;
        }
    }

    /**
     * The result is a fraction, not a percentage. Example: price 11 and lastClose 10 give (11 -
     * 10) / 10 = 0.1. The zero check also prevents division by zero.
     */
    public double getChangePct()
    {
        if (Double.isNaN(price) || Double.isNaN(lastClose))
        {
            return Double.NaN;
        } else if (lastClose == 0d || price == 0d)
        {
            return 0d;
        } else
        {
            return (price - lastClose) / lastClose;
        }
    }

    /**
     * 股票代码+市场唯一确定一个标
     */
    @Override
    public boolean equals(Object obj)
    {
        if (obj == null)
        {
            return false;
        }
        if (obj instanceof Symbol)
        {
            return isSameAs((Symbol) obj);
        }
        if (obj instanceof BaseStock)
        {
            return isSameAs((BaseStock) obj);
        }
        return false;
    }

    /**
     * Only the four price fields are zeroed; isPriceNaN and open keep their values.
     */
    public void formatValueNaN()
    {
        this.price = 0;
        this.lastClose = 0;
        this.buyPrice0 = 0;
        this.sellPrice0 = 0;
    }

    private boolean isSelected = false;

    /**
     * Starts true and becomes false only when a non-NaN price is copied in.
     */
    private boolean isPriceNaN = true;

    public boolean isSelected()
    {
        return isSelected;
    }

    public void setSelected(boolean selected)
    {
        isSelected = selected;
    }

    public boolean isPriceNaN()
    {
        return isPriceNaN;
    }

    public void setPriceNaN(boolean priceNaN)
    {
        isPriceNaN = priceNaN;
    }

    /**
     * 生成拷贝对象
     *
     * @return BaseStock
     */
    public BaseStock copy()
    {
        BaseStock copy = new BaseStock();
        copy.name = name;
        copy.cnName = cnName;
        copy.twName = twName;
        copy.enName = enName;
        copy.code = code;
        copy.tradeCode = tradeCode;
        copy.marketId = marketId;
        copy.stockType = stockType;
        copy.dec = dec;
        copy.price = price;
        copy.buyPrice0 = buyPrice0;
        copy.sellPrice0 = sellPrice0;
        copy.lastClose = lastClose;
        copy.isSelected = isSelected;
        copy.time = time;
        copy.commodityCode = commodityCode;
        copy.tradeTimeId = tradeTimeId;
        copy.blockId = blockId;
        copy.idtype = idtype;
        copy.isCopyPush = isCopyPush;
        copy.isPriceNaN = isPriceNaN;
        return copy;
    }

    /**
     * This overwrites identity as well as prices, so it can turn this object into another stock. A
     * null argument throws. open is not copied.
     */
    public void copy(BaseStock s)
    {
        marketId = s.marketId;
        code = s.code;
        name = s.name;
        cnName = s.cnName;
        twName = s.twName;
        enName = s.enName;
        dec = s.dec;
        tradeCode = s.tradeCode;
        stockType = s.stockType;
        price = s.price;
        buyPrice0 = s.buyPrice0;
        sellPrice0 = s.sellPrice0;
        lastClose = s.lastClose;
        time = s.time;
        commodityCode = s.commodityCode;
        tradeTimeId = s.tradeTimeId;
        blockId = s.blockId;
        idtype = s.idtype;
        isSelected = s.isSelected;
        isCopyPush = s.isCopyPush;
        isPriceNaN = s.isPriceNaN;
    }

    /**
     * Data from a Symbol for a different market or code is ignored.
     */
    public void copy(Symbol s)
    {
        if (isSameAs(s))
        {
            copyOnly(s);
        }
    }

    /**
     * Copies identity and descriptive fields only, with no prices. The display name is resolved
     * with the application context, and stockType is derived from the market.
     */
    public void copySymbolDetail(Symbol s)
    {
        name = TransferUtils.transferName(BUtils.getApp(), s);
        cnName = s.shortName;
        twName = s.twName;
        enName = s.enName;
        marketId = s.market;
        code = s.code;
        stockType = Stocks.getStockType(marketId);
        tradeCode = s.tradeCode;
        dec = s.getDec();
        time = s.serverTime;
        commodityCode = s.commodityCode;
        tradeTimeId = s.tradeTimeId;
    }

    public void copyOnly(Symbol s)
    {
        copySymbolDetail(s);

        // For markets that MarketUtils treats as CN futures, the settlement price is used as the
        // reference close, so getChange measures movement against it.
        lastClose = MarketUtils.isCNFutures(s.market) ? s.getSettlePrice() : s.lastClose;

        // A NaN bid or ask leaves the previous value in place.
        if (!Double.isNaN(s.buyPrice0))
        {
            buyPrice0 = s.buyPrice0;
        }
        if (!Double.isNaN(s.sellPrice0))
        {
            sellPrice0 = s.sellPrice0;
        }

        // A NaN price keeps the old price but raises isPriceNaN, so callers can tell the shown
        // price is stale. open, below, is copied even when it is NaN.
        if (Double.isNaN(s.price))
        {
            isPriceNaN = true;
        } else
        {
            price = s.price;
            isPriceNaN = false;
        }

        open = s.open;
    }

    /**
     * Applies an incremental update: a null Symbol or NaN fields change nothing, and an empty time
     * keeps the old time. Only a valid price raises isCopyPush. The push's close goes into
     * lastClose.
     */
    public void copyPush(Symbol s)
    {
        if (s != null)
        {
            if (!Double.isNaN(s.price))
            {
                price = s.price;
                isPriceNaN = false;
                isCopyPush = true;
            }

            if (!TextUtils.isEmpty(s.time))
            {
                time = s.time;
            }

            if (!Double.isNaN(s.buyPrice0))
            {
                buyPrice0 = s.buyPrice0;
            }

            if (!Double.isNaN(s.sellPrice0))
            {
                sellPrice0 = s.sellPrice0;
            }
            if (!Double.isNaN(s.close))
            {
                lastClose = s.close;
            }
        }
    }

    /**
     * A tick push carries only a price; every other field stays as it is.
     */
    public void copyPush(TickPush s)
    {
        if (s != null && !Double.isNaN(s.price))
        {
            price = s.price;
            isPriceNaN = false;
            isCopyPush = true;
        }
    }

    private boolean isCopyPush = false;

    @Override
    public void clearCopyPushState()
    {
        isCopyPush = false;
    }

    @Override
    public boolean isCopyPush()
    {
        return isCopyPush;
    }

    @Override
    public void setCopyPushState(boolean isCopyPush)
    {
        this.isCopyPush = isCopyPush;
    }

    /**
     * The market is compared first, and the code on this side must not be empty.
     */
    public boolean isSameAs(Symbol s)
    {
        return s != null
                && marketId == s.market
                && !TextUtils.isEmpty(code)
                && code.equals(s.code);
    }

    public boolean isSameAs(BaseStock s)
    {
        return s != null
                && marketId == s.marketId
                && !TextUtils.isEmpty(code)
                && code.equals(s.code);
    }

    public boolean isSameAs(TickPush s)
    {
        return s != null
                && marketId == s.marketId
                && !TextUtils.isEmpty(code)
                && code.equals(s.code);
    }

    public SimpleStock getSimpleStock()
    {
        return new SimpleStock(marketId, code);
    }

    /**
     * A null argument still yields a usable stock with market -1 and an empty code.
     */
    public static BaseStock newCopy(BaseStock s)
    {
        BaseStock newStock = new BaseStock();
        if (s != null)
        {
            newStock.copy(s);
        }
        return newStock;
    }

    public static BaseStock newCopy(Symbol s)
    {
        BaseStock newStock = new BaseStock();
        if (s != null)
        {
            newStock.copyOnly(s);
        }
        return newStock;
    }

    public static BaseStock newCopy(SimpleStock s)
    {
        if (s != null)
        {
            return new BaseStock(s);
        }
        return new BaseStock();
    }

    /**
     * Math.max keeps the ArrayList capacity at least 0, because a negative capacity throws; with a
     * negative size the loop does not run and the list is empty.
     */
    public static List<BaseStock> createEmptyList(int nullSize)
    {
        List<BaseStock> nullEntities = new ArrayList<>(Math.max(0, nullSize));
        for (int i = 0; i < nullSize; i++)
        {
            nullEntities.add(createEmpty());
        }
        return nullEntities;
    }

    /**
     * A placeholder row: "--" as name and code, market -1, 2 decimals and NaN prices.
     */
    public static BaseStock createEmpty()
    {
        return create("--", "--", -1, 2, Double.NaN, Double.NaN);
    }

    /**
     * All four names get the same value, and bid and ask both start equal to price. time is set to
     * the local time at creation.
     */
    public static BaseStock create(String name, final String code, final int marketId, final int dec,
                                   final double price, final double lastClose)
    {
        BaseStock stock = new BaseStock();
        stock.name = name;
        stock.cnName = name;
        stock.twName = name;
        stock.enName = name;
        stock.marketId = marketId;
        stock.code = code;
        stock.stockType = -1;
        stock.dec = dec;
        stock.price = price;
        stock.lastClose = lastClose;
        stock.time = DateTimeUtils.getLocalTime();
        stock.tradeTimeId = 0;

        stock.sellPrice0 = price;
        stock.buyPrice0 = price;
        return stock;
    }

    @Override
    public String toString()
    {
        return "[" + marketId + ", " + code + "/" + commodityCode + ", " + name + "]";
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * The write order is the contract read back by the private Parcel constructor; a change to one
     * side needs the same change on the other.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(marketId);
        dest.writeString(code);
        dest.writeString(name);
        dest.writeString(cnName);
        dest.writeString(twName);
        dest.writeString(enName);
        dest.writeString(tradeCode);
        dest.writeString(commodityCode);
        dest.writeInt(tradeTimeId);
        dest.writeInt(stockType);
        dest.writeInt(dec);
        dest.writeDouble(price);
        dest.writeDouble(buyPrice0);
        dest.writeDouble(sellPrice0);
        dest.writeDouble(lastClose);

        dest.writeInt(blockId);
        dest.writeInt(idtype);

        dest.writeBooleanArray(new boolean[]{isSelected, isCopyPush, isPriceNaN});
    }

    /**
     * Parcel reads this static field to rebuild instances through the private constructor.
     */
    public static final Parcelable.Creator<BaseStock> CREATOR = new Parcelable.Creator<BaseStock>()
    {
        @Override
        public BaseStock createFromParcel(Parcel source)
        {
            return new BaseStock(source);
        }

        @Override
        public BaseStock[] newArray(int size)
        {
            return new BaseStock[size];
        }
    };
}
