/*
 * Snapshot variant with its own pe field; after the base parse it copies pe into pe_g so both
 * views agree.
 */
package dz.app.quote.bean;

import java.util.Map;

/**
 * 2110 行情字段，有单独计算的pe
 * @see DZQuoteSnapshots#pe_g
 */
public class DZQuoteSnapshots2 extends DZQuoteSnapshots
{
    public double pe = Double.NaN;              //市盈率

    @Override
    public void parse(Map<String, Object> map)
    {
        // Base parse must run first so pe holds the parsed value before it is copied.
        super.parse(map);

        // 用2110的市盈率同步更新pe_g
        pe_g = (float)pe;
    }

}
