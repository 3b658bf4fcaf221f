/*
 * Fills the k-line cross-line panel with one candle's date, open, high, low, close, change, change
 * percent, volume and amount. Prices and change use the inherited decimal count and are colored by
 * their sign against the candle's own previous-close price. Volume and amount use the market unit
 * settings from setMarketId. The date pattern comes from setTimePattern, which this class keeps in
 * its own field.
 */
package com.cyvivio.app.main.market.chart.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyvivio.R;
import com.cyvivio.app.main.market.chart.entity.CandleLineSet;
import com.cyvivio.app.main.market.quotation.MarketUtils;
import com.cyvivio.common.BUtils;

import net.valvarex.quote.chart.layer.CandleLine;
import net.valvarex.toolkit.DateTimeUtils;
import net.valvarex.toolkit.QuoteUtils;
import net.valvarex.toolkit.UIUtils;

/**
 * k 线十字线
 */
public class CrossLineKlineHelper extends AbsCrossLineHelper<CandleLineSet> {

    private TextView mDateView;
    private TextView mOpenView;
    private TextView mHighView;
    private TextView mLowView;
    private TextView mCloseView;
    private TextView mChangePctView;
    private TextView mChangeView;
    private TextView mVolumeView;
    private TextView mAmountView;
    /**
     * Hides the parent's field of the same name; the override below writes only this one, and
     * updateView reads only this one.
     */
    private String timePattern;

    public CrossLineKlineHelper(Context context) {
        super(context);
    }

    @Override
    public void setTimePattern(String timePattern) {
        this.timePattern = timePattern;
    }

    @Override
    protected View inflate(LayoutInflater inflater) {
        // Inflated without a parent, so the caller decides where the returned view is attached.
        View rootLayout = inflater.inflate(getLayoutResource(), null);
        mDateView = rootLayout.findViewById(R.id.chart_kline_date_id);
        mOpenView = rootLayout.findViewById(R.id.chart_kline_open_id);
        mHighView = rootLayout.findViewById(R.id.chart_kline_high_id);
        mLowView = rootLayout.findViewById(R.id.chart_kline_low_id);
        mCloseView = rootLayout.findViewById(R.id.chart_kline_close_id);
        mChangePctView = rootLayout.findViewById(R.id.chart_kline_change_pct_id);
        mChangeView = rootLayout.findViewById(R.id.chart_kline_change_id);
        mVolumeView = rootLayout.findViewById(R.id.chart_kline_volume_id);
        mAmountView = rootLayout.findViewById(R.id.chart_kline_amount_id);
        return rootLayout;
    }

    protected int getLayoutResource() {
        return R.layout.item_cross_line_kline;
    }

    @Override
    public void updateView(CandleLineSet klineSet) {
        // Calls made before inflate() are ignored.
        if (mRootView == null) {
            return;
        }

        mRootView.setVisibility(View.VISIBLE);

        // With no candle, the panel is made visible but keeps its previous text.
        CandleLine.CandleLineBean candleLineBean = klineSet.mCandle;
        if (candleLineBean != null) {
            double lastPrice = candleLineBean.getYesterdayPrice();
            double openPrice = candleLineBean.getOpenPrice();
            double highPrice = candleLineBean.getHeightPrice();
            double lowPrice = candleLineBean.getLowPrice();
            double nowPrice = candleLineBean.getClosePrice();
            // 时区偏移，单位小时
            long time = candleLineBean.getTimeMills() + (timeZone * 3600000);
            // Change is measured against the candle's previous-close price, not against the
            // inherited lastClose field.
            double changePct = QuoteUtils.getChangePercent(nowPrice, lastPrice);
            double change = QuoteUtils.getChange(nowPrice, lastPrice);
            // The date is formatted from the candle time shifted by timeZone hours; for timeZone 8
            // that adds 8 × 3,600,000 = 28,800,000 ms.
            String dateStr = DateTimeUtils.convertToDate(time, timePattern);

            mDateView.setText(dateStr);
            UIUtils.autoFitTextSize(mDateView);
            mOpenView.setText(QuoteUtils.getPrice(openPrice, dec));
            mHighView.setText(QuoteUtils.getPrice(highPrice, dec));
            mLowView.setText(QuoteUtils.getPrice(lowPrice, dec));
            mCloseView.setText(QuoteUtils.getPrice(nowPrice, dec));

            String pctChange = QuoteUtils.getPercentWithSign(changePct, dec);
            mChangePctView.setText(pctChange);
            mChangePctView.setTextColor(BUtils.getColor(mContext, changePct, R.attr.market_stock_detail_chart_cross_line_value));
            UIUtils.autoFitTextSize(mChangePctView);

            // Open, high and low are each colored by their own difference from the previous close,
            // so their colors can differ from the change-percent color.
            mOpenView.setTextColor(BUtils.getColor(mContext, QuoteUtils.getChange(openPrice, lastPrice), R.attr.market_stock_detail_chart_cross_line_value));
            mHighView.setTextColor(BUtils.getColor(mContext, QuoteUtils.getChange(highPrice, lastPrice), R.attr.market_stock_detail_chart_cross_line_value));
            mLowView.setTextColor(BUtils.getColor(mContext, QuoteUtils.getChange(lowPrice, lastPrice), R.attr.market_stock_detail_chart_cross_line_value));
            // Close is always given the color for a zero change.
            mCloseView.setTextColor(BUtils.getColor(mContext, 0.0, R.attr.market_stock_detail_chart_cross_line_value));

            // The change, volume and amount views are optional, so a layout from an overridden
            // getLayoutResource may leave them out.
            if (mChangeView != null) {
                mChangeView.setText(QuoteUtils.getWithSign(change, dec));
                mChangeView.setTextColor(BUtils.getColor(mContext, change, R.attr.market_stock_detail_chart_cross_line_value));
            }

            if (mVolumeView != null) {
                // Raw volume is divided by the market's display unit; for example, 250,000 with a
                // unit of 100 gives 2,500, which is then formatted with the unit strings.
                float mV = candleLineBean.getVolume() / MarketUtils.getShowVolumeUnit(mContext, marketId);
                mVolumeView.setText(QuoteUtils.getVolume(mV, dec, isHK, unit));
            }

            if (mAmountView != null) {
                mAmountView.setText(QuoteUtils.getAmount(candleLineBean.getAmount(), dec, isHK, unit));
            }
        }
    }
}
