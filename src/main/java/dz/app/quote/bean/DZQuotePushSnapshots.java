/*
 * Holds a quote snapshot received from server push. The constructor overwrites each inherited
 * field it lists with a no-value marker, NaN for prices and amounts, -1 for counts, ids and
 * states, null for reference fields, so code applying the push can tell a field the push did not
 * carry from a real zero. checkDiffFields then sets pe_g and circ_market_value straight from the
 * push JSON, and quote_push_id tags the update.
 */
package dz.app.quote.bean;

import org.json.JSONObject;

public class DZQuotePushSnapshots extends DZQuoteSnapshots
{
    /**
     * 服务器推送的行情得到的数据结构
     * 跟上面的行情的区别：增加字段 quote_push_id；
     * 其余字段初始化为无值（NaN、-1 或 null），推送中有该字段时才更新。
     */

    public DZQuotePushSnapshots()
    {
        // All twelve buy depth volumes, levels 0 through 11, start as NaN, matching the twelve
        // sell levels below.
        buy_volume_0 = Double.NaN;
        buy_volume_1 = Double.NaN;
        buy_volume_2 = Double.NaN;
        buy_volume_3 = Double.NaN;
        buy_volume_4 = Double.NaN;
        buy_volume_5 = Double.NaN;
        buy_volume_6 = Double.NaN;
        buy_volume_7 = Double.NaN;
        buy_volume_8 = Double.NaN;
        buy_volume_9 = Double.NaN;
        buy_volume_10 = Double.NaN;
        buy_volume_11 = Double.NaN;
        // Broker slots use -1 instead of NaN, so a real broker id of -1 could not be told from an
        // empty slot.
        buy_broker_0 = -1;
        buy_broker_1 = -1;
        buy_broker_2 = -1;
        buy_broker_3 = -1;
        buy_broker_4 = -1;
        buy_broker_5 = -1;
        buy_broker_6 = -1;
        buy_broker_7 = -1;
        buy_broker_8 = -1;
        buy_broker_9 = -1;
        buy_broker_10 = -1;
        buy_broker_11 = -1;
        // Sell side mirrors the buy side: twelve NaN volumes, then twelve -1 broker slots.
        sell_volume_0 = Double.NaN;
        sell_volume_1 = Double.NaN;
        sell_volume_2 = Double.NaN;
        sell_volume_3 = Double.NaN;
        sell_volume_4 = Double.NaN;
        sell_volume_5 = Double.NaN;
        sell_volume_6 = Double.NaN;
        sell_volume_7 = Double.NaN;
        sell_volume_8 = Double.NaN;
        sell_volume_9 = Double.NaN;
        sell_volume_10 = Double.NaN;
        sell_volume_11 = Double.NaN;
        sell_broker_0 = -1;
        sell_broker_1 = -1;
        sell_broker_2 = -1;
        sell_broker_3 = -1;
        sell_broker_4 = -1;
        sell_broker_5 = -1;
        sell_broker_6 = -1;
        sell_broker_7 = -1;
        sell_broker_8 = -1;
        sell_broker_9 = -1;
        sell_broker_10 = -1;
        sell_broker_11 = -1;
        // Counts, decimal places and state codes get -1; a real value of -1 in any of them reads
        // as absent.
        c_opt_us_eu = -1;
        trade_count = -1;
        dec = -1;
        trade_state = -1;
        quote_state = -1;
        quote_state_index = -1;
        index_up_count = -1;
        index_down_count = -1;
        index_equ_count = -1;
        // These two are marked with -1L, not NaN, so an absence check on them must compare to -1.
        cur_volume = -1L;
        volume = -1L;
        hold = Double.NaN;
        prev_hold = Double.NaN;
        diff_hold = Double.NaN;
        strike_price = Double.NaN;
        strike_ratio = Double.NaN;
        now = Double.NaN;
        price_rise_rate = Double.NaN;
        price_rise = Double.NaN;
        open = Double.NaN;
        close = Double.NaN;
        high = Double.NaN;
        low = Double.NaN;
        guide_price = Double.NaN;
        avg = Double.NaN;
        amount = Double.NaN;
        // Float.NaN and Double.NaN are both NaN, so either isNaN check finds the marker whichever
        // literal set it.
        volume_rate = Float.NaN;
        strong_rate = Float.NaN;
        buy_volume = Double.NaN;
        sell_volume = Double.NaN;
        trade_rate = Float.NaN;
        money_in = Double.NaN;
        rise_rate = Float.NaN;
        sell_amount = Double.NaN;
        buy_amount = Double.NaN;
        net_hold = Double.NaN;
        auction_price = Double.NaN;
        auction_vol = Double.NaN;
        auction_no_match_vol = Double.NaN;
        auction_ref_price = Double.NaN;
        auction_low_price = Double.NaN;
        auction_up_price = Double.NaN;
        // Fuse times are marked absent with null, unlike the fuse prices next to them.
        fuse_begin_time = null;
        fuse_end_time = null;
        fuse_ref_price = Double.NaN;
        fuse_low_price = Double.NaN;
        fuse_up_price = Double.NaN;
        rise_limit = Double.NaN;
        fall_limit = Double.NaN;
        price_amplitude = Double.NaN;
        order_rate = Double.NaN;
        order_diff = Double.NaN;
        circ_market_value = Double.NaN;
        market_value = Double.NaN;
        history_high = Double.NaN;
        history_low = Double.NaN;
        day_chg_hold = Double.NaN;
        main_buy = Double.NaN;
        week52_high = Double.NaN;
        week52_low = Double.NaN;
        subscription_rate = Float.NaN;
        leverage_ratio_dy = Float.NaN;
        premium = Double.NaN;
        warrant_in_market_per = Float.NaN;
        pe_ttm = Float.NaN;
        pe_g = Float.NaN;
        c_pe_ttm = Double.NaN;
        c_pe_static = Double.NaN;
        pb = Double.NaN;
        c_div_ttm = Double.NaN;
        c_div_lfy = Double.NaN;
        c_div_y_ttm = Double.NaN;
        c_div_y_lfy = Double.NaN;
        c_exch_price = Double.NaN;
        c_break_even_price = Double.NaN;
        c_ud_stk_p_rate = Double.NaN;
        c_diff_r_p_rate = Double.NaN;
        c_eff_leverage_ratio = Double.NaN;
        c_high_low_water = Double.NaN;
        c_mid_price = Double.NaN;
        c_opt_iv = Double.NaN;
        c_time_value = Double.NaN;
        c_intrinsic_value = Double.NaN;
        asset_scale = Double.NaN;
        total_circulation = Double.NaN;
        dividend_yield = Double.NaN;
        average_nav = Double.NaN;
        regular_pay = Double.NaN;
        prev_now = Double.NaN;
        prev_volume = Double.NaN;
        prev_amount = Double.NaN;
        prev_cur_volume = Double.NaN;
        prev_high = Double.NaN;
        prev_low = Double.NaN;
        post_now = Double.NaN;
        post_volume = Double.NaN;
        post_amount = Double.NaN;
        post_cur_volume = Double.NaN;
        post_high = Double.NaN;
        post_low = Double.NaN;
        // Every field from here down is reset to null, so readers must null-check before use.
        circ_share = null;
        warrant_in_market = null;
        recover_price = null;
        real_leverage = null;
        delta = null;
        break_even = null;
        stretch_band = null;
        c_diff_ed_count = null;
        contract_size = null;
        trade_cur_code = null;
        prev_time = null;
        prev_trade_day = null;
        post_time = null;
        post_trade_day = null;
    }

    /**
     * 只更新push中有的字段：pe_g（市盈TTM），circ_market_value（流通市值）
     */
    public void checkDiffFields(JSONObject jsonObject)
    {
        // A null object leaves both fields as they were.
        if (jsonObject == null) {
            return;
        }

        // Both fields are overwritten even when the key is missing, so a push without "pe" resets
        // pe_g to NaN rather than keeping the old value.
        double pe = jsonObject.optDouble("pe", Double.NaN);
        // pe arrives as double and is narrowed to float, e.g. 12.3456789 becomes about 12.345679.
        pe_g = Double.isNaN(pe) ? Float.NaN : (float)pe;
        // Read from key "circ_value", not the field name; a missing key yields NaN.
        circ_market_value = jsonObject.optDouble("circ_value", Double.NaN); // 流通市值
    }

    /**
     * Not reset in the constructor, so it stays 0 until set; toString prints it before the
     * snapshot text.
     */
    public long quote_push_id;

    @Override
    public String toString()
    {
        return quote_push_id + "/" + super.toString();
    }



}
