/*
 * Extends a snapshot with rise, rise rate and amplitude for sorted lists, appending them after the
 * base text.
 */
package dz.app.quote.bean;

public class DZQuoteDataSort extends DZQuoteSnapshots
{
    public double price_rise; // 涨跌
    public double price_rise_rate; // 涨幅
    public double price_amplitude; // 振幅

    @Override
    public String toString()
    {
        // Prints rise rate before rise, the reverse of field order.
        return super.toString() + "$[" + price_rise_rate + ", " + price_rise + ", " + price_amplitude + "]";
    }

}
