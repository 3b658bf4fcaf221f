/*
 * Carries broker holding records for one calculation day, each with broker id, name, stock code,
 * shares held and share ratio.
 */
package dz.app.quote.bean;

import dz.app.quote.DZBaseBean;

import java.util.List;

public class DZBrokerHoldingRate extends DZBaseBean
{
    public static class DZHoldingRate extends DZBaseBean
    {
        public int bid;
        public String name;
        public String stk_code;
        public double share_holding;
        public double share_holding_ratio;

        @Override
        public String toString()
        {
            // Only id, name and ratio are printed; stk_code and share_holding are left out of the
            // log text.
            return "[" + bid + "," + name + "," + share_holding_ratio + "]";
        }
    }

    public long calcDay;
    public List<DZHoldingRate> dataList;

    @Override
    public boolean hasData()
    {
        // Null and empty lists both report no data.
        return dataList != null && dataList.size() > 0;
    }

    @Override
    public String toString()
    {
        return "[" + calcDay + ", list=" + dataList + "]";
    }



}
