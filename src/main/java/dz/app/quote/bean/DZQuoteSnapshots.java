/*
 * Holds one quote snapshot for a symbol as a flat set of public fields that callers read and write
 * directly. Most numeric fields start as NaN, so a value the source never filled stays NaN and can
 * be told apart from a real zero. Data arrives in one of two ways: parse(Map), which runs the
 * inherited parse and then SortToSnapshotAdapter over the same map, or copy(DZQuotePushSnapshots),
 * which turns a push snapshot into a JSONObject and hands it to parseSkipNullValue.
 * getQuoteStateBy and getTradeStateBy turn the integer quote_state and trade_state codes into
 * display labels, and toString uses both labels.
 */
package dz.app.quote.bean;

import dz.app.quote.DZUtils;

import java.util.Map;

import net.valvarex.quote.sdk.SortToSnapshotAdapter;

import org.json.JSONObject;

/**
 * Extends DZSymbolEx, which supplies market_id and code (toString reads them) and the parse and
 * parseSkipNullValue methods used here. Instances are mutable and carry no synchronization of
 * their own.
 */
public class DZQuoteSnapshots extends DZSymbolEx {

	/**
	 * Every double and float field in this block starts as NaN, meaning "not set". Test with
	 * Double.isNaN or Float.isNaN rather than ==, because NaN == NaN is false.
	 */
	public double now = Double.NaN;
	public double open = Double.NaN;
	public double close = Double.NaN;
	public double high = Double.NaN;
	public double low = Double.NaN;
	public double guide_price = Double.NaN;
	public double avg = Double.NaN;
	public double settle = Double.NaN;
	public double prev_close = Double.NaN;
	public double prev_settle = Double.NaN;
	public double prev_refer_price = Double.NaN;
	public double amount = Double.NaN;

	public double diff_hold = Double.NaN;
	public float volume_rate = Float.NaN; //量比
	public float strong_rate = Float.NaN;//内盘成交量百分比或紧张度
	public double buy_volume = Double.NaN;//买量
	public double sell_volume = Double.NaN;//卖量
	public float pe_g = Float.NaN;
	public float trade_rate = Float.NaN;//换手率
	public double money_in = Double.NaN;//流入资金
	public float rise_rate = Float.NaN;//涨速

	public double sell_amount = Double.NaN;
	public double buy_amount = Double.NaN;
	/**
	 * Twelve buy price fields, suffixed 0 through 11. Their suffixes match buy_volume_N and the
	 * int buy_broker_N fields declared further down.
	 */
	public double buy_price_0 = Double.NaN;
	public double buy_price_1 = Double.NaN;
	public double buy_price_2 = Double.NaN;
	public double buy_price_3 = Double.NaN;
	public double buy_price_4 = Double.NaN;
	public double buy_price_5 = Double.NaN;
	public double buy_price_6 = Double.NaN;
	public double buy_price_7 = Double.NaN;
	public double buy_price_8 = Double.NaN;
	public double buy_price_9 = Double.NaN;
	public double buy_price_10 = Double.NaN;
	public double buy_price_11 = Double.NaN;

	public double buy_volume_0 = Double.NaN;
	public double buy_volume_1 = Double.NaN;
	public double buy_volume_2 = Double.NaN;
	public double buy_volume_3 = Double.NaN;
	public double buy_volume_4 = Double.NaN;
	public double buy_volume_5 = Double.NaN;
	public double buy_volume_6 = Double.NaN;
	public double buy_volume_7 = Double.NaN;
	public double buy_volume_8 = Double.NaN;
	public double buy_volume_9 = Double.NaN;
	public double buy_volume_10 = Double.NaN;
	public double buy_volume_11 = Double.NaN;

	/**
	 * Twelve sell price fields, suffixed 0 through 11, in the same suffix scheme as sell_volume_N
	 * and sell_broker_N.
	 */
	public double sell_price_0 = Double.NaN;
	public double sell_price_1 = Double.NaN;
	public double sell_price_2 = Double.NaN;
	public double sell_price_3 = Double.NaN;
	public double sell_price_4 = Double.NaN;
	public double sell_price_5 = Double.NaN;
	public double sell_price_6 = Double.NaN;
	public double sell_price_7 = Double.NaN;
	public double sell_price_8 = Double.NaN;
	public double sell_price_9 = Double.NaN;
	public double sell_price_10 = Double.NaN;
	public double sell_price_11 = Double.NaN;

	public double sell_volume_0 = Double.NaN;
	public double sell_volume_1 = Double.NaN;
	public double sell_volume_2 = Double.NaN;
	public double sell_volume_3 = Double.NaN;
	public double sell_volume_4 = Double.NaN;
	public double sell_volume_5 = Double.NaN;
	public double sell_volume_6 = Double.NaN;
	public double sell_volume_7 = Double.NaN;
	public double sell_volume_8 = Double.NaN;
	public double sell_volume_9 = Double.NaN;
	public double sell_volume_10 = Double.NaN;
	public double sell_volume_11 = Double.NaN;

	public double net_hold = Double.NaN;//净持仓

	public double auction_price = Double.NaN;//竞价
	public double auction_vol = Double.NaN;//竞价量
	public double auction_no_match_vol = Double.NaN;//试算未成交
	public double auction_ref_price = Double.NaN;//参考价
	public double auction_low_price = Double.NaN;//最低价
	public double auction_up_price = Double.NaN;//最高价

	public double fuse_ref_price = Double.NaN;//熔断参考价格
	public double fuse_low_price = Double.NaN;//熔断参考下限
	public double fuse_up_price = Double.NaN;//熔断参考上限

	public double rise_limit = Double.NaN;//涨停价
	public double fall_limit = Double.NaN;//跌停价

	public double market_value = Double.NaN;//市值
	public double history_high = Double.NaN;//历史最高
	public double history_low = Double.NaN;//历史最低

	public double day_chg_hold = Double.NaN;//持仓量涨跌
	public double price_amplitude = Double.NaN;//价格振幅

	public float ps_cr = Float.NaN; //市现率
	public float epsned = Float.NaN;//每股收益(元)
	public float bps = Float.NaN;//每股净资产
	public float eqt_ass_ratio = Float.NaN;//净资产收益率

	public double year_high = Double.NaN;
	public double year_low = Double.NaN;
	public double week52_high = Double.NaN;//52周最高
	public double week52_low = Double.NaN;//52周最低


	/**
	 * String fields like this one default to null, not to an empty string, so check for null
	 * before use.
	 */
	public String trade_cur_code;

	/**
	 * Both long fields default to 0, not NaN, so an unfilled volume looks the same as a volume of
	 * zero.
	 */
	public long cur_volume;
	public long volume;

	public double cash_ps = Double.NaN;//每股现金
	public double debt_ps = Double.NaN;//每股负债
	public double cash_flow_ps = Double.NaN;//每股经营现金流
	public float subscription_rate = Float.NaN;//认购倍数
	public float leverage_ratio_dy = Float.NaN;//杠杆倍率

	public double premium = Double.NaN;//溢价
	public double hk_wr_premium_dy = Double.NaN;//溢价

	public double f_premium = Double.NaN;//溢价

	public float warrant_in_market_per = Float.NaN;//在市份数
	public float pe_ttm = Float.NaN;//市盈率ttm
	public float pe_static = Float.NaN;//静态市盈率
	public double c_pe_ttm = Double.NaN;//市盈率

	public double c_pe_static = Double.NaN;//静态市盈率
	public double pb = Double.NaN;//市净率
	public double c_div_ttm = Double.NaN;//每股股息TTM(港元)
	public double c_div_lfy = Double.NaN;//上一财年每股股息(港元)

	public double c_div_y_ttm = Double.NaN;//股息率
	public double c_div_y_lfy = Double.NaN;//上一财年股息率
	public double c_exch_price = Double.NaN;//兑换价
	public double c_break_even_price = Double.NaN;//回本价

	public double c_ud_stk_p_rate = Double.NaN;//正股价距(%)
	public double c_diff_r_p_rate = Double.NaN;//溢价率(%)
	public double c_eff_leverage_ratio = Double.NaN;//实际杠杆

	/**
	 * Explicitly zero. Like the other int fields, it has no "not set" marker apart from 0.
	 */
	public int block_rank = 0;
	public double c_high_low_water = Double.NaN;//高低水
	public double c_mid_price = Double.NaN;//中间价
	public double c_opt_iv = Double.NaN;//隐含波动率
	public double c_time_value = Double.NaN;//时间价值
	public double c_intrinsic_value = Double.NaN;//内涵价值

	public String all_share;
	public String circ_share;
	public double total_circulation = Double.NaN;//总流通股

	public String post_time;//盘后行情
	public String report_date;

	public double dividend_yield = Double.NaN; //股息率(%)
	public String post_trade_day;//盘后交易时间
	public String fuse_begin_time;//熔断时间
	public String fuse_end_time;//熔断结束时间

	public String trade_day;
	public String time;
	public String market_cap;

	public double average_nav = Double.NaN;//平均每股资产净值
	public double regular_pay = Double.NaN;

	/**
	 * These three fields are boxed Double. They start as NaN but can also hold null, and unboxing
	 * a null into a primitive double throws NullPointerException.
	 */
	public Double order_rate = Double.NaN;//委比
	public Double order_diff = Double.NaN;//委差
	public Double circ_market_value = Double.NaN;//流通值

	public double prev_now = Double.NaN;
	public double prev_high = Double.NaN;
	public double prev_low = Double.NaN;
	public double prev_cur_volume = Double.NaN;
	public double prev_volume = Double.NaN;
	public double prev_amount = Double.NaN;

	/**
	 * Twelve prev_ depth groups, suffixed 0 through 11. Each group has buy and sell price, volume
	 * and broker. Unlike the int buy_broker_N and sell_broker_N fields, these broker fields are
	 * double and start as NaN.
	 */
	public double prev_buy_price_0 = Double.NaN;
	public double prev_buy_volume_0 = Double.NaN;
	public double prev_buy_broker_0 = Double.NaN;
	public double prev_sell_price_0 = Double.NaN;
	public double prev_sell_volume_0 = Double.NaN;
	public double prev_sell_broker_0 = Double.NaN;

	public double prev_buy_price_1 = Double.NaN;
	public double prev_buy_volume_1 = Double.NaN;
	public double prev_buy_broker_1 = Double.NaN;
	public double prev_sell_price_1 = Double.NaN;
	public double prev_sell_volume_1 = Double.NaN;
	public double prev_sell_broker_1 = Double.NaN;

	public double prev_buy_price_2 = Double.NaN;
	public double prev_buy_volume_2 = Double.NaN;
	public double prev_buy_broker_2 = Double.NaN;
	public double prev_sell_price_2 = Double.NaN;
	public double prev_sell_volume_2 = Double.NaN;
	public double prev_sell_broker_2 = Double.NaN;

	public double prev_buy_price_3 = Double.NaN;
	public double prev_buy_volume_3 = Double.NaN;
	public double prev_buy_broker_3 = Double.NaN;
	public double prev_sell_price_3 = Double.NaN;
	public double prev_sell_volume_3 = Double.NaN;
	public double prev_sell_broker_3 = Double.NaN;

	public double prev_buy_price_4 = Double.NaN;
	public double prev_buy_volume_4 = Double.NaN;
	public double prev_buy_broker_4 = Double.NaN;
	public double prev_sell_price_4 = Double.NaN;
	public double prev_sell_volume_4 = Double.NaN;
	public double prev_sell_broker_4 = Double.NaN;

	public double prev_buy_price_5 = Double.NaN;
	public double prev_buy_volume_5 = Double.NaN;
	public double prev_buy_broker_5 = Double.NaN;
	public double prev_sell_price_5 = Double.NaN;
	public double prev_sell_volume_5 = Double.NaN;
	public double prev_sell_broker_5 = Double.NaN;

	public double prev_buy_price_6 = Double.NaN;
	public double prev_buy_volume_6 = Double.NaN;
	public double prev_buy_broker_6 = Double.NaN;
	public double prev_sell_price_6 = Double.NaN;
	public double prev_sell_volume_6 = Double.NaN;
	public double prev_sell_broker_6 = Double.NaN;

	public double prev_buy_price_7 = Double.NaN;
	public double prev_buy_volume_7 = Double.NaN;
	public double prev_buy_broker_7 = Double.NaN;
	public double prev_sell_price_7 = Double.NaN;
	public double prev_sell_volume_7 = Double.NaN;
	public double prev_sell_broker_7 = Double.NaN;

	public double prev_buy_price_8 = Double.NaN;
	public double prev_buy_volume_8 = Double.NaN;
	public double prev_buy_broker_8 = Double.NaN;
	public double prev_sell_price_8 = Double.NaN;
	public double prev_sell_volume_8 = Double.NaN;
	public double prev_sell_broker_8 = Double.NaN;

	public double prev_buy_price_9 = Double.NaN;
	public double prev_buy_volume_9 = Double.NaN;
	public double prev_buy_broker_9 = Double.NaN;
	public double prev_sell_price_9 = Double.NaN;
	public double prev_sell_volume_9 = Double.NaN;
	public double prev_sell_broker_9 = Double.NaN;

	public double prev_buy_price_10 = Double.NaN;
	public double prev_buy_volume_10 = Double.NaN;
	public double prev_buy_broker_10 = Double.NaN;
	public double prev_sell_price_10 = Double.NaN;
	public double prev_sell_volume_10 = Double.NaN;
	public double prev_sell_broker_10 = Double.NaN;

	public double prev_buy_price_11 = Double.NaN;
	public double prev_buy_volume_11 = Double.NaN;
	public double prev_buy_broker_11 = Double.NaN;
	public double prev_sell_price_11 = Double.NaN;
	public double prev_sell_volume_11 = Double.NaN;
	public double prev_sell_broker_11 = Double.NaN;

	/**
	 * Twelve post_ depth groups with the same shape as the prev_ groups: doubles that default to
	 * NaN, brokers included.
	 */
	public double post_buy_price_0 = Double.NaN;
	public double post_buy_volume_0 = Double.NaN;
	public double post_buy_broker_0 = Double.NaN;
	public double post_sell_price_0 = Double.NaN;
	public double post_sell_volume_0 = Double.NaN;
	public double post_sell_broker_0 = Double.NaN;

	public double post_buy_price_1 = Double.NaN;
	public double post_buy_volume_1 = Double.NaN;
	public double post_buy_broker_1 = Double.NaN;
	public double post_sell_price_1 = Double.NaN;
	public double post_sell_volume_1 = Double.NaN;
	public double post_sell_broker_1 = Double.NaN;

	public double post_buy_price_2 = Double.NaN;
	public double post_buy_volume_2 = Double.NaN;
	public double post_buy_broker_2 = Double.NaN;
	public double post_sell_price_2 = Double.NaN;
	public double post_sell_volume_2 = Double.NaN;
	public double post_sell_broker_2 = Double.NaN;

	public double post_buy_price_3 = Double.NaN;
	public double post_buy_volume_3 = Double.NaN;
	public double post_buy_broker_3 = Double.NaN;
	public double post_sell_price_3 = Double.NaN;
	public double post_sell_volume_3 = Double.NaN;
	public double post_sell_broker_3 = Double.NaN;

	public double post_buy_price_4 = Double.NaN;
	public double post_buy_volume_4 = Double.NaN;
	public double post_buy_broker_4 = Double.NaN;
	public double post_sell_price_4 = Double.NaN;
	public double post_sell_volume_4 = Double.NaN;
	public double post_sell_broker_4 = Double.NaN;

	public double post_buy_price_5 = Double.NaN;
	public double post_buy_volume_5 = Double.NaN;
	public double post_buy_broker_5 = Double.NaN;
	public double post_sell_price_5 = Double.NaN;
	public double post_sell_volume_5 = Double.NaN;
	public double post_sell_broker_5 = Double.NaN;

	public double post_buy_price_6 = Double.NaN;
	public double post_buy_volume_6 = Double.NaN;
	public double post_buy_broker_6 = Double.NaN;
	public double post_sell_price_6 = Double.NaN;
	public double post_sell_volume_6 = Double.NaN;
	public double post_sell_broker_6 = Double.NaN;

	public double post_buy_price_7 = Double.NaN;
	public double post_buy_volume_7 = Double.NaN;
	public double post_buy_broker_7 = Double.NaN;
	public double post_sell_price_7 = Double.NaN;
	public double post_sell_volume_7 = Double.NaN;
	public double post_sell_broker_7 = Double.NaN;

	public double post_buy_price_8 = Double.NaN;
	public double post_buy_volume_8 = Double.NaN;
	public double post_buy_broker_8 = Double.NaN;
	public double post_sell_price_8 = Double.NaN;
	public double post_sell_volume_8 = Double.NaN;
	public double post_sell_broker_8 = Double.NaN;

	public double post_buy_price_9 = Double.NaN;
	public double post_buy_volume_9 = Double.NaN;
	public double post_buy_broker_9 = Double.NaN;
	public double post_sell_price_9 = Double.NaN;
	public double post_sell_volume_9 = Double.NaN;
	public double post_sell_broker_9 = Double.NaN;

	public double post_buy_price_10 = Double.NaN;
	public double post_buy_volume_10 = Double.NaN;
	public double post_buy_broker_10 = Double.NaN;
	public double post_sell_price_10 = Double.NaN;
	public double post_sell_volume_10 = Double.NaN;
	public double post_sell_broker_10 = Double.NaN;

	public double post_buy_price_11 = Double.NaN;
	public double post_buy_volume_11 = Double.NaN;
	public double post_buy_broker_11 = Double.NaN;
	public double post_sell_price_11 = Double.NaN;
	public double post_sell_volume_11 = Double.NaN;
	public double post_sell_broker_11 = Double.NaN;

	/**
	 * Post-session counterparts of now, high, low, cur_volume, volume and amount. They are all
	 * doubles, so post_cur_volume and post_volume can be NaN while cur_volume and volume are long
	 * and cannot.
	 */
	public double post_now = Double.NaN;
	public double post_high = Double.NaN;
	public double post_low = Double.NaN;
	public double post_cur_volume = Double.NaN;
	public double post_volume = Double.NaN;
	public double post_amount = Double.NaN;
	public double price_rise_rate = Double.NaN; //涨幅

	/**
	 * Defaults to 0, and getQuoteStateBy maps 0 to an empty string, so an unfilled state shows no
	 * label.
	 */
	public int quote_state;//DZQuoteState
	public int quote_state_index;//DZQuoteState
	/**
	 * Defaults to 0, and getTradeStateBy maps 0 to "正常".
	 */
	public int trade_state;
	public String avg_volume;
	public String avg_turnover;
	public int trade_count;//交易笔数
	public String turnover;//成交额
	public String warrant_in_market;
	public String recover_price;
	public String year_high_yield;
	public String year_low_yield;
	public String business_profit;
	public double price_rise = Double.NaN;
	public String ps_div;
	public String c_diff_ed_count;

	public String asset_class;
	public String asset_class_tw;

	public String all_asset;
	public String break_even;
	/**
	 * Twenty-four int broker fields, buy_broker_0 to 11 then sell_broker_0 to 11, each defaulting
	 * to 0.
	 */
	public int buy_broker_0;
	public int buy_broker_1;
	public int buy_broker_2;
	public int buy_broker_3;
	public int buy_broker_4;
	public int buy_broker_5;
	public int buy_broker_6;
	public int buy_broker_7;
	public int buy_broker_8;
	public int buy_broker_9;
	public int buy_broker_10;
	public int buy_broker_11;
	public int sell_broker_0;
	public int sell_broker_1;
	public int sell_broker_2;
	public int sell_broker_3;
	public int sell_broker_4;
	public int sell_broker_5;
	public int sell_broker_6;
	public int sell_broker_7;
	public int sell_broker_8;
	public int sell_broker_9;
	public int sell_broker_10;
	public int sell_broker_11;
	public int c_opt_us_eu;
	public String ch_per_pure_asset;
	public String contract_size;
	public String delta;
	/**
	 * Primitive double with no NaN initializer, so it starts at 0.0, unlike most doubles in this
	 * class. prev_hold below behaves the same way.
	 */
	public double hold;
	public String income_season;
	public int index_down_count;
	public int index_equ_count;
	public String index_name;
	public String index_sp;
	public int index_up_count;
	public String index_weight;
	public String last_trade_date;
	public double prev_hold;
	public String prev_time;
	public String prev_trade_day;
	public String ps_up;
	public String real_leverage;
	public String shareholder_equity;
	public String show_unit;
	public String stretch_band;
	public String y_pe;
	public String y_yield;
	public String year_end;
	public String year_high_pe;
	public String year_low_pe;

	public double inline_warrant_up_value = Double.NaN;
	public double inline_warrant_down_value = Double.NaN;
	/**
	 * Defaults to false, so an unfilled snapshot reads as not in bound.
	 */
	public boolean inline_warrant_is_in_bound = false;

	/**
	 * A further block of doubles that start as NaN. They stay NaN until parse or copy assigns
	 * them.
	 */
	public double main_buy = Double.NaN;
	public double asset_scale = Double.NaN;
	public double week_rise = Double.NaN;
	public double month_rise = Double.NaN;
	public double year_rise = Double.NaN;
	public double last_year_rise = Double.NaN;
	public double last_month_rise = Double.NaN;
	public double last_week_rise = Double.NaN;
	public double last_3day_rise = Double.NaN;
	public double last_5day_rise = Double.NaN;
	public double last_20day_rise = Double.NaN;
	public double last_60day_rise = Double.NaN;

	/**
	 * Maps quote_state codes 1 through 11 to fixed Chinese labels. Code 0, and any value outside 0
	 * to 11 such as 12 or -1, falls through to the empty string. For example, quote_state 3 yields
	 * "交易中" and quote_state 12 yields "".
	 */
	private String getQuoteStateByImpl() {
		switch (quote_state) {
			case 0:
				return "";
			case 1:
				return "开盘竞价";
			case 2:
				return "盘中停牌";
			case 3:
				return "交易中";
			case 4:
				return "午间休市";
			case 5:
				return "已收盘";
			case 6:
				return "盘前交易";
			case 7:
				return "盘后交易";
			case 8:
				return "开市集合竞价";
			case 9:
				return "收市集合竞价";
			case 10:
				return "等待开盘";
			case 11:
				return "午休时间";

		}
		// Reached for codes with no case. Returning the same empty string as case 0 means callers
		// cannot tell an unknown code from code 0 by the label alone.
		return "";
	}

	/**
	 * Only codes 1, 2 and 3 get a special label. Every other value, including the default 0 and
	 * any unknown code such as 4, returns "正常".
	 */
	private String getTradeStateByImpl() {
		switch (trade_state) {
			case 1:
				return "熔断";
			case 2:
				return "熔断到闭市";
			case 3:
				return "其它原因的临时停牌";
		}
		return "正常";
	}

	/**
	 * A null argument is ignored and leaves every field as it was. Otherwise the push snapshot is
	 * converted by DZUtils.toJsonByClassBaseType into a JSONObject, and parseSkipNullValue fills
	 * this object from that JSON. This path does not call parse(Map) directly.
	 */
	public void copy(DZQuotePushSnapshots snapshots) {
		if(null != snapshots) {
			JSONObject map = DZUtils.toJsonByClassBaseType(snapshots);
			parseSkipNullValue(map);
		}
	}

	/**
	 * 行情交易时间描述
	 */
	public String getQuoteStateBy() {
		// Public entry for the quote_state label. The result is never null, and an empty string
		// means code 0 or an unrecognized code.
		return getQuoteStateByImpl();
	}

	/**
	 * 行情交易状态描述
	 */
	public String getTradeStateBy() {
		// Public entry for the trade_state label. The result is never null, and any code other
		// than 1, 2 or 3 gives "正常".
		return getTradeStateByImpl();
	}

	@Override
	public void parse(Map<String, Object> map) {
		// The inherited parse runs first and the adapter second on the same map. For any field
		// both of them write, the adapter's value is the one that remains.
		super.parse(map);
		// SortToSnapshotAdapter is reached through its Companion, the static-style holder of a
		// Kotlin companion object, and receives this instance as the target to fill.
		SortToSnapshotAdapter.Companion.convertValue(map, this);
	}
	

	@Override
	public String toString() {
		// Builds a bracketed summary from market_id, code, now, time and the two state labels. A
		// NaN price prints as "NaN" and a null time prints as "null". For example, now = NaN, time
		// = null, quote_state = 3 and trade_state = 0 give "[<market_id>, <code>, NaN,
		// null,交易中,正常]". The last three separators are commas with no following space.
		return "[" + market_id + ", " + code + ", " + now + ", " + time + "," + getQuoteStateBy() + "," + getTradeStateBy() + "]";
	}
}
