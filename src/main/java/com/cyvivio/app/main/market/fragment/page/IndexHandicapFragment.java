/*
 * Fills the quote summary panel for an index from a Symbol snapshot: a common panel of six cells
 * plus extra lines, with cells coloured by their change against the previous close. The common
 * update leaves cells 2 and 3 empty, and updateHandicapUpDownNum later writes the rising and
 * falling constituent counts there, so both updates are needed to complete the panel. The Finance
 * argument is not read by any method here.
 */
package com.cyvivio.app.main.market.fragment.page;

import com.cyvivio.R;
import com.cyvivio.app.main.market.quotation.MarketUtils;
import com.cyvivio.app.main.market.quotation.Stocks;
import com.cyvivio.app.main.market.quotation.entity.Finance;
import com.cyvivio.app.main.market.quotation.entity.Symbol;
import com.cyvivio.app.main.market.quotation.entity.UpDownNum;
import com.cyvivio.app.main.market.widget.CommonHandicap;
import com.cyvivio.app.main.market.widget.HandicapLine;
import com.cyvivio.common.BUtils;

import net.valvarex.toolkit.QuoteUtils;

public class IndexHandicapFragment extends AbsHandicapFragment {

    @Override
    protected String[] getDefaultTitles() {
        return mActivity.getResources().getStringArray(R.array.index_common_handicap_titles);
    }

    @Override
    protected String[] getMoreTitles() {
        return mActivity.getResources().getStringArray(R.array.index_more_handicap_titles);
    }

    @Override
    protected void updateCommonHandicap(Symbol symbol, Finance finance, CommonHandicap commonHandicap) {
        // dec sets the decimal places for every price, volume and amount string built below.
        final int dec = getDec();
        final boolean usingHKUnit = Stocks.isUsingHKUnit(symbol.market);
        final long volumeUnit = MarketUtils.getShowVolumeUnit(mActivity, symbol.market);
        String numberSuffix[] = mActivity.getResources().getStringArray(R.array.number_unit);
        // The six slots are high, low, two null slots for the up/down counts, volume and amount.
        // Volume is first scaled by the market's display unit and then formatted with the
        // number-unit suffixes.
        commonHandicap.setValues(QuoteUtils.getPrice(symbol.high, dec), QuoteUtils.getPrice(symbol.low, dec),
                null, null,
                QuoteUtils.getVolume(QuoteUtils.getVolume(symbol.volume, volumeUnit), dec, usingHKUnit, numberSuffix),
                QuoteUtils.getAmount(symbol.amount, dec, usingHKUnit, numberSuffix));
        // High and low are each coloured by their change against lastClose, with the handicap
        // value attribute passed along to BUtils.getColor.
        commonHandicap.setValueColor(0, BUtils.getColor(mActivity, QuoteUtils.getChange(symbol.high, symbol.lastClose)
                , R.attr.market_stock_detail_handicap_value));
        commonHandicap.setValueColor(1, BUtils.getColor(mActivity, QuoteUtils.getChange(symbol.low, symbol.lastClose)
                , R.attr.market_stock_detail_handicap_value));
    }

    @Override
    protected void updateMoreHandicap(Symbol symbol, Finance finance, HandicapLine line, int position) {
        String values[];
        final int dec = getDec();
        // Only position 0 has data: open, previous close and the amplitude worked out from high,
        // low and lastClose. Every other position, including 1, shows three "--" placeholders, and
        // only the open cell gets a change colour.
        switch (position){
            case 0:
                values = new String[]{QuoteUtils.getPrice(symbol.open, dec),
                        QuoteUtils.getPrice(symbol.lastClose, dec),
                        QuoteUtils.getAmplitudeString(symbol.high,symbol.low,symbol.lastClose, dec)};
                line.setValueColor(0, BUtils.getColor(mActivity, QuoteUtils.getChange(symbol.open, symbol.lastClose)
                        , R.attr.market_stock_detail_handicap_value));
                break;
            case 1:
            default:
                values = new String[]{"--","--","--"};
                break;
        }
        line.setValues(values);
    }

    @Override
    protected void updateHandicapUpDownNum(UpDownNum upDownNum, CommonHandicap handicap) {
        // A null count leaves cells 2 and 3 as they were. Otherwise BUtils.getColor gets the fixed
        // values 1.0 and -1.0, so the up and down counts take the colours for opposite signs.
        if (upDownNum != null) {
            handicap.setValue(2, String.valueOf(upDownNum.up));
            handicap.setValue(3, String.valueOf(upDownNum.down));
            handicap.setValueColor(2, BUtils.getColor(mActivity, 1.0));
            handicap.setValueColor(3, BUtils.getColor(mActivity, -1.0));
        }
    }
}
