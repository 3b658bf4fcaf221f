/*
 * Describes one market: its parent market id, its own id and name, symbol type, trading-time id
 * and display flags.
 */
package dz.app.quote.bean;

import dz.app.quote.DZBaseBean;

public class DZMarketInfo extends DZBaseBean
{
    public int big_market_id;
    public int market_id;
    public String market_name;
    public int sym_type;
    public int trade_time_id;
    public int use_settle;
    public int show_volume_unit;

    public boolean isUsingSettle()
    {
        // Only the value 1 gives true; 0 or any other value means settle prices are not used.
        return use_settle == 1;
    }

    @Override
    public String toString()
    {
        return "[" + big_market_id + ", " + market_id + ", " + market_name + ", " + trade_time_id + "]";
    }



}
