/*
 * Holds the broker queue of one stock as buy-side and sell-side lists, each entry pairing an order
 * level with a broker seat id; either side having an entry counts as data.
 */
package dz.app.quote.bean;

import dz.app.quote.DZBaseBean;

import java.util.List;

public class DZBrokerQueue extends DZBaseBean
{
    public int market_id;
    public String code;
    public List<DZBroker> buys; // 买盘经纪
    public List<DZBroker> sells; // 卖盘经纪

    public static class DZBroker extends DZBaseBean
    {
        /**
         * Level is the order price tier the seat sits on, not a rank among brokers.
         */
        public int level;  // 经纪委托挡位
        public int broker_seat; //经纪id

        @Override
        public String toString()
        {
            return "[" + level + ", " + broker_seat + "]";
        }
    }

    @Override
    public boolean hasData()
    {
        return buys != null && buys.size() > 0
                || sells != null && sells.size() > 0;
    }

    @Override
    public String toString()
    {
        return "[" + market_id + ", " + code + ", buys=" + buys + ", sells=" + sells + "]";
    }



}
