/*
 * Base for the cross-line info panels: it holds the context, the cached root view and the market
 * settings that subclasses read when they format values in updateView. Subclasses supply the
 * layout through inflate(LayoutInflater), and the public inflate() builds it only once; the
 * subclasses here skip updates until it has run. setMarketId should be called before any update
 * because it also derives the time-zone offset and the HK unit flag.
 */
package com.cyvivio.app.main.market.chart.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.cyvivio.R;
import com.cyvivio.app.main.market.quotation.MarketUtils;
import com.cyvivio.app.main.market.quotation.Stocks;

import net.valvarex.toolkit.listener.IUpdateView;

/**
 * 十字线基础类
 */
public abstract class AbsCrossLineHelper<T> implements IUpdateView<T> {

    protected Context mContext;
    protected View mRootView;
    protected double lastClose;
    protected int dec = 2;
    protected int marketId;
    protected boolean isHK = false;
    protected int timeZone = 0;
    protected String[] unit;
    protected String timePattern;

    protected AbsCrossLineHelper(Context context) {
        this.mContext = context;
        this.unit = context.getResources().getStringArray(R.array.number_unit);
    }

    public void setLastClose(double lastClose) {
        this.lastClose = lastClose;
    }

    public void setMarketId(int marketId, int dec) {
        this.marketId = marketId;
        this.dec = dec;
        // timeZone is an offset in hours, and subclasses multiply it by 3600000 to shift
        // timestamps.
        this.timeZone = MarketUtils.getTimeZone(mContext, marketId);
        this.isHK = Stocks.isUsingHKUnit(marketId);

    }

    public void setTimePattern(String timePattern) {
        this.timePattern = timePattern;
    }

    public int getDec() {
        return dec;
    }

    public final View inflate() {
        if (mRootView == null) {
            mRootView = inflate(LayoutInflater.from(mContext));
        }
        return mRootView;
    }

    protected abstract View inflate(LayoutInflater inflater);
}
