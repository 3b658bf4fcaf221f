/*
 * Binds one cell of a quote list's right-hand detail columns. The adapter receives a recycled cell
 * view, a column title and a Symbol, and passes the work to a nested helper that writes formatted
 * text and a color into a TextView. Before each call, the adapter turns the title into a SortType
 * column id with getIndexByTitle and copies its default color attribute into the helper. The
 * helper switches on that id and reads price, volume, finance or warrant values from the Symbol.
 * It formats them through QuoteUtils with the symbol's decimal counts and tints the price and
 * change columns with a color derived from the change.
 */
package com.cyvivio.app.widget.quote;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cyvivio.R;
import com.cyvivio.app.main.market.quotation.MarketUtils;
import com.cyvivio.app.main.market.quotation.Stocks;
import com.cyvivio.app.main.market.quotation.entity.Symbol;
import com.cyvivio.app.main.market.quotation.entity.SymbolWarrant;
import com.cyvivio.common.BUtils;

import net.valvarex.toolkit.DateTimeUtils;
import net.valvarex.toolkit.QuoteUtils;

/**
 * 右侧详情的Adapter
 */
public class SimpleSymbolRightAdapter extends AbsSimpleRightAdapter<Symbol> {
    /**
     * One helper per adapter. Its defaultItemAttrColor is overwritten on every bind from
     * getDefaultItemColorAttr, so writing the field directly has no lasting effect.
     */
    private SimpleSymbolRightAdapterHelper mSymbolHelper = new SimpleSymbolRightAdapterHelper();

    public SimpleSymbolRightAdapter(Context context, IConvert<Symbol> convert) {
        super(context, convert);
    }

    @Override
    protected boolean handleConvertItemView(View convertView, int position, Symbol obj, String title) {
        // The cast assumes every cell view this adapter binds is a TextView; any other view type
        // throws ClassCastException here.
        TextView textView = (TextView) convertView;
        // Reset on every bind so a recycled view takes this adapter's size; subclasses change it
        // by overriding getDefaultTextSize.
        textView.setTextSize(getDefaultTextSize());
        // The helper's switch keys on this SortType id, not on the title text.
        int type = getIndexByTitle(title);
        mSymbolHelper.defaultItemAttrColor = getDefaultItemColorAttr();
        // The helper's result, true in every case, is passed back as this method's result.
        return mSymbolHelper.handleConvertItemView(mContext,textView,type,obj);
    }
    /**
     * The value is handed to setTextSize, which by the TextView API uses scaled pixels; overriding
     * changes the size of every column at once.
     */
    protected float getDefaultTextSize(){
        return 18;
    }

    public static class SimpleSymbolRightAdapterHelper implements SortType{
        /**
         * Theme attribute for the text color of columns that set no color of their own; a value of
         * 0 falls back to quote_list_item_title when the color is resolved.
         */
        int defaultItemAttrColor = R.attr.quote_list_item_title;

        /**
         * Fills textView for column id type from obj. The text color is first set from the default
         * attribute, then replaced only in the latest price, change and first-level bid and ask
         * cases; ids with no case leave the text as it was.
         */
        public boolean handleConvertItemView(Context mContext,TextView textView, int type, Symbol obj) {

            // dec drives prices, percentages and volumes; otherDec is used only for the change
            // amount, the volume ratio and the P/E value.
            int dec = obj.getDec();
            int otherDec = obj.getOtherDec();
            // Computed once from the overall change; ST_SELL and ST_BUY overwrite it with a color
            // for their own quote price.
            int otherColor = BUtils.getColor(mContext, obj.getChange(mContext));
            // This flag and the unit-name array feed every volume and amount formatter below
            // except ST_JHL, which always passes true and no unit names.
            final boolean useUnitHk = Stocks.isUsingHKUnit(obj.market);
            final String[] unitCN = mContext.getResources().getStringArray(R.array.number_unit);
            textView.setTextColor(BUtils.getColorByAttr(mContext,
                                  defaultItemAttrColor == 0 ? R.attr.quote_list_item_title : defaultItemAttrColor));
            // Fetched once and shared by the warrant-specific cases below.
            SymbolWarrant warrant = obj.getSymbolWarrant();
            switch (type) {
            case ST_ZXJ:
                // A NaN price falls back to getRealLastClose, so the cell shows a number instead
                // of formatting NaN.
                textView.setText(QuoteUtils.getPrice(Double.isNaN(obj.price) ? obj.getRealLastClose(mContext) : obj.price, dec));
                textView.setTextColor(otherColor);
                break;
            case ST_ZDF:
                textView.setText(QuoteUtils.getPercentWithSign(obj.getChangePct(mContext), dec));
                textView.setTextColor(otherColor);
                break;
            case ST_ZDE:
                textView.setText(QuoteUtils.getWithSign(obj.getChange(mContext), otherDec));
                textView.setTextColor(otherColor);
                break;
            case ST_CJL:
                // The raw volume is first passed through QuoteUtils.getVolume with the market's
                // display unit and only then formatted with the unit names, so the same volume can
                // read differently per market.
                long unit = MarketUtils.getShowVolumeUnit(mContext, obj.market);
                textView.setText(QuoteUtils.getVolume(QuoteUtils.getVolume(obj.volume, unit), dec, useUnitHk, unitCN));
                break;
            case ST_ZF:
                textView.setText(QuoteUtils.getAmplitudeString(obj.high, obj.low, obj.lastClose, dec));
                break;
            case ST_LB:
                textView.setText(QuoteUtils.getPrice(obj.volumeRate, otherDec));
                break;
            case ST_WB:
                textView.setText(QuoteUtils.getWbPctString(obj.getFiveBuyVolume(), obj.getFiveSellVolume(), dec));
                break;
            case ST_ZJS:
                textView.setText(String.valueOf(obj.getUpDownNum().up));
                break;
            case ST_DJS:
                textView.setText(String.valueOf(obj.getUpDownNum().down));
                break;
            case ST_HSLV:
                textView.setText(QuoteUtils.getHslPercent(obj.tradeRate, dec));
                break;
            case ST_SYLV:
                // The P/E value is derived by QuoteUtils.getPe from the latest price and the
                // per-share income in getFinance(), then formatted with otherDec.
                textView.setText(QuoteUtils.getPrice(QuoteUtils.getPe(obj.price, obj.getFinance().perIncome), otherDec));
                break;
            case ST_52ZG:
                textView.setText(QuoteUtils.getPrice(obj.getFinance().week52High, dec));
                break;
            case ST_52ZD:
                textView.setText(QuoteUtils.getPrice(obj.getFinance().week52Low, dec));
                break;
            case ST_SZ:
                // Market value comes from QuoteUtils.getMv of price and total capital and is
                // formatted as an amount with the market's unit names.
                textView.setText(QuoteUtils.getAmount(QuoteUtils.getMv(obj.price,obj.getFinance().allCapital),dec,useUnitHk,unitCN));
                break;
            case ST_CJE:
                textView.setText(QuoteUtils.getAmount(obj.amount, dec, useUnitHk, unitCN));
                break;
            case ST_WP:
                textView.setText(QuoteUtils.getVolume(obj.sellVolume, dec, useUnitHk, unitCN));
                break;
            case ST_NP:
                textView.setText(QuoteUtils.getVolume(obj.getBuyVolume(), dec, useUnitHk, unitCN));
                break;
            case ST_CGS:
                textView.setText(QuoteUtils.getVolume(obj.hold, dec, useUnitHk, unitCN));
                break;
            // Same output as ST_CGS: both ids display obj.hold with identical formatting.
            case ST_CCL:
                textView.setText(QuoteUtils.getVolume(obj.hold, dec, useUnitHk, unitCN));
                break;
            case ST_RZC:
                textView.setText(QuoteUtils.getVolume(obj.curHold, dec, useUnitHk, unitCN));
                break;
            case ST_ZJ:
                textView.setText(QuoteUtils.getPrice(obj.lastSettle, dec));
                break;
            case ST_JS:
                textView.setText(QuoteUtils.getPrice(obj.settle, dec));
                break;
            case ST_SELL://卖价
                // The color comes from getChange evaluated at sellPrice0 instead of the overall
                // change, so this cell can differ in color from the latest price cell.
                otherColor = BUtils.getColor(mContext,
                        obj.getChange(mContext,obj.sellPrice0));
                textView.setText(QuoteUtils.getPrice(obj.sellPrice0, dec));
                textView.setTextColor(otherColor);
                break;
            case ST_BUY://买价
                otherColor = BUtils.getColor(mContext,
                        obj.getChange(mContext,obj.buyPrice0));
                textView.setText(QuoteUtils.getPrice(obj.buyPrice0, dec));
                textView.setTextColor(otherColor);
                break;
            case ST_KPJ:
                textView.setText(QuoteUtils.getPrice(obj.open, dec));
                break;
            case ST_YXGG:
                textView.setText(QuoteUtils.getPrice(warrant.effectiveLever, dec));
                break;
            case ST_DQR:
                // expireDate is parsed with the formatSimpleFullDateTrade pattern, turned into
                // epoch milliseconds and re-rendered as yyyy-MM-dd.
                String value = DateTimeUtils.convertToDate(DateTimeUtils.getDate(DateTimeUtils.formatSimpleFullDateTrade
                        , warrant.expireDate).getTime(), "yyyy-MM-dd");
                textView.setText(value);
                break;
            case ST_YJLV:
                // Uses a fixed two decimals and a trailing percent sign whatever dec is.
                textView.setText(QuoteUtils.getPrice(warrant.premium, 2) + "%");
                break;
            case ST_YSBF:
                textView.setText(QuoteUtils.getPrice(warrant.stretchBand, dec));
                break;
            case ST_XSJ:
                textView.setText(QuoteUtils.getPrice(warrant.strikePrice, dec));
                break;
            case ST_HGBLV:
                textView.setText(QuoteUtils.getPrice(warrant.subscriptionRate, dec));
                break;
            case ST_JSHJ:
                textView.setText(QuoteUtils.getPrice(warrant.recyclingPrice, dec));
                break;
            case ST_SHJ:
                textView.setText(QuoteUtils.getPrice(warrant.callPrice, dec));
                break;
            case ST_JHB:
                // A NaN ratio shows the placeholder "--" instead of a formatted NaN.
                if (!Double.isNaN(warrant.streetRatio)) {
                    textView.setText(QuoteUtils.getPrice(warrant.streetRatio, 2) + "%");
                } else {
                    textView.setText("--");
                }
                break;
            case ST_CGBL:
                textView.setText(QuoteUtils.getHoldRatePercent(obj.currVolume, obj.hold, dec));
                break;
            case ST_DHD:
                textView.setText(QuoteUtils.getPrice(warrant.andsome, dec));
                break;
            case ST_JN:
                textView.setText(QuoteUtils.getPrice(warrant.inAndOutAmount, dec));
                break;
            case ST_JHL:
                // Always formats with the Hong Kong unit flag set and no unit-name array, whatever
                // the symbol's market.
                textView.setText(QuoteUtils.getVolume(warrant.streetVolume, dec, true, null));
                break;
            case ST_GGBLV:
                if (Double.isNaN(warrant.leverageRatio)) {
                    textView.setText("--");
                } else {
                    // 超大的异常值按0显示
                    if (warrant.leverageRatio >= 8.388607E6) {
                        // The 0 is written back into the warrant, so the replaced value persists
                        // on the object for later reads, not just in this cell.
                        warrant.leverageRatio = 0;
                    }
                    textView.setText(QuoteUtils.getPrice(warrant.leverageRatio, 2));
                }
                break;
            case ST_DCZ:
                textView.setText(QuoteUtils.getPrice(warrant.delta, dec));
                break;
            case ST_ZSJ:
                textView.setText(QuoteUtils.getPrice(obj.lastClose, dec));
                break;
            default:
                break;
            }
        // Returned for every id, including ids that have no case.
        return true;
        }

    }

}
