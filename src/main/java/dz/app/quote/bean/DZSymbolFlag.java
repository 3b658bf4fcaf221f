package dz.app.quote.bean;

/**
 * Bit masks for a symbol's sym_flag; test with (flag & mask) != 0, for example 4100 & ECSFETF ==
 * 4096.
 */
public class DZSymbolFlag {

    // 是否放空
    public final static int ECSFShortSell = 2;

    // 停牌  该字段置1则表示当前股票停止交易或异常停市
    public final static int ECSFSuspension = 4;

    // 测试股票
    public final static int ECSFTestStock = 8;

    // 是否有期货
    public final static int ECSFHaveFutures = 32;

    // 是否有权证
    public final static int ECSFHaveOptions = 64;

    // 该字段谨作保留。
    public final static int ECSFInSettleSystem = 128;

    // 日内卖空
    public final static int ECSFIntraDayShortSell = 16;

    // 是否可以自动撮合
    public final static int ECSFAutomatch = 1;

    // teletext集合标签
    public final static int ECSFTeletext = 256;

    // vcm集合字段
    public final static int ECSFVCMFlag = 512;

    // CAS ((Call Auction Session ) Phase 1 and Phase 2)
    public final static int ECSFCASFlag = 1024;

    // 是否融资
    public final static int ECSFCreditBuy = 2048;

    // ETF
    public final static int ECSFETF = 4096;

    // 该字段置1则表示当前股票已退市
    public final static int ECSFIsDelisting = 16384;

    /**
     * These two are not single bits (20481 = 16384 + 4096 + 1), so a test against them must
     * compare the whole masked value.
     */
    public final static int ECSFIsBeMarket = 20481;
    public final static int ECSFIsExpired = 24578;
}
