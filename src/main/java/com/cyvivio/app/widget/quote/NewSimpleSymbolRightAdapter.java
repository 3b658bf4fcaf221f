/*
 * Turns one quote Symbol into the text and colour of one cell in a quote row. getData maps the
 * column position to a field index through getIndexByPosition. A switch then picks the matching
 * price, volume, finance or warrant field and formats it with QuoteUtils at the symbol's decimal
 * places. The change columns take the rise/fall colour, bid and ask take a colour from their own
 * prices, and the rest use the list title colour. Copy-push state is read and cleared on the
 * Symbol itself.
 */
package com.cyvivio.app.widget.quote;

import android.content.Context;

import com.cyvivio.R;
import com.cyvivio.app.main.market.quotation.MarketUtils;
import com.cyvivio.app.main.market.quotation.Stocks;
import com.cyvivio.app.main.market.quotation.entity.Symbol;
import com.cyvivio.app.main.market.quotation.entity.SymbolWarrant;
import com.cyvivio.common.BUtils;

import net.valvarex.toolkit.DateTimeUtils;
import net.valvarex.toolkit.QuoteUtils;

public class NewSimpleSymbolRightAdapter extends AbsNewSimpleRightAdapter<Symbol> {


    public NewSimpleSymbolRightAdapter(Context context, IConvert<Symbol> iConvert) {
        super(context, iConvert);
    }

    @Override
    protected void clearCopyPushState(Symbol symbol) {
        if (symbol != null) {
            symbol.clearCopyPushState();
        }
    }

    @Override
    protected boolean isCopyPush(Symbol symbol) {
        if (symbol != null) {
            return symbol.isCopyPush();
        }
        // A null symbol reports true, so it counts as already copy-pushed rather than pending.
        return true;
    }

    @Override
    public int getTextSizeSp() {
        return 18;
    }

    @Override
    public QuoteRowTableView.ColCell getData(Symbol symbol, int position) {
        Context context = mContext;

        //--------------上下文------------
        int dec = symbol.getDec();
        // otherDec is a second precision, used only by the change amount, P/E and volume ratio
        // columns.
        int otherDec = symbol.getOtherDec();
        // The rise/fall colour is derived once from the change value and reused by columns 1 to 3;
        // bid and ask compute their own colour instead.
        int color = BUtils.getColor(context, symbol.getChange(context));
        //港股显示单位
        boolean usingHKUnit = Stocks.isUsingHKUnit(symbol.market);
        // These unit suffixes go, with usingHKUnit, to every amount and volume formatter except
        // street volume, which forces the HK unit with a null suffix array.
        String[] numberUnits = context.getResources().getStringArray(R.array.number_unit);

        //--------------特定数据-----
        SymbolWarrant symbolWarrant = symbol.getSymbolWarrant();


        // Warrant fields are read from symbolWarrant only by cases 19 to 32 and 55; other columns
        // never touch it.
        QuoteRowTableView.ColCell data = new QuoteRowTableView.ColCell();
        // This is the default colour for every column that does not set its own.
        data.color = BUtils.getColorByAttr(context, R.attr.quote_list_item_title);
        // getIndexByPosition resolves the on-screen column to a field index through its title. An
        // index of -1, or any index without a case, falls to default and shows --.
        switch (getIndexByPosition(position)) {
            //1 最新价
            case 1: {
                data.color = color;
                data.data = QuoteUtils.getPrice(symbol.price, dec);
                
                break;
            }
            //2 涨跌幅%
            case 2: {
                data.data = QuoteUtils.getPercentWithSign(symbol.getChangePct(context), dec);
                data.color = color;
                break;
            }
            //3 涨跌额
            case 3: {
                data.data = QuoteUtils.getWithSign(symbol.getChange(context), otherDec);
                data.color = color;

                break;
            }
            //4 成交额
            case 4: {
                data.data = QuoteUtils.getAmount(symbol.amount, dec, usingHKUnit, numberUnits);

                break;
            }
            //5 成交量
            case 5: {
                //获取显示的成交单位
                long showUnit = MarketUtils.getShowVolumeUnit(context, symbol.market);
                // Raw volume is first scaled by the market's display unit and then formatted with
                // the unit suffixes, so the shown figure depends on both steps.
                double volume = QuoteUtils.getVolume(symbol.volume, showUnit);
                data.data = QuoteUtils.getVolume(volume, dec, usingHKUnit, numberUnits);
                break;
            }
            //6 换手率
            case 6: {
                data.data = QuoteUtils.getHslPercent(symbol.tradeRate, dec);
                break;
            }
            //7 市盈率（动）
            case 7: {
                // P/E is derived from the current price and the per-share income in the finance
                // data, then shown at otherDec.
                double pe = QuoteUtils.getPe(symbol.price, symbol.getFinance().perIncome);
                data.data = QuoteUtils.getPrice(pe, otherDec);
                break;
            }
            //8 振幅
            case 8: {
                // Amplitude is computed from the high, the low and the previous close.
                data.data = QuoteUtils.getAmplitudeString(symbol.high, symbol.low, symbol.lastClose, dec);
                break;
            }
            //9 市值
            case 9: {
                // Market value is derived from the price and the total capital in the finance
                // data, then formatted like a turnover amount.
                double mv = QuoteUtils.getMv(symbol.price, symbol.getFinance().allCapital);
                data.data = QuoteUtils.getAmount(mv, dec, usingHKUnit, numberUnits);
                break;
            }
            //10 量比
            case 10: {
                data.data = QuoteUtils.getPrice(symbol.volumeRate, otherDec);
                break;
            }
            //11 委比
            case 11: {
                data.data = QuoteUtils.getWbPctString(symbol.getFiveBuyVolume(), symbol.getFiveSellVolume(), dec);
                break;
            }

            //13 上涨家数
            case 13: {
                data.data = String.valueOf(symbol.getUpDownNum().up);
                break;
            }
            //14 下跌家数
            case 14: {
                data.data = String.valueOf(symbol.getUpDownNum().down);
                break;
            }


            //16 持股量
            case 16:
            // Index 42 shares the holding-volume display with index 16.
            case 42: {
                data.data = QuoteUtils.getVolume(symbol.hold, dec, usingHKUnit, numberUnits);
                break;
            }
            //17 持股占比
            case 17: {
                // The holding ratio is computed from currVolume against hold.
                data.data = QuoteUtils.getHoldRatePercent(symbol.currVolume, symbol.hold, dec);
                break;
            }

            //19 到期日
            case 19: {
                // expireDate is parsed with the trade date-time pattern and re-rendered as
                // yyyy-MM-dd.
                data.data = DateTimeUtils.convertToDate(DateTimeUtils.getDate(DateTimeUtils.formatSimpleFullDateTrade,
                        symbolWarrant.expireDate).getTime(), "yyyy-MM-dd");
                break;
            }

            //20 行使价
            case 20: {
                data.data = QuoteUtils.getPrice(symbolWarrant.strikePrice, dec);
                break;
            }
            //21 街货比
            case 21: {
                // A NaN street ratio shows --; any other value gets two decimals plus %.
                if (!Double.isNaN(symbolWarrant.streetRatio)) {
                    data.data = QuoteUtils.getPrice(symbolWarrant.streetRatio, 2) + "%";
                    break;
                }
                data.data = "--";
                break;
            }
            //22 街货量
            case 22: {
                // Street volume always formats with the HK unit and no suffix array, whatever the
                // market flag says.
                data.data = QuoteUtils.getVolume(symbolWarrant.streetVolume, dec, true, null);
                break;
            }
            //23 溢价
            case 23: {
                // Premium always uses two decimals and a % sign, regardless of dec.
                data.data = QuoteUtils.getPrice(symbolWarrant.premium, 2) + "%";
                break;
            }

            //24 距现价
            case 24: {
                data.data = QuoteUtils.getPrice(symbolWarrant.inAndOutAmount, dec);
                break;
            }
            //26 引伸波幅
            case 26: {
                // The implied volatility column is blank for bull/bear contracts; other warrants
                // show stretchBand.
                if (symbolWarrant.isBullBear()) {
                    data.data = "--";
                    break;
                }
                data.data = QuoteUtils.getPrice(symbolWarrant.stretchBand, 2);
                break;
            }
            //27 有效杠杆
            case 27: {
                data.data = QuoteUtils.getPrice(symbolWarrant.effectiveLever, 2);
                break;
            }
            //28 收回价
            case 28: {
                // Only bull/bear contracts pass their call price; other warrants hand NaN to the
                // formatter.
                double price = symbolWarrant.isBullBear() ? symbolWarrant.callPrice : Double.NaN;
                data.data = QuoteUtils.getPrice(price, dec);
                break;

            }
            //29 回收率
            case 29: {
                if (symbolWarrant.isBullBear()) {

                    // When the recycling price is not marked as calculated, it is held as a
                    // fraction and multiplied by 100. For example, 0.035 becomes 3.5 before
                    // formatting. A calculated value is already a percentage.
                    if (!symbolWarrant.isRecyclingPriceCalculated()) {
                        data.data = QuoteUtils.getPrice(symbolWarrant.recyclingPrice * 100.0, dec);
                    } else {
                        data.data = QuoteUtils.getPrice(symbolWarrant.recyclingPrice, dec);
                    }

                    // % is appended unless the formatter returned the -- placeholder.
                    if (!"--".equals(data.data)) {
                        data.data = data.data + "%";
                    }
                } else {
                    data.data = "--";
                }
                break;
            }
            //30 杠杆比率
            case 30: {
                if (!Double.isNaN(symbolWarrant.leverageRatio)) {
                    //超出上限的值按0显示
                    if (symbolWarrant.leverageRatio >= 8388607D) {
                        // This writes 0 back into the warrant object, so later reads of
                        // leverageRatio also see 0. For example, 9000000 displays as zero.
                        symbolWarrant.leverageRatio = 0;
                    }

                    data.data = QuoteUtils.getPrice(symbolWarrant.leverageRatio, 2);
                    break;
                }
                data.data = "--";
                break;
            }
            //31 换股比率
            case 31: {
                // The split-off ratio wins; when it is NaN, the subscription rate is shown
                // instead, also at two decimals.
                if (!Double.isNaN(symbolWarrant.splitOffRatio)) {
                    data.data = QuoteUtils.getPrice(symbolWarrant.splitOffRatio, 2);
                    break;
                }
                data.data = QuoteUtils.getPrice(symbolWarrant.subscriptionRate, 2);
                break;

            }
            //32 对冲值
            case 32: {
                data.data = QuoteUtils.getPrice(symbolWarrant.delta, dec);
                break;
            }
            //38 开盘
            case 38: {
                data.data = QuoteUtils.getPrice(symbol.open, dec);
                break;
            }
            //39 昨收
            case 39: {
                data.data = QuoteUtils.getPrice(symbol.lastClose, dec);
                break;
            }
            //40 52周最高
            case 40: {
                data.data = QuoteUtils.getPrice(symbol.getFinance().week52High, dec);
                break;
            }
            //41 52周最低
            case 41: {
                data.data = QuoteUtils.getPrice(symbol.getFinance().week52Low, dec);
                break;
            }

            //43 市价持仓量
            case 43: {
                data.data = QuoteUtils.getVolume(symbol.curHold, dec, usingHKUnit, numberUnits);
                break;
            }
            //44 昨结
            case 44: {
                data.data = QuoteUtils.getPrice(symbol.lastSettle, dec);
                break;
            }
            //45 今结
            case 45: {
                data.data = QuoteUtils.getPrice(symbol.settle, dec);
                break;
            }

            //46 外盘
            case 46: {
                // Outer volume reads the sellVolume field, and inner volume reads getBuyVolume;
                // both are formatted with the market's units.
                data.data = QuoteUtils.getVolume(symbol.sellVolume, dec, usingHKUnit, numberUnits);
                break;
            }
            //47 内盘
            case 47: {
                data.data = QuoteUtils.getVolume(symbol.getBuyVolume(), dec, usingHKUnit, numberUnits);
                break;
            }
            //48 买价
            case 48: {
                // Bid colour comes from passing buyPrice0 to getChange, not from the symbol's own
                // change, so bid and ask can be coloured differently from the last price.
                int currColor = BUtils.getColor(context, symbol.getChange(context, symbol.buyPrice0));
                data.data = QuoteUtils.getPrice(symbol.buyPrice0, dec);
                data.color = currColor;
                break;

            }
            //49 卖价
            case 49: {
                int currColor = BUtils.getColor(context, symbol.getChange(context, symbol.sellPrice0));
                data.data = QuoteUtils.getPrice(symbol.sellPrice0, dec);
                data.color = currColor;

                break;
            }

            //55 溢价换股比例
            case 55: {
                // The andsome field is shown at the symbol's price precision.
                data.data = QuoteUtils.getPrice(symbolWarrant.andsome, dec);
                break;
            }

            //------------不需要的字段-------
            default: {
                // Columns without a case, including index -1, show the -- placeholder in the title
                // colour.
                data.data = "--";
                break;
            }
        }
        // The returned cell is never null here, though QuoteRowTableView still guards against a
        // null cell.
        return data;
    }
}
