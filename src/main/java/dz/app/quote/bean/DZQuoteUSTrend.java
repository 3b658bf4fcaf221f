/*
 * Extends the kline bean with previous close, settle and refer prices, which stay NaN until set,
 * and a range tag. isAll, isIn, isPost and isPrev compare range against fixed strings, and all
 * four return false while range is null.
 */
package dz.app.quote.bean;

public class DZQuoteUSTrend extends DZQuoteKline {
    public String time;
    public double prevClose = Double.NaN;
    public double prevSettle = Double.NaN;
    public double prevReferPrice = Double.NaN;
    public String day = null;
    public String range = null;

    public boolean isAll() {
        return "all".equals(range);
    }

    public boolean isIn() {
        return "in".equals(range);
    }

    public boolean isPost() {
        return "post".equals(range);
    }

    public boolean isPrev() {
        return "prev".equals(range);
    }

    @Override
    public String toString() {
        return super.toString() + "[" + range + "," + prevClose + "," + prevSettle + "," + prevReferPrice + "]";
    }
}
