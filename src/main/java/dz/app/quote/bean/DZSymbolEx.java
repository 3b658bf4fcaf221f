/*
 * Extends the market/code key with the stock's names, decimal count, lot size, flags, trading-time
 * ids, listing dates and option terms such as strike price, expiry and contract size.
 */
package dz.app.quote.bean;

/**
 * 股票产品
 */
public class DZSymbolEx extends DZSymbol {
    public String name;
    public int dec = 0;
    public int exchange_id = 0;
    public String tr_name;
    public String en_name;
    public long lot_size = 0;     //每手股数
    /**
     * Plain int bit set; the power-of-two constants in DZSymbolFlag, such as ECSFSuspension = 4,
     * can be tested against it with &.
     */
    public int sym_flag = 0;
    public String trade_code;
    public int trade_time_id = 0;
    public int trade_time_type = 0;
    public String short_name;
    public String delisting_date;
    public String listing_date;
    public double strike_ratio = 0;//换股比例
//    期权参数
    public double strike_price = 0;//    数字[可能为空]    期权行权价：期权交易时采用的价格
    public String sub_type;//    字符串[可能为空]    分类名称英文
    public String expire_date;//    日期[可能为空]    期权到期日
    public String spread_code;//    字符串[可能为空]    对应主产品的代码
    public long round_lot_size = 0;//    数字[可能为空]    每份合约数：对应的明细项，仅用于期权
    public double min_price_diff = 0.0;//    数字[可能为空]    最小报价精度：对应的明细项，仅用于期权
    public String other_type;
    public String short_tr_name;
    public String short_en_name;
    public String currency_code;

    /**
     * Leaves market_id and code at the DZSymbol defaults of -1 and "", because Java inserts an
     * implicit super() call to the no-argument constructor.
     */
    public DZSymbolEx() {

    }

    @Override
    public String toString() {
        // Prints only the key, the three names, dec and sym_flag; option and listing fields are
        // left out.
        return "[" + market_id + ", " + code
                + ", " + name + ", " + tr_name + ", " + en_name

                + ", " + dec + ", " + sym_flag + "]";
    }

    public DZSymbolEx(int marketId, String code) {
        super(marketId, code);
    }
}
