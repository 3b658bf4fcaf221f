/*
 * Formats a quote for a handicap panel that has only a common row. Its six values are high, low,
 * open, previous close, volume and amount; high and low are coloured against the previous close.
 * No extra titles are supplied, so the base class hides the expand arrow and builds no extra rows.
 */
package com.cyvivio.app.main.market.fragment.page;

import static net.valvarex.toolkit.QuoteUtils.getAmount;
import static net.valvarex.toolkit.QuoteUtils.getChange;
import static net.valvarex.toolkit.QuoteUtils.getPrice;
import static net.valvarex.toolkit.QuoteUtils.getVolume;

import com.cyvivio.R;
import com.cyvivio.app.main.market.quotation.MarketUtils;
import com.cyvivio.app.main.market.quotation.Stocks;
import com.cyvivio.app.main.market.quotation.entity.Finance;
import com.cyvivio.app.main.market.quotation.entity.Symbol;
import com.cyvivio.app.main.market.widget.CommonHandicap;
import com.cyvivio.app.main.market.widget.HandicapLine;
import com.cyvivio.common.BUtils;

public class HotHandicapFragment extends AbsHandicapFragment {

    @Override
    protected String[] getDefaultTitles() {
        return mActivity.getResources().getStringArray(R.array.hot_common_handicap_titles);
    }

    @Override
    protected void updateCommonHandicap(Symbol symbol, Finance finance, CommonHandicap handicap) {
        int dec = getDec();
        // 是否使用港股的计数单位
        boolean useHkUnit = Stocks.isUsingHKUnit(symbol.market);
        // 成交量显示单位
        long unit = MarketUtils.getShowVolumeUnit(mActivity, symbol.market);
        // 单位描述
        String[] numberUnit = mActivity.getResources().getStringArray(R.array.number_unit);
        // Unlike the A-share panel, index 3 holds the previous close instead of the turnover rate.
        final String[] values = {
                getPrice(symbol.high, dec),
                getPrice(symbol.low, dec),
                getPrice(symbol.open, dec),
                getPrice(symbol.lastClose, dec),
                getVolume(getVolume(symbol.volume, unit), dec, useHkUnit, numberUnit),
                getAmount(symbol.amount, dec, useHkUnit, numberUnit)
        };
        // Open is not recoloured here; only high and low get a rise or fall colour.
        handicap.setValues(values);
        handicap.setValueColor(0, BUtils.getColor(mActivity, getChange(symbol.high, symbol.lastClose),
                R.attr.market_stock_detail_handicap_value));
        handicap.setValueColor(1, BUtils.getColor(mActivity, getChange(symbol.low, symbol.lastClose),
                R.attr.market_stock_detail_handicap_value));
    }

    @Override
    protected String[] getMoreTitles() {
        // Returning null makes createMoreHandicap hide the arrow views and skip building rows.
        return null;
    }

    @Override
    protected void updateMoreHandicap(Symbol symbol, Finance finance, HandicapLine handicapLine, int index) {

    }

}
