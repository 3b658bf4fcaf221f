/*
 * Puts ETF name, asset class and regular pay ahead of the inherited snapshot text.
 */
package dz.app.quote.bean;

public class DZETF extends DZQuoteSnapshots
{
    @Override
    public String toString()
    {
        return "[" + name + "," + asset_class + "," + regular_pay + "]" + super.toString();
    }

}
