/*
 * Holds one stock's tick-by-tick trades as a list of items, each with time, trading day, price,
 * volume, amount, direction flag, sequence index and futures open interest, plus a tick type for
 * the whole batch. The int constants name trade type codes. hasData is true only when the list has
 * at least one entry.
 */
package dz.app.quote.bean;

import dz.app.quote.DZBaseBean;

import java.util.List;

/**
 * 逐笔数据详解
 */
public class DZQuoteTick extends DZBaseBean
{
    /**
     * Codes are not contiguous: 1 to 9, then 21 to 27, 40, and 52 to 55, so a lookup table indexed
     * by code needs gaps.
     */
    public static final int enPTTSpecialLotDir = 1; // 特殊成交，碎股、期货止损止赢单撮合单子
    public static final int enPTTOddLot = 2;        // 零碎股交易
    public static final int enPTTRejected = 3;      // 品种报废
    public static final int enPTTSpecialLotNonDir = 4; // 后开市交易
    public static final int enPTTAutomatchNonDir = 5;  // 自动撮合盘交易
    public static final int enPTTAutomatchDir = 6;     // 直接撮合盘交易
    public static final int enPTTPreOpening = 7;       // 盘前撮合
    public static final int enPTTAuction = 8;          // 开盘、收盘竟价
    public static final int enPTTOverseas = 9;         // 海外
    /**
     * Declared out of numeric order, with 27 placed before 21.
     */
    public static final int enPTTCombo = 27;         // 组合报价
    public static final int enPTTSysAuto = 21;         // 系统自动产生的逐笔
    public static final int enPTTSysMan = 22;          // 手工插入的逐笔
    public static final int enPTTOutExDiffBroker = 23; // 场外成交，不同经纪号单纯录入
    public static final int enPTTOutExDiffBrokerReg = 24;// 场外成交，不同经纪号实际回报，后续会增加成交信息，合计最后回报金额和数量
    public static final int enPTTOutExOneBroker = 25;  // 场外成交，同一经纪号单纯录入
    public static final int enPTTOutExOneBrokerReg = 26;// 场外成交，同一经纪号实际回报，后续会增加成交信息，合计最后回报金额和数量
    public static final int enPTTFromBulletin = 52;    // 从公告信息推送过来相关的成交
    public static final int enPTTFromBulletinStdCombo = 53; // 从公告信息推送过来相关的标准组合成交
    public static final int enPTTFromBulletinNonStdCombo = 54; // 从公告信息推送过来相关的非标准组合成交
    public static final int enPTTFromBulletinNonStdCombo2 = 55; // 从公告信息推送过来相关的非标准组合成交
    public static final int enPTTDealAtEndAuction = 40; // 期权美股收盘即时撮合成交

    public static class DZQuoteTickItem extends DZBaseBean
    {
        public String time; // 时间(String 20210401113245)
        public String trade_day; // 交易日期(String 20210401)
        public double price; // 价格
        public long volume; // 单次非累计
        public double amount; // 金额
        /**
         * 1, 2, 4 and 8 are distinct bits, so values can combine; 12 is 4 plus 8.
         */
        public int flag;    // 标识,1 买 2 卖 4 外盘 8 内盘 (12审计:开市前)
        public String trade_type; //	委托唯一码
        public int index; // 序号 1 2 3 4 5 。。。从1开始，当天内接收的顺序
        public long hold;  // 持仓总量 唯一-持仓(针对期货)

        @Override
        public String toString()
        {
            // Prints every item field, with time and flag first.
            return "[" + time + "," + flag + "," + price + "," + volume + "," + amount + "," + hold + "," +
                    index + "," + trade_day + "," + trade_type + "]";
        }
    }

    public int market_id;
    public String code; // 代码
    public int tick_type;

    public List<DZQuoteTickItem> dataList;

    @Override
    public boolean hasData()
    {
        // Null and empty lists both report no data.
        return dataList != null && dataList.size() > 0;
    }

    @Override
    public String toString()
    {
        return "[" + market_id + ", " + code + ", " + tick_type + ", dataList=" + dataList+ "]";
    }


}
