/*
 * Formats an A-share quote for the handicap panel that the base fragment builds and refreshes. It
 * supplies two title arrays, one for the fixed common row and one that the base class splits into
 * extra rows of three. On each refresh the base class calls updateCommonHandicap once, then
 * updateMoreHandicap once per extra row with that row's zero-based index. Both methods format
 * fields of the passed Symbol and Finance using the symbol's decimal count and the market's volume
 * unit and unit labels. Missing rise and fall limits are computed here and written back onto the
 * Symbol.
 */
package com.cyvivio.app.main.market.fragment.page;

import static net.valvarex.toolkit.QuoteUtils.getAmount;
import static net.valvarex.toolkit.QuoteUtils.getChange;
import static net.valvarex.toolkit.QuoteUtils.getHSRiseFallLimit;
import static net.valvarex.toolkit.QuoteUtils.getHslPercent;
import static net.valvarex.toolkit.QuoteUtils.getPe;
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

import net.valvarex.toolkit.QuoteUtils;
import net.valvarex.toolkit.UIUtils;

public class AStockHandicapFragment extends AbsHandicapFragment {

    /**
     * The base class throws during layout setup if this array is null or empty.
     */
    @Override
    protected String[] getDefaultTitles() {
        return mActivity.getResources().getStringArray(R.array.stock_common_handicap_titles);
    }

    /**
     * Split by the base class into rows of three, so titles 0 to 8 land in rows 0 to 2, which are
     * handled below; any further row shows dashes.
     */
    @Override
    protected String[] getMoreTitles() {
        return mActivity.getResources().getStringArray(R.array.stock_a_more_handicap_titles);
    }

    /**
     * Adds nothing to the base, which draws from the stock held by the base fragment.
     */
    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void updateCommonHandicap(Symbol symbol, Finance finance, CommonHandicap handicap) {
        // Two decimals until a symbol has been received; the same count is also applied to the
        // volume and amount strings.
        int dec = getDec();
        // 是否使用港股的计数单位
        boolean useHkUnit = Stocks.isUsingHKUnit(symbol.market);
        // 成交量显示单位
        long unit = MarketUtils.getShowVolumeUnit(mActivity, symbol.market);
        // 成交量、成交额单位描述
        String[] numberUnit = mActivity.getResources().getStringArray(R.array.number_unit);

        // The six values fill the common row by position. Volume is converted to the market's
        // display unit before formatting, and index 3 is the turnover rate shown as a percent.
        String[] values = new String[] {
                getPrice(symbol.high, dec),
                getPrice(symbol.low, dec),
                getPrice(symbol.open, dec),
                getHslPercent(symbol.tradeRate, dec),
                getVolume(getVolume(symbol.volume, unit), dec, useHkUnit, numberUnit),
                getAmount(symbol.amount, dec, useHkUnit, numberUnit)
        };
        // Only high, low and open are recoloured, each by its change against the previous close;
        // the other three values are not recoloured here.
        handicap.setValues(values);
        handicap.setValueColor(0, BUtils.getColor(mActivity, getChange(symbol.high, symbol.lastClose),
                R.attr.market_stock_detail_handicap_value));
        handicap.setValueColor(1, BUtils.getColor(mActivity, getChange(symbol.low, symbol.lastClose),
                R.attr.market_stock_detail_handicap_value));
        handicap.setValueColor(2, BUtils.getColor(mActivity, getChange(symbol.open, symbol.lastClose),
                R.attr.market_stock_detail_handicap_value));
    }

    @Override
    protected void updateMoreHandicap(Symbol symbol, Finance finance, HandicapLine handicapLine, int index) {
        int dec = getDec();
        String[] values;
        // 是否使用港股的计数单位
        boolean useHkUnit = Stocks.isUsingHKUnit(symbol.market);
        // 成交量显示单位
        long unit = MarketUtils.getShowVolumeUnit(mActivity, symbol.market);
        // 单位描述
        String[] numberUnit = mActivity.getResources().getStringArray(R.array.number_unit);
        // index is the row's position in the extra block, and each case fills that row's three
        // columns.
        switch (index) {
            case 0:
                double mv = QuoteUtils.getMv(symbol.price, finance.allCapital);
                // When the quote carries no usable rise limit, both limits are derived from name,
                // previous close and change percent, and only the rise value is kept; it is stored
                // on the Symbol, so it is not derived again while the value stays legal.
                if (QuoteUtils.illegal(symbol.riseLimit)) {
                    double[] rise_fall = getHSRiseFallLimit(symbol.name, symbol.lastClose, symbol.getChangePct(getContext()));
                    symbol.riseLimit = rise_fall[0];
                }
                values = new String[]{
                        getPrice(symbol.lastClose, dec),
                        getPrice(symbol.riseLimit, dec),
                        getAmount(mv, dec, useHkUnit,numberUnit)};
                // A fixed change of 1.0 colours the limit column as a rise, whatever the actual
                // price.
                handicapLine.setValueColor(1,BUtils.getColor(mActivity,1.0,R.attr.market_stock_detail_handicap_value));
                break;
            case 1:
                double cmv = QuoteUtils.getCmv(symbol.price, finance.circCapital);
                if (QuoteUtils.illegal(symbol.fallLimit)) {
                    double[] rise_fall = getHSRiseFallLimit(symbol.name, symbol.lastClose, symbol.getChangePct(getContext()));
                    symbol.fallLimit = rise_fall[1];
                }
                // Column 0 of this row is the P/E from price and per-share income, formatted like
                // a price; column 2 is circulating market value.
                values = new String[]{getPrice(getPe(symbol.price, finance.perIncome), dec),
                        getPrice(symbol.fallLimit, dec), getAmount(cmv, dec, useHkUnit, numberUnit)};
                // A fixed change of -1.0 colours the fall limit as a decline.
                handicapLine.setValueColor(1,BUtils.getColor(mActivity,-1.0,R.attr.market_stock_detail_handicap_value));
                break;
            case 2:
                double v = getVolume(symbol.getBuyVolume(), unit);
                double v1 = getVolume(symbol.sellVolume, unit);
                // Buy and sell volumes are shown with zero decimals after unit conversion, and the
                // third column is left blank.
                values = new String[]{getPrice(v, 0), getPrice(v1, 0), ""};
                // Buy volume takes the theme's down colour and sell volume the up colour.
                handicapLine.setValueColor(0, UIUtils.getColorByAttr(getContext(),R.attr.down_color));
                handicapLine.setValueColor(1, UIUtils.getColorByAttr(getContext(),R.attr.up_color));
                break;
            // Any row past index 2 shows "--" in all three columns.
            default:
                values = new String[]{"--", "--", "--"};
                break;
        }
        handicapLine.setValues(values);
    }
}
