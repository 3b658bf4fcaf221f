/*
 * Summarizes which derivative kinds exist for an underlying: a warrant and CBBC count block plus
 * lists of future and option entries. The outer hasData defers to the inner block's own hasData
 * for warrants.
 */
package dz.app.quote.bean;

import dz.app.quote.DZBaseBean;

import java.util.List;

public class DZDerivativeType extends DZBaseBean
{
    public static final class DZDerivativeWarrantCBBCType extends DZBaseBean
    {
        public int all_count;
        public int call_put_count;
        public int bull_bear_count;

        @Override
        public boolean hasData()
        {
            // all_count is ignored here; a block with all_count 5 but both sub counts 0 reports no
            // data.
            return call_put_count > 0 || bull_bear_count > 0;
        }

        @Override
        public String toString()
        {
            return "[" + all_count + "," + call_put_count + "," + bull_bear_count + "]";
        }

    }

    public DZDerivativeWarrantCBBCType warrants;
    public List<String> futures;
    public List<String> options;

    @Override
    public boolean hasData()
    {
        // A null warrants block is skipped, so futures or options alone are enough.
        return warrants != null && warrants.hasData()
                || futures != null && futures.size() > 0
                || options != null && options.size() > 0;
    }

    @Override
    public String toString()
    {
        return "[" + warrants + "," + futures + "," + options + "]";
    }


}
