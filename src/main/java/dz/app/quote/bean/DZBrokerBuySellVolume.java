/*
 * Holds broker buy and sell amounts for one query span as two lists of broker and value pairs,
 * with the span length in days and a last date.
 */
package dz.app.quote.bean;

import dz.app.quote.DZBaseBean;

import java.util.List;

public class DZBrokerBuySellVolume extends DZBaseBean
{
    public long lastDate;
    public int days;
    public List<DZBrokerElement> dataListBuy;
    public List<DZBrokerElement> dataListSell;

    public static class DZBrokerElement extends DZBaseBean
    {
        public String broker;
        public double chan_val;

        @Override
        public String toString()
        {
            return "[" + broker + ", " + chan_val + "]";
        }
    }

    @Override
    public boolean hasData()
    {
        // Either side alone is enough, so a result with sells only still has data; a null list
        // counts as empty.
        return dataListBuy != null && dataListBuy.size() > 0
                || dataListSell != null && dataListSell.size() > 0;
    }

    @Override
    public String toString()
    {
        return "[" + days + ", buy=" + dataListBuy + ", sell=" + dataListSell + "]";
    }



}
