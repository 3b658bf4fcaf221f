package dz.app.quote.bean;

import java.util.List;

/**
 * 点差表：起始价格与各价格区间的变动单位，价格均乘以1000
 */
public class DZSpreadTable
{
    /**
     * One price range: up to price_to, the tick is value.
     */
    public static class DZSpreadTableItem
    {
        public double price_to;
        public int value;
    }

    public String code;
    /**
     * Lower bound of the first range; like each price_to, it is scaled by 1000.
     */
    public double price_from;
    public List<DZSpreadTableItem> items;
}
