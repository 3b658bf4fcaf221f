/*
 * Fills the intraday cross-line panel with one trend point's time, price, change, change percent,
 * traded volume, average price and amount. Change figures are computed against the inherited
 * lastClose, so setLastClose must be called first or they are measured from zero.
 */
package com.cyvivio.app.main.market.chart.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyvivio.R;
import com.cyvivio.app.main.market.chart.utils.ChartUtils;
import com.cyvivio.app.main.market.quotation.MarketUtils;
import com.cyvivio.app.main.market.quotation.entity.TrendData;
import com.cyvivio.common.BUtils;

import java.util.Date;

import net.valvarex.toolkit.DateTimeUtils;
import net.valvarex.toolkit.NumberUtils;
import net.valvarex.toolkit.QuoteUtils;

/**
 * 分时十字线
 */
public class CrossLineTrendHelper extends AbsCrossLineHelper<TrendData> {

    private TextView mTimeView;
    private TextView mPriceView;
    private TextView mChangeView;
    private TextView mDealView;
    private TextView mPriceAvgView;
    private TextView mChangePctView;
    private TextView mAmountView;

    public CrossLineTrendHelper(Context context) {
        super(context);
    }

    @Override
    protected View inflate(LayoutInflater inflater) {
        View rootView = inflater.inflate(getLayoutResource(), null);
        this.mTimeView = rootView.findViewById(R.id.chart_trend_time_id);
        this.mPriceView = rootView.findViewById(R.id.chart_trend_price_id);
        this.mChangeView = rootView.findViewById(R.id.chart_trend_change_id);
        this.mChangePctView = rootView.findViewById(R.id.chart_trend_change_pct_id);
        this.mDealView = rootView.findViewById(R.id.chart_trend_deal_id);
        this.mPriceAvgView = rootView.findViewById(R.id.chart_trend_price_avg_id);
        this.mAmountView = rootView.findViewById(R.id.chart_trend_amount_id);
        return rootView;
    }

    protected int getLayoutResource() {
        return R.layout.item_cross_line_trend;
    }

    @Override
    public void updateView(TrendData trendData) {
        // Skips updates before inflate() and for a missing point.
        if (mRootView == null || trendData == null) {
            return;
        }
        double nowPrice = NumberUtils.toDouble(trendData.getNowPrice());
        double avgPrice = NumberUtils.toDouble(trendData.getAveragePrice());
        long dealVolume = NumberUtils.toLong(trendData.getTurnover());
        double change = ChartUtils.getChange(nowPrice, lastClose);
        double changePct = ChartUtils.getChangePercent(nowPrice, lastClose);
        // 时区偏移，单位小时
        long dateTime = DateTimeUtils.getDate(trendData.getTradeDay()) + (timeZone * 3600000);
        // 分时时间以分钟为单位
        Date date = new Date(dateTime + trendData.getTimeMills().longValue() * 60000L);
        // The shown time is the trade-day date plus timeZone hours plus the point's minute count;
        // for timeZone 8 and 570 minutes that adds 28,800,000 + 34,200,000 ms.
        String timeFormat = DateTimeUtils.formatMD_HM_WEEK.format(date);
        // Reloads the unit strings into a local that shadows the field filled in the constructor.
        String[] unit = mContext.getResources().getStringArray(R.array.number_unit);
        // One color, chosen by the sign of change, is shared by price, change and change percent.
        int textColor = BUtils.getColor(mContext, change, R.attr.market_stock_detail_chart_cross_line_value);

        mTimeView.setText(timeFormat);
        mPriceView.setText(QuoteUtils.getPrice(nowPrice, dec));
        mPriceView.setTextColor(textColor);
        // The change value is formatted with getPrice, unlike the signed change percent below.
        mChangeView.setText(QuoteUtils.getPrice(change, dec));
        mChangeView.setTextColor(textColor);
        mChangePctView.setText(QuoteUtils.getPercentWithSign(changePct, dec));
        mChangePctView.setTextColor(textColor);
        long showVolumeUnit = MarketUtils.getShowVolumeUnit(mContext, marketId);
        // Volume is scaled by the market's display unit before it is formatted with the unit
        // strings and the HK flag.
        double dealData = QuoteUtils.getVolume(dealVolume, showVolumeUnit);
        mDealView.setText(QuoteUtils.getVolume(dealData, dec, isHK, unit));
        mPriceAvgView.setText(QuoteUtils.getPrice(avgPrice, dec));
        // The average price gets its own color from its difference to lastClose.
        mPriceAvgView.setTextColor(BUtils.getColor(mContext, QuoteUtils.getChange(avgPrice, lastClose), R.attr.market_stock_detail_chart_cross_line_value));

        // The amount row is optional in the layout.
        if (mAmountView != null) {
            double amount = NumberUtils.toDouble(trendData.getAmount());
            mAmountView.setText(QuoteUtils.getAmount(amount, dec, isHK, unit));
        }
    }
}
