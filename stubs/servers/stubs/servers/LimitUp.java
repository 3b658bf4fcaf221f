/*
 * Answers numbered sub-function requests by switching on sf in answer(), building maps and
 * {fields, data} tables from the MarketData it keeps, and throwing DzGateway.DzError for an
 * unknown sf or for a trade day with no data. One day index comes from day(), and several come
 * from dayList(). Stock rows start from md.snapshot and add limit-up times, seal amounts and
 * auction values in stock(), while dayStats() and blockRow() count rises, falls, limit moves and
 * board depths over all stocks or over one block's members. Rows are then filtered through
 * matches(), sorted and paged by sortPage, and flattened by table() into column lists that are
 * either fixed for each sf or taken from the first row's keys. Limit reasons are read by stock
 * code from the limitReasons object, which the constructor takes once from the servers' store
 * content.
 */
package stubs.servers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** mf 114: limit-up analytics computed from the daily and minute bars (limit-up = close at prev close × board ratio). */
final class LimitUp {
    private final MarketData md;
    private final JsonObject reasons;

    LimitUp(ReplacementServers servers) {
        this.md = servers.market;
        this.reasons = servers.store.content.getAsJsonObject("limitReasons");
    }

    String reason(MarketData.Sym s, int i) {
        if (!md.limitUp(s, i) && !md.brokenUp(s, i)) return "";
        return Net.str(reasons, s.code);
    }

    int day(JsonObject body, String key) {
        int i = md.dayIndex(Net.l(body, key, 0));
        if (i < 0) throw new DzGateway.DzError(2018, "该交易日没有数据");
        return i;
    }

    static Map<String, Object> table(List<String> fields, List<Map<String, Object>> rows) {
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> r : rows) {
            List<Object> row = new ArrayList<>();
            for (String f : fields) row.add(r.get(f));
            data.add(row);
        }
        return Net.map("fields", fields, "data", data);
    }

    /** A stock row with snapshot values and the limit-up details of day i. */
    Map<String, Object> stock(MarketData.Sym s, int i) {
        Map<String, Object> q = md.snapshot(s, i);
        int first = md.limitUpSlot(s, i);
        q.put("lim_up_time", MarketData.utc(md.days[i], first));
        q.put("lim_up_time_last", MarketData.utc(md.days[i], md.limitUpLastSlot(s, i)));
        q.put("lim_up_broken_time", MarketData.utc(md.days[i], md.limitUpBrokenSlot(s, i)));
        q.put("lim_up_cause", reason(s, i));
        q.put("lim_up_reason", reason(s, i));
        q.put("lim_up_n", md.boards(s, i));
        double sealVol = md.limitUp(s, i) ? ((Number) q.get("buy_volume_0")).doubleValue() : 0;
        q.put("lim_seal_vol", sealVol);
        // 封成比: the seal volume over the day's volume, a ratio (0.05 = 5 %), as the app formats it
        q.put("lim_seal_vol_rate", s.bars[i].volume == 0 ? 0 : sealVol / s.bars[i].volume);
        q.put("lim_seal_a", Math.round(sealVol * s.bars[i].close));
        // 最高封单: the largest seal while at the limit, each minute's volume standing on the bid as in the snapshot's book
        double lim = md.riseLimit(s, i), sealMax = md.limitUp(s, i) ? sealVol * s.bars[i].close : 0;
        MarketData.Minutes m = s.minutes[i];
        for (int j = 0; m != null && lim > 0 && j < MarketData.MINUTES; j++) if (m.price[j] >= lim - 0.001) sealMax = Math.max(sealMax, m.volume[j] * lim);
        q.put("lim_seal_a_max", Math.round(sealMax));
        q.put("cur_vol", q.get("cur_volume"));
        q.put("auction_price", s.bars[i].open);
        q.put("auction_rr", md.prevClose(s, i) == 0 ? 0 : MarketData.r2((s.bars[i].open - md.prevClose(s, i)) / md.prevClose(s, i) * 100));
        q.put("auction_amount", s.minutes[i] != null ? Math.round(s.minutes[i].amount[0]) : 0);
        q.put("auction_volume", s.minutes[i] != null ? s.minutes[i].volume[0] : 0);
        // booleans on the wire: the app's parser reads "1" as false
        q.put("is_lim_up_pp_suc", i > 0 && md.limitUp(s, i - 1) && md.limitUp(s, i));
        q.put("is_lim_up_conds_pp", i > 0 && md.boards(s, i - 1) >= 2 && md.limitUp(s, i));
        q.put("circ_value", q.get("circ_market_value"));
        q.put("sc_name", s.name);
        q.put("shortname", s.name);
        q.put("tc_name", s.name);
        q.put("is_delisting", 0);
        q.put("market", s.market);
        return q;
    }

    int maxBoards(int i) {
        int max = 0;
        for (MarketData.Sym s : md.stocks()) max = Math.max(max, md.boards(s, i));
        return max;
    }

    /** Whether a stock matches a limit-up queue condition on day i. */
    boolean matches(MarketData.Sym s, int i, String cond) {
        if (cond == null || cond.isEmpty()) return md.limitUp(s, i);
        int b = md.boards(s, i);
        switch (cond) {
            case "lim_up_1": return b == 1;
            case "lim_up_2": return b == 2;
            case "lim_up_3": return b == 3;
            case "lim_up_4": return b == 4;
            case "lim_up_top": return b >= 5;   // the queue's 五板及以上 tab
            case "auction": return md.limitUp(s, i) && s.bars[i].open >= md.riseLimit(s, i) - 0.001;
            case "lim_up_fixed": return md.limitUp(s, i);
            case "lim_up_broken": return md.brokenUp(s, i);
            case "lim_down_fixed": return md.limitDown(s, i);
            case "lim_down_broken": return md.brokenDown(s, i);
            default:
                if (cond.startsWith("lim_up_prev_") && cond.endsWith("_broken")) {
                    int n = Integer.parseInt(cond.replaceAll("[^0-9]", ""));
                    return i > 0 && (n >= 4 ? md.boards(s, i - 1) >= 4 : md.boards(s, i - 1) == n) && !md.limitUp(s, i);
                }
                if (cond.startsWith("lim_up_")) {
                    try { return b == Integer.parseInt(cond.substring(7)); } catch (NumberFormatException e) { return md.limitUp(s, i); }
                }
                return md.limitUp(s, i);
        }
    }

    List<Map<String, Object>> sortPage(List<Map<String, Object>> rows, JsonObject body, String defField) {
        String f = Net.str(body, "sort_field").isEmpty() ? defField : Net.str(body, "sort_field");
        DzGateway.sortRows(rows, f, !body.has("desc") || Net.b(body, "desc", true));
        return DzGateway.page(rows, Net.i(body, "begin", 0), Net.i(body, "count", 0));
    }

    /** Day statistics used by sf 1, 3, 4, 9, 10. */
    Map<String, Object> dayStats(int i) {
        int up = 0, down = 0, even = 0, limUp = 0, limDown = 0, broken = 0, downBroken = 0, fall5 = 0, auction = 0;
        int[] byBoards = new int[6];
        double amount = 0, prevLimRise = 0;
        int prevLim = 0, prevLimAgain = 0, prevCondsAgain = 0, prevConds = 0;
        int[] buckets = new int[11];
        for (MarketData.Sym s : md.stocks()) {
            double r = md.riseRate(s, i);
            if (r > 0) up++; else if (r < 0) down++; else even++;
            if (md.limitUp(s, i)) { limUp++; byBoards[Math.min(5, md.boards(s, i))]++; if (s.bars[i].open >= md.riseLimit(s, i) - 0.001) auction++; }
            if (md.limitDown(s, i)) limDown++;
            if (md.brokenUp(s, i)) broken++;
            if (md.brokenDown(s, i)) downBroken++;
            if (r <= -5) fall5++;
            amount += s.bars[i].amount;
            if (i > 0 && md.limitUp(s, i - 1)) {
                prevLim++;
                prevLimRise += r;
                if (md.limitUp(s, i)) prevLimAgain++;
                if (md.boards(s, i - 1) >= 2) { prevConds++; if (md.limitUp(s, i)) prevCondsAgain++; }
            }
            // the app's eleven levels: limit up, >8, 8~5, 5~2, 2~0, 0, 0~-2, -2~-5, -5~-8, <-8, limit down
            int bucket = md.limitUp(s, i) ? 0 : md.limitDown(s, i) ? 10 : r > 8 ? 1 : r > 5 ? 2 : r > 2 ? 3 : r > 0 ? 4 : r == 0 ? 5
                    : r >= -2 ? 6 : r >= -5 ? 7 : r >= -8 ? 8 : 9;
            buckets[bucket]++;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("trade_day", (long) md.days[i]);
        m.put("rise_count", up);
        m.put("fall_count", down);
        m.put("keep_count", even);
        m.put("lim_up_count", limUp);
        m.put("lim_down_count", limDown);
        m.put("lim_up_broken_c", broken);
        m.put("lim_down_broken_c", downBroken);
        m.put("fall_r_over_5p_c", fall5);
        m.put("auction_lim_up_c", auction);
        m.put("lim_up_1_c", byBoards[1]);
        m.put("lim_up_2_c", byBoards[2]);
        m.put("lim_up_3_c", byBoards[3]);
        m.put("lim_up_4_c", byBoards[4]);
        m.put("lim_up_top_c", byBoards[5]);   // stocks with five boards or more (the 五板及以上 tab)
        m.put("lim_up_top_depth", maxBoards(i));
        int second = 0;
        for (MarketData.Sym s : md.stocks()) { int b = md.boards(s, i); if (b < maxBoards(i)) second = Math.max(second, b); }
        m.put("lim_up_top_sec_depth", second);
        m.put("hs_amount", Math.round(amount));
        m.put("amount", Math.round(amount));
        // rates are ratios (0.5 = 50 %), as the app formats them
        m.put("prev_lim_up_pp_rate", prevLim == 0 ? 0 : MarketData.r2(prevLimAgain * 100.0 / prevLim) / 100);
        m.put("prev_lim_up_conds_pp", prevConds == 0 ? 0 : MarketData.r2(prevCondsAgain * 100.0 / prevConds) / 100);
        m.put("profit_effect_1", prevLim == 0 ? 0 : MarketData.r2(prevLimRise / prevLim));
        m.put("profit_effect_2", prevConds == 0 ? 0 : MarketData.r2(prevCondsAgain * 100.0 / prevConds));
        m.put("lim_up_fixed_rate", limUp + broken == 0 ? 0 : MarketData.r2(limUp * 100.0 / (limUp + broken)) / 100);
        String[] notes = {"涨停", ">8%", "8~5%", "5~2%", "2~0%", "0%", "0~-2%", "-2~-5%", "-5~-8%", "<-8%", "跌停"};
        List<Object> rr = new ArrayList<>();
        for (int k = 0; k < notes.length; k++) rr.add(Net.map("note", notes[k], "c", buckets[k]));
        m.put("rr_level", rr);
        int total = Math.max(1, up + down + even);
        int score = (int) Math.round(50 + 35.0 * (up - down) / total + 4.0 * (limUp - limDown) + 3.0 * maxBoards(i) - 2.0 * broken);
        m.put("score", Math.max(0, Math.min(100, score)));
        return m;
    }

    double ma3(int i) {
        double s = 0;
        int n = 0;
        for (int k = i; k > i - 3 && k >= 0; k--) { s += ((Number) dayStats(k).get("lim_up_count")).doubleValue(); n++; }
        return n == 0 ? 0 : s / n;
    }

    /** Day indexes from a {last_count:[day,count]} or {day_range:[a,b]} body, oldest first. */
    List<Integer> dayList(JsonObject body) {
        List<Integer> out = new ArrayList<>();
        JsonArray lc = Net.arr(body, "last_count");
        JsonArray dr = Net.arr(body, "day_range");
        if (lc.size() >= 2) {
            int end = md.dayIndex(lc.get(0).getAsLong());
            int n = lc.get(1).getAsInt();
            for (int k = Math.max(0, end - n + 1); k <= end; k++) out.add(k);
        } else if (dr.size() >= 2) {
            long a = dr.get(0).getAsLong(), b = dr.get(1).getAsLong();
            if (a > b) { long t = a; a = b; b = t; }
            for (int k = 0; k < md.days.length; k++) if (md.days[k] >= a && md.days[k] <= b) out.add(k);
        } else if (Net.i(body, "count", 0) > 0) {
            int n = Net.i(body, "count", 0);
            for (int k = Math.max(0, md.last() - n + 1); k <= md.last(); k++) out.add(k);
        } else {
            out.add(md.last());
        }
        return out;
    }

    Map<String, Object> blockRow(MarketData.Sym b, int i) {
        Map<String, Object> m = new LinkedHashMap<>();
        int lim = 0, rise = 0, fall = 0, keep = 0, broken = 0, limDown = 0, conds = 0, top = 0;
        MarketData.Sym lead = null;
        double net = 0;
        for (MarketData.Sym s : b.members) {
            double r = md.riseRate(s, i);
            if (r > 0) rise++; else if (r < 0) fall++; else keep++;
            if (md.limitUp(s, i)) lim++;
            if (md.boards(s, i) >= 2) conds++;
            top = Math.max(top, md.boards(s, i));
            if (md.brokenUp(s, i)) broken++;
            if (md.limitDown(s, i)) limDown++;
            net += md.mainFlow(s, i)[2];
            if (lead == null || r > md.riseRate(lead, i)) lead = s;
        }
        m.put("block_id", b.blockId);
        m.put("block_name", b.name);
        m.put("block_code", b.code);
        m.put("block_mid", b.market);
        m.put("block_market", b.market);
        // rates are ratios (0.05 = 5 %), as the app formats them
        m.put("block_rr", md.riseRate(b, i) / 100);
        m.put("block_3_day_rr", md.dayRise(b, i, 3) / 100);
        m.put("block_5_day_rr", md.dayRise(b, i, 5) / 100);
        m.put("block_10_day_rr", md.dayRise(b, i, 10) / 100);
        m.put("block_1_month_top_rr", md.dayRise(b, i, 20) / 100);
        m.put("block_amount", Math.round(b.bars[i].amount));
        m.put("block_main_net_amount", Math.round(net));
        m.put("rise_count", rise);
        m.put("fall_count", fall);
        m.put("keep_count", keep);
        m.put("rise_count_r", b.members.isEmpty() ? 0 : MarketData.r4(rise / (double) b.members.size()));
        m.put("lim_up_count", lim);
        m.put("lim_down_count", limDown);
        m.put("lim_up_broken_c", broken);
        m.put("lim_up_conds_count", conds);
        m.put("lim_up_top_depth", top);
        int[] byBoards = new int[5];
        for (MarketData.Sym s : b.members) byBoards[Math.min(4, md.boards(s, i))]++;
        m.put("lim_up_1_c", byBoards[1]);
        m.put("lim_up_2_c", byBoards[2]);
        m.put("lim_up_3_c", byBoards[3]);
        m.put("lim_up_4_c", byBoards[4]);
        m.put("lim_up_top_c", top);
        m.put("stock_count", b.members.size());
        m.put("tuyere_stock_count", lim);
        m.put("is_tuyere", lim >= 2);
        m.put("tuyere_flag", lim >= 2);
        m.put("tuyere_score", MarketData.r2(md.riseRate(b, i) * 10 + lim * 5));
        m.put("is_primary", lim >= 1 ? 1 : 0);
        m.put("block_tag_1", lim >= 2);
        m.put("block_tag_2", top >= 2);
        m.put("block_type_name", b.market == 57032 ? "行业" : "概念");
        // 2板数量: the block's stocks on their second board that day
        m.put("recentUpCounts", byBoards[2]);
        m.put("trade_day", (long) md.days[i]);
        if (lead != null) {
            m.put("stock_eid", lead.exchangeId());
            m.put("stock_mid", lead.market);
            m.put("stock_code", lead.code);
            m.put("stock_name", lead.name);
            m.put("stock_rr", md.riseRate(lead, i) / 100);
            m.put("stock_3_day_rr", md.dayRise(lead, i, 3) / 100);
            m.put("stock_1_month_top_rr", md.dayRise(lead, i, 20) / 100);
            m.put("stock_cm_tag", md.inHotBlock(lead, i) ? 1 : 0);
            m.put("in_time", MarketData.utc(md.days[i], Math.max(0, md.limitUpSlot(lead, i))));
            m.put("is_credit", lead.market == 1 || lead.market == 1001 ? 1 : 0);
        }
        return m;
    }

    List<String> fieldsOf(Map<String, Object> sample, String... extra) {
        List<String> f = new ArrayList<>(sample.keySet());
        for (String e : extra) if (!f.contains(e)) f.add(e);
        return f;
    }

    Object answer(int sf, JsonObject body) {
        switch (sf) {
            case 1: {
                Map<String, Object> st = dayStats(md.last());
                return Net.map("score", st.get("score"), "update_time", MarketData.dash(md.days[md.last()]) + " 15:00:00");
            }
            case 2: {
                JsonArray r = Net.arr(body, "day_range");
                long a = r.size() > 0 ? r.get(0).getAsLong() : 0, b = r.size() > 1 ? r.get(1).getAsLong() : 0;
                if (a > b && b > 0) { long t = a; a = b; b = t; }
                List<Long> days = new ArrayList<>();
                for (int d : md.days) if ((a <= 0 || d >= a) && (b <= 0 || d <= b)) days.add((long) d);
                return Net.map("days", days);
            }
            case 3: {
                Map<String, Object> st = dayStats(day(body, "trade_day"));
                if (!Net.b(body, "need_rr_level", true)) st.remove("rr_level");
                st.remove("score");
                return st;
            }
            case 4:
            case 9:
            case 10: {
                List<String> fields = sf == 4 ? Arrays.asList("trade_day", "profit_effect_1", "lim_up_top_depth", "lim_up_fixed_rate", "hs_amount")
                        : sf == 9 ? Arrays.asList("trade_day", "amount")
                        : Arrays.asList("trade_day", "lim_up_count", "lim_down_count", "profit_effect_1", "profit_effect_2", "lim_up_broken_c",
                        "lim_down_broken_c", "fall_r_over_5p_c", "lim_up_top_depth", "lim_up_top_sec_depth", "lim_up_count_ma3", "lim_up_count_ma3_dev");
                List<Map<String, Object>> rows = new ArrayList<>();
                for (int i : dayList(body)) {
                    Map<String, Object> st = dayStats(i);
                    double ma = ma3(i);
                    st.put("lim_up_count_ma3", MarketData.r2(ma));
                    // deviation from the 3-day mean as a ratio (0.8 = 80 %), as the app formats it
                    st.put("lim_up_count_ma3_dev", ma == 0 ? 0 : MarketData.r2((((Number) st.get("lim_up_count")).doubleValue() - ma) / ma * 100) / 100);
                    rows.add(st);
                }
                if (sf == 10 && body.has("sort_field")) rows = sortPage(rows, body, "trade_day");
                return table(fields, rows);
            }
            case 5: {
                int i = day(body, "trade_day");
                List<Object> data = new ArrayList<>();
                for (MarketData.Sym s : md.stocks()) if (md.boards(s, i) >= 2) {
                    Map<String, Object> q = stock(s, i);
                    data.add(Net.map("exchange_id", q.get("exchange_id"), "market_id", q.get("market_id"), "code", s.code, "name", s.name,
                            "price_rise_rate", q.get("price_rise_rate"), "lim_up_state_show", q.get("lim_up_state_show"), "cm_tag", q.get("cm_tag")));
                }
                return Net.map("trade_day", (long) md.days[i], "data", data);
            }
            case 6:
            case 34:
            case 39: { // 39: the core-tuyere list the DhApi businessIndex/coreTuyere route asks for, by trade day
                int i = sf == 34 ? md.last() : day(body, "trade_day");
                List<Map<String, Object>> rows = new ArrayList<>();
                // sf 6 may name the blocks to sort ({in_time, block_id, top_stock:{eid, code}}); then only those are answered
                Map<String, JsonObject> wanted = new LinkedHashMap<>();
                if (sf == 6) for (JsonElement e : Net.arr(body, "data")) wanted.put(Net.str(e.getAsJsonObject(), "block_id"), e.getAsJsonObject());
                for (MarketData.Sym b : md.blocks()) {
                    JsonObject w = wanted.get(String.valueOf(b.blockId));
                    if (!wanted.isEmpty() && w == null) continue;
                    Map<String, Object> row = blockRow(b, i);
                    if (w != null) {
                        JsonObject top = Net.obj(w, "top_stock");
                        for (MarketData.Sym s : b.members) if (s.code.equals(Net.str(top, "code"))) {
                            row.put("stock_eid", s.exchangeId());
                            row.put("stock_mid", s.market);
                            row.put("stock_code", s.code);
                            row.put("stock_name", s.name);
                            row.put("stock_rr", md.riseRate(s, i) / 100);
                            row.put("stock_3_day_rr", md.dayRise(s, i, 3) / 100);
                            row.put("stock_cm_tag", md.inHotBlock(s, i) ? 1 : 0);
                        }
                        if (w.has("in_time")) row.put("in_time", w.get("in_time"));
                    }
                    rows.add(row);
                }
                int total = rows.size();
                rows = sortPage(rows, body, "block_rr");
                Map<String, Object> t = table(rows.isEmpty() ? new ArrayList<>() : fieldsOf(rows.get(0)), rows);
                t.put("trade_day", (long) md.days[i]);
                t.put("total_count", total);
                return t;
            }
            case 7: {
                int i = day(body, "trade_day");
                Map<String, Object> st = dayStats(i);
                List<Object> data = new ArrayList<>();
                for (MarketData.Sym s : md.stocks()) {
                    double r = md.riseRate(s, i);
                    if (r > -5 && !md.limitDown(s, i) && !md.brokenDown(s, i)) continue;
                    data.add(Net.map("exchange_id", s.exchangeId(), "market_id", s.market, "code", s.code, "name", s.name, "price_rise_rate", r / 100,
                            "is_credit", s.market == 1 || s.market == 1001 ? 1 : 0, "fall_label_type", md.limitDown(s, i) ? 1 : md.brokenDown(s, i) ? 2 : 3));
                }
                return Net.map("trade_day", (long) md.days[i], "fall_r_over_5p_c", st.get("fall_r_over_5p_c"), "lim_down_broken_c", st.get("lim_down_broken_c"),
                        "lim_down_count", st.get("lim_down_count"), "data", data);
            }
            case 11:
            case 12: {
                int i = day(body, "trade_day");
                List<Map<String, Object>> rows = new ArrayList<>();
                for (MarketData.Sym s : md.stocks()) {
                    if (i == 0) break;
                    if (sf == 11 ? !md.limitUp(s, i - 1) : md.boards(s, i - 1) < 2) continue;
                    rows.add(stock(s, i));
                }
                rows = sortPage(rows, body, "price_rise_rate");
                Map<String, Object> t = table(Arrays.asList("exchange_id", "market_id", "code", "name", "cm_tag", "now", "is_lim_up_pp_suc", "is_lim_up_conds_pp",
                        "price_rise_rate", "lim_up_state_show", "rise_rate", "circ_value", "lim_up_shape", "lim_up_cause", "block_names", "main_net_amount",
                        "main_buy_amount", "main_sell_amount", "cur_vol", "amount", "trade_rate", "market_value", "is_credit"), rows);
                t.put("trade_day", (long) md.days[i]);
                return t;
            }
            case 20:
            case 21: {
                int i = day(body, "trade_day");
                String cond = sf == 20 ? Net.str(body, "lim_up_n_cond") : Net.str(body, "lim_up_pp_cond");
                // the block filter: the stocks of every named block ("and") or of any of them ("or")
                JsonObject bn = Net.obj(body, "bn_filter");
                List<String> names = new ArrayList<>();
                for (JsonElement e : Net.arr(bn, "names")) names.add(e.getAsString());
                boolean all = !"or".equalsIgnoreCase(Net.str(bn, "type"));
                List<Map<String, Object>> rows = new ArrayList<>();
                for (MarketData.Sym s : md.stocks()) {
                    if (!matches(s, i, cond)) continue;
                    List<String> own = md.blockNames(s);
                    if (!names.isEmpty() && !(all ? own.containsAll(names) : names.stream().anyMatch(own::contains))) continue;
                    rows.add(stock(s, i));
                }
                rows = sortPage(rows, body, "lim_up_time");
                Map<String, Object> t = table(Arrays.asList("exchange_id", "market_id", "code", "name", "cm_tag", "lim_up_ob_amount", "auction_price",
                        "auction_rr", "auction_amount", "auction_volume", "lim_up_time", "lim_up_state_show", "lim_up_cause", "lim_seal_a", "lim_seal_a_max", "lim_up_shape",
                        "lim_up_time_last", "lim_up_broken_time", "block_names", "main_net_amount", "circ_value", "cur_vol", "amount", "trade_rate",
                        "volume", "now", "price_rise_rate", "is_credit", "lim_seal_vol", "lim_seal_vol_rate", "lim_up_n"), rows);
                t.put("trade_day", (long) md.days[i]);
                return t;
            }
            case 22: {
                int i = day(body, "trade_day");
                List<Object> data = new ArrayList<>();
                for (MarketData.Sym b : md.blocks()) {
                    int n = md.blockLimitUps(b, i);
                    if (n > 0) data.add(Net.map("block_id", b.blockId, "block_name", b.name, "lim_up_count", n));
                }
                return Net.map("trade_day", (long) md.days[i], "data", data);
            }
            case 23: {
                int i = day(body, "trade_day");
                String want = Net.str(body, "block_id");
                List<String> fields = Arrays.asList("exchange_id", "market_id", "code", "name", "lim_up_time", "lim_up_state_show", "lim_up_cause",
                        "lim_up_reason", "lim_up_time_last", "block_names", "now", "price_rise_rate");
                List<Object> blocks = new ArrayList<>();
                for (MarketData.Sym b : md.blocks()) {
                    if (!want.isEmpty() && !"0".equals(want) && !want.equals(String.valueOf(b.blockId))) continue;
                    List<Map<String, Object>> rows = new ArrayList<>();
                    for (MarketData.Sym s : b.members) if (md.limitUp(s, i)) rows.add(stock(s, i));
                    if (rows.isEmpty()) continue;
                    DzGateway.sortRows(rows, "lim_up_time", false);
                    Map<String, Object> t = table(fields, rows);
                    t.put("block_id", b.blockId);
                    t.put("block_name", b.name);
                    t.put("lim_up_count", rows.size());
                    blocks.add(t);
                }
                return Net.map("trade_day", (long) md.days[i], "blocks", blocks);
            }
            case 24: {
                int i = day(body, "trade_day");
                MarketData.Sym b = md.findBlock(Net.str(body, "block_id"));
                List<Map<String, Object>> rows = new ArrayList<>();
                if (b != null) for (MarketData.Sym s : b.members) if (md.limitUp(s, i)) rows.add(stock(s, i));
                rows = sortPage(rows, body, "lim_up_time");
                Map<String, Object> t = table(rows.isEmpty() ? new ArrayList<>() : fieldsOf(rows.get(0)), rows);
                t.put("trade_day", (long) md.days[i]);
                return t;
            }
            case 25: {
                int i = day(body, "trade_day");
                Map<Integer, List<Object>> byN = new java.util.TreeMap<>(java.util.Collections.reverseOrder());
                for (MarketData.Sym s : md.stocks()) {
                    int n = md.boards(s, i);
                    if (n == 0) continue;
                    Map<String, Object> q = stock(s, i);
                    byN.computeIfAbsent(n, k -> new ArrayList<>()).add(Net.map("exchange_id", q.get("exchange_id"), "market_id", s.market, "code", s.code,
                            "name", s.name, "lim_up_time", q.get("lim_up_time"), "lim_up_state_show", q.get("lim_up_state_show"), "lim_up_cause", q.get("lim_up_cause"),
                            "lim_up_reason", q.get("lim_up_reason"), "lim_up_time_last", q.get("lim_up_time_last"), "block_names", q.get("block_names"),
                            "now", q.get("now"), "price_rise_rate", q.get("price_rise_rate")));
                }
                List<Object> data = new ArrayList<>();
                for (Map.Entry<Integer, List<Object>> e : byN.entrySet()) data.add(Net.map("lim_up_n", e.getKey(), "stocks", e.getValue()));
                return Net.map("trade_day", (long) md.days[i], "data", data);
            }
            case 26: {
                int i = day(body, "trade_day");
                List<String> names = new ArrayList<>();
                for (MarketData.Sym b : md.blocks()) for (MarketData.Sym s : b.members) if (md.limitUp(s, i) && !names.contains(b.name)) names.add(b.name);
                return Net.map("names", names);
            }
            case 30: {
                // block moves: a member stock moving 2% within five minutes, newest first, paged by last_id
                int i = md.last();
                List<Map<String, Object>> events = new ArrayList<>();
                int id = 0;
                for (MarketData.Sym b : md.blocks()) {
                    for (MarketData.Sym s : b.members) {
                        MarketData.Minutes m = s.minutes[i];
                        if (m == null) continue;
                        for (int j = 5; j < MarketData.MINUTES; j += 5) {
                            double r = (m.price[j] - m.price[j - 5]) / m.price[j - 5] * 100;
                            if (Math.abs(r) < 2) continue;
                            events.add(Net.map("id", 0, "block_id", b.blockId, "tri_time", MarketData.utc(md.days[i], j),
                                    "block_name", b.name, "block_rr", md.riseRate(b, i) / 100, "stock_eid", s.exchangeId(), "stock_mid", s.market,
                                    "stock_code", s.code, "stock_name", s.name, "stock_rr", MarketData.r4((m.price[j] - md.prevClose(s, i)) / md.prevClose(s, i)),
                                    "tri_type", r > 0 ? 1 : 2, "tri_value", MarketData.r4(r / 100)));   // rates as ratios, as the app formats them
                        }
                    }
                }
                events.sort((a, c) -> ((String) a.get("tri_time")).compareTo((String) c.get("tri_time")));
                for (Map<String, Object> e : events) e.put("id", ++id);
                java.util.Collections.reverse(events);
                long lastId = Net.l(body, "last_id", 0);
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> e : events) if (lastId <= 0 || ((Integer) e.get("id")) < lastId) rows.add(e);
                rows = DzGateway.page(rows, 0, Net.i(body, "count", 20));
                return table(Arrays.asList("id", "block_id", "tri_time", "block_name", "block_rr", "stock_eid", "stock_mid", "stock_code", "stock_name",
                        "stock_rr", "tri_type", "tri_value"), rows);
            }
            case 31:
            case 32: {
                List<Map<String, Object>> rows = new ArrayList<>();
                if (sf == 31 && Net.arr(body, "last_count").size() < 2 && Net.arr(body, "day_range").size() < 2) {
                    // the HS page's chart: count is the number of blocks (one column each) of the latest day, most limit-ups first
                    for (MarketData.Sym b : md.blocks()) rows.add(blockRow(b, md.last()));
                    DzGateway.sortRows(rows, "lim_up_count", true);
                    rows = DzGateway.page(rows, 0, Net.i(body, "count", 0));
                } else for (int i : dayList(body)) for (MarketData.Sym b : md.blocks()) {
                    Map<String, Object> r = blockRow(b, i);
                    if (sf == 32 && ((Integer) r.get("lim_down_count")) == 0) continue;
                    rows.add(r);
                }
                return table(Arrays.asList("block_id", "block_name", "trade_day", "lim_up_count", "lim_down_count", "lim_up_broken_c"), rows);
            }
            case 33: {
                MarketData.Sym s = md.findByEid(Net.i(body, "eid", 0), Net.str(body, "code"));
                if (s == null) s = md.find(Net.i(body, "eid", 0), Net.str(body, "code"));
                List<Map<String, Object>> rows = new ArrayList<>();
                int i = md.last();
                if (s != null) for (String bk : s.blocks) {
                    MarketData.Sym b = md.findBlock(bk);
                    if (b == null) continue;
                    rows.add(Net.map("block_id", b.blockId, "block_rr", md.riseRate(b, i), "block_name", b.name, "stock_eid", s.exchangeId(),
                            "stock_mid", s.market, "stock_code", s.code, "stock_name", s.name, "stock_rr", md.riseRate(s, i)));
                }
                return table(Arrays.asList("block_id", "block_rr", "block_name", "stock_eid", "stock_mid", "stock_code", "stock_name", "stock_rr"), rows);
            }
            case 40: {
                long a = Net.l(body, "start_date", 0), b = Net.l(body, "end_date", 0);
                List<Map<String, Object>> rows = new ArrayList<>();
                for (int i = 0; i < md.days.length; i++) {
                    if (a > 0 && md.days[i] < a || b > 0 && md.days[i] > b) continue;
                    rows.add(Net.map("date", (long) md.days[i], "lim_up_top_depth", maxBoards(i)));
                }
                Map<String, Object> t = table(Arrays.asList("date", "lim_up_top_depth"), rows);
                t.put("market", Net.i(body, "market", 0));
                t.put("code", Net.str(body, "code"));
                return t;
            }
            case 50: {
                List<Object> out = new ArrayList<>();
                int limit = Net.i(body, "limit", 20);
                for (MarketData.Sym s : md.search(Net.str(body, "code"), limit <= 0 ? 20 : limit)) {
                    if (!s.isStock() && !s.isIndex()) continue;
                    out.add(Net.map("market", s.market, "code", s.code, "sc_name", s.name, "shortname", s.name, "tc_name", s.name, "is_delisting", 0));
                }
                return Net.map("symbol", out);
            }
            default:
                throw new DzGateway.DzError(404, "unsupported mf 114 sf " + sf);
        }
    }
}
