/*
 * Describes a quote snapshot request. The caller supplies a list of field keys and a list of
 * instruments. getBody turns them into a JSON body with a "fields" array and a "symbols" array,
 * and getSf tags the request with the snapshot code from DZBaseReqResp. The nested DZField class
 * lists the key strings a caller can put in the fields list, and each constant's value equals its
 * own name. The body is rebuilt from the stored lists on every getBody call, so the lists are read
 * when the body is built, not copied at construction.
 */
package dz.app.quote.model;

import dz.app.quote.DZBaseReqResp;
import dz.app.quote.DZJSONParamsWrapper;
import dz.app.quote.DZRequest;
import dz.app.quote.DZUtils;

import java.util.List;

import org.json.JSONArray;

public class DZQuoteSnapshotReq extends DZRequest {

    /**
     * Instruments to quote, converted by DZUtils.createSymbols inside getBody. The reference is
     * final, but the list is the caller's own object stored without a copy, so changes the caller
     * makes before getBody runs appear in the body.
     */
    public final List<DZStockParams> symbols;
    /**
     * Requested key names, normally constants from DZField or its parent. They are passed
     * unchanged to DZUtils.createFields, which builds the "fields" array. This list is also held
     * by reference, like symbols.
     */
    public final List<String> fields;

    /**
     * Hands targetUrl and reqid to DZRequest and keeps both lists as given. No null or empty check
     * happens here, so that handling is left to the DZUtils helpers and to the null guard in
     * getBody.
     */
    public DZQuoteSnapshotReq(String targetUrl, String reqid, List<String> fields, List<DZStockParams> symbols) {
        super(targetUrl, reqid);
        this.fields = fields;
        this.symbols = symbols;
    }

    @Override
    public DZJSONParamsWrapper getBody() {
        // A new wrapper is made on each call, so repeated getBody calls never share a body object
        // and each one reflects the current list contents.
        DZJSONParamsWrapper jo = new DZJSONParamsWrapper();

        //创建fields属性
        JSONArray arrayFields = DZUtils.createFields(fields);

        JSONArray arraySymbols = DZUtils.createSymbols(symbols);
        jo.put("fields", arrayFields);
        // The "symbols" key is always written. When createSymbols returns null, an empty JSONArray
        // takes its place, so the body carries the key with no entries instead of a null value.
        jo.put("symbols", arraySymbols == null ? new JSONArray() : arraySymbols);

        return jo;
    }

    @Override
    public int getSf() {
        // Each request class in this package answers getSf with its own DZBaseReqResp constant.
        // This one returns SF_QUOTE_SNAPSHOT, while the tick request returns
        // SF_QUOTE_HISTORY_TICKS, so changing the constant changes the code this request
        // identifies itself with.
        return DZBaseReqResp.SF_QUOTE_SNAPSHOT;
    }

    /**
     * Holds only key-name constants, and every value is the same text as the constant's name, so
     * using a constant in the fields list and typing the literal give the same entry. Because the
     * class extends DZSymbolReq.DZField, keys declared there are reachable through this class too.
     * A constant here with the same name as one there hides the parent's.
     */
    public static class DZField extends DZSymbolReq.DZField{
        //盘口字段 BEGIN
        public static final String auction_price = "auction_price";
        public static final String auction_ref_price = "auction_ref_price";
        public static final String auction_up_price = "auction_up_price";
        /**
         * trade_cur_code and the later currency_code carry the same note but are two different key
         * strings; listing one does not add the other to the fields array.
         */
        public static final String trade_cur_code = "trade_cur_code";///	币种类型,ch:人民币
        public static final String volume = "volume";/// 	成交量
        public static final String turnover = "turnover";/// 	成交额
        public static final String avg_volume = "avg_volume";/// 	{nodetail}平均每手量
        public static final String trade_count = "trade_count";/// 	{nodetail}成交笔数
        public static final String show_unit = "show_unit";/// 	{nodetail}显示单位, bi:十亿, yi:亿, wan:万, qian:千, bai:百
        public static final String strong_rate = "strong_rate";/// 	{nodetail}委比
        public static final String volume_rate = "volume_rate";/// 	{nodetail}量比
        public static final String quote_state = "quote_state";/// 	报价
        public static final String quote_state_index = "quote_state_index";
        /**
         * market_value here and market_cap in the fundamentals block are separate keys despite
         * matching notes. The same holds for strong_rate and the later order_rate.
         */
        public static final String market_value = "market_value";/// 	市值
        public static final String open = "open";/// 	今开
        public static final String time = "time";/// {nodetail} 数据更新时间
        public static final String high = "high";/// 	最高
        public static final String low = "low";/// 	最低
        public static final String avg = "avg";/// 	均价
        public static final String rise_rate = "rise_rate";/// 	{nodetail}涨跌幅
        public static final String eqt_ass_ratio = "eqt_ass_ratio";/// 	{nodetail}产权比例
        public static final String amount = "amount";/// 	现量/成交额
        public static final String prev_close = "prev_close";/// 	{nodetail}昨收
        public static final String price_rise_rate = "price_rise_rate";/// 	涨跌/涨跌幅
        public static final String pe_ttm = "pe_ttm";/// 	市盈率（TTM）
        public static final String circ_market_value  = "circ_market_value";	//流通市值
        public static final String circ_share  = "circ_share";	//流通股本
        /**
         * total_circulation and the later all_share also share a note but are separate entries; a
         * caller must list the exact key it means to read back.
         */
        public static final String total_circulation  = "total_circulation";	//总股本

        /**
         * Sell side of the book: twelve levels numbered 0 to 11, each a triple of sell_price_n,
         * sell_volume_n and sell_broker_n. Code that builds these names by index must stay within
         * 0..11, because no constant exists for level 12. Adding a level means adding all three
         * keys.
         */
        public static final String sell_price_0  = "sell_price_0";
        public static final String sell_volume_0  = "sell_volume_0";
        public static final String sell_broker_0  = "sell_broker_0";

        public static final String sell_price_1  = "sell_price_1";
        public static final String sell_volume_1  = "sell_volume_1";
        public static final String sell_broker_1  = "sell_broker_1";

        public static final String sell_price_2  = "sell_price_2";
        public static final String sell_volume_2  = "sell_volume_2";
        public static final String sell_broker_2  = "sell_broker_2";

        public static final String sell_price_3  = "sell_price_3";
        public static final String sell_volume_3  = "sell_volume_3";
        public static final String sell_broker_3  = "sell_broker_3";

        public static final String sell_price_4  = "sell_price_4";
        public static final String sell_volume_4  = "sell_volume_4";
        public static final String sell_broker_4  = "sell_broker_4";

        public static final String sell_price_5  = "sell_price_5";
        public static final String sell_volume_5  = "sell_volume_5";
        public static final String sell_broker_5  = "sell_broker_5";

        public static final String sell_price_6  = "sell_price_6";
        public static final String sell_volume_6  = "sell_volume_6";
        public static final String sell_broker_6  = "sell_broker_6";

        public static final String sell_price_7  = "sell_price_7";
        public static final String sell_volume_7  = "sell_volume_7";
        public static final String sell_broker_7  = "sell_broker_7";

        public static final String sell_price_8  = "sell_price_8";
        public static final String sell_volume_8  = "sell_volume_8";
        public static final String sell_broker_8  = "sell_broker_8";

        public static final String sell_price_9  = "sell_price_9";
        public static final String sell_volume_9  = "sell_volume_9";
        public static final String sell_broker_9  = "sell_broker_9";

        public static final String sell_price_10  = "sell_price_10";
        public static final String sell_volume_10  = "sell_volume_10";
        public static final String sell_broker_10  = "sell_broker_10";

        public static final String sell_price_11  = "sell_price_11";
        public static final String sell_volume_11  = "sell_volume_11";
        public static final String sell_broker_11  = "sell_broker_11";

        /**
         * The buy side mirrors the sell side key for key. It has the same twelve levels, 0 to 11,
         * with buy_price_n, buy_volume_n and buy_broker_n, which gives 72 level keys across both
         * sides.
         */
        public static final String buy_price_0  = "buy_price_0";
        public static final String buy_volume_0  = "buy_volume_0";
        public static final String buy_broker_0  = "buy_broker_0";

        public static final String buy_price_1  = "buy_price_1";
        public static final String buy_volume_1  = "buy_volume_1";
        public static final String buy_broker_1  = "buy_broker_1";

        public static final String buy_price_2  = "buy_price_2";
        public static final String buy_volume_2  = "buy_volume_2";
        public static final String buy_broker_2  = "buy_broker_2";

        public static final String buy_price_3  = "buy_price_3";
        public static final String buy_volume_3  = "buy_volume_3";
        public static final String buy_broker_3  = "buy_broker_3";

        public static final String buy_price_4  = "buy_price_4";
        public static final String buy_volume_4  = "buy_volume_4";
        public static final String buy_broker_4  = "buy_broker_4";

        public static final String buy_price_5  = "buy_price_5";
        public static final String buy_volume_5  = "buy_volume_5";
        public static final String buy_broker_5  = "buy_broker_5";

        public static final String buy_price_6  = "buy_price_6";
        public static final String buy_volume_6  = "buy_volume_6";
        public static final String buy_broker_6  = "buy_broker_6";

        public static final String buy_price_7  = "buy_price_7";
        public static final String buy_volume_7  = "buy_volume_7";
        public static final String buy_broker_7  = "buy_broker_7";

        public static final String buy_price_8  = "buy_price_8";
        public static final String buy_volume_8  = "buy_volume_8";
        public static final String buy_broker_8  = "buy_broker_8";

        public static final String buy_price_9  = "buy_price_9";
        public static final String buy_volume_9  = "buy_volume_9";
        public static final String buy_broker_9  = "buy_broker_9";

        public static final String buy_price_10  = "buy_price_10";
        public static final String buy_volume_10  = "buy_volume_10";
        public static final String buy_broker_10  = "buy_broker_10";

        public static final String buy_price_11  = "buy_price_11";
        public static final String buy_volume_11  = "buy_volume_11";
        public static final String buy_broker_11  = "buy_broker_11";

        /**
         * Keys with the prev_ prefix form one group, and those with post_ (from post_trade_day on)
         * form another. Both groups hold trade_day, volume, amount, high, low, now, time and
         * cur_volume keys. Only the prev_ group adds prev_refer_price and prev_hold.
         */
        public static final String prev_refer_price = "prev_refer_price";
        public static final String prev_trade_day = "prev_trade_day";
        public static final String prev_hold = "prev_hold";
        public static final String prev_volume = "prev_volume";
        public static final String prev_amount = "prev_amount";
        public static final String prev_high = "prev_high";
        public static final String prev_low = "prev_low";
        public static final String prev_now = "prev_now";//15:00价格数据、ETF估值数据
        public static final String prev_time = "prev_time";//收盘时间，如：15：00
        public static final String prev_cur_volume = "prev_cur_volume";
        public static final String post_trade_day = "post_trade_day";
        public static final String post_volume = "post_volume";
        public static final String post_amount = "post_amount";
        public static final String post_high = "post_high";
        public static final String post_low = "post_low";
        public static final String post_now = "post_now";//16:00之后价格数据
        public static final String post_time = "post_time";//数据更新时间，如：16：03
        public static final String post_cur_volume = "post_cur_volume";
        //外汇牛熊证盘口
        public static final String prev_sell_price_0 = "prev_sell_price_0";
        /**
         * The prev_ and post_ book keys have only level 0, with one price, volume and broker
         * triple per side for each prefix. The plain sell_ and buy_ keys have twelve levels.
         */
        public static final String prev_sell_volume_0 = "prev_sell_volume_0";
        public static final String prev_sell_broker_0 = "prev_sell_broker_0";
        public static final String prev_buy_price_0 = "prev_buy_price_0";
        public static final String prev_buy_volume_0 = "prev_buy_volume_0";
        public static final String prev_buy_broker_0 = "prev_buy_broker_0";
        public static final String post_sell_price_0 = "post_sell_price_0";
        public static final String post_sell_volume_0 = "post_sell_volume_0";
        public static final String post_sell_broker_0 = "post_sell_broker_0";
        public static final String post_buy_price_0 = "post_buy_price_0";
        public static final String post_buy_volume_0 = "post_buy_volume_0";
        public static final String post_buy_broker_0 = "post_buy_broker_0";
        //股票盘口 END

        //指数
        public static final String now = "now";//现价
        /**
         * Five fuse_ keys cover the reference price, the two band edges, and the begin and end
         * times; each must be listed separately.
         */
        public static final String fuse_ref_price = "fuse_ref_price";//	熔断参考价
        public static final String fuse_up_price = "fuse_up_price";//	熔断上边界
        public static final String fuse_low_price = "fuse_low_price";//	熔断下边界
        public static final String fuse_begin_time = "fuse_begin_time";//	熔断开始时间
        public static final String fuse_end_time = "fuse_end_time";//	熔断结束时间
        public static final String price_amplitude = "price_amplitude";	//振幅
        /**
         * The three index_*_count keys are separate entries, so a caller who wants all three
         * counts must list each one.
         */
        public static final String index_up_count = "index_up_count";	//上涨支数
        public static final String index_equ_count = "index_equ_count";	//平盘支数
        public static final String index_down_count = "index_down_count";	//下跌支数
        /**
         * prev_settle and the later settle are distinct keys; listing one does not add the other.
         */
        public static final String prev_settle = "prev_settle";	//结算价   结算价字段中国金融期货交易所场景下为上日收盘价
        public static final String history_high = "history_high";	//历史最高价
        public static final String history_low = "history_low";	//历史最低价

        //基本面字段
        public static final String currency_code = "currency_code";	//币种类型,ch:人民币
        /**
         * The fundamental keys from here on are roughly alphabetical, with exceptions such as
         * income_season and rise_limit. Search by name before adding a key, because a second
         * constant with the same name will not compile.
         */
        public static final String all_asset  = "all_asset";    //总资产
        public static final String all_share  = "all_share";    //总股本
        public static final String auction_low_price  = "auction_low_price";    //集合竞价下边界
        public static final String auction_no_match_vol  = "auction_no_match_vol";    //集合竞价非匹配量
        public static final String auction_vol  = "auction_vol";    //集合竞价交易量
        public static final String average_nav  = "average_nav";    //平均单位１净值
        public static final String avg_turnover  = "avg_turnover";    //平均每手成交额
        /**
         * bps and the later ch_per_pure_asset share a note but are different key strings.
         */
        public static final String bps  = "bps";    //每股净资产
        public static final String break_even  = "break_even";
        public static final String business_profit  = "business_profit";    //公司主营业务利润
        public static final String buy_amount  = "buy_amount";    //买入成交额
        /**
         * buy_volume and buy_amount, like sell_volume and sell_amount further down, have no level
         * suffix. They are separate from the buy_volume_n and sell_volume_n book keys.
         */
        public static final String buy_volume  = "buy_volume";    //买入成交量
        public static final String c_break_even_price  = "c_break_even_price";
        public static final String c_diff_ed_count  = "c_diff_ed_count";
        public static final String c_diff_r_p_rate  = "c_diff_r_p_rate";
        public static final String c_div_lfy  = "c_div_lfy";    //报告期的股息除以流通股数
        public static final String c_div_ttm  = "c_div_ttm";    //最近时间的股息除以流通股数
        public static final String c_div_y_lfy  = "c_div_y_lfy";
        public static final String c_div_y_ttm  = "c_div_y_ttm";
        public static final String c_eff_leverage_ratio  = "c_eff_leverage_ratio";    //牛熊证&摘要牛熊证的杠杆有效比率
        public static final String c_exch_price  = "c_exch_price";    //牛熊证&摘要牛熊证的换股价

        public static final String c_intrinsic_value  = "c_intrinsic_value";    //权证的内涵值
        public static final String c_mid_price  = "c_mid_price";    //轮证&沽空轮证的中间价
        public static final String c_opt_iv  = "c_opt_iv";    //期权的IV值
        public static final String c_opt_us_eu  = "c_opt_us_eu";    //期权美国或欧洲

        public static final String c_time_value  = "c_time_value";    //权证的时间值
        public static final String c_ud_stk_p_rate  = "c_ud_stk_p_rate";    //牛熊证&摘要牛熊证的掉期率
        public static final String c_pe_static  = "c_pe_static";    //静态市盈率（原公式）
        public static final String c_pe_ttm  = "c_pe_ttm";    //最近时间的市盈率
        public static final String cash_flow_ps  = "cash_flow_ps";    //每股现金流净额
        public static final String cash_ps  = "cash_ps";    //每股现金
        public static final String ch_per_pure_asset  = "ch_per_pure_asset";    //每股净资产
        public static final String contract_size  = "contract_size";    //合约面值
        public static final String cur_volume  = "cur_volume";    //单笔成交量
        public static final String day_chg_hold  = "day_chg_hold";
        public static final String debt_ps  = "debt_ps";    //每股负债
        public static final String delta  = "delta";    //期权的Delta
        public static final String diff_hold  = "diff_hold";    //净均值
        public static final String dividend_yield  = "dividend_yield";    //股息率
        public static final String income_season  = "income_season";    //主营业务利润所属季
        public static final String epsned  = "epsned";    //稀释后每股收益

        public static final String f_premium  = "f_premium";    //牛熊证&摘要牛熊证的溢价
        /**
         * fall_limit's note gives a different meaning for each instrument kind. rise_limit sits
         * three keys below it, not next to it.
         */
        public static final String fall_limit  = "fall_limit";    //炒股：跌停价;外汇：预留;轮证&界内证:回收
        public static final String guide_price  = "guide_price";

        public static final String rise_limit  = "rise_limit";    //涨停价
        public static final String recover_price  = "recover_price";    //回收价
        public static final String c_high_low_water  = "c_high_low_water";    //牛熊证&摘要牛熊证的高低水位
        public static final String hk_wr_premium_dy  = "hk_wr_premium_dy";
        public static final String leverage_ratio_dy  = "leverage_ratio_dy";    //历史最低杠杆比率

        public static final String hold  = "hold";    //持仓量
        public static final String index_sp  = "index_sp";    //指数成份数
        public static final String index_weight  = "index_weight";    //指数权重
        public static final String index_name  = "index_name";    //指数名称
        public static final String inline_warrant_down_value  = "inline_warrant_down_value";
        public static final String inline_warrant_is_in_bound  = "inline_warrant_is_in_bound";
        public static final String inline_warrant_up_value  = "inline_warrant_up_value";
        /**
         * Period-rise keys come in two families that are distinct key strings. One is
         * last_3day_rise, last_5day_rise, last_20day_rise, last_60day_rise, last_week_rise,
         * last_month_rise and last_year_rise. The other is week_rise, month_rise and year_rise.
         */
        public static final String last_20day_rise  = "last_20day_rise";    //20天涨幅
        public static final String last_3day_rise  = "last_3day_rise";

        public static final String last_5day_rise  = "last_5day_rise";    //5天涨幅
        public static final String last_60day_rise  = "last_60day_rise";
        public static final String last_month_rise  = "last_month_rise";

        public static final String last_week_rise  = "last_week_rise";    //最近一周涨幅
        public static final String last_year_rise  = "last_year_rise";    //最近一年涨幅

        public static final String main_buy  = "main_buy";    //主力买入
        public static final String market_cap  = "market_cap";    //市值
        public static final String money_in  = "money_in";    //流入
        public static final String month_rise  = "month_rise";    //月涨幅
        public static final String net_hold  = "net_hold";    //净持仓
        public static final String order_diff  = "order_diff";    //委差
        public static final String order_rate  = "order_rate";    //委比
        public static final String pb  = "pb";    //市净率
        public static final String price_rise  = "price_rise";    //涨跌额
        public static final String pe_g  = "pe_g";    //PEG值
        public static final String premium  = "premium";    //升贴水

        public static final String ps_cr  = "ps_cr";    //每股公积金
        public static final String ps_div  = "ps_div";    //每股股息(税前)
        public static final String ps_up  = "ps_up";    //每股未分配
        public static final String real_leverage  = "real_leverage";    //实际杠杆

        public static final String regular_pay  = "regular_pay";    //每期定投金额
        public static final String report_date  = "report_date";    //报告日期

        public static final String sell_amount  = "sell_amount";    //卖出成交额
        public static final String sell_volume  = "sell_volume";    //卖出成交量
        public static final String settle  = "settle";    //结算价
        public static final String shareholder_equity  = "shareholder_equity";    //股东权益
        public static final String stretch_band  = "stretch_band";
        public static final String subscription_rate  = "subscription_rate";    //认购/认沽比
        public static final String trade_day  = "trade_day";    //当前交易日
        public static final String trade_rate  = "trade_rate";    //买入/卖出比
        public static final String trade_state  = "trade_state";    //交易状态
        public static final String warrant_in_market  = "warrant_in_market";    //发行数量
        public static final String warrant_in_market_per  = "warrant_in_market_per";    //发行比例
        /**
         * Highs and lows come in several separate keys: week52_high/low, year_high/low,
         * history_high/low and prev_high/low. The year_high_pe, year_low_pe, year_high_yield and
         * year_low_yield keys are separate again.
         */
        public static final String week52_high  = "week52_high";    //52周最高
        public static final String week52_low  = "week52_low";    //52周最低
        public static final String week_rise  = "week_rise";

        public static final String y_pe  = "y_pe";    //动态市盈率
        public static final String y_yield  = "y_yield";    //年度股息率
        public static final String year_end  = "year_end";    //年结/技术说明日
        public static final String year_high  = "year_high";    //年内最高
        public static final String year_high_pe  = "year_high_pe";
        public static final String year_high_yield  = "year_high_yield";
        public static final String year_low  = "year_low";    //年内最低
        public static final String year_low_pe  = "year_low_pe";
        public static final String year_low_yield  = "year_low_yield";

        public static final String year_rise  = "year_rise";    //今年以来的涨跌幅

        /**
         * last_trade_date, trade_day and prev_trade_day are three independent keys.
         */
        public static final String last_trade_date = "last_trade_date";
        //分隔线
        public static final String asset_scale  = "asset_scale";    //资产规模
        /**
         * asset_scale, asset_class and asset_class_tw are three separate keys; each must be listed
         * to be requested.
         */
        public static final String asset_class  = "asset_class";    //资产类别
        public static final String asset_class_tw  = "asset_class_tw";    //资产类别(特殊字段)
    }
}
